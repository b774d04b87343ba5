/*
 * Serves the profile screen through one ProfileDetailRepository: loading profile details, the
 * country, state and city lookups, and a multipart profile update. Each method forwards its
 * arguments, keeps the returned LiveData in a field of its own and returns it. The location
 * lookups narrow step by step: states take a country id, and cities take both a country id and a
 * state id, so the caller needs the earlier selections before asking for the next list.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.ProfileDetailRepository;
import com.zendemex.sterlingwilson.response.CityResponse;
import com.zendemex.sterlingwilson.response.CountryResponse;
import com.zendemex.sterlingwilson.response.ProfileDetailResponse;
import com.zendemex.sterlingwilson.response.StateResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileDetailViewModel extends AndroidViewModel {

    private ProfileDetailRepository profileDetailRepository;
    private LiveData<ProfileDetailResponse> profileDetailResponseLiveData;
    private LiveData<CountryResponse> countryResponseLiveData;
    private LiveData<StateResponse> stateResponseLiveData;
    private LiveData<CityResponse> cityResponseLiveData;
    private LiveData<UpdateResponse> profileUpdateResponseLiveData;

    public ProfileDetailViewModel(@NonNull Application application) {
        super(application);
        profileDetailRepository = new ProfileDetailRepository();
    }

    public LiveData<ProfileDetailResponse> getProfileDetails(String auth_token) {
        profileDetailResponseLiveData = profileDetailRepository.getProfileDetails(auth_token);
        return profileDetailResponseLiveData;
    }

    /**
     * Countries need only the token and are the first step of the location lookups.
     */
    public LiveData<CountryResponse> getCountrylist(String auth_token) {
        countryResponseLiveData = profileDetailRepository.getCountryList(auth_token);
        return countryResponseLiveData;
    }

    /**
     * Forwards the chosen country id so the repository can return that country's states.
     */
    public LiveData<StateResponse> getStatelist(String auth_token,String country_id) {
        stateResponseLiveData = profileDetailRepository.getStateList(auth_token,country_id);
        return stateResponseLiveData;
    }

    /**
     * Both ids are forwarded in country-then-state order. A new call replaces the held city
     * LiveData.
     */
    public LiveData<CityResponse> getCity(String auth_token,String country_id,String state_id) {
        cityResponseLiveData = profileDetailRepository.getCity(auth_token,country_id,state_id);
        return cityResponseLiveData;
    }

    /**
     * The file part and the text fields are passed as separate arguments: a MultipartBody.Part and
     * a map of RequestBody values keyed by field name.
     */
    public LiveData<UpdateResponse> updateProfile(MultipartBody.Part body ,HashMap<String, RequestBody> params) {
        profileUpdateResponseLiveData = profileDetailRepository.updateProfile(body,params);
        return profileUpdateResponseLiveData;
    }
}
