/*
 * A holder for the profile detail reply, reached as getEmployee().getData(). Any level of that
 * path is null when the reply leaves it out, so check each one before reading the fields.
 */
package com.zendemex.sterlingwilson.response;

/**
 * Reply to the profile detail; the profile sits under employee.data. country, state and city are
 * the saved ids as text.
 */
public class ProfileDetailResponse {

    public String status;
    public String message;
    public Employee employee;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Employee getEmployee() {
        return employee;
    }

    /**
     * Wrapper level only, so that the JSON object employee.data maps onto Data.
     */
    public static class Employee {
        public Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        public String first_name;
        public String last_name;
        public String email;
        public String pincode;
        public String address;
        public String mobile;
        /**
         * Kept as String, so compare them as text, or parse them first, when matching them against
         * ids from the Country, State or City lists.
         */
        public String country;
        public String state;
        public String city;
        /**
         * Same key as LoginResponse.User.profile_image_link, so either reply can feed the profile
         * picture.
         */
        public String profile_image_link;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getProfile_image_link() {
            return profile_image_link;
        }
    }
}
