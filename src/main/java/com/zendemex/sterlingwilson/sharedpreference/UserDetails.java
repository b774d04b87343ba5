/*
 * Keeps the signed-in user's profile, session token and current job or asset selection in a
 * private SharedPreferences file named userinfo. Every getter reads its value from that file and
 * returns an empty string when the key was never written. Every setter writes its key at once with
 * commit, so values survive restarts and any instance built on the app sees them. removeUser wipes
 * the whole file.
 */
package com.zendemex.sterlingwilson.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class UserDetails {

    /**
     * These fields only mirror the last value read or written. Each getter returns the stored
     * preference, not the field, so a new instance sees values saved by another.
     */
    private String first_name, last_name, email, mobile, auth_token, profile_image, type, job_flag, job_id, job_no, asset_id, job_title, frequency;

    SharedPreferences sharedPreferences;
    private List<EditText> allEds = new ArrayList<EditText>();
    Context context;

    /**
     * MODE_PRIVATE makes the file readable only by this app; the Context is held for the object's
     * lifetime.
     */
    public UserDetails(Context context) {
        this.context = context;
        sharedPreferences=context.getSharedPreferences("userinfo",Context.MODE_PRIVATE);
    }

    public String getFirst_name() {
        // Example: before setFirst_name is ever called, this returns an empty string rather than
        // null.
        return first_name=sharedPreferences.getString("first_name","");
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
        sharedPreferences.edit().putString("first_name",first_name).commit();
    }

    public String getLast_name() {
        return last_name=sharedPreferences.getString("last_name","");
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
        sharedPreferences.edit().putString("last_name",last_name).commit();
    }

    public String getEmail() {
        return email=sharedPreferences.getString("email","");
    }

    public void setEmail(String email) {
        this.email = email;
        sharedPreferences.edit().putString("email",email).commit();
    }

    public String getMobile() {
        return mobile=sharedPreferences.getString("mobile","");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        sharedPreferences.edit().putString("mobile",mobile).commit();
    }

    public String getAuth_token() {
        return auth_token=sharedPreferences.getString("auth_token","");
    }

    /**
     * commit writes synchronously and blocks until the preference is saved, so a token set here
     * can be read back as soon as the call returns.
     */
    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
        sharedPreferences.edit().putString("auth_token",auth_token).commit();
    }

    public String getProfile_image() {
        return profile_image=sharedPreferences.getString("profile_image","");
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
        sharedPreferences.edit().putString("profile_image",profile_image).commit();
    }

    public String getType() {
        return type=sharedPreferences.getString("type","");
    }

    public void setType(String type) {
        this.type = type;
        sharedPreferences.edit().putString("type",type).commit();
    }

    public String getJob_flag() {
        return job_flag=sharedPreferences.getString("job_flag","");
    }

    public void setJob_flag(String job_flag) {
        this.job_flag = job_flag;
        sharedPreferences.edit().putString("job_flag",job_flag).commit();
    }

    public String getJob_id() {
        return job_id=sharedPreferences.getString("job_id","");
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
        sharedPreferences.edit().putString("job_id",job_id).commit();
    }

    public String getJob_no() {
        return job_no=sharedPreferences.getString("job_no","");
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
        sharedPreferences.edit().putString("job_no",job_no).commit();
    }

    public String getAsset_id() {
        return asset_id=sharedPreferences.getString("asset_id","");
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
        sharedPreferences.edit().putString("asset_id",asset_id).commit();
    }

    public String getJob_title() {
        return job_title=sharedPreferences.getString("job_title","");
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
        sharedPreferences.edit().putString("job_title",job_title).commit();
    }

    public String getFrequency() {
        return frequency=sharedPreferences.getString("frequency","");
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
        sharedPreferences.edit().putString("frequency",frequency).commit();
    }

    /**
     * Clears every key in userinfo, the auth token included, so all getters afterwards return
     * empty strings.
     */
    public void removeUser(){
        sharedPreferences.edit().clear().commit();
    }
}
