/*
 * Fetches types through an event bus and shows them in the type selection view. onStart registers
 * on the bus and, unless content is already shown, shows loading and runs GetTypes. The result
 * comes back as a GetTypesEvent or a RestErrorEvent, and it is received only while registered,
 * which lasts until onStop unregisters. isShowingContent decides whether the next start fetches
 * again. updateContent and showTypes let a caller set that flag or supply a list directly.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetTypesEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.usecase.GetTypes;
import ch.cyviren.cyviren.mvp.view.TypeSelectionView;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.utils.TypesUtil;

import com.squareup.otto.Subscribe;

import java.util.List;

public class TypeSelectionPresenter implements Presenter {

    private static final String TAG = TypeSelectionPresenter.class.getSimpleName();
    private Context mContext;
    private final TypeSelectionView typeSelectionView;
    /**
     * True once types have come from the bus; a start while it is true skips both the loading view
     * and the request.
     */
    private Boolean isShowingContent = false;

    public TypeSelectionPresenter(Context context, TypeSelectionView view) {
        mContext = context;
        typeSelectionView = view;
    }

    @Override
    public void onStart() {
        // Registering before GetTypes runs means the bus can deliver the result event to this
        // presenter.
        BusProvider.getEventBus().register(this);
        if (!isShowingContent) {
            typeSelectionView.showLoading();
            new GetTypes(mContext).execute();
        }
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onTypesReceived(GetTypesEvent event) {
        Log.d(TAG, "onTypesReceived");
        // Set only once the types are here: an answer that came while stopped was not delivered,
        // so the next start asks again.
        isShowingContent = true;
        typeSelectionView.hideLoading();
        List<Type> types = event.getTypes();
        TypesUtil.setNormalizedNames(types);
        typeSelectionView.showTypes(types);
    }

    @Subscribe
    public void onError(RestErrorEvent errorEvent) {
        // Allow to reload when error
        isShowingContent = false;
        typeSelectionView.hideLoading();
        // The view receives the numeric error and a message resolved with the stored context.
        typeSelectionView.showError(errorEvent.getError(), errorEvent.getErrorString(mContext));
    }

    public Boolean updateContent(boolean isShowingContent) {
        // Returns the value just assigned. Example: updateContent(true) returns true, and the next
        // onStart then skips fetching.
        return this.isShowingContent = isShowingContent;
    }

    public void showTypes(List<Type> types) {
        // This path leaves isShowingContent unchanged, so a later start can still fetch.
        typeSelectionView.hideLoading();
        // A list handed on from another screen has no normalized names yet.
        TypesUtil.setNormalizedNames(types);
        typeSelectionView.showTypes(types);
    }
}
