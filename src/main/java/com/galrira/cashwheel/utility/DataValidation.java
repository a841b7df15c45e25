/*
 * Rejects anything but exactly ten digits: null, 12345 and a +-prefixed number all give false.
 */
package com.galrira.cashwheel.utility;

public class DataValidation {

    // a mobile number of 10 digits
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.matches("\\d{10}");
    }
}
