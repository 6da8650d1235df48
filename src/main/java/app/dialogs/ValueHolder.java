package app.dialogs;

/**
 * Plain mutable holder; fields start at 0, 0 and false.
 */
public  class ValueHolder {
    public int count;
    public int index;
    public boolean enabled;
}
