/*
 * Builds ApiService objects with Retrofit 1 and Gson, using underscore field names and a Date
 * adapter. With the Context constructor nothing is built until getApiService, which rebuilds the
 * adapter on every call from the current flags and the stored server choice. The setters such as
 * setNoAuth and forceCache return this for chaining and must run before getApiService to take
 * effect. The String constructor builds one adapter for the given base URL at once, and
 * getApiService then returns that same object.
 */
package ch.cyviren.cyviren.rest;

import android.content.Context;

import ch.cyviren.cyviren.application.MainApplication;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.utils.CacheControl;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RestClient {
    private ApiService apiService;
    private String url;
    private boolean isLanguage = true;
    private boolean isAuth = true;
    /**
     * Set only by the Context constructor; when true, getApiService rebuilds the adapter on each
     * call.
     */
    private boolean useNewVersion = false;

    private Context mContext;
    private AppPreferences appPreferences;
    /**
     * Read at build time to choose the shared OkHttp client with the cache-control interceptor.
     */
    private boolean isCached = false;

    public RestClient(Context context) {
        mContext = context;
        useNewVersion = true;
        appPreferences = new AppPreferences(mContext);
    }

    /**
     * Builds the service immediately with its own interceptor, and appPreferences stays null, so
     * useCustomServer needs the Context constructor.
     */
    public RestClient(String baseUrl) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(baseUrl)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new SessionRequestInterceptorPicture())
                .build();

        apiService = restAdapter.create(ApiService.class);
    }

    /**
     * Always stores the flag but stores the URL only when custom is true; the next getApiService
     * call reads both, while an ApiService returned earlier keeps its endpoint.
     */
    public void useCustomServer(Boolean custom, String url) {
        appPreferences.saveIsCustomServer(custom);
        if (custom)
            appPreferences.saveCustomServerUrl(url);

    }

    /**
     * baseUrl must be non-null because equals is called on it; getApiService passes an empty
     * string, so its endpoint comes from the preferences.
     */
    private void buildAdapter(RequestInterceptor requestInterceptor, String baseUrl) {

        // An empty base URL falls back to the custom server if set, otherwise to the default one
        if (baseUrl.equals("")) {
            if (!appPreferences.getIsCustomServer()) {
                baseUrl = "https://backend.example";
            } else {
                baseUrl = appPreferences.getCustomServerUrl();
            }
        }
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();

        RestAdapter restAdapter;

        if (getCacheForced()) {
            // Goes through the application's shared OkHttp client so the cache-control interceptor
            // applies. The other branch uses Retrofit's default client. The interceptor is added
            // once, since a clone would share the client's interceptor list.
            if (!MainApplication.okHttpClient.networkInterceptors().contains(CacheControl.REWRITE_CACHE_CONTROL_INTERCEPTOR)) {
                MainApplication.okHttpClient.networkInterceptors().add(CacheControl.REWRITE_CACHE_CONTROL_INTERCEPTOR);
            }
            restAdapter = new RestAdapter.Builder()
                    .setClient(new OkClient(MainApplication.okHttpClient))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(baseUrl)
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(requestInterceptor)
                    .build();
        } else {
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(baseUrl)
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(requestInterceptor)
                    .build();
        }

        apiService = restAdapter.create(ApiService.class);
    }

    /**
     * Each call creates a new interceptor from the current language and auth flags and a new
     * adapter, so two calls return distinct ApiService objects. For example new
     * RestClient(ctx).setNoAuth().getApiService() builds with isAuth false.
     */
    public ApiService getApiService() {

        if (useNewVersion) {
            buildAdapter(new SessionRequestInterceptor(mContext, isLanguage(), isAuth()), "");
        }

        return apiService;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Inverse of isAuth: true only after setNoAuth has been called.
     */
    public boolean isAuthOptional() {
        return !isAuth;
    }

    public RestClient setIsLanguage() {
        isLanguage = true;
        return this;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public RestClient setNoAuth() {
        isAuth = false;
        return this;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public RestClient setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean getCacheForced() {
        return isCached;
    }

    /**
     * Once set it stays set, so every later build on this client goes through the shared OkHttp
     * client.
     */
    public RestClient forceCache() {
        isCached = true;
        return this;
    }

}
