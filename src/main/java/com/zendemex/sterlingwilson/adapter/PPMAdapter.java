/*
 * Lists PPM entries for one job as list_ppm rows and, when a row is tapped, shows AssetFragment in
 * its place. Every row shows the job title given to the constructor, along with the entry's own
 * start and end dates. Each row also gets a status label and background chosen from the entry's
 * numeric status. A tap stores job flag "2" through UserDetails and then replaces the ppmfragment
 * container with a new AssetFragment. That change is added to the back stack.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.PPM;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.AssetFragment;

import java.util.ArrayList;
import java.util.Random;

public class PPMAdapter extends RecyclerView.Adapter<PPMAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PPM> ppmArrayList;
    UserDetails userDetails;
    String job_id;
    String job_no;
    String job_title;

    /**
     * The FragmentActivity is kept only as a Context for UserDetails; the click handler instead
     * casts the clicked view's own context.
     */
    public PPMAdapter(FragmentActivity context, ArrayList<PPM> ppmArrayList, String job_id, String job_no, String job_title) {
        this.context = context;
        this.ppmArrayList = ppmArrayList;
        this.job_id = job_id;
        this.job_no = job_no;
        this.job_title = job_title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ppm, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PPM ppm = ppmArrayList.get(position);

        Random r = new Random();
        int red = r.nextInt(256);
        int green = r.nextInt(256);
        int blue = r.nextInt(256);

        //color random
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red, green, blue));

        holder.view.setBackground(draw);
        // Every row shows the same title, since job_title comes from the constructor rather than
        // from the PPM entry.
        holder.tv_job_title.setText(job_title);
        holder.tv_start_date.setText(ppm.getStart_date());
        holder.tv_end_date.setText(ppm.getEnd_date());


        // recycled holders may have been disabled by an upcoming item
        holder.cv_view.setEnabled(true);
        // getStatus yields text that must parse as an integer. Non-numeric text such as "" makes
        // parseInt throw NumberFormatException. A value outside 1..5 matches no case and leaves
        // both the label and the background unchanged.
        int status = Integer.parseInt(ppm.getStatus());
        switch (status) {
            case 1:
                holder.tv_status.setText("Pending");
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_pending_bg);
                break;
            case 2:
                holder.tv_status.setText("On Going");
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_approved_bg);
                break;
            case 3:
                holder.tv_status.setText("Completed");
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_completed_bg);
                break;
            case 4:
                holder.tv_status.setText("In Complete");
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_rejected_bg);
                break;
            // Only status 5 disables the card. A disabled view does not deliver the click listener
            // set below, so tapping these rows does not open AssetFragment.
            case 5:
                holder.cv_view.setEnabled(false);
                holder.tv_status.setText("Up Coming");
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_cancelled_bg);
                break;
        }


        holder.cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast throws ClassCastException unless the card's context is an
                // AppCompatActivity, because only that type provides getSupportFragmentManager.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                userDetails = new UserDetails(context);

                // The flag is stored before the transaction is committed. After this tap the
                // stored flag is "2", while a tap in TicketsAdapter leaves it "1".
                userDetails.setJob_flag("2");

                // addToBackStack(null) lets the back button pop this replacement and show the PPM
                // list again.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.ppmfragment, new AssetFragment()).addToBackStack(null).commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return ppmArrayList.size();
    }

    /**
     * Caches the row's child views. rootView is the same object as itemView, kept under its own
     * name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_job_title, tv_start_date, tv_end_date, tv_status;
        View view;
        CardView cv_view;
        LinearLayout ll_status_bg;
        RelativeLayout relative_layout;
        View rootView;


        public ViewHolder(View v) {
            super(v);
            tv_job_title = v.findViewById(R.id.tv_job_title);
            tv_start_date = v.findViewById(R.id.tv_start_date);
            tv_end_date = v.findViewById(R.id.tv_end_date);
            tv_status = v.findViewById(R.id.tv_status);

            view = v.findViewById(R.id.view);

            cv_view = v.findViewById(R.id.cv_view);
            ll_status_bg = v.findViewById(R.id.ll_status_bg);
            relative_layout = v.findViewById(R.id.relative_layout);
            rootView = itemView;

        }
    }
}
