/*
 * Talks to the store endpoints used to build and track spare-parts requests: category,
 * sub-category and product lookups, then submitting, listing, fetching and cancelling requests.
 * Every method starts one asynchronous Retrofit call and returns a new LiveData that its callback
 * fills once. The repository keeps no state between calls, so each result depends only on that
 * call's arguments. requestMaterial sends the collected ProductData rows, which become JSON text
 * when written.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.model.ProductData;
import com.zendemex.sterlingwilson.response.CategoryResponse;
import com.zendemex.sterlingwilson.response.ListMaterialResponse;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.response.ProductResponse;
import com.zendemex.sterlingwilson.response.SubCategoryResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Store lookups and spare-parts requests. Only getCategoryList takes a bare token (sent as a
 * header); the other callers put it in their maps. Each method returns a new LiveData, set once
 * when the call ends; null for an empty or non-2xx reply and for a failed request.
 */
public class MaterialRequestRepository {

    /**
     * Built once per repository instance and shared by all seven methods.
     */
    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = MaterialRequestRepository.class.getSimpleName();

    /**
     * Adds the Bearer prefix itself, so a token "abc" goes out as "Bearer abc". A value that
     * already carries the prefix would be sent with it twice.
     */
    public LiveData<CategoryResponse> getCategoryList(String auth_token) {
        final MutableLiveData<CategoryResponse> data = new MutableLiveData<>();

        apiRequest.getCategoryList("Bearer " + auth_token)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<CategoryResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * The map is sent unchanged; this method adds nothing to it, not even the token.
     */
    public LiveData<SubCategoryResponse> getSubCategoryList(HashMap<String, String> params) {
        final MutableLiveData<SubCategoryResponse> data = new MutableLiveData<>();

        apiRequest.getSubCategoryList(params)
                .enqueue(new Callback<SubCategoryResponse>() {
                    @Override
                    public void onResponse(Call<SubCategoryResponse> call, Response<SubCategoryResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<SubCategoryResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Same pattern as getSubCategoryList: the caller's map is forwarded unchanged, and the
     * ProductResponse is delivered once.
     */
    public LiveData<ProductResponse> getProductslist(HashMap<String, String> params) {
        final MutableLiveData<ProductResponse> data = new MutableLiveData<>();

        apiRequest.getProductslist(params)
                .enqueue(new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ProductResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Each ProductData list in productData is written with toString. A row with product_id 5 and
     * quantity 2 therefore appears in the JSON text as "product_id":5 and "quantity":2, numbers
     * rather than strings.
     */
    public LiveData<UpdateResponse> requestMaterial(HashMap<String, String> params, HashMap<String, List<ProductData>> productData) {
        final MutableLiveData<UpdateResponse> data = new MutableLiveData<>();

        apiRequest.requestMaterial(params, productData)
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

    /**
     * Fetches the list of requests, with the caller's map forwarded as is.
     */
    public LiveData<ListMaterialResponse> listMaterialRequest(HashMap<String, String> params) {
        final MutableLiveData<ListMaterialResponse> data = new MutableLiveData<>();

        apiRequest.listMaterialRequest(params)
                .enqueue(new Callback<ListMaterialResponse>() {
                    @Override
                    public void onResponse(Call<ListMaterialResponse> call, Response<ListMaterialResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ListMaterialResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Fetches one request chosen through the caller's map; the reply has its own type,
     * MaterialsByIdResponse.
     */
    public LiveData<MaterialsByIdResponse> listMaterialRequestById(HashMap<String, String> params) {
        final MutableLiveData<MaterialsByIdResponse> data = new MutableLiveData<>();

        apiRequest.listMaterialRequestById(params)
                .enqueue(new Callback<MaterialsByIdResponse>() {
                    @Override
                    public void onResponse(Call<MaterialsByIdResponse> call, Response<MaterialsByIdResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<MaterialsByIdResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Cancelling shares UpdateResponse with requestMaterial, so an observer reads either result
     * the same way.
     */
    public LiveData<UpdateResponse> cancelMaterialRequest(HashMap<String, String> params) {
        final MutableLiveData<UpdateResponse> data = new MutableLiveData<>();

        apiRequest.cancelMaterialRequest(params)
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
                        // As in every method here, a failed call sets null and drops the
                        // Throwable. A cancel that never reached the server therefore looks the
                        // same as one whose reply had no body.
                        data.setValue(null);
                    }
                });
        return data;
    }

}
