package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Place implements Serializable {

	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String street;
	@Expose
	private City city;
	/**
	 * There are two setDist overloads. An int argument picks setDist(int) and is widened to
	 * double, so both store the same field.
	 */
	@Expose
	private double dist;
	/**
	 * Starts empty, so a missing key leaves an empty list. An explicit JSON null or a null setter
	 * argument still leaves it null, so callers must check.
	 */
	@Expose
	@SerializedName("types_ids")
	private List<String> typesIds = new ArrayList<String>();
	@Expose
	@SerializedName("is_claimed")
	private boolean isClaimed;
	@Expose
	@SerializedName("is_enabled")
	private boolean isEnabled;
	@Expose
	@SerializedName("is_mem")
	private boolean isMem;
	@Expose
	private List<Mem> mems = new ArrayList<Mem>();
	/**
	 * Read separately from mems. Nothing here keeps it equal to mems.size().
	 */
	@Expose
	@SerializedName("num_mems")
	private int numMems;
	@Expose
	private Logo logo;
	@Expose
	@SerializedName("is_open")
	private boolean isOpen;
	/**
	 * Stored as a double, so fractional offsets survive.
	 */
	@Expose
	@SerializedName("utc_offset")
	private double utcOffset;
	@Expose
	private List<Cover> covers = new ArrayList<Cover>();
	@Expose
	private List<Hour> hours = new ArrayList<Hour>();
	@Expose
	private String desc;
	@Expose
	private String url;
	@Expose
	private String email;
	@Expose
	private String ig;
	@Expose
	private String iguser;
	@Expose
	private String fb;
	@Expose
	private String fbname;
	@Expose
	private String fbuser;
	@Expose
	private String tw;
	@Expose
	private String twuser;
	@Expose
	private String fs;
	@Expose
	@SerializedName("wifi_ssid")
	private String wifiSsid;
	@Expose
	@SerializedName("wifi_key")
	private String wifiKey;

	/**
	 * These accessors sit above their field. Its JSON key is "mainColor" as written, unlike the
	 * snake_case keys around it.
	 */
	public String getMainColor() {
		return mainColor;
	}

	public void setMainColor(String mainColor) {
		this.mainColor = mainColor;
	}

	@Expose
	private String mainColor;


	@Expose
	private String zip;
	@Expose
	private String phone;
	@Expose
	private Ll ll;

	@Expose
	@SerializedName("hash_url")
	private String hashUrl;


	public boolean create;

	/**
	 * Get place email
	 *
	 * @return
	 *            Place email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Get place instagram url
	 *
	 * @return
	 *            Place instagram url
	 */
	public String getIg() {
		return ig;
	}

	/**
	 * Get place instagram username
	 *
	 * @return
	 *            Place instagram username
	 */
	public String getIguser() {
		return iguser;
	}

	/**
	 * Get place facebook url
	 *
	 * @return
	 *            Place facebook url
	 */
	public String getFb() {
		return fb;
	}

	/**
	 * Get place facebook name
	 *
	 * @return
	 *            Place facebook name
	 */
	public String getFbname() {
		return fbname;
	}

	/**
	 * Get place facebook username
	 *
	 * @return
	 *            Place facebook username
	 */
	public String getFbuser() {
		return fbuser;
	}

	/**
	 * Get place foursquare url
	 *
	 * @return
	 *            Place foursquare url
	 */
	public String getFs() {
		return fs;
	}

	/**
	 * Get place twitter url
	 *
	 * @return
	 *            Place twitter url
	 */
	public String getTw() {
		return tw;
	}

	/**
	 * Get place twitter username
	 *
	 * @return
	 *            Place twitter username
	 */
	public String getTwuser() {
		return twuser;
	}

	/**
	 * Get place site url
	 *
	 * @return
	 *            Place site url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Get place lat lng
	 *
	 * @return
	 *            Place lat lng 
	 */
	public Ll getLl() {
		return ll;
	}

	public void setLl(Ll ll) {
		this.ll = ll;
	}

	/**
	 * Get place description
	 *
	 * @return
	 *            Place description 
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Get zip code place
	 *
	 * @return
	 *            ZIP code place
	 */
	public String getZip() {
		return zip;
	}

	/**
	 * Get wifi name
	 *
	 * @return
	 *            Wifi name
	 */
	public String getWifiSsid() {
		return wifiSsid;
	}

	/**
	 * Get place phone
	 *
	 * @return
	 *            Place phone
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}

	/**
	 * Get place wifi password
	 *
	 * @return
	 *            Place wifi password
	 */
	public String getWifiKey() {
		return wifiKey;
	}

	/**
	 * Get place types IDs
	 *
	 * @return
	 *            Place types IDs
	 */
	public List<String> getTypes() {
		return typesIds;
	}

	public void setTypes(List<String> typesIds) {
		this.typesIds = typesIds;
	}

	/**
	 * Get place hours
	 *
	 * @return
	 *            List of hour
	 */
	public List<Hour> getHours() {
		return hours;
	}

	public void setHours(List<Hour> hours) {
		this.hours = hours;
	}

	/**
	 *  Get place create
	 *
	 * @return
	 *            Create
	 */
	public boolean getCreate() {
		return create;
	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	/**
	 * Get place open or close
	 *
	 * @return
	 *            open or not
	 */
	public boolean getIsOpen() {
		return isOpen;
	}

	/**
	 * Get UTC place
	 *
	 * @return
	 *            utc place
	 */
	public double getUtcOffset() {
		return utcOffset;
	}

	/**
	 *  Set place description
	 *
	 * @param desc
	 *            description
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 *  Set distance
	 *
	 * @param dist
	 *            distance
	 */
	public void setDist(double dist) {
		this.dist = dist;
	}

	/**
	 *  Set email
	 *
	 * @param email
	 *            Place email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 *  Set facebook link
	 *
	 * @param fb
	 *            facebook link
	 */
	public void setFb(String fb) {
		this.fb = fb;
	}

	/**
	 * Set facebook name 
	 *
	 * @param fbname
	 *            facebook name
	 */
	public void setFbname(String fbname) {
		this.fbname = fbname;
	}

	/**
	 * Set facebook username 
	 *
	 * @param fbuser
	 *            facebook username
	 */
	public void setFbuser(String fbuser) {
		this.fbuser = fbuser;
	}

	/**
	 * Set foursquare link 
	 *
	 * @param fs
	 *            foursquare link
	 */
	public void setFs(String fs) {
		this.fs = fs;
	}

	/**
	 * Set instagram link 
	 *
	 * @param ig
	 *            instagram link
	 */
	public void setIg(String ig) {
		this.ig = ig;
	}

	/**
	 * Set instagram username 
	 *
	 * @param iguser
	 *            instagram username
	 */
	public void setIguser(String iguser) {
		this.iguser = iguser;
	}

	/**
	 * Set Place open or close
	 *
	 * @param isOpen
	 *            True or False
	 */
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Set Place twitter link
	 *
	 * @param tw
	 *            Twitter link
	 */
	public void setTw(String tw) {
		this.tw = tw;
	}

	/**
	 * Set Place twitter username
	 *
	 * @param twuser
	 *            Twitter username
	 */
	public void setTwuser(String twuser) {
		this.twuser = twuser;
	}

	/**
	 * Set Place site link
	 *
	 * @param url
	 *            Site link
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Set Place UTC
	 *
	 * @param utcOffset
	 *            UTC offset
	 */
	public void setUtcOffset(double utcOffset) {
		this.utcOffset = utcOffset;
	}

	/**
	 * Set Wifi key
	 *
	 * @param wifiKey
	 *           Wifi password
	 */
	public void setWifiKey(String wifiKey) {
		this.wifiKey = wifiKey;
	}

	/**
	 * Set Place ZIP code
	 *
	 * @param zip
	 *           Place ZIP code
	 */
	public void setZip(String zip) {
		this.zip = zip;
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

	public boolean getIsClaimed() {
		return isClaimed;
	}

	public void setIsClaimed(boolean isClaimed) {
		this.isClaimed = isClaimed;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean getIsMem() {
		return isMem;
	}

	public void setIsMem(boolean isMem) {
		this.isMem = isMem;
	}

	/**
	 * Returns the list itself, not a copy. Changes to it change this Place.
	 */
	public List<Mem> getMems() {
		return mems;
	}

	public void setMems(List<Mem> mems) {
		this.mems = mems;
	}

	public int getNumMems() {
		return numMems;
	}

	public void setNumMems(int numMems) {
		this.numMems = numMems;
	}

	public double getDist() {
		return dist;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public List<String> getTypesIds() {
		return typesIds;
	}

	public void setTypesIds(List<String> typesIds) {
		this.typesIds = typesIds;
	}

	public Logo getLogo() {
		return logo;
	}

	public void setLogo(Logo logo) {
		this.logo = logo;
	}

	public List<Cover> getCovers() {
		return covers;
	}

	public void setCovers(List<Cover> covers) {
		this.covers = covers;
	}

	public String getHashUrl() {
		return hashUrl;
	}

	public void setHashUrl(String hashUrl) {
		this.hashUrl = hashUrl;
	}

}
