/*
 * Collects the app's shared constants in a single class with no instances and no state of its own,
 * plus one static URL helper. The constants are timing periods in milliseconds, view-type and
 * item-type ints, activity request and result codes, Intent and Bundle key strings, SQL selection
 * strings, paging limits and validation regexes. Most fields are static final with constant
 * initializers, so Java copies their values into every class that reads them, and changing one
 * means recompiling those callers. LIMIT_RECENT_CITY, VERSION_RELEASE and VERSION_DEBUG are not
 * final, so they are read at runtime and can be reassigned. getUrlRetrofit relies on IMAGE_RETRO
 * as its split pattern.
 */
package ch.cyviren.cyviren.utils;

public class C {

    public static final long MULTIPLIER_OF_LOC_RECHECK = 4;
    /**
     * 60 × 1000 = 60,000 ms. FASTEST_INTERVAL_BETWEEEN_LOC_RECKECK is 30,000 ms, so the fastest
     * allowed interval is half the regular one.
     */
    public static final long TIME_BETWEEN_LOC_RECHECK = 60 * 1000;              // every minute
    public static final long FASTEST_INTERVAL_BETWEEEN_LOC_RECKECK = 30000;     // Fastest allowed interval
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000. This is the same value as DAY_MILLIS below, but held here
     * as a long.
     */
    public static final long TIME_BETWEEN_GEOCODE_RECHECK = 86400000;           // Once a day
    /**
     * 500,000 ms is 8 minutes 20 seconds, a little over eight times the one-minute location
     * recheck above.
     */
    public static final long TIME_BETWEEN_GPS_RECHECK =  500000;                // 500s
    public static final String NO_LOC_NAME = "Not geolocalized";
    public static final String NO_LOC = "No location";

    /**
     * View-type ids for one list. All four are negative and distinct, but EMPTY is -3 and FILTER
     * is -4, so the values do not follow declaration order.
     */
    public static final int TYPE_CAT_LOADING = -1;                              // Recycler view constants
    public static final int TYPE_CAT_ITEM = -2;
    public static final int TYPE_CAT_FILTER = -4;
    public static final int TYPE_CAT_EMPTY = -3;

    public static final String FILTER_CATEGORY = "filter_category";
    public static final String FILTER_PRIVACY = "filter_privacy";
    /**
     * These two filter values equal PRIVACY_FRIENDS and PRIVACY_ME below ("friends" and "myself"),
     * so a value stored through one pair compares equal to the other.
     */
    public static final String FILTER_FRIEND_PLACES = "friends";
    public static final String FILTER_MY_PLACES = "myself";

    /**
     * The local failure kinds are negative, so they cannot collide with real HTTP status codes,
     * which are positive. 401 is the HTTP status value itself.
     */
    public static final int ERROR_SERVER_UNKNOWN = -1;                          // response
    public static final int ERROR_SERVER_NO_NETWORK = -2;
    public static final int ERROR_SERVER_CO_TIMEOUT = -3;
    public static final int ERROR_LOCAL = -4;
    public static final int ERROR_SERVER_UNAUTHORIZED = 401;

    //Email / Facebook / instagram / twitter / phone 
    public static final String EMAIL_STRING = "email_string";
    /**
     * Social network ids 0 to 2. TYPE_IDENTITY_FACEBOOK below is also 0, so an int alone does not
     * tell which group it came from.
     */
    public static final int FACEBOOK = 0;
    public static final int TWITTER = 1;
    public static final int INSTAGRAM = 2;

    public static final int STATE_NEARBY = 0;
    public static final int STATE_WORLDWIDE = 1;
    public static final int STATE_CITY = 2;

    /**
     * getUrlRetrofit uses this as its split pattern. String.split treats it as a regex, but it
     * contains no regex metacharacters, so it matches literally.
     */
    public static final String IMAGE_RETRO = "https://";

    //region Activity RequestCodes
    public static final int RESULT_CANCELED = 3;
    public static final int DETECTION_TIME = 1;
    public static final int DETECTION_PAUSE = 10;
    public static final int SCRUTATION_ITERATION = 1;

    public static final int PLACE_CHANGES = 1;
    /**
     * RESULT_OK is 2 and RESULT_CANCELED is 3, unlike Android's Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0). A result code compared against one set will not match the other.
     * PLACE_CHANGES shares the value 1 with DETECTION_TIME and SCRUTATION_ITERATION.
     */
    public static final int RESULT_OK = 2;
    public static final int RESULT_UPDATE_SELECTED_PLACE = 4;
    public static final int RESULT_UPDATE_NOTES = 123;
    public static final int REQUEST_FINISH_ACTIVITY = 124;
    public static final int RESULT_UPDATE_INFO = 125;
    public static final int TAKE_PICTURE = 115;
    public static final int TAKE_PICTURE_GALLERY = 116;
    public static final int RESULT_DATA_CHANGES = 1234;

    /**
     * Each code from 561 to 575 appears exactly once in this block, so a result handler can switch
     * on them without ambiguity. The codes above it sit apart at 115, 116, 123, 124, 125 and 1234.
     */
    public static final int RESULT_LOC_SETTINGS_RESULT = 572;
    public static final int RESULT_LOC_SETTINGS_GPS_RESULT = 575;
    public static final int RESULT_UPDATE_LINKED_ACCOUNT = 573;
    public static final int RESULT_UPDATE_SOCIAL = 567;
    public static final int RESULT_UPDATE_MAP = 566;
    public static final int RESULT_UPDATE_CITY = 565;
    public static final int RESULT_UPDATE_VIEW = 564;
    public static final int RESULT_UPDATE_FRIEND_INV = 563;
    public static final int RESULT_MEMORIZE_PLACE = 562;
    public static final int RESULT_DELETE_PLACE = 561;
    public static final int RESULT_UPDATE_CATEGORY = 569;
    public static final int RESULT_UPDATE_COUNTRY = 568;
    public static final int RESULT_UPDATE_TIME_SLOTS = 570;
    public static final int RESULT_UPDATE_FRIEND_SUGG = 571;
    public static final int RESULT_UPDATE_FILTER = 574;


    public static final int TYPE_PREFERENCES = 0;
    public static final String BOOL_FRIENDS_ONLY = "BOOL_FRIENDS_ONLY";


    public static final float OPACITY_VALUE = 0.85f;

    public static final String PACKAGE_NAME = "ch.cyviren.cyviren";
    public static final String PLACE_ID = "place_id";
    public static final String PLACE_NAME = "place_name";
    public static final String EDIT_CURRENT_PLACE = "edit_current_place";
    public static final String COMING_FROM_WICARDLISTFRAGMENT = "coming_From_wicardlistfragment";
    public static final String HOME_FRAGMENT_FRIENDS = "home_fragment_friends";
    public static final String SKIP_PROFILE_PICTURE = "skip_profile_picture";
    public static final String CONNECT_USER_PROFILE_ACCCOUNT = "CONNECT_USER_PROFILE_ACCOUNT";

    /**
     * These are ints: 24 days is 2,073,600,000, which still fits, but 25 × DAY_MILLIS =
     * 2,160,000,000 exceeds Integer.MAX_VALUE (2,147,483,647) and wraps negative unless it is
     * widened to long first.
     */
    public static final int DAY_MILLIS = 86400000;
    public static final int HOUR_MILLIS = 3600000;
    public static final int MINUTE_MILLIS = 60000;
    public static final int SECOND_MILLIS = 1000;
    /**
     * Both prefixes end in "id=", so appending a package name such as PACKAGE_NAME directly gives
     * a complete store address.
     */
    public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=";
    public static final String GOOGLE_PLAY_MARKET = "market://details?id=";

    public static final String CREDENTIAL_TYPE_EMAIL = "email";
    public static final String CREDENTIAL_TYPE_FACEBOOK = "facebook";

    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";


    public static final String TYPE_REQUEST_ID = "TYPE_REQUEST_ID";
    /**
     * The stored key text is "notificatin_id". Any sender and receiver must both use this
     * constant, because retyping the key by hand would not match.
     */
    public static final String NOTIFICATION_ID = "notificatin_id";
    public static final String NOTIFICATION_MEMORIZE_CYVIREN = "notification_memorize_cyviren";
    public static final String NOTIFICATION_DECLINE_CYVIREN = "notification_decline_cyviren";

    public static final String NOTIFICATION_ACCEPT_FRIENDSHIP = "notification_accept_friendship";
    public static final String NOTIFICATION_DECLINE_FRIENDSHIP = "notification_decline_friendship";
    public static final String QUERY_START_TYPE = "query_start_type";
    public static final String NOTIFICATION_DELAY_TIME = "notification_delay_time";
    public static final String SEARCH_MODE_PLACE_PICKER = "search_mode_place_picker";
    /**
     * The key text is "attach_facebook_identitiy", so the same rule applies: always read and write
     * the key through this constant.
     */
    public static final String ATTACH_FACEBOOK_IDENTITY = "attach_facebook_identitiy";

    public static final String NO_CYVIREN_AVAILABLE = "no_cyviren_available";
    public static final String GET_CYVIREN = "get_cyviren_infos";


    public static final int AROUND_TRENDY = 0;
    public static final int AROUND_BEACON = 1;
    public static final int AROUND_LOC = 2;
    public static final int BEACON_LIST_SIZE_MAX = 100;

    public static final String TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String PLACE_MAIN_COLOR = "place_main_color";

    public static final float MAX_VALUE = 144.0f;
    public static final int SEARCH_DELAY = 500;
    public static final int RATE_DELAY = 500;

    public static final int RATE_INSTALL_DATE = 10;
    public static final int RATE_EVENTS_TIMES = 10;
    /**
     * Because this is a compile-time constant false, javac drops any code guarded by if
     * (RATE_IS_DEBUG), and the value is fixed into callers when they are compiled.
     */
    public static final boolean RATE_IS_DEBUG = false;

    public static final String PLACE_IS_ENABLED = "PLACE_IS_ENABLED";

    /**
     * Same string "user_id" as USER_ID below, so both names address the same key in any map or
     * Bundle.
     */
    public static final String CRASHLYTICS_USER_ID = "user_id";

    public static final String BROKEN_URL = "no_picture";

    public static final String CYVIREN = "Cyviren";
    public static final String PLACE_BASE = "place_base";


    public static final String SOCIAL_NAME = "social_name";
    public static final String SOCIAL_ID = "social_id";
    public static final String SOCIAL_TYPE = "social_type";
    public static final String EVENT_NAME = "event_name";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_MODEL = "event_model";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String CAMERA_URI = "camera_uri";
    public static final String PICTURE_GALLERY = "picture_gallery";
    public static final String PICTURE_GALLERY_OFFLINE = "picture_gallery_offline";
    public static final String PLACE_ACTIVITY_TYPE = "place_activity_type";
    public static final String PICTURE_OBJECT = "picture_object";
    public static final String RECOMMENDATION = "recommendation_object";
    public static final String UPDATE_VIEW = "update_view";

    public static final String USER_ID = "user_id";
    public static final String LOCATION = "location";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String PLACE_CREATION_TYPES_LIST = "place_creation_list";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String QUERY_PLACE_NAME = "query_place_name";
    public static final String CATEGORY_MODEL = "CATEGORY_MODEL";
    //Pictures related
    public static final String PROFILE_PICTURE = "profile_picture_change";
    public static final String POLAROID_TYPE = "POLAROID_TYPE";
    public static final String POlAROID_TYPE_PROFILE_REGISTRATION = "POlAROID_TYPE_PROFILE_REGISTRATION";
    public static final String POlAROID_TYPE_PROFILE = "POlAROID_TYPE_PROFILE";
    public static final String POlAROID_TYPE_NOTE = "POlAROID_TYPE_NOTE";
    public static final String COVER_LIST = "cover_list";
    public static final String CATEGORIES_LIST = "categories_list";
    public static final String COUNTRY_LIST = "country_list";
    public static final String TIME_SLOTS_LIST = "time_slots_list";
    public static final String PLACE_CREATION_INFORMATIONS = "place_creation_informations";
    public static final String SEND_NOTE_STATUS_BAR_COLOR = "send_note_status_bar_color";
    public static final String SEND_NOTE_UPDATE_NOTES = "update_notes";

    public static final String DATE_FORMAT = "date_format";
    public static final String SEND_NOTE_IMAGE_URI = "send_note_image_uri";
    public static final String SEND_NOTE_IMAGE_CONTENT = "send_note_image_content";
    public static final String SEND_NOTE_IMAGE_RATIO = "SEND_NOTE_IMAGE_RATIO";
    public static final String DATE = "date";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    public static final String FRIEND_MODEL = "friend_model";
    public static final String TITLE_ALL_ITEMS = "title_all_items";
    public static final String TITLE_RECOMMENDATION_LIST = "title_recommendation_list";


    //Tags for Privacy / Friend / Public / Requested
    public static final String PRIVACY_PUBLIC = "public";
    public static final String PRIVACY_FRIENDS = "friends";
    public static final String PRIVACY_ME = "myself";
    public static final String IS_PUBLIC = "is_public";
    public static final String IS_REQUESTED = "is_requested";
    public static final String TITLE_CATEGORY = "title_category";
    public static final String IS_FOLLOWED = "is_followed";
    public static final String TOOLBAR_TITLE_RES = "TOOLBAR_TITLE_RES";
    /**
     * FRIEND_MODEL_LIST has the same value "friend_model" as FRIEND_MODEL. If both are put into
     * one Bundle, the later put replaces the earlier one.
     */
    public static final String FRIEND_MODEL_LIST = "friend_model";

    public static final String TYPE_USER = "user_type";
    public static final String TYPE_PLACE = "Object_place";
    public static final String EVENT_ENTITY = "object_event";

    //Utils
    public static final String FOLDER_NAME = "Cyviren";
    public static final String TYPE_CONNECT_EMAIL = "TYPE_CONNECT_EMAIL";
    public static final String TYPE_CONNECT_FACEBOOK = "TYPE_CONNECT_FACEBOOK";
    public static final String PROFILE_IS_USER = "PROFILE_IS_USER";
    public static final String PROFILE_IS_FRIEND = "PROFILE_IS_FRIEND";
    public static final String REFERRER_USER_ID = "referrer_user_id";

    //Friend list item types
    public static final int TYPE_FRIEND_SUGGESTION = -1;
    /**
     * Friend list item types: -1 to -5 and 1 to 3 are distinct within this group. They overlap in
     * value with TYPE_CAT_* and TYPE_EMPTY-style ids elsewhere in this class, so a view-type check
     * only makes sense inside one adapter's set.
     */
    public static final int TYPE_FRIEND_REQUEST = -2;
    public static final int TYPE_FRIEND_LINK_ACCOUNT = -3;
    public static final int TYPE_FRIEND_LOADING_ITEM = -4;
    public static final int TYPE_FRIEND_REQUEST_ACCEPTED = -5;
    public static final int TYPE_NOT_FRIEND = 1;
    public static final int TYPE_FRIEND = 2;
    public static final int TYPE_EMPTY = 3;

    public static final int POSTION_PLAYLIST_MEMORIZED = 1;
    public static final int POSTION_PLAYLIST_RECOMMENDED = 2;

    /**
     * The four report codes are distinct. DUPLICATE is -1 and no code uses 2, so they are not a
     * contiguous range.
     */
    public static final int REPORT_INAPPROPRIATE = 0;
    public static final int REPORT_CLOSED = 1;
    public static final int REPORT_DUPLICATE = -1;
    public static final int REPORT_EDIT = 3;


    public static final String IDENTITY_FACEBOOK = "facebook";
    public static final String IDENTITY_EMAIL = "email";
    public static final int TYPE_IDENTITY_FACEBOOK = 0;
    public static final int TYPE_IDENTITY_MAIL = 1;


    public static final String GENDER_KEY_FEMALE = "female";
    public static final String GENDER_KEY_MALE = "male";


    /**
     * Three accepted schemes are defined. Each entity type then has a short and a long path
     * segment: u or users, e or events, p or places.
     */
    public static final String DEEP_LINK_SCHEME_CYVIREN = "cyviren";
    public static final String DEEP_LINK_SCHEME_HTTP = "http";
    public static final String DEEP_LINK_SCHEME_HTTPS = "https";

    public static final String DEEP_LINK_USER_URL = "u";
    public static final String DEEP_LINK_USER_ALTERNATE = "users";

    public static final String DEEP_LINK_EVENT_URL = "e";
    public static final String DEEP_LINK_EVENT_ALTERNATE = "events";

    public static final String DEEP_LINK_PLACE_URL = "p";
    public static final String DEEP_LINK_PLACE_ALTERNATE = "places";

    public static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";

    //DB query
    public static final String DB_TYPE_ID = "type_id = ?";
    /**
     * Each selection string holds one ? placeholder, so it must be paired with exactly one
     * selection argument, which SQLite binds in place of the ?.
     */
    public static final String DB_CITY_ID = "city_id = ?";
    public static final String DB_USER_ID = "user_id = ?";
    public static final String ARG_REVEAL_START_LOCATION = "arg_reveal_start_location";

    /**
     * Unlike the other limits this one is not final, so its value is read at runtime and any code
     * can reassign it.
     */
    public static int LIMIT_RECENT_CITY = 20;
    public static final int LIMIT_USER_POSTS = 10;
    public static final int LIMIT_CITIES = 20;
    public static final int LIMIT_AROUND = 8;
    public static final int LIMIT_FEED = 15;
    public static final int LIMIT_FOLLOWERS = 20;
    public static final int LIMIT_SEARCH_ITEMS = 30;
    public static final int LIMIT_SEARCH_USERS = 30;
    public static final int LIMIT_CATEGORIES_PLACES = 15;
    public static final int LIMIT_SUGGESTIONS = 10;
    public static final int LIMIT_ACTIVITIES = 20;
    public static final int LIMIT_EVENT_LIKERS = 15;
    public static final int LIMIT_PLACE_SAVERS = 30;
    //Information type Views on Place
    public static final int CYVIREN_INFO_TYPE_ADDRESS = 1;
    /**
     * Info view types run from 1 to 14 with no repeats. CYVIREN_INFO_TYPE_END is 6, yet MAIL
     * through SOCIAL go up to 14, so END is not an upper bound for the group.
     */
    public static final int CYVIREN_INFO_TYPE_PHONE = 2;
    public static final int CYVIREN_INFO_TYPE_HOURS = 3;
    public static final int CYVIREN_INFO_TYPE_WIFI = 4;
    public static final int CYVIREN_INFO_TYPE_WEBSITE = 5;
    public static final int CYVIREN_INFO_TYPE_END = 6;
    public static final int CYVIREN_INFO_TYPE_MAIL = 7;
    public static final int CYVIREN_INFO_TYPE_DESC = 8;
    public static final int CYVIREN_INFO_TYPE_CATEGORY = 9;
    public static final int CYVIREN_INFO_TYPE_SOCIAL_FB = 10;
    public static final int CYVIREN_INFO_TYPE_SOCIAL_TW = 11;
    public static final int CYVIREN_INFO_TYPE_SOCIAL_IG = 12;
    public static final int CYVIREN_INFO_TYPE_SOCIAL_LINK = 13;
    public static final int CYVIREN_INFO_TYPE_SOCIAL = 14;
    //Formatters
    public static final String REGEX_WEBSITE_SPLIT = "^(https?:\\/\\/)?([^\\s\\/?#]+\\.?)+(\\/[^\\s]*)?$";
    public static final String REGEX_EMAIL = "^(([A-Za-z0-9]+_+)|([A-Za-z0-9]+\\-+)|([A-Za-z0-9]+\\.+)|([A-Za-z0-9]+\\++))*[A-Za-z0-9]+@((\\w+\\-+)|(\\w+\\.))*\\w{1,63}\\.[a-zA-Z]{2,6}$";
    /**
     * This pattern has no anchors. String.matches requires the whole input to be 2 to 64 allowed
     * characters, while Matcher.find would accept any 2-character run inside longer text. Java's
     * \w here is only [A-Za-z0-9_] unless UNICODE_CHARACTER_CLASS is set, which is why the
     * accented letters are listed explicitly and why digits and underscore also pass.
     */
    public static final String REGEX_NAME = "[\\w àáâäãåąčćęèéêëėįìíîïłńòóôöõøùúûüųūÿýżźñçčšžÀÁÂÄÃÅĄĆČĖĘÈÉÊËÌÍÎÏĮŁŃÒÓÔÖÕØÙÚÛÜŲŪŸÝŻŹÑßÇŒÆČŠŽ∂ð'-]{2,64}";
    /**
     * Same text as REGEX_WEBSITE_SPLIT above, so input accepted by one is accepted by the other.
     */
    public static final String REGEX_WEBSITE = "^(https?:\\/\\/)?([^\\s\\/?#]+\\.?)+(\\/[^\\s]*)?$";
    /**
     * Only lowercase ASCII letters, digits and underscore, 2 to 20 characters. "Bob" fails on the
     * capital letter, and "b" is too short.
     */
    public static final String REGEX_NICKNAME = "^[a-z0-9_]{2,20}$";

    //Place Fragment Feed Types
    public static final int FEED_TYPE_RECOMENDATION = 0;
    public static final int FEED_TYPE_PLACE_CREATED = 1;
    public static final int FEED_TYPE_PLACE_SAVED = 2;
    public static final int FEED_TYPE_FRIEND_SUGGESTIONS = 3;
    public static final int FEED_TYPE_TIP = 4;
    public static final int FEED_TYPE_PLACE_NOTE = 5;
    public static final int FEED_TYPE_EMPTY = 6;
    //Activity feed types
    public static final String ACTIVITY_TYPE_ANNOUNCEMENT = "announcement";
    public static final String ACTIVITY_TYPE_CONTACT_JOINED = "contact_joined";
    public static final String ACTIVITY_TYPE_FRIEND_ACCEPTANCE = "friend_acceptance";
    public static final String ACTIVITY_TYPE_FRIEND_MEMORIZATION = "friend_memorized";
    public static final String ACTIVITY_TYPE_FOLLOWER_NEW = "follower_new";
    public static final String ACTIVITY_TYPE_PLACE_POST = "place_post";
    public static final String ACTIVITY_TYPE_PLACE_RECOMMENDATION = "place_recommendation";
    public static final String ACTIVITY_TYPE_PLACE_MEM = "place_memorization";
    public static final String ACTIVITY_TYPE_PLACE_SHARE = "place_share";
    public static final String ACTIVITY_TYPE_PLACE_CREATION = "place_creation";
    public static final String ACTIVITY_TYPE_LIST_CREATION = "list_creation";
    public static final String ACTIVITY_TYPE_EVENT_LIKE = "event_like";
    public static final String ACTIVITY_TYPE_LIST_FOLLOW = "list_follow";
    public static final String TYPE_PLACE_INFO_MODEL = "TYPE_PLACE_INFO_MODEL";
    public static final String FONT_POST = "fonts/bradley-hand-bold.ttf";
    /**
     * VERSION_RELEASE and VERSION_DEBUG are not final, so readers get whatever value is current at
     * runtime rather than an inlined constant.
     */
    public static String VERSION_RELEASE = "Release";
    public static String VERSION_DEBUG = "Debug";

    // Returns the part of the url after the https:// scheme
    public static final String getUrlRetrofit(String url) {
        return url.split(IMAGE_RETRO)[1];
    }
}
