/*
 * Shows each MaterialsByIdResponse.Product as one list_products row in a RecyclerView.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the child views once.
 * onBindViewHolder then fills those views from the product at the given position and gives the
 * row's stripe a random solid colour. The adapter keeps the list the caller passed in rather than
 * a copy of its own. getItemCount and each bind therefore read whatever that list holds when
 * RecyclerView asks.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;

import java.util.ArrayList;
import java.util.Random;

public class MaterialByIdAdapter extends RecyclerView.Adapter<MaterialByIdAdapter.ViewHolder> {
    private Context context;
    private ArrayList<MaterialsByIdResponse.Product> productArrayList;
    UserDetails userDetails;

    public MaterialByIdAdapter(Context context, ArrayList<MaterialsByIdResponse.Product> productArrayList) {
        this.context = context;
        this.productArrayList = productArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply to the row but RecyclerView
        // itself adds the row to the parent.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_products, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs over 0..getItemCount()-1, which are the indices of this same list.
        MaterialsByIdResponse.Product product = productArrayList.get(position);

        Random r = new Random();
        // nextInt(256)'s bound is exclusive, so each channel falls in 0..255. A new colour is
        // drawn on every bind, so a row's stripe changes when it scrolls back into view.
        int red=r.nextInt(256);
        int green=r.nextInt(256);
        int blue=r.nextInt(256);

        //color random
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red,green,blue));

        // Only the stripe view found under R.id.view is recoloured; the rest of the card keeps its
        // layout background.
        holder.view.setBackground(draw);
        holder.tv_quantity.setText(product.getRequested_quantity());
        holder.tv_product_title.setText(product.getName());
        holder.tv_category_name.setText(product.getCategory_name());
        holder.tv_sub_category_name.setText(product.getSub_category_name());

    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Caches the row's child views so a bind only sets values and does not search the view tree
     * again while scrolling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_product_title,tv_quantity,tv_sub_category_name,tv_category_name;

        View view1,view;
        CardView cv_view;
        LinearLayout ll_status_bg;



        public ViewHolder(View v) {
            super(v);
            tv_product_title = v.findViewById(R.id.tv_product_title);
            tv_quantity = v.findViewById(R.id.tv_quantity);
            tv_category_name = v.findViewById(R.id.tv_category_name);
            tv_sub_category_name = v.findViewById(R.id.tv_sub_category_name);

            view1 = v.findViewById(R.id.view1);

            cv_view = v.findViewById(R.id.cv_view);
            view = v.findViewById(R.id.view);


        }
    }
}
