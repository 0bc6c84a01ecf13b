/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class.
 */
package ch.cyviren.cyviren;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ch.cyviren.cyviren.permission.C2D_MESSAGE";
        public static final String NOTIFICATION_ACTION = "ch.cyviren.cyviren.permission.NOTIFICATION_ACTION";
    }
}
