/*
 * Signs in with a mobile number: the number is validated with DataValidation, a four-digit code is
 * generated locally, and both are sent with the signin call. When the server answers with status
 * 1, the entered number, the username and user id from the response, and the same code are passed
 * to MobileVerifyActivity, which compares the user's input with it. The proceed button and the
 * keyboard Done action run identical steps. The new-user link switches to SignupActivity.
 */
package com.galrira.cashwheel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galrira.cashwheel.R;
import com.galrira.cashwheel.ServiceWrapper;
import com.galrira.cashwheel.response.Signin;
import com.galrira.cashwheel.utility.DataValidation;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity {


    EditText mobile;
    Button proceed;
    ProgressBar pBar;
    TextView signup;
    /**
     * These are fields rather than locals because the asynchronous callback reads them after the
     * click handler has returned.
     */
    String mMobile,mVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        mobile = findViewById(R.id.mobile);
        proceed = findViewById(R.id.proceed);
        pBar = findViewById(R.id.progressBar2);
        signup = findViewById(R.id.newuser);
        pBar.setVisibility(View.GONE);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(SigninActivity.this, SignupActivity.class);
                startActivity(in);
                // finish keeps only one of the sign-in and sign-up screens on the back stack.
                finish();
                }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobile = mobile.getText().toString().trim();

                if (!DataValidation.isValidPhoneNumber(mMobile)) {
                    Toast.makeText(SigninActivity.this, "Input valid mobile number", Toast.LENGTH_SHORT).show();
                }
                else {
                    // four-digit OTP, 1000..9999
                    int val = new SecureRandom().nextInt(9000) + 1000;
                    // Concatenation gives the decimal text, which is always four characters
                    // because the range has no leading zeros, so the verify screen can compare it
                    // as a string.
                    mVal = "" + val;
                    // The spinner stays visible until one of the callback branches hides it.
                    pBar.setVisibility(View.VISIBLE);
                    sendDataReq();


                }

            }
        });

        mobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Mirrors the proceed button so that Done on the keyboard also submits; the two
                // copies must be kept in step when either one changes.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {

                    mMobile = mobile.getText().toString().trim();

                    if (!DataValidation.isValidPhoneNumber(mMobile)) {
                        Toast.makeText(SigninActivity.this, "Input valid mobile number", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        int val = new SecureRandom().nextInt(9000) + 1000;
                        mVal = "" + val;
                        pBar.setVisibility(View.VISIBLE);
                        sendDataReq();


                    }
                    // The Done action is consumed even when validation fails, so the keyboard
                    // takes no further action.
                    return true;
                }
                return false;
            }
        });

    }

    private void sendDataReq() {
        new ServiceWrapper(null).signin(mMobile,mVal).enqueue(new retrofit2.Callback<Signin>() {
            @Override
            public void onResponse(Call<Signin> call, Response<Signin> response) {
                // Retrofit gives a null body for non-2xx responses, so this also covers error
                // codes; they end in onFailure's generic toast, and the code goes only into the
                // exception.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Status 1 means the number is known; anything else shows the server's message.
                if (response.body().getStatus() == 1) {
                    pBar.setVisibility(View.GONE);
                    Intent in = new Intent(SigninActivity.this, MobileVerifyActivity.class);
                    in.putExtra("mobile", mMobile);
                    // Username and user id come from the response, while the mobile number and
                    // code are the local values sent in the request.
                    in.putExtra("username", response.body().getInformation().getUsername());
                    in.putExtra("userid", response.body().getInformation().getUserId());
                    in.putExtra("otp", mVal);

                    startActivity(in);
                    finish();
                } else {
                    pBar.setVisibility(View.GONE);
                    // The string concatenation turns a null server message into the text "null"
                    // instead of passing null to the toast.
                    Toast.makeText(SigninActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Signin> call, Throwable t) {
                pBar.setVisibility(View.GONE);
                Toast.makeText(SigninActivity.this, "Internet not Working well, Try again Later", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Wraps a string as an OkHttp request body with media type text/plain; OkHttp encodes it as
     * UTF-8 because that type names no charset.
     */
    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

}
