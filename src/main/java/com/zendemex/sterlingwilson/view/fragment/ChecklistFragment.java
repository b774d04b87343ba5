/*
 * Shows the checklist items for the asset saved in UserDetails, with a no-data image when there is
 * nothing to show. initialization binds the views and builds ChecklistAdapter over
 * assetChecklistArrayList. The fetch then sends a header map holding a bearer token and the stored
 * asset id to AssetChecklistViewModel. The observer empties the shared list, refills it on success
 * and toggles img_no_data. Both the first load and swipe-to-refresh show the full-screen dialog
 * first, and the observer dismisses it. The back image puts AssetFragment into the jobfragment
 * container on the back stack.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendemex.sterlingwilson.adapter.ChecklistAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.AssetChecklist;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.AssetChecklistViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChecklistFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    LinearLayout leanAsset;
    private RecyclerView recyclerView;
    private ChecklistAdapter checklistAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout btdueon,main_layout;
    private TextView tv_job_number;
    private UserDetails userDetails;
    /**
     * Only job_no and job_title are used on screen; job_id is read for the log line in
     * initialization.
     */
    String job_id = "", job_no = "", job_title = "";
    private ProgressBar progress_bar;
    private ArrayList<AssetChecklist> assetChecklistArrayList;
    AssetChecklistViewModel assetChecklistViewModel;
    /**
     * img_no_data stands in for the list whenever no rows are shown after a reply.
     */
    ImageView img_back, img_no_data;

    public ChecklistFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_checklist, container, false);
        // Views and the view model must exist before listChecklist runs below.
        initialization(view);
        if (Utils.isNetworkConnected(getActivity())) {
            Utils.showDialogFullscreen(getActivity());
            listChecklist(userDetails.getAuth_token());
        } else {
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                // Back goes to the asset list, added to the back stack so the system back button
                // can return here.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.jobfragment, new AssetFragment()).addToBackStack(null).commit();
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
        img_no_data = view.findViewById(R.id.img_no_data);
        userDetails = new UserDetails(getActivity());
        assetChecklistArrayList = new ArrayList<>();
        assetChecklistViewModel = new ViewModelProvider(this).get(AssetChecklistViewModel.class);
        job_id = userDetails.getJob_id();
        job_no = userDetails.getJob_no();
        job_title = userDetails.getJob_title();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Unlike AssetAdapter, this adapter receives only the job title besides the shared list.
        checklistAdapter = new ChecklistAdapter(getActivity(), assetChecklistArrayList,job_title);
        recyclerView.setAdapter(checklistAdapter);
        tv_job_number.setText(job_no);
        System.out.println("joooob_id "+ job_id);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void listChecklist(String auth_token) {

        // The request travels as one map: an Authorization header value of the form "Bearer " plus
        // the token, and the contract_job_asset_id taken from UserDetails.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", "Bearer " + userDetails.getAuth_token());
        hashMap.put("contract_job_asset_id", userDetails.getAsset_id());
        System.out.println("ehfqeh "+userDetails.getAsset_id());

        // The fragment's view is the lifecycle owner, so this observer goes with the view.
        assetChecklistViewModel.listAssetChecklist(hashMap).observe(getViewLifecycleOwner(), assetChecklistResponse -> {
            progress_bar.setVisibility(View.GONE);
            if (assetChecklistResponse != null) {
                swipeRefreshLayout.setRefreshing(false);
                // The list is cleared and redrawn before the status is checked, so stale rows
                // vanish on failure as well as on success.
                assetChecklistArrayList.clear();
                checklistAdapter.notifyDataSetChanged();
                String status = assetChecklistResponse.getStatus();
                String message = assetChecklistResponse.getMessage();

                // On success the dialog is dismissed before the rows are added.
                if (status.equals(AppConstant.SUCCESS)) {
                    Utils.dialogDismiss(getActivity());
                    List<AssetChecklist> assets = assetChecklistResponse.getAsset_checklists();
                    assetChecklistArrayList.addAll(assets);
                    // A successful reply with no items shows the no-data image; one with items
                    // hides it.
                    if (assetChecklistArrayList.size() == 0){
                        img_no_data.setVisibility(View.VISIBLE);
                    } else {
                        img_no_data.setVisibility(View.GONE);
                        checklistAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success status shows the no-data image and no toast.
                    img_no_data.setVisibility(View.VISIBLE);
                    Utils.dialogDismiss(getActivity());
                }
            } else {
                // The swipe spinner is stopped here too, so a null reply does not leave it
                // running.
                swipeRefreshLayout.setRefreshing(false);
                Utils.dialogDismiss(getActivity());
                DynamicToast.makeWarning(getActivity(), getString(R.string.internal_error)).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (Utils.isNetworkConnected(getActivity())) {
            // A refresh repeats the same request with the stored token and asset id.
            Utils.showDialogFullscreen(getActivity());
            listChecklist(userDetails.getAuth_token());
        } else {
            // Without network, the spinner is stopped immediately, since no reply will come to
            // stop it.
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

    }

}
