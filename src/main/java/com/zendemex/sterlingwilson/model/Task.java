package com.zendemex.sterlingwilson.model;

/**
 * One task of a checklist. division_id names the Division it belongs to; type "1", "2" or another
 * value picks the row layout. value holds what the engineer typed, which is what gets submitted.
 */
public class Task {

    public String checklist_task_id;
    public String checklist_id;
    public String division_id;
    public String name;
    public String type;
    public String value;
    public String created_datetime;
    public String updated_datetime;

    public String getChecklist_task_id() {
        return checklist_task_id;
    }

    public String getChecklist_id() {
        return checklist_id;
    }

    public String getDivision_id() {
        return division_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }
}
