/*
 * Fetches, in pages of 30, the users who memorized one place, and passes them to the view as
 * UserModel lists. getUsers starts a new, optionally filtered search and resets the paging cursor.
 * getMoreUsers follows the cursor from the last response. Every response either stores the
 * server's next cursor or clears it, so a null cursor means there are no more pages. onStart loads
 * the first page with no filter.
 */
package ch.cyviren.cyviren.mvp.presenter;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.mvp.view.MemorizersView;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceMemorizers;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MemorizersPresenter implements Presenter {

    private static final String TAG = MemorizersPresenter.class.getSimpleName();
    private final MemorizersView memorizersView;
    private RestClient client;
    private String place;
    /**
     * Paging cursor shared by both request paths. It is written only by responses and by the reset
     * in getUsers.
     */
    String next;
    String query = null;

    public MemorizersPresenter(Context context, String place, MemorizersView memorizersView) {
        this.memorizersView = memorizersView;
        this.client = new RestClient(context);
        this.next = null;
        this.place = place;
    }

    @Override
    public void onStart() {
        getUsers(null);
    }

    public void getUsers(String query) {
        memorizersView.showLoading();
        Log.d(TAG, "getUsers");
        this.query = query;
        // A new search always starts from the first page; only responses set the cursor.
        this.next = null;
        client.getApiService().retrieveMemorizers(place, next, query, String.valueOf(30), new Callback<GetPlaceMemorizers>() {
            @Override
            public void success(GetPlaceMemorizers memorizers, Response response) {
                // A null body or a count of 0 is treated as an empty page: the view still gets an
                // empty list, which hides the loading state, and the cursor is cleared.
                if (memorizers != null && memorizers.getCount() != 0)
                {
                    loadUsers(memorizers.getMemorizers());
                    if (memorizers.getPaging() != null && memorizers.getPaging().getNext() != null) {
                        next = memorizers.getPaging().getNext();
                    }
                    else
                    {
                        next = null;
                    }
                }
                else
                {
                    loadUsers(new ArrayList<User>());
                    next = null;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                RestErrorEvent error = new RestErrorEvent(retrofitError);
                onError(error);
            }
        });

    }

    /**
     * Depends on getUsers having run first, since only its response sets the cursor. The request
     * passes null as the query and relies on the cursor alone to pick the next page.
     */
    public void getMoreUsers() {
        Log.d(TAG, "getMoreUsers");
        // With no cursor there is nothing to fetch, so an empty list goes straight to the view and
        // no request is made.
        if (next == null) {
            loadMoreUsers(new ArrayList<User>());
            return;
        }
        client.getApiService().retrieveMemorizers(place, next, null, String.valueOf(30), new Callback<GetPlaceMemorizers>() {
            @Override
            public void success(GetPlaceMemorizers memorizers, Response response) {
                if (memorizers != null && memorizers.getCount() != 0)
                {
                    loadMoreUsers(memorizers.getMemorizers());
                    if (memorizers.getPaging() != null && memorizers.getPaging().getNext() != null) {
                        next = memorizers.getPaging().getNext();
                    }
                    else
                    {
                        next = null;
                    }
                }
                else
                {
                    loadMoreUsers(new ArrayList<User>());
                    next = null;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                RestErrorEvent error = new RestErrorEvent(retrofitError);
                onError(error);
            }
        });
    }

    /**
     * Passes a one-element list whose only entry is null, not real users, to showUsers.
     */
    public void onEndReached() {

        List<UserModel> list = new ArrayList<UserModel>();
        list.add(null);
        memorizersView.showUsers(list);

    }

    @Override
    public void onStop() {

    }

    public void loadUsers(List<User> usersList) {
        Log.d(TAG, "loadUsers");
        memorizersView.hideLoading();
        memorizersView.showUsers(getModelList(usersList));
    }

    public void loadMoreUsers(List<User> usersList) {
        Log.d(TAG, "loadMoreUsers");
        memorizersView.hideLoading();
        memorizersView.showUsers(getModelList(usersList));
    }

    /**
     * Builds a new list in the input's order, one UserModel per User; an empty input gives an
     * empty list.
     */
    private List<UserModel> getModelList(List<User> usersList) {
        List<UserModel> list = new ArrayList<>();
        for (User user : usersList) {
            list.add(UserModel.toModel(user));
        }
        return list;
    }

    /**
     * Loading is hidden before the error is shown, so a failed first page or later page never
     * leaves the spinner running.
     */
    public void onError(RestErrorEvent e) {
        memorizersView.hideLoading();
        memorizersView.showError(e.getErrorRes());
    }

}
