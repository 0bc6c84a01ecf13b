/*
 * Declares the backend's HTTP endpoints as Retrofit 1 methods, and RestClient turns the interface
 * into a working object with RestAdapter.create. That adapter supplies the base endpoint, a Gson
 * converter using underscore field names and the request interceptor each call passes through.
 * Each annotation gives the verb and a path relative to that endpoint, and the @Path, @Query and
 * @Body arguments fill placeholders, the query string and the JSON body. Methods taking a Callback
 * start at once and report to it asynchronously, while methods returning an Observable send
 * nothing until subscribed.
 */
package ch.cyviren.cyviren.rest;

import ch.cyviren.cyviren.rest.entities.Activity;
import ch.cyviren.cyviren.rest.entities.Checkin;
import ch.cyviren.cyviren.rest.entities.Duplicates;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Notification;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.PostIdentities;
import ch.cyviren.cyviren.rest.entities.PreferencesEntity;
import ch.cyviren.cyviren.rest.entities.Profile;
import ch.cyviren.cyviren.rest.entities.PutNotificationBody;
import ch.cyviren.cyviren.rest.entities.Request;
import ch.cyviren.cyviren.rest.entities.Trace;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.rest.entities.request.ActivityRequest;
import ch.cyviren.cyviren.rest.entities.request.EventPostRequest;
import ch.cyviren.cyviren.rest.entities.request.NewPasswordRequest;
import ch.cyviren.cyviren.rest.entities.request.NewsletterRequest;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.rest.entities.request.PostAuthRequest;
import ch.cyviren.cyviren.rest.entities.request.PostPlaceMemorizeRequest;
import ch.cyviren.cyviren.rest.entities.request.PostSuggestionsRequest;
import ch.cyviren.cyviren.rest.entities.request.PostUserMeRequest;
import ch.cyviren.cyviren.rest.entities.request.PutNicknameRequest;
import ch.cyviren.cyviren.rest.entities.request.SecretChangeRequest;
import ch.cyviren.cyviren.rest.entities.request.SubscriptionRequest;
import ch.cyviren.cyviren.rest.entities.response.AuthResponse;
import ch.cyviren.cyviren.rest.entities.response.CategoriesResponse;
import ch.cyviren.cyviren.rest.entities.response.CitiesResponse;
import ch.cyviren.cyviren.rest.entities.response.FacebookResponse;
import ch.cyviren.cyviren.rest.entities.response.GetActivitiesResponse;
import ch.cyviren.cyviren.rest.entities.response.GetEventLikers;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;
import ch.cyviren.cyviren.rest.entities.response.GetFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.GetIdentitiesResponse;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceMemorizers;
import ch.cyviren.cyviren.rest.entities.response.GetPlaceResponse;
import ch.cyviren.cyviren.rest.entities.response.GetRequestFriendsResponse;
import ch.cyviren.cyviren.rest.entities.response.GetUserFollowers;
import ch.cyviren.cyviren.rest.entities.response.GetUsersResponse;
import ch.cyviren.cyviren.rest.entities.response.InstagramResponse;
import ch.cyviren.cyviren.rest.entities.response.NotificationsResponse;
import ch.cyviren.cyviren.rest.entities.response.PictureResponse;
import ch.cyviren.cyviren.rest.entities.response.PlaceCreationResponse;
import ch.cyviren.cyviren.rest.entities.response.PostAuthResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserFriendship;
import ch.cyviren.cyviren.rest.entities.response.PostUserMeResponse;
import ch.cyviren.cyviren.rest.entities.response.ProfilePicResponse;
import ch.cyviren.cyviren.rest.entities.response.RequestsResponse;
import ch.cyviren.cyviren.rest.entities.response.ShareResponse;
import ch.cyviren.cyviren.rest.entities.response.SuggestionsResponse;
import ch.cyviren.cyviren.rest.entities.response.TwitterResponse;
import ch.cyviren.cyviren.rest.entities.response.TypesResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface ApiService {

    //Authentication
    @POST("/user/v2/auth")
    void postAuth(@Body PostAuthRequest postAuthRequest, Callback<PostAuthResponse> response);
    @GET("/user/v2/auth")
    void getAuth(Callback<AuthResponse> cb);
    /**
     * Callback<?> leaves the response type open, so the caller only learns whether the call
     * succeeded or failed.
     */
    @DELETE("/user/v2/auth")
    void deleteAuth(Callback<?> cb);

    //Subscriptions
    @POST("/user/v2/subscriptions")
    void postSubscriptions(@Body SubscriptionRequest subscriptionRequest, Callback<SubscriptionRequest> response);
    /**
     * type and key go into the query string of a GET instead of a body.
     */
    @GET("/user/v2/subscriptions/recover")
    void recoverSubscription(@Query("type") String type, @Query("key") String key, Callback<SubscriptionRequest> response);
    @PUT("/user/v2/subscriptions/{subscription}")
    void updateSubscriptions(@Path("subscription") String subscription, Callback<String> response);
    /**
     * update and delete address the same {subscription} resource with PUT and DELETE, and neither
     * sends a body.
     */
    @DELETE("/user/v2/subscriptions/{subscription}")
    void deleteSubscription(@Path("subscription") String subscription, Callback<String> response);

    //Profile
    @GET("/user/v2/me")
    void retreiveProfile(Callback<GetMeProfileResponse> cb);
    /**
     * The whole Profile is serialised as the JSON body, its field names converted to lower case
     * with underscores.
     */
    @PUT("/user/v2/me")
    void updateProfile(@Body Profile profile, Callback<String> success);
    @POST("/user/v2/me/public")
    void becomePublic(Callback<String> success);
    /**
     * becomePublic and becomePrivate share one path: POST sets the public state, DELETE clears it,
     * and neither sends a body.
     */
    @DELETE("/user/v2/me/public")
    void becomePrivate(Callback<String> success);

    //Authentication identities
    @GET("/user/v2/identities")
    Observable<GetIdentitiesResponse> getIdentities();
    /**
     * Same GET as getIdentities above; that one is lazy and sends the request only when
     * subscribed, while this one sends it immediately and reports to the callback.
     */
    @GET("/user/v2/identities")
    void retrieveIdentities(Callback<GetIdentitiesResponse> cb);
    @POST("/user/v2/identities")
    void postIdentities(@Body PostIdentities mIdentities, Callback<PostIdentities> response);
    @PUT("/user/v2/identities/{identitiy}/secret")
    void changePassword(@Path("identitiy") String identity, @Body SecretChangeRequest secretChangeRequest, Callback<String> response);
    @POST("/user/v2/resets")
    void sendNewPasswordRequest(@Body NewPasswordRequest newPasswordRequest, Callback<String> response);

    //Social networks
    @GET("/user/v2/facebook")
    void getFacebook(@Query("q") String token, Callback<FacebookResponse> objectResponseCB);
    /**
     * Each social-network call passes its provider value (token, verifier or code) in the same q
     * query parameter.
     */
    @GET("/user/v2/twitter")
    void getTwitter(@Query("q") String verifier, Callback<TwitterResponse> objectResponseCB);
    @GET("/user/v2/instagram")
    void getInstagram(@Query("q") String code, Callback<InstagramResponse> objectResponseCB);

    //Users
    @GET("/user/v2/users")
    void retrieveUsers(@Query("q") String query, @Query("next") String next, @Query("limit") String limit, Callback<GetUsersResponse> cb);
    /**
     * next is inserted without URL-encoding, so a value already holding escapes such as %2F is not
     * encoded a second time. The other query values are encoded as usual, and any null one is
     * dropped.
     */
    @GET("/user/v2/users/{user}/places")
    void retrieveMemPlaces(@Path("user") String user, @Query("category") String category, @Query("lat") String lat, @Query("lng") String lng, @Query("city") String city, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetPlaceResponse> callback);
    @GET("/user/v2/users/hashes/{user}")
    void retrieveUserWeb(@Path("user") String user, Callback<ch.cyviren.cyviren.rest.entities.User> cb);
    @GET("/user/v2/users/{user}")
    void retrieveUser(@Path("user") String user, Callback<User> cb);
    @POST("/user/v2/users/suggestions?limit=10")
    Observable<SuggestionsResponse> postSuggestions(@Body PostSuggestionsRequest suggestions);
    @POST("/user/v2/users/suggestions?limit=10")
    void postSuggestions(@Body PostSuggestionsRequest suggestions, Callback<SuggestionsResponse> cb);
    @POST("/user/v2/users/suggestions?limit=10")
    void retrieveMoreSuggestions(@Query(value = "next", encodeValue = false) String nextUrl, Callback<SuggestionsResponse> cb);

    //Pictures
    @PUT("/{url}")
    Observable<Void> uploadPictureThumbnail(@Path(value = "url", encode = false) String url, @Body TypedFile picture);
    /**
     * With encode = false the slashes in url stay path separators, so a url of a/b.jpg is sent to
     * /a/b.jpg rather than /a%2Fb.jpg. The TypedFile body is sent with its own MIME type without
     * passing through Gson. Observable<Void> skips parsing the response, so subscribers only see
     * completion or an error.
     */
    @PUT("/{url}")
    Observable<Void> uploadPictureNormal(@Path(value = "url", encode = false) String url, @Body TypedFile picture);
    /**
     * Callback form of the same upload, taking the same url and file.
     */
    @PUT("/{url}")
    void uploadPictureToServer(@Path(value = "url", encode = false) String url, @Body TypedFile file, Callback<String> response);
    @POST("/user/v2/me/picture")
    void postProfilePicture(Callback<ProfilePicResponse> response);
    @POST("/user/v2/places/{place}/covers")
    void uploadCover(@Path("place") String place, Callback<ch.cyviren.cyviren.rest.entities.envelope.CoverEnvelope> callback);

    //Events
    @GET("/user/v2/events")
    void getFeed(@Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetEventsResponse> cb);
    /**
     * Paged calls take next and limit as strings, so passing null for either drops it from the
     * request.
     */
    @GET("/user/v2/users/{user}/followers")
    void retrieveFollowers(@Path("user") String user, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetUserFollowers> cb);
    @GET("/user/v2/events/{event}")
    void retrieveEvent(@Path("event") String event, Callback<Event> cb);
    @GET("/user/v2/places/{place}/events")
    void getPlaceEvents(@Path("place") String place, @Query(value = "next", encodeValue = false) String next, Callback<GetEventsResponse> callback);
    /**
     * Same path as getPlaceEvents with type=place_post fixed in the path; an unencoded next value
     * is appended after it.
     */
    @GET("/user/v2/places/{place}/events?type=place_post")
    void getPlacePosts(@Path("place") String place, @Query(value = "next", encodeValue = false) String next, Callback<GetEventsResponse> callback);
    /**
     * Applies the same place_post filter to one user's events, with next and limit as optional
     * query values.
     */
    @GET("/user/v2/users/{user}/events?type=place_post")
    void retrieveUserPosts(@Path("user") String user, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetEventsResponse> cb);
    @GET("/user/v2/events/hashes/{event}")
    void retrieveEventWeb(@Path("event") String event, Callback<Event> cb);
    @GET("/user/v2/events/{event}/likers")
    void retrieveEventLikers(@Path("event") String event, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetEventLikers> callback);
    @POST("/user/v2/events/{event}/liked")
    void likeEvent(@Path("event") String event, Callback<String> callback);
    /**
     * likeEvent and unlikeEvent form a pair on one path: POST adds the like, DELETE removes it.
     */
    @DELETE("/user/v2/events/{event}/liked")
    void unlikeEvent(@Path("event") String event, Callback<String> callback);
    /**
     * Deletes the event itself, a different path from the liked resource above.
     */
    @DELETE("/user/v2/events/{event}")
    void deleteEvent(@Path("event") String event, Callback<String> callback);

    //Place posts
    @POST("/user/v2/places/{place}/posts")
    void postNote(@Path("place") String place, @Body EventPostRequest postRequest, Callback<Event> callback);
    @POST("/user/v2/places/{place}/checkin")
    void postPlaceCheckin(@Path("place") String place, @Body Checkin checkin, Callback<String> callback);
    /**
     * Checkin and Trace bodies are serialised by Gson with underscore field names, and only a
     * String result comes back.
     */
    @POST("/user/v2/places/{place}/trace")
    void postPlaceTrace(@Path("place") String place, @Body Trace trace, Callback<String> callback);
    /**
     * Sends no body; the reply is parsed into PictureResponse.
     */
    @POST("/user/v2/events/{event}/pictures")
    void addPictureToNote(@Path("event") String event, Callback<PictureResponse> callback);

    //Place
    @POST("/user/v2/places/{place}/memorized")
    void savePlace(@Path("place") String id, @Body PostPlaceMemorizeRequest postPlaceMemorizeRequest, Callback<String> callback);
    /**
     * Overload without the PostPlaceMemorizeRequest body, posting to the same memorized path;
     * deletePlace below removes the entry with DELETE on that path.
     */
    @POST("/user/v2/places/{place}/memorized")
    void savePlace(@Path("place") String id, Callback<String> callback);
    @DELETE("/user/v2/places/{place}/memorized")
    void deletePlace(@Path("place") String id, Callback<String> callback);
    @GET("/user/v2/places")
    void getPlaceSearch(@Query("q") String query, @Query("lat") String lat, @Query("lng") String lng, @Query("city") String city, @Query("types") String categories, @Query("memorized") String memorized, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetPlaceResponse> callback);
    /**
     * Shares the path of getPlaceSearch but sends different query names: mem instead of memorized,
     * an open value, and city filled from the cityId argument. Passing null for any of them, such
     * as query, leaves that parameter out entirely.
     */
    @GET("/user/v2/places")
    void getPlaces(@Query("q") String query, @Query("lat") String lat, @Query("lng") String lng, @Query("mem") String memorized, @Query("open") String openTime, @Query("city") String cityId, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetPlaceResponse> callback);
    /**
     * The Java argument order (next before query) differs from the order the values carry no
     * meaning for; each is matched by its annotation name.
     */
    @GET("/user/v2/places/{place}/memorizers")
    void retrieveMemorizers(@Path("place") String place, @Query(value = "next", encodeValue = false) String next, @Query("q") String query, @Query("limit") String limit, Callback<GetPlaceMemorizers> callback);
    @POST("/user/v2/reports/{place}/inappropriate")
    void reportPlaceInappropriate(@Path("place") String place, Callback<String> callback);
    @POST("/user/v2/reports/{place}/duplicate")
    void reportDuplicate(@Path("place") String id, @Body Duplicates duplicates, Callback<String> callback);
    /**
     * Reports on a place share the reports/{place} prefix with a kind segment; only
     * reportDuplicate sends a body, the Duplicates object.
     */
    @POST("/user/v2/reports/{place}/close")
    void reportPlaceClosed(@Path("place") String place, Callback<String> callback);
    /**
     * getPlaceInfos and retrievePlace GET the same path but parse the reply into
     * PlaceCreationResponse and Place respectively.
     */
    @GET("/user/v2/places/{place}")
    void getPlaceInfos(@Path("place") String id, Callback<PlaceCreationResponse> callback);
    @POST("/user/v2/places")
    void createPlace(@Body PlaceCreationRequest creationRequest, Callback<Place> callback);
    /**
     * Takes the same PlaceCreationRequest as createPlace but sends it with PUT to the place's own
     * path and parses an envelope in reply.
     */
    @PUT("/user/v2/places/{place}")
    void editPlace(@Path("place") String id, @Body PlaceCreationRequest creationRequest, Callback<ch.cyviren.cyviren.rest.entities.envelope.PlaceCreationEnvelope> callback);
    /**
     * Uses the places path filtered by the uuid, major and minor values instead of a search text.
     */
    @GET("/user/v2/places")
    void retrievePlaceWithBeacon(@Query("uuid") String uuid, @Query("major") String major, @Query("minor") String minor, Callback<GetPlaceResponse> cb);
    @GET("/user/v2/places/{place}")
    void retrievePlace(@Path("place") String place, Callback<ch.cyviren.cyviren.rest.entities.Place> cb);
    @GET("/user/v2/places/hashes/{place}")
    void retrievePlaceWeb(@Path("place") String place, Callback<ch.cyviren.cyviren.rest.entities.Place> cb);
    /**
     * time is sent without URL-encoding like next, so its characters reach the server exactly as
     * given.
     */
    @GET("/user/v2/places/suggestions")
    void retrieveSuggestedPlaces(@Query(value = "time", encodeValue = false)String time, @Query("lat")String lat, @Query("lng")String lng, @Query("types") String categories, @Query("memorized") String memorized, @Query(value = "next", encodeValue = false) String next, @Query("limit") String limit, Callback<GetPlaceResponse> cb);
    @GET("/user/v2/users/{user}/categories")
    void retrieveCategories(@Path("user") String user, @Query("lat") String lat, @Query("lng") String lng, @Query("city") String city, Callback<CategoriesResponse> cb);
    @POST("/user/v2/places/{place}/users/{user}/recommendations")
    void sharePlace(@Path("place") String place, @Path("user") String user, Callback<ShareResponse> cb);

    //search
    @GET("/user/v2/cities")
    void getCities(@Query("lat") String lat, @Query("lng") String lng, @Query("q") String query, Callback<CitiesResponse> cb);
    /**
     * Overload with double coordinates, turned into text with String.valueOf (46.5 becomes
     * "46.5"); unlike the String overload, a primitive cannot be null, so lat and lng are always
     * sent.
     */
    @GET("/user/v2/cities")
    void getCities(@Query("lat") double lat, @Query("lng") double lng, @Query("q") String query, Callback<CitiesResponse> cb);
    @GET("/user/v2/cities")
    void getCitiesPage(@Query("q") String query, @Query(value = "next", encodeValue = false) String next, @Query("lat") String lat, @Query("lng") String lng, @Query("limit") String limit, Callback<CitiesResponse> cb);
    /**
     * Only q and an unencoded next are sent, with no coordinates or limit.
     */
    @GET("/user/v2/cities")
    void getCitiesPageSimple(@Query("q") String query, @Query(value="next", encodeValue = false) String next, Callback<CitiesResponse> cb);
    /**
     * Lists cities for one user, with q, next and limit as optional query values.
     */
    @GET("/user/v2/users/{user}/cities")
    void getCitiesUser(@Path("user") String user, @Query("q") String query, @Query(value="next", encodeValue = false) String next, @Query("limit") String limit, Callback<CitiesResponse> cb);

    //Notifications
    @GET("/user/v2/notifications")
    void getNotifications(Callback<NotificationsResponse> cb);
    @GET("/user/v2/notifications/{notification}")
    void getNotification(@Path("notification") String id, Callback<Notification> cb);
    /**
     * Sends PutNotificationBody with PUT and parses the reply as a Notification.
     */
    @PUT("/user/v2/notifications/{notification}")
    void putNotification(@Path("notification") String id, @Body PutNotificationBody body, Callback<Notification> callback);

    //Preferences
    @GET("/user/v2/preferences")
    Observable<PreferencesEntity> retrievePreferences();
    /**
     * Observable<Void> skips parsing the reply; retrievePreferences above reads the same
     * PreferencesEntity type that this sends.
     */
    @PUT("/user/v2/preferences")
    Observable<Void> savePreferences(@Body PreferencesEntity categories);

    //Nickname
    @PUT("/user/v2/me/nickname")
    void updateNickname(@Body PutNicknameRequest postAuthRequest, Callback<String> callback);

    //Activity
    @PUT("/user/v2/activities/{activity}")
    void putActivity(@Path("activity") String id, @Body ActivityRequest activityRequest, Callback<Activity> callback);
    @GET("/user/v2/activities")
    void getActivitiesPage(@Query(value="next", encodeValue = false) String nextUrl, @Query("limit") String limit, Callback<GetActivitiesResponse> cb);
    /**
     * Fetches one activity by id, the same path that putActivity updates.
     */
    @GET("/user/v2/activities/{activity}")
    void getActivity(@Path("activity") String id, Callback<Activity> cb);

    //Me creation
    @POST("/user/v2/me")
    void createProfile(@Body PostUserMeRequest postRequest, Callback<PostUserMeResponse> cb);

    //Newsletter
    @POST("/user/v2/newsletters/user/subscriptions")
    void subscribeNewsletter(@Body NewsletterRequest newsletter, Callback<String> callback);

    //Request
    @GET("/user/v2/requests/{request}")
    void getRequest(@Path("request") String id, Callback<Request> cb);
    /**
     * The argument is sent as the type query parameter whatever its name says; getFriendRequests
     * below fixes type=friend in the path instead.
     */
    @GET("/user/v2/requests")
    void getRequests(@Query("type") String next, Callback<RequestsResponse> cb);

    //Friends
    @GET("/user/v2/friends")
    void retreiveFriends(Callback<GetFriendsResponse> cb);
    @POST("/user/v2/users/{user}/friendship")
    void sendFriendship(@Path("user") String user, Callback<PostUserFriendship> cb);
    /**
     * Accepting posts to the request's own path; declineFriendship deletes that same path.
     */
    @POST("/user/v2/requests/{request}")
    void acceptFriendship(@Path("request") String request, Callback<String> cb);
    @GET("/user/v2/requests?type=friend")
    void getFriendRequests(Callback<GetRequestFriendsResponse> cb);
    /**
     * Observable overload of the same fixed-type GET, sent only when subscribed.
     */
    @GET("/user/v2/requests?type=friend")
    Observable<GetRequestFriendsResponse> getFriendRequests();
    @DELETE("/user/v2/requests/{request}")
    void declineFriendship(@Path("request") String request, Callback<String> cb);
    /**
     * sendFriendship and deleteFriend share one per-user path, using POST and DELETE.
     */
    @DELETE("/user/v2/users/{user}/friendship")
    void deleteFriend(@Path("user") String user, Callback<String> cb);

    //Types
    @GET("/user/v2/types")
    void getTypes(Callback<TypesResponse> cb);
}
