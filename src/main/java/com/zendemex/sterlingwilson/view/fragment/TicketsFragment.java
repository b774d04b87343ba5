/*
 * Lists the user's tickets in a swipe-to-refresh RecyclerView, loaded through TicketsViewModel
 * with the auth token stored in UserDetails. onCreateView inflates the layout, runs
 * initialization, then loads when the network is up, and onRefresh repeats that check and load on
 * a pull. The observer in listTickets clears and refills ticketsArrayList, the list TicketsAdapter
 * was built with, and switches the no-data image. Unlike the PPM screen, a non-success status
 * shows the no-data image without a toast.
 */
package com.zendemex.sterlingwilson.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.adapter.TicketsAdapter;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.Tickets;
import com.zendemex.sterlingwilson.response.TicketsResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.TicketsViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

public class TicketsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    TicketsViewModel ticketsViewModel;
    private RecyclerView recyclerView;
    /**
     * Shared with TicketsAdapter. The observer mutates this instance in place so the adapter
     * always reads the same list.
     */
    private ArrayList<Tickets> ticketsArrayList;
    TicketsAdapter ticketsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progress_bar;
    private UserDetails userDetails;
    private LinearLayout main_layout;
    private Spinner spinner;
    ImageView img_no_data;

    public TicketsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        initialization(view);

        // When offline, only a warning is shown and the list stays empty until a successful
        // refresh.
        if (Utils.isNetworkConnected(getActivity())){

            // The fullscreen dialog stays up until a response reaches the observer, which
            // dismisses it.
            Utils.showDialogFullscreen(getActivity());
            listTickets(userDetails.getAuth_token());

        } else {
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }
        return view;
    }

    /**
     * Must run before the first load, because listTickets uses the view model, the adapter, the
     * list, the swipe layout and the no-data image created here.
     */
    private void initialization(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        img_no_data = view.findViewById(R.id.img_no_data);

        userDetails = new UserDetails(getActivity());
        ticketsArrayList = new ArrayList<Tickets>();
        // Fragment-scoped, so repeated calls within this fragment's life return the same view
        // model.
        ticketsViewModel = new ViewModelProvider(this).get(TicketsViewModel.class);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ticketsAdapter = new TicketsAdapter(getActivity(), ticketsArrayList);
        recyclerView.setAdapter(ticketsAdapter);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Each call observes the LiveData returned for that request with the view lifecycle owner. A
     * refresh therefore adds another observation rather than reusing the first.
     */
    private void listTickets(String auth_token) {

        // The callback is observed with the fragment's view as lifecycle owner. Each load observes
        // a new LiveData returned by the view model.
        ticketsViewModel.listTickets(auth_token).observe(getViewLifecycleOwner(), new Observer<TicketsResponse>() {
            @Override
            public void onChanged(TicketsResponse ticketResponse) {
                if (ticketResponse != null) {

                    // The dialog is dismissed before the status is checked, so every non-null
                    // response closes it. The dismiss in the failure branch repeats this.
                    Utils.dialogDismiss(getActivity());
                    swipeRefreshLayout.setRefreshing(false);
                    // Clearing first means a failed status ends with an empty list instead of the
                    // previous tickets.
                    ticketsArrayList.clear();
                    ticketsAdapter.notifyDataSetChanged();

                    String status = ticketResponse.getStatus();

                    // Only AppConstant.SUCCESS reads contract_jobs; any other status takes the
                    // no-data path below.
                    if (status.equals(AppConstant.SUCCESS)){

                        // Tickets sit under contract_jobs.data in the response and are read
                        // without null checks on a success status.
                        List<Tickets> tickets =  ticketResponse.getContract_jobs().getData();
                        ticketsArrayList.addAll(tickets);

                        // An empty result shows the no-data image; rows hide it.
                        if (ticketsArrayList.size() == 0){
                            img_no_data.setVisibility(View.VISIBLE);
                        } else {
                            img_no_data.setVisibility(View.GONE);
                            // A second notify after addAll binds the new rows. For example, 5
                            // tickets give 5 rows and hide the no-data image.
                            ticketsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A failed status is shown only through the no-data image, not a message.
                        img_no_data.setVisibility(View.VISIBLE);
                        Utils.dialogDismiss(getActivity());
                    }

                } else {
                    // A null response shows an internal-error warning.
                    swipeRefreshLayout.setRefreshing(false);
                    Utils.dialogDismiss(getActivity());
                    DynamicToast.makeWarning(getActivity(), getString(R.string.internal_error)).show();
                }

            }
        });
    }

    /**
     * Runs when the user pulls the list down; the request and its handling are the same as the
     * initial load.
     */
    @Override
    public void onRefresh() {

        if (Utils.isNetworkConnected(getActivity())){

            Utils.showDialogFullscreen(getActivity());
            listTickets(userDetails.getAuth_token());

        } else {
            // With no request made, the observer will not stop the spinner, so it is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            DynamicToast.makeWarning(getActivity(), getString(R.string.connect_internet)).show();
        }
    }
}
