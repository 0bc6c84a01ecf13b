package ch.cyviren.cyviren.mvp.model;

import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Cover;
import ch.cyviren.cyviren.rest.entities.Wifi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The editable information of a place, filled from a Place (Utils.transformPlaceInfos) or by the
 * creation wizard, and turned into a PlaceCreationRequest by EditionPlace. Serializable, because it
 * travels as the "place_creation_informations" extra, so every field type must be serializable
 * when set. ItemFB, ItemTW and ItemIG are not, so the model can only be written while those three
 * are null, as the creation wizard leaves them. Coordinates read 0.0, meaning unknown, until set.
 */
public class PlaceInfosModel implements Serializable {

    private String id;
    private String name;
    private City city;
    private String street;
    private String zip;
    private String state;
    private String cc;
    private String country;
    private double lat;
    private double lng;
    /**
     * Type ids as chosen, possibly holding the "none" placeholder.
     */
    private List<String> types;
    /**
     * Type ids to send to the server, built from types by setTypesToSend.
     */
    private List<String> typesToSend;
    private String desc;
    /**
     * The phone number as typed, without spaces.
     */
    private String phone;
    /**
     * The phone number in international format, set only when it is valid for the city's country.
     */
    private String phoneFormatted;
    private String website;
    private String email;
    private Wifi wifi;
    private ItemFB facebook;
    private ItemTW twitter;
    private ItemIG instagram;
    private List<Cover> covers;
    private List<TimeSlotModel> timeSlots;

    /**
     * Rebuilds the list getTypesToSend returns from the chosen types, in order, leaving out the
     * "none" placeholder and repeated ids. With no types the list is empty.
     */
    public void setTypesToSend() {
        typesToSend = new ArrayList<>();
        if (types != null) {
            for (String typeId : types) {
                if (typeId != null && !typeId.equals("none") && !typesToSend.contains(typeId)) {
                    typesToSend.add(typeId);
                }
            }
        }
    }

    public List<String> getTypesToSend() {
        return typesToSend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneFormatted() {
        return phoneFormatted;
    }

    public void setPhoneFormatted(String phoneFormatted) {
        this.phoneFormatted = phoneFormatted;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public void setWifi(Wifi wifi) {
        this.wifi = wifi;
    }

    public ItemFB getFacebook() {
        return facebook;
    }

    public void setFacebook(ItemFB facebook) {
        this.facebook = facebook;
    }

    public ItemTW getTwitter() {
        return twitter;
    }

    public void setTwitter(ItemTW twitter) {
        this.twitter = twitter;
    }

    public ItemIG getInstagram() {
        return instagram;
    }

    public void setInstagram(ItemIG instagram) {
        this.instagram = instagram;
    }

    public List<Cover> getCovers() {
        return covers;
    }

    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public List<TimeSlotModel> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<TimeSlotModel> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
