/*
 * Turns a string-array resource into a RecyclerView list of plain text rows. The array is read
 * once at construction and kept in items. onCreateViewHolder inflates a row and caches its
 * TextView in a ViewHolder, and onBindViewHolder writes the string at the row's position into it.
 */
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
 * HomeFragment's list: one text row per item of R.array.home_items.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context context;
    private String[] items;

    public MyAdapter(Context context) {
        this(context, R.array.home_items);
    }

    /**
     * Lets a subclass show another string array, as JobListAdapter does with
     * R.array.job_list_items.
     */
    protected MyAdapter(Context context, int itemsArray) {
        this.context = context;
        this.items = context.getResources().getStringArray(itemsArray);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
        return new ViewHolder(v);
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
