/*
 * Turns a Retrofit failure into a numeric code and then into a string resource for display.
 * getError classifies the stored cause, getErrorRes maps that code through a switch, and
 * getErrorString resolves the result with a Context, so every call recomputes from the cause.
 */
package ch.cyviren.cyviren.event;

import android.content.Context;
import android.view.View;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import ch.cyviren.cyviren.R;
import retrofit.RetrofitError;

public class RestErrorEvent {

    private RetrofitError cause;
    private int res, resBt, error;
    private View.OnClickListener listener;

    public RestErrorEvent(RetrofitError cause) {
        this.cause = cause;
    }

    public RestErrorEvent(RetrofitError cause, int res, int resBt, View.OnClickListener listener) {
        this.cause = cause;
        this.res = res;
        this.resBt = resBt;
        this.listener = listener;
    }

    /**
     * Negative codes are local: -4 means no cause, -3 a network timeout or interrupted I/O, -2 any
     * other network failure, and -1 a non-network failure with no response. Any other value is the
     * HTTP status, such as 404.
     */
    public int getError() {
        int code;
        if (cause != null) {
            if (cause.getKind() == RetrofitError.Kind.NETWORK) {
                // SocketTimeoutException is a subclass of InterruptedIOException, so the second
                // check alone also matches timeouts.
                if (cause.getCause() instanceof SocketTimeoutException || cause.getCause() instanceof InterruptedIOException)
                    code = -3;
                else code = -2;
                //RetrofitError.Kind.HTTP, UNEXPECTED, CONVERSION
            } else
                code = cause.getResponse() == null ? -1 : cause.getResponse().getStatus();
        } else {
            code = -4;
        }
        return code;
    }

    public int getErrorRes() {
        int res;
        // Codes without their own case, such as 403 or 404, fall to default and get the same
        // unexpected-error text as 500, while -4 and -1 share the no-connection text.
        switch (getError()) {
            case -3:
                res = R.string.error_slow_network;
                break;
            case -2:
                res = R.string.error_fast_network;
                break;
            case 401:
                res = R.string.error_capitalized_access_denied;
                break;
            case 500:
                res = R.string.error_unexpected;
                break;
            case -4:
            case -1:
                res = R.string.error_no_connection;
                break;
            default:
                res = R.string.error_unexpected;
                break;
        }
        return res;
    }

    public String getErrorString(Context c) {
        return c.getString(getErrorRes());
    }
}
