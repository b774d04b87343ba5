/*
 * Shows the signed-in user's profile in editable fields and sends edits back through
 * ProfileDetailViewModel. On start it asks for storage, camera and location permissions, loads the
 * profile, then loads countries; choosing a country requests its states, and choosing a state
 * requests its cities. The saved country, state and city ids are selected when their lists arrive,
 * and the chosen ids are kept in string fields. updateProfile sends those ids and the text fields
 * as multipart text parts, plus an image part when a camera or gallery photo is held in photoFile.
 * After a successful update the screen restarts itself, and leaving it by back or up opens
 * MainActivity.
 */
package com.zendemex.sterlingwilson.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zendemex.sterlingwilson.R;
import com.zendemex.sterlingwilson.constant.AppConstant;
import com.zendemex.sterlingwilson.model.City;
import com.zendemex.sterlingwilson.model.Country;
import com.zendemex.sterlingwilson.model.State;
import com.zendemex.sterlingwilson.response.UpdateResponse;
import com.zendemex.sterlingwilson.sharedpreference.UserDetails;
import com.zendemex.sterlingwilson.utils.FileCompressor;
import com.zendemex.sterlingwilson.utils.Utils;
import com.zendemex.sterlingwilson.view_model.ProfileDetailViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the click listener for the update button, back arrow and camera icon, and as the
 * item-selected listener for all three spinners; both callbacks tell their sources apart by view
 * id.
 */
public class MyAccountActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    //Photo
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * These two codes tell onActivityResult which launched activity has returned. openSettings
     * uses 101, which matches neither code, so its result is ignored.
     */
    static final int  REQUEST_GALLERY_PHOTO = 2;
    /**
     * This is the image to upload. The camera path sets it to the new temp file before the capture
     * starts, and the gallery path sets it to a compressed copy. While it is null, updateProfile
     * builds no file part.
     */
    File photoFile;
    /**
     * This part is built in updateProfile only when photoFile is set; otherwise it is passed to
     * the view model as it stands.
     */
    MultipartBody.Part filePart;
    /**
     * The content URI returned by the gallery. It is shown directly in img_profile and resolved to
     * a file path for compressing.
     */
    Uri selectedImageUri;
    /**
     * Both dispatch methods dismiss this sheet, so they can only run after toggleBottomSheet has
     * created and shown it.
     */
    BottomSheetDialog dialog;
    FileCompressor mCompressor;

    //layout Value
    ImageView img_back,img_profile,img_camera;
    EditText et_first_name,et_last_name,et_mail_id,et_pincode,et_address,et_mobile_number;
    LinearLayout btn_update;
    Spinner spinner_State,spinner_Country,spinner_city;
    /**
     * Shows the selected country's dial code as "+ " followed by the code.
     */
    TextView code_number;
    //Value Variable
    String imagePath;
    /**
     * The ids are held as strings because they are sent as text parts and compared with "0". The
     * profile response overwrites them first, then each spinner selection replaces its own id.
     */
    String country_id = "0",state_id = "0",city_id = "0";//Zero Means Select
    /**
     * state_flag and city_flag start at 1 and change to 2 after the first automatic selection. The
     * saved state and city are therefore preselected only on the first state and city list loads.
     */
    int country_flag = 1,state_flag = 1,city_flag = 1,tem_flag = 0;

    //Array_List
    ArrayList<Country> countryArrayList;
    ArrayList<State> stateArrayList;
    ArrayList<City> cityArrayList;
    ArrayList<UpdateResponse> profileUpdateResponses;
    /**
     * These lists hold the integer ids in the same order as the model lists, so indexOf on a saved
     * id gives the spinner position to select.
     */
    ArrayList<Integer> country_List,state_List,city_List;

    ProfileDetailViewModel profileDetailViewModel;
    /**
     * Supplies the auth token for every request and caches the profile fields returned by the
     * server.
     */
    UserDetails userDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Dexter reports the permission result through listener callbacks, so setup continues
        // below without waiting for the user's answer.
        requestPermission();//call Permission Method

        initialization();//call Initialization Method

        // The fullscreen dialog shown here stays up through profile, country, state and city
        // loads. It is dismissed when the city list arrives, when the country or state list is
        // refused, or when any step returns null.
        if (Utils.isNetworkConnected(this)) {
            Utils.showDialogFullscreen(this);
            getProfileDetails(userDetails.getAuth_token());
        }else {
            // With no connection nothing is loaded, and the fields and spinners stay empty.
            DynamicToast.makeWarning(this, getString(R.string.connect_internet)).show();
        }

    }

    //Initialization Method
    private void initialization(){
        //Back_Arrow Click Event
        img_back = findViewById(R.id.img_back);
        //Id_Camera Click Event
        img_camera = findViewById(R.id.img_camera);

        img_profile = findViewById(R.id.img_profile);
        et_mail_id = findViewById(R.id.et_mail_id);
        et_last_name = findViewById(R.id.et_last_name);
        et_first_name = findViewById(R.id.et_first_name);
        et_pincode = findViewById(R.id.et_pincode);
        et_address = findViewById(R.id.et_address);
        et_mobile_number = findViewById(R.id.et_mobile_number);

        //Button Click Event
        btn_update = findViewById(R.id.btn_update);

        //Spinner View
        spinner_State = findViewById(R.id.spinner_State);
        spinner_Country = findViewById(R.id.spinner_Country);
        spinner_city = findViewById(R.id.spinner_city);
        mCompressor = new FileCompressor(this);

        spinner_Country.setOnItemSelectedListener(this);
        spinner_State.setOnItemSelectedListener(this);
        spinner_city.setOnItemSelectedListener(this);


        //Button_Click Event
        btn_update.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_camera.setOnClickListener(this);

        // The view model is scoped to this activity, and every request below observes its LiveData
        // with this activity as the lifecycle owner.
        profileDetailViewModel = new ViewModelProvider(this).get(ProfileDetailViewModel.class);
        userDetails = new UserDetails(this);
        countryArrayList = new ArrayList<Country>();
        stateArrayList = new ArrayList<State>();


        country_List = new ArrayList<>();
        state_List = new ArrayList<>();
        city_List = new ArrayList<>();

        cityArrayList = new ArrayList<>();
        profileUpdateResponses = new ArrayList<>();

        code_number = findViewById(R.id.code_number);
    }

    //implement Method
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btn_update:
                String mob = et_mobile_number.getText().toString();
                // Exactly 10 characters are needed before the dialog opens and the update is sent.
                // Any other length only shows a warning, for example "98765".
                if (mob.length() == 10){
                    // The dialog opens before updateProfile runs. That method's observer later
                    // either dismisses it or swaps its progress bar for the success view.
                    Utils.showDialogFullscreen(this);
                    updateProfile();
                }else {
                    DynamicToast.makeWarning(this,"Enter Valid Mobile Number").show();
                }
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.img_camera:
                toggleBottomSheet();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a country requests its states, and choosing a state requests its cities. This
        // includes the selection made by setSelection after a list loads, so loading the country
        // list drives the state and city requests on its own.
        switch (parent.getId()) {
            //Country Id
            case R.id.spinner_Country:
                // The position indexes countryArrayList directly, because the spinner's adapter
                // wraps that same list.
                country_id = String.valueOf(countryArrayList.get(position).getId());
                //Call State Method
                getStateList(userDetails.getAuth_token(), country_id);
                // A dial code of 44, for example, is shown as "+ 44".
                code_number.setText("+"+" "+countryArrayList.get(position).getDial_code());
                // The old states are dropped once the new request is made. getStateList also
                // clears the list before adding the response's states.
                stateArrayList.clear();
                break;
            //State Id
            case R.id.spinner_State:
                state_id = String.valueOf(stateArrayList.get(position).getId());
                //Call City Method
                getCity(userDetails.getAuth_token(),country_id,state_id);
                cityArrayList.clear();
                break;
            //City Id
            case R.id.spinner_city:
                // Choosing a city only records its id; no further request follows.
                city_id = String.valueOf(cityArrayList.get(position).getId());
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*
     * ---Retrofit Method---
     * */
    private void getProfileDetails(String auth_token){
        // Each call adds a new observer, and the response decides whether the country list is
        // loaded.
        profileDetailViewModel.getProfileDetails(auth_token).observe(this, profileDetailResponse -> {
            if (profileDetailResponse != null){
                String status = profileDetailResponse.getStatus();
                String message = profileDetailResponse.getMessage();
                // When the status is not a success, the server's message is shown and the fields
                // stay empty. The country list is still requested afterwards.
                if (status.equals(AppConstant.SUCCESS)){
                    et_first_name.setText(profileDetailResponse.getEmployee().getData().getFirst_name());
                    et_last_name.setText(profileDetailResponse.getEmployee().getData().getLast_name());
                    et_mail_id.setText(profileDetailResponse.getEmployee().getData().getEmail());
                    et_pincode.setText(profileDetailResponse.getEmployee().getData().getPincode());
                    et_address.setText(profileDetailResponse.getEmployee().getData().getAddress());
                    et_mobile_number.setText(profileDetailResponse.getEmployee().getData().getMobile());

                    // These ids arrive as strings and are later parsed with Integer.parseInt to
                    // find the matching spinner positions.
                    country_id = profileDetailResponse.getEmployee().getData().getCountry();
                    state_id = profileDetailResponse.getEmployee().getData().getState();
                    city_id = profileDetailResponse.getEmployee().getData().getCity();

                    userDetails.setFirst_name(profileDetailResponse.getEmployee().getData().getFirst_name());
                    userDetails.setLast_name(profileDetailResponse.getEmployee().getData().getLast_name());
                    userDetails.setEmail(profileDetailResponse.getEmployee().getData().getEmail());
                    userDetails.setMobile(profileDetailResponse.getEmployee().getData().getMobile());
                    // The values are cached in UserDetails before use, so the image check below
                    // reads back the link that was just stored.
                    userDetails.setProfile_image(profileDetailResponse.getEmployee().getData().getProfile_image_link());


                    // An empty link shows the default face drawable instead of loading through
                    // Glide.
                    if (!userDetails.getProfile_image().equals("")){
                        Glide.with(this).load(userDetails.getProfile_image()).into(img_profile);
                    }else {
                        img_profile.setImageResource(R.drawable.face_ic_2);
                    }
                }else {
                    DynamicToast.makeWarning(this,message).show();
                }
                // Countries load only after the profile has answered, so country_id, state_id and
                // city_id already hold the saved values when the lists arrive.
                getCountryList(userDetails.getAuth_token());

            }else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });

    }

    private void getCountryList(String auth_token){
        profileDetailViewModel.getCountrylist(auth_token).observe(this, countryResponse -> {
            if (countryResponse != null){
                // A response that is not a success closes the dialog, and no states or cities are
                // requested.
                if (countryResponse.getStatus().equals(AppConstant.SUCCESS)){
                    countryArrayList.clear();
                    List<Country> countryList = countryResponse.getLocalisation().getCountries();
                    countryArrayList.addAll(countryList);
                    // The adapter shows each Country by its toString. It wraps countryArrayList
                    // itself, so spinner positions line up with that list.
                    ArrayAdapter<Country> countryAdapter = new ArrayAdapter<Country>(this, R.layout.support_simple_spinner_dropdown_item, countryArrayList);
                    spinner_Country.setAdapter(countryAdapter);
                    for (int i = 0; i < countryArrayList.size(); i++) {
                        country_List.add(Integer.valueOf(countryArrayList.get(i).getId()));
                    }
                    // "0" means no saved country, so the spinner keeps its default position. For
                    // example, a saved "5" with ids [3, 5, 9] gives index 1, and setSelection(1)
                    // is called.
                    if (!country_id.equals("0")) {
                        int country = country_List.indexOf(Integer.parseInt(country_id));
                        spinner_Country.setSelection(country);
                    }
                }else {
                    Utils.dialogDismiss(this);
                }
            }else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * The country_id parameter hides the field of the same name, so the request uses the value
     * passed in by onItemSelected.
     */
    private void getStateList(String auth_token,String country_id){
        profileDetailViewModel.getStatelist(auth_token,country_id).observe(this, stateResponse -> {
            if (stateResponse != null){
                if (stateResponse.getStatus().equals(AppConstant.SUCCESS)){
                    stateArrayList.clear();
                    List<State> stateList = stateResponse.getLocalisation().getStates();
                    stateArrayList.addAll(stateList);
                    ArrayAdapter<State> stateAdapter = new ArrayAdapter<State>(this, R.layout.support_simple_spinner_dropdown_item, stateArrayList);
                    spinner_State.setAdapter(stateAdapter);
                    for (int i = 0; i < stateArrayList.size(); i++) {
                        state_List.add(Integer.valueOf(stateArrayList.get(i).getId()));
                    }
                    // The flag flips here, so a later country change made by the user does not
                    // reapply the saved state.
                    if (state_flag == 1 && !state_id.equals("0")) {
                        state_flag = 2;
                        int state = state_List.indexOf(Integer.parseInt(state_id));
                        spinner_State.setSelection(state);
                    }
                }else {
                    Utils.dialogDismiss(this);
                }
            }else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * A city response of any status ends the startup chain, so the dialog is dismissed before the
     * status is checked.
     */
    private void getCity(String auth_token,String country_id,String state_id){
        profileDetailViewModel.getCity(auth_token,country_id,state_id).observe(this, cityResponse -> {
            if (cityResponse != null){
                String status = cityResponse.getStatus();
                Utils.dialogDismiss(this);
                if (status.equals(AppConstant.SUCCESS)){
                    cityArrayList.clear();
                    List<City> cityList = cityResponse.getLocalisation().getCities();
                    cityArrayList.addAll(cityList);
                    ArrayAdapter<City> cityAdapter = new ArrayAdapter<City>(this, R.layout.support_simple_spinner_dropdown_item, cityArrayList);
                    spinner_city.setAdapter(cityAdapter);
                    for (int i = 0; i < cityArrayList.size(); i++) {
                        city_List.add(Integer.valueOf(cityArrayList.get(i).getId()));
                    }
                    // As for states, only the first city list gets the saved city selected. For
                    // example, a saved "12" with ids [10, 12] selects position 1.
                    if (city_flag == 1 && !city_id.equals("0")) {
                        city_flag = 2;
                        int city = city_List.indexOf(Integer.parseInt(city_id));
                        spinner_city.setSelection(city);
                    }
                }
            }else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    private void updateProfile(){
        // photoFile comes from either the camera or the gallery path. Its part is sent under the
        // field name "user_profile_image" with the file's own name.
        if (photoFile != null){
            RequestBody imageRequest = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
            filePart = MultipartBody.Part.createFormData("user_profile_image", photoFile.getName(), imageRequest);
        }
        // Each key is a form field name, and each value is a text/plain body made by
        // StringToRequestBody. The token goes in as a part named Authorization with a "Bearer "
        // prefix.
        HashMap<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("Authorization", StringToRequestBody("Bearer "+userDetails.getAuth_token()));
        hashMap.put("first_name", StringToRequestBody(et_first_name.getText().toString()));
        hashMap.put("last_name", StringToRequestBody(et_last_name.getText().toString()));
        hashMap.put("email", StringToRequestBody(et_mail_id.getText().toString()));
        hashMap.put("mobile", StringToRequestBody(et_mobile_number.getText().toString()));
        hashMap.put("address", StringToRequestBody(et_address.getText().toString()));
        hashMap.put("pincode", StringToRequestBody(et_pincode.getText().toString()));
        // The ids are sent as held, so "0" is sent when no value was saved or selected.
        hashMap.put("country_id", StringToRequestBody(country_id));
        hashMap.put("state_id", StringToRequestBody(state_id));
        hashMap.put("city_id", StringToRequestBody(city_id));

        profileDetailViewModel.updateProfile(filePart,hashMap).observe(this, profileUpdateResponse -> {
            if (profileUpdateResponse != null){
                String status = profileUpdateResponse.getStatus();
                String message = profileUpdateResponse.getMessage();
                if (status.equals(AppConstant.SUCCESS)){
                    // On success the open dialog switches from its progress bar to the success
                    // view while the toast shows the server's message.
                    Utils.progressBarVisibilityGone(this);
                    Utils.successVisible(this);
                    DynamicToast.makeSuccess(this,message).show();

                    // After 2000 ms the dialog closes and this screen is started again in place
                    // of this one, so the details are reloaded from the server.
                    new Handler().postDelayed(() -> {
                        Utils.dialogDismiss(this);
                        Intent intent = new Intent(this, MyAccountActivity.class);
                        startActivity(intent);
                        finish();
                    },2000);
                }else {
                    // A failed status closes the dialog and leaves the screen as it is, so the
                    // user can edit and try again.
                    Utils.dialogDismiss(this);
                    DynamicToast.makeWarning(this,message).show();
                }

            }else {
                Utils.dialogDismiss(this);
                DynamicToast.makeWarning(this, getString(R.string.internal_error)).show();
            }
        });
    }

    /**
     * Turns a content URI into a filesystem path by querying its MediaStore DATA column and
     * reading the first row. A null cursor raises AssertionError, which is an Error, not an
     * IOException.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                throw new AssertionError();
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Wraps a plain string as a text/plain part body, so each profile field goes out as its own
     * multipart text part.
     */
    public static RequestBody StringToRequestBody(String string) {
        return RequestBody.create(MediaType.parse("text/plain"), string);
    }

    /*
     * ---Take Photo Method---
     * */
    public void toggleBottomSheet() {
        // The sheet's layout is inflated with no parent, and the BottomSheetDialog below supplies
        // the container.
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet, null);
        LinearLayout id_camera = view.findViewById(R.id.id_camera);
        LinearLayout id_gallery = view.findViewById(R.id.id_gallery);

        id_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchGalleryIntent();
            }
        });
        id_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
            }
        });

        // A new sheet is built on each tap and stored in the dialog field, so the dispatch methods
        // can close it.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File tempFile = null;
            // Create the File where the photo should go
            try {
                tempFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // The sheet closes whether or not the file was created, once a camera app exists.
            dialog.dismiss();
            // Continue only if the File was successfully created
            if (tempFile != null) {
                // The FileProvider URI lets the camera app write into this app-specific file. The
                // authority must match the provider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.zendemex.sterlingwilson.provider",
                        tempFile);
                // photoFile is set before the capture returns, so updateProfile will upload
                // whatever the camera writes here.
                photoFile = tempFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);

                // The preview starts loading at once, and onActivityResult repeats the same load
                // after the camera returns.
                Glide.with(this).load(photoFile)
                        .apply(new RequestOptions().centerCrop().circleCrop().placeholder(R.drawable.face_ic_2))
                        .into(img_profile);

            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String mFileName = "JPEG_" + timeStamp + "_";//file name here
        // This is the app's own pictures folder on external storage, the folder the FileProvider
        // URI above points into.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(mFileName, ".png", storageDir);
    }

    private void dispatchGalleryIntent() {
        // The picker lists images from shared external storage, and its chosen URI comes back in
        // onActivityResult as data.getData().
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto , REQUEST_GALLERY_PHOTO);
        // The sheet closes after the picker has been launched.
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the preview and photoFile unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera has filled the file at photoFile by now, so the same circular preview
                // is loaded again.
                Glide.with(this).load(photoFile)
                        .apply(new RequestOptions().centerCrop().circleCrop().placeholder(R.drawable.face_ic_2))
                        .into(img_profile);
            } else if (requestCode == REQUEST_GALLERY_PHOTO && data != null){
                // The picked image is shown once its compressed copy is kept in photoFile for
                // upload; if compressing fails, both stay as they were.
                selectedImageUri = data.getData();
                try {
                    //compress image to decrease image size
                    photoFile = mCompressor.compressToFile(new File(getRealPathFromUri(selectedImageUri)));
                    img_profile.setImageURI(selectedImageUri);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestPermission() {
        // Requests all listed permissions in one dialog. The results arrive in the listener, and
        // errors from Dexter itself show a short toast.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if any permission is permanently denied
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // Only a permanent denial leads to the settings dialog; other denials
                            // are accepted without any message.
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token asks the system again without showing a rationale
                        // first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        // The dialog cannot be cancelled, so its only button, which opens settings, is the only
        // way to close it.
        builder.setCancelable(false);
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            // The dialog is cancelled before settings open, so it is gone when the user returns.
            dialog.cancel();
            openSettings();
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Code 101 is not handled in onActivityResult, so returning from settings does not check
        // the permissions again.
        startActivityForResult(intent, 101);
    }

    /**
     * Back-Click.
     * */
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen, sets the job flag to "-1" and opens MainActivity.
        finish();
        userDetails.setJob_flag("-1");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back behaves like up navigation: it stores the same job flag and then opens
        // MainActivity.
        super.onBackPressed();
        userDetails.setJob_flag("-1");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
