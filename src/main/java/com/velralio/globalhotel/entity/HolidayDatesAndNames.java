/*
 * Pairs holiday dates with holiday names in two parallel string lists, wrapped in a Serializable
 * holder.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

public class HolidayDatesAndNames implements Serializable {

    private static final long serialVersionUID = 1L;
    public HolidayAndNames holidayAndNames;

    public static class HolidayAndNames implements Serializable {

        /**
         * The date and name lists are separate; nothing here keeps their lengths or indexes
         * matched.
         */
        public List<String> date;
        public List<String> name;

    }
}
