/*
 * Loads and pages the home feed, the places around the user and beacon hits, and hands each result
 * to a FeedView. Requests start use cases or REST calls, and their results come back as bus events
 * to the @Subscribe handlers. onStart registers this presenter on both buses and onStop
 * unregisters it, so results that arrive while stopped are not delivered. Shared state covers the
 * paging cursor `next`, the loaded `events` list that refreshEvents syncs with EventCache, the
 * filter lists and the isRunning and isLocUpdateRequired flags. Those flags defer a location
 * request until the presenter is started. Picture upload runs in two stages: first it gets signed
 * URLs, then it resizes and uploads two sizes.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ch.cyviren.cyviren.R;
import ch.cyviren.cyviren.analytics.AnalyticsManager;
import ch.cyviren.cyviren.cache.EventCache;
import ch.cyviren.cyviren.event.BeaconFound;
import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetFeedItemsEvent;
import ch.cyviren.cyviren.event.GetFriendSuggestionsHomeEvent;
import ch.cyviren.cyviren.event.GetLocation;
import ch.cyviren.cyviren.event.GetNextFeedItemsEvent;
import ch.cyviren.cyviren.event.GetPlacesAround;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.NearbyItemModel;
import ch.cyviren.cyviren.mvp.usecase.GetAroundItems;
import ch.cyviren.cyviren.mvp.usecase.GetFeedItems;
import ch.cyviren.cyviren.mvp.usecase.GetFriendSuggestionsHome;
import ch.cyviren.cyviren.mvp.view.FeedView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.response.PictureResponse;
import ch.cyviren.cyviren.service.DataSingleton;
import ch.cyviren.cyviren.service.LocationSingleton;
import ch.cyviren.cyviren.utils.FeedTextInfos;
import ch.cyviren.cyviren.utils.FilterUtil;
import ch.cyviren.cyviren.utils.ImageUtils;
import ch.cyviren.cyviren.utils.UnauthorizedUtil;
import ch.cyviren.cyviren.utils.Utils;

import com.squareup.otto.Subscribe;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedPresenter implements Presenter {

    static final String TAG = FeedPresenter.class.getSimpleName();
    final FeedView feedView;
    Context mContext;
    /**
     * Paging cursor from the last feed response; null means there is no further page to request.
     */
    public String next;
    /**
     * Taken from the last GetPlacesAround event and reused when a beacon item is shown.
     */
    boolean isLocated = false;
    /**
     * True when at least one category or privacy filter is set; only then does onLocationReceived
     * add filter parameters.
     */
    private boolean isFilter = false;
    private ArrayList<String> filterCategory, filterPrivacy;
    /**
     * Set when a location update was wanted while the presenter was stopped, and consumed by the
     * next onStart.
     */
    boolean isLocUpdateRequired = false;
    boolean isRunning = false;
    /**
     * Events of every feed page loaded so far: reset by the first page and extended by each later
     * page. refreshEvents syncs this list with EventCache.
     */
    private List<EventModel> events = new ArrayList<>();

    public FeedPresenter(Context context, FeedView newsFeedView) {
        this.mContext = context;
        this.feedView = newsFeedView;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "eventSubscribe");
        BusProvider.getEventBus().register(this);
        EventBus.getDefault().register(this);
        // The view is refreshed before the deferred location request and the cache sync, and
        // isRunning becomes true only at the end. Any getAroundItems call made during these steps
        // is therefore still deferred.
        feedView.refreshItems();

        if (isLocUpdateRequired) {
            Log.d(TAG, "locationUpdateRequired");
            LocationSingleton.requireLastUpdate();
            isLocUpdateRequired = false;
        }

        refreshEvents();

        isRunning = true;
    }

    public void getFeedItems() {
        // Requests pages of 15 with no cursor; getFeedNextItems passes the stored cursor instead.
        new GetFeedItems(mContext, null, 15).execute();
    }

    public void getSuggestions() {
        new GetFriendSuggestionsHome(mContext).execute();
    }

    public void getAroundItems() {
        // With location off, around items are requested at once with null coordinates and no
        // filters.
        if (!Utils.isLocEnabled(mContext)) {
            // Location disabled: load around items without coordinates
            new GetAroundItems(mContext, null, null, null, null).execute();
        } else {
            if (isRunning) {
                // The location result arrives later as a GetLocation event in onLocationReceived,
                // which then requests the around items.
                LocationSingleton.requireLastUpdate();
            } else {
                isLocUpdateRequired = true;
            }
        }
    }

    public void pullToRefresh() {
        // Both DataSingleton flags are cleared before reloading the around items and the first
        // feed page.
        DataSingleton.suggestionsInserted = false;
        DataSingleton.tipsInserted = false;
        getAroundItems();
        getFeedItems();
    }

    public void getFeedNextItems() {
        if (next != null) {
            new GetFeedItems(mContext, next, 15).execute();
        } else {
            // With no cursor, the handler is called directly with null: it keeps `next` null and
            // gives the view an empty list rather than leaving the request unanswered.
            loadMoreItems(null);
        }
    }

    public void setFilter(ArrayList<String> filterType, ArrayList<String> filterPrivacy) {
        this.filterCategory = filterType;
        this.filterPrivacy = filterPrivacy;
        // Both lists must be non-null because isEmpty is called on each; filtering is on when
        // either one has entries.
        if (filterType.isEmpty() && filterPrivacy.isEmpty()) {
            isFilter = false;
        } else {
            isFilter = true;
        }
    }

    @Override
    public void onStop() {
        BusProvider.getEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
        isRunning = false;
    }

    // called by Otto Bus
    @Subscribe
    public void onFeedReceived(GetFeedItemsEvent event) {
        Log.d(TAG, "onFeedReceived");

        if (event != null && event.getNext() != null) {
            // Each response overwrites the cursor, so a response without one stops further paging.
            next = event.getNext();
        } else {
            next = null;
        }

        // A first-page response replaces the loaded events rather than appending to them.
        events.clear();
        events.addAll(event.getEvents());
        feedView.showFeedItems(event.getFeed());
    }

    // called by Otto Bus
    @Subscribe
    public void loadMoreItems(GetNextFeedItemsEvent event) {
        Log.d(TAG, "loadMoreItems");

        if (event != null && event.getNext() != null) {
            next = event.getNext();
        } else {
            next = null;
        }

        // A null event, a null feed or an empty feed all lead the view to receive an empty list,
        // and `events` is left unchanged.
        if (event == null || event.getFeed() == null || event.getFeed().size() == 0) {
            ArrayList<FeedItemModel> feedItems = new ArrayList<>();
            // Set an empty list
            feedView.showMoreItems(feedItems);
        } else {
            events.addAll(event.getEvents());
            feedView.showMoreItems(event.getFeed());
        }
    }

    // called by Otto Bus
    @Subscribe
    public void onFriendSuggestionsReceived(GetFriendSuggestionsHomeEvent event) {
        Log.d(TAG, "onFriendSuggestionsReceived");
        DataSingleton.setFriendSuggestions(event.getFeedItemModel());
    }

    public void insertNewNote(final FeedItemModel feedItemModel, String text) {
        feedView.showNewNote(feedItemModel, text);
    }

    // called by Otto Bus
    @Subscribe
    public void onError(RestErrorEvent event) {
        // The view shows the error only when logOutUnauthorized returns false.
        boolean isUnauthorized = UnauthorizedUtil.logOutUnauthorized(mContext, event.getError());
        if (!isUnauthorized) {
            feedView.showError(event.getErrorRes());
        }
    }

    // called by Otto Bus
    @Subscribe
    public void onLocationReceived(GetLocation event) {
        // Without filters both values stay null and are passed as null to GetAroundItems.
        String types = null, privacy = null;
        if (isFilter) {
            types = FilterUtil.getTypesRequest(filterCategory);
            privacy = FilterUtil.getPrivacyRequest(filterPrivacy);
        }
        Log.d(TAG, "onLocationReceived Get Location");
        if (event.getFound()) {
            Log.d(TAG, "lat: " + event.getLocation().getLatitude() + " / lng: " + event.getLocation().getLongitude());
            // Coordinates are sent as decimal strings, e.g. latitude 46.52 becomes "46.52".
            new GetAroundItems(mContext, String.valueOf(event.getLocation().getLatitude()), String.valueOf(event.getLocation().getLongitude()), types, privacy).execute();
        } else {
            Log.d(TAG, "Show error");
            feedView.showError(event.getErrorRes());
        }
    }

    // called by Otto Bus
    @Subscribe
    public void onPlacesAroundReceived(GetPlacesAround event) {
        Log.d(TAG, "onPlacesAroundReceived");
        isLocated = event.isLocated();
        List<NearbyItemModel> nearbyItemModels = new ArrayList<NearbyItemModel>();

        // Each place is wrapped with type 2 when the result was located and type 0 otherwise;
        // beacon items use type 1.
        for (int i = 0; i < event.getPlaces().size(); i++) {
            NearbyItemModel nearbyItemModel = new NearbyItemModel();
            nearbyItemModel.setPlace((Place) event.getPlaces().get(i));
            if (event.isLocated()) {
                nearbyItemModel.setType(2);
            } else {
                nearbyItemModel.setType(0);
            }
            nearbyItemModels.add(nearbyItemModel);
        }
        feedView.showAroundItems(nearbyItemModels, event.isLocated(), event.getNext());
    }

    @Subscribe
    public void onEvent(BeaconFound event) {
        Log.d(TAG, "onBeaconReceived");
        List<NearbyItemModel> nearbyItemModels = new ArrayList<NearbyItemModel>();

        NearbyItemModel nearbyItemModel = new NearbyItemModel();
        nearbyItemModel.setPlace(event.getPlace());
        nearbyItemModel.setType(1);
        nearbyItemModels.add(nearbyItemModel);

        // Uses the located flag from the last places-around result, or false if none has arrived
        // yet.
        feedView.showBeaconItem(nearbyItemModels, isLocated);
    }

    public void uploadPicture(final EventModel eventItem, final String imageUri) {
        RestClient restClient = new RestClient(mContext);
        Callback<PictureResponse> cb = new Callback<PictureResponse>() {
            @Override
            public void success(final PictureResponse pictureResponse, Response response) {
                Log.d(TAG, "uploadPicture - success");
                // Without an image URI the server call still runs, but nothing is uploaded.
                if (imageUri != null) {
                    // Two uploads start together, the 720 normal size and the 1080 full size, each
                    // to its own signed URL and with its own final URL.
                    uploadPictureToServer(eventItem, pictureResponse.getNormalSigned(), imageUri, true, pictureResponse.getNormal());
                    uploadPictureToServer(eventItem, pictureResponse.getFullSigned(), imageUri, false, pictureResponse.getFull());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "uploadPicture - failure");
                feedView.showError(new RestErrorEvent(error), R.string.snackbar_error_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retrying repeats the whole flow, including the request for new signed
                        // URLs.
                        uploadPicture(eventItem, imageUri);
                    }
                }, R.string.snackbar_error_action);
            }
        };
        restClient.getApiService().addPictureToNote(eventItem.getId(), cb);

    }

    final void uploadPictureToServer(final EventModel eventItem, final String signedUrl, final String imageUri, final boolean isNormal, final String urlPicture) {
        final String[] parts = signedUrl.split("https://");
        // Resize the image off the main thread, then upload it to the signed url
        Observable<File> fileObservable = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // The normal size is resized to 720 and the full size to 1080, both from the same
                // source image.
                File file = isNormal ?
                        ImageUtils.resizeImageSquare(mContext, 720, imageUri) :
                        ImageUtils.resizeImageSquare(mContext, 1080, imageUri);
                subscriber.onNext(file);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        fileObservable.doOnNext(new Action1<File>() {
            @Override
            public void call(File file) {
                final TypedFile typedFile = new TypedFile("application/octet-stream", file);
                // The client is built with the bare scheme as its base, and the host and path from
                // parts[1] are passed as the request path.
                RestClient restClient = new RestClient("https://");
                Callback<String> cb = new Callback<String>() {
                    @Override
                    public void success(final String s, Response response) {
                        Log.d(TAG, "uploadPictureToServer - success");
                        // Only a successful full-size upload updates the event and the view; a
                        // normal-size success is only logged.
                        if (!isNormal) {
                            Picture picture = new Picture();
                            // Both picture fields get the URL passed for this upload, which on
                            // this path is the full-size URL.
                            picture.setNormal(urlPicture);
                            picture.setFull(urlPicture);
                            List<Picture> pictures = new ArrayList<>();
                            pictures.add(picture);
                            eventItem.setPictures(pictures);

                            FeedItemModel feedItemModel = new FeedItemModel();
                            feedItemModel.setType(new FeedTextInfos().getFeedType(eventItem.getType()));
                            feedItemModel.setEvent(eventItem);
                            // The final type is 5, because this call replaces the value set from
                            // getFeedType.
                            feedItemModel.setType(5);
                            feedView.fadeNewNote(feedItemModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d(TAG, "uploadPicture - failure for Normal size: " + isNormal);
                        feedView.showError(new RestErrorEvent(error), R.string.snackbar_error_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retrying repeats only this size, including a fresh resize, with
                                // the same signed URL.
                                uploadPictureToServer(eventItem, signedUrl, imageUri, isNormal, urlPicture);
                            }
                        }, R.string.snackbar_error_action);
                    }
                };
                restClient.getApiService().uploadPictureToServer(parts[1].toString(), typedFile, cb);
            }
        })
                .subscribe();
    }


    private void refreshEvents() {
        // Each loaded event that EventCache returns an entry for is replaced in place and pushed
        // to the view. Likes saved from another screen therefore show up when the feed restarts.
        for (int i = 0; i < events.size(); i++) {
            EventModel cachedEvent = EventCache.find(events.get(i));
            if (cachedEvent != null) {
                Log.d(TAG, "Event Collision in Cache " + events.get(i).getPlace().getName());
                feedView.updateEvent(cachedEvent);
                events.set(i, cachedEvent);
            }
        }
    }

    public void onHearthEventClick(final EventModel updatedEvent, boolean isLiked) {
        // As on the event screen, the cache is written before the request and kept even if the
        // request fails.
        EventCache.save(updatedEvent);
        if (isLiked) {
            // tracking analytics
            AnalyticsManager.sendEvent("home", "Memories", "feed_memory_like");
            // call rest
            Callback<String> cb = new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "likeEvent - success");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "likeEvent - failure");
                    RestErrorEvent restErr;
                    restErr = new RestErrorEvent(error);
                    // Failures go through the same path as bus errors, so an unauthorized response
                    // can lead to logout instead of a message.
                    onError(restErr);
                }
            };
            RestClient restClient = new RestClient(mContext);
            restClient.getApiService().likeEvent(updatedEvent.getId(), cb);
        } else {
            // tracking analytics
            AnalyticsManager.sendEvent("home", "Memories", "feed_memory_unlike");
            // call rest
            Callback<String> cb = new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    Log.d(TAG, "unlikeEvent - success");

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "unlikeEvent - failure");
                    RestErrorEvent restErr;
                    restErr = new RestErrorEvent(error);
                    onError(restErr);
                }
            };
            RestClient restClient = new RestClient(mContext);
            restClient.getApiService().unlikeEvent(updatedEvent.getId(), cb);
        }
    }
}
