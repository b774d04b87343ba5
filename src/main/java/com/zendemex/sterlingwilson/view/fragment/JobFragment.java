/*
 * Lists the user's contract jobs, loaded through JobViewModel with the stored auth token. A filter
 * spinner is offered, filled from the filter_type string array. initialization binds the views and
 * builds JobAdapter over jobsArrayList. The LiveData observer clears that list, refills it from
 * the paged payload on success and toggles img_no_data. The first load and swipe-to-refresh both
 * require network, and both show the full-screen dialog that the observer dismisses.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.JobAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.Jobs;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.JobViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

public class JobFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private JobAdapter jobAdapter;
    private ArrayList<Jobs> jobsArrayList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_filter, btdueon, main_layout;
    private UserDetails userDetails;
    private ProgressBar progress_bar;
    JobViewModel jobViewModel;
    ImageView img_no_data;
    /**
     * The spinner holds the filter choices and is opened from the ll_filter row instead of being
     * tapped directly.
     */
    private Spinner spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job, container, false);
        initialization(view);

        // Spinner adapter for the filter options
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.filter_type, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The adapter is attached before the load, so the spinner is filled even when offline.
        if (Utils.isNetworkConnected(getActivity())) {
            Utils.showDialogFullscreen(getActivity());
            listJobs(userDetails.getAuth_token());
        } else {
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }

        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick opens the spinner's dropdown from a tap on the filter row.
                spinner.performClick();
                // This read happens right after opening, so it gets the selection from before this
                // click.
                String filter_type = spinner.getSelectedItem().toString();
            }
        });

        return view;
    }

    private void initialization(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        btdueon = view.findViewById(R.id.btdueon);
        progress_bar = view.findViewById(R.id.progress_bar);
        spinner = view.findViewById(R.id.spinner);
        ll_filter = view.findViewById(R.id.ll_filter);
        img_no_data = view.findViewById(R.id.img_no_data);
        userDetails = new UserDetails(getActivity());
        jobsArrayList = new ArrayList<>();
        // The view model is scoped to this fragment.
        jobViewModel = new ViewModelProvider(this).get(JobViewModel.class);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter shares jobsArrayList, which the observer later refills in place.
        jobAdapter = new JobAdapter(getActivity(), jobsArrayList);
        recyclerView.setAdapter(jobAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void listJobs(String auth_token) {
        // Only whether a token is present is printed, not the token itself.
        System.out.println("authhh token present: " + (auth_token != null));
        // The fragment's view is the lifecycle owner, so this observer goes with the view.
        jobViewModel.listJobs(auth_token).observe(getViewLifecycleOwner(), jobResponse -> {
            if (jobResponse != null) {
                // The dialog is dismissed first on a non-null reply, whatever the status.
                Utils.dialogDismiss(getActivity());
                swipeRefreshLayout.setRefreshing(false);
                // Clearing and redrawing first ensures a failed refresh leaves no stale rows.
                jobsArrayList.clear();
                jobAdapter.notifyDataSetChanged();
                String status = jobResponse.getStatus();
                String message = jobResponse.getMessage();

                if (status.equals(AppConstant.SUCCESS)) {
                    // The job rows are nested one level down, under getContract_jobs().getData().
                    List<Jobs> jobs = jobResponse.getContract_jobs().getData();
                    jobsArrayList.addAll(jobs);
                    // An empty success shows the no-data image; rows hide it.
                    if (jobsArrayList.size() == 0){
                        img_no_data.setVisibility(View.VISIBLE);
                    } else {
                        img_no_data.setVisibility(View.GONE);
                        jobAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success status shows the no-data image without a toast.
                    img_no_data.setVisibility(View.VISIBLE);
                    Utils.dialogDismiss(getActivity());
                }
            } else {
                // A null reply stops the spinner, dismisses the dialog and shows a fixed
                // internal-error warning.
                swipeRefreshLayout.setRefreshing(false);
                Utils.dialogDismiss(getActivity());
                DynamicToast.makeWarning(getActivity(), getString(R.string.internal_error)).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full load. Without network the spinner is stopped at once.
        if (Utils.isNetworkConnected(getActivity())) {
            Utils.showDialogFullscreen(getActivity());
            listJobs(userDetails.getAuth_token());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }
    }
}
