/*
 * Request carrying only a card number string.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class MemberCertificationReq extends RequestOption {

    public  String CardNo;
}
