/*
 * Adds headers to each request Retrofit passes through it. Every request gets a JSON content type
 * and an app version string built from the OS release and the app's version name and code. The
 * constructor flags turn the optional headers on: the language header, and the token header, which
 * is only sent when the stored token is non-empty.
 */
package ch.cyviren.cyviren.rest;

import android.content.Context;

import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.utils.C;
import ch.cyviren.cyviren.utils.DeviceAppUtil;
import ch.cyviren.cyviren.utils.Utils;

import retrofit.RequestInterceptor;

public class SessionRequestInterceptor implements RequestInterceptor {

	/**
	 * Left null until getPref first runs, then reused for all later token reads.
	 */
	AppPreferences pref;
	Context mContext;
	boolean isAuth;
	boolean isLanguage;

	public SessionRequestInterceptor(Context context, boolean isLang, boolean isAuth) {
		mContext = context;
		this.isLanguage = isLang;
		this.isAuth = isAuth;
	}

	@Override
	public void intercept(RequestFacade request) {
		// Example: version "2.1", OS release "6.0" and code 21 give "Cyviren/2.1 (Android; 6.0;
		// code=21)".
		request.addHeader("X-App-Version", getUserAgent());
		request.addHeader("Content-Type", "application/json");
		// The token is read twice: once by isUserConnected to test for an empty string, and once
		// again for the header value.
		if (isAuth && isUserConnected()) {
			request.addHeader("X-Auth-Token", getAuthToken());
		}
		if (isLanguage) {
			request.addHeader("Accept-Language", Utils.getUserLanguage());
		}
	}

	private String getUserAgent() {
		String os = C.VERSION_RELEASE;
		String version = DeviceAppUtil.getAppVersion(mContext);
		int code = DeviceAppUtil.getApplicationVersionCode(mContext);
		String user_agent = "Cyviren/" + version + " (Android; " + os + "; code=" + code + ")";
		return user_agent;
	}

	private boolean isUserConnected() {
		String authToken = getAuthToken();
		if (!authToken.equals("")) {
			return true;
		}
		return false;
	}

	private String getAuthToken() {
		return getPref().getAuthToken();
	}

	/**
	 * Builds the preferences wrapper from mContext on first use and caches it.
	 */
	private AppPreferences getPref() {
		if (pref == null) {
			pref = new AppPreferences(mContext);
		}
		return pref;
	}
}
