/*
 * Holiday calendar response with error fields and a list of entries. Each entry gives an int
 * status, its description and a date string.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetStatutoryHoliday implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    public List<StatutoryHoliday> statutoryHoliday;

    /**
     * One dated day with a status code and its text.
     */
    public static class StatutoryHoliday implements Serializable {

        public int status;

        public String statusDes;

        public String holidayWorkdayDate;
    }

}
