/*
 * Drives the change-password screen after a sign-in through LoginActivityTest's helpers, and
 * checks the toast and the next started activity for a good change, a wrong old password and a
 * mismatched confirmation. The success case then signs in on a new login screen with the new
 * password, which shows the backend kept it.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.fill;
import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.press;
import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.signInOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends StandInTest {

    /**
     * Signs in first so the screen has a stored user and token; each call builds a new screen, so
     * nextStarted only sees what that screen started.
     */
    private ChangePasswordActivity submit(String old, String password, String confirm) {
        signIn();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(screen, R.id.et_old_password, old);
        fill(screen, R.id.et_password, password);
        fill(screen, R.id.et_confirm_password, confirm);
        press(screen, screen.findViewById(R.id.ll_submit));
        return screen;
    }

    @Test
    public void rightOldPasswordChangesItAndNewOneSignsIn() {
        ChangePasswordActivity screen = submit(PASSWORD, "fresh456", "fresh456");
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        LoginActivity login = signInOnScreen(USER, "fresh456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordOrUnequalNewOnesAreRefused() {
        ChangePasswordActivity screen = submit("wrong", "fresh456", "fresh456");
        assertEquals("Old Password Doesn't Verified", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));

        // The old password is right this time, so the refusal comes from "fresh456" against
        // "fresh457"; the expected text is the app's new_confirm_password resource.
        screen = submit(PASSWORD, "fresh456", "fresh457");
        assertEquals(screen.getString(R.string.new_confirm_password), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
    }
}
