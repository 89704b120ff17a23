/*
 * Adds nothing to BaseResponse and serves only as a distinct response type.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class MemberCertificationResp extends BaseResponse {

}
