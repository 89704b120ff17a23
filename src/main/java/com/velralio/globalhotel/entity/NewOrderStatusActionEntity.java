package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * One action offered for an order in its new status, as the order answer carries it.
 */
public class NewOrderStatusActionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
