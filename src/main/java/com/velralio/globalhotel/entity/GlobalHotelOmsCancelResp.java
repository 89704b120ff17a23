/*
 * Cancellation response: error fields, a list of tip results, return code, description and server
 * IP.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

public class GlobalHotelOmsCancelResp {
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;
	public List<TipsResultInfo> cancelResults;
	public String retcode;
	public String retdesc;
	public String serverIp;
}
