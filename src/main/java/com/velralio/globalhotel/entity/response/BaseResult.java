/*
 * Error envelope made of IsError, ErrorCode and ErrorMessage, plus a nested object that holds
 * shared URL strings.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class BaseResult implements Serializable {


    public boolean IsError;

    public String ErrorCode;

    public String ErrorMessage;

    public GlobalHotelCommonObject globalHotelCommonObject;

    public static class GlobalHotelCommonObject implements Serializable{
        public String screenShotQQUrl;
        public String screenShotWeiXinUrl;
        public String appLiteUrl;
    }
}
