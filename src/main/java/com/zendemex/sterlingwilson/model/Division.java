package com.zendemex.sterlingwilson.model;

/**
 * One division of a checklist. Tasks name their division through division_id, which matches
 * checklist_division_id here.
 */
public class Division {

    public String checklist_division_id;
    public String name;

    public String getChecklist_division_id() {
        return checklist_division_id;
    }

    public String getName() {
        return name;
    }
}
