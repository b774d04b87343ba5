/*
 * Shows the assets of the job saved in UserDetails as a vertical list. The list loads from
 * AssetViewModel when the view is created, and again on each swipe-to-refresh, but only while the
 * network is up. initialization must run first. It binds the views, reads the job id, number and
 * title, and builds the adapter over assetsArrayList. The observer later clears and refills that
 * same list in place. A full-screen dialog is shown before each load, and every reply path the
 * observer handles dismisses it. The back image swaps in PPMFragment on the back stack.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.AssetAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.Asset;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.AssetViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

public class AssetFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    LinearLayout leanAsset;
    private RecyclerView recyclerView;
    private AssetAdapter assetAdapter;
    private Dialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout btdueon,main_layout;
    private ProgressBar progressBar;
    private TextView tv_job_number;
    private UserDetails userDetails;
    /**
     * These start as empty strings and keep them until initialization copies the stored job values
     * in.
     */
    String job_id = "", job_no = "", job_title = "";
    private ProgressBar progress_bar;
    private ImageButton success;
    private AssetViewModel assetViewModel;
    /**
     * This list instance is shared with AssetAdapter. It is only cleared and refilled, never
     * replaced, so the adapter keeps reading current rows.
     */
    private ArrayList<Asset> assetsArrayList;
    ImageView img_back;

    public AssetFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_asset, container, false);
        // This must run before the load below, since listAssets uses assetViewModel, job_id,
        // progress_bar, swipeRefreshLayout and userDetails, which are all set here.
        initialization(view);
        // With no network, no request is made and no dialog is shown, so the list stays empty
        // until a refresh succeeds.
        if (Utils.isNetworkConnected(getActivity())) {
            Utils.showDialogFullscreen(getActivity());
            listAssets(userDetails.getAuth_token());
        } else {
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's context is cast to AppCompatActivity to reach the support
                // fragment manager. This only works when the layout was inflated with that
                // activity's context.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                // addToBackStack(null) lets the system back button undo this replace and return to
                // the asset list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.assetfragment, new PPMFragment()).addToBackStack(null).commit();
            }
        });

        return view;
    }


    private void initialization(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        tv_job_number = view.findViewById(R.id.tv_job_number);
        leanAsset = view.findViewById(R.id.leanAsset);
        btdueon = view.findViewById(R.id.btdueon);
        progress_bar = view.findViewById(R.id.progress_bar);
        img_back =  view.findViewById(R.id.img_back);
        userDetails = new UserDetails(getActivity());
        assetsArrayList = new ArrayList<>();
        // The view model is scoped to this fragment, so it outlives configuration changes but is
        // not shared with other screens.
        assetViewModel = new ViewModelProvider(this).get(AssetViewModel.class);
        job_id = userDetails.getJob_id();
        job_no = userDetails.getJob_no();
        job_title = userDetails.getJob_title();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives the same list instance plus the job id, number and title read just
        // above.
        assetAdapter = new AssetAdapter(getActivity(), assetsArrayList, job_id,job_no,job_title);
        recyclerView.setAdapter(assetAdapter);
        tv_job_number.setText(job_no);
        System.out.println("joooob_id "+ job_id);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // A swipe gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void listAssets(String auth_token) {
        // The fragment's view is the lifecycle owner, so this observer goes with the view.
        assetViewModel.listAssets(auth_token,job_id ).observe(getViewLifecycleOwner(), assetResponse -> {
            // The progress bar is hidden on every reply, including a null one.
            progress_bar.setVisibility(View.GONE);
            if (assetResponse != null) {
                swipeRefreshLayout.setRefreshing(false);
                // Clearing before adding makes a refresh replace rows rather than append them. For
                // example, 3 shown rows and a reply of 2 leaves 2.
                assetsArrayList.clear();
                Utils.dialogDismiss(getActivity());
                String status = assetResponse.getStatus();
                String message = assetResponse.getMessage();

                // Only a status equal to AppConstant.SUCCESS fills the list. Any other status
                // leaves it empty and shows the server's message as a warning.
                if (status.equals(AppConstant.SUCCESS)) {
                    List<Asset> assets = assetResponse.getContract_job_assets();
                    assetsArrayList.addAll(assets);
                    assetAdapter.notifyDataSetChanged();
                } else {
                    // This redraws the now cleared list so old rows disappear.
                    assetAdapter.notifyDataSetChanged();
                    Utils.dialogDismiss(getActivity());
                    DynamicToast.makeWarning(getActivity(), message).show();
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Utils.dialogDismiss(getActivity());
                // A null response has no server message, so a fixed internal-error string is shown
                // instead.
                DynamicToast.makeWarning(getActivity(), getString(R.string.internal_error)).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // This mirrors the first load. Without network the refresh spinner is stopped at once;
        // otherwise the observer stops it when the reply arrives.
        if (Utils.isNetworkConnected(getActivity())) {
            Utils.showDialogFullscreen(getActivity());
            listAssets(userDetails.getAuth_token());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

    }

}
