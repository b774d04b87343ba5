/*
 * Lists the PPM records for the job saved in UserDetails in a swipe-to-refresh RecyclerView, with
 * the job number and frequency shown above the list. onCreateView inflates the layout and runs
 * initialization. When the network is up, it shows a fullscreen dialog and calls listPPMs, and a
 * pull-to-refresh repeats that check and call. listPPMs observes the view model's LiveData and
 * refills ppmArrayList, the same list the adapter was built with, so the adapter and the callback
 * share that one list. initialization must run before any load, because it creates the view model,
 * adapter and swipe layout that the callback touches.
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.PPMAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.PPM;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.PPMViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

public class PPMFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    
    PPMViewModel ppmViewModel;
    ImageView img_back,img_no_data;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to PPMAdapter. The observer clears and refills this same instance rather
     * than replacing it, so the adapter keeps reading the current rows.
     */
    private ArrayList<PPM> ppmArrayList;
    private PPMAdapter ppmAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progress_bar;
    private UserDetails userDetails;
    private LinearLayout main_layout;
    /**
     * Job values are read from UserDetails in initialization. job_id selects which PPMs are
     * requested, and job_id, job_no and job_title are also passed to the adapter.
     */
    String job_id = "";
    String job_no="";
    String job_title = "";
    String frequency = "";
    private TextView tv_job_number,tv_frequency;
    LinearLayout leanAsset,btdueon;
    
    public PPMFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ppm, container, false);
        initialization(view);

        // When offline, nothing is requested and the list stays empty apart from the warning
        // toast; a swipe retries through onRefresh.
        if (Utils.isNetworkConnected(getActivity())){

            // Each branch of the observer (success, failed status, null response) dismisses this
            // dialog again.
            Utils.showDialogFullscreen(getActivity());
            listPPMs(userDetails.getAuth_token());

        } else {
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts a new JobFragment into the R.id.ppmfragment container; the transaction is
                // not added to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ppmfragment, new JobFragment()).commit();
            }
        });


        return view;
    }

    /**
     * Binds the views, creates the preferences wrapper, list, view model and adapter, and reads
     * the job fields. The adapter gets the job values as they were read here, so later changes in
     * UserDetails only show after the view is created again.
     */
    private void initialization(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        tv_job_number = view.findViewById(R.id.tv_job_number);
        tv_frequency = view.findViewById(R.id.tv_frequency);
        leanAsset = view.findViewById(R.id.leanAsset);
        btdueon = view.findViewById(R.id.btdueon);
        progress_bar = view.findViewById(R.id.progress_bar);
        img_back = view.findViewById(R.id.img_back);
        img_no_data = view.findViewById(R.id.img_no_data);

        userDetails = new UserDetails(getActivity());
        ppmArrayList = new ArrayList<PPM>();
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, including across configuration changes.
        ppmViewModel = new ViewModelProvider(this).get(PPMViewModel.class);

        job_id = userDetails.getJob_id() ;
        job_no = userDetails.getJob_no();
        job_title = userDetails.getJob_title();
        frequency = userDetails.getFrequency();

        // Tells RecyclerView that adapter changes do not resize the view itself, which saves
        // layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ppmAdapter = new PPMAdapter(getActivity(), ppmArrayList,job_id,job_no,job_title);
        recyclerView.setAdapter(ppmAdapter);
        tv_job_number.setText(job_no);
        tv_frequency.setText(frequency);
        System.out.println("joooob_id "+job_id);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The caller supplies the token from UserDetails, while job_id comes from the field set in
     * initialization.
     */
    private void listPPMs(String auth_token) {

        // Each call gets a new LiveData from the view model and observes it with the fragment's
        // view as lifecycle owner, so the callback goes with the view.
        ppmViewModel.listPPMs(auth_token,job_id).observe(getViewLifecycleOwner(), ppmResponse -> {

            if (ppmResponse != null) {


                // The spinner is stopped and the list emptied before the status is read, so a
                // failed status leaves a blank list rather than stale rows.
                swipeRefreshLayout.setRefreshing(false);
                ppmArrayList.clear();
                // Notifying right after clear keeps the adapter from binding positions that no
                // longer exist; on an empty success this is the only notify.
                ppmAdapter.notifyDataSetChanged();


                String status = ppmResponse.getStatus();
                String message = ppmResponse.getMessage();



                if (status.equals(AppConstant.SUCCESS)){

                    Utils.dialogDismiss(getActivity());

                    // On success, contract_job and its PPM list are read without checks, so a
                    // success response must carry both.
                    List<PPM> ppms =  ppmResponse.getContract_job().getPpms();


                    ppmArrayList.addAll(ppms);


                    // An empty result shows the no-data image; rows hide it.
                    if (ppmArrayList.size() == 0){
                        img_no_data.setVisibility(View.VISIBLE);
                    } else {
                        img_no_data.setVisibility(View.GONE);
                        // A second notify binds the freshly added rows. For example, 0 rows after
                        // the clear become 4 rows after this call when four PPMs arrive.
                        ppmAdapter.notifyDataSetChanged();
                    }

                }

                else {
                    // For a non-success status, the server's message is shown as a warning and the
                    // list stays cleared.
                    Utils.dialogDismiss(getActivity());
                    DynamicToast.makeWarning(getActivity(), message).show();
                }
            }

            else
            {
                // A null response counts as an internal error.
                swipeRefreshLayout.setRefreshing(false);
                Utils.dialogDismiss(getActivity());
                DynamicToast.makeWarning(getActivity(), getString(R.string.internal_error)).show();
            }

        });

    }

    /**
     * Called by SwipeRefreshLayout on a pull. The spinner is turned off by the observer once a
     * response arrives, or immediately below when offline.
     */
    @Override
    public void onRefresh() {

        if (Utils.isNetworkConnected(getActivity())){

            Utils.showDialogFullscreen(getActivity());
            listPPMs(userDetails.getAuth_token());

        } else {
            // The spinner must be stopped here, because no request is made and so no observer will
            // stop it.
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }
    }
}
