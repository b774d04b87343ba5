/*
 * Checks which fragment MainActivity shows first for each stored job flag, and what its navigation
 * menu does. openWithFlag writes the flag to UserDetails before building the activity, so the new
 * activity reads it at creation. Menu items are clicked through the activity's shadow and started
 * screens are read with nextStarted.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.Screens.row;
import static com.zendemex.sterlingwilson.Screens.text;
import static com.zendemex.sterlingwilson.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.HomeFragment;
import com.zendemex.sterlingwilson.view.fragment.JobFragment;
import com.zendemex.sterlingwilson.view.fragment.JobListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends StandInTest {

    private MainActivity openWithFlag(String flag) {
        new UserDetails(RuntimeEnvironment.getApplication()).setJob_flag(flag);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensJobsWhileInTheJobFlowElseHome() {
        signIn();
        // Flags "1", "2" and "3" each give JobFragment; the flag is passed as the assertion
        // message, so a failure names it.
        for (String flag : new String[]{"1", "2", "3"}) assertEquals(flag, JobFragment.class, top(openWithFlag(flag)).getClass());
        assertEquals(HomeFragment.class, top(openWithFlag("-1")).getClass());
    }

    @Test
    public void menuShowsTheJobListAndOpensTicketChecklistAndChangePassword() {
        // This test does not sign in; the job list rows it checks come from the job_list_items
        // resource array.
        MainActivity main = openWithFlag("-1");
        shadowOf(main).clickMenuItem(R.id.menu_job_list);
        waitFor(() -> top(main) instanceof JobListFragment);
        RecyclerView rows = top(main).getView().findViewById(R.id.Joblistrecycler);
        String[] items = main.getResources().getStringArray(R.array.job_list_items);
        assertEquals(items.length, rows.getAdapter().getItemCount());
        // Row i must show items[i], so order matters as well as count.
        for (int i = 0; i < items.length; i++) assertEquals(items[i], text(row(rows, i), R.id.tv_item));

        shadowOf(main).clickMenuItem(R.id.menu_ticket_checklist);
        assertEquals(TicketChecklistActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Builds the started ticket checklist screen once, so only that it starts up is checked,
        // not its content.
        Robolectric.buildActivity(TicketChecklistActivity.class).setup();
        shadowOf(main).clickMenuItem(R.id.menu_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
