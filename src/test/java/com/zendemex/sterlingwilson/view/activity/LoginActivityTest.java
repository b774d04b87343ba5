/*
 * Tests the sign-in screen and holds helpers the other screen tests reuse: fill types into an
 * EditText, press clicks and waits for the progress bar to hide, and signInOnScreen performs a
 * whole sign-in on a new LoginActivity. The tests cover a good sign-in and what it stores in
 * UserDetails, a wrong or empty password, a stopped backend, the remember-me preferences and the
 * show/hide password toggle.
 */
package com.zendemex.sterlingwilson.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTest {

    /**
     * The id must name an EditText in the activity's layout, or the cast throws.
     */
    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the control and idles until the screen's progress bar is gone again (the reply shown). */
    static void press(Activity activity, View control) {
        control.performClick();
        // The activity must have a view with id progress_bar. If the click never shows the bar, as
        // with a refused empty field, the wait ends after one idle pass; otherwise it ends once
        // the reply hides the bar.
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** A new sign-in screen, name and password typed, sign in pressed and the reply shown. */
    static LoginActivity signInOnScreen(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_username, user);
        fill(login, R.id.et_password, password);
        press(login, login.findViewById(R.id.btn_login));
        return login;
    }

    /**
     * Throws a NullPointerException when nothing was started, so it is only used where a start is
     * expected.
     */
    private static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void rightCredentialsStoreUserAndOpenMain() {
        LoginActivity login = signInOnScreen(USER, PASSWORD);
        assertEquals(MainActivity.class.getName(), started(login));
        UserDetails user = new UserDetails(login);
        assertEquals("Asha", user.getFirst_name());
        assertEquals("Patel", user.getLast_name());
        // The token's value comes from the server, so only its length, 32 characters, is checked.
        assertEquals(32, user.getAuth_token().length());
        assertEquals("engineer@example.com", user.getEmail());
        assertEquals("9876543210", user.getMobile());
        assertEquals("engineer", user.getType());
        assertEquals("", user.getProfile_image());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStoresNothing() {
        LoginActivity login = signInOnScreen(USER, "wrong");
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        // A refused sign-in leaves the stored token at its empty default.
        assertEquals("", new UserDetails(login).getAuth_token());

        // An empty password is refused on the screen, so the expected text is the
        // fields_cannot_be_empty resource rather than a server message.
        login = signInOnScreen(USER, "");
        assertEquals(login.getString(R.string.fields_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void backendDownShowsInternalError() {
        // The backend is stopped for this test only; startBackend starts a new one before the
        // next. The failed connection is reported with the internal_error resource.
        stopBackend();
        LoginActivity login = signInOnScreen(USER, PASSWORD);
        assertEquals(login.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void rememberMeKeepsNameAndPasswordUntilUnticked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_username, USER);
        fill(login, R.id.et_password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);

        // No sign-in is pressed, so the name, password and tick the second screen reads back were
        // saved without one.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(USER, ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        CheckBox checkbox = again.findViewById(R.id.checkbox);
        assertTrue(checkbox.isChecked());

        checkbox.setChecked(false);
        // Reads the "prefs" file in private mode (0); after unticking, neither key may exist and
        // "remember" may not be true.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
        assertFalse(prefs.contains("username") || prefs.contains("password") || prefs.getBoolean("remember", false));
    }

    @Test
    public void eyeIconTogglesPasswordInputType() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.et_password);
        View eye = login.findViewById(R.id.password_show_hide);
        // The hidden state is the text class plus the password variation. After the first click
        // only the bits under TYPE_MASK_VARIATION are compared, so other flags may differ; the
        // second click must restore the exact hidden value.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(hidden, password.getInputType());
        eye.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        eye.performClick();
        assertEquals(hidden, password.getInputType());
    }
}
