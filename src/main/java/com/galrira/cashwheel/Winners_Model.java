/*
 * Holds one winner row as five strings, set by the constructor from a server entry and read back
 * through getters; balance is kept as text as received, and the setters change a single field.
 */
package com.galrira.cashwheel;

public class Winners_Model {

    private String user_id;
    private String user_name;
    /**
     * Kept with the row, though the adapter shows only the other four fields.
     */
    private String week_number;
    private String balance;
    private String wheel_type;

    //Constructor
    public Winners_Model(String user_id, String user_name, String week_number, String balance, String wheel_type) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.week_number = week_number;
        this.balance = balance;
        this.wheel_type = wheel_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getWheel_type() {
        return wheel_type;
    }

    public void setWheel_type(String wheel_type) {
        this.wheel_type = wheel_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWeek_number() {
        return week_number;
    }

    public void setWeek_number(String week_number) {
        this.week_number = week_number;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
