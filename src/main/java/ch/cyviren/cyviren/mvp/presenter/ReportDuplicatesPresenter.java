/*
 * Starts loading friend suggestions the first time the screen starts, and shows REST errors on the
 * view. The view is the context itself, cast to ReportDuplicatesView. The flag isShowingContent
 * stops later onStart calls from fetching again. onError and updateContent clear it, so the next
 * onStart reloads.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetFriendSuggestions;
import ch.cyviren.cyviren.mvp.view.ReportDuplicatesView;

import com.squareup.otto.Subscribe;

public class ReportDuplicatesPresenter implements Presenter {

    private Boolean isShowingContent = false;


    private Context mContext;

    private final ReportDuplicatesView reportDuplicatesView;

    public ReportDuplicatesPresenter(Context context) {
        this.mContext = context;
        // The context must implement ReportDuplicatesView, or this cast throws ClassCastException.
        this.reportDuplicatesView = (ReportDuplicatesView) context;
    }

    @Override
    public void onStart() {
        BusProvider.getEventBus().register(this);

        if (!isShowingContent) {
            reportDuplicatesView.showLoading();
            new GetFriendSuggestions(mContext).execute();
            // Set right after the request starts, so a restart before the reply arrives does not
            // start a second one.
            isShowingContent = true;
        }
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onError(RestErrorEvent event){
        isShowingContent = false;
        reportDuplicatesView.hideLoading();
        reportDuplicatesView.showError(event.getError(), event.getErrorString(mContext));
    }

    public Boolean updateContent() {
        // Clears the flag so the next onStart fetches again, and returns the value just assigned,
        // which is false.
        return isShowingContent = false;
    }
}
