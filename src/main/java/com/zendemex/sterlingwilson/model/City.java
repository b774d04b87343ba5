package com.zendemex.sterlingwilson.model;

/**
 * One entry of the localisation list. The id is text; MyAccountActivity turns it into a number to
 * find the saved entry. An ArrayAdapter shows the entry through toString, which is its name.
 */
public class City {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
