/*
 * Resets a forgotten password in three steps. First an email address is sent to request an OTP. A
 * successful send opens a dialog with four one-digit boxes and a 60-second resend countdown.
 * Verifying the code hides the email section and reveals the new-password section, and the update
 * sends the email, the OTP and the new password, then opens LoginActivity. The email and otp
 * fields carry state between steps, so updatePassword depends on both having been set earlier. The
 * dialog views and the timer exist only after an OTP has been sent.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.ForgotPasswordViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    EditText et_email, et_password, et_confirm_password, otp1, otp2, otp3, otp4;
    LinearLayout ll_send_otp, ll_update_password, linearpass, linearmail, ll_verify_otp;
    ProgressBar progress_bar;
    /**
     * email is captured when an OTP is requested, and otp when verification is tapped. Both values
     * are reused by the later update request.
     */
    String email, otp;
    TextView resendntn1;
    /**
     * Set to false when the countdown starts and to true when it finishes.
     */
    private boolean ResendEnabled = false;
    /**
     * The countdown length in seconds. startCountDownTimer multiplies it by 1000, so 60 becomes
     * 60000 ms.
     */
    private int resendTime = 60;
    /**
     * The index of the OTP box that received focus most recently. The text watcher moves it
     * 0→1→2→3 and never goes past 3.
     */
    private int selectedETPositon = 0;
    ImageView img_password, img_confirm_password;
    private boolean passwordShowing = false, confirmShowing = false;
    ForgotPasswordViewModel forgotPasswordViewModel;
    Dialog dialog;
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        initialization();
    }

    private void initialization() {
        ll_send_otp = findViewById(R.id.ll_send_otp);
        ll_update_password = findViewById(R.id.ll_update_password);
        img_password = findViewById(R.id.img_password);
        img_confirm_password = findViewById(R.id.img_confirm_password);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        et_email = findViewById(R.id.et_email);
        linearpass = findViewById(R.id.linearpass);
        linearmail = findViewById(R.id.leanearmail);
        progress_bar = findViewById(R.id.progress_bar);
        ll_send_otp.setOnClickListener(this);
        ll_update_password.setOnClickListener(this);
        img_password.setOnClickListener(this);
        img_confirm_password.setOnClickListener(this);

        forgotPasswordViewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);
    }

    /**
     * Called only after the server accepts the OTP request. Each call builds a new dialog, rebinds
     * the four boxes and the resend label, focuses the first box, and starts a fresh countdown
     * before the dialog is shown.
     */
    private void createDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_verification);
        // Context.getDrawable(int) requires API 21, so older devices keep the default window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setBackgroundDrawable(this.getDrawable(R.drawable.background));
        }
        // The window size is set after setContentView, so the dialog spans the screen width and is
        // only as tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and taps outside cannot close the dialog. It closes only through dismiss
        // after a successful verification.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        ll_verify_otp = dialog.findViewById(R.id.ll_verify_otp);
        otp1 = dialog.findViewById(R.id.otp1);
        otp2 = dialog.findViewById(R.id.otp2);
        otp3 = dialog.findViewById(R.id.otp3);
        otp4 = dialog.findViewById(R.id.otp4);
        resendntn1 = dialog.findViewById(R.id.resendntn1);

        // The verify button inside the dialog uses this activity's onClick, where its id selects
        // the ll_verify_otp case.
        ll_verify_otp.setOnClickListener(this);

        otp1.addTextChangedListener(textWatcher);
        otp2.addTextChangedListener(textWatcher);
        otp3.addTextChangedListener(textWatcher);
        otp4.addTextChangedListener(textWatcher);

        showKeyboard(otp1);
        startCountDownTimer();
        dialog.show();
    }


    private void showKeyboard(EditText otpEt) {
        otpEt.requestFocus();

        // Focus is requested first, so SHOW_IMPLICIT applies to the box that now has input focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(otpEt, InputMethodManager.SHOW_IMPLICIT);
    }

    private void startCountDownTimer() {
        ResendEnabled = false;
        // 60 × 1000 = 60000 ms in total, with onTick called about once every 1000 ms.
        countDownTimer = new CountDownTimer(resendTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the time left as m:ss. For example, 59000 ms gives 59000/60000 = 0
                // minutes and 59000/1000 % 60 = 59 seconds, shown as "0:59".
                resendntn1.setText(String.format("%d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
            }

            @Override
            public void onFinish() {
                ResendEnabled = true;
                // When the countdown ends, the timer text is replaced by the resend label.
                resendntn1.setText(R.string.resend_code);
            }
        }.start();
    }

    // Moves focus to the next OTP box once a digit has been entered
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // afterTextChanged fires on every edit in any of the four boxes. Only non-empty
            // content moves focus, so deleting a digit leaves focus where it is. Each move goes to
            // the next box by position rather than by which box changed, and after the fourth box
            // nothing further happens.
            if (editable.length() > 0) {
                if (selectedETPositon == 0) {
                    selectedETPositon = 1;
                    showKeyboard(otp2);
                } else if (selectedETPositon == 1) {
                    selectedETPositon = 2;
                    showKeyboard(otp3);
                } else if (selectedETPositon == 2) {
                    selectedETPositon = 3;
                    showKeyboard(otp4);
                }
            }
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_confirm_password:
                // Same show/hide toggle as the password icon below, but for the confirmation field
                // and its own flag.
                if (confirmShowing) {
                    confirmShowing = false;
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_confirm_password.setImageResource(R.drawable.passwor_hide_ic);
                } else {
                    confirmShowing = true;
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_confirm_password.setImageResource(R.drawable.password_show_ic);
                }
                // Keeps the cursor at the end of the text after the input type changes.
                et_confirm_password.setSelection(et_confirm_password.length());
                break;
            case R.id.img_password:
                if (passwordShowing) {
                    passwordShowing = false;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_password.setImageResource(R.drawable.passwor_hide_ic);
                } else {
                    passwordShowing = true;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_password.setImageResource(R.drawable.password_show_ic);
                }
                et_password.setSelection(et_password.length());
                break;
            case R.id.ll_send_otp:
                // Stored in the field rather than a local variable because verifyOTP and
                // updatePassword read it later.
                email = et_email.getText().toString().trim();
                if (!email.equals("")) {
                    if (Utils.isNetworkConnected(this)) {
                        progress_bar.setVisibility(View.VISIBLE);
                        sendOTP(email);
                    } else
                        DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                } else
                    DynamicToast.makeError(this, getString(R.string.fields_cannot_be_empty)).show();
                break;
            case R.id.ll_update_password:
                String new_password = et_password.getText().toString().trim();
                String confirm_password = et_confirm_password.getText().toString().trim();
                // Requires both fields to be filled and equal, then a network connection, before
                // the update is sent. Each failure shows its own toast.
                if (!new_password.equals("") && !confirm_password.equals("")) {
                    if (new_password.equals(confirm_password)) {
                        if (Utils.isNetworkConnected(this)) {
                            progress_bar.setVisibility(View.VISIBLE);
                            // confirm_password equals new_password at this point, so either value
                            // could be sent. The email and otp come from the earlier steps.
                            updatePassword(email, otp, confirm_password);
                        } else
                            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                    } else
                        DynamicToast.makeWarning(this, getString(R.string.new_password_confirm_password)).show();
                } else
                    DynamicToast.makeError(this, getString(R.string.fields_cannot_be_empty)).show();
                break;
            case R.id.ll_verify_otp:
                String otp_1 = otp1.getText().toString().trim();
                String otp_2 = otp2.getText().toString().trim();
                String otp_3 = otp3.getText().toString().trim();
                String otp_4 = otp4.getText().toString().trim();

                // The digits are joined in box order before the emptiness check. For example,
                // "1","2","3","4" becomes "1234".
                otp = otp_1 + otp_2 + otp_3 + otp_4;
                // The request is sent only when all four boxes hold text and the network is
                // available.
                if (!otp_1.equals("") && !otp_2.equals("") && !otp_3.equals("") && !otp_4.equals("")) {
                    if (Utils.isNetworkConnected(this)) {
                        progress_bar.setVisibility(View.VISIBLE);
                        verifyOTP(email, otp);
                    } else
                        DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                } else
                    DynamicToast.makeError(this, getString(R.string.fields_cannot_be_empty)).show();
                break;
        }
    }

    /**
     * countDownTimer stays null if no OTP was ever sent, which is why onDestroy checks for null.
     */
    @Override
    protected void onDestroy() {
        // The resend countdown only updates this screen's dialog.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void sendOTP(String email) {
        // The observer is tied to this activity's lifecycle and first hides the progress bar that
        // onClick showed.
        forgotPasswordViewModel.sendOTP(email).observe(this, forgotPasswordResponse -> {
            progress_bar.setVisibility(View.GONE);
            if (forgotPasswordResponse != null) {
                String status = forgotPasswordResponse.getStatus();
                String message = forgotPasswordResponse.getMessage();
                if (status.equals(AppConstant.SUCCESS)) {
                    DynamicToast.makeSuccess(this, getString(R.string.otp_sent)).show();
                    // The dialog opens only after the server reports success, which also starts
                    // the resend countdown.
                    createDialog();
                } else
                    DynamicToast.makeWarning(this, message).show();
            } else {
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    private void verifyOTP(String email, String otp) {
        forgotPasswordViewModel.verifyOTP(email, otp).observe(this, forgotPasswordResponse -> {
            progress_bar.setVisibility(View.GONE);
            if (forgotPasswordResponse != null) {
                String status = forgotPasswordResponse.getStatus();
                String message = forgotPasswordResponse.getMessage();
                if (status.equals(AppConstant.SUCCESS)) {
                    DynamicToast.makeSuccess(this, getString(R.string.otp_verified)).show();
                    // The dialog is dismissed and the timer cancelled so it stops updating the
                    // label. Swapping the sections then makes ll_update_password reachable for the
                    // final step.
                    dialog.dismiss();
                    countDownTimer.cancel();
                    linearmail.setVisibility(View.GONE);
                    linearpass.setVisibility(View.VISIBLE);
                } else
                    DynamicToast.makeWarning(this, message).show();
            } else {
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    private void updatePassword(String email, String otp, String confirm_password) {
        // Sends the email and OTP captured in earlier steps together with the confirmed new
        // password.
        forgotPasswordViewModel.updatePassword(email, otp, confirm_password).observe(this, forgotPasswordResponse -> {
            progress_bar.setVisibility(View.GONE);
            if (forgotPasswordResponse != null) {
                String status = forgotPasswordResponse.getStatus();
                String message = forgotPasswordResponse.getMessage();
                if (status.equals(AppConstant.SUCCESS)) {
                    DynamicToast.makeSuccess(this, message).show();
                    // On success LoginActivity opens so the user can sign in with the new
                    // password.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else
                    DynamicToast.makeWarning(this, message).show();
            } else {
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }
}
