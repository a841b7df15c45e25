/*
 * Launcher screen. With no saved user id it opens sign-in and closes itself. Otherwise it shows a
 * wheel fragment in the container and wires four buttons: two swap the free and premium wheel
 * fragments, and two open the winners and how-to-play screens.
 */
package com.galrira.cashwheel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galrira.cashwheel.ui.SigninActivity;
import com.galrira.cashwheel.utility.Constant;
import com.galrira.cashwheel.utility.SharePreferenceUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString gives an empty string for an unset key, so a user who never signed in takes
        // this branch. The return keeps setContentView and the listeners from running on a
        // finishing activity.
        if (SharePreferenceUtils.getInstance().getString(Constant.USER_id).isEmpty()) {
            startActivity(new Intent(this, SigninActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // After a configuration change the fragment manager restores the last shown wheel;
        // skipping this keeps that choice instead of resetting to the free wheel.
        if (savedInstanceState == null) {
            showWheel(new FreeWheel());
        }
        findViewById(R.id.free_wheel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheel(new FreeWheel());
            }
        });
        findViewById(R.id.premium_wheel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheel(new PremiumWheel());
            }
        });
        findViewById(R.id.winners).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WinnersActivity.class));
            }
        });
        findViewById(R.id.how_to_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HowToPlayActivity.class));
            }
        });
    }

    private void showWheel(Fragment wheel) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, wheel).commit();
    }
}
