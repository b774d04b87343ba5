/*
 * Holds one job record as plain data. Every field is public and also has a getter and setter that
 * only read or store it, with no validation, conversion or defaults. Apart from two fields typed
 * Object, every value is kept as a String, including numbers, coordinates, dates and flags, so any
 * arithmetic, parsing or comparison happens in the caller. A new instance starts with every field
 * null, and nothing in the class ties one field to another.
 */
package com.zendemex.sterlingwilson.model;

public class Jobs {

    /**
     * The setter accepts null and the class enforces no uniqueness, so an instance can exist
     * without this id.
     */
    public String contract_job_id;
    public String job_title;
    public String job_number;
    /**
     * Typed Object rather than String, so it may hold any value, including null, and readers must
     * check the runtime type before casting.
     */
    public Object sap_job_number;
    public String contract_nature_id;
    public String contract_type_id;
    /**
     * Also typed Object, so this count is not guaranteed to be numeric, and a caller that wants an
     * int has to test and convert it.
     */
    public Object deployed_people_number;
    public String ppm_frequency;
    /**
     * Coordinates are stored as text, so "19.07" and "19.070" are different strings even though
     * they parse to the same number.
     */
    public String geolocation_lattitude;
    public String geolocation_longitude;
    public String purchase_order_number;
    public String contract_currency_id;
    /**
     * The monetary strings are independent: setting contract_value to "100" and contract_gst_value
     * to "18" leaves total_contract_value unchanged, because no setter recomputes it.
     */
    public String contract_value;
    public String contract_gst_value;
    public String total_contract_value;
    public String expected_gross_margin;
    public String customer_account_manager_id;
    public String engineer_id;
    public String customer_id;
    public String contract_status_id;
    public String period;
    /**
     * The period bounds are plain strings with no ordering check, so a from-date later than the
     * to-date is stored exactly as given.
     */
    public String period_fromdate;
    public String period_todate;
    public String created_user;
    public String status;
    /**
     * Flags such as status and removed are strings, so callers must compare text and must also
     * handle null when a flag was never set.
     */
    public String removed;
    /**
     * Timestamps are never filled in or refreshed here, so changing other fields leaves
     * updated_datetime as it was.
     */
    public String created_datetime;
    public String updated_datetime;
    public String region_id;
    public String contract_nature_name;
    public String contract_type_name;
    public String contract_status_name;




    /**
     * Each accessor returns the field as stored, so reading through a getter and reading the
     * public field directly give the same value.
     */
    public String getContract_job_id() {
        return contract_job_id;
    }

    public void setContract_job_id(String contract_job_id) {
        this.contract_job_id = contract_job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_number() {
        return job_number;
    }

    public void setJob_number(String job_number) {
        this.job_number = job_number;
    }

    /**
     * The return type is Object, so callers must cast, and a wrong cast throws ClassCastException
     * at the call site.
     */
    public Object getSap_job_number() {
        return sap_job_number;
    }

    public void setSap_job_number(Object sap_job_number) {
        this.sap_job_number = sap_job_number;
    }

    public String getContract_nature_id() {
        return contract_nature_id;
    }

    public void setContract_nature_id(String contract_nature_id) {
        this.contract_nature_id = contract_nature_id;
    }

    public String getContract_type_id() {
        return contract_type_id;
    }

    public void setContract_type_id(String contract_type_id) {
        this.contract_type_id = contract_type_id;
    }

    public Object getDeployed_people_number() {
        return deployed_people_number;
    }

    /**
     * Accepts any object, so a number, a string or null can be stored here and is read back
     * unchanged.
     */
    public void setDeployed_people_number(Object deployed_people_number) {
        this.deployed_people_number = deployed_people_number;
    }

    public String getPpm_frequency() {
        return ppm_frequency;
    }

    public void setPpm_frequency(String ppm_frequency) {
        this.ppm_frequency = ppm_frequency;
    }

    /**
     * Returns text rather than a number, so a caller that needs degrees must parse it and deal
     * with null or non-numeric input.
     */
    public String getGeolocation_lattitude() {
        return geolocation_lattitude;
    }

    public void setGeolocation_lattitude(String geolocation_lattitude) {
        this.geolocation_lattitude = geolocation_lattitude;
    }

    public String getGeolocation_longitude() {
        return geolocation_longitude;
    }

    public void setGeolocation_longitude(String geolocation_longitude) {
        this.geolocation_longitude = geolocation_longitude;
    }

    public String getPurchase_order_number() {
        return purchase_order_number;
    }

    public void setPurchase_order_number(String purchase_order_number) {
        this.purchase_order_number = purchase_order_number;
    }

    public String getContract_currency_id() {
        return contract_currency_id;
    }

    public void setContract_currency_id(String contract_currency_id) {
        this.contract_currency_id = contract_currency_id;
    }

    public String getContract_value() {
        return contract_value;
    }

    public void setContract_value(String contract_value) {
        this.contract_value = contract_value;
    }

    public String getContract_gst_value() {
        return contract_gst_value;
    }

    public void setContract_gst_value(String contract_gst_value) {
        this.contract_gst_value = contract_gst_value;
    }

    /**
     * This value is not derived from contract_value and contract_gst_value; it is whatever was
     * last stored by the setter or by direct assignment.
     */
    public String getTotal_contract_value() {
        return total_contract_value;
    }

    public void setTotal_contract_value(String total_contract_value) {
        this.total_contract_value = total_contract_value;
    }

    public String getExpected_gross_margin() {
        return expected_gross_margin;
    }

    public void setExpected_gross_margin(String expected_gross_margin) {
        this.expected_gross_margin = expected_gross_margin;
    }

    public String getCustomer_account_manager_id() {
        return customer_account_manager_id;
    }

    public void setCustomer_account_manager_id(String customer_account_manager_id) {
        this.customer_account_manager_id = customer_account_manager_id;
    }

    public String getEngineer_id() {
        return engineer_id;
    }

    public void setEngineer_id(String engineer_id) {
        this.engineer_id = engineer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getContract_status_id() {
        return contract_status_id;
    }

    public void setContract_status_id(String contract_status_id) {
        this.contract_status_id = contract_status_id;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_fromdate() {
        return period_fromdate;
    }

    public void setPeriod_fromdate(String period_fromdate) {
        this.period_fromdate = period_fromdate;
    }

    public String getPeriod_todate() {
        return period_todate;
    }

    public void setPeriod_todate(String period_todate) {
        this.period_todate = period_todate;
    }

    public String getCreated_user() {
        return created_user;
    }

    public void setCreated_user(String created_user) {
        this.created_user = created_user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the removed flag as raw text; this class never filters or hides records based on it.
     */
    public String getRemoved() {
        return removed;
    }

    public void setRemoved(String removed) {
        this.removed = removed;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }

    public void setUpdated_datetime(String updated_datetime) {
        this.updated_datetime = updated_datetime;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    /**
     * Name fields are kept apart from their ids, so changing contract_nature_id does not update
     * contract_nature_name.
     */
    public String getContract_nature_name() {
        return contract_nature_name;
    }

    public void setContract_nature_name(String contract_nature_name) {
        this.contract_nature_name = contract_nature_name;
    }

    public String getContract_type_name() {
        return contract_type_name;
    }

    public void setContract_type_name(String contract_type_name) {
        this.contract_type_name = contract_type_name;
    }

    public String getContract_status_name() {
        return contract_status_name;
    }

    /**
     * Like every setter here, this overwrites the field without any check, so passing null clears
     * it.
     */
    public void setContract_status_name(String contract_status_name) {
        this.contract_status_name = contract_status_name;
    }
}
