/*
 * Forwards ticket list requests for an auth token to TicketsRepository and returns the
 * repository's LiveData, keeping the latest one in ticketsResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.TicketsRepository;
import com.zendemex.sterlingwilson.response.TicketsResponse;

public class TicketsViewModel extends AndroidViewModel {

    private TicketsRepository ticketsRepository;
    private LiveData<TicketsResponse> ticketsResponseLiveData;
    public TicketsViewModel(@NonNull Application application) {
        super(application);

        ticketsRepository = new TicketsRepository();
    }

    public LiveData<TicketsResponse> listTickets(String auth_token) {

        // TicketsFragment calls this for each load and each refresh, so the stored reference
        // always points at the most recent request.
        ticketsResponseLiveData = ticketsRepository.listTickets(auth_token);
        return ticketsResponseLiveData;
    }
}
