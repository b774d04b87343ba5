/*
 * Collects the material request operations behind one MaterialRequestRepository: browsing
 * categories, subcategories and products, submitting a request, listing requests, fetching one by
 * id, and cancelling. Each method forwards its arguments, stores the repository's LiveData in a
 * field of its own and returns it. Because of that, a later call only replaces the reference for
 * that same operation.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.model.ProductData;
import com.zendemex.sterlingwilson.repository.MaterialRequestRepository;
import com.zendemex.sterlingwilson.response.CategoryResponse;
import com.zendemex.sterlingwilson.response.ListMaterialResponse;
import com.zendemex.sterlingwilson.response.MaterialRequestResponse;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.response.ProductResponse;
import com.zendemex.sterlingwilson.response.SubCategoryResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;

import java.util.HashMap;
import java.util.List;

public class MaterialRequestViewModel extends AndroidViewModel {

    private MaterialRequestRepository materialRequestRepository;
    private LiveData<MaterialRequestResponse> materialRequestResponseLiveData;
    private LiveData<MaterialsByIdResponse> materialsByIdResponseLiveData;
    private LiveData<CategoryResponse> categoryResponseLiveData;
    private LiveData<SubCategoryResponse> subCategoryResponseLiveData;
    private LiveData<ProductResponse> productResponseLiveData;
    /**
     * Submitting a request and cancelling one both return UpdateResponse but are held in separate
     * fields.
     */
    private LiveData<UpdateResponse> requestMaterialResponseLiveData;
    private LiveData<ListMaterialResponse> listMaterialResponseLiveData;
    private LiveData<UpdateResponse> cancelMaterialResponseLiveData;

    public MaterialRequestViewModel(@NonNull Application application) {
        super(application);
        materialRequestRepository = new MaterialRequestRepository();
    }

    /**
     * Categories need only the auth token. The later lookups take parameter maps built by the
     * caller.
     */
    public LiveData<CategoryResponse> getCategoryList(String auth_token) {
        categoryResponseLiveData = materialRequestRepository.getCategoryList(auth_token);
        return categoryResponseLiveData;
    }

    /**
     * Forwards to the repository's getSubCategoryList; the map's keys are chosen by the caller and
     * passed through unchanged.
     */
    public LiveData<SubCategoryResponse> getSubCategorylist(HashMap<String, String> params) {
        subCategoryResponseLiveData = materialRequestRepository.getSubCategoryList(params);
        return subCategoryResponseLiveData;
    }

    /**
     * The product lookup also takes a caller-built map, forwarded as is.
     */
    public LiveData<ProductResponse> getProductslist(HashMap<String, String> params) {
        productResponseLiveData = materialRequestRepository.getProductslist(params);
        return productResponseLiveData;
    }

    /**
     * The chosen products travel as a map from a string key to a list of ProductData, together
     * with the plain parameters.
     */
    public LiveData<UpdateResponse> requestMaterial(HashMap<String, String> params,HashMap<String, List<ProductData>> productData) {
        requestMaterialResponseLiveData = materialRequestRepository.requestMaterial(params,productData);
        return requestMaterialResponseLiveData;
    }

    /**
     * Lists existing material requests for the filter values in params.
     */
    public LiveData<ListMaterialResponse> listMaterialRequest(HashMap<String, String> params) {
        listMaterialResponseLiveData = materialRequestRepository.listMaterialRequest(params);
        return listMaterialResponseLiveData;
    }

    /**
     * Fetches one request's materials. Which request is picked is defined by the keys in params.
     */
    public LiveData<MaterialsByIdResponse> listMaterialRequestById(HashMap<String, String> params) {
        materialsByIdResponseLiveData = materialRequestRepository.listMaterialRequestById(params);
        return materialsByIdResponseLiveData;
    }

    /**
     * The result is stored apart from the requestMaterial result, although both use
     * UpdateResponse.
     */
    public LiveData<UpdateResponse> cancelMaterialRequest(HashMap<String, String> params) {
        cancelMaterialResponseLiveData = materialRequestRepository.cancelMaterialRequest(params);
        return cancelMaterialResponseLiveData;
    }
}
