/*
 * Shows a vertical list backed by JobListAdapter. The adapter is built from the activity alone,
 * and the fragment loads no data of its own.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.JobListAdapter;

public class JobListFragment extends Fragment {

    LinearLayout lelist;
    RecyclerView Joblistrecycler;
    JobListAdapter jobListAdapter;

    public JobListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_list, container, false);
        lelist = view.findViewById(R.id.lelist);
        Joblistrecycler = view.findViewById(R.id.Joblistrecycler);
        Joblistrecycler.setHasFixedSize(true);
        Joblistrecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // No list or job values are passed to the adapter.
        jobListAdapter = new JobListAdapter(getActivity());
        Joblistrecycler.setAdapter(jobListAdapter);

        return view;
    }
}
