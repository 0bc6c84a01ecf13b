/*
 * Application class, extending SugarApp, that also acts as a process-wide in-memory cache of Place
 * and User objects keyed by id, along with static flags and the last friend-suggestions model.
 * Places are handled by static methods and users by instance methods, but both maps are static and
 * shared. Adding skips null objects and null ids. An entry with a repeated id replaces the earlier
 * one.
 */
package ch.cyviren.cyviren.service;

import ch.cyviren.cyviren.mvp.model.FeedItemModel;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.rest.entities.User;

import com.orm.SugarApp;

import java.util.HashMap;
import java.util.List;

public class DataSingleton extends SugarApp {

    public static HashMap<String, Place> placeHashMap = new HashMap<>();

    public static HashMap<String, User> userHashMap = new HashMap<>();

    public static boolean suggestionsInserted;
    public static boolean tipsInserted;

    public static FeedItemModel friendSuggestions;

    public static FeedItemModel getFriendSuggestions() {
        return friendSuggestions;
    }

    public static void setFriendSuggestions(FeedItemModel friendSuggestions) {
        DataSingleton.friendSuggestions = friendSuggestions;
    }

    public static Place actualBeaconPlace;

    public static void addPlace(Place place){
        if (place !=null && place.getId() !=null){
            placeHashMap.put(place.getId(), place);
        }
    }

    /**
     * Replaces the map instead of clearing it, so code still holding the old placeHashMap
     * reference keeps seeing the old entries.
     */
    public static void resetPlaces(){
        placeHashMap = new HashMap<>();
    }

    /**
     * A null list throws a NullPointerException, while null elements and elements with null ids
     * are skipped by addPlace.
     */
    public static void addPlaces(List<Place> places){
        for (int i =0; i<places.size(); i++){
            addPlace(places.get(i));
        }
    }

    public void addUser(User user){
        if (user !=null && user.getId() !=null){
            userHashMap.put(user.getId(), user);
        }
    }

    public void addUsers(List<User> users){
        for (int i =0; i<users.size(); i++){
            addUser(users.get(i));
        }
    }

    /**
     * Looks up only by the argument's id and returns the cached instance, or null when there is
     * none. The argument itself is never returned, even when it matches.
     */
    public User retrieveUser(User user){
        if (user !=null && user.getId() !=null && userHashMap.get(user.getId()) !=null){
            return userHashMap.get(user.getId());
        }else{
            return null;
        }
    }

    public static Place retrievePlace(Place place){
        if (place !=null && place.getId() !=null && placeHashMap.get(place.getId()) !=null){
            return placeHashMap.get(place.getId());
        }else{
            return null;
        }
    }

}
