/*
 * Pages through the users who liked one event and shows them in an EventLikersView as UserModel
 * lists. onStart fetches the first page through getUsers. Each reply replaces the next cursor with
 * the server's paging next value, or null, and getMoreUsers uses that cursor for the following
 * page. Every reply is converted from User entities with UserModel.toModel before it reaches the
 * view. Failures of either request go through onError.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.EventLikersView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetEventLikers;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventLikersPresenter implements Presenter {

    private static final String TAG = EventLikersPresenter.class.getSimpleName();
    final EventLikersView eventLikersView;
    private RestClient client;
    private String eventId;
    /**
     * Cursor shared by both requests: null before the first reply and after the last page, so
     * getMoreUsers stops asking once it is null.
     */
    String next;

    public EventLikersPresenter(Context context, String eventId, EventLikersView eventLikersView) {
        this.eventLikersView = eventLikersView;
        client = new RestClient(context);
        next = null;
        this.eventId = eventId;
    }

    @Override
    public void onStart() {
        getUsers();
    }

    public void getUsers() {
        eventLikersView.showLoading();
        Log.d(TAG, "getUsers : " + eventId);
        // The first page is always asked for without a cursor.
        next = null;
        // Asks for 20 rows, as getMoreUsers does: the list's scroll listener counts pages of 20.
        client.getApiService().retrieveEventLikers(eventId, next, String.valueOf(20), new Callback<GetEventLikers>() {
            @Override
            public void success(GetEventLikers getFollowers, Response response) {
                // A null body or a count of 0 shows the empty view and still sends an empty list,
                // so the view gets a showUsers call in every success case.
                if (getFollowers == null || getFollowers.getCount() == 0) {
                    eventLikersView.showEmptyView();
                    loadUsers(new ArrayList<User>());
                    next = null;
                } else {
                    eventLikersView.hideEmptyView();
                    loadUsers(getFollowers.getLikers());
                    // Paging continues only when both the paging object and its next value are
                    // present; for example, a reply without paging leaves next null and ends the
                    // list.
                    if (getFollowers.getPaging() != null && getFollowers.getPaging().getNext() != null) {
                        next = getFollowers.getPaging().getNext();
                    } else
                        next = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent event = new RestErrorEvent(error);
                onError(event);
            }
        });
    }

    public void getMoreUsers() {
        Log.d(TAG, "getMoreUsers");
        // After the last page the cursor is null, and a request without one would bring page 1 again.
        if (next == null) {
            // The view still receives a showUsers call, with an empty list, and no request is
            // sent.
            loadMoreUsers(new ArrayList<User>());
            return;
        }
        client.getApiService().retrieveEventLikers(eventId, next, String.valueOf(20), new Callback<GetEventLikers>() {
            @Override
            public void success(GetEventLikers getFollowers, Response response) {
                // Same rule as getUsers but without the empty view: an empty later page only sends
                // an empty list and ends paging.
                if (getFollowers == null || getFollowers.getCount() == 0) {
                    loadMoreUsers(new ArrayList<User>());
                    next = null;
                } else {
                    loadMoreUsers(getFollowers.getLikers());
                    if (getFollowers.getPaging() != null && getFollowers.getPaging().getNext() != null) {
                        next = getFollowers.getPaging().getNext();
                    } else {
                        next = null;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                RestErrorEvent event = new RestErrorEvent(error);
                onError(event);
            }
        });
    }

    /**
     * Sends the view a one-element list holding null and asks the server for nothing.
     */
    public void onEndReached() {
        List<UserModel> temp = new ArrayList<>();
        temp.add(null);
        eventLikersView.showUsers(temp);
    }

    @Override
    public void onStop() {
    }

    /**
     * Hides loading and passes the converted list to showUsers; loadMoreUsers does exactly the
     * same, so the view receives first and later pages through one call.
     */
    public void loadUsers(List<User> users) {
        Log.d(TAG, "loadUsers");
        eventLikersView.hideLoading();
        eventLikersView.showUsers(getModelList(users));
    }

    public void loadMoreUsers(List<User> users) {
        Log.d(TAG, "loadMoreUsers");
        eventLikersView.hideLoading();
        eventLikersView.showUsers(getModelList(users));
    }

    /**
     * Converts each User in order; an empty list gives an empty list. A null list throws in the
     * loop, so callers pass an empty ArrayList when a reply is null or has count 0.
     */
    private List<UserModel> getModelList(List<User> users) {
        List<UserModel> list = new ArrayList<>();
        for (User user : users) {
            list.add(UserModel.toModel(user));
        }
        return list;
    }

    /**
     * Only hides loading and shows the error resource. next keeps its value, so a retried
     * getMoreUsers asks for the same page again.
     */
    public void onError(RestErrorEvent event) {
        eventLikersView.hideLoading();
        eventLikersView.showError(event.getErrorRes());
    }
}
