/*
 * Defines the app's analytics vocabulary as string constants. It holds keys that name event slots
 * and properties, the values for category and action slots, labels, event names, and a few plain
 * values such as yes, no, on, off, paused and active. There are no methods: callers read the
 * fields directly, and the field names exist only in source, so outside the app only the string
 * values are seen. Many fields in different groups hold the same string, so events built from them
 * cannot be told apart once sent, while editing one field never changes its twins. Four fields
 * hold a %s placeholder and must be formatted before use.
 */
package com.velvadex.android.analytics;

/**
 * The annotation only silences unused-member warnings for this class and has no effect at run
 * time. Every field is static final and set from a string literal, so each one is a compile-time
 * constant. The Java compiler copies that literal into every class that reads the field, so a
 * changed value reaches a calling class only after that class is recompiled too.
 */
@SuppressWarnings("unused")
public class AnalyticsKeys {

    // Common Keys
    public static final String CATEGORY = "category";
    /**
     * CATEGORY, ACTION and LABEL name the three slots of a category/action/label triple, and their
     * values are those same lowercase words. Most other fields either fill one of these slots or
     * name an extra property. Which slot a value lands in depends on how a caller passes it, not
     * on anything in the field itself.
     */
    public static final String ACTION = "action";
    public static final String LABEL = "label";

    /**
     * The field is named DISMISS but holds the past-tense "dismissed", and only that string is
     * sent, so any matching must use "dismissed". UPSELL_DISMISSED ("upsell_dismissed") and
     * PREMIUM_UPGRADE_DISMISSED hold different strings, so none of the three can stand in for
     * another.
     */
    public static final String DISMISS = "dismissed";

    // Common Values
    public static final String NO = "no";
    /**
     * YES holds the same "yes" as LABEL_YES further down, so the two fields are interchangeable at
     * run time; NO has no twin. ON/OFF and ENABLED/DISABLED hold other strings, even where they
     * express a similar two-way choice, so a comparison against "yes" never matches them.
     */
    public static final String YES = "yes";
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public static final String SAVED = "saved";
    public static final String VIEWED = "viewed";
    public static final String CUSTOM = "custom";
    public static final String OTHER = "other";

    // Categories
    @Deprecated
    public static final String ACTIVITY_FEED = "activity_feed";
    /**
     * ACTIVITY_FEED just above is deprecated, so each use of it draws a compiler warning. It holds
     * exactly the same "activity_feed" as CATEGORY_ACTIVITY_FEED two lines below, so moving a call
     * from the deprecated field to the CATEGORY_ one leaves the sent string unchanged. The
     * CATEGORY_ fields from here to the end-of-categories marker are category slot values.
     */
    public static final String CATEGORY_ACTIVITY_TRACKER = "activity_tracker";
    public static final String CATEGORY_ACTIONABLE_NOTIFICATION = "actionable_notification";
    public static final String CATEGORY_ACTIVITY_FEED = "activity_feed";
    public static final String CATEGORY_ACCOUNT = "account";
    /**
     * The CATEGORY_ATLAS_ fields keep the ATLAS word only in their Java names. Their values, such
     * as "cancel_jump_test" or "no_jumps_detected", carry no shared prefix, so the strings alone
     * do not group them. Two have same-valued twins later: CATEGORY_ATLAS_INTENSITY_NO_MVP matches
     * ATLAS_INTENSITY_NO_MVP ("intensity_no_mvp"), and CATEGORY_ATLAS_SETTINGS matches
     * ATLAS_SETTINGS ("atlas_settings").
     */
    public static final String CATEGORY_ATLAS_CANCEL_JUMP_TEST = "cancel_jump_test";
    public static final String CATEGORY_ATLAS_CONNECT = "atlas_connect";
    public static final String CATEGORY_ATLAS_FIRMWARE_FAILED = "firmware_update_failed";
    public static final String CATEGORY_ATLAS_INTENSITY_NO_MVP = "intensity_no_mvp";
    public static final String CATEGORY_ATLAS_JUMP_DETAILS = "jump_details";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CALCULATING = "jump_test_calculating";
    public static final String CATEGORY_ATLAS_JUMP_TEST_CAROUSEL = "jump_test_carousel";
    public static final String CATEGORY_ATLAS_JUMP_TEST_COUNTDOWN = "jump_test_countdown";
    public static final String CATEGORY_ATLAS_JUMP_TEST_IN_PROGRESS = "jump_test_in_progress";
    public static final String CATEGORY_ATLAS_JUMP_TEST_PAUSED = "jump_test_paused";
    public static final String CATEGORY_ATLAS_JUMP_TEST_RESULTS = "jump_test_results";
    public static final String CATEGORY_ATLAS_JUMP_TEST_START = "jump_test_start";
    public static final String CATEGORY_ATLAS_NO_JUMPS_DETECTED = "no_jumps_detected";
    public static final String CATEGORY_ATLAS_REDO_JUMPS = "redo_jumps";
    public static final String CATEGORY_ATLAS_SELF_REPORTED_MEASURES = "self_reported_measures";
    public static final String CATEGORY_ATLAS_SETTINGS = "atlas_settings";
    /**
     * CATEGORY_CHALLENGES holds "challenges", the same string as CHALLENGES in the workout group,
     * so the two are identical once sent. Likewise CATEGORY_GOAL holds the plural "goals", which
     * equals GOALS under the guided run keys.
     */
    public static final String CATEGORY_CHALLENGES = "challenges";
    public static final String CATEGORY_CONNECTED_GEAR_MODULE = "connected_gear_module";
    public static final String CATEGORY_CREATE_POST = "create_post";
    public static final String CATEGORY_FRIEND_CHALLENGES = "friend_challenges";
    public static final String CATEGORY_GOAL = "goals";
    public static final String CATEGORY_HELP = "help";
    public static final String CATEGORY_INTENSITY = "intensity";
    /**
     * Three fields hold "log_workout": this category, the LOG_WORKOUT action and
     * EVENT_LOG_WORKOUT. An event built with any of them carries the same text, so only the slot
     * it sits in shows which role was meant. Changing one of the three changes only that field,
     * and the other two keep the old string.
     */
    public static final String CATEGORY_LOG_WORKOUT = "log_workout";
    public static final String CATEGORY_MARKETING = "marketing";
    public static final String CATEGORY_MEDIA = "media";
    public static final String CATEGORY_NOTIFICATION_INBOX = "notification_inbox";
    public static final String CATEGORY_NUTRITION = "nutrition";
    public static final String CATEGORY_RATE_MY_WORKOUT = "rate_my_workout";
    public static final String CATEGORY_PRODUCT_CAROUSEL = "product_carousel";
    public static final String CATEGORY_PRODUCT_CAROUSEL_DETAILS = "product_carousel_details";
    /**
     * CATEGORY_RECORD_CAROUSEL holds "record_workout_carousel", a longer string than
     * CATEGORY_RECORD_WORKOUT's "record_workout". The shorter string is also held by
     * RECORD_WORKOUT and by UPSELL_ENTRY_POINT_RECORD_WORKOUT, so three fields produce it.
     */
    public static final String CATEGORY_RECORD_CAROUSEL = "record_workout_carousel";
    public static final String CATEGORY_RECORD_WORKOUT = "record_workout";
    /**
     * Each of the three recovery categories has a same-valued twin near the end.
     * RECOVERY_SHOE_PAIRED, RECOVERY_UPDATE_FIRMWARE and RECOVERY_UPSELL hold the same strings
     * without the CATEGORY_ prefix, so either field of a pair gives the same output.
     */
    public static final String CATEGORY_RECOVERY_SHOE_PAIRED = "recovery_shoe_paired";
    public static final String CATEGORY_RECOVERY_UPDATE_FIRMWARE = "recovery_update_firmware";
    public static final String CATEGORY_RECOVERY_UPSELL = "recovery_upsell";
    public static final String CATEGORY_RECOVERY_UPSELL_LEARN_MORE = "recovery_upsell_learn_more";
    /**
     * This category holds "settings_report_problem", identical to SETTINGS_REPORT_PROBLEM in the
     * settings group. The REPORT_A_PROBLEM action holds the different "report_a_problem", so only
     * the first two fields are interchangeable.
     */
    public static final String CATEGORY_REPORT_PROBLEM = "settings_report_problem";
    public static final String CATEGORY_ROUTE = "route";
    public static final String CATEGORY_SENSOR = "sensor";
    public static final String CATEGORY_SETTINGS_PRIVACY = "settings_privacy";
    public static final String CATEGORY_SOCIAL = "social";
    /**
     * CATEGORY_TRAINING_DASHBOARD and TRAINING_DASHBOARD share "training_dashboard", and
     * CATEGORY_TRAINING_PLANS and TRAINING_PLANS share "training_plans".
     * CATEGORY_TRAINING_MY_PLAN, in contrast, holds "my_training_my_plan" while TRAINING_MY_PLAN
     * holds "my_plans", so those two similarly named fields are not interchangeable.
     */
    public static final String CATEGORY_TRAINING_DASHBOARD = "training_dashboard";
    public static final String CATEGORY_TRAINING_MY_PLAN = "my_training_my_plan";
    public static final String CATEGORY_TRAINING_PLANS = "training_plans";
    public static final String CATEGORY_USER = "user";
    /**
     * The wear category is "android_wear", and the wear start and view actions near the end reuse
     * it as a prefix. The wear workout actions, such as ACTION_WEAR_STOP_WORKOUT ("stop_workout"),
     * share their strings with the record workout carousel actions. Only the category slot then
     * tells an event built from one apart from an event built from the other.
     */
    public static final String CATEGORY_WEAR = "android_wear";
    public static final String CATEGORY_WORKOUT = "workout";
    // End Categories

    // Actions
    public static final String ADD = "add";
    public static final String API = "api";
    public static final String BACK = "back";
    public static final String CONTINUE = "continue";
    public static final String CREATE = "create";
    /**
     * Neither delete value contains the word delete. "from_edit" and "from_list" name only where
     * the action started, so the delete meaning has to come from the category or action they are
     * sent with.
     */
    public static final String DELETE_FROM_EDIT = "from_edit";
    public static final String DELETE_FROM_LIST = "from_list";
    public static final String DISCONNECTED = "disconnected";
    public static final String EDIT_PHOTO = "edit_photo";
    public static final String EDIT_PHOTO_SAVED = "edit_photo_saved";
    /**
     * ENABLED and DISABLED form one two-value pair. ON and OFF under premium upsell form a
     * separate pair with different strings, so a check against "enabled" never matches a value
     * taken from ON.
     */
    public static final String ENABLED = "enabled";
    public static final String DISABLED = "disabled";
    public static final String ENTERED = "entered";
    public static final String FAVORITE = "favorite";
    public static final String FORGET_SHOE = "forget_shoe";
    public static final String FORGET_SHOE_CANCEL = "forget_shoe_cancel";
    public static final String FORGET_SHOE_CONFIRM = "forget_shoe_confirm";
    public static final String INVITE_FRIEND = "invite_friend";
    public static final String LIKE = "like";
    public static final String LOG_WORKOUT = "log_workout";
    public static final String NAV_TAPPED = "nav_tapped";
    public static final String NEW = "new";
    public static final String REMOVE = "remove";
    public static final String REPORT_A_PROBLEM = "report_a_problem";
    public static final String SAVE_EXISTING_WORKOUT = "save_existing_workout";
    public static final String TAP_AREA = "tap_area";
    public static final String UNLIKE = "unlike";
    /**
     * UPGRADE holds "upgrade", the same as ATLAS_UPGRADE under the second connect heading, so the
     * two fields produce one action string.
     */
    public static final String UPGRADE = "upgrade";

    // Engagement category actions
    public static final String EDIT_SHOE_SETTINGS = "edit_shoe_settings";

    // Deeplink Actions
    public static final String DEEPLINK_SOURCE_NOTIFICATION_INBOX = "notification_inbox";
    /**
     * DEEPLINK_SOURCE_NOTIFICATION_INBOX holds "notification_inbox", the same string as
     * CATEGORY_NOTIFICATION_INBOX. These two deeplink fields are values, while DEEPLINK_SOURCE in
     * the deep linking group is a separate key whose string is "deeplink_source".
     */
    public static final String DEEPLINK_SOURCE_PUSH_NOTIFICATION = "push_notification";

    // Content Columns
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String PARENT_ACTIVITY_TYPE = "parent_activity_type";
    public static final String ROOT_ACTIVITY_TYPE = "root_activity_type";
    public static final String SCREEN_NAME = "screen_name";
    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_STATE = "route_state";
    public static final String ROUTE_CITY = "route_city";
    public static final String ROUTE_COUNTRY = "route_country";
    public static final String ROUTE_DISTANCE = "route_distance";
    /**
     * Each route measure has two keys: a plain one and one ending in "_int". Distance has
     * "route_distance" and "route_distance_int", and elevation has "route_elevation_delta" and
     * "route_elevation_delta_int", so one measure can go out under two property names. In the Java
     * names ELEVATIONDELTA has no underscore, but the values do.
     */
    public static final String ROUTE_DISTANCE_INT = "route_distance_int";
    public static final String ROUTE_ELEVATIONDELTA = "route_elevation_delta";
    public static final String ROUTE_ELEVATIONDELTA_INT = "route_elevation_delta_int";
    public static final String USER_COUNTRY = "user_country";
    public static final String USER_REGION = "user_region"; // StateOrRegion
    public static final String USER_ID = "user_id";
    public static final String USER_INITIATED = "user_initiated";
    public static final String USER_CITY = "user_city";
    public static final String POSTAL_CODE = "postal_code";
    /**
     * The time zone is split into two keys, a name and an offset, next to the country, region,
     * city and postal code keys. A caller that needs both parts has to set both keys.
     */
    public static final String TIMEZONE_NAME = "timezone_name";
    public static final String TIMEZONE_OFFSET = "timezone_offset";

    // Registration info
    public static final String REGISTRATION_SITE = "registration_site";
    public static final String REGISTRATION_PLATFORM = "registration_platform";
    public static final String REGISTRATION_PROFILE_INFO = "registration_profile_info";
    /**
     * The registration info keys share the "registration_" prefix: site, platform, profile info
     * and date. REGISTRATION in the registration category is the bare "registration", a single
     * value rather than one of these keys.
     */
    public static final String REGISTRATION_DATE = "registration_date";

    // Category: NAV_TAPPED
    public static final String CREATE_STATUS_POST = "create_status_post";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String FEED = "feed";
    public static final String FRIENDS_FRIENDING = "friends_friending";
    public static final String FRIENDS_LIST = "friends_list";
    public static final String NAVIGATION_MENU = "navigation_menu";

    // Category: Training
    public static final String TRAINING = "training";

    // Category: Activity Feed
    public static final String ACTIVITY_FEED_REPORT_STORY = "feed_story_flagged";

    // Category: Media
    public static final String PROFILE = "profile";
    public static final String STORY_COMMENTS = "comments";
    public static final String STORY_LIKES = "likes";
    /**
     * STORY_AGE's value ends in "in_days", so a number sent under it is expected to be a count of
     * days. A count of hours or milliseconds would not match the unit the key names.
     * STORY_COMMENTS and STORY_LIKES drop the story prefix from their values ("comments",
     * "likes").
     */
    public static final String STORY_AGE = "story_age_in_days";
    public static final String STORY_SHARED = "story_shared";

    // Category: registration
    public static final String REGISTRATION = "registration";
    public static final String FACEBOOK = "facebook";
    public static final String SUBMITTED = "submitted";
    public static final String DECLINED = "declined";

    // Category User
    public static final String BIRTHDATE = "birthdate";
    public static final String GENDER = "gender";
    public static final String AGE = "age";
    /**
     * AGE and AGE_GROUP are separate keys, so an age and an age group can be sent side by side.
     * BIRTHDATE is a third key, and nothing in this class derives any one of them from the others.
     */
    public static final String AGE_GROUP = "age_group";
    public static final String EMAIL = "email";

    // Category: event video action
    public static final String VIEW_STORY = "view_story";

    // Category: Workout
    public static final String MY_CHALLENGES = "my_challenges";
    public static final String NEW_CHALLENGES = "new_challenges";
    public static final String BUY_GEAR = "buy_gear";
    public static final String CHALLENGES = "challenges";
    public static final String CREATE_CHALLENGE = "edit_challenge";
    /**
     * Unlike its neighbours, this value starts with capital letters ("Workout_Analysis").
     * String.equals is case-sensitive, so a comparison against it must use that exact casing.
     */
    public static final String WORKOUT_ANALYSIS = "Workout_Analysis";
    public static final String EDIT_ATLAS_DEVICE = "edit_atlas_device";
    public static final String CONNECT_ATLAS_DEVICE = "connect_atlas_device";
    public static final String GAIT_COACHING = "gait_coaching";
    public static final String LIVE_TRACKING = "live_tracking";
    public static final String LIVE_TRACKING_MAP = "live_tracking_map";
    public static final String LIVE_TRACKING_FRIENDS = "live_tracking_friends";
    public static final String RECORD_LIVE_TRACKING = "record_live_tracking";
    public static final String RECORD_WORKOUT = "record_workout";
    public static final String RECORD_FINISH = "record_finish";
    public static final String TRACK_WORKOUT = "track_workout";
    public static final String ROUTES = "routes";
    public static final String ROUTES_LIST = "routes_list";
    public static final String TRAINING_DASHBOARD = "training_dashboard";
    public static final String WORKOUTS = "workouts";
    /**
     * WORKOUTS_LIST holds "workouts_list", the same as TRAINING_WORKOUTS in the training plans
     * group, while WORKOUTS holds just "workouts". UPSELL_ENTRY_POINT_WORKOUT_LIST is the singular
     * "workout_list", a third, different string.
     */
    public static final String WORKOUTS_LIST = "workouts_list";

    // Category: profile
    public static final String ADD_SHOE_BRAND = "add_shoe_brand";
    public static final String ADD_SHOE_MODEL = "add_shoe_model";
    /**
     * Three fields hold "coaching": COACHING, WORKOUT_COACHING and UPSELL_ENTRY_POINT_COACHING.
     * The other COACHING_ keys here each add one word to it: frequency, target, type, voice or
     * tones.
     */
    public static final String COACHING = "coaching";
    public static final String COACHING_FREQUENCY = "coaching_frequency";
    public static final String COACHING_TARGET = "coaching_target";
    public static final String COACHING_TYPE = "coaching_type";
    public static final String COACHING_VOICE = "coaching_voice";
    public static final String COACHING_TONES = "coaching_tones";
    /**
     * CONNECTED_APPS_AND_DEVICES ("apps_and_devices") and APPS_AND_DEVICES ("apps_devices") differ
     * by the inner "and". Despite the near-identical names they are two distinct strings, so pick
     * between them by value, not by name.
     */
    public static final String CONNECTED_APPS_AND_DEVICES = "apps_and_devices";
    public static final String APPS_AND_DEVICES = "apps_devices";
    public static final String MANAGE_DATA_SOURCES = "manage_data_sources";
    /**
     * FATIGUE_INSIGHT shares "fatigue_insight" with JUMP_TEST_FATIGUE_INSIGHT under the fatigue
     * insight keys.
     */
    public static final String FATIGUE_INSIGHT = "fatigue_insight";
    public static final String FOOD_LOGGED = "food_logged";
    public static final String SELECT_SHOE_MODEL = "select_shoe_model";
    public static final String VIEW_FATIGUE_REPORT = "view_fatigue_report";
    public static final String USER_PROFILE_STATS_EDIT = "user_profile_stats_edit";

    // Marketing Category
    public static final String ACCEPTED = "accepted";
    public static final String ATLAS_LABEL = "ua_atlas";
    public static final String PRODUCT_SELECTED = "product_selected";

    // Category: User
    public static final String USER_HEIGHT = "user_height";
    public static final String USER_WEIGHT = "user_weight";
    /**
     * USER_HEIGHT, USER_WEIGHT and USER_BMI are three separate keys. Nothing in this class ties
     * the BMI value to the other two, so a caller sets each one on its own.
     */
    public static final String USER_BMI = "user_bmi";

    // Category: Workout Store
    public static final String SHOP_APP = "shop_app";
    public static final String WORKOUT_POST_DELETE = "workout_post_delete";
    public static final String FIND_BY_EMAIL = "find_me_by_email_address";

    // Category social
    public static final String FRIENDS = "friends";
    public static final String FRIENDS_ADD_CONTACTS = "friends_add_contacts";
    public static final String FRIENDS_ADD_FACEBOOK = "friends_add_facebook";
    public static final String FRIENDS_FIND_USERS = "friends_find_users";
    public static final String NUMBER_OF_FRIENDS_ADDED = "number_of_friends_added";
    public static final String FACEBOOK_CONNECTED = "facebook_connected";
    public static final String FACEBOOK_FRIENDS_LIST_PERMISSION = "facebook_friends_list_permission";
    public static final String FACEBOOK_LOGIN_PERMISSION = "facebook_login_permission";
    public static final String FACEBOOK_PERMISSION_REQUESTED = "facebook_permission_requested";
    public static final String FACEBOOK_SHARING_PERMISSION = "facebook_sharing_permission";
    public static final String SOCIAL_AUTOPOST_FACEBOOK = "social_autopost_facebook";

    // Category: status post
    public static final String STATUS_POST = "status_post_create";
    public static final String STATUS_POST_CANCEL = "status_post_cancel";
    public static final String STATUS_POST_SELECT_PRIVACY = "status_post_select_privacy";
    public static final String STATUS_POST_EDIT_PRIVACY = "status_post_edit_privacy";
    public static final String STATUS_POST_TOGGLE_FACEBOOK = "status_post_toggle_facebook";
    public static final String STATUS_POST_DELETE = "status_post_delete";
    public static final String STATUS_POST_OPTIONS = "select_post_options";
    public static final String STATUS_POST_SUBMIT = "status_post_submit";
    /**
     * POST_IMAGE_LABEL and POST_TEXT_LABEL are two label values, "with_photo" and "text_only",
     * that split status posts by whether an image is attached. The field names say IMAGE and TEXT,
     * while the values say photo and only.
     */
    public static final String POST_IMAGE_LABEL = "with_photo";
    public static final String POST_TEXT_LABEL = "text_only";
    public static final String WORKOUT_POST_OPTIONS = "workout_post_options";
    public static final String SYNC_AUTO_START_RUNS = "sync_auto_start_runs";
    public static final String TOGGLE_AUTO_START = "toggle_auto_start";

    // Category: Record Finish
    public static final String SHARE_WORKOUT = "share_workout";
    public static final String ACTION_UA_SYNC = "ua_sync";
    /**
     * RECORD_FINISH_CAMERA_TAP holds "camera_tapped", not the "camera_icon_tapped" of
     * ACTION_CAMERA_TAPPED further down, so the two camera taps send different strings.
     */
    public static final String RECORD_FINISH_CAMERA_TAP = "camera_tapped";

    // Category: Training Plans
    public static final String TRAINING_PLANS = "training_plans";
    /**
     * These two values page by month, as "next_month" and "previous_month". The intensity and
     * weekly summary blocks page by week and each hold "next_week" and "previous_week", so those
     * four week fields come down to two strings.
     */
    public static final String TRAINING_NEXT_MONTH = "next_month";
    public static final String TRAINING_PREVIOUS_MONTH = "previous_month";
    public static final String TRAINING_MY_PLAN = "my_plans";
    public static final String TRAINING_WORKOUTS = "workouts_list";
    public static final String COURSE_DETAILS = "course_details";

    // Category: nutrition
    public static final String NUTRITION = "nutrition";

    // region Category: Help
    public static final String HELP = "help";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String CONTACT_SUPPORT_TAPPED = "contact_support_tapped";

    // Category:  Upsell
    public static final String UPSELL_LEARN_MORE = "learn_more";
    public static final String UPSELL_DISMISSED = "upsell_dismissed";
    /**
     * Each UPSELL_ENTRY_POINT_ value names where an upsell was reached, with no shared prefix.
     * Several therefore equal other fields: _NAV_MENU matches NAVIGATION_MENU ("navigation_menu"),
     * _LIVE_TRACKING matches LIVE_TRACKING, _RECORD_WORKOUT matches RECORD_WORKOUT, and _COACHING
     * matches COACHING.
     */
    public static final String UPSELL_ENTRY_POINT_NAV_MENU = "navigation_menu";
    public static final String UPSELL_ENTRY_POINT_LIVE_TRACKING = "live_tracking";
    public static final String UPSELL_ENTRY_POINT_RECORD_WORKOUT = "record_workout";
    public static final String UPSELL_ENTRY_POINT_WEATHER_DETAILS = "weather_details";
    /**
     * The fixed-distance plan entry points put the distance in the value itself:
     * "training_plan_5k", "training_plan_10k", "training_plan_half" and "training_plan_marathon".
     */
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_5K = "training_plan_5k";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_10K = "training_plan_10k";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_HALF = "training_plan_half";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_MARATHON = "training_plan_marathon";
    public static final String UPSELL_ENTRY_POINT_TRAINING_PLAN_CUSTOM = "trianing_plan_custom";
    public static final String UPSELL_ENTRY_POINT_WORKOUT_LIST = "workout_list";
    public static final String UPSELL_ENTRY_POINT_ROUTE_GENIUS = "route_genius";
    public static final String UPSELL_ENTRY_POINT_INTERSTITIAL_AT_LAUNCH = "interstitial_at_launch";
    public static final String UPSELL_ENTRY_POINT_PURCHASE_ROUTER = "purchase_router";
    public static final String UPSELL_ENTRY_POINT_INTENSITY_MODULE = "intensity_module";
    public static final String UPSELL_ENTRY_POINT_RIDE_POWER = "ride_power";
    public static final String UPSELL_ENTRY_POINT_RIDE_CADENCE = "ride_cadence";
    public static final String UPSELL_ENTRY_POINT_SPILTS_SETTING = "workout_details_split_settings";
    public static final String UPSELL_ENTRY_POINT_HR_ZONE_SETTINGS = "hr_zone_settings";
    public static final String UPSELL_ENTRY_POINT_HR_ZONE_CHART = "hr_zone_chart";
    public static final String UPSELL_ENTRY_POINT_COURSE_LEADERBOARD_FILTER = "course_leaderboard_filter";
    public static final String UPSELL_ENTRY_POINT_COACHING = "coaching";
    public static final String UPSELL_ENTRY_POINT_MVP_ROUTER = "mvp_router";
    // endregion

    // Events
    public static final String EVENT_FRIEND_REQUEST = "friend_request";
    public static final String EVENT_INIT_CD = "init_cd_event";
    public static final String EVENT_INIT_CM = "init_cm_event";
    public static final String EVENT_LOG_WORKOUT = "log_workout";
    /**
     * The EVENT_ fields in this block are event names. EVENT_FRIEND_REQUEST holds
     * "friend_request", the same as FRIEND_REQUEST under the actionable notification keys, and
     * EVENT_LOG_WORKOUT is one of the three "log_workout" fields.
     */
    public static final String EVENT_NOTIFICATION_ACTION = "notification_action_event";
    public static final String EVENT_NOTIFICATION_SCREEN = "notification_screen";
    public static final String EVENT_REGISTRATION_SUCCESS = "registration_success";
    public static final String EVENT_SOCIAL_ADD_FRIENDS = "social_add_friends";
    public static final String EVENT_ROUTE_CREATED = "route_created";
    public static final String EVENT_ACTIVITY_TRACKER_DATA_LOADED_CD = "activity_tracker_data_loaded_cd";
    public static final String EVENT_SENSOR_CONNECTED = "sensor_connected";
    public static final String EVENT_CHALLENGE_SIGNUP = "challenge_signup";
    public static final String EVENT_NUTRITION_LOGGED = "nutrition_logged";

    /**
     * SCREEN_VIEWED ("screen_viewed") is a different string from VIEWED ("viewed") among the
     * common values and from each prefixed *_VIEWED field.
     */
    public static final String SCREEN_VIEWED = "screen_viewed";

    // Category: Workout
    public static final String WORKOUT_ACTIVITY_MAINTYPE = "workout_activity_main_type";
    public static final String WORKOUT_ACTIVITY_SUB_TYPE = "workout_activity_sub_type";
    /**
     * WORKOUT_ACTIVITY_MAINTYPE and WORKOUT_ACTIVITY_SUB_TYPE are singular keys, while
     * WORKOUT_ACTIVITY_TYPES is plural. The Java name MAINTYPE has no underscore, but its value
     * does ("workout_activity_main_type").
     */
    public static final String WORKOUT_ACTIVITY_TYPES = "workout_activity_types";
    public static final String WORKOUT_CUSTOM_NAME = "workout_custom_name";
    public static final String WORKOUT_CADENCE = "workout_cadence";
    public static final String WORKOUT_POWER = "workout_power";
    public static final String WORKOUT_MAX_POWER = "workout_max_power";
    public static final String WORKOUT_SPEED = "workout_speed";
    public static final String WORKOUT_PACE = "workout_pace";
    public static final String WORKOUT_MAX_PACE = "workout_max_pace";
    public static final String WORKOUT_HEART_RATE = "workout_heart_rate";
    /**
     * The duration, distance and energy keys name no unit in their strings, unlike STORY_AGE. The
     * unit of any number sent under them is set entirely by the caller.
     */
    public static final String WORKOUT_DURATION = "workout_duration";
    public static final String WORKOUT_DISTANCE = "workout_distance";
    public static final String WORKOUT_ENERGY_BURNED = "workout_energy_burned";
    public static final String WORKOUT_TORQUE = "workout_torque";
    public static final String WORKOUT_COMPLETED = "workout_completed";
    public static final String WORKOUT_DELETE = "workout_deleted";
    /**
     * WORKOUT_SAVE ("save_workout") and WORKOUT_SAVED ("workout_saved") differ in word order and
     * tense. The first equals ACTION_WEAR_SAVE_WORKOUT, and the second has no twin. WORKOUT_DELETE
     * likewise holds the past-tense "workout_deleted".
     */
    public static final String WORKOUT_SAVE = "save_workout";
    public static final String WORKOUT_SAVED = "workout_saved";
    /**
     * These are bare state words, "paused" and "active". They are separate strings from the
     * WORKOUT_PAUSED event value "workout_paused" and from "workout_started".
     */
    public static final String WORKOUT_STATE_PAUSED = "paused";
    public static final String WORKOUT_STATE_ACTIVE = "active";
    public static final String WORKOUT_FINISHED = "workout_finished";
    public static final String WORKOUT_DISCARDED = "workout_discarded";
    public static final String WORKOUT_PAUSED = "workout_paused";
    public static final String WORKOUT_STARTED = "workout_started";
    public static final String WORKOUT_WITH_ROUTE = "workout_with_route";
    public static final String WORKOUT_GUIDE_SCREEN = "workout_guide";
    public static final String WORKOUT_SHARE_NETWORKS = "workout_share_networks";
    public static final String COMMENT = "comment";
    public static final String PHOTOS_TAKEN = "photos_taken";
    public static final String WORKOUTS_SAVED = "workouts_saved";
    public static final String ATTEMPT_RESULT = "attempt_result";
    public static final String TIME_DIFFERENCE = "time_difference";
    public static final String HERO_IMAGE_CHANGED = "hero_image_changed";
    public static final String HERO_IMAGE_TAPPED = "hero_image_tapped";
    public static final String PHOTOS_ATTACHED = "photos_attached";
    public static final String WORKOUT_TRIM = "workout_trim";
    public static final String PHOTO_VIEWER = "photo_viewer";
    public static final String PHOTO_VIEWER_DISMISSED = "photo_viewer_dismissed";
    public static final String PHOTOS = "photos";
    public static final String PHOTO_LIMIT_REACHED = "photo_limit_reached";
    public static final String PHOTO_SWIPED = "photo_swiped";
    public static final String PHOTO_COMMENTED = "photo_commented";
    public static final String PHOTO_DELETED = "photo_deleted";
    public static final String PHOTO_LIKED = "photo_liked";

    public static final String WORKOUT_COMPASS = "workout_compass";
    public static final String WORKOUT_COACHING = "coaching";
    public static final String STRIDE_INFO_TAPPED = "stride_length_info_tapped";
    public static final String VOICE_FEEDBACK = "voice_feedback";
    /**
     * Three voice feedback values contain a slash: average, current and split, each ending
     * "pace/speed". The slash is part of the literal, so any match on these keys must include it
     * exactly. VOICE_FEEDBACK itself is "voice_feedback", shared with
     * RECORD_WORKOUT_VOICE_FEEDBACK.
     */
    public static final String VOICE_FEEDBACK_AVERAGE_PACE = "voice_feedback_average_pace/speed";
    public static final String VOICE_FEEDBACK_CURRENT_PACE = "voice_feedback_current_pace/speed";
    public static final String VOICE_FEEDBACK_HEART_RATE = "voice_feedback_heart_rate";
    public static final String VOICE_FEEDBACK_INTERVAL = "voice_feedback_interval";
    public static final String VOICE_FEEDBACK_SPLIT_PACE = "voice_feedback_split_pace/speed";
    public static final String VOICE_FEEDBACK_TIME_OF_DAY = "voice_feedback_time_of_day";
    public static final String VOICE_FEEDBACK_TOTAL_DISTANCE = "voice_feedback_total_distance";
    public static final String VOICE_FEEDBACK_TOTAL_TIME = "voice_feedback_total_time";
    public static final String CADENCE_INFO_TAPPED = "cadence_info_tapped";
    public static final String GAIT_METRICS_INFO_TAPPED = "gait_metrics_info_tapped";
    /**
     * GAIT_COACHING_BANNER_TAPPED's value "coaching_banner_tapped" leaves out the gait word in the
     * field name, while GAIT_COACHING_INSIGHT_ID keeps it in "gait_coaching_insight_id".
     */
    public static final String GAIT_COACHING_BANNER_TAPPED = "coaching_banner_tapped";
    public static final String GAIT_COACHING_INSIGHT_ID = "gait_coaching_insight_id";

    public static final String WORKOUT_NOTES_ADDED = "workout_notes_added";
    public static final String WORKOUT_PHOTOS_ADDED = "workout_photos_added";
    public static final String VIEW_WORKOUTS = "view_workouts";

    public static final String POI = "poi";
    public static final String ACTION_DROP_PIN = "drop_pin";
    public static final String ACTION_CAMERA_TAPPED = "camera_icon_tapped";
    public static final String CAMERA_ICON_TAP_CURRENT_DISTANCE = "current_distance";
    public static final String CAMERA_ICON_TAP_CURRENT_DURATION = "current_duration";
    /**
     * The three CAMERA_ICON_TAP_ keys hold bare names: "current_distance", "current_duration" and
     * "workout_state". Their strings do not mention the camera, so the camera context is not
     * visible in the key alone.
     */
    public static final String CAMERA_ICON_TAP_WORKOUT_STATE = "workout_state";

    public static final String SHOE_NAME = "shoe_name";
    /**
     * There are three firmware keys with distinct strings: FIRMWARE_VERSION ("firmware_version"),
     * ATLAS_FIRMWARE ("firmware") and ATLAS_FIRMWARE_VERSION ("atlas_firmware_version").
     */
    public static final String FIRMWARE_VERSION = "firmware_version";
    public static final String BEGIN_FIRMWARE_UPDATE = "begin_firmware_update";
    public static final String CANCEL_FIRMWARE_UDPATE = "cancel_firmware_update";
    /**
     * FIRMWARE_UPDATE_FAIL holds "firmware_update_fail", while CATEGORY_ATLAS_FIRMWARE_FAILED
     * holds "firmware_update_failed". That one-letter difference is the only thing keeping the
     * action and the category apart.
     */
    public static final String FIRMWARE_UPDATE_SUCCESS = "firmware_update_success";
    public static final String FIRMWARE_UPDATE_FAIL = "firmware_update_fail";

    // Category: Record Workout Carousel
    public static final String RECORD_WORKOUT_AUTOPAUSE = "auto_pause";
    /**
     * Each carousel action shares its string with another field. RECORD_WORKOUT_AUTOPAUSE and
     * AUTO_PAUSE are both "auto_pause". Discard, stop, pause and resume equal the matching
     * ACTION_WEAR_ values. RECORD_WORKOUT_LIVE_TRACKING equals RECORD_LIVE_TRACKING, and
     * RECORD_WORKOUT_VOICE_FEEDBACK equals VOICE_FEEDBACK.
     */
    public static final String RECORD_WORKOUT_DISCARD = "discard_workout";
    public static final String RECORD_WORKOUT_STOP = "stop_workout";
    public static final String RECORD_WORKOUT_PAUSE = "pause_workout";
    public static final String RECORD_WORKOUT_RESUME = "resume_workout";
    public static final String RECORD_WORKOUT_LIVE_TRACKING = "record_live_tracking";
    public static final String RECORD_WORKOUT_VOICE_FEEDBACK = "voice_feedback";

    // Category: Feed Detail
    public static final String FEED_STORY_DETAIL_TAPPED = "feed_story_detail_tapped";
    public static final String FEED_STORY_LIKED = "feed_story_liked";
    public static final String FEED_STORY_UNLIKED = "feed_story_unliked";
    public static final String FEED_STORY_COMMENTED = "feed_story_commented";
    /**
     * FEED_STORY_FLAGGED holds "feed_story_flagged", the same as ACTIVITY_FEED_REPORT_STORY in the
     * activity feed group, so reporting a story and flagging it produce one string.
     */
    public static final String FEED_STORY_FLAGGED = "feed_story_flagged";
    public static final String FEED_STORY_SHARED = "feed_story_shared";
    public static final String FEED_STORY_VIEWED = "feed_story_viewed";
    /**
     * This deprecated field draws a compiler warning wherever it is used. No other field here
     * holds "activity_feed_new", so removing the field would drop that value entirely rather than
     * redirect it.
     */
    @Deprecated
    public static final String ACTIVITY_FEED_NEW = "activity_feed_new";

    // Category: Feed
    public static final String FEED_REFRESHED = "feed_refreshed";
    public static final String FEED_TAPPED = "feed_tapped";
    public static final String ME_FEED = "me_feed";
    /**
     * ME_FEED, FRIEND_FEED and COMMUNITY_FEED are three values ending in "_feed". The
     * COMMUNITY_METRICS_ fields that follow have plural Java names but singular values, such as
     * "community_metric_displayed".
     */
    public static final String FRIEND_FEED = "friend_feed";
    public static final String COMMUNITY_FEED = "community_feed";
    public static final String COMMUNITY_METRICS_DISPLAYED = "community_metric_displayed";
    public static final String COMMUNITY_METRICS_TAPPED = "community_metric_tapped";
    public static final String COMMUNITY_METRICS_VIEW = "community_metric_view";

    // Category: Feed Create Story
    public static final String RATE_APP = "rate_app";

    // Category: gear tracker
    public static final String START_SCAN = "start_scan";
    public static final String SCAN_COMPLETE = "scan_complete";
    public static final String SCAN_ERROR = "scan_error";
    public static final String START_FIRST_CONNECT = "start_first_connect";
    public static final String NO_DEVICES_FOUND_LABEL = "no_devices_found_try_again";
    /**
     * The scan labels are whole phrases joined by underscores, the longest being the
     * multiple-devices message. Each is one token, so changing any word in it changes the label
     * value.
     */
    public static final String MULTIPLE_DEVICES_FOUND_LABEL = "multiple_devices_found_please_bring_a_device_closer_to_your_phone";
    public static final String UNKNOWN_SCAN_ISSUE_LABEL = "unknown_problem_while_trying_to_scan_for_devices";

    // Category: gear-device
    public static final String INITIAL_CONNECTION = "initial";
    /**
     * INITIAL_CONNECTION holds only "initial", beside REATTEMPT_UPDATE and RECONNECT in this
     * gear-device group. DEVICE_CONNECT and DEVICE_CONNECTED differ only by the final "ed".
     */
    public static final String REATTEMPT_UPDATE = "reattempt_update";
    public static final String RECONNECT = "reconnect";
    public static final String DEVICE_CONNECT = "device_connect";
    public static final String DEVICE_CONNECTED = "device_connected";
    public static final String UPDATE_FIRMWARE = "update_firmware";
    public static final String INITIALIZATION = "initialization";

    // Category: Settings
    public static final String PUSH_NOTIFICATION_STATUS = "push_notification_status";
    /**
     * JOINED and LEFT are a two-value pair. They sit under settings, but their strings carry no
     * settings prefix.
     */
    public static final String JOINED = "joined";
    public static final String LEFT = "left";

    public static final String SETTINGS_CATEGORY_SELECTED = "select_category";
    /**
     * The allowed and denied values are "location_allowed" and "location_denied", without the
     * permission word that the field names carry. LOCATION_PERMISSION_STATUS keeps that word in
     * "location_permission_status".
     */
    public static final String LOCATION_PERMISSION_ALLOWED = "location_allowed";
    public static final String LOCATION_PERMISSION_DENIED = "location_denied";
    public static final String LOCATION_PERMISSION_STATUS = "location_permission_status";
    public static final String TAP_CONFIGURE_STATS = "tap_configure_stats";
    public static final String STAT_SELECTED = "stat_selected";
    public static final String STAT_SWAPPED = "stat_swapped";
    /**
     * These two fields store past-tense values, "stats_maximized" and "stats_minimized", although
     * their names read as verbs.
     */
    public static final String ACTION_STATS_MAXIMIZE = "stats_maximized";
    public static final String ACTION_STATS_MINIMIZE = "stats_minimized";
    public static final String ELEVATION_DELTA = "elevation_delta";
    public static final String GPS_ACCURACY = "gps_accuracy";
    public static final String GPS_PASS_FILTER = "gps_pass_filter";
    public static final String WORKOUT_PRIVACY = "workout_privacy";

    //Category: Workout finished
    public static final String LABEL_CANCEL = "cancel";
    /**
     * LABEL_YES equals YES; LABEL_CANCEL ("cancel") has no twin.
     */
    public static final String LABEL_YES = "yes";
    public static final String SETTINGS_UNSYNCED_WORKOUTS = "settings_unsynced_workouts";
    public static final String RECORD_SETTINGS = "record_settings";

    public static final String SETTINGS_RECORD_COUNTDOWN = "settings_record_countdown";
    public static final String SETTINGS_COACHING = "settings_coaching";
    public static final String SETTINGS_COACHING_INTERVAL = "settings_coaching_interval";
    public static final String SETTINGS_GOOGLE_FIT_CONNECT = "settings_google_fit_connect";
    public static final String SETTINGS_PUSH_NOTIFICATIONS = "settings_push_notifications";
    public static final String SETTINGS_REPORT_PROBLEM = "settings_report_problem";
    /**
     * The SETTINGS_ values here all start with "settings_" except SETTINGS_SEND_REPORT, which is
     * the bare "send_report". SETTINGS_REPORT_PROBLEM matches CATEGORY_REPORT_PROBLEM.
     */
    public static final String SETTINGS_SEND_REPORT = "send_report";
    public static final String SETTINGS_VOICE_FEEDBACK = "settings_voice_feedback";

    // Category: Workout Details
    public static final String TAP_APP_DEVICE = "tap_app_device";
    public static final String ROUTE_DETAILS = "route_details";
    public static final String ROUTE_ACTIVITY = "route_activity";
    /**
     * The minimum and maximum workout elevations are separate keys. ELEVATION_DELTA under settings
     * is a third elevation string with no "workout" in it.
     */
    public static final String MIN_WORKOUT_ELEVATION = "min_workout_elevation";
    public static final String MAX_WORKOUT_ELEVATION = "max_workout_elevation";
    /**
     * WORKOUT_DETAILS holds "workout_details", the same as MY_PLAN_WORKOUT_DETAILS in the gear
     * group. TRAINING_PLAN_WORKOUT_DETAILS is the longer "training_plan_plan_workout_detail".
     */
    public static final String WORKOUT_DETAILS = "workout_details";
    public static final String SELECTED_STATS = "selected_stats";
    public static final String STEPS_TAKEN_DURING_WORKOUT = "steps_taken_during_workout";
    public static final String WEATHER_INFO_KEY = "workout_details_weather_info";

    // Workout Create/Edit
    public static final String WORKOUT_OPTIONS = "workout_options";
    public static final String WORKOUT_CREATE_OR_EDIT = "workout_create_or_edit";
    public static final String ACTION_EDIT_ACTIVITY_TYPE = "edit_activity_type";

    // GPS Event Key
    public static final String AUTO_PAUSE = "auto_pause";
    /**
     * The auto-pause actions are a begin/end pair sharing the "auto_pause_" prefix. AUTO_PAUSE
     * just above is the bare "auto_pause", also held by RECORD_WORKOUT_AUTOPAUSE.
     */
    public static final String ACTION_AUTO_PAUSE_BEGIN = "auto_pause_begin";
    public static final String ACTION_AUTO_PAUSE_END = "auto_pause_end";
    public static final String ACTION_GPS = "gps";

    // Route selection
    public static final String ACTION_ROUTE_SELECT = "route_select";
    public static final String ACTION_ROUTE_CANCEL = "route_cancel";

    // HR Zones Keys
    public static final String HR_ZONES_SETTING = "heart_rate_zones_setting";
    /**
     * The HR zones block also holds jump-history values: NO_JUMP_HISTORY and WITH_JUMP_HISTORY are
     * opposite answers to one question, and NO_BASELINE stands alone. HR_ZONE_EDIT spells
     * "heart_rate" out in its value.
     */
    public static final String HR_ZONE_EDIT = "heart_rate_zone_edit";
    public static final String NO_BASELINE = "no_baseline";
    public static final String NO_JUMP_HISTORY = "no_jump_history";
    public static final String WITH_JUMP_HISTORY = "with_jump_history";

    // Registration fields
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";

    // Registration events
    public static final String NATIVE_REGISTRATION = "native_registration";
    /**
     * NATIVE_FORGOT_PASSWORD holds "forgot_password", different from FORGOT_PW_TAPPED
     * ("forgot_pw_tapped") and RESET_PASSWORD ("reset_password"). The "pw" and "password"
     * spellings never match each other.
     */
    public static final String NATIVE_FORGOT_PASSWORD = "forgot_password";

    // Actionable Notification Keys
    public static final String FRIEND_REQUEST = "friend_request";

    // Gender Values
    public static final String MALE = "male";
    public static final String FEMALE = "gemale";

    // Activity Story Values
    public static final String ACTIVITY_STORY = "activity_story";

    // User Keys
    public static final String LOGIN = "login";
    public static final String LOGIN_STATUS = "login_status";
    /**
     * LOGIN ("login"), LOGIN_STATUS, LOGIN_TAPPED, LOGIN_ATTEMPTED under OTC and NATIVE_LOGIN
     * ("native_login") are five distinct strings.
     */
    public static final String LOGIN_TAPPED = "login_tapped";
    public static final String SPLASH = "splash";

    // Connected Keys
    public static final String CONNECTED_SENSOR_MODEL = "connected_sensor_model";
    public static final String CONNECTED_SENSOR_MANUFACTURE = "connected_sensor_manufacture";

    // Sensor Connection Keys
    public static final String SENSOR_MANUFACTURER = "sensor_manufacturer";
    public static final String SENSOR_MODEL = "sensor_model";

    // Browse Store
    public static final String SHOE_HOME = "shoe_home";
    public static final String SHOE_WORKOUT_TAPPED = "shoe_workout_tapped";

    // Guided Run Values
    public static final String BAR0 = "bar0";
    /**
     * BAR0 to BAR4 are five values, each "bar" followed by one digit from 0 to 4. A value built at
     * run time as "bar" + i matches one of them only for i from 0 to 4; i = 5 gives "bar5", which
     * no field here holds.
     */
    public static final String BAR1 = "bar1";
    public static final String BAR2 = "bar2";
    public static final String BAR3 = "bar3";
    public static final String BAR4 = "bar4";

    // Guided Run Keys
    public static final String GOALS = "goals";

    // Goals
    public static final String GOAL_CREATE = "goal_create";
    /**
     * GOAL_CREATE, GOAL_DETAIL and GOAL_OVERVIEW name screens, and each ACTION_GOAL_ value starts
     * with "goal_". ACTION_GOAL_CREATE_EDIT_ACTIVITY_TYPE's value ends at "activity", without the
     * "type" in its name.
     */
    public static final String GOAL_DETAIL = "goal_detail";
    public static final String GOAL_OVERVIEW = "goal_overview";
    public static final String ACTION_GOAL_CREATE_EDIT_ACTIVITY_TYPE = "goal_create_edit_activity";
    public static final String ACTION_GOAL_CREATE_EDIT_START = "goal_create_edit_start";
    public static final String ACTION_GOAL_CREATE_EDIT_TARGET = "goal_create_edit_target";
    public static final String ACTION_GOAL_CREATE_EDIT_TYPE = "goal_create_edit_type";
    public static final String ACTION_GOAL_CREATE_START = "goal_create_start";
    public static final String ACTION_GOAL_CREATE_SUBMIT = "goal_create_submit";
    public static final String ACTION_GOAL_SELECT_ACTIVE = "goal_select_active";
    public static final String ACTION_GOAL_SELECT_SUGGESTED = "goal_select_suggested";
    public static final String ACTION_GOAL_STOP = "goal_stop";
    public static final String ACTION_GOAL_STOP_CANCEL = "goal_stop_cancel";
    /**
     * The three stop values share the "goal_stop" prefix, and the cancel and confirm variants each
     * add one word to it.
     */
    public static final String ACTION_GOAL_STOP_CONFIRM = "goal_stop_confirm";

    // Guided Run Metrics Value
    public static final String ACTION_POI_SETTINGS = "poi_settings";
    public static final String ACTION_COMPASS = "compass";
    public static final String VELOCITI_SELECTED = "velociti_selected";
    public static final String EUROPA_SELECTED = "europa_selected";
    public static final String GEMINI_SELECTED = "gemini_selected";

    // SHOE HOME
    public static final String SKIP_SHOES_REG = "skip_shoes_reg";
    public static final String CONNECTED = "connected";
    public static final String EXISTING = "existing";
    public static final String NO_SHOE_SELECTED = "no_shoe_selected";
    /**
     * SHOE_SELECTED and NO_SHOE_SELECTED are opposite values of one outcome. CONNECTED
     * ("connected") and EXISTING are single words with no shoe prefix.
     */
    public static final String SHOE_SELECTED = "shoe_selected";

    // Intensity keys
    public static final String INTENSITY_HAS_DATA = "has_data";
    /**
     * The intensity split is "has_data" versus "empty". The weekly summary uses "has_wko_data"
     * versus "no_wko_data", so the two similar splits send different strings.
     */
    public static final String INTENSITY_EMPTY = "empty";
    public static final String INTENSITY_NEXT_WEEK = "next_week";
    public static final String INTENSITY_PREVIOUS_WEEK = "previous_week";
    public static final String INTENSITY_CALIBRATE_HEART_RATE_ZONES = "calibrate_heart_rate_zones";

    // Fatigue Insight keys
    public static final String JUMP_TEST_REMINDER = "jump_test_reminder";
    public static final String TAKE_A_TEST = "take_a_test";
    public static final String JUMP_TEST_EXPIRED = "jump_test_expired";
    public static final String JUMP_TEST_EXPIRATION_WARNING = "jump_test_expiration_warning";
    public static final String JUMP_TEST_FATIGUE_INSIGHT = "fatigue_insight";

    // Weekly Summary keys
    public static final String WEEKLY_SUMMARY = "weekly_summary";
    public static final String WEEKLY_SUMMARY_NO_WKO_DATA = "no_wko_data";
    public static final String WEEKLY_SUMMARY_NO_GOAL = "no_goal";
    public static final String WEEKLY_SUMMARY_HAS_WKO_DATA = "has_wko_data";
    public static final String WEEKLY_SUMMARY_NEXT_WEEK = "next_week";
    public static final String WEEKLY_SUMMARY_SET_GOAL = "set_goal";
    public static final String WEEKLY_SUMMARY_PREVIOUS_WEEK = "previous_week";
    public static final String WEEKLY_SUMMARY_MANAGE_GOALS = "manage_goals";
    public static final String WEEKLY_SUMMARY_GOAL_DISTANCE = "goal_distance";
    public static final String WEEKLY_SUMMARY_GOAL_DURATION = "goal_dDuration";
    public static final String WEEKLY_SUMMARY_GOAL_NUM_WORKOUTS = "goal_number_of_wkos";

    /**
     * DELAY_START and ACTION_DELAY_START hold the same "delay_start", so they are interchangeable
     * at run time.
     */
    public static final String DELAY_START = "delay_start";
    public static final String ACTION_DELAY_START = "delay_start";

    public static final String BIRTHDATE_INVALID = "birthdate_invalid";
    public static final String BIRTHDATE_BLANK = "birthdate_blank";
    public static final String GENDER_BLANK = "gender_blank";
    /**
     * The field-error values here, such as "birthdate_blank" and "gender_blank", are different
     * strings from the OTC values "missing_birthdate" and "missing_gender" below. Similar
     * conditions therefore send distinct text depending on which set a caller uses.
     */
    public static final String FIRST_NAME_ERROR = "first_name_error";
    public static final String LAST_NAME_ERROR = "last_name_error";

    public static final String TOTAL_WORKOUT_COUNT = "total_workout_count";
    public static final String TOTAL_WORKOUT_DISTANCE = "total_workout_distance";
    public static final String TOTAL_WORKOUT_DURATION = "total_workout_duration";

    // Category: OTC
    public static final String BLANK_EMAIL = "blank_email";
    public static final String EMAIL_ALREADY_EXIST = "email_already_exists";
    public static final String NETWORK_ERROR = "network_error";
    public static final String BLANK_PW = "blank_pw";
    public static final String PW_TOO_SHORT = "pw_too_short";
    public static final String MISSING_GENDER = "missing_gender";
    public static final String MISSING_BIRTHDATE = "missing_birthdate";
    public static final String MISSING_FIRST_NAME = "missing_first_name";
    public static final String MISSING_LAST_NAME = "missing_last_name";
    public static final String INVALID_EMAIL = "invalid_email";
    public static final String SIGNUP_ATTEMPTED = "signup_attempted";
    /**
     * SIGNUP_ATTEMPTED, LOGIN_ATTEMPTED and RESET_PW_ATTEMPTED a few lines below share the
     * "_attempted" suffix and differ only in the first word.
     */
    public static final String LOGIN_ATTEMPTED = "login_attempted";

    //Category: Category Review
    public static final String REVIEW_CHALLENGE_DETAILS = "create_challenge_details";


    public static final String INCORRECT_EMAIL_OR_PW = "incorrect_email_or_pw";
    public static final String MORE_INFO_REQUIRED = "more_info_required";
    public static final String RESET_PASSWORD = "reset_password";
    public static final String RESET_PW_ATTEMPTED = "reset_pw_attempted";

    public static final String MMF_USER_ADDED_AS_FRIEND = "mmf_user_added_as_friend";
    public static final String MMF_USER_SEGMENT = "mmf_user_segment";
    public static final String USER_UNDER_AGE = "under_age_user";
    public static final String PREMIUM_USER_STATUS = "premium_user_status";
    public static final String AD_FREE_USER_STATUS = "ad_free_user_status";

    public static final String DISMISS_BLUETOOTH_OFF = "dismiss_bluetooth_off";
    /**
     * DISPLAY_BLUETOOTH_OFF and DISMISS_BLUETOOTH_OFF form a show/dismiss pair, both ending in
     * "bluetooth_off".
     */
    public static final String DISPLAY_BLUETOOTH_OFF = "display_bluetooth_off";

    // Premium Upsell
    public static final String ON = "on";
    public static final String OFF = "off";
    public static final String PREMIUM_UPGRADE_VIEWED = "premium_upgrade_viewed";
    public static final String PREMIUM_UPGRADE_DISMISSED = "premium_upgrade_dismissed";
    /**
     * PREMIUM_UPGRADE_MODAL_VIEWED holds "premium_modal_viewed", without the "upgrade" that
     * PREMIUM_UPGRADE_VIEWED keeps.
     */
    public static final String PREMIUM_UPGRADE_MODAL_VIEWED = "premium_modal_viewed";
    public static final String AD_BANNER_CLICKED = "ad_banner_clicked";
    public static final String INTERSTITIAL_AD_OPENED = "interstitial_ad_opened";
    public static final String ATLAS_FAILED_WRITE_TRANSACTIONS = "failed_write_transactions";

    public static final String TOS_UPDATE = "tos_modal_impression";

    // Category: Atlas Connect
    public static final String DEVICES_PAIRED = "devices_paired";
    public static final String PREVIOUSLY_SYNCED = "previously_synced";
    public static final String FIRST_CONNECT_SUCCESS = "first_connect_success";
    public static final String COMPLETE_SYNC = "complete_sync";
    public static final String SYNC_ERROR = "sync_error";
    public static final String CONNECT_ERROR = "connect_error";
    public static final String BASELINING = "baselining";
    /**
     * BASELINING and RE_BASELINING differ only by the "re_" prefix.
     */
    public static final String RE_BASELINING = "re_baselining";

    //Category: Gym Fitness
    public static final String GEAR_MANAGE_ALL_MY_GEAR = "manage_all_my_gear";

    // Category: Gear Tracker
    public static final String DRAWER = "drawer";
    public static final String GEAR_TRACKER_HOME = "gear_tracker_home";

    // Category: Gear device
    public static final String CONNECT_TIMEOUT = "connect_timeout";
    public static final String GEAR_CREATE_FAILED = "gear_create_failed";

    //Category: Gear Tracking
    public static final String WEBSITE = "website";

    //Category:  Purchase
    public static final String PURCHASE_COMPLETED = "purchase_completed";
    public static final String MVP_PURCHASED = "mvp_purchased";
    public static final String ANNUAL = "annual";
    /**
     * ANNUAL and MONTHLY are the two period values in the purchase group.
     */
    public static final String MONTHLY = "monthly";

    // Category: Purchase Upsell
    public static final String SEE_MORE_SELECTED = "see_more_button_selected";
    public static final String POST_CONNECT_LEARN_MORE = "post_connect_learn_more";

    //Category: badges
    public static final String WEBVIEW_GO_MVP = "webview_go_mvp";
    public static final String WEBVIEW_BUY_GEAR = "webview_buy_gear";
    public static final String WEBVIEW_FAQ = "webview_faq";
    public static final String WEBVIEW_TERMS_OF_USE = "webview_terms_of_use";

    //Category: Promo
    public static final String MVP_PROMO_CLICK = "mpv_promo_click";

    public static final String LEARN_MORE_SWIPE_FORWARD = "learn_more_swipe_forward";
    public static final String LEARN_MORE_SWIPE_BACKWARD = "learn_more_swipe_backward";
    /**
     * The LEARN_MORE_ values cover swipe forward, swipe backward, complete and skip.
     * UPSELL_LEARN_MORE is the bare "learn_more" and matches none of them.
     */
    public static final String LEARN_MORE_COMPLETE = "learn_more_complete";
    public static final String LEARN_MORE_SKIP = "learn_more_skip";
    public static final String CONNECT_S_HEALTH = "connect_s_health";

    // Category: Record Workout Carousel
    public static final String BENEFIT_CAROUSEL_SWIPED = "benefit_carousel_swiped";

    // Category: log workout
    public static final String EVENT = "event";

    // Category: Rate My Workout
    public static final String RATE_MY_WORKOUT_IMPRESSION = "ratemyworkout_impression_%s";
    /**
     * These four values contain a %s placeholder, so a caller must fill it before sending. For
     * example, String.format(RATE_MY_WORKOUT_SAVE, "gold") gives "badge_save_gold". Sent
     * unformatted, the literal "%s" would go out as part of the string.
     */
    public static final String RATE_MY_WORKOUT_SAVE = "badge_save_%s";
    public static final String RATE_MY_WORKOUT_SHARE = "badge_share_%s";
    public static final String RATE_MY_WORKOUT_TAP = "badge_tap_%s";

    // Category: Product Carousel
    public static final String PRODUCT_CAROUSEL_DETAIL = "product_carousel_product_details";
    /**
     * PRODUCT_CAROUSEL_DETAIL ("product_carousel_product_details") is a different string from
     * CATEGORY_PRODUCT_CAROUSEL_DETAILS ("product_carousel_details").
     */
    public static final String PRODUCT_CAROUSEL_LIST = "product_carousel_products_list";

    // Category: Sensor Connect
    public static final String SENSOR_CONNECT_BIKE_SPEED_AND_CADENCE = "sensor_connect_bike_speed_and_cadence";
    /**
     * Every sensor connect value starts with "sensor_connect_". Bike speed and cadence appear
     * three ways: combined, speed alone and cadence alone.
     */
    public static final String SENSOR_CONNECT_BIKE_SPEED = "sensor_connect_bike_speed";
    public static final String SENSOR_CONNECT_BIKE_CADENCE = "sensor_connect_bike_cadence";
    public static final String SENSOR_CONNECT_BIKE_POWER  = "sensor_connect_bike_power";
    public static final String SENSOR_CONNECT_STRIDE_SENSOR = "sensor_connect_stride_sensor";
    public static final String SENSOR_CONNECT_ARMOUR_39 = "sensor_connect_armour_39";
    public static final String SENSOR_CONNECT_HEARTRATE = "sensor_connect_heartrate";

    // App Events for Sensor Connect
    public static final String SENSOR_CONNECTION_TYPE = "sensor_connection_type";
    public static final String SENSOR_CONNECTION_STATUS = "sensor_connection_status";

    // Category: HR Zone Settings/Velogica
    public static final String HIGHLIGHTED_MENU_OPTION_VIEW = "highlighted_menu_option_view";

    // Category: Route Genius
    public static final String PLATFORM_SEARCHED = "platform_searched";

    // Category: ATLAS Connect
    public static final String ATLAS_UPGRADE = "upgrade";
    public static final String EXISTING_ATLAS_CONNECTED = "existing_atlas_connected";

    // Category: Atlas 2.0 Sync
    public static final String ATLAS_V2_SYNC_STARTED = "sync_started";
    public static final String ATLAS_V2_SYNC_SUCCESS = "sync_success";
    /**
     * The sync values "sync_started", "sync_success" and "sync_failure" carry no device prefix.
     * SYNC_ERROR ("sync_error") is a separate string.
     */
    public static final String ATLAS_V2_SYNC_FAILURE = "sync_failure";

    // Atlas Stats Category
    public static final String ATLAS_SETTINGS = "atlas_settings";
    public static final String ATLAS_STATS = "atlas_stats";
    public static final String ATLAS_SOFT_RESET_COUNT = "soft_resets";
    /**
     * The reset counts use plural nouns, "soft_resets" and "hard_resets". ATLAS_RESET
     * ("atlas2_reset") is a separate string.
     */
    public static final String ATLAS_HARD_RESET_COUNT = "hard_resets";

    // Atlas Jump Details Key
    public static final String ATLAS_WORKOUTS_SAVED = "atlas_workouts_saved";
    public static final String DEVICE_INITIATED = "device_initiated";
    public static final String ATLAS_SERIAL_NUMBER = "atlas_serial_number";
    public static final String ATLAS_DEVICE_NAME = "name";
    public static final String ATLAS_FIRMWARE = "firmware";
    /**
     * ATLAS_DEVICE_NAME holds only "name", a generic string that any other key named "name" would
     * collide with.
     */
    public static final String ATLAS_FIRMWARE_VERSION = "atlas_firmware_version";

    // Atlas Connect Key
    public static final String ATLAS_INTENSITY_NO_MVP = "intensity_no_mvp";
    public static final String ATLAS_FIRMWARE_UPDATE = "atlas_firmware_update";
    public static final String ATLAS_CONNECT = "atlas_connect";
    public static final String ATLAS_CONNECT_IN_PROGRESS = "atlas_connect_in_progress";
    public static final String ATLAS_CONNECT_SUCCESS = "atlas_connect_success";
    public static final String ATLAS_SYNC = "atlas_sync";
    public static final String ATLAS_FIRMWARE_UPDATE_COMPLETE = "atlas_firmware_update_complete";
    public static final String ATLAS_FIRMWARE_UPDATE_IN_PROGRESS = "atlas_firmware_update_in_progress";
    public static final String ATLAS_WORKOUT_SAVED = "atlas_workout_saved";
    public static final String ATLAS_CLOCK_DRIFT = "atlas2_clock_drifted";
    public static final String ATLAS_CLOCK_DRIFT_RESET = "reset";
    /**
     * ATLAS_CLOCK_DRIFT_RESET ("reset") and ATLAS_CLOCK_DRIFT_DELTA ("delta") are short generic
     * strings. Only ATLAS_CLOCK_DRIFT ("atlas2_clock_drifted") carries the drift context.
     */
    public static final String ATLAS_CLOCK_DRIFT_DELTA = "delta";
    public static final String ATLAS_FIRMWARE_CACHED = "firmware_cached";
    public static final String ATLAS_RESET = "atlas2_reset";

    // Category: Gear
    public static final String GEAR_MANUFACTURER = "gear_manufacturer";
    public static final String GEAR_TYPE = "gear_type";
    public static final String GEAR_MODEL = "gear_model";
    /**
     * GEAR_DEVICE holds just "device" and MY_PLAN_DAY_VIEW just "day_view", with none of the gear
     * or plan wording from their names.
     */
    public static final String GEAR_DEVICE = "device";
    public static final String GEAR_TRACKER = "gear_tracker";
    public static final String GEAR_TRACKER_PAIRING = "gear_tracker_pairing";
    public static final String MY_PLAN_DAY_VIEW = "day_view";
    public static final String MY_PLAN_WORKOUT_DETAILS = "workout_details";

    public static final String RECOVERY_UPSELL = "recovery_upsell";
    public static final String UPSELL_TAPPED = "upsell_tapped";
    public static final String INSTALLED_APPS = "installed_apps";
    public static final String APP_NAME = "app_name";

    // Category: Connect Shoes/Apps posts regs
    public static final String CONNECT_SHOES_REG = "connect_shoes_reg";

    //Category: Training Plans Home
    public static final String TRAINING_PLANS_HOME = "training_plans_home";

    //Training Plan Details
    public static final String TRAINING_PLAN_GOAL = "training_plan_goal";

    //Training Plan Edit Plan
    public static final String TRAINING_PLAN_EDIT_PLAN = "training_plan_edit_plan";
    public static final String TRAINING_PLAN_PLAN_DISTANCE = "plan_distance";
    /**
     * The plan distance and plan name values drop the "training_plan_" prefix their field names
     * carry: "plan_distance" and "plan_name".
     */
    public static final String TRAINING_PLAN_PLAN_NAME = "plan_name";

    //Training Plan Plan Schedule
    public static final String TRAINING_PLAN_PLAN_SCHEDULE = "training_plan_plan_schedule";

    //Training Plan Run Days
    public static final String TRAINING_PLAN_PLAN_RUN_DAYS = "training_plan_plan_run_days";
    public static final String TRAINING_PLAN_CUSTOM_RUN_DAYS = "training_plan_custom_run_days";
    public static final String TRAINING_PLAN_CUSTOM_SCHEDULE = "training_plan_custom_schedule";

    //Training Plan Session Information
    public static final String TRAINING_PLAN_WORKOUT_DETAILS = "training_plan_plan_workout_detail";
    public static final String TRAINING_PLAN_SESSION_ADD_NOTE = "training_plan_session_add_note";

    //Training Plan Summary
    public static final String TRAINING_PLAN_PLAN_SUMMARY = "training_plan_plan_summary";

    //Training Plan Running Pace
    public static final String TRAINING_PLAN_RUNNING_PACE = "training_plan_running_pace";
    public static final String TRAINING_PLAN_RUNNING_PACE_RACE_RESULT = "training_plan_running_pace_race_result";
    public static final String TRAINING_PLAN_RUNNING_PACE_RECENT_WORKOUTS = "training_plan_running_pace_recent_workouts";
    /**
     * The three running pace values share the "training_plan_running_pace_" prefix and end in
     * race_result, recent_workouts and estimate.
     */
    public static final String TRAINING_PLAN_RUNNING_PACE_ESTIMATE = "training_plan_running_pace_estimate";

    //Training Plan Weekly Distance
    public static final String TRAINING_PLAN_WEEKLY_DISTANCE = "training_plan_weekly_distance";

    // Training Plans
    public static final String ACTION_SELECT_TRAINING_PLAN = "select_training_plan";
    public static final String ACTION_SELECT_TRAINING_PLAN_GOAL = "select_training_plan_goal";

    // Training Plans List
    public static final String TRAINING_PLAN_PLAN_LIST = "training_plan_plan_list";

    // Category: Training Plan Tests
    public static final String TRAINING_PLAN_TEST = "training_plan_test";

    // Training Plan Actions
    public static final String ACTION_TRAINING_PLAN_SELECT_PLAN = "select_plan";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_TIME = "select_race_time";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_RACE_TIME = "submit_race_time";
    public static final String ACTION_TRAINING_PLAN_SET_WEEKLY_DISTANCE = "set_weekly_distance";
    /**
     * ACTION_TRAINING_PLAN_SAVE_SCHEDULE and ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE both hold
     * "save_created_plan". The saved event therefore does not show whether the plan was custom.
     */
    public static final String ACTION_TRAINING_PLAN_SAVE_SCHEDULE = "save_created_plan";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SCHEDULE = "save_edited_plan";
    public static final String ACTION_TRAINING_PLAN_START_SCHEDULED_WORKOUT = "start_scheduled_workout";
    public static final String ACTION_TRAINING_PLAN_EDIT_SESSION = "training_plan_edit_session";
    public static final String ACTION_TRAINING_PLAN_EDIT_COMPLETED_WORKOUT = "edit_completed_workout";
    public static final String ACTION_TRAINING_PLAN_EDIT_SCHEDULED_WORKOUT = "edit_scheduled_workout";
    /**
     * This value names one plan distance, "view_5k_plan", rather than taking the distance as a
     * parameter.
     */
    public static final String ACTION_TRAINING_PLAN_VIEW_PLAN = "view_5k_plan";
    public static final String ACTION_CREATE_CUSTOM_TRAINING_PLAN = "create_custom_training_plan";
    public static final String ACTION_TRAINING_PLAN_EDIT_START_DATE = "edit_start_date";
    /**
     * The custom start-date field equals ACTION_TRAINING_PLAN_EDIT_START_DATE ("edit_start_date").
     * In the same way, ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS and
     * ACTION_TRAINING_PLAN_EDIT_RUN_DAYS both hold "edit_run_days".
     */
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_START_DATE = "edit_start_date";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_RUN_DAYS = "edit_run_days";
    public static final String ACTION_TRAINING_PLAN_EDIT_END_DATE = "edit_end_date";
    public static final String ACTION_TRAINING_PLAN_EDIT_RUN_DAYS = "edit_run_days";
    public static final String ACTION_TRAINING_PLAN_TOGGLE_REMINDERS = "toggle_reminders";
    public static final String ACTION_TRAINING_PLAN_SELECT_PAST_WORKOUT = "select_past_workout";
    public static final String ACTION_TRAINING_PLAN_SELECT_PACE_ESTIMATE = "select_pace_estimate";
    public static final String ACTION_TRAINING_PLAN_SET_RUNNING_PACE_METHOD = "set_running_pace_method";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PAST_WORKOUT = "submit_past_workout";
    public static final String ACTION_TRAINING_PLAN_SUBMIT_PACE_ESTIMATE = "submit_pace_estimate";
    public static final String ACTION_TRAINING_PLAN_SELECT_RACE_DISTANCE = "select_race_distance";
    public static final String ACTION_TRAINING_PLAN_VIEW_COMPLETED_WORKOUT = "view_completed_workout";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_TITLE = "edit_title";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_ACTIVITY = "edit_activity";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DISTANCE = "edit_distance";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_EDIT_DURATION = "edit_duration";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SAVE_SCHEDULE = "save_created_plan";
    public static final String ACTION_TRAINING_PLAN_MANUAL_ADD = "workout_manual_add";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SET_REPEAT_INTERVAL = "set_repeat_interval";
    public static final String ACTION_TRAINING_PLAN_WORKOUT_SKIP = "workout_skip";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_SELECT_RUN_DAYS = "select_run_days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_REMOVE_RUN_DAYS = "remove_run_days";
    public static final String ACTION_TRAINING_PLAN_CUSTOM_PLAN_TAG = "custom_plan";
    public static final String ACTION_TRAINING_PLAN_EDIT_ADD_NOTE = "add_note";
    public static final String ACTION_TRAINING_PLAN_SAVE_EDITED_SESSION = "save_edited_session";
    public static final String ACTION_TRAINING_PLAN_SET_WORKOUT_SKIP_REASON = "workout_skip_reason";
    public static final String ACTION_TRAINING_PLAN_CONFIRM_PLAN_DELETE = "training_plan_confirm_plan_delete";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_LONG_DAY = "choose_long_day";
    public static final String ACTION_TRAINING_PLAN_CHOOSE_EDIT = "training_plan_choose_edit";

    //Challenges
    public static final String ACTION_ACCEPT_CHALLENGE_INVITE = "accept_challenge_invite";
    public static final String ACTION_ADMIN_END_CHALLENGE = "admin_end_challenge";
    public static final String ACTION_CHALLENGE_INVITE_JOIN = "challenge_invite_join";
    public static final String ACTION_CHALLENGE_MENU_SELECTION = "challenge_menu_selection";
    public static final String ACTION_CREATE_CHALLENGE = "create_new_challenge";
    public static final String ACTION_LEAVE_FRIEND_CHALLENGE = "leave_friend_challenge";
    public static final String ACTION_SELECT_BRAND_CHALLENGE = "select_brand_challenge";
    public static final String ACTION_SELECT_CHALLENGE_ACTIVITY = "select_challenge_activity";
    public static final String ACTION_SELECT_CHALLENGE_DATES = "select_challenge_dates";
    public static final String ACTION_SELECT_CHALLENGE_DURATION = "select_challenge_duration";
    public static final String ACTION_SELECT_CHALLENGE_FRIEND = "select_challenge_friend";
    public static final String ACTION_SELECT_CHALLENGE_RECURRENCE = "select_challenge_recurrence";
    public static final String ACTION_SELECT_FRIEND_CHALLENGE = "select_friend_challenge";
    public static final String ACTION_SUBMIT_CHALLENGE_CREATE = "submit_challenge_create;";
    public static final String ACTION_SUBMIT_CHALLENGE_DATES = "submit_challenge_dates";
    public static final String ACTION_SUBMIT_CHALLENGE_FRIENDS = "submit_challenge_friends";
    public static final String ACTION_SUBMIT_CHALLENGE_SETTING = "submit_challenge_settings";
    public static final String ACTION_SUGGESTED_CHALLENGE_DISMISS = "suggested_challenge_dismiss";
    public static final String ACTION_SUGGESTED_CHALLENGE_SELECT = "suggested_challenge_select";
    public static final String ACTION_VIEW_BRAND_CHALLENGE = "view_brand_challenge";
    public static final String ACTION_VIEW_FRIEND_CHALLENGE = "view_friend_challenge";
    public static final String CHOOSE_CHALLENGE_ACTIVITY_TYPE = "choose_challenge_activity_type";
    public static final String CHOOSE_CHALLENGE_DATES = "choose_challenge_dates";
    public static final String CHOOSE_CHALLENGE_FRIENDS = "choose_challenge_friends";
    public static final String CHOOSE_CHALLENGE_TYPE = "choose_challenge_type";
    public static final String FRIEND_CHALLENGE_INVITE = "friend_challenge_invite";
    public static final String FRIEND_CHALLENGE_LEADERBOARD = "friend_challenge_leaderboard";
    public static final String FRIEND_CHALLENGE_RULES = "friend_challenge_rules";
    /**
     * The LABEL_CHALLENGE_ values all start with "challenge_" and cover activity type, duration,
     * name, recurrence and type.
     */
    public static final String LABEL_CHALLENGE_ACTIVITY_TYPE = "challenge_activity_type";
    public static final String LABEL_CHALLENGE_DURATION = "challenge_duration";
    public static final String LABEL_CHALLENGE_NAME = "challenge_name";
    public static final String LABEL_CHALLENGE_RECURRENCE = "challenge_recurrence";
    public static final String LABEL_CHALLENGE_TYPE = "challenge_type";

    public static final String NATIVE_LOGIN = "native_login";

    //Settings

    public static final String DEFAULT_WORKOUT_SHARING = "default_workout_sharing";
    /**
     * The default sharing keys all start with "default_" and end with "_sharing".
     * DEFAULT_BODYMASS_SHARING adds an underscore inside "body_mass" that its Java name lacks.
     */
    public static final String DEFAULT_ROUTE_SHARING = "default_route_sharing";
    public static final String DEFAULT_BODYMASS_SHARING = "default_body_mass_sharing";
    public static final String DEFAULT_PROFILE_SHARING = "default_profile_sharing";
    public static final String DEFAULT_SLEEP_SHARING = "default_sleep_sharing";
    public static final String SETTINGS = "settings";


    public static final String FORGOT_PW_TAPPED = "forgot_pw_tapped";

    public static final String SUBSCRIPTION_TAPPED = "subscription_tapped";
    public static final String MVP_PURCHASE_IMPRESSION = "mvp_purchase_impression";
    public static final String MVP_PURCHASE_CLICK = "mvp_purchase_click";
    public static final String USER_PROFILE = "user_profile";

    public static final String PUSH_NOTIFICATION_VIEWED = "push_notification_viewed";

    // Notification Inbox Keys
    public static final String NOTIFICATION_INBOX_CATEGORY = "notification_category";
    /**
     * This value starts with a capital ("Tapped"), unlike the lowercase keys around it.
     * String.equals is case-sensitive, so a match must use that casing.
     */
    public static final String NOTIFICATION_INBOX_CLICKED = "Tapped";
    public static final String NOTIFICATION_INBOX_PENDING_COUNT = "notification_pending_count";
    public static final String NOTIFICATION_INBOX_READ_COUNT = "notification_read_count";
    /**
     * The pending, read and unread counts are three separate keys, and nothing here computes one
     * from the others. NOTIFICATION_INBOX_POSITION is a separate key for a position.
     */
    public static final String NOTIFICATION_INBOX_UNREAD_COUNT = "notification_unread_count";
    public static final String NOTIFICATION_INBOX_POSITION = "notification_position";
    public static final String NOTIFICATION_INBOX_DELETED = "deleted";

    // Category: Deep Linking
    public final static String DEEPLINK_SOURCE = "deeplink_source";
    /**
     * These fields are written "final static" rather than "static final". The modifier order makes
     * no difference in Java, so they are constants exactly like the rest.
     */
    public final static String DEEPLINK_VALUE = "deeplink_value";
    public final static String UTM_SOURCE = "utm_source";
    public final static String UTM_MEDIUM = "utm_medium";
    public final static String UTM_CONTENT = "utm_content";

    // Experiments
    public final static String EXPERIMENT_NAME = "experiment_name";
    public final static String EXPERIMENT_START = "experiment_start";
    public final static String EXPERIMENT_VARIANT = "variant_name";
    /**
     * EXPERIMENT_VARIANT holds "variant_name", and EXPERIMENT_VARIANT_INDEX holds "variant_index",
     * so a variant can be sent by name and by index under two keys.
     */
    public final static String EXPERIMENT_VARIANT_INDEX = "variant_index";

    // One Time Creation
    public final static String IMAGE_DOWNLOADED = "image_downloaded";

    // Wear Events
    public final static String ACTION_WEAR_START = "android_wear_start";
    public final static String ACTION_WEAR_VIEW = "android_wear_view";
    /**
     * ACTION_WEAR_START ("android_wear_start") and ACTION_WEAR_START_WORKOUT ("start_workout") are
     * different strings. Only the first carries the wear prefix.
     */
    public final static String ACTION_WEAR_START_WORKOUT = "start_workout";
    public final static String ACTION_WEAR_PAUSE_WORKOUT = "pause_workout";
    public final static String ACTION_WEAR_RESUME_WORKOUT = "resume_workout";
    public final static String ACTION_WEAR_STOP_WORKOUT = "stop_workout";
    public final static String ACTION_WEAR_SAVE_WORKOUT = "save_workout";
    public final static String ACTION_WEAR_DISCARD_WORKOUT = "discard_workout";

    // Recovery
    public static final String RECOVERY_SHOE_PAIRED = "recovery_shoe_paired";
    /**
     * These two recovery values match CATEGORY_RECOVERY_SHOE_PAIRED and
     * CATEGORY_RECOVERY_UPDATE_FIRMWARE exactly, so either field of a pair sends the same string.
     */
    public static final String RECOVERY_UPDATE_FIRMWARE = "recovery_update_firmware";

    //Category: TOS Learn More
    public static final String TOS_LEARN_MORE = "tos_learn_more";

}
