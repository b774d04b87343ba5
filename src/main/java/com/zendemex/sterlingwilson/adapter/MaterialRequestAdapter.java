/*
 * Lists material requests as list_material_request rows and opens a detail screen for the one
 * tapped. A bind fills in the request number, title, status name and description, plus the
 * creation time reformatted as a readable date. It then picks a status background from the status
 * id and colours the stripe at random. Each bind also gives the row's card a click listener that
 * starts MaterialRequestDetailViewActivity with the request id. The context passed to the
 * constructor is kept and is the one used to start that activity.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.model.ProductRequest;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.view.activity.MaterialRequestDetailViewActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class MaterialRequestAdapter extends RecyclerView.Adapter<MaterialRequestAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ProductRequest> productRequestArrayList;
    UserDetails userDetails;

    public MaterialRequestAdapter(Context context, ArrayList<ProductRequest> productRequestArrayList) {
        this.context = context;
        this.productRequestArrayList = productRequestArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_material_request, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductRequest productRequest = productRequestArrayList.get(position);

        // As in the other list adapters here, each channel falls in 0..255 and is drawn again on
        // every bind.
        Random r = new Random();
        int red=r.nextInt(256);
        int green=r.nextInt(256);
        int blue=r.nextInt(256);

        //color random
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(Color.rgb(red,green,blue));

        holder.view.setBackground(draw);
        holder.tv_track_id.setText(productRequest.getRequest_number());
        holder.tv_title.setText(productRequest.getTitle());

        holder.tv_status.setText(productRequest.getStatus().getName());
        // An empty description is shown as "NA" so the row never has a blank description line; any
        // other text is shown unchanged.
        if (!productRequest.getDescription().equals("")) {
            holder.tv_description.setText(productRequest.getDescription());
        } else {
            holder.tv_description.setText("NA");
        }
        // Several ids share a background: 3, 5 and 7 all use status_approved_bg, and 4, 6 and 8
        // use status_rejected_bg. An id outside 1..9 matches no case and leaves ll_status_bg's
        // background unchanged.
        int status = productRequest.getStatus().getId();
        switch (status) {
            case 1:
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_pending_bg);
                break;
            case 2:
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_cancelled_bg);
                break;
            case 3:
            case 5:
            case 7:
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_approved_bg);
                break;
            case 9:
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_completed_bg);
                break;
            case 4:
            case 6:
            case 8:
                holder.ll_status_bg.setBackgroundResource(R.drawable.status_rejected_bg);
                break;
        }
        try {
            // The stored text must match yyyy-MM-dd hh:mm:ss. It is parsed and then written out as
            // day, full month name and year. No Locale is given, so the month name follows the
            // device's default locale.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date d = f.parse(productRequest.getCreated_datetime());
            DateFormat date = new SimpleDateFormat("dd MMMM yyyy");
            String datetime = date.format(d);
            System.out.println("Date: " + datetime);
            holder.tv_date.setText(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener captures this bind's productRequest, so a tap opens the request last bound
        // to this holder; each rebind replaces the listener.
        holder.cv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MaterialRequestDetailViewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the stored context is not
                // an Activity, such as an application context.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                // The request id travels under the key "track_id", so the receiving screen has to
                // read that same key.
                intent.putExtra("track_id",productRequest.getRequest_id());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return productRequestArrayList.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so a bind only assigns
     * text, backgrounds and the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title,tv_track_id,tv_description,tv_status,tv_date;
        View view1,view;
        CardView cv_view;
        LinearLayout ll_status_bg;


        public ViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            tv_track_id = v.findViewById(R.id.tv_track_id);
            tv_status = v.findViewById(R.id.tv_status);
            tv_description = v.findViewById(R.id.tv_description);
            ll_status_bg = v.findViewById(R.id.ll_status_bg);
            tv_date = v.findViewById(R.id.tv_date);
            view1 = v.findViewById(R.id.view1);

            cv_view = v.findViewById(R.id.cv_view);
            view = v.findViewById(R.id.view);


        }
    }
}
