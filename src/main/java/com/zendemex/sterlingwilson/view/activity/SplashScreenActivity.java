/*
 * Shows the splash layout, then after 2000 ms opens the main screen if a stored auth token is
 * present, or the login screen if the stored token is empty. The splash is finished in both cases,
 * so back does not return to it. UserDetails is created in initialization before runSplash
 * schedules the delayed check that reads it.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

public class SplashScreenActivity extends AppCompatActivity {
    Handler handler;
    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        initialization();
        runSplash();
    }

    private void initialization() {
        userDetails = new UserDetails(this);
    }

    private void runSplash() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!userDetails.getAuth_token().equals("")) {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                    finish();
                }
            }
        },2000);
    }
}
