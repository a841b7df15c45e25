/*
 * Winners answer: the GiftStatus fields plus gift_status and a list of entries, each with its
 * user, week number, balance and wheel type kept as strings.
 */
package com.galrira.cashwheel.response;

import java.util.List;

public class Winners extends GiftStatus {

    /**
     * Read from the JSON field of the same name; it is separate from the inherited status.
     */
    private int gift_status;
    private List<Information> information;

    public int getGift_status() {
        return gift_status;
    }

    public List<Information> getInformation() {
        return information;
    }

    public static class Information {

        private String user_id;
        private String user_name;
        private String week_number;
        private String balance;
        private String wheel_type;

        public String getUserId() {
            return user_id;
        }

        public String getUserName() {
            return user_name;
        }

        public String getWeekNumber() {
            return week_number;
        }

        public String getBalance() {
            return balance;
        }

        public String getWheelType() {
            return wheel_type;
        }
    }
}
