/*
 * Builds a spare-parts request for the current job. The user picks a category, then a
 * sub-category, then a product from searchable dialog lists, enters a quantity, title and
 * description, and the rows go to the server through MaterialRequestViewModel. Categories load
 * once in onCreate; picking a category loads its sub-categories, and picking a sub-category loads
 * its products. Each reply refills one of three shared lists that setSpinner reads the next time
 * it opens a dialog. Rows collect in productDataArrayList through the add button, and submit may
 * add the current selection as a final row before posting the whole list. The back arrow, up
 * navigation and the back key each reopen CheckListDetailActivity with the same checklist extras.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.ProductDataAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.ProductData;
import com.zendemex.sterlingwilson.model.Products;
import com.zendemex.sterlingwilson.model.StoreCategory;
import com.zendemex.sterlingwilson.model.StoreSubCategory;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.MaterialRequestViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SparePartsRequestActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout ll_add_product, btn_update, ll_product_data;
    TextView tv_job_number, tv_checklist, tv_spinner_category, tv_spinner_sub_category,
            tv_spinner_spare_part, tv_quantity;
    EditText et_quantity, et_description, et_title;
    ImageView img_back;
    UserDetails userDetails;
    Dialog dialog;

    /**
     * Replaced in initialization by the "checklist_id" intent extra, which getStringExtra returns
     * as null when absent, and passed back on every return to the checklist screen.
     */
    String checklist_id = "0";
    /**
     * Display names of the current picks, copied into each ProductData row; they are not cleared
     * with the ids, but the zero-id checks block any row until a new pick overwrites them.
     */
    String category_name, sub_category_name, product_name;
    /**
     * Adapter of the dialog opened last; the search TextWatcher filters whatever this field holds,
     * and each setSpinner call replaces it.
     */
    ArrayAdapter adapter;

    ProductDataAdapter productDataAdapter;
    RecyclerView recyclerView;
    LinearLayout ll_stock_quantity;

    //variable to store category id
    int catgory_id = 0;
    /**
     * Zero in any of the three ids means that level is not chosen. Both submit and the add button
     * refuse to build a row while any id is zero, and each higher-level pick resets the ids below
     * it.
     */
    int sub_category_id = 0;
    int product_id = 0;
    MaterialRequestViewModel materialRequestViewModel;
    /**
     * Backing lists for the three dialogs; fetch replies clear and refill them in place, and
     * setSpinner wraps them in a new ArrayAdapter on every open, so no change notification is
     * needed.
     */
    ArrayList<StoreCategory> categoryArrayList;
    ArrayList<StoreSubCategory> subCategoryArrayList;
    ArrayList<Products> productsArrayList;
    /**
     * Rows added so far; sent as the "product_data" list on submit and shown through
     * ProductDataAdapter.
     */
    ArrayList<ProductData> productDataArrayList;
    /** The row the last submit added from the current selection; a failed submit takes it off again. */
    ProductData submittedRow;

    boolean[] selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spare_parts_request);

        // Must run before the category fetch, which uses the userDetails and view model created
        // there.
        initialization();

        // Categories are fetched once per screen; the full-screen dialog shown here is dismissed
        // by getCategoryList on any reply, a null one included.
        if (Utils.isNetworkConnected(SparePartsRequestActivity.this)) {
            Utils.showDialogFullscreen(SparePartsRequestActivity.this);
            getCategoryList(userDetails.getAuth_token());
        } else {
            DynamicToast.makeWarning(SparePartsRequestActivity.this, getString(R.string.connect_internet)).show();
        }
    }

    /**
     * Binds views and click handlers, gets the view model and empty lists, and shows the job
     * number and checklist name; every click and fetch below relies on these fields.
     */
    private void initialization() {
        userDetails = new UserDetails(SparePartsRequestActivity.this);
        img_back = findViewById(R.id.img_back);
        tv_job_number = findViewById(R.id.tv_job_number);
        tv_checklist = findViewById(R.id.tv_checklist);
        tv_spinner_category = findViewById(R.id.tv_spinner_category);
        tv_spinner_sub_category = findViewById(R.id.tv_spinner_sub_category);
        tv_spinner_spare_part = findViewById(R.id.tv_spinner_spare_part);
        ll_add_product = findViewById(R.id.ll_add_product);
        ll_stock_quantity = findViewById(R.id.ll_stock_quantity);
        tv_quantity = findViewById(R.id.tv_quantity);
        et_quantity = findViewById(R.id.et_quantity);
        et_title = findViewById(R.id.et_title);
        ll_product_data = findViewById(R.id.ll_product_data);
        recyclerView = findViewById(R.id.recyclerView);
        et_description = findViewById(R.id.et_description);
        btn_update = findViewById(R.id.btn_update);

        tv_spinner_category.setOnClickListener(this);
        tv_spinner_sub_category.setOnClickListener(this);
        tv_spinner_spare_part.setOnClickListener(this);
        ll_add_product.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        //material request view model object
        materialRequestViewModel = new ViewModelProvider(SparePartsRequestActivity.this)
                .get(MaterialRequestViewModel.class);
        categoryArrayList = new ArrayList<>();
        subCategoryArrayList = new ArrayList<>();
        productsArrayList = new ArrayList<>();
        productDataArrayList = new ArrayList<>();

        tv_checklist.setText(getIntent().getStringExtra("checklist_name"));
        checklist_id = getIntent().getStringExtra("checklist_id");
        tv_job_number.setText(userDetails.getJob_no());

    }

    @Override
    public void onClick(View view) {
        // The three spinner views open the picker with type 1, 2 or 3; the add button appends the
        // current selection as a row; update submits; the back arrow returns to the checklist.
        switch (view.getId()) {
            case R.id.tv_spinner_category:
                setSpinner(1);
                break;
            case R.id.tv_spinner_sub_category:
                setSpinner(2);
                break;
            case R.id.tv_spinner_spare_part:
                setSpinner(3);
                break;
            case R.id.ll_add_product:
                displayProductData();
                break;
            case R.id.btn_update:
                // With no rows added yet, submit needs a complete selection and sends it as the
                // only row; e.g. category 4, sub-category 9, product 12 and quantity 3 become a
                // one-row request.
                if (productDataArrayList.size() == 0) {
                    System.out.println("qjgdvqeufv " + catgory_id + " " + sub_category_id + " " + product_id);
                    if (catgory_id == 0 || sub_category_id == 0 || product_id == 0
                            || et_quantity.getText().toString().isEmpty()) {
                        DynamicToast.makeWarning(SparePartsRequestActivity.this, getString(R.string.fields_cannot_be_empty)).show();
                    } else {
                        int qty = Integer.parseInt(et_quantity.getText().toString());
                        ProductData productData = new ProductData(catgory_id, sub_category_id, product_id,
                                category_name, sub_category_name, product_name, qty);
                        productDataArrayList.add(productData);
                        submittedRow = productData;
                        // The full-screen dialog stays up while posting; the observer in
                        // submitRequest closes it on failure, or after the success delay.
                        Utils.showDialogFullscreen(this);
                        submitRequest();
                    }
                } else {
                    // With rows already added, an incomplete selection is ignored and only those
                    // rows are sent; a complete selection is appended first, so it goes out as the
                    // last row.
                    System.out.println("qjgdvqeufv " + catgory_id + " " + sub_category_id + " " + product_id);
                    if (catgory_id == 0 || sub_category_id == 0 || product_id == 0
                            || et_quantity.getText().toString().isEmpty()) {
                        Utils.showDialogFullscreen(this);
                        submitRequest();
                    } else {
                        int qty = Integer.parseInt(et_quantity.getText().toString());
                        ProductData productData = new ProductData(catgory_id, sub_category_id, product_id, category_name, sub_category_name, product_name, qty);
                        productDataArrayList.add(productData);
                        submittedRow = productData;
                        Utils.showDialogFullscreen(this);
                        submitRequest();
                    }
                }
                break;
            case R.id.img_back:
                // Returns to the checklist screen with the same checklist extras, then finishes
                // this activity, as onBackPressed does.
                Intent intent1 = new Intent(SparePartsRequestActivity.this, CheckListDetailActivity.class);
                intent1.putExtra("checklist_name", getIntent().getStringExtra("checklist_name"));
                intent1.putExtra("checklist_id", checklist_id);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * Posts the request. The header map carries the bearer token plus the title, contract_job_id
     * and description text, and the body map carries the whole productDataArrayList under
     * "product_data". The reply arrives in a LiveData observer bound to this activity's lifecycle.
     */
    private void submitRequest() {
        System.out.println("material request " + productDataArrayList + " " + userDetails.getJob_id());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + userDetails.getAuth_token());
        hashMap.put("title", et_title.getText().toString());
        hashMap.put("contract_job_id", userDetails.getJob_id());
        hashMap.put("description", et_description.getText().toString());
        HashMap<String, List<ProductData>> productHashmap = new HashMap<>();
        productHashmap.put("product_data", productDataArrayList);

        System.out.println("cshsfgsjhs " + et_title.getText().toString() + " " + et_description.getText().toString()
                + " " + productDataArrayList);

        materialRequestViewModel.requestMaterial(hashMap, productHashmap).observe(SparePartsRequestActivity.this, materialRequestResponse -> {

            if (materialRequestResponse != null) {
                String status = materialRequestResponse.getStatus();
                String message = materialRequestResponse.getMessage();
                // Only the exact status "success" counts; any other status shows the server
                // message as a warning and closes the dialog. A failed submit takes off the row it
                // added, so pressing submit again does not send that row twice.
                if (status.equals(AppConstant.SUCCESS)) {
                    Utils.progressBarVisibilityGone(SparePartsRequestActivity.this);
                    Utils.successVisible(SparePartsRequestActivity.this);
                    DynamicToast.makeSuccess(SparePartsRequestActivity.this,
                            message).show();
                    // The success mark stays visible for 2000 ms before the dialog closes and
                    // MaterialRequestActivity opens; this method does not call finish.
                    new android.os.Handler().postDelayed(() -> {
                        Utils.dialogDismiss(SparePartsRequestActivity.this);
                        Intent intent = new Intent(SparePartsRequestActivity.this, MaterialRequestActivity.class);
                        startActivity(intent);
                    }, 2000);
                } else {
                    productDataArrayList.remove(submittedRow);
                    Utils.dialogDismiss(this);
                    DynamicToast.makeWarning(SparePartsRequestActivity.this,
                            message).show();
                }
            } else {
                // A null reply counts as an internal error and gets the same row rollback as a
                // non-success status.
                productDataArrayList.remove(submittedRow);
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Appends the current selection as one row, shows the row list, then clears the selection so
     * the next pick starts again from the category; if any id is zero or no quantity is entered,
     * it only warns.
     */
    private void displayProductData() {
        System.out.println("qjgdvqeufv " + catgory_id + " " + sub_category_id + " " + product_id);
        if (catgory_id == 0 || sub_category_id == 0 || product_id == 0 || et_quantity.getText().toString().isEmpty()) {
            DynamicToast.makeWarning(SparePartsRequestActivity.this, getString(R.string.fields_cannot_be_empty)).show();
        } else {
            // Only emptiness is checked first; the layout lets the field take at most 9 digits, so
            // Integer.parseInt always gets a whole number in int range.
            int qty = Integer.parseInt(et_quantity.getText().toString());
            ProductData productData = new ProductData(catgory_id, sub_category_id, product_id, category_name, sub_category_name, product_name, qty);
            productDataArrayList.add(productData);

            ll_product_data.setVisibility(View.VISIBLE);
            // A new adapter over the same list is set on every add, so the list shows all rows
            // without a change notification.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(SparePartsRequestActivity.this, LinearLayoutManager.VERTICAL, false));
            // Setting the adapter object to the RecyclerView
            productDataAdapter = new ProductDataAdapter(SparePartsRequestActivity.this, productDataArrayList);
            recyclerView.setAdapter(productDataAdapter);

            //clear the current selection so the next product starts empty
            catgory_id = 0;
            sub_category_id = 0;
            product_id = 0;
            et_quantity.setText("");
            tv_spinner_category.setText("");
            tv_spinner_sub_category.setText("");
            tv_spinner_spare_part.setText("");
            // Hidden because no product is chosen any more; picking a product shows it again with
            // that product's stock.
            ll_stock_quantity.setVisibility(View.GONE);

            System.out.println("qjgdvqeufv " + catgory_id + " " + sub_category_id + " " + product_id);
        }
    }

    /**
     * Opens a searchable picker dialog over one of three lists: 1 is categories, 2 is
     * sub-categories and any other value is products. Each entry is shown and filtered by its
     * toString text. A pick stores that level's id and name, clears the levels below it and
     * fetches the next level's list, so the user must choose category, sub-category and product in
     * that order.
     */
    private void setSpinner(int spinnerType) {
        // Initializing a new dialog box
        dialog = new Dialog(SparePartsRequestActivity.this);
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText editText = dialog.findViewById(R.id.edit_text);
        TextView tv_text = dialog.findViewById(R.id.tv_text);
        ListView listView = dialog.findViewById(R.id.list_view);

        //sets the title and list according to the spinner type
        if (spinnerType == 1) {
            tv_text.setText(R.string.select_category);
            adapter = new ArrayAdapter<>(SparePartsRequestActivity.this,
                    R.layout.spinner_textview, categoryArrayList);
        } else if (spinnerType == 2) {
            tv_text.setText(R.string.select_sub_category);
            adapter = new ArrayAdapter<>(SparePartsRequestActivity.this,
                    R.layout.spinner_textview, subCategoryArrayList);
        } else {
            tv_text.setText(R.string.select_product);
            adapter = new ArrayAdapter<>(SparePartsRequestActivity.this,
                    R.layout.spinner_textview, productsArrayList);
        }

        //set adapter to list view
        listView.setAdapter(adapter);


        //Edit Text Listener
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // ArrayAdapter's filter keeps entries whose text begins with the typed prefix, or
                // has a word that does; it runs off the main thread, so the list updates a moment
                // after typing.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //list view item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a search the list shows only the matches, so find the picked entry in the full list.
                position = (spinnerType == 1 ? categoryArrayList : spinnerType == 2 ? subCategoryArrayList : productsArrayList)
                        .indexOf(parent.getItemAtPosition(position));

                // Position now indexes the full list, because the filtered list holds the same
                // item objects and indexOf finds the picked one; e.g. a match shown at row 0 after
                // typing may sit at index 5 of the full list.
                if (spinnerType == 1) {
                    //retrieving category id from category list
                    catgory_id = categoryArrayList.get(position).getId();
                    //retrieving category name from category list
                    category_name = categoryArrayList.get(position).getName();
                    tv_spinner_category.setText(categoryArrayList.get(position).getName());
                    tv_spinner_category.setTextColor(Color.BLACK);
                    // The sub-category and product picked under the old category no longer apply.
                    sub_category_id = 0;
                    product_id = 0;
                    tv_spinner_sub_category.setText("");
                    tv_spinner_spare_part.setText("");
                    ll_stock_quantity.setVisibility(View.GONE);
                    // The sub-category list keeps its previous entries until this reply refills
                    // it.
                    getSubCategoryList(userDetails.getAuth_token(), categoryArrayList.get(position).getId());
                } else if (spinnerType == 2) {
                    sub_category_id = subCategoryArrayList.get(position).getId();
                    sub_category_name = subCategoryArrayList.get(position).getName();
                    tv_spinner_sub_category.setText(subCategoryArrayList.get(position).getName());
                    tv_spinner_sub_category.setTextColor(Color.BLACK);
                    // Likewise the product picked under the old sub-category.
                    product_id = 0;
                    tv_spinner_spare_part.setText("");
                    ll_stock_quantity.setVisibility(View.GONE);
                    // Products are looked up by both the stored category id and the newly picked
                    // sub-category id.
                    getProductList(userDetails.getAuth_token(), catgory_id, sub_category_id);
                } else {
                    product_id = productsArrayList.get(position).getId();
                    product_name = productsArrayList.get(position).getName();
                    tv_spinner_spare_part.setText(productsArrayList.get(position).getName());
                    // Only a product pick makes the stock row visible, showing that product's
                    // quantity.
                    ll_stock_quantity.setVisibility(View.VISIBLE);
                    tv_quantity.setText(productsArrayList.get(position).getQuantity());
                    tv_spinner_spare_part.setTextColor(Color.BLACK);
                }
                // Closes the dialog after any pick; the fetches started above fill their lists
                // whenever the reply comes.
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads categories into categoryArrayList. A non-"success" status leaves the list unchanged and
     * closes the dialog; a null response closes it and warns.
     */
    private void getCategoryList(String auth_token) {
        materialRequestViewModel.getCategoryList(auth_token).observe(SparePartsRequestActivity.this, categoryResponse -> {
            if (categoryResponse != null) {
                if (categoryResponse.getStatus().equals(AppConstant.SUCCESS)) {
                    Utils.dialogDismiss(this);
                    // Cleared before adding so that a repeated reply does not duplicate entries.
                    categoryArrayList.clear();
                    List<StoreCategory> categoryList = categoryResponse.getStore_categories();
                    categoryArrayList.addAll(categoryList);
                } else {
                    Utils.dialogDismiss(this);
                }
            } else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Fetches the sub-categories under category_id, sent as "parent" along with the bearer token,
     * and on a "success" status replaces subCategoryArrayList. A non-success status changes
     * nothing and shows nothing; a null reply warns and calls dialogDismiss.
     */
    private void getSubCategoryList(String auth_token, int category_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + auth_token);
        hashMap.put("parent", String.valueOf(category_id));
        materialRequestViewModel.getSubCategorylist(hashMap).observe(SparePartsRequestActivity.this, subCategoryResponse -> {

            if (subCategoryResponse != null) {
                if (subCategoryResponse.getStatus().equals(AppConstant.SUCCESS)) {
                    subCategoryArrayList.clear();
                    List<StoreSubCategory> subCategoryList = subCategoryResponse.getStore_sub_categories();
                    subCategoryArrayList.addAll(subCategoryList);
                }
            } else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Fetches the products of a category and sub-category, both sent as decimal strings with the
     * bearer token, e.g. 4 and 9 become "4" and "9". A "success" reply replaces productsArrayList,
     * any other status changes nothing, and a null reply warns.
     */
    private void getProductList(String auth_token, int category_id, int sub_category_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + auth_token);
        hashMap.put("category_id", String.valueOf(category_id));
        hashMap.put("sub_category_id", String.valueOf(sub_category_id));
        materialRequestViewModel.getProductslist(hashMap).observe(SparePartsRequestActivity.this, productResponse -> {
            if (productResponse != null) {
                if (productResponse.getStatus().equals(AppConstant.SUCCESS)) {
                    productsArrayList.clear();
                    List<Products> productsList = productResponse.getProducts();
                    productsArrayList.addAll(productsList);
                }
            } else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Up navigation finishes this screen and opens the checklist screen with the same extras;
     * returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        Intent intent = new Intent(SparePartsRequestActivity.this, CheckListDetailActivity.class);
        intent.putExtra("checklist_name", getIntent().getStringExtra("checklist_name"));
        intent.putExtra("checklist_id", checklist_id);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the checklist screen is then started
        // with the same extras the back arrow uses.
        super.onBackPressed();
        Intent intent = new Intent(SparePartsRequestActivity.this, CheckListDetailActivity.class);
        intent.putExtra("checklist_name", getIntent().getStringExtra("checklist_name"));
        intent.putExtra("checklist_id", checklist_id);
        startActivity(intent);
        finish();
    }
}
