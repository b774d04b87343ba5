/*
 * Tests the material request list: opening it from Home's Indent tile, row content and status
 * colours, the empty state for a user with no requests, a reload after a cancel, and how a refresh
 * ends when the backend is down or there is no network. openList waits for the progress dialog to
 * close, row idles the looper and returns a laid-out row, and background gives the drawable
 * resource a row's status backdrop was made from.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.view.activity.SparePartsRequestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.repository.MaterialRequestRepository;
import com.zendemex.sterlingwilson.response.UpdateResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class MaterialRequestActivityTest extends StandInTest {

    /** The list as Home's Indent opens it, once its reply has arrived. */
    static MaterialRequestActivity openList(Intent intent) {
        MaterialRequestActivity list = Robolectric.buildActivity(MaterialRequestActivity.class, intent).setup().get();
        // Taken right after setup, so it is the dialog this screen showed; its closing marks the
        // reply, good or failed, as handled.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing()); // the progress dialog closes on the reply
        return list;
    }

    /** Row at position in the list's RecyclerView. */
    static View row(MaterialRequestActivity list, int position) {
        // Idling first lets pending layout run so the holder exists;
        // findViewHolderForAdapterPosition returns null for a row not laid out, which would throw
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    static int background(View row) {
        // Compares resource ids rather than drawable objects, so the test does not depend on how
        // drawables are loaded.
        return shadowOf(row.findViewById(R.id.ll_status_bg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void indentListsRequestsNewestFirst() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_indent).performClick();
        MaterialRequestActivity list = openList(nextStarted(main));
        // Two requests for the engineer, newest first: SPR-0002 above SPR-0001.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.img_no_data).getVisibility());

        View newest = row(list, 0);
        assertEquals("SPR-0002", text(newest.findViewById(R.id.tv_track_id)));
        assertEquals("Cable for cooling tower", text(newest.findViewById(R.id.tv_title)));
        // The newest request's description row shows the text "NA".
        assertEquals("NA", text(newest.findViewById(R.id.tv_description)));
        assertEquals("10 June 2024", text(newest.findViewById(R.id.tv_date)));
        assertEquals("Approval Pending", text(newest.findViewById(R.id.tv_status)));
        assertEquals(R.drawable.status_pending_bg, background(newest));

        View oldest = row(list, 1);
        assertEquals("SPR-0001", text(oldest.findViewById(R.id.tv_track_id)));
        assertEquals("Pump bearing is noisy", text(oldest.findViewById(R.id.tv_description)));
        assertEquals("02 May 2024", text(oldest.findViewById(R.id.tv_date)));
        assertEquals("Issued", text(oldest.findViewById(R.id.tv_status)));
        assertEquals(R.drawable.status_completed_bg, background(oldest));
    }

    @Test
    public void userWithoutRequestsSeesNoData() {
        signIn("trainee", "trainee123");
        // A null intent opens the screen without extras; "trainee" has no requests, so the no-data
        // image shows and the list is empty.
        MaterialRequestActivity list = openList(null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsInPlace() {
        UserDetails user = signIn();
        MaterialRequestActivity list = openList(null);
        HashMap<String, String> cancel = new HashMap<>();
        cancel.put("Authorization", "Bearer " + user.getAuth_token());
        // After the reload row 0 shows as cancelled, so id "2" is the newest request.
        cancel.put("request_id", "2");
        UpdateResponse cancelled = await(new MaterialRequestRepository().cancelMaterialRequest(cancel));
        assertEquals("success", cancelled.getStatus());

        list.onRefresh(); // what the swipe gesture calls
        waitFor(() -> "Request Cancelled".equals(text(row(list, 0).findViewById(R.id.tv_status))));
        // Still two rows: the cancel changes the status, not the number of requests.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(R.drawable.status_cancelled_bg, background(row(list, 0)));
    }

    @Test
    public void refreshOfflineOrWithoutReplyStopsTheSpinner() {
        signIn();
        stopBackend();
        // The backend is already stopped, yet openList returns, because the progress dialog closes
        // on the failed reply too.
        MaterialRequestActivity list = openList(null);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        ShadowToast.reset();
        swipe.setRefreshing(true); // as the swipe gesture does before it calls onRefresh
        list.onRefresh();
        // The failed reply shows internal_error and must also clear the spinner.
        waitFor(() -> list.getString(R.string.internal_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());

        // With no active network, onRefresh is expected to toast and clear the spinner before the
        // method returns: the toast is checked without waitFor.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        swipe.setRefreshing(true);
        list.onRefresh();
        assertEquals(list.getString(R.string.connect_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }
}
