/*
 * Serializable holder for one piece of place information shown with an icon: an info type, an edit
 * flag, and whichever of location, hours, type ids, address, social handle and link, wifi details,
 * title, subtitle, open state and UTC offset apply. Only the icon, infoType and edit are fixed at
 * construction, and each has a getter but no setter. Every other value is filled in afterwards
 * through setters.
 */
package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.Hour;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaceInfoModel implements Serializable {

    private boolean edit, isOpen;
    private int infoType, icon;
    /**
     * Primitive doubles read as 0.0 until set, so a real zero latitude, longitude or offset cannot
     * be told apart from an unset one.
     */
    private double lng, lat, utcOffset;
    /**
     * Both lists start empty, so their getters return a non-null list until a setter replaces it.
     * The setters store the caller's list reference, and passing null makes the getter return
     * null.
     */
    private List<Hour> hours = new ArrayList<>();
    private List<String> typesIds = new ArrayList<>();
    private String social, socialLink, address, subtitle, title, wifiKey, wifiSsid;
    private GoogleMaterial.Icon iconMaterial;

    /**
     * Sets the int icon and leaves iconMaterial null.
     */
    public PlaceInfoModel(int icon, int infoType, boolean edit){
        this.icon = icon;
        this.infoType = infoType;
        this.edit = edit;
    }

    /**
     * Sets the material icon and leaves the int icon at 0. Readers of an instance need to check
     * which of the two icon getters holds a value.
     */
    public PlaceInfoModel(GoogleMaterial.Icon iconId, int infoType, boolean edit){
        this.iconMaterial = iconId;
        this.infoType = infoType;
        this.edit = edit;
    }

    public int getInfoType(){
        return infoType;
    }

    public boolean getEdit(){
        return edit;
    }

    public int getIcon(){
        return icon;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public List<String> getTypesIds() {
        return typesIds;
    }

    public String getAddress() {
        return address;
    }

    public String getSocial(){return  social;}

    public String getSocialLink(){return socialLink;}

    public void setHours(List<Hour> hours){this.hours = hours;}

    public void setAddress(String address){this.address = address;}

    public void setIsOpen(boolean isOpen){this.isOpen = isOpen;}

    public void setLat(double lat){
        this.lat = lat;
    }

    public void setLng(double lng){
        this.lng = lng;
    }

    public void setSocial(String social){this.social = social;}

    public void setSocialLink(String socialLink){this.socialLink = socialLink;}

    public void setTypesIds(List<String> typesIds) {
        this.typesIds = typesIds;
    }

    public String getWifiKey(){return wifiKey;}

    public void setWifiSsid(String ssid){this.wifiSsid = ssid;}

    public String getWifiSsid(){return wifiSsid;}

    public void setWifiKey(String wifiKey) {
        this.wifiKey = wifiKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getUtcOffset() {
        return utcOffset;
    }

    public void setUtcOffset(double utcOffset) {
        this.utcOffset = utcOffset;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public GoogleMaterial.Icon getIconMaterial() {
        return iconMaterial;
    }
}
