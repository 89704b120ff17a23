package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * The guests of one room: adults, children and the children's ages ("5,8").
 */
public class IHotelRoomPerson implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	public int adultNum;
	public int childNum;
	public String childAges;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
