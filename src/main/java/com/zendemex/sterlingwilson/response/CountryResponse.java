/*
 * A plain holder for the Country list reply: getLocalisation().getCountries() reaches the entries,
 * and either step is null when the reply leaves that field out.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Country;

import java.util.ArrayList;

/**
 * Reply to the Country list; the entries sit under localisation.countries.
 */
public class CountryResponse {

    public String status;
    public Localisation localisation;

    public String getStatus() {
        return status;
    }

    public Localisation getLocalisation() {
        return localisation;
    }

    /**
     * Nested type so the JSON object under localisation maps onto a class; it holds nothing but
     * the country list.
     */
    public static class Localisation {
        public ArrayList<Country> countries;

        public ArrayList<Country> getCountries() {
            return countries;
        }
    }
}
