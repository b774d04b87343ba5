package com.zendemex.sterlingwilson.view.fragment;

import static com.zendemex.sterlingwilson.Screens.list;
import static com.zendemex.sterlingwilson.Screens.row;
import static com.zendemex.sterlingwilson.Screens.tap;
import static com.zendemex.sterlingwilson.Screens.text;
import static com.zendemex.sterlingwilson.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


public class JobFragmentTest extends StandInTest {

    private MainActivity main;

    /**
     * Sets the job flag to "1" before MainActivity is built, so the activity opens on the job
     * list, as the first test asserts. The returned details let a test expire the token or read
     * what each level saved.
     */
    private UserDetails openJobs() {
        UserDetails user = signIn();
        user.setJob_flag("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return user;
    }

    /**
     * Taps the back arrow of the fragment on top and checks which fragment is on top afterwards.
     */
    private void back(Class<? extends Fragment> shown) {
        tap(top(main).getView().findViewById(R.id.img_back));
        assertEquals(shown, top(main).getClass());
    }

    private View noData() {
        return top(main).getView().findViewById(R.id.img_no_data);
    }

    /** The rows the shown list has on screen, once the main looper has run a frame. */
    private int shownRows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) top(main).getView().findViewById(R.id.recyclerView)).getChildCount();
    }

    /** A pull on the shown list that the stand-in answers with an error: no earlier row stays on screen. */
    private void pullFails(Class<? extends Fragment> shown) {
        // Confirms that the expected list is on top, because the cast on the next line calls
        // whichever fragment is shown.
        assertEquals(shown, top(main).getClass());
        ((SwipeRefreshLayout.OnRefreshListener) top(main)).onRefresh();
        list(main, 0);
        assertEquals(0, shownRows());
    }

    /**
     * Pulls the list and takes the step that leaves it before the stand-in, now down, has failed the
     * pull; the list then shown reports its own failed load, and the one left reports nothing.
     */
    private void leaveBeforeTheReply(Fragment list, Runnable leave) {
        // Clears earlier toasts, so a toast left by a previous step cannot satisfy the wait for
        // the internal error text.
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        leave.run();
        waitFor(() -> main.getString(R.string.internal_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row's status badge: its text and the drawable behind it. */
    private static String badge(View row) {
        // Joins the status text and the background's resource entry name, giving for example
        // "Pending/status_pending_bg".
        int bg = shadowOf(row.findViewById(R.id.ll_status_bg).getBackground()).getCreatedFromResId();
        return text(row, R.id.tv_status) + "/" + row.getResources().getResourceEntryName(bg);
    }

    @Test
    public void listsTheJobsAndPullReloadsThem() {
        openJobs();
        assertEquals(JobFragment.class, top(main).getClass());
        RecyclerView jobs = list(main, 2);
        View first = row(jobs, 0);
        assertEquals("Chiller plant maintenance CJ-2024-101 2025-03-31", text(first, R.id.tv_job_title) + " "
                + text(first, R.id.tv_job_number) + " " + text(first, R.id.tv_due_on));
        assertEquals("DG set service", text(row(jobs, 1), R.id.tv_job_title));
        assertEquals(View.GONE, noData().getVisibility());

        // trainee has no jobs: after signing in as trainee, a pull shows the no-data picture
        signIn("trainee", "trainee123");
        ((JobFragment) top(main)).onRefresh();
        list(main, 0);
        assertEquals(View.VISIBLE, noData().getVisibility());
        assertEquals(0, shownRows());
    }

    @Test
    public void aJobOpensItsPPMsWithABadgePerStatus() {
        UserDetails user = openJobs();
        tap(row(list(main, 2), 0).findViewById(R.id.btdueon));
        assertEquals(PPMFragment.class, top(main).getClass());
        // Opening the PPMs stored the tapped job's id, number, title and frequency in UserDetails,
        // and the job flag is still "1".
        assertEquals("101 CJ-2024-101 Chiller plant maintenance Monthly 1", user.getJob_id() + " " + user.getJob_no()
                + " " + user.getJob_title() + " " + user.getFrequency() + " " + user.getJob_flag());
        assertEquals("CJ-2024-101 Monthly", text(top(main).getView(), R.id.tv_job_number) + " "
                + text(top(main).getView(), R.id.tv_frequency));

        RecyclerView ppms = list(main, 5);
        // The expected badge for each row, in list order; each status text pairs with its own
        // background drawable.
        String[] badges = {"Completed/status_completed_bg", "In Complete/status_rejected_bg",
                "On Going/status_approved_bg", "Pending/status_pending_bg", "Up Coming/status_cancelled_bg"};
        for (int i = 0; i < 5; i++) assertEquals(badges[i], badge(row(ppms, i)));
        assertEquals("2024-08-01 2024-08-31", text(row(ppms, 4), R.id.tv_start_date) + " " + text(row(ppms, 4), R.id.tv_end_date));

        tap(row(ppms, 4)); // Up Coming
        // Tapping an upcoming PPM opens nothing, so the PPM list stays on top.
        assertEquals(PPMFragment.class, top(main).getClass());
        back(JobFragment.class);
        list(main, 2);
    }

    @Test
    public void aPPMOpensTheAssetsAnAssetItsChecklistsAndBackGoesUp() {
        UserDetails user = openJobs();
        tap(row(list(main, 2), 0).findViewById(R.id.btdueon));
        tap(row(list(main, 5), 0));
        assertEquals(AssetFragment.class, top(main).getClass());
        View asset = row(list(main, 2), 0);
        assertEquals("Chiller Unit 1 HVAC Chillers", text(asset, R.id.tv_asset_title) + " "
                + text(asset, R.id.tv_asset_group_name) + " " + text(asset, R.id.tv_asset_sub_group_name));

        tap(asset);
        assertEquals(ChecklistFragment.class, top(main).getClass());
        // Opening the checklists saved asset 201 and moved the job flag to "3".
        assertEquals("201 3", user.getAsset_id() + " " + user.getJob_flag());
        RecyclerView checklists = list(main, 2);
        assertEquals("Monthly chiller inspection Check pressures and oil before restart Pending/status_pending_bg",
                text(row(checklists, 0), R.id.tv_checklist) + " " + text(row(checklists, 0), R.id.tv_description)
                        + " " + badge(row(checklists, 0)));
        assertEquals("NA Completed/status_completed_bg", text(row(checklists, 1), R.id.tv_description) + " "
                + badge(row(checklists, 1)));

        // Each back step shows the parent level again, and its list is read again with the same
        // row count as before, until the job list is reached.
        back(AssetFragment.class);
        list(main, 2);
        back(PPMFragment.class);
        list(main, 5);
        back(JobFragment.class);
    }

    @Test
    public void ticketsListTheSameJobsAndBackGoesUpFromThere() {
        UserDetails user = openJobs();
        shadowOf(main).clickMenuItem(R.id.menu_tickets);
        // Waits until the tickets fragment is on top before reading its list.
        waitFor(() -> top(main) instanceof TicketsFragment);
        RecyclerView tickets = list(main, 2);
        assertEquals("DG set service CJ-2024-102 2025-05-31", text(row(tickets, 1), R.id.tv_job_title) + " "
                + text(row(tickets, 1), R.id.tv_job_number) + " " + text(row(tickets, 1), R.id.tv_due_on));

        tap(row(tickets, 1).findViewById(R.id.btdueon));
        assertEquals(PPMFragment.class, top(main).getClass());
        assertEquals("102 CJ-2024-102 DG set service Quarterly", user.getJob_id() + " " + user.getJob_no()
                + " " + user.getJob_title() + " " + user.getFrequency());
        // Ticket job 102 opens two PPMs; the first PPM has one asset, and that asset has one
        // checklist.
        tap(row(list(main, 2), 0));
        tap(row(list(main, 1), 0));
        assertEquals("DG set weekly check", text(row(list(main, 1), 0), R.id.tv_checklist));

        back(AssetFragment.class);
        list(main, 1);
        back(PPMFragment.class);
        list(main, 2);
        back(JobFragment.class);
    }

    @Test
    public void anErrorReplyShowsTheServersMessageOrNoData() {
        UserDetails user = openJobs();
        View job = row(list(main, 2), 0);
        user.setAuth_token("expired");
        tap(job.findViewById(R.id.btdueon));
        waitFor(() -> "Invalid token, please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        list(main, 0);
        // Going back reloads the job list with the same expired token, so that load fails and the
        // no-data picture appears.
        back(JobFragment.class);
        waitFor(() -> noData().getVisibility() == View.VISIBLE);
    }

    @Test
    public void anErrorOnAPullTakesTheEarlierRowsOffEachList() {
        UserDetails user = openJobs();
        tap(row(list(main, 2), 0).findViewById(R.id.btdueon));
        tap(row(list(main, 5), 0));
        tap(row(list(main, 2), 0));
        // The checklist list loads before the token is expired, so each pull below starts from
        // rows already on screen.
        list(main, 2);
        user.setAuth_token("expired");
        pullFails(ChecklistFragment.class);
        main.onBackPressed();
        pullFails(AssetFragment.class);
        main.onBackPressed();
        pullFails(PPMFragment.class);

        // A fresh sign-in gives a working token, so the tickets list can load its two rows before
        // its token is expired in turn.
        signIn();
        shadowOf(main).clickMenuItem(R.id.menu_tickets);
        waitFor(() -> top(main) instanceof TicketsFragment);
        list(main, 2);
        user.setAuth_token("expired");
        pullFails(TicketsFragment.class);
    }

    @Test
    public void aListLeftBeforeItsReplyCameIsNoLongerAnswered() {
        openJobs();
        Fragment jobs = top(main);
        tap(row(list(main, 2), 0).findViewById(R.id.btdueon));
        tap(row(list(main, 5), 0));
        tap(row(list(main, 2), 0));
        list(main, 2);
        stopBackend();
        // Steps up one level and pulls the list now shown, so the next call starts with a load of
        // its own still pending.
        Runnable backAndPull = () -> {
            main.onBackPressed();
            ((SwipeRefreshLayout.OnRefreshListener) top(main)).onRefresh();
        };
        leaveBeforeTheReply(top(main), backAndPull); // checklists -> assets
        leaveBeforeTheReply(top(main), backAndPull); // assets -> PPMs
        // The job list kept from the start is pulled and then replaced by tickets; the last call
        // pulls the tickets list and selects the same menu item again.
        leaveBeforeTheReply(jobs, () -> shadowOf(main).clickMenuItem(R.id.menu_tickets));
        leaveBeforeTheReply(top(main), () -> shadowOf(main).clickMenuItem(R.id.menu_tickets));
    }
}
