/*
 * Shows a one-button message popup by building a MessageDialog and showing it immediately.
 */
package com.galrira.cashwheel.utility;

import android.content.Context;

public class AppUtilits {


    public static void displayMessage(Context context, String message) {
        MessageDialog messageDialog = new MessageDialog(context,message);
        messageDialog.displayMessageShow();
    }
}
