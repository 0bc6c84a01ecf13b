package ch.cyviren.cyviren.rest.entities;

import com.google.gson.annotations.Expose;

public class Contact {

	@Expose
	private String phone;
	@Expose
	private String email;
	@Expose
	private String fb;
	@Expose
	private String fbname;
	@Expose
	private String fbuser;
	@Expose
	private String ig;
	@Expose
	private String iguser;
	@Expose
	private String linc;
	@Expose
	private String tw;
	@Expose
	private String twuser;
	@Expose
	private String fs;

	/**
	 * 
	 * @return
	 * The phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 
	 * @param phone
	 * The phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 
	 * @return
	 * The email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 
	 * @param email
	 * The email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 
	 * @return
	 * The fb
	 */
	public String getFb() {
		return fb;
	}

	/**
	 * 
	 * @param fb
	 * The fb
	 */
	public void setFb(String fb) {
		this.fb = fb;
	}

	/**
	 * 
	 * @return
	 * The fbname
	 */
	public String getFbname() {
		return fbname;
	}

	/**
	 * 
	 * @param fbname
	 * The fbname
	 */
	public void setFbname(String fbname) {
		this.fbname = fbname;
	}

	/**
	 * 
	 * @return
	 * The fbuser
	 */
	public String getFbuser() {
		return fbuser;
	}

	/**
	 * 
	 * @param fbuser
	 * The fbuser
	 */
	public void setFbuser(String fbuser) {
		this.fbuser = fbuser;
	}

	/**
	 * 
	 * @return
	 * The ig
	 */
	public String getIg() {
		return ig;
	}

	/**
	 * 
	 * @param ig
	 * The ig
	 */
	public void setIg(String ig) {
		this.ig = ig;
	}

	/**
	 * 
	 * @return
	 * The iguser
	 */
	public String getIguser() {
		return iguser;
	}

	/**
	 * 
	 * @param iguser
	 * The iguser
	 */
	public void setIguser(String iguser) {
		this.iguser = iguser;
	}

	/**
	 * 
	 * @return
	 * The linc
	 */
	public String getLinc() {
		return linc;
	}

	/**
	 * 
	 * @param linc
	 * The linc
	 */
	public void setLinc(String linc) {
		this.linc = linc;
	}

	/**
	 * 
	 * @return
	 * The tw
	 */
	public String getTw() {
		return tw;
	}

	/**
	 * 
	 * @param tw
	 * The tw
	 */
	public void setTw(String tw) {
		this.tw = tw;
	}

	/**
	 * 
	 * @return
	 * The twuser
	 */
	public String getTwuser() {
		return twuser;
	}

	/**
	 * 
	 * @param twuser
	 * The twuser
	 */
	public void setTwuser(String twuser) {
		this.twuser = twuser;
	}

	/**
	 * 
	 * @return
	 * The fs
	 */
	public String getFs() {
		return fs;
	}

	/**
	 * 
	 * @param fs
	 * The fs
	 */
	public void setFs(String fs) {
		this.fs = fs;
	}
}
