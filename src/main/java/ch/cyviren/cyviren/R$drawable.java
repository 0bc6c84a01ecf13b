/*
 * Maps each drawable resource name to the integer ID that the Android resource system uses to find
 * that image or drawable XML at run time. Code passes one of these constants to platform calls
 * such as Resources.getDrawable or ImageView.setImageResource, and the platform resolves the ID
 * through the app's packaged resource table. All 346 fields are static final int constants with
 * literal values, so the class holds no mutable state and needs no call order. Every value shares
 * the high bytes 0x7F02, and the low 16 bits run from 0 to 345 with no gaps or repeats.
 */
package ch.cyviren.cyviren;

/**
 * The class is final and holds only static constants, so it works as a namespace for IDs and has
 * no behaviour to override or change at run time. Each initializer is a compile-time constant, so
 * javac copies the literal into every class that reads it. Editing a value here only reaches
 * callers that are recompiled. A value that no longer matches the packaged resource table makes
 * lookups throw Resources.NotFoundException or load a different drawable.
 */
public final class R$drawable {
    /**
     * An Android resource ID splits into a package byte, a type byte and a 16-bit entry index. For
     * example, 2130837504 is 0x7F020000: package 0x7F, type 0x02 and entry 0, which is the first
     * drawable entry. Each following field adds one, so through most of this list the values climb
     * by exactly one in declaration order.
     */
    public static final int ab_solid_example = 2130837504;
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837505;
    public static final int abc_action_bar_item_background_material = 2130837506;
    public static final int abc_btn_borderless_material = 2130837507;
    public static final int abc_btn_check_material = 2130837508;
    /**
     * Suffixes such as _000 and _015 are part of the resource name, not frame numbers that the
     * lookup computes. Each one is a separate entry with its own ID, here entries 5 and 6
     * (0x7F020005 and 0x7F020006).
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837509;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837510;
    public static final int abc_btn_colored_material = 2130837511;
    public static final int abc_btn_default_mtrl_shape = 2130837512;
    public static final int abc_btn_radio_material = 2130837513;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837514;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837515;
    /**
     * The _off and _on pairs are two independent IDs, 12 and 13 here. Nothing in this class ties
     * the pair together, so any code that toggles between them has to reference both constants
     * explicitly.
     */
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837516;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837517;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837518;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837519;
    public static final int abc_cab_background_internal_bg = 2130837520;
    public static final int abc_cab_background_top_material = 2130837521;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837522;
    public static final int abc_control_background_material = 2130837523;
    public static final int abc_dialog_material_background_dark = 2130837524;
    public static final int abc_dialog_material_background_light = 2130837525;
    public static final int abc_edit_text_material = 2130837526;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_clear_mtrl_alpha = 2130837528;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837529;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837530;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837531;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837533;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837534;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837535;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837536;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837537;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837538;
    public static final int abc_item_background_holo_dark = 2130837539;
    public static final int abc_item_background_holo_light = 2130837540;
    public static final int abc_list_divider_mtrl_alpha = 2130837541;
    public static final int abc_list_focused_holo = 2130837542;
    public static final int abc_list_longpressed_holo = 2130837543;
    public static final int abc_list_pressed_holo_dark = 2130837544;
    public static final int abc_list_pressed_holo_light = 2130837545;
    /**
     * The _dark and _light variants each get their own entry, 42 and 43 here. Picking a theme
     * variant means choosing the matching constant. A theme attribute in a resource can also
     * choose it, but that resolution happens outside this class.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2130837546;
    public static final int abc_list_selector_background_transition_holo_light = 2130837547;
    public static final int abc_list_selector_disabled_holo_dark = 2130837548;
    public static final int abc_list_selector_disabled_holo_light = 2130837549;
    public static final int abc_list_selector_holo_dark = 2130837550;
    public static final int abc_list_selector_holo_light = 2130837551;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837552;
    public static final int abc_popup_background_mtrl_mult = 2130837553;
    public static final int abc_ratingbar_full_material = 2130837554;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2130837555;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837556;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837557;
    public static final int abc_scrubber_primary_mtrl_alpha = 2130837558;
    public static final int abc_scrubber_track_mtrl_alpha = 2130837559;
    public static final int abc_seekbar_thumb_material = 2130837560;
    public static final int abc_seekbar_track_material = 2130837561;
    public static final int abc_spinner_mtrl_am_alpha = 2130837562;
    public static final int abc_spinner_textfield_background_material = 2130837563;
    public static final int abc_switch_thumb_material = 2130837564;
    public static final int abc_switch_track_mtrl_alpha = 2130837565;
    public static final int abc_tab_indicator_material = 2130837566;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837567;
    public static final int abc_text_cursor_material = 2130837568;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837569;
    public static final int abc_textfield_default_mtrl_alpha = 2130837570;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837571;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837572;
    public static final int abc_textfield_search_material = 2130837573;
    /**
     * Names without the abc_ prefix continue the same numbering without restarting. 2130837574
     * minus the base 2130837504 gives 70, so this is entry 0x46, right after the last abc_ entry
     * at index 69.
     */
    public static final int bg_like_circle_background = 2130837574;
    public static final int black_cursor = 2130837575;
    public static final int black_gradient = 2130837576;
    public static final int black_gradient_left = 2130837577;
    public static final int black_gradient_right = 2130837578;
    public static final int black_gradient_top = 2130837579;
    public static final int bt_default_light = 2130837580;
    public static final int btn_cling_normal = 2130837581;
    public static final int btn_cling_pressed = 2130837582;
    public static final int button = 2130837583;
    public static final int button_blue = 2130837584;
    public static final int button_border_style = 2130837585;
    public static final int button_border_style_filter = 2130837586;
    public static final int button_border_style_transparent_accent = 2130837587;
    public static final int button_border_style_white = 2130837588;
    public static final int button_border_style_white_accent = 2130837589;
    public static final int button_camera = 2130837590;
    public static final int button_normal = 2130837591;
    public static final int button_register = 2130837592;
    public static final int button_solid_style_accent = 2130837593;
    public static final int button_transparent_style = 2130837594;
    public static final int button_white_style = 2130837595;
    public static final int camera_icon = 2130837596;
    public static final int camera_icon_pressed = 2130837597;
    public static final int card = 2130837598;
    public static final int card_around = 2130837599;
    public static final int cling = 2130837600;
    public static final int cling_bleached = 2130837601;
    public static final int cling_button_bg = 2130837602;
    /**
     * The com_facebook_ constants sit in the same drawable type and the same sequence as the other
     * images. For example, 2130837603 is 0x7F020063, entry 99. Because they are listed here, they
     * resolve against this package's table under package byte 0x7F, like every other field in the
     * class.
     */
    public static final int com_facebook_button_background = 2130837603;
    public static final int com_facebook_button_icon = 2130837604;
    public static final int com_facebook_button_like_background = 2130837605;
    public static final int com_facebook_button_like_icon_selected = 2130837606;
    public static final int com_facebook_button_login_silver_background = 2130837607;
    public static final int com_facebook_button_send_background = 2130837608;
    public static final int com_facebook_button_send_icon = 2130837609;
    public static final int com_facebook_close = 2130837610;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837611;
    public static final int com_facebook_profile_picture_blank_square = 2130837612;
    public static final int com_facebook_tooltip_black_background = 2130837613;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837614;
    public static final int com_facebook_tooltip_black_topnub = 2130837615;
    public static final int com_facebook_tooltip_black_xout = 2130837616;
    public static final int com_facebook_tooltip_blue_background = 2130837617;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837618;
    public static final int com_facebook_tooltip_blue_topnub = 2130837619;
    public static final int com_facebook_tooltip_blue_xout = 2130837620;
    /**
     * The common_ group covers entries 117 through 146. It has paired _dark and _light forms and
     * state variants (normal, focus, pressed, disabled), and each is a separate ID. Nothing here
     * links a state to its variants, so a caller that wants one state must choose the exact
     * constant.
     */
    public static final int common_full_open_on_phone = 2130837621;
    public static final int common_ic_googleplayservices = 2130837622;
    public static final int common_signin_btn_icon_dark = 2130837623;
    public static final int common_signin_btn_icon_disabled_dark = 2130837624;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837625;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837626;
    public static final int common_signin_btn_icon_disabled_light = 2130837627;
    public static final int common_signin_btn_icon_focus_dark = 2130837628;
    public static final int common_signin_btn_icon_focus_light = 2130837629;
    public static final int common_signin_btn_icon_light = 2130837630;
    public static final int common_signin_btn_icon_normal_dark = 2130837631;
    public static final int common_signin_btn_icon_normal_light = 2130837632;
    public static final int common_signin_btn_icon_pressed_dark = 2130837633;
    public static final int common_signin_btn_icon_pressed_light = 2130837634;
    public static final int common_signin_btn_text_dark = 2130837635;
    public static final int common_signin_btn_text_disabled_dark = 2130837636;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837637;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837638;
    public static final int common_signin_btn_text_disabled_light = 2130837639;
    public static final int common_signin_btn_text_focus_dark = 2130837640;
    public static final int common_signin_btn_text_focus_light = 2130837641;
    public static final int common_signin_btn_text_light = 2130837642;
    public static final int common_signin_btn_text_normal_dark = 2130837643;
    public static final int common_signin_btn_text_normal_light = 2130837644;
    public static final int common_signin_btn_text_pressed_dark = 2130837645;
    public static final int common_signin_btn_text_pressed_light = 2130837646;
    /**
     * Entry 143 (0x7F02008F). Single-word names such as cover and cursor just below follow the
     * same alphabetical placement, so a field's position reflects its name, not its purpose.
     */
    public static final int container_shadow_top = 2130837647;
    public static final int cover = 2130837648;
    public static final int cover_profile = 2130837649;
    public static final int cursor = 2130837650;
    /**
     * The design_ entries, 147 and 148, share the type byte 0x02 with everything else here. The
     * prefix is only part of the name and has no effect on how the ID is resolved.
     */
    public static final int design_fab_background = 2130837651;
    public static final int design_snackbar_background = 2130837652;
    /**
     * Three related names take consecutive entries 149, 150 and 151. A drawable XML can reference
     * the other two by name, but this class records only their IDs and not any link between them.
     */
    public static final int dialog_rating_bar_full = 2130837653;
    public static final int dialog_rating_bar_full_empty = 2130837654;
    public static final int dialog_rating_bar_full_filled = 2130837655;
    public static final int dot = 2130837656;
    public static final int dot_selected = 2130837657;
    public static final int dropdown_popup = 2130837658;
    public static final int fab_add = 2130837659;
    public static final int fab_bg_mini = 2130837660;
    public static final int fab_bg_normal = 2130837661;
    public static final int fab_label = 2130837662;
    public static final int hand = 2130837663;
    /**
     * The ic_ entries start at 2130837664, which is entry 0xA0 (160), and run to
     * ic_verified_user_blue_thumnail at entry 279. Size tags such as _24dp and _48dp are part of
     * the name, so each gets its own ID. By contrast, density-qualified copies of one name share a
     * single ID, and the platform picks the file at load time.
     */
    public static final int ic_action_add_friends = 2130837664;
    public static final int ic_action_delete = 2130837665;
    public static final int ic_add_black_48dp = 2130837666;
    public static final int ic_add_custom = 2130837667;
    public static final int ic_add_custom_gray = 2130837668;
    public static final int ic_add_white = 2130837669;
    public static final int ic_added_custom = 2130837670;
    public static final int ic_arrow_back_violet_48dp = 2130837671;
    public static final int ic_arrow_back_white_48dp = 2130837672;
    public static final int ic_block_grey_48dp = 2130837673;
    public static final int ic_bluetooth_white_36dp = 2130837674;
    public static final int ic_bottom_cyviren_2 = 2130837675;
    public static final int ic_bottom_cyviren_3 = 2130837676;
    public static final int ic_broken_image = 2130837677;
    public static final int ic_bt_facebook = 2130837678;
    public static final int ic_bt_mail = 2130837679;
    public static final int ic_call_split_grey_48dp = 2130837680;
    public static final int ic_camera_alt_action = 2130837681;
    public static final int ic_camera_alt_white = 2130837682;
    public static final int ic_camera_rear_white_24dp = 2130837683;
    public static final int ic_camera_rear_white_48dp = 2130837684;
    public static final int ic_cancel_black_white_48dp = 2130837685;
    public static final int ic_cancel_grey600_48dp = 2130837686;
    public static final int ic_check_white_48dp = 2130837687;
    public static final int ic_close_grey600_24dp = 2130837688;
    public static final int ic_close_white_24dp = 2130837689;
    public static final int ic_collections_white_24dp = 2130837690;
    public static final int ic_corner = 2130837691;
    public static final int ic_cover_unknown = 2130837692;
    public static final int ic_creation_item = 2130837693;
    public static final int ic_current_pos = 2130837694;
    public static final int ic_default_avatar = 2130837695;
    public static final int ic_default_polaroid_background = 2130837696;
    public static final int ic_done_48dp = 2130837697;
    public static final int ic_done_black_24dp = 2130837698;
    public static final int ic_done_grey_48dp = 2130837699;
    public static final int ic_done_white_24dp = 2130837700;
    public static final int ic_edit_white_24dp = 2130837701;
    public static final int ic_facebook = 2130837702;
    public static final int ic_false = 2130837703;
    public static final int ic_filter_list_white_24dp = 2130837704;
    public static final int ic_filter_remove = 2130837705;
    public static final int ic_focus = 2130837706;
    public static final int ic_gps_fixed_primary_24dp = 2130837707;
    public static final int ic_gps_fixed_white_24dp = 2130837708;
    public static final int ic_group_gray_24dp = 2130837709;
    public static final int ic_header_template = 2130837710;
    public static final int ic_heart_full_white = 2130837711;
    public static final int ic_heart_outline_white = 2130837712;
    public static final int ic_info_email = 2130837713;
    public static final int ic_info_hour = 2130837714;
    public static final int ic_info_phone = 2130837715;
    public static final int ic_info_website = 2130837716;
    public static final int ic_info_white_24dp = 2130837717;
    public static final int ic_info_wifi = 2130837718;
    public static final int ic_insert_photo_white_36dp = 2130837719;
    /**
     * ic_launcher is entry 216 (0x7F0200D8). Because it is a compile-time constant, it can serve
     * as a switch case label or an annotation argument, which a field without final could not.
     */
    public static final int ic_launcher = 2130837720;
    public static final int ic_link_facebook = 2130837721;
    public static final int ic_link_mail = 2130837722;
    public static final int ic_loading_avatar = 2130837723;
    public static final int ic_loc = 2130837724;
    public static final int ic_loc_middle = 2130837725;
    public static final int ic_locate_white = 2130837726;
    public static final int ic_location_on_gray_24dp = 2130837727;
    public static final int ic_logo_template = 2130837728;
    public static final int ic_mail_grey600_36dp = 2130837729;
    public static final int ic_map_grey600_36dp = 2130837730;
    public static final int ic_memorize = 2130837731;
    public static final int ic_menu_violet_24dp = 2130837732;
    public static final int ic_menu_white_24dp = 2130837733;
    public static final int ic_more_vert_grey600_48dp = 2130837734;
    public static final int ic_more_vert_white_48dp = 2130837735;
    public static final int ic_notify_accept = 2130837736;
    public static final int ic_notify_decline = 2130837737;
    public static final int ic_page_curl = 2130837738;
    public static final int ic_page_curl_default = 2130837739;
    public static final int ic_person = 2130837740;
    public static final int ic_plusone_medium_off_client = 2130837741;
    public static final int ic_plusone_small_off_client = 2130837742;
    public static final int ic_plusone_standard_off_client = 2130837743;
    public static final int ic_plusone_tall_off_client = 2130837744;
    public static final int ic_polaroid_action = 2130837745;
    public static final int ic_polaroid_action_white = 2130837746;
    public static final int ic_polaroid_fab_home = 2130837747;
    public static final int ic_recommend = 2130837748;
    public static final int ic_replay_white_24dp = 2130837749;
    public static final int ic_report_grey_48dp = 2130837750;
    public static final int ic_right = 2130837751;
    public static final int ic_search_big = 2130837752;
    public static final int ic_search_gray = 2130837753;
    public static final int ic_search_gray_24dp = 2130837754;
    public static final int ic_search_tiny_violet = 2130837755;
    public static final int ic_search_white_24dp = 2130837756;
    public static final int ic_send_message = 2130837757;
    public static final int ic_send_white_24dp = 2130837758;
    public static final int ic_send_white_40_opacity_24dp = 2130837759;
    public static final int ic_share_grey_18dp = 2130837760;
    public static final int ic_share_white_24dp = 2130837761;
    /**
     * Plain and _green forms such as ic_social_facebook (258) and ic_social_facebook_green (259)
     * are adjacent only because of alphabetical order. Code must not derive one from the other by
     * adding one.
     */
    public static final int ic_slider_1 = 2130837762;
    public static final int ic_social_facebook = 2130837763;
    public static final int ic_social_facebook_green = 2130837764;
    public static final int ic_social_instagram = 2130837765;
    public static final int ic_social_instagram_green = 2130837766;
    public static final int ic_social_twitter = 2130837767;
    public static final int ic_social_twitter_green = 2130837768;
    /**
     * Entry 265 (0x7F020109). A notification's small icon takes an int resource ID like this one,
     * and the value is resolved at the time the notification is built.
     */
    public static final int ic_status_notify_cyviren_3 = 2130837769;
    public static final int ic_store_white_36dp = 2130837770;
    public static final int ic_subject_white_36dp = 2130837771;
    public static final int ic_sugg_share = 2130837772;
    public static final int ic_tip_around = 2130837773;
    public static final int ic_tip_memories = 2130837774;
    public static final int ic_tip_save_place = 2130837775;
    public static final int ic_tip_save_place_home = 2130837776;
    public static final int ic_transparent = 2130837777;
    public static final int ic_tuto_find = 2130837778;
    public static final int ic_tuto_memories = 2130837779;
    public static final int ic_tuto_memorize = 2130837780;
    public static final int ic_tuto_playlist = 2130837781;
    public static final int ic_tuto_share = 2130837782;
    public static final int ic_verified_user_blue_thumnail = 2130837783;
    public static final int icon_verified = 2130837784;
    /**
     * The material_drawer_ entries run from 281 to 286 (0x7F020119 to 0x7F02011E). Each side of
     * the shadow, such as bottom, left, right and top, is its own drawable ID.
     */
    public static final int material_drawer_badge = 2130837785;
    public static final int material_drawer_circle_mask = 2130837786;
    public static final int material_drawer_shadow_bottom = 2130837787;
    public static final int material_drawer_shadow_left = 2130837788;
    public static final int material_drawer_shadow_right = 2130837789;
    public static final int material_drawer_shadow_top = 2130837790;
    /**
     * The md_ entries, 287 to 298, include _dark twins and _ripple forms as separate IDs. A caller
     * chooses between them directly, because no field here encodes the theme or the API level.
     */
    public static final int md_btn_selected = 2130837791;
    public static final int md_btn_selected_dark = 2130837792;
    public static final int md_btn_selector = 2130837793;
    public static final int md_btn_selector_dark = 2130837794;
    public static final int md_btn_selector_ripple = 2130837795;
    public static final int md_btn_selector_ripple_dark = 2130837796;
    public static final int md_btn_shape = 2130837797;
    public static final int md_item_selected = 2130837798;
    public static final int md_item_selected_dark = 2130837799;
    public static final int md_selector = 2130837800;
    public static final int md_selector_dark = 2130837801;
    public static final int md_transparent = 2130837802;
    /**
     * The messenger_ entries run from 299 to 307. The size and colour variants (large, small,
     * blue, white) are independent names with consecutive IDs.
     */
    public static final int messenger_bubble_large_blue = 2130837803;
    public static final int messenger_bubble_large_white = 2130837804;
    public static final int messenger_bubble_small_blue = 2130837805;
    public static final int messenger_bubble_small_white = 2130837806;
    public static final int messenger_button_blue_bg_round = 2130837807;
    public static final int messenger_button_blue_bg_selector = 2130837808;
    public static final int messenger_button_send_round_shadow = 2130837809;
    public static final int messenger_button_white_bg_round = 2130837810;
    public static final int messenger_button_white_bg_selector = 2130837811;
    /**
     * met_ic_clear is entry 308 (0x7F020134). The next field in declaration order is not entry
     * 309, because notification_template_icon_bg below holds the last index instead.
     */
    public static final int met_ic_clear = 2130837812;
    /**
     * This value breaks the order of its neighbours. 2130837849 minus 2130837504 is 345, giving
     * 0x7F020159, the highest drawable entry, even though the field sits between met_ic_clear
     * (308) and onboarding_1 (309). Code must not assume that values rise with position in this
     * class, although each ID is still unique.
     */
    public static final int notification_template_icon_bg = 2130837849;
    /**
     * onboarding_1 to onboarding_5 pick the sequence back up at entries 309 to 313 (0x7F020135 to
     * 0x7F020139). They are consecutive, so computing one from another only works while that
     * ordering holds; naming the constant is what this class guarantees.
     */
    public static final int onboarding_1 = 2130837813;
    public static final int onboarding_2 = 2130837814;
    public static final int onboarding_3 = 2130837815;
    public static final int onboarding_4 = 2130837816;
    public static final int onboarding_5 = 2130837817;
    /**
     * The _dark and _light forms take entries 314 and 315 (0x7F02013A and 0x7F02013B). The caller
     * picks whichever form suits its background.
     */
    public static final int powered_by_google_dark = 2130837818;
    public static final int powered_by_google_light = 2130837819;
    public static final int private_profile_picture = 2130837820;
    /**
     * Entry 317 (0x7F02013D). Names starting with round that follow, up to rounded_square at 329,
     * keep strict alphabetical order, where underscore-separated words sort before the longer word
     * rounded.
     */
    public static final int progress_bar_custom = 2130837821;
    public static final int raised_button = 2130837822;
    public static final int round = 2130837823;
    public static final int round_border_button_accent = 2130837824;
    public static final int round_border_button_gray = 2130837825;
    public static final int round_border_button_primary = 2130837826;
    public static final int round_border_stroke = 2130837827;
    public static final int round_bubble = 2130837828;
    public static final int round_bubble_savers = 2130837829;
    public static final int round_corner_chip = 2130837830;
    public static final int round_corner_detail_phone = 2130837831;
    public static final int round_corner_phone = 2130837832;
    public static final int round_corner_tag = 2130837833;
    public static final int round_ripple_effect = 2130837834;
    public static final int rounded_square = 2130837835;
    /**
     * The double underscore is part of the resource name. The field name and the resource name are
     * the same string, so renaming either one alone breaks the link. This is entry 332
     * (0x7F02014C).
     */
    public static final int sb__tablet_bkgnd = 2130837836;
    public static final int search_card_bg = 2130837837;
    /**
     * The four spinner_triangle_ names take entries 334 through 337. Each direction and colour is
     * its own drawable ID, and none is derived from another by rotation or tinting in this class.
     */
    public static final int spinner_triangle = 2130837838;
    public static final int spinner_triangle_right = 2130837839;
    public static final int spinner_triangle_up = 2130837840;
    public static final int spinner_triangle_white = 2130837841;
    public static final int tab_profile_line = 2130837842;
    public static final int text_cursor = 2130837843;
    public static final int text_cursor_gray = 2130837844;
    public static final int toggle_add_button = 2130837845;
    public static final int toggle_add_button_rounded = 2130837846;
    public static final int toolbar_dropshadow = 2130837847;
    /**
     * This is the last field in the list but entry 344 (0x7F020158), one below
     * notification_template_icon_bg. Together, the fields cover every index from 0 to 345 exactly
     * once.
     */
    public static final int tv_default_pressed = 2130837848;

    /**
     * Creating an instance gives nothing useful, because every member is static and is read as
     * R$drawable.name without an object.
     */
    public R$drawable() {
    }
}
