/*
 * Data holder for a place to be created, whose fields Gson maps to JSON. Fields marked @Expose are
 * included when the Gson instance excludes unannotated fields, and @SerializedName supplies the
 * snake_case keys. Every method is a plain getter or setter with no checks, so null values pass
 * through unchanged. The three list fields start empty, so their getters return a non-null list
 * unless a setter has stored null.
 */
package ch.cyviren.cyviren.rest.entities.request;

import ch.cyviren.cyviren.rest.entities.Cover;
import ch.cyviren.cyviren.rest.entities.Hour;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Logo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance with Java serialization also needs Ll, Logo, Cover and Hour to be
 * serializable, because fields of those types are written with it.
 */
public class PlaceCreationRequest implements Serializable {
    @Expose private String cc;
    /**
     * Has no access modifier, so city is package-private and other classes in this package can
     * read it directly.
     */
    @Expose
    String city;
    /**
     * Sent under city_id; setCityId stores whatever string it is given, with no format check.
     */
    @Expose @SerializedName("city_id")
    String cityId;
    @Expose private String desc;
    @Expose private String email;
    @Expose private String fb;
    @Expose private String fbname;
    @Expose private String fbuser;
    @Expose private String fs;
    @Expose private String id;
    @Expose private String ig;
    @Expose private String iguser;
    /**
     * Boxed Booleans keep an unset value as null instead of false, and Gson leaves null fields out
     * of its output under default settings.
     */
    @Expose @SerializedName("is_claimed") private Boolean isClaimed;
    @Expose @SerializedName("is_open") private Boolean isOpen;
    /**
     * Ll and Logo are nested objects that Gson serializes through their own fields.
     */
    @Expose private Ll ll;
    @Expose private Logo logo;
    @Expose private String name;
    @Expose private String phone;
    @Expose private String street;
    @Expose private String tw;
    @Expose private String twuser;
    @Expose private String url;
    @Expose @SerializedName("wifi_key") private String wifiKey;
    @Expose @SerializedName("wifi_ssid") private String wifiSsid;
    @Expose private String zip;
    /**
     * Starts as an empty list, so a freshly built request serializes this key as an empty array
     * instead of leaving it out.
     */
    @Expose @SerializedName("types_ids") private List<String> typesIds = new ArrayList<String>();
    @Expose private List<Cover> covers = new ArrayList<>();
    @Expose private List<Hour> hours = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCc() {
        return cc;
    }

    public String getEmail() {
        return email;
    }

    public String getIg() {
        return ig;
    }

    public String getIguser() {
        return iguser;
    }

    public String getFb() {
        return fb;
    }

    public String getFbname() {
        return fbname;
    }

    public String getFbuser() {
        return fbuser;
    }

    public String getFs() {
        return fs;
    }

    public String getTw() {
        return tw;
    }

    public String getTwuser() {
        return twuser;
    }

    public String getUrl() {
        return url;
    }

    public Ll getLl() {
        return ll;
    }

    public void setLl(Ll ll) {
        this.ll = ll;
    }

    public String getDesc() {
        return desc;
    }

    public String getZip() {
        return zip;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiKey() {
        return wifiKey;
    }

    public List<Hour> getHours() {
        return hours;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * request. Passing null makes getHours return null.
     */
    public void setHours(List<Hour> hours) {
        this.hours = hours;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public void setFbname(String fbname) {
        this.fbname = fbname;
    }

    public void setFbuser(String fbuser) {
        this.fbuser = fbuser;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public void setIguser(String iguser) {
        this.iguser = iguser;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setTwuser(String twuser) {
        this.twuser = twuser;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWifiKey(String wifiKey) {
        this.wifiKey = wifiKey;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public Boolean getIsClaimed() { return isClaimed; }

    public void setIsClaimed(Boolean isClaimed) { this.isClaimed = isClaimed; }

    public Boolean getIsOpen() { return isOpen; }

    public void setIsOpen(Boolean isOpen) { this.isOpen = isOpen; }

    public String getStreet() { return street; }

    public void setStreet(String street) { this.street = street; }

    /**
     * java.lang.String is the same type as String; the qualified name changes nothing.
     */
    public java.lang.String getCity() { return city; }

    public void setCity(java.lang.String city) { this.city = city; }

    public List<String> getTypesIds() { return typesIds; }

    /**
     * Same as the other list setters: it keeps the given reference.
     */
    public void setTypesIds(List<String> typesIds) { this.typesIds = typesIds; }

    public Logo getLogo() { return logo; }

    public void setLogo(Logo logo) { this.logo = logo; }

    public List<Cover> getCovers() { return covers; }

    public void setCovers(List<Cover> covers) { this.covers = covers; }
}
