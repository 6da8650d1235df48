package androidx.databinding;

/**
 * The component the data binding plugin generates for each app. This app declares no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
