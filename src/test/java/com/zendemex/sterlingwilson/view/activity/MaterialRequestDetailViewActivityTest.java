/*
 * Drives the material request detail screen under Robolectric, starting from the request list that
 * openList builds. tap clicks a list row, builds the detail activity from the intent the list
 * started and waits until the track id is filled in, so callers only see a loaded screen. The
 * first test checks a pending request's fields, its product rows, the step tracker that toggles,
 * and the Yes/No cancel dialog. It then follows the cancel back to the list and reopens the detail
 * to see the cancelled state. The second test checks that an issued request hides cancel and lays
 * out all four steps.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.view.activity.MaterialRequestActivityTest.background;
import static com.zendemex.sterlingwilson.view.activity.MaterialRequestActivityTest.openList;
import static com.zendemex.sterlingwilson.view.activity.MaterialRequestActivityTest.row;
import static com.zendemex.sterlingwilson.view.activity.SparePartsRequestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MaterialRequestDetailViewActivityTest extends StandInTest {

    /** Taps the list's row at position and opens the detail it starts, once loaded. */
    private static MaterialRequestDetailViewActivity tap(MaterialRequestActivity list, int position) {
        // The click does not show the detail directly; it starts an activity, and nextStarted
        // hands that intent to buildActivity so the detail receives whatever extras the list put
        // on it.
        row(list, position).findViewById(R.id.cv_view).performClick();
        MaterialRequestDetailViewActivity detail = Robolectric.buildActivity(MaterialRequestDetailViewActivity.class,
                nextStarted(list)).setup().get();
        // The detail fills its fields asynchronously; returning earlier would let callers read
        // empty views, so waitFor polls until tv_track_id is non-empty.
        waitFor(() -> text(detail.findViewById(R.id.tv_track_id)).length() > 0);
        return detail;
    }

    /**
     * Collects the labels of the step tracker in child order, skipping every child that is not a
     * TextView, so a test can compare the laid-out steps as a plain list of strings.
     */
    private static List<String> steps(MaterialRequestDetailViewActivity detail) {
        ViewGroup stepView = detail.findViewById(R.id.step_view);
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < stepView.getChildCount(); i++)
            if (stepView.getChildAt(i) instanceof TextView) steps.add(text(stepView.getChildAt(i)));
        return steps;
    }

    @Test
    public void pendingRequestShowsItsDetailAndCancels() {
        signIn();
        // Row 0 of the list is the pending request SPR-0002; the issued test below uses row 1.
        MaterialRequestDetailViewActivity detail = tap(openList(null), 0);
        assertEquals("SPR-0002", text(detail.findViewById(R.id.tv_track_id)));
        assertEquals("Cable for cooling tower", text(detail.findViewById(R.id.tv_title)));
        assertEquals("10 June 2024", text(detail.findViewById(R.id.tv_date)));
        assertEquals("Approval Pending", text(detail.findViewById(R.id.tv_status)));
        // getCreatedFromResId reports which drawable resource built the background, which is how
        // the test tells the pending colour from the cancelled or completed one.
        assertEquals(R.drawable.status_pending_bg, shadowOf(detail.findViewById(R.id.ll_status_bg).getBackground()).getCreatedFromResId());

        RecyclerView products = detail.findViewById(R.id.recyclerView);
        // Idling the main looper lets the RecyclerView lay out and bind its rows; before that
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, products.getAdapter().getItemCount());
        View first = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Copper cable 4 sq mm (m)", text(first.findViewById(R.id.tv_product_title)));
        assertEquals("Electrical", text(first.findViewById(R.id.tv_category_name)));
        assertEquals("Cables", text(first.findViewById(R.id.tv_sub_category_name)));
        assertEquals("20", text(first.findViewById(R.id.tv_quantity)));

        // the tracker toggles; a pending request lays out the four approval steps
        View stepView = detail.findViewById(R.id.step_view);
        // The first click on tv_product_track shows the tracker and the second hides it again, as
        // the asserts after each click check.
        detail.findViewById(R.id.tv_product_track).performClick();
        assertEquals(View.VISIBLE, stepView.getVisibility());
        assertEquals(List.of("Approval Pending", "Approved By RSDH / ASDH", "Approved By RH", "Issued"), steps(detail));
        detail.findViewById(R.id.tv_product_track).performClick();
        assertEquals(View.GONE, stepView.getVisibility());

        // cancel asks Yes/No; No keeps the request
        View cancel = detail.findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // BUTTON_NEGATIVE is the No button; it only dismisses the dialog.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        // After No nothing has been started, so the screen has not moved on to the list.
        assertEquals(null, nextStarted(detail));

        // Yes cancels at the stand-in and reopens the list, where it reads as cancelled
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes sends the cancel; idling lets the progress dialog come up before its success view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View success = ShadowDialog.getLatestDialog().findViewById(R.id.success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        // Advancing the clock 2000 ms runs the delayed step after success, which starts the list
        // again; nextStarted then holds that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MaterialRequestActivity list = openList(nextStarted(detail));
        assertEquals("Request Cancelled", text(row(list, 0).findViewById(R.id.tv_status)));
        assertEquals(R.drawable.status_cancelled_bg, background(row(list, 0)));

        // Reopening the same row checks that the detail reads the new status: cancel is hidden and
        // the tracker shrinks to two steps.
        MaterialRequestDetailViewActivity again = tap(list, 0);
        assertEquals(View.GONE, again.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(List.of("Approval Pending", "Request Cancelled"), steps(again));
    }

    @Test
    public void issuedRequestHasNoCancelAndAllStepsLaidOut() {
        signIn();
        // Row 1 of the list is the issued request.
        MaterialRequestDetailViewActivity detail = tap(openList(null), 1);
        assertEquals("Issued", text(detail.findViewById(R.id.tv_status)));
        assertEquals(R.drawable.status_completed_bg, shadowOf(detail.findViewById(R.id.ll_status_bg).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(List.of("Approval Pending", "Approved By RSDH / ASDH", "Approved By RH", "Issued"), steps(detail));
    }
}
