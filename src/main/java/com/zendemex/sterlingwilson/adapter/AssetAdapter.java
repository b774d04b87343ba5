/*
 * Fills a RecyclerView with one card per asset of a job, showing the asset's name, group and
 * sub-group over a randomly coloured strip. Tapping a card stores the asset's contract job asset
 * id and a job flag through UserDetails. It then swaps a new ChecklistFragment into the
 * assetfragment container of the hosting activity and adds that change to the back stack, so Back
 * returns to the asset list.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.Asset;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.fragment.ChecklistFragment;

import java.util.ArrayList;
import java.util.Random;

public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.ViewHolder> {
    private ArrayList<Asset> assetsArrayList;
    private Context context;
    String job_id,job_no,job_title;
    private UserDetails userDetails;
    /**
     * The asset list is held by reference and not copied, so later changes to it only show once
     * the caller notifies the adapter.
     */
    public AssetAdapter(FragmentActivity activity, ArrayList<Asset> assetsArrayList, String job_id,String job_no,String job_title) {
        this.context = activity;
        this.assetsArrayList = assetsArrayList;
        this.job_id = job_id;
        this.job_no = job_no;
        this.job_title = job_title;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_asset, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Asset asset = assetsArrayList.get(position);
        // A new colour is drawn on every bind, so a row gets a different colour each time it is
        // scrolled back into view; each channel runs from 0 to 255 because the bound given to
        // nextInt is exclusive.
        Random r = new Random();
        int red = r.nextInt(256);
        int green = r.nextInt(256);
        int blue = r.nextInt(256);
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red, green, blue));
        holder.view.setBackground(draw);
        holder.tv_asset_title.setText(asset.getAsset_name());
        holder.tv_asset_group_name.setText(asset.getGroup_name());
        holder.tv_asset_sub_group_name.setText(asset.getSub_group_name());

        holder.leanAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the asset captured when the row was bound, so a recycled row
                // always stores the id of the asset it was last bound to.
                userDetails = new UserDetails(context);
                userDetails.setJob_flag("3");
                userDetails.setAsset_id(asset.getContract_job_asset_id());
                // The view's context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.assetfragment, new ChecklistFragment()).addToBackStack(null).commit();
            }
        });
    }
    @Override
    public int getItemCount() {
        return assetsArrayList.size();
    }
    /**
     * Looks up the row's views once per inflated layout so binds skip findViewById; rootView is
     * the same object as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_asset_title,tv_asset_group_name,tv_asset_sub_group_name;
        View view,rootView;
        CardView leanAsset;
        public ViewHolder(View v) {
            super(v);
            tv_asset_title = v.findViewById(R.id.tv_asset_title);
            tv_asset_group_name = v.findViewById(R.id.tv_asset_group_name);
            tv_asset_sub_group_name = v.findViewById(R.id.tv_asset_sub_group_name);
            view = v.findViewById(R.id.view);
            leanAsset = v.findViewById(R.id.leanAsset);
            rootView = itemView;
        }
    }
}
