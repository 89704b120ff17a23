/*
 * Serializable record for one content resource: its id, operator, text, placement fields (channel,
 * page, positionId, productLine) and a jump link.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class ResourceContent implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public int operator;
	public String content;
	public String channel;
	public String page;
	public String positionId;
	public String productLine;
	public String jumpLink;
}
