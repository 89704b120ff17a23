package com.velralio.globalhotel.entity.response;

/**
 * An entry of a product's activity list: the coupon code it offers.
 */
public class IhotelActivityList extends ActivityCode {
	private static final long serialVersionUID = 1L;
}
