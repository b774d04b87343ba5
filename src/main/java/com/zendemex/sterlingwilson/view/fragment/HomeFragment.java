/*
 * Builds the home screen from stored UserDetails: full name, mobile number and a profile image.
 * The image loads through Glide, or a bundled drawable is used when the stored value is empty. The
 * fragment is the click listener for three views. Its onClick switches on the view id to swap in
 * JobFragment or to start the material-request or account activity. MyAdapter fills a vertical
 * RecyclerView and receives only the activity.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.MyAdapter;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.activity.MaterialRequestActivity;
import com.zendemex.sterlingwilson.view.activity.MyAccountActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private RecyclerView mrecycler;
    private MyAdapter myAdapter;
    private TextView tv_username, tv_email;
    private UserDetails userDetails;
    private String job_flag;
    private LinearLayout ll_job, ll_indent;
    ImageView img_profile;

    public HomeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // All views are bound and filled here. Nothing loads from the network.
        initialization(view);
        return view;
    }

    private void initialization(View view) {

        ll_job = view.findViewById(R.id.ll_job);
        ll_indent = view.findViewById(R.id.ll_indent);
        tv_username = view.findViewById(R.id.tv_username);
        tv_email = view.findViewById(R.id.tv_email);
        img_profile = view.findViewById(R.id.img_profile);
        userDetails = new UserDetails(getActivity());

        // The fragment itself handles these three clicks, which onClick tells apart by view id.
        ll_job.setOnClickListener(this);
        ll_indent.setOnClickListener(this);
        img_profile.setOnClickListener(this);
        mrecycler = view.findViewById(R.id.mrecycler);
        mrecycler.setHasFixedSize(true);
        mrecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        myAdapter = new MyAdapter(getActivity());
        mrecycler.setAdapter(myAdapter);
        // First and last name are joined with one space. For example, "Ann" and "Lee" give "Ann
        // Lee".
        tv_username.setText(userDetails.getFirst_name() + " " + userDetails.getLast_name());
        // The view named tv_email shows the mobile number.
        tv_email.setText(userDetails.getMobile());

        // An empty stored image value falls back to R.drawable.face_ic_2; any other value is
        // passed to Glide as the load source.
        if (!userDetails.getProfile_image().equals("")) {
            Glide.with(getActivity()).load(userDetails.getProfile_image()).into(img_profile);
        } else {
            img_profile.setImageResource(R.drawable.face_ic_2);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_job:
                // This replace is not added to the back stack, so the system back button does not
                // undo it to return here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_view_tag, new JobFragment()).commit();
                break;

            case R.id.ll_indent:
                // The material-request and account screens open as separate activities rather than
                // fragments.
                startActivity(new Intent(getActivity(), MaterialRequestActivity.class));
                break;

            case R.id.img_profile:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
        }
    }
}
