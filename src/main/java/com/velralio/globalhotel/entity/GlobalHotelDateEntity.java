/*
 * Serializable pair of check-in and check-out Calendar values, both null until assigned.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Calendar;

public class GlobalHotelDateEntity implements Serializable {
    public Calendar checkInDate;
    public Calendar checkOutDate;
}
