/*
 * Walks through the spare parts request form and what it produces. open signs in, stores job 101
 * on the user, opens the checklist detail for checklist 301 and taps its spare parts entry, then
 * builds the form from the started intent and waits for categories. picker opens one of the dialog
 * pickers and returns its list, pick clicks a row, and choose runs category, sub-category and
 * product in that order, waiting after each for the next list to reload. Tests cover adding and
 * deleting rows, submitting and finding the request in the list and detail, empty-field toasts,
 * dropping lower picks when a higher one changes, and submitting the current selection without
 * rows.
 */
package com.zendemex.sterlingwilson.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.StandInTest;
import com.zendemex.sterlingwilson.repository.MaterialRequestRepository;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

public class SparePartsRequestActivityTest extends StandInTest {

    /** Signed in with job 101 chosen (as JobAdapter stores it), opened from checklist 301's screen. */
    private SparePartsRequestActivity open() {
        UserDetails user = signIn();
        // Set on the user as JobAdapter would; the form shows the job number from here.
        user.setJob_id("101");
        user.setJob_no("CJ-2024-101");
        // The checklist detail reads these extras and passes them on; the form shows the checklist
        // name.
        Intent fromChecklist = new Intent(RuntimeEnvironment.getApplication(), CheckListDetailActivity.class)
                .putExtra("checklist_name", "Monthly chiller inspection").putExtra("checklist_id", "301");
        CheckListDetailActivity checklist = Robolectric.buildActivity(CheckListDetailActivity.class, fromChecklist).setup().get();
        checklist.findViewById(R.id.ll_spare_parts).performClick();
        SparePartsRequestActivity activity = Robolectric.buildActivity(SparePartsRequestActivity.class,
                nextStarted(checklist)).setup().get();
        // Categories load asynchronously; without this wait the first picker could open empty.
        waitFor(() -> !activity.categoryArrayList.isEmpty());
        return activity;
    }

    /** Opens a picker and returns its list. */
    private static ListView picker(SparePartsRequestActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog holding list_view, and the latest dialog is the one this click
        // just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
    }

    private static void pick(ListView list, int position) {
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks category, sub-category and product by position and types a quantity. */
    private static void choose(SparePartsRequestActivity activity, int category, int subCategory, int product, String qty) {
        pick(picker(activity, R.id.tv_spinner_category), category);
        // Waits for the sub-categories of the new category, not a stale list: it passes only when
        // the first id divided by 10 (integer division) equals catgory_id, e.g. 21 / 10 = 2 for
        // category 2.
        waitFor(() -> !activity.subCategoryArrayList.isEmpty() && activity.subCategoryArrayList.get(0).getId() / 10 == activity.catgory_id);
        pick(picker(activity, R.id.tv_spinner_sub_category), subCategory);
        // The same check for products with division by 1000, e.g. 2105 / 1000 = 2.
        waitFor(() -> !activity.productsArrayList.isEmpty() && activity.productsArrayList.get(0).getId() / 1000 == activity.catgory_id);
        pick(picker(activity, R.id.tv_spinner_spare_part), product);
        ((EditText) activity.findViewById(R.id.et_quantity)).setText(qty);
    }

    @Test
    public void pickAddDeleteAndSubmitOpensTheListWithTheNewRequest() {
        SparePartsRequestActivity activity = open();
        assertEquals("CJ-2024-101", text(activity.findViewById(R.id.tv_job_number)));
        assertEquals("Monthly chiller inspection", text(activity.findViewById(R.id.tv_checklist)));

        // the category picker lists the stand-in's categories, its search box filters them
        ListView categories = picker(activity, R.id.tv_spinner_category);
        // Three categories at first; typing "mech" filters to one, and since the filter can update
        // later the test waits for the count.
        assertEquals(3, categories.getAdapter().getCount());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("mech");
        waitFor(() -> categories.getAdapter().getCount() == 1);
        pick(categories, 0);
        assertEquals("Mechanical", text(activity.findViewById(R.id.tv_spinner_category)));

        // its sub-categories, then that sub-category's products; a product shows its stock
        waitFor(() -> activity.subCategoryArrayList.size() == 2);
        ListView subCategories = picker(activity, R.id.tv_spinner_sub_category);
        assertEquals("Bearings", subCategories.getAdapter().getItem(0).toString());
        pick(subCategories, 1);
        // Picking sub-category 1 reloads its two products.
        waitFor(() -> activity.productsArrayList.size() == 2);
        pick(picker(activity, R.id.tv_spinner_spare_part), 0);
        assertEquals("V-belt B-52", text(activity.findViewById(R.id.tv_spinner_spare_part)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_stock_quantity).getVisibility());
        // Choosing a product shows its stock quantity, 12 for V-belt B-52.
        assertEquals("12", text(activity.findViewById(R.id.tv_quantity)));

        // add makes a row and clears the pickers
        ((EditText) activity.findViewById(R.id.et_quantity)).setText("3");
        // Adding with quantity 3 creates one row and resets every picker and the quantity, hiding
        // the stock line again.
        activity.findViewById(R.id.ll_add_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("", text(activity.findViewById(R.id.tv_spinner_category)));
        assertEquals("", text(activity.findViewById(R.id.et_quantity)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_stock_quantity).getVisibility());

        // two more rows; the delete icon removes the middle one, once, though tapped twice quickly
        choose(activity, 0, 0, 1, "10");
        activity.findViewById(R.id.ll_add_product).performClick();
        choose(activity, 2, 0, 0, "1");
        activity.findViewById(R.id.ll_add_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Both clicks hit the same row's delete icon; only one removal may happen, so the count
        // drops from 3 to 2 and Gate valve moves up to position 1.
        View delete = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_delete);
        delete.performClick();
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Gate valve 2 inch", text(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_product_title)));

        // title, description, submit: success state, then the list with the new request on top
        ((EditText) activity.findViewById(R.id.et_title)).setText("Belts and valve");
        ((EditText) activity.findViewById(R.id.et_description)).setText("For the cooling tower");
        activity.findViewById(R.id.btn_update).performClick();
        View success = ShadowDialog.getLatestDialog().findViewById(R.id.success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("Spare parts request submitted", ShadowToast.getTextOfLatestToast());
        // After the success view and toast, 2000 ms runs the delayed start of the request list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MaterialRequestActivity list = Robolectric.buildActivity(MaterialRequestActivity.class, nextStarted(activity)).setup().get();
        RecyclerView requests = list.findViewById(R.id.recyclerView);
        // The list loads asynchronously; three requests means the new one is there, on top as
        // SPR-0003.
        waitFor(() -> requests.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View top = requests.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SPR-0003", text(top.findViewById(R.id.tv_track_id)));
        assertEquals("Belts and valve", text(top.findViewById(R.id.tv_title)));

        // the stand-in stored both rows under the new request
        top.findViewById(R.id.cv_view).performClick();
        MaterialRequestDetailViewActivity detail = Robolectric.buildActivity(MaterialRequestDetailViewActivity.class,
                nextStarted(list)).setup().get();
        RecyclerView products = detail.findViewById(R.id.recyclerView);
        // The new request's detail holds exactly the two remaining rows with quantities 3 and 1;
        // the deleted row's quantity 10 is not stored.
        waitFor(() -> products.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V-belt B-52", text(products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_title)));
        assertEquals("3", text(products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quantity)));
        assertEquals("Gate valve 2 inch", text(products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_product_title)));
        assertEquals("1", text(products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_quantity)));
    }

    @Test
    public void addOrSubmitWithNothingPickedWarns() {
        SparePartsRequestActivity activity = open();
        activity.findViewById(R.id.ll_add_product).performClick();
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        // Resetting toasts makes sure the second assert sees a toast from Submit and not the one
        // left by Add.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        // Neither click added a row.
        assertTrue(activity.productDataArrayList.isEmpty());
    }

    @Test
    public void anotherCategoryOrSubCategoryDropsThePicksBelowIt() {
        SparePartsRequestActivity activity = open();
        choose(activity, 0, 1, 0, "2");
        // Re-picking a sub-category clears the product chosen under the old one.
        pick(picker(activity, R.id.tv_spinner_sub_category), 0);
        assertEquals("", text(activity.findViewById(R.id.tv_spinner_spare_part)));
        choose(activity, 0, 1, 0, "2");
        // Re-picking the category clears the sub-category, so Add finds empty fields and is
        // refused.
        pick(picker(activity, R.id.tv_spinner_category), 2);
        assertEquals("", text(activity.findViewById(R.id.tv_spinner_sub_category)));
        activity.findViewById(R.id.ll_add_product).performClick();
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.productDataArrayList.isEmpty());
    }

    @Test
    public void submitWithoutRowsSendsTheCurrentSelection() {
        SparePartsRequestActivity activity = open();
        // An empty quantity; Submit with no rows checks the current selection and refuses it.
        choose(activity, 0, 1, 0, "");
        activity.findViewById(R.id.btn_update).performClick(); // no quantity yet
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_quantity)).setText("4");
        // With quantity 4 the current selection is sent as the only product, without pressing Add
        // first.
        activity.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Spare parts request submitted".equals(ShadowToast.getTextOfLatestToast()));

        // Reads request 3 straight through the repository with the user's bearer token to see what
        // the server stored.
        HashMap<String, String> detail = new HashMap<>();
        detail.put("Authorization", "Bearer " + new UserDetails(activity).getAuth_token());
        detail.put("request_id", "3");
        MaterialsByIdResponse stored = await(new MaterialRequestRepository().listMaterialRequestById(detail));
        assertEquals(1, stored.getProduct_request().products.size());
        assertEquals("MCB 32 A", stored.getProduct_request().products.get(0).getName());
        assertEquals("4", stored.getProduct_request().products.get(0).getRequested_quantity());
    }

    @Test
    public void submitAfterARefusedOneSendsTheRowOnce() {
        SparePartsRequestActivity activity = open();
        // A quantity of 0 passes the empty check, but the submit is refused with "Enter a valid
        // quantity".
        choose(activity, 0, 1, 0, "0");
        activity.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Enter a valid quantity".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_quantity)).setText("4");
        activity.findViewById(R.id.btn_update).performClick();
        waitFor(() -> "Spare parts request submitted".equals(ShadowToast.getTextOfLatestToast()));
        // The retry after the refusal still holds a single row, so the refused submit left no
        // duplicate behind.
        assertEquals(1, activity.productDataArrayList.size());
    }
}
