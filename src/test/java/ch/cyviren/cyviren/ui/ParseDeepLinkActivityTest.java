/*
 * Drives the deep-link parser activity with VIEW intents and checks which screen it starts for
 * each kind of link. The links cover a profile's shared URL, app-scheme place and event links, an
 * event's shared URL, and several unknown or malformed links. `follow` starts the parser and waits
 * for the intent it queues. `call` turns a callback-style Retrofit request into a blocking call so
 * the tests can fetch the ids and hash URLs they expect. A signed-in account is set up before each
 * test, and its backend is stopped after it.
 */
package ch.cyviren.cyviren.ui;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ch.cyviren.backend.Backend;
import ch.cyviren.cyviren.host.AccountScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.mvp.model.EventModel;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.preferences.AppPreferences;
import ch.cyviren.cyviren.rest.RestClient;
import ch.cyviren.cyviren.rest.entities.Event;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.request.PlaceCreationRequest;
import ch.cyviren.cyviren.rest.entities.response.GetEventsResponse;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.ui.onboarding.Intro;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static ch.cyviren.cyviren.host.AccountScenario.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParseDeepLinkActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AccountScenario.signedIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSharedProfileUrlOpensThatProfile() throws Exception {
        // The profile's own hash URL is used as the link, so the expected profile id is known up
        // front.
        GetMeProfileResponse me = call(c -> new RestClient(app()).getApiService().retreiveProfile(c));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(me.getHashUrl()));
        // This resolves the intent through the package manager, which shows that the URL is routed
        // to the parser at all and not only when the parser is started directly.
        assertEquals(ParseDeepLinkActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Intent opened = follow(link);
        assertEquals(FriendProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(me.getId(), ((UserModel) opened.getSerializableExtra("friend_model")).getId());
    }

    @Test
    public void appLinksOpenThePlaceAndTheNoteAndSoDoesANoteUrl() throws Exception {
        PlaceCreationRequest request = new PlaceCreationRequest();
        request.setName("Cafe Babbage");
        request.setCityId("ch-lausanne");
        // Creating a place gives the feed at least one event, and the test takes its first event
        // and that event's place.
        call((Callback<Place> c) -> new RestClient(app()).getApiService().createPlace(request, c));
        GetEventsResponse feed = call(c -> new RestClient(app()).getApiService().getFeed(null, "20", c));
        Event note = feed.getEvents().get(0);
        Place place = note.getPlace();

        // App-scheme links carry only the last path segment of the shared hash URL, which `hash`
        // extracts.
        Intent placeOpened = follow(new Intent(Intent.ACTION_VIEW, Uri.parse("cyviren://places/" + hash(place.getHashUrl()))));
        assertEquals(PlaceMain.class.getName(), placeOpened.getComponent().getClassName());
        assertEquals(place.getId(), ((Place) placeOpened.getSerializableExtra("Object_place")).getId());

        Intent noteOpened = follow(new Intent(Intent.ACTION_VIEW, Uri.parse("cyviren://events/" + hash(note.getHashUrl()))));
        assertEquals(EventPost.class.getName(), noteOpened.getComponent().getClassName());
        assertEquals(note.getId(), ((EventModel) noteOpened.getSerializableExtra("event_model")).getId());

        // The event's full shared URL, not just its app-scheme form, must also lead to the event.
        Intent noteUrlOpened = follow(new Intent(Intent.ACTION_VIEW, Uri.parse(note.getHashUrl())));
        assertEquals(note.getId(), ((EventModel) noteUrlOpened.getSerializableExtra("event_model")).getId());
    }

    @Test
    public void unknownOrMalformedLinksFinishQuietly() throws Exception {
        // These are an unknown user hash, an unknown path prefix, a prefix with no hash, an
        // unsupported app-scheme host, and a host with no segment; none may open anything.
        for (String link : new String[]{backend.url() + "/u/nosuch", backend.url() + "/x/1",
                backend.url() + "/u", "cyviren://friends/1", "cyviren://places"}) {
            ParseDeepLinkActivity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            Host.waitFor(parser::isFinishing);
            // The link is passed as the assertion message, so a failure names the link that opened
            // a screen.
            assertNull(link, shadowOf(parser).getNextStartedActivity());
        }
    }

    @Test
    public void withoutATokenTheLinkOpensTheIntro() throws Exception {
        // With the token replaced, the parser must redirect at once: the assertions below follow
        // `setup()` without any wait.
        new AppPreferences(app()).saveAuthToken("");
        ParseDeepLinkActivity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cyviren://users/abcde"))).setup().get();
        assertTrue(parser.isFinishing());
        assertEquals(Intro.class.getName(), shadowOf(parser).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the parser on a VIEW intent and returns the screen it opens. */
    private static Intent follow(Intent link) throws Exception {
        ParseDeepLinkActivity parser = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        // Peeking leaves the intent in the queue, so the wait does not consume it before it is
        // returned.
        Host.waitFor(() -> shadowOf(parser).peekNextStartedActivity() != null);
        assertTrue(parser.isFinishing());
        return shadowOf(parser).getNextStartedActivity();
    }

    private static String hash(String hashUrl) {
        return Uri.parse(hashUrl).getLastPathSegment();
    }

    /**
     * Matches the Retrofit callback methods, so a lambda can bind request arguments and leave the
     * callback to `call`.
     */
    interface Request<T> {
        void send(Callback<T> callback);
    }

    /** Sends one request through the app's ApiService and waits for its answer. */
    private static <T> T call(Request<T> request) throws Exception {
        // The reference holds the body, the raw Response or the error, so a single non-null check
        // ends the wait in every outcome.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.send(new Callback<T>() {
            // A success with a null body stores the Response instead, because a stored null would
            // never end the wait.
            public void success(T t, Response response) { answer.set(t == null ? response : t); }
            public void failure(RetrofitError error) { answer.set(error); }
        });
        Host.waitFor(() -> answer.get() != null);
        if (answer.get() instanceof RetrofitError) {
            throw (RetrofitError) answer.get();
        }
        // A stored Response means the body was null, so the method returns null in that case.
        @SuppressWarnings("unchecked") T t = answer.get() instanceof Response ? null : (T) answer.get();
        return t;
    }
}
