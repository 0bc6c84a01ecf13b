package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.ContactSuggestionsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Identity;
import ch.cyviren.cyviren.rest.entities.Request;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.request.PostSuggestionsRequest;
import ch.cyviren.cyviren.rest.entities.response.GetIdentitiesResponse;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.SuggestionsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Loads the friends screen in one go: pending friend requests, the first page of friend
 * suggestions (up to 10) and the user's linked identities. The three requests run together, and
 * only when all succeed a ContactSuggestionsEvent (showMore false) is posted on the main thread.
 * The first failure is posted as a RestErrorEvent.
 */
public class GetFriendSuggestions {

    static final String TAG = GetFriendSuggestions.class.getSimpleName();
    private ApiService restClient;

    public GetFriendSuggestions(final Context mContext) {
        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getSuggestions();
    }

    private void getSuggestions() {
        // No contact emails are sent, so the server suggests from its own data only.
        Observable.zip(restClient.getFriendRequests(),
                restClient.postSuggestions(new PostSuggestionsRequest(new String[0])),
                restClient.getIdentities(),
                new Func3<GetRequestFriendsResponse, SuggestionsResponse, GetIdentitiesResponse, ContactSuggestionsEvent>() {
                    @Override
                    public ContactSuggestionsEvent call(GetRequestFriendsResponse requestsResponse, SuggestionsResponse suggestionsResponse, GetIdentitiesResponse identitiesResponse) {
                        return buildEvent(requestsResponse, suggestionsResponse, identitiesResponse);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactSuggestionsEvent>() {
                    @Override
                    public void call(ContactSuggestionsEvent event) {
                        Log.d(TAG, "getSuggestions - success");
                        BusProvider.getEventBus().post(event);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "getSuggestions - failure");
                        // Anything but a RetrofitError carries no cause, which RestErrorEvent
                        // reports as code -4.
                        RetrofitError error = throwable instanceof RetrofitError ? (RetrofitError) throwable : null;
                        BusProvider.getEventBus().post(new RestErrorEvent(error));
                    }
                });
    }

    /**
     * Item types follow FriendSuggestionsAdapter: -2 for a request and -1 for a suggestion, each
     * section led by an item of the same type without a friend (its title). A section without
     * entries gets no title.
     */
    final ContactSuggestionsEvent buildEvent(GetRequestFriendsResponse requestsResponse, SuggestionsResponse suggestionsResponse, GetIdentitiesResponse identitiesResponse) {
        List<ModelFriendReqTab> models = new ArrayList<>();

        // pending friend requests
        List<ModelFriendReqTab> requests = new ArrayList<>();
        if (requestsResponse != null && requestsResponse.getRequests() != null) {
            for (Request request : requestsResponse.getRequests()) {
                if (request != null && request.getSource() != null) {
                    UserModel friend = UserModel.toModel(request.getSource());
                    // The request id, not the user id, is what accept and decline send.
                    friend.setRequestId(request.getId());
                    requests.add(toItem(friend, -2));
                }
            }
        }
        if (requests.size() != 0) {
            models.add(toItem(null, -2));
            models.addAll(requests);
        }

        // suggestions
        List<ModelFriendReqTab> suggestions = toSuggestionItems(suggestionsResponse);
        if (suggestions.size() != 0) {
            models.add(toItem(null, -1));
            models.addAll(suggestions);
        }

        List<Identity> identities = new ArrayList<>();
        if (identitiesResponse != null && identitiesResponse.getIdentities() != null)
            identities = new ArrayList<>(identitiesResponse.getIdentities());

        ContactSuggestionsEvent event = new ContactSuggestionsEvent(models, identities);
        event.setNext(getNext(suggestionsResponse));
        event.setShowMore(false);
        return event;
    }

    /**
     * One suggestion item (type -1) per user. Null users are skipped.
     */
    static List<ModelFriendReqTab> toSuggestionItems(SuggestionsResponse suggestionsResponse) {
        List<ModelFriendReqTab> suggestions = new ArrayList<>();
        if (suggestionsResponse != null && suggestionsResponse.getUsers() != null) {
            for (User user : suggestionsResponse.getUsers()) {
                if (user != null)
                    suggestions.add(toItem(UserModel.toModel(user), -1));
            }
        }
        return suggestions;
    }

    /**
     * Only a full page of 10 with a next link keeps a cursor. Anything else gives null, meaning
     * no further page.
     */
    static String getNext(SuggestionsResponse suggestionsResponse) {
        String next = null;
        if (suggestionsResponse != null && suggestionsResponse.getCount() == 10
                && suggestionsResponse.getPaging() != null && suggestionsResponse.getPaging().getNext() != null) {
            next = suggestionsResponse.getPaging().getNext();
        }
        return next;
    }

    static ModelFriendReqTab toItem(UserModel friend, int type) {
        ModelFriendReqTab item = new ModelFriendReqTab();
        item.setFriend(friend);
        item.setType(type);
        return item;
    }
}
