/*
 * Runs once per process before any activity, giving the preference store the application context
 * it reads every value from.
 */
package com.galrira.cashwheel;

import android.app.Application;

import com.galrira.cashwheel.utility.SharePreferenceUtils;

public class CashWheelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SharePreferenceUtils.getInstance() takes no Context: hand it the app's one here
        SharePreferenceUtils.init(this);
    }
}
