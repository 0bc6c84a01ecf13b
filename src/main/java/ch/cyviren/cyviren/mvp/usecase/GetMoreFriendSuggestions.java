package ch.cyviren.cyviren.mvp.usecase;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.event.BusProvider;
import ch.cyviren.cyviren.event.ContactSuggestionsEvent;
import ch.cyviren.cyviren.event.RestErrorEvent;
import ch.cyviren.cyviren.mvp.model.ModelFriendReqTab;
import ch.cyviren.cyviren.rest.ApiService;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Identity;
import ch.cyviren.cyviren.rest.entities.response.SuggestionsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the page of friend suggestions after the given cursor and posts it as a
 * ContactSuggestionsEvent with showMore true, carrying the cursor of the following page. Failures
 * are posted as a RestErrorEvent.
 */
public class GetMoreFriendSuggestions {

    static final String TAG = GetMoreFriendSuggestions.class.getSimpleName();
    private ApiService restClient;

    /**
     * Paging cursor sent with the request. The response replaces it, with null when no further
     * page exists.
     */
    String next;

    public GetMoreFriendSuggestions(final Context mContext, String next) {
        this.next = next;
        this.restClient = new RestClient(mContext).getApiService();
    }

    public void execute() {
        getMoreSuggestions();
    }

    private void getMoreSuggestions() {
        restClient.retrieveMoreSuggestions(next, new Callback<SuggestionsResponse>() {
            @Override
            public void success(SuggestionsResponse suggestionsResponse, Response response) {
                Log.d(TAG, "retrieveMoreSuggestions - success");

                // Same item types and paging rule as the first page.
                List<ModelFriendReqTab> models = GetFriendSuggestions.toSuggestionItems(suggestionsResponse);
                next = GetFriendSuggestions.getNext(suggestionsResponse);

                // The identities were sent with the first page; a load-more does not change them.
                ContactSuggestionsEvent event = new ContactSuggestionsEvent(models, new ArrayList<Identity>());
                event.setNext(next);
                event.setShowMore(true);
                BusProvider.getEventBus().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "retrieveMoreSuggestions - failure");
                final RestErrorEvent restErrorEvent = new RestErrorEvent(error);
                BusProvider.getEventBus().post(restErrorEvent);
            }
        });
    }
}
