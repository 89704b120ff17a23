/*
 * Base type for rows of a date list, flagging each row as a title or a data line.
 */
package com.velralio.globalhotel.adapter;

public class GlobalHotelBaseDateLine {
	protected LineStatus lineStatus;

	/**
	 * 用于分辨是标题还是日期对应数据
	 * 
	 */
	public enum LineStatus {
		title, line
	};

	public LineStatus getLineStatus() {
		return this.lineStatus;
	}

}
