/*
 * Holds a single global, mutable boolean flag that starts out false.
 */
package app.dialogs;

public class Flags {
    public static boolean notificationOwned = false;
}
