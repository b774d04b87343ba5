package com.zendemex.sterlingwilson.model;

/**
 * One entry of the localisation list. The id is text; MyAccountActivity turns it into a number to
 * find the saved entry. An ArrayAdapter shows the entry through toString, which is its name.
 */
public class Country {

    public String id;
    public String name;
    public String dial_code;

    public String getId() {
        return id;
    }

    public String getDial_code() {
        return dial_code;
    }

    @Override
    public String toString() {
        return name;
    }
}
