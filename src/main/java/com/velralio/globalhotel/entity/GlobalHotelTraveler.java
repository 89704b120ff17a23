/*
 * Holds a traveller's first name and surname as Serializable strings.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class GlobalHotelTraveler implements Serializable {

    public String firstname;
    public String surname;
}
