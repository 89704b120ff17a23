/*
 * Public-field record for one point on an order workflow timeline.
 */
package com.velralio.globalhotel.entity;

public class OrderWorkFlowEntity {
	public String date;
	public String time;
	public String status;
	public boolean isLastestPoint;
	public boolean isCurPoint;
	public String desc;
}
