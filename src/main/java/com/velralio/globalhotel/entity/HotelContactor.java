package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * The contact person of an order, as the order answer carries it.
 */
public class HotelContactor implements Serializable {
	private static final long serialVersionUID = 1L;
}
