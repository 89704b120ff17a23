/*
 * Builds and holds one ClientAdRequest, filling in city, country, platform and screen size. The
 * city and country reads fall back to an empty string when nothing is set. setDataAndInit must run
 * first; until then setCountry does nothing and both getters return "".
 */
package com.velralio.globalhotel.service;

import android.app.Activity;

import com.velralio.globalhotel.entity.request.ClientAdRequest;
import com.velralio.globalhotel.utils.Utils;

public class ClientAdRequestService {
	private ClientAdRequest _clientAdRequest;

	public ClientAdRequest get_clientAdRequest() {
		return _clientAdRequest;
	}

	public void set_clientAdRequest(ClientAdRequest _clientAdRequest) {
		this._clientAdRequest = _clientAdRequest;
	}

	/**
	 * Replaces any earlier request. A null city or country gets a fixed default. dimension becomes
	 * width*height: a 1080 by 1920 screen gives "1080*1920".
	 */
	public void setDataAndInit(Activity act, String city, String country) {
		this._clientAdRequest = new ClientAdRequest();
		if (city == null)
			city = "首尔";
		this._clientAdRequest.city = city;
		if (country == null)
			country = "韩国";
		this._clientAdRequest.country = country;
		this._clientAdRequest.phoneType = "android";
		this._clientAdRequest.dimension = Utils.getScreenWidth(act) + "*"
				+ Utils.getScreenHeight(act);
	}

	public void setCountry(String country) {
		if (this._clientAdRequest != null) {
			this._clientAdRequest.country = country;
		}
	}

	public String getCountry() {
		if (this._clientAdRequest != null && this._clientAdRequest.country != null)
			return this._clientAdRequest.country;
		return "";
	}

	public String getCity() {
		if (this._clientAdRequest != null && this._clientAdRequest.city != null)
			return this._clientAdRequest.city;
		return "";
	}
}
