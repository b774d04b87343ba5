/*
 * Holds one reply made of a status string, a message and a single nested ContractJob, which
 * carries many job, customer, address and value fields plus lists of Asset and PPM items. Neither
 * class has logic, validation or defaults. Each field is public and also has a plain getter and
 * setter, so reading or writing either way has the same effect, and any field never set stays
 * null. Most ContractJob values are Strings even where the names suggest counts, amounts, flags or
 * dates, so all conversion falls to callers. A few fields are typed Object and must be
 * type-checked before use.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Asset;
import com.zendemex.sterlingwilson.model.PPM;

import java.util.ArrayList;

/**
 * Callers must null-check contract_job before reading any job field, since a reply without one
 * leaves it null.
 */
public class PPMResponse {

    public String status;
    /**
     * Plain text carried alongside status; nothing here ties the two together or derives one from
     * the other.
     */
    public String message;
    public ContractJob contract_job;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Hands back the same ContractJob instance held here, so edits made through it change this
     * response.
     */
    public ContractJob getContract_job() {
        return contract_job;
    }

    /**
     * Replaces the whole job reference; null is accepted and simply clears it.
     */
    public void setContract_job(ContractJob contract_job) {
        this.contract_job = contract_job;
    }

    /**
     * A non-static inner class: each instance belongs to an enclosing PPMResponse, so code outside
     * must create one as response.new ContractJob() rather than new ContractJob().
     */
    public class ContractJob{
        /**
         * Ids are Strings, so compare them with equals, not ==, and note that "7" and "07" count
         * as different values.
         */
        public String contract_job_id;
        public String job_title;
        /**
         * job_number and sap_job_number are independent Strings; nothing here keeps them
         * consistent with each other.
         */
        public String job_number;
        public String sap_job_number;
        public String contract_nature_id;
        public String contract_type_id;
        /**
         * A count kept as text, so arithmetic needs parsing first; Integer.parseInt throws
         * NumberFormatException on null or on text such as "3 people".
         */
        public String deployed_people_number;
        /**
         * Raw text; no set of allowed values is checked here.
         */
        public String ppm_frequency;
        /**
         * The two coordinates and the range are separate Strings, so one can be null while another
         * is set; a caller building a location must check both coordinates before parsing.
         */
        public String geolocation_lattitude;
        public String geolocation_longitude;
        public String geolocation_range;
        public String purchase_order_number;
        public String contract_currency_id;
        /**
         * contract_value, contract_gst_value and total_contract_value are independent Strings;
         * nothing here keeps the total equal to the other two combined, so a caller needing that
         * must parse and check it.
         */
        public String contract_value;
        public String contract_gst_value;
        public String total_contract_value;
        /**
         * Also text: Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on text such as "12%".
         */
        public String expected_gross_margin;
        /**
         * The id fields hold references as text only and no linked object is looked up here; the
         * matching name fields further down are filled, or left null, independently.
         */
        public String customer_account_manager_id;
        public String engineer_id;
        public String customer_id;
        public String contract_status_id;
        public String period;
        /**
         * The from and to values are unchecked text; nothing enforces that from precedes to, and
         * comparing them needs parsing, since string order matches date order only for some
         * formats.
         */
        public String period_fromdate;
        public String period_todate;
        public String created_user;
        public String process_type;
        /**
         * A flag kept as a String, not a boolean, so test it against the exact text the reply
         * uses; Boolean.parseBoolean, for example, returns false for "1".
         */
        public String is_expired;
        /**
         * parent and parent_path are plain text; no parent ContractJob object is resolved or
         * linked here.
         */
        public String parent;
        public String parent_path;
        /**
         * The job's own status, distinct from the outer response's status; inside ContractJob the
         * bare name and getStatus refer to this field.
         */
        public String status;
        /**
         * Another flag-like String, tested the same way as is_expired.
         */
        public String removed;
        /**
         * Timestamps kept as unparsed text.
         */
        public String created_datetime;
        public String updated_datetime;
        /**
         * The billing and site address fields are stored separately; nothing copies a billing
         * value into an empty site field or the reverse.
         */
        public String billing_address_contact_name;
        public String company_name;
        public String sector;
        public String billing_address;
        public String site_address;
        public String billing_address_country;
        public String billing_address_state;
        /**
         * Typed Object, unlike its String neighbours, so its runtime type depends on how the reply
         * was parsed; check with instanceof before casting, and expect null.
         */
        public Object billing_address_city;
        public String billing_address_pincode;
        /**
         * A String here while site_address_email is an Object, so code handling both emails cannot
         * treat them alike without a type check.
         */
        public String billing_address_email;
        public String billing_address_mobile;
        public String site_address_contact_name;
        public String website;
        public String gst_number;
        public String pan_number;
        public String payment_term;
        /**
         * user_id and created_user are separate Strings; nothing here requires them to match.
         */
        public String user_id;
        /**
         * A flag-like String; test it the same way as is_expired.
         */
        public String is_exist;
        public String site_address_country;
        public String site_address_state;
        /**
         * Object-typed like billing_address_city, with the same instanceof-then-cast rule.
         */
        public Object site_address_city;
        public String site_address_pincode;
        public Object site_address_email;
        public String site_address_mobile;
        /**
         * contract_currency_name and contract_currency_id are set independently, so they can
         * disagree or one can be null.
         */
        public String contract_currency_name;
        /**
         * The nature, type, account manager and engineer names are Object while their ids are
         * Strings. Calling toString on one throws when it is null, whereas String.valueOf returns
         * the text "null" instead.
         */
        public Object contract_nature_name;
        public Object contract_type_name;
        /**
         * Unlike the other names this one is a String, so once null-checked it can be used as text
         * directly.
         */
        public String contract_status_name;
        public Object customer_account_manager_name;
        public Object engineer_name;
        /**
         * Null rather than empty when the reply had no list or it was never set, so check for null
         * before iterating.
         */
        public ArrayList<Asset> assets;
        /**
         * Same null rule as assets.
         */
        public ArrayList<PPM> ppms;

        /**
         * Each accessor below only returns or stores its field, with no conversion, trimming or
         * null handling.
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

        public String getSap_job_number() {
            return sap_job_number;
        }

        public void setSap_job_number(String sap_job_number) {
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

        public String getDeployed_people_number() {
            return deployed_people_number;
        }

        public void setDeployed_people_number(String deployed_people_number) {
            this.deployed_people_number = deployed_people_number;
        }

        public String getPpm_frequency() {
            return ppm_frequency;
        }

        public void setPpm_frequency(String ppm_frequency) {
            this.ppm_frequency = ppm_frequency;
        }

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

        public String getGeolocation_range() {
            return geolocation_range;
        }

        public void setGeolocation_range(String geolocation_range) {
            this.geolocation_range = geolocation_range;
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

        /**
         * Stores the text as given; nothing checks that it is numeric.
         */
        public void setContract_value(String contract_value) {
            this.contract_value = contract_value;
        }

        public String getContract_gst_value() {
            return contract_gst_value;
        }

        public void setContract_gst_value(String contract_gst_value) {
            this.contract_gst_value = contract_gst_value;
        }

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

        /**
         * Stores the text unchecked; a from value later than the to value is accepted.
         */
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

        public String getProcess_type() {
            return process_type;
        }

        public void setProcess_type(String process_type) {
            this.process_type = process_type;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(String is_expired) {
            this.is_expired = is_expired;
        }

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getParent_path() {
            return parent_path;
        }

        public void setParent_path(String parent_path) {
            this.parent_path = parent_path;
        }

        /**
         * Returns the job's status, not PPMResponse.getStatus(); the two can differ.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        public String getBilling_address_contact_name() {
            return billing_address_contact_name;
        }

        public void setBilling_address_contact_name(String billing_address_contact_name) {
            this.billing_address_contact_name = billing_address_contact_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getSector() {
            return sector;
        }

        public void setSector(String sector) {
            this.sector = sector;
        }

        public String getBilling_address() {
            return billing_address;
        }

        public void setBilling_address(String billing_address) {
            this.billing_address = billing_address;
        }

        public String getSite_address() {
            return site_address;
        }

        public void setSite_address(String site_address) {
            this.site_address = site_address;
        }

        public String getBilling_address_country() {
            return billing_address_country;
        }

        public void setBilling_address_country(String billing_address_country) {
            this.billing_address_country = billing_address_country;
        }

        public String getBilling_address_state() {
            return billing_address_state;
        }

        public void setBilling_address_state(String billing_address_state) {
            this.billing_address_state = billing_address_state;
        }

        /**
         * Return type is Object, so callers cast only after an instanceof check.
         */
        public Object getBilling_address_city() {
            return billing_address_city;
        }

        public void setBilling_address_city(Object billing_address_city) {
            this.billing_address_city = billing_address_city;
        }

        public String getBilling_address_pincode() {
            return billing_address_pincode;
        }

        public void setBilling_address_pincode(String billing_address_pincode) {
            this.billing_address_pincode = billing_address_pincode;
        }

        public String getBilling_address_email() {
            return billing_address_email;
        }

        public void setBilling_address_email(String billing_address_email) {
            this.billing_address_email = billing_address_email;
        }

        public String getBilling_address_mobile() {
            return billing_address_mobile;
        }

        public void setBilling_address_mobile(String billing_address_mobile) {
            this.billing_address_mobile = billing_address_mobile;
        }

        public String getSite_address_contact_name() {
            return site_address_contact_name;
        }

        public void setSite_address_contact_name(String site_address_contact_name) {
            this.site_address_contact_name = site_address_contact_name;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getGst_number() {
            return gst_number;
        }

        public void setGst_number(String gst_number) {
            this.gst_number = gst_number;
        }

        public String getPan_number() {
            return pan_number;
        }

        public void setPan_number(String pan_number) {
            this.pan_number = pan_number;
        }

        public String getPayment_term() {
            return payment_term;
        }

        public void setPayment_term(String payment_term) {
            this.payment_term = payment_term;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_exist() {
            return is_exist;
        }

        public void setIs_exist(String is_exist) {
            this.is_exist = is_exist;
        }

        public String getSite_address_country() {
            return site_address_country;
        }

        public void setSite_address_country(String site_address_country) {
            this.site_address_country = site_address_country;
        }

        public String getSite_address_state() {
            return site_address_state;
        }

        public void setSite_address_state(String site_address_state) {
            this.site_address_state = site_address_state;
        }

        public Object getSite_address_city() {
            return site_address_city;
        }

        public void setSite_address_city(Object site_address_city) {
            this.site_address_city = site_address_city;
        }

        public String getSite_address_pincode() {
            return site_address_pincode;
        }

        public void setSite_address_pincode(String site_address_pincode) {
            this.site_address_pincode = site_address_pincode;
        }

        public Object getSite_address_email() {
            return site_address_email;
        }

        public void setSite_address_email(Object site_address_email) {
            this.site_address_email = site_address_email;
        }

        public String getSite_address_mobile() {
            return site_address_mobile;
        }

        public void setSite_address_mobile(String site_address_mobile) {
            this.site_address_mobile = site_address_mobile;
        }

        public String getContract_currency_name() {
            return contract_currency_name;
        }

        public void setContract_currency_name(String contract_currency_name) {
            this.contract_currency_name = contract_currency_name;
        }

        public Object getContract_nature_name() {
            return contract_nature_name;
        }

        public void setContract_nature_name(Object contract_nature_name) {
            this.contract_nature_name = contract_nature_name;
        }

        public Object getContract_type_name() {
            return contract_type_name;
        }

        public void setContract_type_name(Object contract_type_name) {
            this.contract_type_name = contract_type_name;
        }

        public String getContract_status_name() {
            return contract_status_name;
        }

        public void setContract_status_name(String contract_status_name) {
            this.contract_status_name = contract_status_name;
        }

        public Object getCustomer_account_manager_name() {
            return customer_account_manager_name;
        }

        public void setCustomer_account_manager_name(Object customer_account_manager_name) {
            this.customer_account_manager_name = customer_account_manager_name;
        }

        public Object getEngineer_name() {
            return engineer_name;
        }

        public void setEngineer_name(Object engineer_name) {
            this.engineer_name = engineer_name;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this job.
         */
        public ArrayList<Asset> getAssets() {
            return assets;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes to that list show
         * here too; null is accepted.
         */
        public void setAssets(ArrayList<Asset> assets) {
            this.assets = assets;
        }

        /**
         * Same sharing rule as getAssets: the returned list is this job's own.
         */
        public ArrayList<PPM> getPpms() {
            return ppms;
        }

        public void setPpms(ArrayList<PPM> ppms) {
            this.ppms = ppms;
        }
    }
}
