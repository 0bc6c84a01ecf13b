/*
 * Maps each animation resource name to the int id the Android resource system uses to load that
 * animation. Code passes a constant such as R$anim.slide_in_from_left to an animation loader
 * instead of a name string. Every value starts with 0x7f05, and the low 16 bits hold the entry
 * index. Those indices rise by one per field in name order, from 0x0000 to 0x0024. Each field is a
 * compile-time constant, so javac copies the number into every class that reads it, and a changed
 * value only takes effect once those classes are rebuilt.
 */
package ch.cyviren.cyviren;

public final class R$anim {
    /**
     * Decoding 0x7f050000 gives top byte 0x7f, type byte 0x05 and entry 0x0000, so this is the
     * first animation entry.
     */
    public static final int abc_fade_in = 0x7f050000;
    public static final int abc_fade_out = 0x7f050001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
    public static final int abc_popup_enter = 0x7f050003;
    public static final int abc_popup_exit = 0x7f050004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
    public static final int abc_slide_in_bottom = 0x7f050006;
    public static final int abc_slide_in_top = 0x7f050007;
    public static final int abc_slide_out_bottom = 0x7f050008;
    public static final int abc_slide_out_top = 0x7f050009;
    public static final int decelerate_cubic = 0x7f05000a;
    public static final int design_fab_in = 0x7f05000b;
    public static final int design_fab_out = 0x7f05000c;
    public static final int design_snackbar_in = 0x7f05000d;
    public static final int design_snackbar_out = 0x7f05000e;
    public static final int exit_slide_down = 0x7f05000f;
    public static final int fab_scale_down = 0x7f050010;
    public static final int fab_scale_up = 0x7f050011;
    public static final int fab_slide_in_from_left = 0x7f050012;
    public static final int fab_slide_in_from_right = 0x7f050013;
    public static final int fab_slide_out_to_left = 0x7f050014;
    public static final int fab_slide_out_to_right = 0x7f050015;
    public static final int in_anim = 0x7f050016;
    public static final int in_anim_back = 0x7f050017;
    public static final int out_anim = 0x7f050018;
    public static final int out_anim_back = 0x7f050019;
    public static final int popup_enter = 0x7f05001a;
    public static final int popup_exit = 0x7f05001b;
    public static final int push_up_in = 0x7f05001c;
    public static final int slide_down_in_text = 0x7f05001d;
    public static final int slide_down_out_text = 0x7f05001e;
    public static final int slide_in_from_left = 0x7f05001f;
    public static final int slide_in_from_right = 0x7f050020;
    public static final int slide_out_to_left = 0x7f050021;
    public static final int slide_out_to_right = 0x7f050022;
    public static final int slide_up_in_text = 0x7f050023;
    public static final int slide_up_out_text = 0x7f050024;
}
