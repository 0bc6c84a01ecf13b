/* Stand-in for AndroidSwipeLayout's Attributes (com.daimajia.swipe.util), a UI library that no registry here serves. */
package com.daimajia.swipe.util;

/**
 * Options of the swipe item manager.
 */
public class Attributes {

    /**
     * Single: opening a row closes the others. Multiple: rows open independently.
     */
    public enum Mode {
        Single,
        Multiple
    }
}
