/*
 * Lists the checklists of an asset as cards, each with a random colour strip, its name, its
 * description and a status badge derived from the numeric track status. Tapping a card opens
 * CheckListDetailActivity with FLAG_ACTIVITY_NEW_TASK, passing the checklist's name and track id
 * as extras.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.AssetChecklist;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.activity.CheckListDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ViewHolder> {
    private ArrayList<AssetChecklist> assetChecklistArrayList;
    private Context context;
    UserDetails userDetails;
    String job_title = "";
    /**
     * job_title starts as an empty string and is overwritten by the constructor argument, which
     * may be null.
     */
    public ChecklistAdapter(FragmentActivity activity, ArrayList<AssetChecklist> assetChecklistArrayList, String job_title) {
        this.context = activity;
        this.assetChecklistArrayList = assetChecklistArrayList;
        this.job_title = job_title;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checklist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AssetChecklist assetChecklist = assetChecklistArrayList.get(position);
        // Each bind picks a fresh random colour, so a row's strip colour changes whenever it is
        // rebound.
        Random r = new Random();
        int red = r.nextInt(256);
        int green = r.nextInt(256);
        int blue = r.nextInt(256);
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red, green, blue));
        holder.view.setBackground(draw);

        holder.tv_checklist.setText(assetChecklist.getName());
        // getDescription must not return null, since isEmpty is called on it; an empty description
        // is shown as "NA".
        if (!assetChecklist.getDescription().isEmpty()) {
            holder.tv_description.setText(assetChecklist.getDescription());
        } else {
            holder.tv_description.setText("NA");
        }
        // The track status must be a decimal integer string, or parseInt throws
        // NumberFormatException and the bind fails. Status 1 reads Pending and 2 reads Partially
        // Completed, both on the pending background. Any other number, such as 0 or 3, falls to
        // the last branch and shows Completed on the completed background.
        int status = Integer.parseInt(assetChecklist.getTrack_status());
        if (status == 1) {
            holder.tv_status.setText("Pending");
            holder.ll_status_bg.setBackgroundResource(R.drawable.status_pending_bg);
        } else if (status == 2) {
            holder.tv_status.setText("Partially Completed");
            holder.ll_status_bg.setBackgroundResource(R.drawable.status_pending_bg);
        } else {
            holder.tv_status.setText("Completed");
            holder.ll_status_bg.setBackgroundResource(R.drawable.status_completed_bg);
        }
        holder.cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the context given to the constructor, and the extras go
                // under the keys checklist_name and checklist_id, which the receiving side must
                // use to read them.
                Intent intent = new Intent(context, CheckListDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("checklist_name", assetChecklist.getName());
                intent.putExtra("checklist_id", assetChecklist.getTrack_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetChecklistArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout; ll_status_bg is the view that carries the
     * status badge background set during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_checklist, tv_description, tv_status;
        LinearLayout ll_status_bg;
        View view, rootView;
        CardView cv_view;

        public ViewHolder(View v) {
            super(v);
            tv_checklist = v.findViewById(R.id.tv_checklist);
            tv_description = v.findViewById(R.id.tv_description);
            tv_status = v.findViewById(R.id.tv_status);
            ll_status_bg = v.findViewById(R.id.ll_status_bg);
            view = v.findViewById(R.id.view);
            cv_view = v.findViewById(R.id.cv_view);
            rootView = itemView;
        }
    }
}
