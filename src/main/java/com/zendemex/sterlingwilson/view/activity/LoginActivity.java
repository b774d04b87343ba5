/*
 * Signs a user in and can remember the entered credentials. After local checks, the username and
 * password go to LoginViewModel. On success, the returned user's profile fields, including the
 * auth token, are copied into UserDetails and MainActivity opens. A remember checkbox controls
 * entries in the private "prefs" file. managePrefs runs on every text change in either field and
 * on every checkbox toggle, so the stored values follow the fields as they change. Saved values
 * are loaded into the fields before the listeners are attached.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.LoginViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private LinearLayout btn_login;
    private EditText et_username, et_password;
    private ImageView password_show_hide;
    private boolean passwordShowing = false;
    private TextView tv_forgot_password;
    private ProgressBar progressBar;
    private LoginViewModel loginViewModel;
    UserDetails userDetails;
    CheckBox checkbox;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * The name of the preferences file and the keys used inside it, shared by initialization and
     * managePrefs.
     */
    private static final String PREF_NAME = "prefs";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASS = "password";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initialization();


    }

    private void initialization() {
        btn_login = findViewById(R.id.btn_login);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        password_show_hide = findViewById(R.id.password_show_hide);
        et_password = findViewById(R.id.et_password);
        et_username = findViewById(R.id.et_username);
        checkbox = findViewById(R.id.checkbox);

        btn_login.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        password_show_hide.setOnClickListener(this);

        checkbox.setOnCheckedChangeListener(this);

        progressBar = findViewById(R.id.progress_bar);

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        userDetails = new UserDetails(this);

        // One Editor is created here and reused by every managePrefs call. apply writes the
        // changes in the background.
        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //get data from sharedPreference
        et_username.setText(sharedPreferences.getString(KEY_USERNAME, ""));  // getting String
        et_password.setText(sharedPreferences.getString(KEY_PASS, ""));  // getting String

        et_username.addTextChangedListener(this);
        et_password.addTextChangedListener(this);

        // If this changes the checkbox state, the listener registered above runs managePrefs,
        // which writes back the values just restored.
        checkbox.setChecked(sharedPreferences.getBoolean(KEY_REMEMBER, false));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                String userName = et_username.getText().toString().trim();
                String userPassword = et_password.getText().toString().trim();
                // The trimmed username and password must both be non-empty and the network
                // available before the progress bar appears and the request is sent.
                if (!userName.equals("") && !userPassword.equals("")) {
                    if (Utils.isNetworkConnected(this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        login(userName, userPassword);
                    } else
                        DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
                } else {
                    DynamicToast.makeError(this, getString(R.string.fields_cannot_be_empty)).show();
                }
                break;
            case R.id.password_show_hide:
                if (passwordShowing) {
                    passwordShowing = false;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password_show_hide.setImageResource(R.drawable.passwor_hide_ic);
                } else {
                    passwordShowing = true;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    password_show_hide.setImageResource(R.drawable.password_show_ic);
                }
                // Keeps the cursor at the end of the password after the input type switch.
                et_password.setSelection(et_password.length());
                break;
            case R.id.tv_forgot_password:
                // Opens the password reset flow on top of this screen.
                Intent forgot_password_intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                startActivity(forgot_password_intent);
                break;
        }
    }

    private void login(String userName, String userPassword) {
        // The observer is tied to this activity's lifecycle. It hides the progress bar before
        // handling the response.
        loginViewModel.doLogin(userName, userPassword).observe(this, loginResponse -> {
            progressBar.setVisibility(View.GONE);
            if (loginResponse != null) {
                String status = loginResponse.getStatus();
                String message = loginResponse.getMessage();
                if (status.equals(AppConstant.SUCCESS)) {
                    // Each profile field of the returned user is stored in UserDetails. The auth
                    // token saved here is the one ChangePasswordActivity later sends.
                    userDetails.setFirst_name(loginResponse.getUser().getFirst_name());
                    userDetails.setLast_name(loginResponse.getUser().getLast_name());
                    userDetails.setAuth_token(loginResponse.getUser().getAuth_token());
                    userDetails.setEmail(loginResponse.getUser().getEmail());
                    userDetails.setMobile(loginResponse.getUser().getMobile());
                    userDetails.setType(loginResponse.getUser().getType());
                    userDetails.setProfile_image(loginResponse.getUser().getProfile_image_link());
                    DynamicToast.makeSuccess(this, message).show();
                    Intent login_intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(login_intent);
                } else {
                    DynamicToast.makeWarning(this, message).show();
                }
            } else {
                // A null response is reported as an internal error instead of showing a server
                // message.
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every keystroke in either field, so while the box is checked the saved entries
        // track the text character by character.
        managePrefs();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        managePrefs();
        // store the name and pass in shared preference...
    }

    private void managePrefs() {
        // When checked, the current trimmed values and a true flag are written. When unchecked,
        // the flag is set to false and both entries are removed, so the next launch starts with
        // empty fields.
        if (checkbox.isChecked()) {
            editor.putString(KEY_USERNAME, et_username.getText().toString().trim());  // Storing string
            editor.putString(KEY_PASS, et_password.getText().toString().trim());  // Storing string
            editor.putBoolean(KEY_REMEMBER, true);  // Storing boolean - true/false
            editor.apply();  // commit changes
        } else {
            editor.putBoolean(KEY_REMEMBER, false);  // Storing boolean - true/false
            editor.remove(KEY_PASS);
            editor.remove(KEY_USERNAME);
            editor.apply();  // commit changes
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back behaviour, so both paths finish this activity and the ones
        // below it in the task.
        onBackPressed();
        finishAffinity();
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities beneath this one that share its affinity.
        finishAffinity();
        finish();
    }
}
