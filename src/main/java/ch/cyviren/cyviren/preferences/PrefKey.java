/*
 * Defines string constants named as preference keys for tips and a tips date; only TIP_MEMORIES
 * ends in an underscore.
 */
package ch.cyviren.cyviren.preferences;

public class PrefKey {

    public static final String TIPS_HOME_DATE = "TIPS_HOME_DATE";
    public static final String TIP_PLACES_AROUND = "KEY_TIP_PLACES_AROUND";
    public static final String TIP_SAVE_HOME = "KEY_TIP_SAVE_HOME";

    public static final String TIP_MEMORIES = "KEY_TIP_MEMORIES_";
}
