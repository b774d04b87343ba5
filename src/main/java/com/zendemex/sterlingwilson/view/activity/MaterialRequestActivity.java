/*
 * Shows the list of material requests fetched through MaterialRequestViewModel and lets the user
 * reload it by swiping. onCreate and onRefresh both check connectivity, open the fullscreen dialog
 * and call listMaterialRequest. Its observer clears and refills productRequestArrayList, the same
 * list instance the adapter was built on in initialization, and then notifies the adapter.
 * initialization has to run before any fetch, because the observer uses the list, adapter, swipe
 * layout and no-data image that it sets up. The back image, the up button and the back key each
 * start MainActivity.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.MaterialRequestAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.ProductRequest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.MaterialRequestViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialRequestActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    ImageView img_no_data,img_back;
    UserDetails userDetails;
    MaterialRequestViewModel materialRequestViewModel;

    private RecyclerView recyclerView;
    MaterialRequestAdapter materialRequestAdapter;
    /**
     * The list given to MaterialRequestAdapter is updated in place; assigning a new ArrayList here
     * would leave the adapter showing the old one.
     */
    private ArrayList<ProductRequest> productRequestArrayList;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_request);
        initialization();

        // When offline at start, no dialog opens and nothing is fetched, so the list stays empty
        // until a swipe refresh gets through.
        if (Utils.isNetworkConnected(this)){
            Utils.showDialogFullscreen(this);
            listMaterialRequest();
        }else {
            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
        }

        img_back.setOnClickListener(view -> {
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
        });

    }

    private void listMaterialRequest() {
        HashMap<String,String> hsMap = new HashMap<>();
        // The request carries the bearer token saved in UserDetails and asks for sort_order DESC.
        hsMap.put("Authorization","Bearer "+userDetails.getAuth_token() );
        hsMap.put("sort_order","DESC" );

        materialRequestViewModel.listMaterialRequest(hsMap).observe(this, materialResponse -> {
            if (materialResponse != null) {

                Utils.dialogDismiss(this);
                swipeRefreshLayout.setRefreshing(false);
                // The list is cleared before the status is read, so a non-success response also
                // leaves it empty instead of keeping stale rows.
                productRequestArrayList.clear();
                materialRequestAdapter.notifyDataSetChanged();

                String status = materialResponse.getStatus();
                String message = materialResponse.getMessage();
                System.out.println("aiydgqifvqe "+status+" "+message);

                if (status.equals(AppConstant.SUCCESS)) {

                   List<ProductRequest> productRequests = materialResponse.getProduct_requests();
                    productRequestArrayList.addAll(productRequests);

                    // For example, a success response with zero requests leaves the size at 0 and
                    // shows img_no_data; with three requests the image is hidden and the adapter
                    // is told to redraw.
                    if (productRequestArrayList.size()==0)
                    {
                        img_no_data.setVisibility(View.VISIBLE);
                    }else
                    {
                        img_no_data.setVisibility(View.GONE);
                        materialRequestAdapter.notifyDataSetChanged();
                    }

                } else {
                        // On a non-success status the server message is not shown; only the
                        // no-data image tells the user.
                        img_no_data.setVisibility(View.VISIBLE);
                         Utils.dialogDismiss(this);
                 }

            } else {
                // A null response is treated as a failed call: it ends the dialog and the swipe
                // spinner too, and gets the generic error toast.
                Utils.dialogDismiss(this);
                swipeRefreshLayout.setRefreshing(false);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    private void initialization() {
        recyclerView = findViewById(R.id.recyclerView);

        img_back = findViewById(R.id.img_back);
        img_no_data =findViewById(R.id.img_no_data);

        userDetails = new UserDetails(this);

        productRequestArrayList = new ArrayList<>();
        materialRequestViewModel = new ViewModelProvider(this).get(MaterialRequestViewModel.class);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materialRequestAdapter = new MaterialRequestAdapter(this, productRequestArrayList);
        recyclerView.setAdapter(materialRequestAdapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The activity is its own refresh listener, so a swipe lands in onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        if (Utils.isNetworkConnected(this)){
            Utils.showDialogFullscreen(this);
            listMaterialRequest();
        }else {
            // listMaterialRequest is skipped here, so its observer will not stop the spinner; it
            // has to be stopped now.
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, then MainActivity is started in its place.
        super.onBackPressed();
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
