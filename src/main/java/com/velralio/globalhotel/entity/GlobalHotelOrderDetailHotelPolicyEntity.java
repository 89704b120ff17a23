/*
 * Serializable hotel-policy block whose title defaults to a fixed label, plus check-in, check-out
 * and content strings.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class GlobalHotelOrderDetailHotelPolicyEntity implements Serializable {

    public String title = "酒店政策";//标题
    public String checkinDataStr;//入住信息
    public String checkoutDataStr;//离店信息
    public String content;//酒店政策内容
}
