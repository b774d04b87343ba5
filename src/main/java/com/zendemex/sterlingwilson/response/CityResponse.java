/*
 * A plain holder for the City list reply: getLocalisation().getCities() reaches the entries, and
 * either step is null when the reply leaves that field out.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.City;

import java.util.ArrayList;

/**
 * Reply to the City list; the entries sit under localisation.cities.
 */
public class CityResponse {

    public String status;
    public Localisation localisation;

    public String getStatus() {
        return status;
    }

    public Localisation getLocalisation() {
        return localisation;
    }

    /**
     * Nested type so the JSON object under localisation maps onto a class; it carries only the
     * list.
     */
    public static class Localisation {
        public ArrayList<City> cities;

        public ArrayList<City> getCities() {
            return cities;
        }
    }
}
