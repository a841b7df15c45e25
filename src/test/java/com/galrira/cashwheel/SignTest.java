/*
 * Sign-up and sign-in against the local server. New users reach OTP verification with their
 * details as extras. Bad input is refused before any request. A known mobile signs in after the
 * right OTP and lands on the main screen. Server errors or an unreachable server end in a toast
 * with the progress bar hidden.
 */
package com.galrira.cashwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galrira.cashwheel.ui.MobileVerifyActivity;
import com.galrira.cashwheel.ui.SigninActivity;
import com.galrira.cashwheel.ui.SignupActivity;
import com.galrira.cashwheel.utility.SharePreferenceUtils;
import com.mukesh.OtpView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class SignTest extends AppTest {

    /**
     * Reaches sign-up through sign-in's new-user button, then fills in and submits the form;
     * callers wait on whatever the submit triggers.
     */
    private SignupActivity signup(String username, String mobile) {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.findViewById(R.id.newuser).performClick();
        SignupActivity signup = opened(signin, SignupActivity.class);
        ((EditText) signup.findViewById(R.id.username)).setText(username);
        ((EditText) signup.findViewById(R.id.mobile)).setText(mobile);
        signup.findViewById(R.id.proceed).performClick();
        return signup;
    }

    private static SigninActivity signin(String mobile) {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        ((EditText) signin.findViewById(R.id.mobile)).setText(mobile);
        signin.findViewById(R.id.proceed).performClick();
        return signin;
    }

    @Test
    public void signUpReachesVerificationOnceForAMobile() throws Exception {
        SignupActivity signup = signup("ravi", "9000000001");
        // The screen finishes once the server accepts the registration, so this waits for the
        // answer.
        waitFor(signup::isFinishing);
        MobileVerifyActivity verify = opened(signup, MobileVerifyActivity.class);
        assertEquals("9000000001", verify.getIntent().getStringExtra("mobile"));
        assertEquals("ravi", verify.getIntent().getStringExtra("username"));
        // Only the OTP's length is checked, since its digits come from the server.
        assertEquals(4, verify.getIntent().getStringExtra("otp").length());
        assertFalse(verify.getIntent().getStringExtra("userid").isEmpty());

        // The second sign-up reuses the mobile, so the server refuses it and the toast carries its
        // message.
        signup("ravi again", "9000000001");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is already registered, please sign in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpRefusesABadNumberAndAnEmptyUsernameWithNoRequest() {
        signup("ravi", "12345");
        assertEquals("Input valid mobile number", ShadowToast.getTextOfLatestToast());
        signup("", "9000000002");
        assertEquals("Input valid Username", ShadowToast.getTextOfLatestToast());
        // Both refusals happen on the device: the server counted no request.
        assertEquals(0, server.requests);
    }

    @Test
    public void signInOfAKnownMobileVerifiesTheOtpAndOpensTheWheels() throws Exception {
        // Registers the mobile first, so the sign-in below is for a known number.
        waitFor(signup("meena", "9000000003")::isFinishing);
        SigninActivity signin = signin("9000000003");
        waitFor(signin::isFinishing);
        MobileVerifyActivity verify = opened(signin, MobileVerifyActivity.class);
        OtpView otp = verify.findViewById(R.id.otp);

        // Done with an empty OTP is refused; then a wrong OTP is refused and nothing is saved, as
        // the empty USER_id shows.
        otp.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Enter otp first", ShadowToast.getTextOfLatestToast());
        otp.setText("0000");
        verify.findViewById(R.id.verify).performClick();
        assertEquals("Incorrect otp", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePreferenceUtils.getInstance().getString("USER_id"));

        // The right OTP is the one the server put in the extras; Done with it saves the user and
        // opens MainActivity.
        otp.setText(verify.getIntent().getStringExtra("otp"));
        otp.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("9000000003", SharePreferenceUtils.getInstance().getString("USER_mobile"));
        assertEquals("meena", SharePreferenceUtils.getInstance().getString("USER_name"));
        assertEquals(verify.getIntent().getStringExtra("userid"), SharePreferenceUtils.getInstance().getString("USER_id"));
        opened(verify, MainActivity.class);
    }

    @Test
    public void signInOfAnUnknownMobileGetsTheServersMessage() throws Exception {
        SigninActivity signin = signin("9111111111");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This mobile number is not registered, please sign up", ShadowToast.getTextOfLatestToast());
        // No screen is started for an unknown number.
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void signUpAndSignInStopTheSpinnerAndSaySoWhenTheServerFailsOrCantBeReached() throws Exception {
        // Binding and closing a socket on port 0 yields a port with nothing listening, for the
        // unreachable case.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // an error status (no such page), then no server at all
        for (String url : new String[]{"http://127.0.0.1:" + server.port() + "/none/", "http://127.0.0.1:" + closed + "/"}) {
            System.setProperty("cashwheel.base_url", url);
            SignupActivity signup = signup("ravi", "9000000004");
            waitFor(() -> signup.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            SigninActivity signin = signin("9000000004");
            waitFor(() -> signin.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        }
        // Each of the two passes shows two toasts, one from sign-up and one from sign-in, and both
        // failure kinds show the same text.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Internet not Working well, Try again Later", ShadowToast.getTextOfLatestToast());
    }
}
