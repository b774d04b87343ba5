/*
 * Holds one task's eight text fields, all set through the constructor, for a child row of a
 * division. Only name and type have getters.
 */
package com.zendemex.sterlingwilson.model;

/**
 * A copy of one Task, made by ChecklistDetailAdapter for the child list of its division.
 */
public class Temp_Task {

    public String checklist_task_id;
    public String checklist_id;
    public String division_id;
    public String name;
    public String type;
    public String value;
    public String created_datetime;
    public String updated_datetime;

    /**
     * All eight parameters are Strings, so a call that swaps two of them still compiles; the
     * argument order must match the parameter order here.
     */
    public Temp_Task(String checklist_task_id, String checklist_id, String division_id, String name, String type,
                     String value, String created_datetime, String updated_datetime) {
        this.checklist_task_id = checklist_task_id;
        this.checklist_id = checklist_id;
        this.division_id = division_id;
        this.name = name;
        this.type = type;
        this.value = value;
        this.created_datetime = created_datetime;
        this.updated_datetime = updated_datetime;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
