/*
 * Tests the checklist detail screen: reaching it from MainActivity's lists, how tasks are grouped
 * into divisions and row types, submitting typed values, opening spare parts and coming back, and
 * error replies. open builds the screen from an intent and waits until its list has rows or a
 * toast appears, so later assertions see a handled reply. tasks flattens one division into a
 * single comparable string. The submit test then reloads the checklist list and reopens checklist
 * 301 to see the values were kept.
 */
package com.zendemex.sterlingwilson.view.activity;

import static com.zendemex.sterlingwilson.Screens.list;
import static com.zendemex.sterlingwilson.Screens.row;
import static com.zendemex.sterlingwilson.Screens.tap;
import static com.zendemex.sterlingwilson.Screens.text;
import static com.zendemex.sterlingwilson.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.view.fragment.ChecklistFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CheckListDetailActivityTest extends StandInTest {

    /**
     * Kept as a field so the test can tap further rows and read the fragment stack after
     * openChecklists has run.
     */
    private MainActivity main;

    /** Signed in, MainActivity walked down to the checklists of job 101's first asset. */
    private void openChecklists() {
        // Job flag "1" makes MainActivity open on JobFragment (see MainActivityTest), whose lists
        // the three taps below walk through.
        signIn().setJob_flag("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(row(list(main, 2), 0).findViewById(R.id.btdueon));
        tap(row(list(main, 5), 0));
        tap(row(list(main, 2), 0));
    }

    private static CheckListDetailActivity open(Intent intent) {
        ShadowToast.reset(); // an earlier toast must not pass for this screen's reply
        CheckListDetailActivity detail = Robolectric.buildActivity(CheckListDetailActivity.class, intent).setup().get();
        // Either outcome ends the wait: rows for a found checklist, a toast for an error reply
        // such as checklist 999. waitFor fails the test after 400 rounds of 20 ms, about 8
        // seconds.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    private static Intent checklist(String name, String id) {
        return new Intent().putExtra("checklist_name", name).putExtra("checklist_id", id);
    }

    /** The task rows of division i, each as "<shown row type>:<name>". */
    private static String tasks(RecyclerView divisions, int i) {
        RecyclerView tasks = row(divisions, i).findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder(text(row(divisions, i), R.id.tv_division));
        // The two arrays are parallel: index k pairs a row layout with its name view, and k + 1 is
        // the type number printed. A visible ll_type3 whose tv_task3 reads "Wear gloves and
        // goggles" appends " | 3:Wear gloves and goggles"; a row with several visible layouts adds
        // one entry per layout.
        int[] types = {R.id.ll_type1, R.id.ll_type2, R.id.ll_type3};
        int[] names = {R.id.tv_task, R.id.tv_task1, R.id.tv_task3};
        for (int t = 0; t < tasks.getAdapter().getItemCount(); t++)
            for (int k = 0; k < 3; k++)
                if (row(tasks, t).findViewById(types[k]).getVisibility() == View.VISIBLE)
                    out.append(" | ").append(k + 1).append(':').append(text(row(tasks, t), names[k]));
        return out.toString();
    }

    @Test
    public void showsTheTasksAndSubmitsTypedValuesWhichTheChecklistBadgeThenShows() {
        openChecklists();
        // Taken before the tap below, so it still refers to the checklist fragment whose onRefresh
        // is called after the submit.
        ChecklistFragment checklists = (ChecklistFragment) top(main);
        // This tap on the first checklist row starts CheckListDetailActivity; Robolectric only
        // records the intent, so open builds the activity from it by hand.
        tap(row(list(main, 2), 0));
        Intent started = nextStarted(main);
        assertEquals(CheckListDetailActivity.class.getName(), started.getComponent().getClassName());
        CheckListDetailActivity detail = open(started);
        assertEquals("Monthly chiller inspection", text(detail.getWindow().getDecorView(), R.id.tv_checklist));

        RecyclerView divisions = detail.findViewById(R.id.recyclerView);
        assertEquals("Safety | 1:Isolate the unit and lock out power | 3:Wear gloves and goggles", tasks(divisions, 0));
        assertEquals("Readings | 2:Refrigerant pressure (psi) | 2:Oil level (%) | 2:Supply water temperature (C)",
                tasks(divisions, 1));
        // The Readings division holds three type-2 tasks; only the first two get values, which
        // later makes the list show "Partially Completed".
        RecyclerView readings = row(divisions, 1).findViewById(R.id.recyclerView);
        ((EditText) row(readings, 0).findViewById(R.id.et_value)).setText("120");
        ((EditText) row(readings, 1).findViewById(R.id.et_value)).setText("80");

        tap(detail.findViewById(R.id.ll_submit));
        waitFor(() -> "Checklist submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by 2 s, so anything posted with a delay up to then has
        // run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(detail.isFinishing());

        // back on the list, a pull reloads it: two of the three values are filled
        checklists.onRefresh();
        waitFor(() -> text(row(list(main, 2), 0), R.id.tv_status).equals("Partially Completed"));
        CheckListDetailActivity again = open(checklist("Monthly chiller inspection", "301"));
        // Positions 2 to 4 are the three readings after the two Safety tasks at 0 and 1; the third
        // was left empty, so the joined text ends "80 " with an empty last value.
        assertEquals("120 80 ", again.taskArrayList.get(2).getValue() + " " + again.taskArrayList.get(3).getValue()
                + " " + again.taskArrayList.get(4).getValue());
    }

    @Test
    public void sparePartsOpenForThisChecklistAndTheirBackReturnsToIt() {
        signIn();
        // Built straight from an intent without walking MainActivity; only a signed-in user is
        // needed here.
        CheckListDetailActivity detail = open(checklist("Condenser cleaning", "302"));
        tap(detail.findViewById(R.id.ll_spare_parts));
        Intent parts = nextStarted(detail);
        assertEquals(SparePartsRequestActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals("Condenser cleaning 302", parts.getStringExtra("checklist_name") + " " + parts.getStringExtra("checklist_id"));

        SparePartsRequestActivity request = Robolectric.buildActivity(SparePartsRequestActivity.class, parts).setup().get();
        assertEquals("Condenser cleaning", text(request.getWindow().getDecorView(), R.id.tv_checklist));
        // Back starts the detail screen again rather than only finishing, so both extras are
        // checked on that intent too.
        tap(request.findViewById(R.id.img_back));
        Intent back = nextStarted(request);
        assertEquals(CheckListDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Condenser cleaning 302", back.getStringExtra("checklist_name") + " " + back.getStringExtra("checklist_id"));
        assertTrue(request.isFinishing());
    }

    @Test
    public void errorRepliesShowTheServersMessage() {
        signIn();
        // Id 999 has no checklist on the backend, so open returns on the error toast; submitting
        // then draws the server's task_data message and the screen stays open.
        CheckListDetailActivity detail = open(checklist("Gone", "999"));
        assertEquals("Checklist not found", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.ll_submit));
        waitFor(() -> "task_data must be a JSON array of tasks".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
