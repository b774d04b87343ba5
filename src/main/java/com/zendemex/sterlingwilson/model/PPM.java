package com.zendemex.sterlingwilson.model;

/**
 * One planned maintenance of a contract job. status is numeric text "1".."5" that PPMAdapter
 * parses; the dates are shown as given.
 */
public class PPM {

    public String start_date;
    public String end_date;
    public String status;

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStatus() {
        return status;
    }
}
