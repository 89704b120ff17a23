/*
 * Request that declares no fields beyond those it inherits.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 开通酒店点评国际化翻译
 */
public class OpenTranslateReq extends RequestOption {
    private static final long serialVersionUID = 1L;
}
