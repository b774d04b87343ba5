package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;

/**
 * JobListFragment's rows: one text row per item of R.array.job_list_items.
 */
public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ViewHolder> {
    private Context context;
    private String[] items;

    public JobListAdapter(Context context) {
        this.context = context;
        this.items = context.getResources().getStringArray(R.array.job_list_items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_item.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item;

        public ViewHolder(View v) {
            super(v);
            tv_item = v.findViewById(R.id.tv_item);
        }
    }
}
