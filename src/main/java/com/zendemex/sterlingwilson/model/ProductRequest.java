package com.zendemex.sterlingwilson.model;

/**
 * One spare-parts request of the list. request_id is passed on as the "track_id" extra;
 * created_datetime is "yyyy-MM-dd hh:mm:ss" text; status carries a numeric id 1..9 and its name.
 */
public class ProductRequest {

    public String request_id;
    public String request_number;
    public String title;
    public String description;
    public String created_datetime;
    public Status status;

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_number() {
        return request_number;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
