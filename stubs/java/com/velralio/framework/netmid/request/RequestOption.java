package com.velralio.framework.netmid.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's network library: the base of every request. A subclass's own fields,
 * written as JSON by fastjson, are what goes to the server; the settings below stay out of it.
 */
public class RequestOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient IHusky husky;
    private transient Class<? extends IResponse<?>> beanClass;
    private transient Map<String, String> httpHeader;
    private transient Object tag;

    @JSONField(serialize = false, deserialize = false)
    public IHusky getHusky() {
        return husky;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    @JSONField(serialize = false, deserialize = false)
    public Class<? extends IResponse<?>> getBeanClass() {
        return beanClass;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setBeanClass(Class<? extends IResponse<?>> beanClass) {
        this.beanClass = beanClass;
    }

    @JSONField(serialize = false, deserialize = false)
    public Map<String, String> getHttpHeader() {
        return httpHeader;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setHttpHeader(Map<String, String> httpHeader) {
        this.httpHeader = httpHeader;
    }

    @JSONField(serialize = false, deserialize = false)
    public Object getTag() {
        return tag;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getQueneLev() {
        return husky == null ? 0 : husky.getQueneLev();
    }

    /** Readies this option for sending (its headers) and returns it. */
    public RequestOption process() {
        if (httpHeader == null) {
            httpHeader = new HashMap<String, String>();
        }
        NetConfig.addHeaders(httpHeader);
        return this;
    }

    /** The request as it goes to the server. */
    public String build() {
        return JSON.toJSONString(this);
    }
}
