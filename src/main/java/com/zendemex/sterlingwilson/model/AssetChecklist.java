package com.zendemex.sterlingwilson.model;

/**
 * One checklist of an asset. track_id is passed on as the "checklist_id" extra, and track_status
 * is numeric text that ChecklistAdapter parses.
 */
public class AssetChecklist {

    public String track_id;
    public String name;
    public String description;
    public String track_status;

    public String getTrack_id() {
        return track_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTrack_status() {
        return track_status;
    }
}
