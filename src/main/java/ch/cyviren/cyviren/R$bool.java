/*
 * Holds the int ids of boolean resources, read at run time through a call such as
 * Resources.getBoolean. The low bytes run from 0x0000 to 0x000a but not in name order:
 * abc_allow_stacked_button_bar is entry 0 and debug_manifest is entry 9.
 */
package ch.cyviren.cyviren;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f0a0003;
    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f0a0001;
    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f0a0005;
    public static final int abc_allow_stacked_button_bar = 0x7f0a0000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f0a0006;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f0a0002;
    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f0a0007;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f0a0008;
    public static final int debug_manifest = 0x7f0a0009;
    public static final int isFitSystemWindows = 0x7f0a0004;
    public static final int release_manifest = 0x7f0a000a;
}
