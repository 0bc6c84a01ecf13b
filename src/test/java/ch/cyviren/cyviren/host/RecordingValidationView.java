/*
 * Stands in for the sign-up and sign-in screens: each view callback appends its own name to calls,
 * which tests and scenarios poll with Host.waitFor to learn when an asynchronous presenter step
 * has finished.
 */
package ch.cyviren.cyviren.host;

import android.content.Context;
import android.view.View;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.view.ValidationView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A ValidationView that records what the presenter asks of it. */
public class RecordingValidationView implements ValidationView {
    public final List<String> calls = new ArrayList<>();
    /**
     * Holds the last error given to showError; that callback records nothing in calls, so a test
     * detects a failure by this field turning non-null.
     */
    public RestErrorEvent error;

    /**
     * Presenter work that needs a Context gets the Robolectric application.
     */
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    @Override public void gotoHome() { calls.add("gotoHome"); }
    @Override public void showError(RestErrorEvent error, int message, View.OnClickListener listener, int buttonName) { this.error = error; }
    @Override public void showPictureUploading() { calls.add("showPictureUploading"); }
    @Override public void hidePictureUploading() { calls.add("hidePictureUploading"); }
    @Override public void showUploadFinish() { calls.add("showUploadFinish"); }
    @Override public void showUserPicture(String pictureUrl) { calls.add("showUserPicture"); }
    @Override public void showRegister() { calls.add("showRegister"); }
    @Override public void signin() { calls.add("signin"); }
    @Override public void cancel() { calls.add("cancel"); }
    @Override public void register() { calls.add("register"); }
}
