/*
 * Lists jobs as cards with a random colour strip, the job title, the job number and the due date.
 * Tapping a row's due-on area saves the job's id, number, title and PPM frequency plus a job flag
 * through UserDetails. It then replaces the jobfragment container with a new PPMFragment, and this
 * transaction is not added to the back stack.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.Jobs;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.PPMFragment;

import java.util.ArrayList;
import java.util.Random;

public class JobAdapter extends RecyclerView.Adapter<JobAdapter.ViewHolder> {
    private ArrayList<Jobs> jobsArrayList;
    private Context context;
    UserDetails userDetails;

    public JobAdapter(FragmentActivity activity, ArrayList<Jobs> jobsArrayList) {
        this.context = activity;
        this.jobsArrayList = jobsArrayList;
    }

    @NonNull
    @Override
    public JobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_job, parent, false);
        return new JobAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final JobAdapter.ViewHolder holder, int position) {
        final Jobs jobs = jobsArrayList.get(position);
        System.out.println("job dataaa " + jobs.getJob_title());
        // A fresh random colour on each bind means a row's strip changes whenever it is rebound.
        Random r = new Random();
        int red = r.nextInt(256);
        int green = r.nextInt(256);
        int blue = r.nextInt(256);
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red, green, blue));
        holder.view.setBackground(draw);
        holder.tv_job_title.setText(jobs.getJob_title());
        holder.tv_job_number.setText(jobs.getJob_number());
        // The due-on text is the job's period_todate value, shown as given with no date
        // formatting.
        holder.tv_due_on.setText(jobs.getPeriod_todate());

        holder.btdueon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All job fields are written before the fragment swap, so they are already stored
                // when the transaction runs; commit schedules that swap on the main thread rather
                // than running it at once.
                userDetails = new UserDetails(context);
                userDetails.setJob_id(jobs.getContract_job_id());
                userDetails.setJob_no(jobs.getJob_number());
                userDetails.setJob_title(jobs.getJob_title());
                userDetails.setFrequency(jobs.getPpm_frequency());
                userDetails.setJob_flag("1");
                // The row's context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.jobfragment, new PPMFragment()).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return jobsArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout; btdueon is the area that takes the click,
     * and view is the strip that gets the random colour.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_job_title, tv_job_number, tv_due_on;
        View view1;
        LinearLayout btdueon;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_job_title = itemView.findViewById(R.id.tv_job_title);
            tv_job_number = itemView.findViewById(R.id.tv_job_number);
            tv_due_on = itemView.findViewById(R.id.tv_due_on);
            view1 = itemView.findViewById(R.id.view1);
            btdueon = itemView.findViewById(R.id.btdueon);
            view = itemView.findViewById(R.id.view);
        }
    }
}
