/*
 * Checks an OTP typed into an OtpView against the code passed in the starting Intent, which also
 * carries the mobile number, username and user id. A match, confirmed through the keyboard Done
 * action or the verify button, saves those three values with SharePreferenceUtils under Constant
 * keys, opens MainActivity and finishes this screen. A mismatch only shows a toast and leaves the
 * screen open for another try. The completion callback from the OtpView is registered but takes no
 * action.
 */
package com.galrira.cashwheel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.galrira.cashwheel.MainActivity;
import com.galrira.cashwheel.R;
import com.galrira.cashwheel.utility.Constant;
import com.galrira.cashwheel.utility.SharePreferenceUtils;

public class MobileVerifyActivity extends AppCompatActivity implements View.OnClickListener, OnOtpCompletionListener {

    private OtpView otpView;
    private Button validateButton;
    String mOtp;
    String mMobile;
    String mUsername;
    String mUserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
        // Views must be found before setListeners runs, since it attaches listeners to them.
        initializeUi();
        Intent in=getIntent();
        // A missing extra yields null, and String.equals(null) is false, so then no typed code can
        // match.
        mOtp = in.getStringExtra("otp");
        mMobile = in.getStringExtra("mobile");
        mUsername = in.getStringExtra("username");
        mUserid = in.getStringExtra("userid");

        setListeners();

        otpView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_DONE)
                {
                    // All three branches return true below, so the Done action is consumed whether
                    // the code was empty, right or wrong.
                    if(otpView.getText().toString().isEmpty())
                        Toast.makeText(MobileVerifyActivity.this, "Enter otp first", Toast.LENGTH_SHORT).show();

                    else if(otpView.getText().toString().equals(mOtp)) {
                        // These keys are read later by other screens; WinnersActivity, for
                        // example, reads the user id saved under Constant.USER_id.
                        SharePreferenceUtils.getInstance().saveString(Constant.USER_mobile, mMobile);
                        SharePreferenceUtils.getInstance().saveString(Constant.USER_name, mUsername);
                        SharePreferenceUtils.getInstance().saveString(Constant.USER_id, mUserid);
                        Intent in = new Intent(MobileVerifyActivity.this, MainActivity.class);
                        startActivity(in);
                        // finish takes this screen out of the back stack, so Back from
                        // MainActivity does not return to verification.
                        finish();
                    }
                    else
                        Toast.makeText(MobileVerifyActivity.this, "Incorrect otp", Toast.LENGTH_SHORT).show();

                    return true;
                }
                // Other editor actions return false and get the default handling.
                return false;
            }
        });


    }

    @Override
    public void onOtpCompleted(String s) {

    }

    @Override
    public void onClick(View v) {
        // Only the verify button has this activity as its click listener, so it is the only case.
        switch (v.getId()) {
            case R.id.verify:
                // The typed code is echoed in a toast before it is compared. Unlike the Done path,
                // there is no separate empty-input message here.
                Toast.makeText(this, otpView.getText(), Toast.LENGTH_SHORT).show();
                if(otpView.getText().toString().equals(mOtp)) {
                    SharePreferenceUtils.getInstance().saveString(Constant.USER_mobile, mMobile);
                    SharePreferenceUtils.getInstance().saveString(Constant.USER_name, mUsername);
                    SharePreferenceUtils.getInstance().saveString(Constant.USER_id, mUserid);
                    startActivity(new Intent(MobileVerifyActivity.this, MainActivity.class));
                    finish();
                }
                else
                    Toast.makeText(this, "Incorrect otp", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initializeUi() {
        otpView = findViewById(R.id.otp);
        validateButton = findViewById(R.id.verify);
    }

    private void setListeners() {
        validateButton.setOnClickListener(this);
        otpView.setOtpCompletionListener(this);
    }

}
