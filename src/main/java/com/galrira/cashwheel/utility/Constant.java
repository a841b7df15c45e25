/*
 * Holds shared fixed values: network endpoint and timeouts, key strings, per-tier cash figures, a
 * spin cost and a contact address.
 */
package com.galrira.cashwheel.utility;

public class Constant {

    public static final String BASE_URL = "https://api.example/";
    public static final long API_READ_TIMEOUT = 901;
    public static final long API_CONNECTION_TIMEOUT = 1201;

    public static final String USER_id="USER_id";
    public static final String USER_name="USER_name";
    public static final String USER_mobile="USER_mobile";

    /**
     * In each tier the COND figure is half the LIMIT: 2500 of 5000, and 7500 of 15000.
     */
    public static final int USER_CASH_LIMIT_FREE = 5000;
    public static final int USER_CASH_COND_FREE = 2500;

    public static final int USER_CASH_LIMIT_PREMIUM = 15000;
    public static final int USER_CASH_COND_PREMIUM = 7500;

    public static final String USER_premiumspin_cost = "50";

    public static final String EMAIL = "team@mail.example";

}
