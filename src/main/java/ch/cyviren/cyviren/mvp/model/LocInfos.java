package ch.cyviren.cyviren.mvp.model;

/**
 * Address parts found by reverse geocoding a position (Utils.getLocInfos). Each part is null when
 * the geocoder did not give it.
 */
public class LocInfos {

    private String street;
    private String zip;
    /**
     * Administrative area, e.g. the canton or state.
     */
    private String state;
    /**
     * Two-letter country code, e.g. "CH".
     */
    private String countryIso;
    private String country;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
