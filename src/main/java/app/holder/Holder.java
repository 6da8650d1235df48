/*
 * Declares an empty abstract generic type with no members.
 */
package app.holder;

public abstract class Holder<T> {
}
