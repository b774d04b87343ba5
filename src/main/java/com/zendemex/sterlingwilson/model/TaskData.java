package com.zendemex.sterlingwilson.model;

import com.google.gson.Gson;

/**
 * One submitted task value of a checklist.
 */
public class TaskData {

    public String checklist_task_id;
    public String value;

    public TaskData(String checklist_task_id, String value) {
        this.checklist_task_id = checklist_task_id;
        this.value = value;
    }

    /**
     * Retrofit writes a form field's value with toString, so a list of these goes out as
     * "[{...}, {...}]", a JSON array of these objects.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
