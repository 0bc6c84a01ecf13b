package ch.cyviren.cyviren.utils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Lets OkHttp cache responses the server marks as not cacheable. Used by RestClient.forceCache(),
 * which adds the interceptor to the network interceptors of MainApplication.okHttpClient.
 */
public class CacheControl {

    /**
     * How long a rewritten response stays fresh in the cache, in seconds (one hour).
     */
    public static final int MAX_AGE = 60 * 60;

    /**
     * Network interceptor: replaces the response's Cache-Control header with a public max-age and
     * drops Pragma (e.g. "no-cache"), so the response is stored and served from the cache until it
     * expires. The request itself is sent unchanged.
     */
    public static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + MAX_AGE)
                    .build();
        }
    };
}
