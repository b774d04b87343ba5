/*
 * Carries the login outcome: status and message describe the reply, and the nested User carries
 * the session data. Check user for null before reading it, because a reply without that object
 * leaves it unset.
 */
package com.zendemex.sterlingwilson.response;

/**
 * Reply to login. user is present on success and holds what LoginActivity stores in UserDetails.
 */
public class LoginResponse {

    public String status;
    public String message;
    public User user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        public String first_name;
        public String last_name;
        /**
         * The bare token; callers add the "Bearer " prefix themselves when they build the
         * Authorization header, as PPMRepository and CheckListDetailActivity do.
         */
        public String auth_token;
        public String email;
        public String mobile;
        public String type;
        /**
         * Same key as ProfileDetailResponse.Data.profile_image_link.
         */
        public String profile_image_link;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getAuth_token() {
            return auth_token;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getType() {
            return type;
        }

        public String getProfile_image_link() {
            return profile_image_link;
        }
    }
}
