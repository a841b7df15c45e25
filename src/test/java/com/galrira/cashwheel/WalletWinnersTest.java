/*
 * Wallet and winners screens against the local server. Redeeming below a wheel's limit is refused
 * on the device; at the limit it is recorded and zeroes that balance. Adding spins changes nothing
 * until payment is approved, then logs the purchase. The winners list shows a recorded redeem and
 * lets its winner claim the gift once. No network gives a message.
 */
package com.galrira.cashwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import payment.PaymentStandIn;

public class WalletWinnersTest extends AppTest {

    // the text of the MessageDialog on show
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    // the user reaches the wallet through the free wheel's Redeem at its limit
    private static WalletActivity wallet() {
        signIn("11", "kiran", "9000000011");
        // 5000 is exactly the free wheel's limit, so Redeem on the main screen opens the wallet
        // instead of the low-balance dialog.
        prefs("WHEEL").edit().putInt("amount", 5000).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.redeem).performClick();
        return opened(main, WalletActivity.class);
    }

    private static WinnersActivity winners(String id) {
        signIn(id, "user" + id, "90000000" + id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.winners).performClick();
        return opened(main, WinnersActivity.class);
    }

    @Test
    public void redeemAtTheLimitIsRecordedAndZeroesThatBalance() throws Exception {
        // One below the premium minimum, so the first click only shows a message naming 15000 and
        // sends nothing.
        prefs("PWHEEL").edit().putInt("amount", 14999).apply();
        WalletActivity wallet = wallet();
        int requests = server.requests;
        wallet.findViewById(R.id.redeem_premium).performClick();
        assertTrue(message(), message().contains("15000"));
        assertEquals(requests, server.requests);
        assertEquals(14999, prefs("PWHEEL").getInt("amount", 0));

        wallet.findViewById(R.id.redeem_free).performClick();
        // The free balance set by wallet() is at its limit, so this request goes out; waiting on
        // the zeroed balance waits for the answer.
        waitFor(() -> prefs("WHEEL").getInt("amount", -1) == 0);
        assertEquals("Your redeem request of 5000 Coins has been received", message());
        assertEquals("Free wheel: Bal 0", ((TextView) wallet.findViewById(R.id.free_balance)).getText().toString());
    }

    @Test
    public void addSpinsGivesTenPremiumSpinsOnlyWhenPaid() throws Exception {
        WalletActivity wallet = wallet();
        // Without an approval the payment reports unpaid, so no pcount key is written.
        wallet.findViewById(R.id.add_spins).performClick();
        assertTrue(message(), message().contains("No spins were added"));
        assertFalse(prefs("myPrefpremium").contains("pcount"));

        // Makes the next pay call report payment.
        PaymentStandIn.approveNextPaymentForTest();
        wallet.findViewById(R.id.add_spins).performClick();
        waitFor(() -> prefs("myPrefpremium").getInt("pcount", 10) == 0);
        assertEquals(1, prefs("myPrefpremium").getInt("purchase_active", 0));
        Map<String, String> purchase = server.purchases.get(server.purchases.size() - 1);
        assertEquals("11", purchase.get("user_id"));
        // 50 is the premium spin cost sent as the amount.
        assertEquals("50", purchase.get("amount"));
        assertEquals("9000000011", purchase.get("mobile"));
        assertTrue(purchase.get("order_id").length() > 0 && purchase.get("payment_id").length() > 0);
    }

    @Test
    public void winnersListsTheWeeksWinnersAndAWinnerClaimsTheGiftOnce() throws Exception {
        // Records a premium redeem for user 21 directly through the wrapper; execute is
        // synchronous, so it is stored before the screen loads.
        assertEquals(1, new ServiceWrapper(null).getredeemreqstatus("21", "ravi", "15000", "premium").execute().body().getStatus());
        WinnersActivity winners = winners("21");
        RecyclerView list = winners.findViewById(R.id.recycler_winnerslist);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("ravi", ((TextView) list.getChildAt(0).findViewById(R.id.usr_name)).getText().toString());
        assertEquals("premium", ((TextView) list.getChildAt(0).findViewById(R.id.wheeltype)).getText().toString());
        // The signed-in user is that winner, so the personal gift card shows.
        assertEquals(View.VISIBLE, winners.findViewById(R.id.user_card).getVisibility());

        winners.findViewById(R.id.gift_img).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Congratulations", shadowOf(gift).getTitle());
        // Accepting the gift writes the same pcount 0 and purchase_active 1 that a purchase does.
        gift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs("myPrefpremium").getInt("pcount", 10));
        assertEquals(1, prefs("myPrefpremium").getInt("purchase_active", 0));

        // Moving pcount off 0 makes a second grant visible; the claim is refused with a toast and
        // 7 stays.
        prefs("myPrefpremium").edit().putInt("pcount", 7).apply();
        winners.findViewById(R.id.gift_img).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(7, prefs("myPrefpremium").getInt("pcount", 10));

        // A new winners screen for the same user no longer shows the gift card once it has loaded.
        WinnersActivity again = winners("21");
        waitFor(() -> again.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.user_card).getVisibility());
    }

    @Test
    public void winnersWithNoNetworkSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the network message in its dialog instead of
        // calling the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        winners("22");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_not_connected), message());
    }
}
