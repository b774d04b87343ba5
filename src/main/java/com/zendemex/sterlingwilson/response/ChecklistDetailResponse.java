package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Division;
import com.zendemex.sterlingwilson.model.Task;

import java.util.ArrayList;

/**
 * Reply to a checklist's detail: its divisions and all of its tasks in one list, each task naming
 * its division through division_id.
 */
public class ChecklistDetailResponse {

    public String status;
    public String message;
    public ArrayList<Division> divisions;
    public ArrayList<Task> tasks;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Division> getDivisions() {
        return divisions;
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }
}
