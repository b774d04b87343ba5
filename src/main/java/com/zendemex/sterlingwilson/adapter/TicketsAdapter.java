/*
 * Lists Tickets as list_job rows. Tapping a row's due-on area saves that ticket's job details and
 * then shows PPMFragment. A bind fills in the job title, the job number and the period_todate
 * value, and colours the stripe at random. The tap writes the job id, number, title, PPM frequency
 * and job flag "1" through UserDetails. It then replaces the ticketsfragment container with a new
 * PPMFragment.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.Tickets;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.PPMFragment;

import java.util.ArrayList;
import java.util.Random;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Tickets> ticketsArrayList;
    UserDetails userDetails;

    public TicketsAdapter(FragmentActivity context, ArrayList<Tickets> ticketsArrayList) {
        this.context = context;
        this.ticketsArrayList = ticketsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_job, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous click listener below can capture this ticket and read its fields
        // when tapped.
        final Tickets jobs = ticketsArrayList.get(position);
        // Runs on every bind, including each rebind while scrolling, so the same title can be
        // printed many times.
        System.out.println("job dataaa " + jobs.getJob_title());

        Random r = new Random();
        int red=r.nextInt(256);
        int green=r.nextInt(256);
        int blue=r.nextInt(256);

        //color random
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red,green,blue));

        holder.view.setBackground(draw);
        holder.tv_job_title.setText(jobs.getJob_title());
        holder.tv_job_number.setText(jobs.getJob_number());
        holder.tv_due_on.setText(jobs.getPeriod_todate());

        holder.btdueon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new UserDetails is built from the adapter's context on each tap. All five
                // values are written before the fragment transaction is committed.
                userDetails = new UserDetails(context);
                userDetails.setJob_id(jobs.getContract_job_id());
                userDetails.setJob_no(jobs.getJob_number());
                userDetails.setJob_title(jobs.getJob_title());
                userDetails.setFrequency(jobs.getPpm_frequency());
                userDetails.setJob_flag("1");

                // The cast requires the layout's context to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                // Unlike the transaction in PPMAdapter, this one is not added to the back stack,
                // so pressing back does not pop back to the ticket list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.ticketsfragment, new PPMFragment()).commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return ticketsArrayList.size();
    }

    /**
     * Caches the row's child views. btdueon is the LinearLayout that receives the tap, not the
     * whole row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_job_title, tv_job_number, tv_due_on;
        View view1,view;
        LinearLayout btdueon;


        public ViewHolder(View v) {
            super(v);
            tv_job_title = v.findViewById(R.id.tv_job_title);
            tv_job_number = v.findViewById(R.id.tv_job_number);
            tv_due_on = v.findViewById(R.id.tv_due_on);
            view1 = v.findViewById(R.id.view1);
            btdueon = v.findViewById(R.id.btdueon);
            view = v.findViewById(R.id.view);


        }
    }
}
