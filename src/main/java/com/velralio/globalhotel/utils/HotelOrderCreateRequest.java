/*
 * Request type that gets a concrete request from the network framework's driver, runs it, and
 * posts a delayed empty message to requestHandler. requestHttp sets the response bean class and
 * API descriptor and processes the option. It then overrides the ChannelId and InnerFrom headers
 * for this call, creates and executes the request, puts the old header values back and adds the
 * request to the caller's list. Any exception in that sequence is printed and makes the result
 * null.
 */
package com.velralio.globalhotel.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.globalhotel.debug.GlobalDebugHelper;

import java.util.List;

public class HotelOrderCreateRequest extends ElongRequest {

	public HotelOrderCreateRequest(RequestOption requestOption,
			IResponseCallback callback) {
		super(requestOption, callback);

	}

	@Override
	public ElongRequest executeRequest() {

		if (requestOption == null) {
			throw new IllegalArgumentException(
					"requestOption can not be null.");
		}

		request = NetFrameworkManager.getInstance().getRequestDriver().getRequest(requestOption, this);
		request.execute();
		// Posts an empty message with what 0 to requestHandler 15000 ms after execution starts.
		requestHandler.sendEmptyMessageDelayed(0, 15000);
		return this;
	}

	public static ElongRequest requestHttp(
			RequestOption requestOption, IHusky husky,
			Class<? extends IResponse<?>> clazz, boolean showDialog,
			IResponseCallback callback, List<ElongRequest> requests,
			String channelid, String innerFrom) {
		ElongRequest request = null;
		// requestOption must be non-null, because these setters run before the try and a null
		// would throw to the caller instead of returning null. A null clazz falls back to
		// BaseResponse.
		if (clazz != null) {
			requestOption.setBeanClass(clazz);
		} else {
			requestOption.setBeanClass(BaseResponse.class);
		}
		requestOption.setHusky(husky);
		try {
			RequestOption nrequestOption = requestOption.process();
			String oldchannelid = nrequestOption.getHttpHeader().get("ChannelId");
			// The override applies only to a non-empty argument; otherwise the processed header
			// value stays.
			if (StringUtils.isNotEmpty(channelid)) {
				nrequestOption.getHttpHeader().put("ChannelId", channelid);
			}
			String oldinnerFrom = nrequestOption.getHttpHeader().get("InnerFrom");
			if (StringUtils.isNotEmpty(innerFrom)) {
				nrequestOption.getHttpHeader().put("InnerFrom", innerFrom);
			}
			request = create(nrequestOption, callback);
			request.executeRequest();
			// Runs after the request has started, putting back the values read before the
			// override; a header that was absent is put back as null.
			nrequestOption.getHttpHeader().put("ChannelId", oldchannelid);
			nrequestOption.getHttpHeader().put("InnerFrom", oldinnerFrom);
			request.setShowDialog(showDialog);
			requests.add(request);
			if (GlobalDebugHelper.DEBUG_ON) {
				Log.e("elong request:head", nrequestOption.getHttpHeader().toString());
				Log.e("elong request:api", husky.toString());
				Log.e("elong request:data", JSON.toJSONString(nrequestOption));
			}
		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}
		return request;
	}
}
