/*
 * Plain mutable record grouping a download id, an index and a notification-ownership flag.
 */
package app.dialogs;

public  class ValueHolder {
    public int downloadId;
    public int index;
    public boolean ownsNotification;
}
