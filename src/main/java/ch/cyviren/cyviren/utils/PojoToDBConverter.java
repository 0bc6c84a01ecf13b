/*
 * Converts between REST entities, local database records and the UI user model. It covers cities
 * to and from RecentCity, types to TypeInfo, stored user data to an outgoing Profile, profile
 * responses to UserInfo, and UserInfo or FriendInfo to UserModel. A missing coordinate is stored
 * as 0, and several converters treat a 0 latitude or longitude as unset rather than as a real
 * position. Some methods return null for null input, while others dereference their argument
 * directly, so callers must check which kind they are calling.
 */
package ch.cyviren.cyviren.utils;

import ch.cyviren.cyviren.database.FriendInfo;
import ch.cyviren.cyviren.database.RecentCity;
import ch.cyviren.cyviren.database.TypeInfo;
import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.mvp.model.UserModel;
import ch.cyviren.cyviren.rest.entities.City;
import ch.cyviren.cyviren.rest.entities.Ll;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.Profile;
import ch.cyviren.cyviren.rest.entities.Type;
import ch.cyviren.cyviren.rest.entities.response.GetMeProfileResponse;
import ch.cyviren.cyviren.rest.entities.response.PostUserMeResponse;

import java.util.ArrayList;
import java.util.List;

public class PojoToDBConverter {


    /**
     * city must be non-null. A missing Ll gives coordinates 0, 0, and the record is stamped with
     * the current Unix time from DateUtil.
     */
    public static RecentCity getRecentCity(City city) {

        String name = city.getName();
        String cc = city.getCc();
        double lng = city.getLl() != null ? city.getLl().getLng() : 0;
        double lat = city.getLl() != null ? city.getLl().getLat() : 0;
        String cityId = city.getId();
        String state = city.getState();

        return new RecentCity(cityId, name, lng, lat, cc, state, DateUtil.getCurrentUnixTimeStamp());
    }

    /**
     * Returns null for a null type. Otherwise the fields are copied as they are, a missing cover
     * gives null for both cover URLs, and isVotable is passed through unchanged, possibly null.
     */
    public static TypeInfo getTypeInfo(Type type, Boolean isVotable) {
        TypeInfo typeInfo = null;
        if (type != null) {

            String name = type.getName() != null ? type.getName() : null;
            String typeId = type.getId() != null ? type.getId() : null;

            String coverNormal;
            String coverFull;

            if (type.getCover() != null) {

                coverNormal = type.getCover().getNormal() != null ? type.getCover().getNormal() : null;
                coverFull = type.getCover().getFull() != null ? type.getCover().getFull() : null;
            } else {
                coverNormal = null;
                coverFull = null;
            }

            String mainColor = type.getMainColor() != null ? type.getMainColor() : null;

            typeInfo = new TypeInfo(typeId, name, mainColor, coverNormal, coverFull, isVotable);
        }

        return typeInfo;
    }

    /**
     * Null in, null out. Only non-null fields are set, so the rest keep City's defaults.
     * Coordinates are copied only when both are non-zero, so a stored pair of lat 0 and lng 8
     * gives a City with no Ll at all.
     */
    public static City getPojoCity(RecentCity recentCity) {

        City city = new City();

        if (recentCity != null) {

            if (recentCity.getName() != null) city.setName(recentCity.getName());
            if (recentCity.getCc() != null) city.setCc(recentCity.getCc());
            if (recentCity.getLng() != 0 && recentCity.getLat() != 0) {
                Ll ll = new Ll();
                ll.setLat(recentCity.getLat());
                ll.setLng(recentCity.getLng());
                city.setLl(ll);
            }
            if (recentCity.getId() != null) city.setId(recentCity.getCityId());

        } else {
            city = null;
        }

        return city;
    }

    /**
     * Null in, null out. Null fields are skipped, leaving Profile's defaults in place. Coordinates
     * are sent only when both are non-zero, so lat 47.3 with lng 0 sends neither.
     */
    public static Profile getPojoProfile(UserInfo userInfo) {

        Profile profile = new Profile();

        if (userInfo != null) {

            if (userInfo.getLocale() != null) profile.locale = userInfo.getLocale();
            if (userInfo.getBirthday() != null) profile.birthday = userInfo.getBirthday();
            if (userInfo.getGender() != null) profile.gender = userInfo.getGender();
            if (userInfo.getName() != null) profile.name = userInfo.getName();
            if (userInfo.getDescription() != null) profile.description = userInfo.getDescription();
            if (userInfo.getWebsiteUrl() != null) profile.websiteUrl = userInfo.getWebsiteUrl();
            if (userInfo.getHashUrl() != null) profile.setHashUrl(userInfo.getHashUrl());
            // avoid post 0, 0
            if (userInfo.getLat() != 0 && userInfo.getLng() != 0) {
                profile.lat = userInfo.getLat();
                profile.lng = userInfo.getLng();
            }
            if (userInfo.getUserId() != null) profile.id = userInfo.getUserId();
            if (userInfo.getNickname() != null) profile.setNickname(userInfo.getNickname());
        } else {
            profile = null;
        }

        return profile;
    }

    /**
     * getMeProfileResponse must be non-null. Coordinates are kept only when both are non-zero;
     * otherwise both become 0.0, so (0, 8.5) is stored as (0, 0). The picture's normal URL and the
     * response's own hashUrl are separate arguments. Many arguments share the types String and
     * int, so their order must match the UserInfo constructor exactly.
     */
    public static UserInfo getPojoUser(GetMeProfileResponse getMeProfileResponse) {

        double lat;
        double lng;

        // avoid post 0, 0
        if (getMeProfileResponse.getLat() != 0 && getMeProfileResponse.getLng() != 0) {
            lat = getMeProfileResponse.getLat();
            lng = getMeProfileResponse.getLng();
        } else {
            lat = 0.0;
            lng = 0.0;
        }

        String locale = getMeProfileResponse.getLocale();
        String userId = getMeProfileResponse.getId();

        String name = getMeProfileResponse.getName();
        String description = getMeProfileResponse.getDescription();
        String websiteUrl = getMeProfileResponse.getWebsiteUrl();
        String birthday = getMeProfileResponse.getBirthday();
        String gender = getMeProfileResponse.getGender();

        String pictureThumbnailUrl = getMeProfileResponse.getPicture() != null && getMeProfileResponse.getPicture().getThumbnail() != null ? getMeProfileResponse.getPicture().getThumbnail() : null;
        String hashUrl = getMeProfileResponse.getPicture() != null && getMeProfileResponse.getPicture().getNormal() != null ? getMeProfileResponse.getPicture().getNormal() : null;

        int numMems = getMeProfileResponse.getNumMems();
        int numPosts = getMeProfileResponse.getNumPosts();
        int numRecoms = getMeProfileResponse.getNumRecoms();
        int numPlaces = getMeProfileResponse.getNumPlaces();
        int numWatcher = getMeProfileResponse.getNumFollowers();
        int numActivity = getMeProfileResponse.getNumUnreadActivities();

        boolean isPublic = getMeProfileResponse.isPublic();

        String hashUrlMe = getMeProfileResponse.getHashUrl();
        String nickMe = getMeProfileResponse.getNickname();


        UserInfo userInfo = new UserInfo(userId, name, description, websiteUrl, birthday, gender,
                numMems, numPosts, numRecoms, numPlaces, numWatcher, numActivity,
                hashUrl, pictureThumbnailUrl, lat, lng, locale, isPublic, hashUrlMe, nickMe);

        return userInfo;
    }

    /**
     * userInfo must be non-null. A Picture is always attached, even when both URLs are null.
     * Description and website are not carried over.
     */
    public static UserModel getPojoUser(UserInfo userInfo) {

        UserModel userModel = new UserModel();
        userModel.setId(userInfo.getUserId());
        userModel.setName(userInfo.getName());

        String thumbnailUrl = userInfo.getPictureThumbnail() != null ? userInfo.getPictureThumbnail() : null;
        String normalUrl = userInfo.getPictureNormal() != null ? userInfo.getPictureNormal() : null;
        Picture picture = new Picture();
        picture.setNormal(normalUrl);
        picture.setThumbnail(thumbnailUrl);
        userModel.setImage(picture);

        userModel.setNumMem(userInfo.getNumMems());
        userModel.setNumPost(userInfo.getNumPosts());
        userModel.setNumPlace(userInfo.getNumPlaces());
        userModel.setNumFollowers(userInfo.getNumFollowers());

        userModel.setHashUrl(userInfo.getHashUrl());
        userModel.setNickname(userInfo.getNickname());
        userModel.setIsPublic(userInfo.getIsPublic());

        return userModel;
    }

    /**
     * Builds a minimal record from only id, name, birthday and gender through the four-argument
     * constructor. No counts, picture or coordinates are read from the response.
     */
    public static UserInfo getPojoUser(PostUserMeResponse postUserMeResponse) {

        String userId = postUserMeResponse.getId();

        String name = postUserMeResponse.getName();
        String birthday = postUserMeResponse.getBirthday();
        String gender = postUserMeResponse.getGender();

        UserInfo userInfo = new UserInfo(userId, name, birthday, gender);

        return userInfo;
    }

    /**
     * userModel must be non-null. Both picture URLs are null when the model has no image, and the
     * public and friend flags are not stored.
     */
    public static FriendInfo getPojoFriend(UserModel userModel) {

        String userId = userModel.getId();

        String name = userModel.getName();
        String description = userModel.getDescription();
        String websiteUrl = userModel.getWebsiteUrl();

        String pictureThumbnailUrl = userModel.getImage() != null && userModel.getImage().getThumbnail() != null ? userModel.getImage().getThumbnail() : null;
        String hashUrl = userModel.getImage() != null && userModel.getImage().getNormal() != null ? userModel.getImage().getNormal() : null;

        int numMems = userModel.getNumMem();
        int numPosts = userModel.getNumPost();
        int numPlaces = userModel.getNumPlace();
        int numWatcher = userModel.getNumFollowers();

        String hashUrlMe = userModel.getHashUrl();
        String nickMe = userModel.getNickname();

        FriendInfo friendInfo = new FriendInfo(userId, name, description, websiteUrl, numMems,
                numPosts, numPlaces, numWatcher, hashUrl, pictureThumbnailUrl, hashUrlMe, nickMe);

        return friendInfo;
    }

    /**
     * Every model built here is marked as a friend, since it is restored from a FriendInfo record.
     * Description and website are not restored.
     */
    public static UserModel getFriendModel(FriendInfo friendInfo) {
        UserModel userModel = new UserModel();
        userModel.setId(friendInfo.getUserId());
        userModel.setName(friendInfo.getName());
        Picture picture = new Picture();
        picture.setNormal(friendInfo.getPictureNormal());
        picture.setThumbnail(friendInfo.getPictureThumbnail());
        userModel.setImage(picture);
        userModel.setNumMem(friendInfo.getNumMems());
        userModel.setNumPost(friendInfo.getNumPosts());
        userModel.setNumPlace(friendInfo.getNumPlaces());
        userModel.setNumFollowers(friendInfo.getNumFollowers());
        userModel.setHashUrl(friendInfo.getHashUrl());
        userModel.setNickname(friendInfo.getNickname());
        userModel.setIsFriend(true);

        return userModel;
    }

    /**
     * Keeps the input order. An empty list gives an empty list, and a null list throws.
     */
    public static List<UserModel> getFriendModels(List<FriendInfo> friendInfoList) {

        List<UserModel> userModelList = new ArrayList<>();
        for (int i = 0; i < friendInfoList.size(); i++) {

            UserModel userModel = PojoToDBConverter.getFriendModel(friendInfoList.get(i));
            userModelList.add(userModel);
        }

        return userModelList;
    }
}
