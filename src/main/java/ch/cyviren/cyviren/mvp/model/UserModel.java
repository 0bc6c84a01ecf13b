package ch.cyviren.cyviren.mvp.model;

import android.content.Context;
import android.widget.ImageView;

import ch.cyviren.cyviren.database.UserInfo;
import ch.cyviren.cyviren.rest.entities.Picture;
import ch.cyviren.cyviren.rest.entities.User;
import ch.cyviren.cyviren.utils.CircleTransform;
import ch.cyviren.cyviren.utils.DefaultImageBuilder;

import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * A user as the screens see it. Serializable, because it travels as the "friend_model" extra, so
 * the Picture it holds must stay serializable too. Flags read false, counts 0 and strings null
 * until set.
 */
public class UserModel implements Serializable {

    private String id;
    private String name;
    /**
     * Accent-free form of the name, filled by FriendUtil before sorting; null until then.
     */
    private String normalizedName;
    private String description;
    private String websiteUrl;
    private String hashUrl;
    private String nickname;
    private Picture image;
    private boolean isFriend;
    private boolean isPublic;
    /**
     * True while a friend request sent to this user is pending.
     */
    private boolean requested;
    /**
     * Id of the friend request this user sent, used to accept or decline it.
     */
    private String requestId;
    private int numMem;
    private int numPost;
    private int numPlace;
    private int numFollowers;

    /**
     * Returns null for a null user. The picture object is shared with the entity, not copied.
     */
    public static UserModel toModel(User user) {
        if (user == null) {
            return null;
        }

        UserModel userModel = new UserModel();
        userModel.setId(user.getId());
        userModel.setName(user.getName());
        userModel.setDescription(user.getDescription());
        userModel.setWebsiteUrl(user.getWebsiteUrl());
        userModel.setHashUrl(user.getHashUrl());
        userModel.setNickname(user.getNickname());
        userModel.setImage(user.getPicture());
        userModel.setIsFriend(user.getIsFriend());
        userModel.setIsPublic(user.getIsPublic());
        userModel.setRequested(user.getIsRequested());
        userModel.setNumMem(user.getNumMems());
        userModel.setNumPost(user.getNumPosts());
        userModel.setNumPlace(user.getNumPlaces());
        userModel.setNumFollowers(user.getNumFollowers());

        return userModel;
    }

    /**
     * Model of the locally stored user. Returns null for null user info (no user saved yet). The
     * picture URLs are taken slot by slot as UserInfo holds them.
     */
    public static UserModel toModel(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        UserModel userModel = new UserModel();
        userModel.setId(userInfo.getUserId());
        userModel.setName(userInfo.getName());
        userModel.setDescription(userInfo.getDescription());
        userModel.setWebsiteUrl(userInfo.getWebsiteUrl());
        userModel.setHashUrl(userInfo.getHashUrl());
        userModel.setNickname(userInfo.getNickname());

        Picture picture = new Picture();
        picture.setThumbnail(userInfo.getPictureThumbnail());
        picture.setNormal(userInfo.getPictureNormal());
        picture.setFull(userInfo.getPictureFull());
        userModel.setImage(picture);

        userModel.setIsPublic(userInfo.getIsPublic());
        userModel.setNumMem(userInfo.getNumMems());
        userModel.setNumPost(userInfo.getNumPosts());
        userModel.setNumPlace(userInfo.getNumPlaces());
        userModel.setNumFollowers(userInfo.getNumFollowers());

        return userModel;
    }

    /**
     * Back to the REST entity. Returns null for a null model. The pending-request id has no place
     * in User and is dropped.
     */
    public static User toEntity(UserModel userModel) {
        if (userModel == null) {
            return null;
        }

        User user = new User();
        user.setId(userModel.getId());
        user.setName(userModel.getName());
        user.setDescription(userModel.getDescription());
        user.setWebsiteUrl(userModel.getWebsiteUrl());
        user.setHashUrl(userModel.getHashUrl());
        user.setNickname(userModel.getNickname());
        user.setPicture(userModel.getImage());
        user.setIsFriend(userModel.getIsFriend());
        user.setIsPublic(userModel.getIsPublic());
        user.setIsRequested(userModel.getRequested());
        user.setNumMems(userModel.getNumMem());
        user.setNumPosts(userModel.getNumPost());
        user.setNumPlaces(userModel.getNumPlace());
        user.setNumFollowers(userModel.getNumFollowers());

        return user;
    }

    /**
     * Loads the round thumbnail into the view. Without a thumbnail, or when loading fails, a
     * letter avatar made from the name is shown ("A" when there is no name).
     */
    public void putFriendAvatar(Context context, ImageView imageView) {
        String seed = name != null && !name.isEmpty() ? name : "A";

        Picasso.with(context).cancelRequest(imageView);

        // A string that cannot load, so Picasso ends on the letter avatar.
        String url = "no picture";
        if (image != null && image.getThumbnail() != null) {
            url = image.getThumbnail();
        }

        Picasso.with(context)
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(new DefaultImageBuilder().getDefaultAvatar(seed))
                .error(new DefaultImageBuilder().getDefaultAvatar(seed))
                .transform(new CircleTransform())
                .into(imageView);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getHashUrl() {
        return hashUrl;
    }

    public void setHashUrl(String hashUrl) {
        this.hashUrl = hashUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Picture getImage() {
        return image;
    }

    public void setImage(Picture image) {
        this.image = image;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean getRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getNumMem() {
        return numMem;
    }

    public void setNumMem(int numMem) {
        this.numMem = numMem;
    }

    public int getNumPost() {
        return numPost;
    }

    public void setNumPost(int numPost) {
        this.numPost = numPost;
    }

    public int getNumPlace() {
        return numPlace;
    }

    public void setNumPlace(int numPlace) {
        this.numPlace = numPlace;
    }

    public int getNumFollowers() {
        return numFollowers;
    }

    public void setNumFollowers(int numFollowers) {
        this.numFollowers = numFollowers;
    }
}
