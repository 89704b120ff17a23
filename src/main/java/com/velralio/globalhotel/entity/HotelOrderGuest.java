package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * One guest of an order, as the order answer carries it.
 */
public class HotelOrderGuest implements Serializable {
	private static final long serialVersionUID = 1L;
}
