/*
 * Declares the app's backend calls as a Retrofit service interface. Each method maps to a POST on
 * a relative path and returns a Call, which the caller runs with execute or enqueue to get the
 * converted response object. Most methods send a form-encoded body, either as named fields or as a
 * caller-built map of fields. A few send the session token as an Authorization header, and the
 * profile edit sends a multipart body. The token is passed in on every call, since the interface
 * keeps no state.
 */
package com.zendemex.sterlingwilson.retrofit;

import com.zendemex.sterlingwilson.model.ProductData;
import com.zendemex.sterlingwilson.model.TaskData;
import com.zendemex.sterlingwilson.response.AssetResponse;
import com.zendemex.sterlingwilson.response.CategoryResponse;
import com.zendemex.sterlingwilson.response.ChangePasswordResponse;
import com.zendemex.sterlingwilson.response.CheckListResponse;
import com.zendemex.sterlingwilson.response.ChecklistDetailResponse;
import com.zendemex.sterlingwilson.response.CityResponse;
import com.zendemex.sterlingwilson.response.CountryResponse;
import com.zendemex.sterlingwilson.response.ForgotPasswordResponse;
import com.zendemex.sterlingwilson.response.JobResponse;
import com.zendemex.sterlingwilson.response.ListMaterialResponse;
import com.zendemex.sterlingwilson.response.LoginResponse;
import com.zendemex.sterlingwilson.response.MaterialsByIdResponse;
import com.zendemex.sterlingwilson.response.PPMResponse;
import com.zendemex.sterlingwilson.response.ProductResponse;
import com.zendemex.sterlingwilson.response.ProfileDetailResponse;
import com.zendemex.sterlingwilson.response.StateResponse;
import com.zendemex.sterlingwilson.response.SubCategoryResponse;
import com.zendemex.sterlingwilson.response.TicketsResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiRequest {

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> doLogin(
            @Field("user_name") String user_name,
            @Field("user_password") String user_password
    );

    /**
     * Here the token goes in a form field named Authorization, not in the HTTP header used by the
     * localisation calls further down.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<ChangePasswordResponse> changePassword(@Field("user_current_password") String current_password, @Field("user_new_password") String new_password, @Field("Authorization")String auth);

    @FormUrlEncoded
    @POST("employee/engineer/profile/detail")
    Call<ProfileDetailResponse> getProfileDetails(@Field("Authorization") String authToken);

    @FormUrlEncoded
    @POST("employee/engineer/contract_job/list")
    Call<JobResponse> listJobs(@Field("Authorization") String auth_token);

    /**
     * Posts to the same path as listJobs; only the type the response body is converted into
     * differs.
     */
    @FormUrlEncoded
    @POST("employee/engineer/contract_job/list")
    Call<TicketsResponse> listTickets(@Field("Authorization") String auth_token);

    /**
     * Calls the job detail endpoint for one contract_job_id and converts the result into a
     * PPMResponse.
     */
    @FormUrlEncoded
    @POST("employee/engineer/contract_job/detail")
    Call<PPMResponse> listPPMs(@Field("Authorization") String auth_token, @Field("contract_job_id") String job_id);

    /**
     * The three forgot-password calls all send the email, and the later two also send the OTP, so
     * a caller must keep both values between calls.
     */
    @FormUrlEncoded
    @POST("forgot_password/init_reset_by_email")
    Call<ForgotPasswordResponse> sendOTP(@Field("user_email") String email);

    @FormUrlEncoded
    @POST("forgot_password/recover_by_email")
    Call<ForgotPasswordResponse> verifyOTP(@Field("recover_email") String email, @Field("recover_otp") String otp);

    @FormUrlEncoded
    @POST("forgot_password/reset_by_email")
    Call<ForgotPasswordResponse> update_password(@Field("recover_email") String email, @Field("recover_otp") String otp, @Field("user_password") String password);

    /**
     * Each map entry becomes one form field, so the caller supplies every field name, the token
     * included; a null value in the map makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("employee/engineer/contract_job/asset/checklists")
    Call<CheckListResponse> listAssetChecklist( @FieldMap Map<String, String> checklistData);

    @FormUrlEncoded
    @POST("employee/engineer/contract_job/asset/checklist/detail")
    Call<ChecklistDetailResponse> getChecklistDetails( @FieldMap Map<String, String> checklistData);

    /**
     * Entries from both maps are written into the same form body.
     */
    @FormUrlEncoded
    @POST("employee/engineer/contract_job/asset/checklist/submit")
    Call<UpdateResponse> submitChecklistData(@FieldMap HashMap<String, String> data, @FieldMap HashMap<String, List<TaskData>> taskData);


    @FormUrlEncoded
    @POST("employee/engineer/contract_job/asset/list")
    Call<AssetResponse> listAssets( @Field("Authorization") String auth_token, @Field("contract_job_id") String job_id);


    @POST("employee/localisation/country/list")
    Call<CountryResponse> getCountryList(@Header("Authorization") String sessionToken);

    @FormUrlEncoded
    @POST("employee/localisation/state/list")
    Call<StateResponse> getStateList(@Header("Authorization") String sessionToken,
                                     @Field("country_id") String country_id);

    /**
     * Both the country id and the state id are sent, so the caller needs the ids chosen from the
     * two earlier lists.
     */
    @FormUrlEncoded
    @POST("employee/localisation/city/list")
    Call<CityResponse> getCity(@Header("Authorization") String sessionToken,
                               @Field("country_id") String country_id,
                               @Field("state_id") String state_id);

    @FormUrlEncoded
    @POST("employee/engineer/store/sub_category/autocomplete")
    Call<SubCategoryResponse> getSubCategoryList(@FieldMap Map<String, String> serviceData);

    @POST("employee/engineer/store/category/autocomplete")
    Call<CategoryResponse> getCategoryList(@Header("Authorization") String sessionToken);

    @FormUrlEncoded
    @POST("employee/engineer/store/product/autocomplete")
    Call<ProductResponse> getProductslist(@FieldMap HashMap<String, String> params);

    /**
     * Same two-map shape as submitChecklistData, with product lists as the second map's values.
     */
    @FormUrlEncoded
    @POST("employee/engineer/store/spare_parts/request")
    Call<UpdateResponse> requestMaterial(@FieldMap HashMap<String, String> materialdata,@FieldMap HashMap<String, List<ProductData>> productData);

    @FormUrlEncoded
    @POST("employee/engineer/store/spare_parts/request/list")
    Call<ListMaterialResponse> listMaterialRequest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("employee/engineer/store/spare_parts/request/detail")
    Call<MaterialsByIdResponse> listMaterialRequestById(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("employee/engineer/store/spare_parts/request/cancel")
    Call<UpdateResponse> cancelMaterialRequest(@FieldMap HashMap<String, String> params);



    /**
     * Sends a multipart body with the image as its own part plus one part per map entry, each part
     * named by its map key.
     */
    @Multipart
    @POST("employee/engineer/profile/edit")
    Call<UpdateResponse> updateProfile(@Part MultipartBody.Part image, @PartMap HashMap<String,
            RequestBody> profileData);
}
