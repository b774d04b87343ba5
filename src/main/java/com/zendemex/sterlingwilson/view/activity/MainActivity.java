/*
 * Chooses the opening fragment once, in onCreate, from the stored job_flag. Menu items then either
 * swap the fragment in the one container or start a separate activity. Sign out clears the stored
 * session, opens LoginActivity and finishes this activity, so back does not return here.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.HomeFragment;
import com.zendemex.sterlingwilson.view.fragment.JobFragment;
import com.zendemex.sterlingwilson.view.fragment.JobListFragment;
import com.zendemex.sterlingwilson.view.fragment.TicketsFragment;

/**
 * Hosts the fragments in R.id.fragment_container_view_tag. It opens on JobFragment while the user
 * is in the job flow (job_flag "1", "2" or "3"), else on HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initialization();
    }

    private void initialization() {
        userDetails = new UserDetails(this);
        String job_flag = userDetails.getJob_flag();
        // getJob_flag() must not return null, since equals is called on it. Any value outside "1"
        // to "3", such as "4", opens HomeFragment.
        if (job_flag.equals("1") || job_flag.equals("2") || job_flag.equals("3")) {
            showFragment(new JobFragment());
        } else {
            showFragment(new HomeFragment());
        }
    }

    /**
     * replace removes the fragments currently added to this container before adding the new one.
     * commit() is asynchronous, so the fragment appears once the main thread runs the transaction.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_view_tag, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each choice builds a new fragment instance, so nothing from an earlier instance of
            // the same screen carries over.
            case R.id.menu_tickets:
                showFragment(new TicketsFragment());
                return true;
            case R.id.menu_job_list:
                showFragment(new JobListFragment());
                return true;
            case R.id.menu_ticket_checklist:
                // These screens open on top of this activity, which stays underneath, so back
                // returns here.
                startActivity(new Intent(this, TicketChecklistActivity.class));
                return true;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            case R.id.menu_sign_out:
                // Clears the stored session, so the splash screen opens sign in next time too.
                userDetails.removeUser();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return true;
        }
        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
