/*
 * Walks the forgot-password flow: send an OTP to EMAIL, type it into the dialog's four boxes, then
 * set a new password. The OTP is read from the backend's outbox file, whose last line holds the
 * address and the code separated by a space. The success test then signs in with the new password;
 * the other checks that a wrong OTP keeps the dialog open and the password section hidden, and
 * that unequal passwords start nothing.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.fill;
import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.press;
import static com.zendemex.sterlingwilson.view.activity.LoginActivityTest.signInOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

public class ForgotPasswordActivityTest extends StandInTest {

    private static final String EMAIL = "engineer@example.com";
    /**
     * One view id per OTP digit, in order; verify writes character i into BOXES[i], so the OTP it
     * gets must have at least 4 characters or substring throws.
     */
    private static final int[] BOXES = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4};

    /**
     * Set by sendOtp and used by verify and newPassword, so each test must call sendOtp first.
     */
    private ForgotPasswordActivity screen;
    private Dialog dialog;

    /** Opens the screen, sends the OTP for EMAIL and returns the OTP the stand-in mailed. */
    private String sendOtp() throws Exception {
        screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        fill(screen, R.id.et_email, EMAIL);
        press(screen, screen.findViewById(R.id.ll_send_otp));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> mails = Files.readAllLines(backend.outbox().toPath());
        String[] mail = mails.get(mails.size() - 1).split(" ");
        assertEquals(EMAIL, mail[0]);
        return mail[1];
    }

    private void verify(String otp) {
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(BOXES[i])).setText(otp.substring(i, i + 1));
        }
        press(screen, dialog.findViewById(R.id.ll_verify_otp));
    }

    private void newPassword(String password, String confirm) {
        fill(screen, R.id.et_password, password);
        fill(screen, R.id.et_confirm_password, confirm);
        press(screen, screen.findViewById(R.id.ll_update_password));
    }

    @Test
    public void otpFromMailResetsPasswordThenItSignsIn() throws Exception {
        verify(sendOtp());
        assertTrue(!dialog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearpass).getVisibility());
        newPassword("fresh456", "fresh456");
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        LoginActivity login = signInOnScreen(USER, "fresh456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongOtpAndUnequalPasswordsAreRefused() throws Exception {
        String otp = sendOtp();
        // "0000" is expected to be refused; the same dialog is then reused below with the mailed
        // code.
        verify("0000");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.linearpass).getVisibility());

        // Overwrites the four boxes with the right code, which opens the password section needed
        // for the mismatch check.
        verify(otp);
        newPassword("fresh456", "fresh457");
        assertEquals(screen.getString(R.string.new_password_confirm_password), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
    }
}
