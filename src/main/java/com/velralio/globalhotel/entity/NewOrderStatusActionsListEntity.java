/*
 * Pairs a list of order status actions with a tip string. Tip starts as "" and Actions stays null
 * until it is set.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

public class NewOrderStatusActionsListEntity {
	public List<NewOrderStatusActionEntity> getActions() {
		return Actions;
	}

	public void setActions(List<NewOrderStatusActionEntity> actions) {
		Actions = actions;
	}

	public String getTip() {
		return Tip;
	}

	public void setTip(String tip) {
		Tip = tip;
	}

	private List<NewOrderStatusActionEntity> Actions;
	private String Tip = "";

}
