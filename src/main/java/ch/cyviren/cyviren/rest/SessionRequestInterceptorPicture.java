/*
 * Retrofit interceptor that adds only a JPEG content type to each request it handles.
 */
package ch.cyviren.cyviren.rest;

import retrofit.RequestInterceptor;

public class SessionRequestInterceptorPicture implements RequestInterceptor {

	public SessionRequestInterceptorPicture() {

	}

	@Override
	public void intercept(RequestFacade requestFacade) {
		requestFacade.addHeader("Content-Type", "image/jpeg");
	}

}
