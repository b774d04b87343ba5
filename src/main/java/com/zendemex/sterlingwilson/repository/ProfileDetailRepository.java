/*
 * Fetches a user's profile and the country, state and city lists, and uploads profile changes,
 * turning each Retrofit call into a LiveData that a caller observes. Every method follows the same
 * path. It makes a fresh MutableLiveData and enqueues the request so it runs off the calling
 * thread. It returns the still-empty LiveData at once, and the callback later sets it to the
 * parsed body or to null. The methods share only the apiRequest proxy and keep no cache, so each
 * call sends a new request and returns a new LiveData.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.CityResponse;
import com.zendemex.sterlingwilson.response.CountryResponse;
import com.zendemex.sterlingwilson.response.ProfileDetailResponse;
import com.zendemex.sterlingwilson.response.StateResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDetailRepository {

    /**
     * Built once per repository instance from whatever RetrofitRequest.getRetrofitInstance
     * returns; all five methods send their requests through this proxy.
     */
    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = ProfileDetailRepository.class.getSimpleName();

    public LiveData<ProfileDetailResponse> getProfileDetails(String auth_token) {
        // Returned before the request completes, so a caller that reads getValue() right away gets
        // null; observers see a value only after a callback runs.
        final MutableLiveData<ProfileDetailResponse> data = new MutableLiveData<>();

        // The token is expected without a prefix, since "Bearer " is prepended here; a null token
        // yields the header text "Bearer null" rather than an error.
        apiRequest.getProfileDetails("Bearer " + auth_token)
                .enqueue(new Callback<ProfileDetailResponse>() {
                    @Override
                    public void onResponse(Call<ProfileDetailResponse> call, Response<ProfileDetailResponse> response) {
                        // Logs every reply, error statuses included, before the body check.
                        Log.d(TAG, "onResponse response:: " + response);
                        // Retrofit gives a null body for non-2xx replies, so HTTP errors take the
                        // else branch and, like network failures, leave null; observers cannot
                        // tell the two apart.
                        if (response.body() != null) {
                            // setValue must run on the main thread; this relies on Retrofit
                            // delivering callbacks there, as it does by default on Android.
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ProfileDetailResponse> call, Throwable t) {
                        // Network errors and response conversion failures arrive here; the
                        // Throwable is dropped, so null is the only signal.
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Same flow as getProfileDetails, with a country list as the result.
     */
    public LiveData<CountryResponse> getCountryList(String auth_token) {
        final MutableLiveData<CountryResponse> data = new MutableLiveData<>();

        apiRequest.getCountryList("Bearer " + auth_token)
                .enqueue(new Callback<CountryResponse>() {
                    @Override
                    public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<CountryResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * country_id is forwarded unchanged as a String; nothing here checks that it is non-null or
     * numeric.
     */
    public LiveData<StateResponse> getStateList(String auth_token, String country_id) {
        final MutableLiveData<StateResponse> data = new MutableLiveData<>();

        apiRequest.getStateList("Bearer " + auth_token, country_id)
                .enqueue(new Callback<StateResponse>() {
                    @Override
                    public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<StateResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Both ids are forwarded unchanged, and nothing here checks that they are consistent with each
     * other.
     */
    public LiveData<CityResponse> getCity(String auth_token, String country_id, String state_id) {
        final MutableLiveData<CityResponse> data = new MutableLiveData<>();

        apiRequest.getCity("Bearer " + auth_token, country_id, state_id)
                .enqueue(new Callback<CityResponse>() {
                    @Override
                    public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<CityResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Unlike the other four methods, this adds no Bearer header itself; it forwards the multipart
     * part and the map of request bodies exactly as given.
     */
    public LiveData<UpdateResponse> updateProfile(MultipartBody.Part body, HashMap<String, RequestBody> map) {
        final MutableLiveData<UpdateResponse> data = new MutableLiveData<>();

        apiRequest.updateProfile(body, map)
                .enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<UpdateResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }


}
