/*
 * Shows ProductData entries as list_product_data rows, each with a delete icon that removes its
 * own entry. A bind fills in the name, quantity, category and sub-category and colours the stripe
 * at random. A delete tap removes the entry from the very list the caller passed in, then asks
 * RecyclerView to redraw. The caller therefore also holds the shorter list afterwards.
 */
package com.zendemex.sterlingwilson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.ProductData;

import java.util.ArrayList;
import java.util.Random;

public class ProductDataAdapter extends RecyclerView.Adapter<ProductDataAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ProductData> productDataArrayList;

    public ProductDataAdapter(Context context, ArrayList<ProductData> productDataArrayList) {
        this.context = context;
        this.productDataArrayList = productDataArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_product_data, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductData productData = productDataArrayList.get(position);

        Random r = new Random();
        int red=r.nextInt(256);
        int green=r.nextInt(256);
        int blue=r.nextInt(256);

        //color random
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red,green,blue));

        holder.view.setBackground(draw);
        holder.tv_product_title.setText(productData.getProduct_name());
        // String.valueOf hands setText a CharSequence whatever type getQuantity returns, so the
        // quantity is shown as text and never passed to setText(int), which expects a resource id.
        holder.tv_quantity.setText(String.valueOf(productData.getQuantity()));
        holder.tv_category_name.setText(productData.getCategory_name());
        holder.tv_sub_category_name.setText(productData.getSub_category_name());

        // A new listener is set on each bind and replaces the one from this holder's earlier bind.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index from the same list instance the caller passed in, so the
                // caller's list shrinks too. The row's current index is read at the tap, since
                // the bind position goes stale once a row is removed; a row already removed has none.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                productDataArrayList.remove(position);
                // notifyDataSetChanged already redraws every row, and the two calls after it then
                // name the removed index and the rows from there on. For example, deleting index 2
                // of 5 entries leaves 4. getItemCount then returns 4, and the entry that was at
                // index 3 is bound at index 2.
                notifyDataSetChanged();
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, productDataArrayList.size());
            }
        });

    }

    @Override
    public int getItemCount() {
        return productDataArrayList.size();
    }

    /**
     * Caches the row's child views, including the delete icon whose listener is set on each bind;
     * rootView is the same object as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_product_title,tv_quantity,tv_sub_category_name,tv_category_name;

        View view;
        CardView leanAsset;
        View rootView;
        ImageView img_delete;

        public ViewHolder(View v) {
            super(v);
            tv_product_title = v.findViewById(R.id.tv_product_title);
            tv_sub_category_name = v.findViewById(R.id.tv_sub_category_name);
            tv_category_name = v.findViewById(R.id.tv_category_name);
            tv_quantity = v.findViewById(R.id.tv_quantity);
            img_delete = v.findViewById(R.id.img_delete);

            view = v.findViewById(R.id.view);

            leanAsset = v.findViewById(R.id.leanAsset);
            rootView = itemView;

        }
    }
}
