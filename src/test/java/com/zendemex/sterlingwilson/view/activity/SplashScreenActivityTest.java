/*
 * Checks where the splash screen goes after its delay. Without a stored sign-in it opens the login
 * screen, with one it opens the main screen, and once the user signs out from the main screen's
 * menu it opens login again. Each check builds the splash with Robolectric, runs the main looper's
 * clock 2000 ms forward, and reads the next started activity through the shared base class.
 */
package com.zendemex.sterlingwilson.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashScreenActivityTest extends StandInTest {

    private String startedAfterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Moves the paused main looper 2000 ms ahead, so work the splash posted with a delay of up
        // to that length runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void withTokenOpensMain() {
        signIn();
        assertEquals(MainActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void withTokenTheSplashFinishesSoBackFromMainDoesNotReturnToIt() {
        signIn();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterSignOutFromMainOpensLogin() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_sign_out);
        // Sign-out leaves the stored token and first name empty, so the fresh splash on the last
        // line reads no sign-in and opens login.
        assertEquals("", new UserDetails(main).getAuth_token());
        assertEquals("", new UserDetails(main).getFirst_name());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), startedAfterSplash());
    }
}
