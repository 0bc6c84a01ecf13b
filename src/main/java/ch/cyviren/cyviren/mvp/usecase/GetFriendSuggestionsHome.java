package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.GetFriendSuggestionsHomeEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.mvp.model.FriendSuggestions;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.request.PostSuggestionsRequest;
import ch.cyviren.cyviren.rest.entities.response.SuggestionsResponse;
import ch.cyviren.cyviren.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the first page of friend suggestions (up to 10) and posts them on the event bus, both as
 * a plain list and wrapped in a suggestions feed item (type 3) for the home feed. Failures are
 * posted as a RestErrorEvent.
 */
public class GetFriendSuggestionsHome {

    static final String TAG = GetFriendSuggestionsHome.class.getSimpleName();
    private ApiService restClient;

    public GetFriendSuggestionsHome(final Context mContext) {
        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getSuggestions();
    }

    private void getSuggestions() {
        // No contact emails are sent, so the server suggests from its own data only.
        restClient.postSuggestions(new PostSuggestionsRequest(new String[0]), new Callback<SuggestionsResponse>() {
            @Override
            public void success(SuggestionsResponse suggestionsResponse, Response response) {
                Log.d(TAG, "postSuggestions - success");

                List<UserModel> users = new ArrayList<>();

                if (suggestionsResponse != null && suggestionsResponse.getUsers() != null) {
                    for (User user : suggestionsResponse.getUsers()) {
                        // Null entries are skipped, so the list can be shorter than the count.
                        if (user != null)
                            users.add(UserModel.toModel(user));
                    }
                }

                // The feed item is dated now; TipUtil moves it between the feed's dated items.
                FriendSuggestions friendSuggestions = new FriendSuggestions();
                friendSuggestions.setSuggestions(users);
                friendSuggestions.setCreatedAt(DateUtil.getCurrentTime());

                FeedItemModel feedItemModel = new FeedItemModel();
                feedItemModel.setType(3);
                feedItemModel.setFriendSuggestions(friendSuggestions);

                BusProvider.getEventBus().post(new GetFriendSuggestionsHomeEvent(users, feedItemModel));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "postSuggestions - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }
}
