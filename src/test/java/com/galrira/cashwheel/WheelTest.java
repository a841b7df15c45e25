/*
 * Wheel play through MainActivity: a spin lands on a slot, a quiz follows, and only the right
 * answer adds the slot's amount to that wheel's balance. Also covered: the bankrupt slot, the free
 * wheel's ten-a-day limit and its reset on a new day, premium spins with and without a purchase,
 * sharing for five coins, and the redeem limits of 5000 and 15000.
 */
package com.galrira.cashwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import rubikstudio.library.LuckyWheelView;

public class WheelTest extends AppTest {

    /**
     * Kept as a controller so a test can pause and resume the activity.
     */
    private ActivityController<MainActivity> main;

    /**
     * Each call builds a new MainActivity; premium=true swaps in the premium wheel and applies the
     * swap at once.
     */
    private void open(boolean premium) {
        signIn("3", "asha", "9876543210");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        if (premium) {
            click(R.id.premium_wheel);
            main.get().getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void click(int id) {
        main.get().findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private static void turn() {
        // Advances the main looper's clock five seconds, which is long enough here for the turn to
        // end and its result to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    // plays, lets the wheel turn, answers its quiz question right or wrong and returns the answer's dialog
    private AlertDialog playAndAnswer(boolean right) throws Exception {
        click(R.id.play);
        turn();
        AlertDialog quiz = ShadowAlertDialog.getLatestAlertDialog();
        // The title holds the question after a "Quiz || " prefix; the right answer is found by
        // that text in the Questions.json asset.
        String question = ((TextView) shadowOf(quiz).getCustomTitleView()).getText().toString().substring("Quiz || ".length());
        int answer = -1;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Questions.json")) {
            JSONArray questions = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                if (questions.getJSONObject(i).getString("question").equals(question)) {
                    answer = questions.getJSONObject(i).getInt("rightAnswer");
                }
            }
        }
        // (answer + 1) % 4 picks another of the four choices, wrapping 3 to 0, so the false branch
        // answers wrong.
        shadowOf(quiz).clickOnItem(right ? answer : (answer + 1) % 4);
        quiz.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int won(AlertDialog answer) {
        String message = shadowOf(answer).getMessage().toString();
        assertTrue(message, message.matches("Congrats! you Won \\d+ Coins"));
        // Strips every non-digit, so "Congrats! you Won 45 Coins" gives 45.
        return Integer.parseInt(message.replaceAll("\\D", ""));
    }

    @Test
    public void aFreeSpinWinsItsAmountOnlyWithTheRightAnswer() throws Exception {
        open(false);
        int won = won(playAndAnswer(true));
        // The amount must fit the free slots as bounded here: a multiple of 5 from 5 to 60, but
        // not 20.
        assertTrue(won + " is no free slot's amount", won % 5 == 0 && won >= 5 && won <= 60 && won != 20);
        assertEquals("Bal " + won, text(R.id.balance));
        // Each spin uses one of ten free spins, so Left goes to 9 and then 8, whether the answer
        // was right or wrong.
        assertEquals("Left=9", text(R.id.chance));

        assertEquals("Wrong Answer! you Lost", shadowOf(playAndAnswer(false)).getMessage());
        assertEquals(won, prefs("WHEEL").getInt("amount", 0));
        assertEquals("Left=8", text(R.id.chance));
    }

    @Test
    public void theBankruptSlotClearsABalanceOnlyWhenItReadsBankrupt() {
        prefs("WHEEL").edit().putInt("amount", 3000).apply();
        open(false);
        FreeWheel wheel = (FreeWheel) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // Index 3 of data is the 4th slot, which startLuckyWheelWithTargetIndex addresses as 4.
        assertEquals("Bankrupt", wheel.data.get(3).text);
        // Play's target is random: turn the wheel to the 4th slot
        ((LuckyWheelView) main.get().findViewById(R.id.luckyWheel)).startLuckyWheelWithTargetIndex(4);
        turn();
        assertEquals("Bal 0", text(R.id.balance));
        assertEquals(0, prefs("WHEEL").getInt("amount", 0));
        // Landing there zeroes the balance on screen and in storage and shows the bankrupt
        // snackbar.
        assertEquals(main.get().getString(R.string.bankruptMessage), text(com.google.android.material.R.id.snackbar_text));

        // at 7500 the premium slot reads 400, and landing on it keeps the balance
        prefs("PWHEEL").edit().putInt("amount", 7500).apply();
        open(true);
        assertEquals("400", ((PremiumWheel) main.get().getSupportFragmentManager().findFragmentById(R.id.container)).data.get(3).text);
        ((LuckyWheelView) main.get().findViewById(R.id.luckyWheel)).startLuckyWheelWithTargetIndex(4);
        turn();
        // The quiz opens as it does for any amount slot.
        assertEquals(7500, prefs("PWHEEL").getInt("amount", 0));
        assertTrue(((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getCustomTitleView()).getText().toString().startsWith("Quiz"));
    }

    @Test
    public void theFreeWheelStopsAfterTenSpinsADayAndPlaysAgainOnANewDay() {
        // The stored date is a two-digit day of the month; count 10 with today's day means the
        // day's spins are used up.
        String today = new SimpleDateFormat("dd").format(new Date());
        prefs("myPref").edit().putInt("count", 10).putString("date", today).apply();
        open(false);
        click(R.id.play);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(com.google.android.material.R.id.snackbar_text).startsWith("Todays Free Wheel limit over"));
        assertEquals(10, prefs("myPref").getInt("count", 0));

        // Any other stored day counts as a new day: the count restarts and the date becomes today.
        prefs("myPref").edit().putString("date", "00").apply();
        click(R.id.play);
        assertEquals("Left=9", text(R.id.chance));
        assertEquals(today, prefs("myPref").getString("date", ""));
    }

    @Test
    public void thePremiumWheelOffersAddSpinsWithoutSpinsAndCountsItsSpinsDown() throws Exception {
        open(true);
        // With no purchase active, Play offers a purchase, and its positive button opens the
        // wallet.
        click(R.id.play);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome to Premium Cash Wheel : BIG MONEY BIG WIN", shadowOf(offer).getTitle());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opened(main.get(), WalletActivity.class);

        // The state written after a purchase or a gift claim, which gives ten spins.
        prefs("myPrefpremium").edit().putInt("pcount", 0).putInt("purchase_active", 1).apply();
        open(true);
        assertEquals("SPINS 10", text(R.id.chance));
        int won = won(playAndAnswer(true));
        // Premium slots as bounded here: a multiple of 100 from 100 to 1200, but not 400.
        assertTrue(won + " is no premium slot's amount", won % 100 == 0 && won >= 100 && won <= 1200 && won != 400);
        assertEquals(won, prefs("PWHEEL").getInt("amount", 0));
        assertEquals("SPINS 9", text(R.id.chance));
    }

    @Test
    public void sharingAddsFiveCoinsAndCongratulatesOnReturn() {
        for (String balance : new String[]{"WHEEL", "PWHEEL"}) {
            prefs(balance).edit().putInt("amount", 100).apply();
            open(balance.equals("PWHEEL"));
            click(R.id.share);
            // Sharing starts a send intent to a named package and adds 5 coins at once, before the
            // user comes back.
            Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("com.whatsapp", share.getPackage());
            assertEquals(105, prefs(balance).getInt("amount", 0));
            // Pausing and resuming stands for the return from sharing, which shows the
            // congratulations dialog.
            main.pause().resume();
            assertEquals("Congratulations", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        }
    }

    @Test
    public void redeemBelowTheLimitShowsLowBalanceAndAtItOpensTheWallet() {
        for (String balance : new String[]{"WHEEL", "PWHEEL"}) {
            // One coin below a wheel's limit shows Low Balance and opens nothing; at the limit
            // Redeem opens the wallet.
            int limit = balance.equals("WHEEL") ? 5000 : 15000;
            prefs(balance).edit().putInt("amount", limit - 1).apply();
            open(balance.equals("PWHEEL"));
            click(R.id.redeem);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().endsWith("Low Balance"));
            assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

            prefs(balance).edit().putInt("amount", limit).apply();
            click(R.id.redeem);
            opened(main.get(), WalletActivity.class);
        }
    }
}
