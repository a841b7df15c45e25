/*
 * Registration answer: status and msg plus an information object, whose user_id and username Gson
 * fills by these exact field names.
 */
package com.galrira.cashwheel.response;

public class Register extends GiftStatus {

    private Information information;

    public Information getInformation() {
        return information;
    }

    public static class Information {

        private String user_id;
        private String username;

        public String getUserId() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
