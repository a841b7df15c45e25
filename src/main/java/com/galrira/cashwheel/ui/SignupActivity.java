/*
 * Registers a new user: the username and mobile are read and trimmed, the number is validated and
 * the name checked for emptiness, and a four-digit code is generated locally and sent with both to
 * the registration call. A status of 1 forwards the mobile, the username and user id from the
 * response, and the code to MobileVerifyActivity for comparison with the user's input. Any other
 * status shows the server message. The sign-in link switches to SigninActivity instead.
 */
package com.galrira.cashwheel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrira.cashwheel.R;
import com.galrira.cashwheel.ServiceWrapper;
import com.galrira.cashwheel.response.Register;
import com.galrira.cashwheel.utility.DataValidation;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {


    EditText mobile, username;
    Button proceed;
    ProgressBar pBar;
    TextView signin;

    /**
     * Filled by getdata before validation and read again by the asynchronous callback.
     */
    String mMobile, mUsername, mVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        username = findViewById(R.id.username);
        mobile = findViewById(R.id.mobile);
        proceed = findViewById(R.id.proceed);
        pBar = findViewById(R.id.progressBar);
        signin = findViewById(R.id.alreadyregistered);
        pBar.setVisibility(View.GONE);

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SignupActivity.this, SigninActivity.class);
                startActivity(in);
                // finish keeps only one of the sign-up and sign-in screens on the back stack.
                finish();
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run first so that validation and the request see the current field text,
                // not the text from an earlier tap.
                getdata();
                if (!DataValidation.isValidPhoneNumber(mMobile)) {
                    Toast.makeText(SignupActivity.this, "Input valid mobile number", Toast.LENGTH_SHORT).show();
                } else if (mUsername.isEmpty()) {
                    Toast.makeText(SignupActivity.this, "Input valid Username", Toast.LENGTH_SHORT).show();

                } else {
                    // four-digit OTP, 1000..9999
                    int val = new SecureRandom().nextInt(9000) + 1000;
                    // Gives a value from 1000 to 9999 as its four-character decimal text, compared
                    // later as a string.
                    mVal = "" + val;
                    pBar.setVisibility(View.VISIBLE);
                    sendDataReq();


                }

            }
        });
    }

    private void sendDataReq() {
        new ServiceWrapper(null).registration(mUsername,mMobile,mVal).enqueue(new retrofit2.Callback<Register>() {
            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                if (response.body() == null) {
                    // A null body, which Retrofit gives for non-2xx responses, is handled as a
                    // failure so the spinner is hidden and the generic toast shown.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Hidden before the branch, so both outcomes clear the spinner.
                pBar.setVisibility(View.GONE);
                if (response.body().getStatus() == 1) {

                    Intent in = new Intent(SignupActivity.this, MobileVerifyActivity.class);
                    in.putExtra("mobile", mMobile);
                    in.putExtra("username", response.body().getInformation().getUsername());
                    // The id is converted with toString because MobileVerifyActivity reads it with
                    // getStringExtra, which returns null for an extra that is not a String.
                    in.putExtra("userid", response.body().getInformation().getUserId().toString());
                    in.putExtra("otp", mVal);

                    startActivity(in);
                    finish();
                } else {
                    pBar.setVisibility(View.GONE);
                    Toast.makeText(SignupActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                pBar.setVisibility(View.GONE);
                Toast.makeText(SignupActivity.this, "Internet not Working well, Try again Later", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Trims both inputs, so surrounding spaces reach neither validation nor the server.
     */
    private void getdata(){

        mMobile = mobile.getText().toString().trim();
        mUsername = username.getText().toString().trim();
    }
    /**
     * Wraps a string as a text/plain OkHttp request body; with no charset in the type, OkHttp
     * encodes it as UTF-8.
     */
    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }
}
