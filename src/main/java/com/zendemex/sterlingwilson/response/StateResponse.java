/*
 * A plain holder for the State list reply: getLocalisation().getStates() reaches the entries, and
 * either step is null when the reply leaves that field out.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.State;

import java.util.ArrayList;

/**
 * Reply to the State list; the entries sit under localisation.states.
 */
public class StateResponse {

    public String status;
    public Localisation localisation;

    public String getStatus() {
        return status;
    }

    public Localisation getLocalisation() {
        return localisation;
    }

    /**
     * Nested type so the JSON object under localisation maps onto a class; it holds only the state
     * list.
     */
    public static class Localisation {
        public ArrayList<State> states;

        public ArrayList<State> getStates() {
            return states;
        }
    }
}
