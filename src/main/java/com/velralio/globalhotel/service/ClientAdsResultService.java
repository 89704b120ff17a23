/*
 * Answers lookups over a cached ClientAdsResult. It scans pages in order for a matching key, then
 * scans that page's infos for a matching pageType with a non-null picUrl, and the first hit wins.
 * Each isHas method reports whether such an entry exists, and each get method returns its picture
 * or link, or "" when none does. The link pair always uses the GlobalHotelListPage key and
 * pageType 17.
 */
package com.velralio.globalhotel.service;

import com.velralio.globalhotel.entity.response.ClientAdsResult;
import com.velralio.globalhotel.entity.response.ClientAdsResult.ClientAdvInfo;
import com.velralio.globalhotel.entity.response.ClientAdsResult.PageResult;

public class ClientAdsResultService {
	private ClientAdsResult _clientAdsResult;
	
	public ClientAdsResult get_clientAdsResult() {
		return _clientAdsResult;
	}
	public void set_clientAdsResult(ClientAdsResult _clientAdsResult) {
		this._clientAdsResult = _clientAdsResult;
	}
	
	public  boolean isHasNowAdvUrl(int pageType, String pageKey) {
		if (_clientAdsResult != null && _clientAdsResult.pages != null) {
			for (PageResult p : _clientAdsResult.pages) {
				if (p.key != null && p.key.equals(pageKey) && p.infos != null) {
					for (ClientAdvInfo c : p.infos) {
						if (c.pageType == pageType && c.picUrl != null) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public  String getNowAdvUrl(int pageType, String pageKey) {
		if (_clientAdsResult != null && _clientAdsResult.pages != null) {
			for (PageResult p : _clientAdsResult.pages) {
				if (p.key != null && p.key.equals(pageKey) && p.infos != null) {
					for (ClientAdvInfo c : p.infos) {
						if (c.pageType == pageType && c.picUrl != null) {
							return c.picUrl;
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * An entry matches on picUrl, not jumpLink, so this returns null when the matched entry has no
	 * jumpLink.
	 */
	public String getNowLinkUrl() {
		if (_clientAdsResult != null && _clientAdsResult.pages != null) {
			for (PageResult p : _clientAdsResult.pages) {
				if (p.key != null && p.key.equals("GlobalHotelListPage") && p.infos != null) {
					for (ClientAdvInfo c : p.infos) {
						if (c.pageType == 17 && c.picUrl != null) {
							// Strips a leading "gotourl:" prefix, so "gotourl:abc" yields "abc".
							// Any other jumpLink is returned unchanged.
							return c.jumpLink != null && c.jumpLink.startsWith("gotourl:") ? c.jumpLink.substring("gotourl:".length(), c.jumpLink.length()) : c.jumpLink;
						}
					}
				}
			}
		}
		return "";
	}
	
	public  boolean isHasNowLinkUrl() {
		if (_clientAdsResult != null && _clientAdsResult.pages != null) {
			for (PageResult p : _clientAdsResult.pages) {
				if (p.key != null && p.key.equals("GlobalHotelListPage") && p.infos != null) {
					for (ClientAdvInfo c : p.infos) {
						if (c.pageType == 17 && c.picUrl != null) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
}
