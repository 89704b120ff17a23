package com.velralio.framework.netmid.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Stand-in for the host's network library: the common error fields of an answer, parsed with
 * fastjson. A subclass may declare the same public fields again; the getters read the most
 * derived one, which is the one fastjson fills.
 */
public class BaseResponse implements IResponse<Object> {

    private static final long serialVersionUID = 1L;

    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    @JSONField(serialize = false)
    public boolean isIsError() {
        return Boolean.TRUE.equals(field("IsError"));
    }

    @JSONField(serialize = false)
    public String getErrorCode() {
        return (String) field("ErrorCode");
    }

    @JSONField(serialize = false)
    public String getErrorMessage() {
        return (String) field("ErrorMessage");
    }

    private Object field(String name) {
        try {
            return getClass().getField(name).get(this);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
