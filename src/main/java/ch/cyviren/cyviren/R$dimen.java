/*
 * Maps each dimension resource name to the int id that Android's Resources methods, such as
 * getDimension or getDimensionPixelSize, take to return a size for the current configuration. Each
 * id packs three parts: the top byte 0x7f, the type byte 0x0b shared by every field here, and a
 * 16-bit entry index in the low half. The highest index is 0x0150, on the last field. Because the
 * fields are compile-time constants, javac inlines the numbers into the classes that read them, so
 * any change also needs those readers rebuilt.
 */
package ch.cyviren.cyviren;

public final class R$dimen {
    /**
     * Decoding 0x7f0b0011 gives top byte 0x7f, type 0x0b and entry 0x0011, which is 17. Ids do not
     * follow field order, so this first field is entry 17, not entry 0, and no code may assume a
     * field's position gives its id.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0b0011;
    /**
     * Entry 0x0001 sits here, between entries 0x0011 above and 0x0012 below; ids in the low range
     * 0x0000 to 0x001e are spread among the fields instead of sitting together.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0b0001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0b0012;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0b0013;
    /**
     * A rising run starts here at 0x001f and climbs by one per field in name order, stepping over
     * any field whose id is below 0x001f, as abc_action_bar_progress_bar_size at 0x0002 a few
     * lines down shows.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0b001f;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0b0020;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0b0021;
    public static final int abc_action_bar_progress_bar_size = 0x7f0b0002;
    public static final int abc_action_bar_stacked_max_height = 0x7f0b0022;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0b0023;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0b0024;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0b0025;
    public static final int abc_action_button_min_height_material = 0x7f0b0026;
    public static final int abc_action_button_min_width_material = 0x7f0b0027;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0b0028;
    /**
     * This field holds entry 0x0000, the lowest index in the class, although it is the sixteenth
     * field; the run then resumes at 0x0029 on the next field.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f0b0000;
    public static final int abc_button_inset_horizontal_material = 0x7f0b0029;
    public static final int abc_button_inset_vertical_material = 0x7f0b002a;
    public static final int abc_button_padding_horizontal_material = 0x7f0b002b;
    public static final int abc_button_padding_vertical_material = 0x7f0b002c;
    /**
     * Entry 0x0005 begins a block of low ids: the four fixed dialog sizes that follow take 0x0006
     * to 0x0009, and the two minimum widths take 0x000a and 0x000b.
     * abc_dialog_list_padding_vertical_material between them rejoins the run at 0x0030.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0b0005;
    public static final int abc_control_corner_material = 0x7f0b002d;
    public static final int abc_control_inset_material = 0x7f0b002e;
    public static final int abc_control_padding_material = 0x7f0b002f;
    public static final int abc_dialog_fixed_height_major = 0x7f0b0006;
    public static final int abc_dialog_fixed_height_minor = 0x7f0b0007;
    public static final int abc_dialog_fixed_width_major = 0x7f0b0008;
    public static final int abc_dialog_fixed_width_minor = 0x7f0b0009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0b0030;
    public static final int abc_dialog_min_width_major = 0x7f0b000a;
    public static final int abc_dialog_min_width_minor = 0x7f0b000b;
    public static final int abc_dialog_padding_material = 0x7f0b0031;
    public static final int abc_dialog_padding_top_material = 0x7f0b0032;
    /**
     * The dark and light variants are separate entries, 0x0033 and 0x0034, so each must be looked
     * up by its own constant; reading one id never yields the other's value.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0b0033;
    public static final int abc_disabled_alpha_material_light = 0x7f0b0034;
    public static final int abc_dropdownitem_icon_width = 0x7f0b0035;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0b0036;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0b0037;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0b0038;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0b0039;
    public static final int abc_edit_text_inset_top_material = 0x7f0b003a;
    public static final int abc_floating_window_z = 0x7f0b003b;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0b003c;
    public static final int abc_panel_menu_list_width = 0x7f0b003d;
    public static final int abc_search_view_preferred_width = 0x7f0b003e;
    /**
     * abc_search_view_text_min_width is low entry 0x000c, while abc_search_view_preferred_width
     * above holds run entry 0x003e.
     */
    public static final int abc_search_view_text_min_width = 0x7f0b000c;
    public static final int abc_seekbar_track_background_height_material = 0x7f0b003f;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0b0040;
    public static final int abc_select_dialog_padding_start_material = 0x7f0b0041;
    /**
     * abc_switch_padding takes low entry 0x001c, so the run steps from 0x0041 straight to 0x0042
     * across it.
     */
    public static final int abc_switch_padding = 0x7f0b001c;
    /**
     * Text sizes here take 0x0042 to 0x0050 in name order, except the two toolbar sizes, which
     * hold the low entries 0x0003 and 0x0004.
     */
    public static final int abc_text_size_body_1_material = 0x7f0b0042;
    public static final int abc_text_size_body_2_material = 0x7f0b0043;
    public static final int abc_text_size_button_material = 0x7f0b0044;
    public static final int abc_text_size_caption_material = 0x7f0b0045;
    public static final int abc_text_size_display_1_material = 0x7f0b0046;
    public static final int abc_text_size_display_2_material = 0x7f0b0047;
    public static final int abc_text_size_display_3_material = 0x7f0b0048;
    public static final int abc_text_size_display_4_material = 0x7f0b0049;
    public static final int abc_text_size_headline_material = 0x7f0b004a;
    public static final int abc_text_size_large_material = 0x7f0b004b;
    public static final int abc_text_size_medium_material = 0x7f0b004c;
    public static final int abc_text_size_menu_material = 0x7f0b004d;
    public static final int abc_text_size_small_material = 0x7f0b004e;
    public static final int abc_text_size_subhead_material = 0x7f0b004f;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0b0003;
    public static final int abc_text_size_title_material = 0x7f0b0050;
    public static final int abc_text_size_title_material_toolbar = 0x7f0b0004;
    /**
     * After the last abc_ field at 0x0050 the run continues at 0x0051 with no break, so prefixed
     * and unprefixed names share one numbering within the 0x0b type.
     */
    public static final int account_cross_bottom_margin = 0x7f0b0051;
    public static final int account_cross_padding_bottom = 0x7f0b0052;
    public static final int account_cross_padding_right = 0x7f0b0053;
    public static final int account_cross_right_margin = 0x7f0b0054;
    public static final int account_margin_picture_top = 0x7f0b0055;
    public static final int account_margin_title = 0x7f0b0056;
    public static final int action_bar_height = 0x7f0b0057;
    public static final int action_bar_offset = 0x7f0b0058;
    /**
     * The two activity margins hold low entries 0x000d and 0x000e, so the run goes from 0x0058
     * above to 0x0059 below without using them.
     */
    public static final int activity_horizontal_margin = 0x7f0b000d;
    public static final int activity_vertical_margin = 0x7f0b000e;
    public static final int app_bar_height = 0x7f0b0059;
    public static final int bottom_ellipsis_height = 0x7f0b005a;
    public static final int bottom_text_size = 0x7f0b005b;
    public static final int button_margin = 0x7f0b005c;
    public static final int button_tracking = 0x7f0b005d;
    public static final int button_typo = 0x7f0b005e;
    public static final int card_avatar_size = 0x7f0b005f;
    public static final int card_content_padding = 0x7f0b0060;
    public static final int card_gutter = 0x7f0b0061;
    public static final int card_logo_search_size = 0x7f0b0062;
    public static final int card_logo_search_size_border = 0x7f0b0063;
    public static final int card_padding = 0x7f0b0064;
    public static final int card_padding_minus = 0x7f0b0065;
    public static final int card_padding_small = 0x7f0b0066;
    public static final int card_place_avatar_search_size = 0x7f0b0067;
    /**
     * The cardview_ sizes follow at 0x0068 to 0x006a; 0x006a is 106 in decimal, and the next
     * field, carousel_height, takes 0x006b.
     */
    public static final int cardview_compat_inset_shadow = 0x7f0b0068;
    public static final int cardview_default_elevation = 0x7f0b0069;
    public static final int cardview_default_radius = 0x7f0b006a;
    public static final int carousel_height = 0x7f0b006b;
    public static final int category_height = 0x7f0b006c;
    public static final int category_height_w_gutter = 0x7f0b006d;
    public static final int circular_progress_border = 0x7f0b006e;
    /**
     * The com_facebook_ prefixed sizes form an unbroken block of 19 entries, 0x006f to 0x0081, one
     * per field in name order.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f0b006f;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f0b0070;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f0b0071;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f0b0072;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f0b0073;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f0b0074;
    public static final int com_facebook_likeview_edge_padding = 0x7f0b0075;
    public static final int com_facebook_likeview_internal_padding = 0x7f0b0076;
    public static final int com_facebook_likeview_text_size = 0x7f0b0077;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0b0078;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0b0079;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0b007a;
    public static final int com_facebook_share_button_compound_drawable_padding = 0x7f0b007b;
    public static final int com_facebook_share_button_padding_bottom = 0x7f0b007c;
    public static final int com_facebook_share_button_padding_left = 0x7f0b007d;
    public static final int com_facebook_share_button_padding_right = 0x7f0b007e;
    public static final int com_facebook_share_button_padding_top = 0x7f0b007f;
    public static final int com_facebook_share_button_text_size = 0x7f0b0080;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f0b0081;
    public static final int cover_height = 0x7f0b0082;
    /**
     * cover_height_hack is its own entry, 0x0083, one above cover_height, so changing one of these
     * dimensions leaves the other untouched.
     */
    public static final int cover_height_hack = 0x7f0b0083;
    public static final int default_padding_bottom = 0x7f0b0084;
    public static final int default_padding_top = 0x7f0b0085;
    /**
     * The design_ sizes mostly follow the run from 0x0086, but
     * design_navigation_padding_top_default and six snackbar sizes carry low ids, so counting
     * lines through this block gives wrong numbers.
     */
    public static final int design_appbar_elevation = 0x7f0b0086;
    public static final int design_fab_border_width = 0x7f0b0087;
    public static final int design_fab_content_size = 0x7f0b0088;
    public static final int design_fab_elevation = 0x7f0b0089;
    public static final int design_fab_size_mini = 0x7f0b008a;
    public static final int design_fab_size_normal = 0x7f0b008b;
    public static final int design_fab_translation_z_pressed = 0x7f0b008c;
    public static final int design_navigation_elevation = 0x7f0b008d;
    public static final int design_navigation_icon_padding = 0x7f0b008e;
    public static final int design_navigation_icon_size = 0x7f0b008f;
    public static final int design_navigation_max_width = 0x7f0b0090;
    public static final int design_navigation_padding_bottom = 0x7f0b0091;
    public static final int design_navigation_padding_top_default = 0x7f0b001e;
    public static final int design_navigation_separator_vertical_padding = 0x7f0b0092;
    /**
     * Decoding 0x7f0b0014 gives entry 20. The snackbar low ids go 0x0014 to 0x0019 in field order,
     * interleaved with run entries 0x0093 to 0x0096.
     */
    public static final int design_snackbar_action_inline_max_width = 0x7f0b0014;
    public static final int design_snackbar_background_corner_radius = 0x7f0b0015;
    public static final int design_snackbar_elevation = 0x7f0b0093;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0b0016;
    public static final int design_snackbar_max_width = 0x7f0b0017;
    public static final int design_snackbar_min_width = 0x7f0b0018;
    public static final int design_snackbar_padding_horizontal = 0x7f0b0094;
    public static final int design_snackbar_padding_vertical = 0x7f0b0095;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0b0019;
    public static final int design_snackbar_text_size = 0x7f0b0096;
    public static final int design_tab_max_width = 0x7f0b0097;
    /**
     * design_tab_scrollable_min_width takes low entry 0x001a, so the tab sizes around it step
     * directly from 0x0097 to 0x0098.
     */
    public static final int design_tab_scrollable_min_width = 0x7f0b001a;
    public static final int design_tab_text_size = 0x7f0b0098;
    public static final int design_tab_text_size_2line = 0x7f0b0099;
    public static final int detail_backdrop_height = 0x7f0b009a;
    /**
     * disabled_alpha_material_dark is entry 0x009b, distinct from abc_disabled_alpha_material_dark
     * at 0x0033. The two names differ only by prefix, so picking the wrong constant loads a
     * different resource without any error.
     */
    public static final int disabled_alpha_material_dark = 0x7f0b009b;
    public static final int disabled_alpha_material_light = 0x7f0b009c;
    public static final int empty_view_icon = 0x7f0b009d;
    public static final int fab_actions_spacing = 0x7f0b009e;
    public static final int fab_icon_size = 0x7f0b009f;
    public static final int fab_labels_margin = 0x7f0b00a0;
    public static final int fab_plus_icon_size = 0x7f0b00a1;
    public static final int fab_plus_icon_stroke = 0x7f0b00a2;
    /**
     * fab_shadow_offset and fab_shadow_radius are 0x00a3 and 0x00a4, each read independently of
     * the other.
     */
    public static final int fab_shadow_offset = 0x7f0b00a3;
    public static final int fab_shadow_radius = 0x7f0b00a4;
    /**
     * fab_size_mini and fab_size_normal, at 0x00a5 and 0x00a6, are separate from
     * design_fab_size_mini and design_fab_size_normal at 0x008a and 0x008b.
     */
    public static final int fab_size_mini = 0x7f0b00a5;
    public static final int fab_size_normal = 0x7f0b00a6;
    public static final int fab_stroke_width = 0x7f0b00a7;
    public static final int filter_block_head_margin_top = 0x7f0b00a8;
    public static final int filter_block_margin_top = 0x7f0b00a9;
    public static final int filter_dim = 0x7f0b00aa;
    public static final int floating_label_text_size = 0x7f0b00ab;
    public static final int friend_info_bottom_margin_body = 0x7f0b00ac;
    public static final int friend_info_top_margin = 0x7f0b00ad;
    public static final int friend_info_top_margin_body = 0x7f0b00ae;
    public static final int header_height = 0x7f0b00af;
    public static final int header_height_profile = 0x7f0b00b0;
    /**
     * The three highlight alpha entries, 0x00b1 to 0x00b3, are separate from the disabled alpha
     * ones; each colored, dark or light variant needs its own constant.
     */
    public static final int highlight_alpha_material_colored = 0x7f0b00b1;
    public static final int highlight_alpha_material_dark = 0x7f0b00b2;
    public static final int highlight_alpha_material_light = 0x7f0b00b3;
    public static final int horizontal_margin = 0x7f0b00b4;
    public static final int image_final_width = 0x7f0b00b5;
    public static final int image_width = 0x7f0b00b6;
    public static final int inner_components_spacing = 0x7f0b00b7;
    public static final int inner_padding_left = 0x7f0b00b8;
    public static final int inner_padding_right = 0x7f0b00b9;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0b00ba;
    public static final int labels_text_size = 0x7f0b00bb;
    public static final int list_body_padding_left = 0x7f0b00bc;
    public static final int list_body_padding_right = 0x7f0b00bd;
    public static final int list_text_body_padding_fill_left = 0x7f0b00be;
    public static final int list_text_body_padding_left = 0x7f0b00bf;
    /**
     * list_tile_height and list_tile_height_avatar_text are 0x00c0 and 0x00c1; the longer name is
     * a distinct entry, not a variant picked automatically.
     */
    public static final int list_tile_height = 0x7f0b00c0;
    public static final int list_tile_height_avatar_text = 0x7f0b00c1;
    public static final int listview_item_padding = 0x7f0b00c2;
    public static final int margin_button = 0x7f0b00c3;
    public static final int margin_info_text = 0x7f0b00c4;
    /**
     * The material_drawer_ sizes fill 0x00c5 to 0x00e9, 37 entries.
     * material_drawer_vertical_padding, at low entry 0x001b, sits outside that block, which is why
     * the run steps from 0x00e8 straight to 0x00e9 around it.
     */
    public static final int material_drawer_account_header_compact = 0x7f0b00c5;
    public static final int material_drawer_account_header_dropdown = 0x7f0b00c6;
    public static final int material_drawer_account_header_dropdown_margin_bottom = 0x7f0b00c7;
    public static final int material_drawer_account_header_dropdown_padding = 0x7f0b00c8;
    public static final int material_drawer_account_header_height = 0x7f0b00c9;
    public static final int material_drawer_account_header_height_compact = 0x7f0b00ca;
    public static final int material_drawer_account_header_horizontal_bottom = 0x7f0b00cb;
    public static final int material_drawer_account_header_horizontal_top = 0x7f0b00cc;
    public static final int material_drawer_account_header_secondary = 0x7f0b00cd;
    public static final int material_drawer_account_header_selected = 0x7f0b00ce;
    public static final int material_drawer_account_header_text = 0x7f0b00cf;
    public static final int material_drawer_item_padding = 0x7f0b00d0;
    public static final int material_drawer_item_primary = 0x7f0b00d1;
    public static final int material_drawer_item_primary_description = 0x7f0b00d2;
    public static final int material_drawer_item_primary_icon = 0x7f0b00d3;
    public static final int material_drawer_item_primary_icon_padding = 0x7f0b00d4;
    public static final int material_drawer_item_primary_icon_padding_right = 0x7f0b00d5;
    public static final int material_drawer_item_primary_text = 0x7f0b00d6;
    public static final int material_drawer_item_profile = 0x7f0b00d7;
    public static final int material_drawer_item_profile_description = 0x7f0b00d8;
    public static final int material_drawer_item_profile_icon = 0x7f0b00d9;
    public static final int material_drawer_item_profile_icon_padding = 0x7f0b00da;
    public static final int material_drawer_item_profile_icon_padding_right = 0x7f0b00db;
    public static final int material_drawer_item_profile_icon_width = 0x7f0b00dc;
    public static final int material_drawer_item_profile_setting_icon_padding = 0x7f0b00dd;
    public static final int material_drawer_item_profile_text = 0x7f0b00de;
    public static final int material_drawer_item_secondary = 0x7f0b00df;
    public static final int material_drawer_item_secondary_description = 0x7f0b00e0;
    public static final int material_drawer_item_secondary_extra_text = 0x7f0b00e1;
    public static final int material_drawer_item_secondary_icon = 0x7f0b00e2;
    public static final int material_drawer_item_secondary_icon_padding = 0x7f0b00e3;
    public static final int material_drawer_item_secondary_icon_padding_right = 0x7f0b00e4;
    public static final int material_drawer_item_secondary_text = 0x7f0b00e5;
    public static final int material_drawer_item_section_text = 0x7f0b00e6;
    public static final int material_drawer_margin = 0x7f0b00e7;
    public static final int material_drawer_padding = 0x7f0b00e8;
    public static final int material_drawer_vertical_padding = 0x7f0b001b;
    public static final int material_drawer_width = 0x7f0b00e9;
    /**
     * The mini drawer sizes take 0x00ea to 0x00ee, directly after material_drawer_width at 0x00e9.
     */
    public static final int material_mini_drawer_item = 0x7f0b00ea;
    public static final int material_mini_drawer_item_badge_text = 0x7f0b00eb;
    public static final int material_mini_drawer_item_icon = 0x7f0b00ec;
    public static final int material_mini_drawer_item_icon_padding = 0x7f0b00ed;
    public static final int material_mini_drawer_item_padding = 0x7f0b00ee;
    /**
     * The md_ prefixed sizes run from 0x00ef to 0x010d, 31 consecutive entries in name order.
     */
    public static final int md_action_corner_radius = 0x7f0b00ef;
    public static final int md_bg_corner_radius = 0x7f0b00f0;
    public static final int md_button_frame_vertical_padding = 0x7f0b00f1;
    public static final int md_button_height = 0x7f0b00f2;
    public static final int md_button_inset_horizontal = 0x7f0b00f3;
    public static final int md_button_inset_vertical = 0x7f0b00f4;
    public static final int md_button_min_width = 0x7f0b00f5;
    public static final int md_button_padding_frame_side = 0x7f0b00f6;
    public static final int md_button_padding_horizontal = 0x7f0b00f7;
    public static final int md_button_padding_horizontal_internalexternal = 0x7f0b00f8;
    public static final int md_button_padding_vertical = 0x7f0b00f9;
    public static final int md_button_textpadding_horizontal = 0x7f0b00fa;
    public static final int md_button_textsize = 0x7f0b00fb;
    public static final int md_content_padding_bottom = 0x7f0b00fc;
    public static final int md_content_padding_top = 0x7f0b00fd;
    public static final int md_content_textsize = 0x7f0b00fe;
    public static final int md_dialog_frame_margin = 0x7f0b00ff;
    /**
     * Entry 0x0100 is 256, past one byte. The index has the whole low 16 bits, so it stays clear
     * of the type byte 0x0b, and up to 65536 entries fit before that would change.
     */
    public static final int md_divider_height = 0x7f0b0100;
    public static final int md_icon_margin = 0x7f0b0101;
    public static final int md_icon_max_size = 0x7f0b0102;
    public static final int md_listitem_control_margin = 0x7f0b0103;
    public static final int md_listitem_height = 0x7f0b0104;
    public static final int md_listitem_margin_left = 0x7f0b0105;
    public static final int md_listitem_textsize = 0x7f0b0106;
    public static final int md_neutral_button_margin = 0x7f0b0107;
    public static final int md_notitle_vertical_padding = 0x7f0b0108;
    public static final int md_simplelist_icon = 0x7f0b0109;
    public static final int md_simplelist_icon_margin = 0x7f0b010a;
    public static final int md_simplelistitem_padding_top = 0x7f0b010b;
    public static final int md_title_frame_margin_bottom = 0x7f0b010c;
    public static final int md_title_textsize = 0x7f0b010d;
    /**
     * The three minimum header heights take 0x010e to 0x0110. The lollipop variant is a separate
     * name and so a separate entry, which leaves the choice between them to the code that reads
     * them rather than to resource qualifiers on one name.
     */
    public static final int min_header_height = 0x7f0b010e;
    public static final int min_header_height_lollipop = 0x7f0b010f;
    public static final int min_header_height_profile = 0x7f0b0110;
    public static final int nearby_content_height = 0x7f0b0111;
    public static final int nearby_header_height = 0x7f0b0112;
    public static final int normal_avatar_size = 0x7f0b0113;
    public static final int notification_large_icon_height = 0x7f0b0114;
    public static final int notification_large_icon_width = 0x7f0b0115;
    public static final int notification_subtext_size = 0x7f0b0116;
    public static final int overflow_button_size = 0x7f0b0117;
    /**
     * paper_curl, paper_curl_dim and paper_curl_dim_around_item are three entries, 0x0118 to
     * 0x011a; a shared prefix does not make them one resource.
     */
    public static final int paper_curl = 0x7f0b0118;
    public static final int paper_curl_dim = 0x7f0b0119;
    public static final int paper_curl_dim_around_item = 0x7f0b011a;
    public static final int place_corner_radius = 0x7f0b011b;
    public static final int place_header_height = 0x7f0b011c;
    public static final int place_header_logo_size = 0x7f0b011d;
    public static final int place_header_logo_size_border = 0x7f0b011e;
    public static final int place_header_w_cover_height = 0x7f0b011f;
    public static final int place_list_margin_bottom = 0x7f0b0120;
    /**
     * polaroid_border_size is entry 0x0121, which is 289 in decimal.
     */
    public static final int polaroid_border_size = 0x7f0b0121;
    public static final int profile_height = 0x7f0b0122;
    public static final int rate_dialog_margin = 0x7f0b0123;
    public static final int rate_dialog_padding_horizontal = 0x7f0b0124;
    public static final int rate_dialog_padding_vertical = 0x7f0b0125;
    /**
     * The four rate dialog sizes run from 0x0123 to 0x0126 in name order.
     */
    public static final int rate_dialog_star_height = 0x7f0b0126;
    public static final int search_arrow_padding = 0x7f0b0127;
    public static final int search_cross_padding = 0x7f0b0128;
    public static final int search_cross_right_margin = 0x7f0b0129;
    public static final int search_edit_text_height = 0x7f0b012a;
    public static final int search_input_city_margin_top = 0x7f0b012b;
    public static final int search_input_container_height = 0x7f0b012c;
    public static final int search_input_query_margin_top = 0x7f0b012d;
    public static final int search_place_padding = 0x7f0b012e;
    /**
     * The three settings font sizes and the settings title margin hold 0x012f to 0x0132, one
     * apiece.
     */
    public static final int settings_font_action = 0x7f0b012f;
    public static final int settings_font_text = 0x7f0b0130;
    public static final int settings_font_title = 0x7f0b0131;
    public static final int settings_margin_title = 0x7f0b0132;
    /**
     * The three showcase radii are consecutive, 0x0133, 0x0134 and 0x0135, and each is read on its
     * own; these ids enforce no relation such as inner being smaller than outer.
     */
    public static final int showcase_radius = 0x7f0b0133;
    public static final int showcase_radius_inner = 0x7f0b0134;
    public static final int showcase_radius_outer = 0x7f0b0135;
    public static final int space_category = 0x7f0b0136;
    public static final int space_grid = 0x7f0b0137;
    public static final int tab_layout_height = 0x7f0b0138;
    public static final int text_medium = 0x7f0b0139;
    public static final int text_padding = 0x7f0b013a;
    public static final int thumbnail_avatar_inner_size = 0x7f0b013b;
    public static final int thumbnail_avatar_size = 0x7f0b013c;
    /**
     * tool_bar_top_padding holds low entry 0x001d, so the run passes from 0x013c on the field
     * above to 0x013d on the next.
     */
    public static final int tool_bar_top_padding = 0x7f0b001d;
    /**
     * The typo_ sizes take 0x013d to 0x014e in name order, 18 entries.
     */
    public static final int typo_body_1 = 0x7f0b013d;
    public static final int typo_body_2 = 0x7f0b013e;
    public static final int typo_body_small = 0x7f0b013f;
    public static final int typo_button = 0x7f0b0140;
    public static final int typo_caption = 0x7f0b0141;
    public static final int typo_display_1 = 0x7f0b0142;
    public static final int typo_display_2 = 0x7f0b0143;
    public static final int typo_display_3 = 0x7f0b0144;
    public static final int typo_display_4 = 0x7f0b0145;
    public static final int typo_headline = 0x7f0b0146;
    public static final int typo_menu = 0x7f0b0147;
    public static final int typo_profile_description = 0x7f0b0148;
    public static final int typo_profile_number = 0x7f0b0149;
    public static final int typo_subhead = 0x7f0b014a;
    public static final int typo_title = 0x7f0b014b;
    public static final int typo_title_cover_category = 0x7f0b014c;
    public static final int typo_title_cover_place = 0x7f0b014d;
    public static final int typo_title_mid = 0x7f0b014e;
    /**
     * The two vertical margins carry low entries 0x000f and 0x0010 rather than continuing the
     * typo_ run.
     */
    public static final int vertical_margin_bottom = 0x7f0b000f;
    public static final int vertical_margin_top = 0x7f0b0010;
    /**
     * cyviren_item_width and cyviren_min_label_height take 0x014f and 0x0150, after typo_title_mid
     * at 0x014e. By name they would fall just after cover_height_hack, so these two stand outside
     * the name order of the rest.
     */
    public static final int cyviren_item_width = 0x7f0b014f;
    /**
     * Entry 0x0150, which is 336, is the highest index in this class; a duplicate index on another
     * field would make both names load this same dimension.
     */
    public static final int cyviren_min_label_height = 0x7f0b0150;
}
