/*
 * Lets a signed-in user replace their password. The old, new and confirmation entries are checked
 * on the device, then sent with the stored auth token to ChangePasswordViewModel, whose LiveData
 * result decides which toast appears and whether MainActivity opens. Two eye icons switch the new
 * and confirmation fields between masked and plain text, each tracked by its own boolean. onCreate
 * must call initialization after setContentView, because findViewById only finds views once the
 * layout is inflated.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.ChangePasswordViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_old_password, et_confirm_password, et_password;
    private ImageView img_pass_icon, img_confirm_pass_icon;
    private LinearLayout ll_submit;
    /**
     * Each flag is true while its field shows plain text. Both start false to match a masked
     * field, and onClick flips the matching flag on every tap.
     */
    private boolean passwordShowing = false, confirmShowing = false;
    private ProgressBar progress_bar;
    private UserDetails userDetails;
    ChangePasswordViewModel changePasswordViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initialization();

    }

    private void initialization() {

        et_confirm_password = findViewById(R.id.et_confirm_password);
        et_password = findViewById(R.id.et_password);
        et_old_password = findViewById(R.id.et_old_password);
        img_pass_icon = findViewById(R.id.img_pass_icon);
        img_confirm_pass_icon = findViewById(R.id.img_confirm_pass_icon);
        ll_submit = findViewById(R.id.ll_submit);
        progress_bar = findViewById(R.id.progress_bar);
        // UserDetails supplies the auth token that submitData sends with the change request.
        userDetails = new UserDetails(this);

        img_pass_icon.setOnClickListener(this);
        img_confirm_pass_icon.setOnClickListener(this);
        ll_submit.setOnClickListener(this);

        // A ViewModelProvider scoped to this activity returns the same view model instance after a
        // configuration change.
        changePasswordViewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_confirm_pass_icon:
                if (confirmShowing) {
                    confirmShowing = false;
                    // TYPE_CLASS_TEXT combined with the password variation masks the characters,
                    // and the visible-password variation in the else branch shows them.
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_confirm_pass_icon.setImageResource(R.drawable.passwor_hide_ic);
                } else {
                    confirmShowing = true;
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_confirm_pass_icon.setImageResource(R.drawable.password_show_ic);
                }
                // The cursor is placed after the last character so that typing after the input
                // type switch keeps appending at the end.
                et_confirm_password.setSelection(et_confirm_password.length());
                break;
            case R.id.img_pass_icon:
                if (passwordShowing) {
                    passwordShowing = false;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_pass_icon.setImageResource(R.drawable.passwor_hide_ic);
                } else {
                    passwordShowing = true;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_pass_icon.setImageResource(R.drawable.password_show_ic);
                }
                et_password.setSelection(et_password.length());
                break;
            case R.id.ll_submit:
                // Each value is trimmed, so an entry made only of spaces counts as empty.
                String old_password = et_old_password.getText().toString().trim();
                String new_password = et_password.getText().toString().trim();
                String confirm_password = et_confirm_password.getText().toString().trim();
                // Checks run in order: all three fields filled, new password equal to
                // confirmation, then network available. Only the first failing check shows a
                // toast, and the progress bar appears only when a request is actually sent.
                if (!old_password.equals("") && !new_password.equals("") && !confirm_password.equals("")) {
                    if (new_password.equals(confirm_password)) {
                        if (Utils.isNetworkConnected(this)) {
                            progress_bar.setVisibility(View.VISIBLE);
                            submitData(old_password, new_password, userDetails.getAuth_token());
                        } else
                            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                    } else
                        DynamicToast.makeWarning(this, getString(R.string.new_confirm_password)).show();
                } else
                    DynamicToast.makeError(this, getString(R.string.fields_cannot_be_empty)).show();
                break;
        }
    }

    private void submitData(String old_password, String new_password, String auth_token) {
        // Each tap on submit subscribes a new observer tied to this activity's lifecycle. The
        // lambda runs when the LiveData delivers a response, and it hides the progress bar first.
        changePasswordViewModel.changePassword(old_password, new_password, auth_token).observe(this, changePasswordResponse -> {
            progress_bar.setVisibility(View.GONE);
            // A null response is reported as an internal error rather than as a server message.
            if (changePasswordResponse != null) {
                String status = changePasswordResponse.getStatus();
                String message = changePasswordResponse.getMessage();
                System.out.println("eyifywrv " + message);
                if (status.equals(AppConstant.SUCCESS)) {
                    DynamicToast.makeSuccess(this, message).show();
                    // On success MainActivity opens on top of this screen.
                    Intent main_intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(main_intent);
                } else {
                    // The server code "error_password_verify" is replaced with readable text, and
                    // any other failure message is shown exactly as received.
                    if (message.equals("error_password_verify")) {
                        DynamicToast.makeWarning(this, "Old Password Doesn't Verified").show();
                    } else {
                        DynamicToast.makeWarning(this, message).show();

                    }
                }
            } else {
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }
}
