/*
 * Single store of user strings in the CashWheel preferences file. init must run first, normally
 * from the Application, because preferences() reads the static context that init sets.
 */
package com.galrira.cashwheel.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    private static Context appContext;
    private static final SharePreferenceUtils instance = new SharePreferenceUtils();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharePreferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences("CashWheel", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // An unset key reads as an empty string, never null.
        return preferences().getString(key, "");
    }
}
