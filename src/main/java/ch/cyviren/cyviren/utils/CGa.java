/*
 * Fixed strings that other classes pass to analytics tracking: category names written as
 * capitalized words, and action, screen and label names written as lowercase words joined by
 * underscores. The class holds only public static final String fields, with no methods or state,
 * so callers read the fields directly and combine a category with an action and, where they need
 * one, a label or a screen name. Each field is a compile-time constant, so Java copies its value
 * into the classes that use it, and a changed value reaches those classes only after they are
 * recompiled. Several values appear under more than one field, so a string alone does not always
 * show which field produced it.
 */
package ch.cyviren.cyviren.utils;

/**
 * Category, action, label and screen names used for analytics tracking.
 */
public class CGa {

    // Category : general navigation
    public static final String CATEGORY_NAVIGATION = "Navigation";
    // Action : navigate through the app's sections
    public static final String ACTION_SECTION_HOME = "section_home";
    /**
     * Each section action is "section_" followed by a section name. The same names without the
     * prefix are the values of SCREEN_HOME, SCREEN_FRIENDS, SCREEN_NOTIFICATION_CENTER and
     * SCREEN_PROFILE further down.
     */
    public static final String ACTION_SECTION_FRIENDS = "section_friends";
    /**
     * The extra space before the value is outside the string literal and changes nothing.
     */
    public static final String ACTION_SECTION_NOTIFICATION_CENTER =  "section_notification_center";
    public static final String ACTION_SECTION_PROFILE = "section_profile";


    /**
     * Category values are capitalized words with no separators, unlike the lowercase,
     * underscore-joined actions, screens and labels, so a category string can be told apart from
     * the others by its form alone.
     */
    public static final String CATEGORY_SEND_NOTE = "SendNote";

    /**
     * CATEGORY_MEMORY ("Memory") and CATEGORY_MEMORIES ("Memories") differ only by the plural, and
     * nothing in this class links them, so a caller must pick the string it means.
     */
    public static final String CATEGORY_MEMORY = "Memory";
    public static final String CATEGORY_SEARCH = "Search";

    public static final String CATEGORY_SUGGESTIONS = "Suggestions";
    public static final String CATEGORY_MEMORIES = "Memories";
    public static final String CATEGORY_PLACE = "Place";
    public static final String CATEGORY_SHARE = "Share";

    public static final String CATEGORY_FEEDBACK = "Feedback";



    public static final String CATEGORY_USER = "User";

    /**
     * CATEGORY_CREATION and CATEGORY_EDITION use the same words as SCREEN_CREATION ("creation")
     * and SCREEN_EDITION ("edition") but in another case, so String.equals treats them as
     * different strings.
     */
    public static final String CATEGORY_CREATION = "Creation";
    public static final String CATEGORY_EDITION = "Edition";

    public static final String CATEGORY_ACCOUNT = "Account";
    public static final String CATEGORY_NOTIFICATION = "Notification";
    public static final String CATEGORY_FRIENDS = "Friends";
    public static final String CATEGORY_HELP = "Help";

    /**
     * These three memory actions carry no context prefix. The feed, profile and place-main groups
     * below repeat like, unlike and likers under their own prefixes, for example
     * "feed_memory_like" against "memory_like".
     */
    public static final String ACTION_MEMORY_LIKE = "memory_like";
    public static final String ACTION_MEMORY_UNLIKE = "memory_unlike";
    public static final String ACTION_MEMORY_LIKERS = "memory_likers";
    // Action : Polaroid
    public static final String ACTION_POLAROID_TAKE_PICTURE = "polaroid_take_picture";
    /**
     * Every polaroid action starts with "polaroid_", and the ones for the editing step add
     * "edition_", as in "polaroid_edition_post". The editing screen itself is
     * SCREEN_POLAROID_EDITION, whose value is "send_polaroid_edition".
     */
    public static final String ACTION_POLAROID_RETAKE = "polaroid_retake";
    public static final String ACTION_POLAROID_VALIDATION = "polaroid_validation";
    public static final String ACTION_POLAROID_EDITION_POST = "polaroid_edition_post";
    public static final String ACTION_POLAROID_EDITION_MISSING_PLACE = "polaroid_edition_missing_place";
    public static final String ACTION_POLAROID_CANCEL = "polaroid_cancel";
    public static final String ACTION_POLAROID_EDITION_CANCEL = "polaroid_edition_cancel";
    public static final String ACTION_POLAROID_EDITION_SELECT_PLACE = "polaroid_edition_select_place";
    public static final String ACTION_POLAROID_EDITION_SHARE_FACEBOOK = "polaroid_edition_share_facebook";

    // Action : Feed
    public static final String ACTION_FEED_CREATED_FRIEND_PROFILE = "feed_created_friend_profile";
    /**
     * Feed actions are "feed_" + a feed kind (created, saved, share) + a target (friend_profile,
     * place, friend_bookmarks), which gives nine values; for example, saved and place give
     * "feed_saved_place". ACTION_FEED_REQUEST_SEND does not follow this pattern.
     */
    public static final String ACTION_FEED_CREATED_PLACE = "feed_created_place";
    public static final String ACTION_FEED_CREATED_FRIEND_BOOKMARKS = "feed_created_friend_bookmarks";
    public static final String ACTION_FEED_SAVED_FRIEND_PROFILE = "feed_saved_friend_profile";
    public static final String ACTION_FEED_SAVED_PLACE = "feed_saved_place";
    public static final String ACTION_FEED_SAVED_FRIEND_BOOKMARKS = "feed_saved_friend_bookmarks";
    public static final String ACTION_FEED_SHARE_FRIEND_PROFILE = "feed_share_friend_profile";
    public static final String ACTION_FEED_SHARE_PLACE = "feed_share_place";
    public static final String ACTION_FEED_SHARE_FRIEND_BOOKMARKS = "feed_share_friend_bookmarks";
    public static final String ACTION_FEED_REQUEST_SEND = "feed_request_send";

    // Action : Feed Memory
    public static final String ACTION_FEED_CREATED_BOOKMARK_SAVE = "feed_created_bookmark_save";
    /**
     * The bookmark actions come in save/delete pairs for each feed kind (created, saved, share)
     * and for memory, so each _SAVE field here has a _DELETE partner with the same prefix.
     */
    public static final String ACTION_FEED_CREATED_BOOKMARK_DELETE = "feed_created_bookmark_delete";
    public static final String ACTION_FEED_SAVED_BOOKMARK_SAVE = "feed_saved_bookmark_save";
    public static final String ACTION_FEED_SAVED_BOOKMARK_DELETE = "feed_saved_bookmark_delete";
    public static final String ACTION_FEED_SHARE_BOOKMARK_SAVE = "feed_share_bookmark_save";
    public static final String ACTION_FEED_SHARE_BOOKMARK_DELETE = "feed_share_bookmark_delete";
    public static final String ACTION_FEED_MEMORY_BOOKMARK_SAVE = "feed_memory_bookmark_save";
    public static final String ACTION_FEED_MEMORY_BOOKMARK_DELETE = "feed_memory_bookmark_delete";
    /**
     * The suffixes picture_detail, like, unlike, likers, share_url_copy and share_url_send come
     * back under "profile_memory_" and "place_main_memory_", so only the prefix tells which screen
     * a memory action came from.
     */
    public static final String ACTION_FEED_MEMORY_PICTURE_DETAIL= "feed_memory_picture_detail";
    public static final String ACTION_FEED_MEMORY_LIKE = "feed_memory_like";
    public static final String ACTION_FEED_MEMORY_UNLIKE = "feed_memory_unlike";
    public static final String ACTION_FEED_MEMORY_LIKERS = "feed_memory_likers";
    public static final String ACTION_FEED_MEMORY_FRIEND_PROFILE = "feed_memory_friend_profile";
    public static final String ACTION_FEED_MEMORY_PLACE = "feed_memory_place";
    public static final String ACTION_FEED_MEMORY_SHARE_URL_COPY = "feed_memory_share_url_copy";
    public static final String ACTION_FEED_MEMORY_SHARE_URL_SEND = "feed_memory_share_url_send";
    public static final String ACTION_FEED_MEMORY_DELETE_MEMORY = "feed_memory_delete_memory";

    /**
     * The suffix "take_picture" is shared with ACTION_POLAROID_TAKE_PICTURE,
     * ACTION_CAROUSEL_PLACES_TAKE_PICTURE and ACTION_PLACE_MAIN_TAKE_PICTURE, and only the prefix
     * tells these four apart.
     */
    public static final String ACTION_FEED_TAKE_PICTURE = "feed_take_picture";



    /**
     * Values that begin with "category_" are actions, not categories: they are lowercase and sit
     * among the ACTION_ fields, so "category_place" is distinct from CATEGORY_PLACE's "Place".
     * SCREEN_CATEGORY's value "category" is a prefix of these values.
     */
    public static final String ACTION_CATEGORY_PLACE = "category_place";
    public static final String ACTION_CATEGORY_PLACE_DELETE = "category_place_delete";
    public static final String ACTION_CATEGORY_PLACE_SHARE = "category_place_share";
    public static final String ACTION_CATEGORY_PLACE_FRIEND_BOOKMARKS = "category_place_friend_bookmarks";

    /**
     * All three carousel values start with "carousel_places_", as does
     * ACTION_CAROUSEL_PLACES_FRIEND_BOOKMARKS, which is declared a few lines further down.
     */
    public static final String ACTION_CAROUSEL_PLACES_ENABLE_GEO = "carousel_places_enable_geo";
    public static final String ACTION_CAROUSEL_PLACES_PLACE = "carousel_places_place";
    public static final String ACTION_CAROUSEL_PLACES_TAKE_PICTURE = "carousel_places_take_picture";

    public static final String ACTION_CAROUSEL_PLACES_FRIEND_BOOKMARKS = "carousel_places_friend_bookmarks";

    /**
     * "home_search" joins SCREEN_HOME's value "home" with SCREEN_SEARCH's value "search".
     */
    public static final String ACTION_HOME_SEARCH = "home_search";

    // Action : quand on crée un lieu
    public static final String ACTION_CREATION_FINISH_ADD_INFO = "creation_finish_add_info";
    /**
     * Creation actions start with "creation_", like the creation-step screens further down.
     * ACTION_CREATION_FINISH_ADD_INFO begins with SCREEN_CREATION_FINISH's whole value,
     * "creation_finish".
     */
    public static final String ACTION_CREATION_CANCEL = "creation_cancel";

    public static final String ACTION_FRIEND_PLACE_SHARE_SEND = "friend_place_share_send";

    /**
     * "place_edition_" sets these apart from the polaroid and place-info values that also contain
     * "edition", so the prefix is what names the context.
     */
    public static final String ACTION_PLACE_EDITION_SAVE = "place_edition_save";
    public static final String ACTION_PLACE_EDITION_CANCEL = "place_edition_cancel";

    public static final String ACTION_PROFILE_BOOKMARK_CATEGORY = "profile_bookmark_category";
    public static final String ACTION_PROFILE_BOOKMARK_FILTER = "profile_bookmark_filter";

    public static final String ACTION_TUTORIAL_CAROUSEL = "tutorial_carousel";

    // Action : Profile
    public static final String ACTION_PROFILE__SHARE_URL_COPY = "profile_share_url_copy";
    public static final String ACTION_PROFILE_SHARE_URL_SEND = "profile_share_url_send";
    /**
     * The bubble actions are "profile_bubble_" + bookmarks, followers or memories.
     * SCREEN_FOLLOWERS is the plain "followers".
     */
    public static final String ACTION_PROFILE_BUBBLE_BOOKMARKS = "profile_bubble_bookmarks";
    public static final String ACTION_PROFILE_BUBBLE_FOLLOWERS = "profile_bubble_followers";
    public static final String ACTION_PROFILE_BUBBLE_MEMORIES = "profile_bubble_memories";
    /**
     * "profile_category" differs from ACTION_PROFILE_BOOKMARK_CATEGORY's
     * "profile_bookmark_category" only by the word "bookmark_".
     */
    public static final String ACTION_PROFILE_CATEGORY = "profile_category";
    /**
     * "profile_memory" is also the prefix of every value in the profile-memory group below, so a
     * prefix match on it would catch this action as well.
     */
    public static final String ACTION_PROFILE_MEMORY = "profile_memory";

    // Action : Profile - Memory
    public static final String ACTION_PROFILE_MEMORY_BOOKMARK_SAVE = "profile_memory_bookmark_save";
    public static final String ACTION_PROFILE_MEMORY_BOOKMARK_DELETE = "profile_memory_bookmark_delete";
    public static final String ACTION_PROFILE_MEMORY_PICTURE_DETAIL = "profile_memory_picture_detail";
    public static final String ACTION_PROFILE_MEMORY_LIKE = "profile_memory_like";
    public static final String ACTION_PROFILE_MEMORY_UNLIKE = "profile_memory_unlike";
    public static final String ACTION_PROFILE_MEMORY_LIKERS = "profile_memory_likers";
    public static final String ACTION_PROFILE_MEMORY_SHARE_URL_COPY = "profile_memory_share_url_copy";
    public static final String ACTION_PROFILE_MEMORY_SHARE_URL_SEND = "profile_memory_share_url_send";
    public static final String ACTION_PROFILE_MEMORY_PLACE = "profile_memory_place";
    /**
     * This value ends in "_delete", while the matching feed and place-main actions end in
     * "_delete_memory", so code that matches these values by suffix has to handle both forms.
     */
    public static final String ACTION_PROFILE_MEMORY_DELETE = "profile_memory_delete";

    public static final String ACTION_LOGIN_FACEBOOK = "login_facebook";
    /**
     * "login_cancel" is SCREEN_LOGIN's "login" plus "_cancel". ACTION_SIGNUP_CANCEL below is built
     * from SCREEN_SIGNUP's "signup" in the same way.
     */
    public static final String ACTION_LOGIN_CANCEL= "login_cancel";

    public static final String ACTION_SIGNUP_FACEBOOK = "signup_facebook";
    public static final String ACTION_SIGNUP_EMAIL = "signup_email";
    public static final String ACTION_SIGNUP_CANCEL= "signup_cancel";

    public static final String ACTION_NEW_ACCOUNT = "new_account";

    public static final String ACTION_PASSWORD_FORGOTTEN = "password_forgotten";

    /**
     * The three profile-picture outcomes (taken, skip, cancel) share the "profile_picture_"
     * prefix.
     */
    public static final String ACTION_PROFILE_PICTURE_TAKEN = "profile_picture_taken";
    public static final String ACTION_PROFILE_PICTURE_SKIP = "profile_picture_skip";
    public static final String ACTION_PROFILE_PICTURE_CANCEL = "profile_picture_cancel";

    /**
     * "suggestions_skip" is CATEGORY_SUGGESTIONS's "Suggestions" in lowercase, followed by
     * "_skip".
     */
    public static final String ACTION_SUGGESTIONS_SKIP = "suggestions_skip";

    // Action : Rating popup dialog
    public static final String ACTION_RATING_REMINDER = "rating_reminder";
    /**
     * The rating actions start with "rating_", which is SCREEN_RATING's value. LABEL_PLAYSTORE
     * sits under its own rating label comment near the end.
     */
    public static final String ACTION_RATING_RATE = "rating_rate";
    public static final String ACTION_RATING_DECLINE = "rating_decline";

    // Action : Search
    public static final String ACTION_SEARCH_PLACE = "search_place";
    /**
     * ACTION_SEARCH_PLACE's value "search_place" is a prefix of the next three values. A prefix
     * match on it therefore catches them too, but not "search_city_finding".
     */
    public static final String ACTION_SEARCH_PLACE_CREATION = "search_place_creation";
    public static final String ACTION_SEARCH_PLACE_FINDING = "search_place_finding";
    public static final String ACTION_SEARCH_PLACE_CITY_SELECTED = "search_place_city_selected";
    /**
     * This value starts with SCREEN_SEARCH_CITY's "search_city", while SCREEN_CITY_SEARCH further
     * down puts the same words in the other order, "city_search".
     */
    public static final String ACTION_SEARCH_CITY_FINDING = "search_city_finding";

    // Action : Place main
    public static final String ACTION_PLACE_MAIN_COVER = "place_main_cover";
    /**
     * Every place-main value starts with "place_main_", so each one extends SCREEN_PLACE_MAIN's
     * value "place_main".
     */
    public static final String ACTION_PLACE_MAIN_TAKE_PICTURE = "place_main_take_picture";
    public static final String ACTION_PLACE_MAIN_BOOKMARK_SAVE = "place_main_bookmark_save";
    public static final String ACTION_PLACE_MAIN_BOOKMARK_DELETE = "place_main_bookmark_delete";
    public static final String ACTION_PLACE_MAIN_MEMORY_PICTURE_DETAIL = "place_main_memory_picture_detail";
    public static final String ACTION_PLACE_MAIN_MEMORY_LIKE = "place_main_memory_like";
    public static final String ACTION_PLACE_MAIN_MEMORY_UNLIKE = "place_main_memory_unlike";
    public static final String ACTION_PLACE_MAIN_MEMORY_LIKERS = "place_main_memory_likers";
    public static final String ACTION_PLACE_MAIN_MEMORY_FRIEND_PROFILE = "place_main_memory_friend_profile";
    public static final String ACTION_PLACE_MAIN_FRIEND_BOOKMARKS = "place_main_friend_bookmarks";
    public static final String ACTION_PLACE_MAIN_SHARE = "place_main_share";
    public static final String ACTION_PLACE_MAIN_SHARE_URL_COPY = "place_main_share_url_copy";
    public static final String ACTION_PLACE_MAIN_SHARE_URL_SEND = "place_main_share_url_send";
    /**
     * SCREEN_PLACE_INFO's value "place_info" is not a prefix of these two values. It is a prefix
     * of ACTION_PLACE_INFO_BUTTON_EDITION and ACTION_PLACE_INFO_FIELD_EDITION.
     */
    public static final String ACTION_PLACE_MAIN_INFO_BUTTON = "place_main_info_button";
    public static final String ACTION_PLACE_MAIN_INFO_HEADER = "place_main_info_header";
    public static final String ACTION_PLACE_MAIN_MEMORY_SHARE_URL_COPY = "place_main_memory_share_url_copy";
    public static final String ACTION_PLACE_MAIN_MEMORY_SHARE_URL_SEND = "place_main_memory_share_url_send";
    public static final String ACTION_PLACE_MAIN_MEMORY_BOOKMARK_SAVE = "place_main_memory_bookmark_save";
    public static final String ACTION_PLACE_MAIN_MEMORY_BOOKMARK_DELETE = "place_main_memory_bookmark_delete";
    public static final String ACTION_PLACE_MAIN_MEMORY_DELETE_MEMORY = "place_main_memory_delete_memory";

    /**
     * "notification_memory_like" is also the value of SCREEN_NOTIFICATION_MEMORY_LIKE, so this
     * string does not show by itself whether it was passed as an action or as a screen name.
     */
    public static final String ACTION_NOTIFICATION_MEMORY_LIKE = "notification_memory_like";
    /**
     * Both announcement values extend SCREEN_NOTIFICATION_ANNOUNCEMENT's
     * "notification_announcement" and are split into place and user forms, as the
     * notification-center group below does.
     */
    public static final String ACTION_NOTIFICATION_ANNOUNCEMENT_PLACE = "notification_announcement_place";
    public static final String ACTION_NOTIFICATION_ANNOUNCEMENT_USER = "notification_announcement_user";

    // Action : notification center
    public static final String ACTION_NOTIFICATION_CENTER_PLACE_SHARE = "notification_center_place_share";
    /**
     * Six suffixes here (place_share, friend_bookmark, memory_like, contact_joined,
     * friend_acceptance, follower_new) also appear under "push_preferences_". The announcement
     * suffix is split into place and user here, while the push group has a single "announcement".
     */
    public static final String ACTION_NOTIFICATION_CENTER_FRIEND_BOOKMARK = "notification_center_friend_bookmark";
    public static final String ACTION_NOTIFICATION_CENTER_MEMORY_LIKE = "notification_center_memory_like";
    public static final String ACTION_NOTIFICATION_CENTER_CONTACT_JOINED = "notification_center_contact_joined";
    public static final String ACTION_NOTIFICATION_CENTER_FRIEND_ACCEPTANCE = "notification_center_friend_acceptance";
    public static final String ACTION_NOTIFICATION_CENTER_FOLLOWER_NEW = "notification_center_follower_new";
    public static final String ACTION_NOTIFICATION_CENTER_ANNOUNCEMENT_PLACE = "notification_center_announcement_place";
    public static final String ACTION_NOTIFICATION_CENTER_ANNOUNCEMENT_USER = "notification_center_announcement_user";

    public static final String ACTION_FRIENDS_FINDING_LINK_FACEBOOK = "friends_finding_link_facebook";
    public static final String ACTION_FRIENDS_FINDING_LINK_EMAIL = "friends_finding_link_email";
    public static final String ACTION_FRIENDS_FINDING_ACCEPT = "friends_finding_accept";
    public static final String ACTION_FRIENDS_FINDING_ADD = "friends_finding_add";
    public static final String ACTION_FRIENDS_FINDING_IGNORE = "friends_finding_ignore";
    public static final String ACTION_FRIENDS_FINDING_PROFILE = "friends_finding_profile";
    /**
     * "friends_finding_search" is also SCREEN_FRIENDS_FINDING_SEARCH's value, and
     * ACTION_FRIENDS_FINDING_SEARCH_ADD extends it.
     */
    public static final String ACTION_FRIENDS_FINDING_SEARCH = "friends_finding_search";
    public static final String ACTION_FRIENDS_FINDING_SEARCH_ADD = "friends_finding_search_add";

    /**
     * The friends-list actions extend SCREEN_FRIENDS_LIST's value "friends_list".
     */
    public static final String ACTION_FRIENDS_LIST_PROFILE = "friends_list_profile";
    public static final String ACTION_FRIENDS_LIST_DELETE = "friends_list_delete";
    public static final String ACTION_FRIENDS_LIST_SEARCH = "friends_list_search";

    /**
     * "user_add" is also the ending of ACTION_PROFILE_USER_ADD's "profile_user_add", so a suffix
     * match on it catches both.
     */
    public static final String ACTION_USER_ADD = "user_add";


    public static final String ACTION_PROFILE_USER_DELETE = "profile_user_delete";
    public static final String ACTION_PROFILE_USER_ADD = "profile_user_add";


    /**
     * "push_preferences_" is SCREEN_PUSH_PREFERENCES's value followed by an underscore. The eight
     * values here include friend_request, which has no notification-center counterpart.
     */
    public static final String ACTION_PUSH_PREFERENCES_PLACE_SHARE = "push_preferences_place_share";
    public static final String ACTION_PUSH_PREFERENCES_FRIEND_BOOKMARK = "push_preferences_friend_bookmark";
    public static final String ACTION_PUSH_PREFERENCES_MEMORY_LIKE = "push_preferences_memory_like";
    public static final String ACTION_PUSH_PREFERENCES_FRIEND_REQUEST = "push_preferences_friend_request";
    public static final String ACTION_PUSH_PREFERENCES_CONTACT_JOINED = "push_preferences_contact_joined";
    public static final String ACTION_PUSH_PREFERENCES_FRIEND_ACCEPTANCE = "push_preferences_friend_acceptance";
    public static final String ACTION_PUSH_PREFERENCES_FOLLOWER_NEW = "push_preferences_follower_new";
    public static final String ACTION_PUSH_PREFERENCES_ANNOUNCEMENT = "push_preferences_announcement";

    /**
     * These values extend SCREEN_LINKED_ACCOUNTS's "linked_accounts". SCREEN_LINK_EMAIL's
     * "link_email" uses the words in the reverse order of the "email_link" ending here.
     */
    public static final String ACTION_LINKED_ACCOUNTS_FACEBOOK_LINK= "linked_accounts_facebook_link";
    public static final String ACTION_LINKED_ACCOUNTS_EMAIL_LINK= "linked_accounts_email_link";
    public static final String ACTION_LINKED_ACCOUNTS_EMAIL_CHANGE_PASSWORD = "linked_accounts_email_change_password";


    public static final String ACTION_FRIENDS_SHARE = "friends_share";
    public static final String ACTION_SHARE_APP = "share_app";

    /**
     * "profile_settings" is the prefix of the ACTION_SETTINGS_ values below, apart from
     * ACTION_SETTINGS_STORE, whose value is "settings_store". A prefix match on "profile_settings"
     * therefore misses that one.
     */
    public static final String ACTION_PROFILE_SETTINGS = "profile_settings";
    public static final String ACTION_SETTINGS_LOGOUT = "profile_settings_logout";
    public static final String ACTION_SETTINGS_PROFILE_EDIT = "profile_settings_profile_edit";
    public static final String ACTION_SETTINGS_LINKED_ACCOUNTS = "profile_settings_linked_accounts";
    public static final String ACTION_SETTINGS_NOTIFICATIONS = "profile_settings_notifications";
    public static final String ACTION_SETTINGS_REPORT_PROBLEM = "profile_settings_report_problem";
    public static final String ACTION_SETTINGS_STORE = "settings_store";
    public static final String ACTION_SETTINGS_INFLUENCER = "profile_settings_influencer";

    /**
     * "profile_info" is also the value of SCREEN_PROFILE_INFO, and ACTION_PROFILE_INFO_WEBSITE
     * extends it with "_website".
     */
    public static final String ACTION_PROFILE_INFO = "profile_info";
    public static final String ACTION_PROFILE_INFO_WEBSITE = "profile_info_website";

    // Action : Place info
    public static final String ACTION_PLACE_INFO_BUTTON_EDITION = "place_info_button_edition";
    public static final String ACTION_PLACE_INFO_FIELD_EDITION = "place_info_field_edition";

    // Screen : navigation
    public static final String SCREEN_NAVIGATION = "navigation";
    /**
     * These screen values are the section names used in the ACTION_SECTION_ values.
     * SCREEN_NAVIGATION's "navigation" is CATEGORY_NAVIGATION's value in lowercase.
     */
    public static final String SCREEN_HOME = "home";
    public static final String SCREEN_FRIENDS = "friends";
    public static final String SCREEN_NOTIFICATION_CENTER = "notification_center";
    public static final String SCREEN_PROFILE = "profile";


    // Screen : tutorials
    public static final String SCREEN_INTRO = "intro";

    // Screen : editing memory
    public static final String SCREEN_POLAROID = "polaroid";
    /**
     * The value starts with "send_", so it is not extended by the "polaroid_edition_" action
     * values, and SCREEN_POLAROID's "polaroid" is not its prefix.
     */
    public static final String SCREEN_POLAROID_EDITION = "send_polaroid_edition";

    public static final String SCREEN_SEARCH = "search";
    public static final String SCREEN_SEARCH_CITY = "search_city";

    // Screen : User
    public static final String SCREEN_LOGIN = "login";
    /**
     * SCREEN_SIGNUP_CAMERA, SCREEN_SIGNUP_SHARE, SCREEN_SIGNUP_FRIEND_SUGGESTIONS and
     * SCREEN_SIGNUP_VALIDATION all extend this "signup" value.
     */
    public static final String SCREEN_SIGNUP = "signup";
    public static final String SCREEN_SIGNUP_CAMERA = "signup_camera";

    public static final String SCREEN_PROFILE_EDIT = "profile_edit";

    public static final String SCREEN_LINKED_ACCOUNTS = "linked_accounts";
    public static final String SCREEN_LINK_EMAIL = "link_email";

    public static final String SCREEN_PUSH_PREFERENCES = "push_preferences";

    // Screen : place
    public static final String SCREEN_CREATION = "creation";
    public static final String SCREEN_EDITION = "edition";
    /**
     * "place" is a prefix of SCREEN_PLACE_MAIN's and SCREEN_PLACE_INFO's values and of many action
     * values, so a prefix match on it catches far more than this screen.
     */
    public static final String SCREEN_PLACE = "place";
    public static final String SCREEN_PLACE_MAIN = "place_main";
    public static final String SCREEN_PLACE_INFO = "place_info";

    // Screen : rating
    public static final String SCREEN_RATING = "rating";

    // Screen : Categories
    public static final String SCREEN_CATEGORY = "category";

    public static final String SCREEN_FRIEND_SHARE_PLACE = "friend_share_place";

    /**
     * "memory" matches CATEGORY_MEMORY only when case is ignored.
     */
    public static final String SCREEN_MEMORY = "memory";
    /**
     * "likers" is the ending of each *_LIKERS action value, for example "profile_memory_likers".
     */
    public static final String SCREEN_LIKERS = "likers";

    public static final String SCREEN_FRIENDS_LIST = "friends_list";
    public static final String SCREEN_FRIENDS_FINDING_SEARCH = "friends_finding_search";

    // Screen : Notification
    public static final String SCREEN_NOTIFICATION_MEMORY_LIKE = "notification_memory_like";
    public static final String SCREEN_NOTIFICATION_ANNOUNCEMENT = "notification_announcement";

    public static final String SCREEN_PROFILE_INFO = "profile_info";
    public static final String SCREEN_SETTINGS = "settings";

    // Screen : Creation steps.
    public static final String SCREEN_CREATION_CITY = "creation_city";
    /**
     * This is the only value in the group without the "creation_" prefix.
     */
    public static final String SCREEN_CITY_SEARCH = "city_search";
    public static final String SCREEN_CREATION_NAME = "creation_name";
    public static final String SCREEN_CREATION_CATEGORY = "creation_category";
    public static final String SCREEN_CREATION_FINISH = "creation_finish";

    /**
     * Its value, "creation_search", starts with "creation_", so a prefix match on "creation_"
     * picks it up along with the creation-step screens above.
     */
    public static final String SCREEN_CATEGORY_SEARCH = "creation_search";
    public static final String SCREEN_SIGNUP_SHARE = "signup_share";
    public static final String SCREEN_FOLLOWERS = "followers";
    public static final String SCREEN_USER_SEARCH = "user_search";
    public static final String SCREEN_SIGNUP_FRIEND_SUGGESTIONS = "signup_friend_suggestions";
    /**
     * "search_filter" begins with SCREEN_SEARCH's "search", as does SCREEN_SEARCH_CITY's
     * "search_city".
     */
    public static final String SCREEN_SEARCH_FILTER = "search_filter";


    // Label : geolocation
    public static final String LABEL_GEO_ON = "geo_on";
    /**
     * The geolocation labels are separate strings from LABEL_ON and LABEL_OFF below, so "geo_on"
     * is not equal to "on".
     */
    public static final String LABEL_GEO_OFF = "geo_off";

    // Label : visibility
    public static final String LABEL_PUBLIC = "public";
    /**
     * The visibility labels form a pair. Nothing in this class limits which other fields they are
     * passed with.
     */
    public static final String LABEL_PRIVATE = "private";

    /**
     * "on" and "off" are the endings of LABEL_GEO_ON and LABEL_GEO_OFF, so a suffix match on them
     * catches the geolocation labels too.
     */
    public static final String LABEL_ON = "on";
    public static final String LABEL_OFF = "off";

    // Label : picture source
    public static final String LABEL_GALLERY = "gallery";
    /**
     * The picture-source labels pair "gallery" with "camera". "camera" is also the ending of
     * SCREEN_SIGNUP_CAMERA's "signup_camera".
     */
    public static final String LABEL_CAMERA = "camera";

    // Label : rating
    public static final String LABEL_PLAYSTORE= "playstore";

    /**
     * Although declared after the labels, this is a screen name, and it extends "signup" like the
     * other signup screens.
     */
    public static final String SCREEN_SIGNUP_VALIDATION = "signup_validation";
}
