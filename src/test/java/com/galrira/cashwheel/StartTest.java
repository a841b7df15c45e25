/*
 * Launcher behaviour. With no saved user MainActivity finishes and opens sign-in. With a saved
 * user it shows the free wheel, and its buttons swap in the premium wheel or open the winners and
 * how-to-play screens.
 */
package com.galrira.cashwheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.galrira.cashwheel.ui.SigninActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withNoSavedUserTheLauncherSendsToSignin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        opened(main, SigninActivity.class);
    }

    @Test
    public void withASavedUserTheLauncherShowsTheWheelsAndOpensEachScreen() {
        signIn("7", "asha", "9876543210");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() drives the activity through start, which runs the first committed transaction,
        // so the free wheel is found at once.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FreeWheel);

        main.findViewById(R.id.premium_wheel).performClick();
        // A click only commits; executePendingTransactions applies the swap before the check.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PremiumWheel);

        main.findViewById(R.id.winners).performClick();
        opened(main, WinnersActivity.class);

        main.findViewById(R.id.how_to_play).performClick();
        HowToPlayActivity howToPlay = opened(main, HowToPlayActivity.class);
        // The how-to-play screen shows its title and loads its page into the WebView.
        assertEquals("How to Play", ((Toolbar) howToPlay.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://wheelgame.example/howtoplay.html", shadowOf((WebView) howToPlay.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
