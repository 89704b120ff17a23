/*
 * Holds one GetCityFeatureReq behind a getter and setter, with no further logic.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.request.GetCityFeatureReq;

public class GetCityFeatureReqService {
	private GetCityFeatureReq _getCityFeatureReq;

	public GetCityFeatureReq get_getCityFeatureReq() {
		return _getCityFeatureReq;
	}

	public void set_getCityFeatureReq(GetCityFeatureReq _getCityFeatureReq) {
		this._getCityFeatureReq = _getCityFeatureReq;
	}
}
