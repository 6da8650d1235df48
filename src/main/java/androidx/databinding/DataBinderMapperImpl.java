/*
 * DataBindingUtil finds every generated binding through this merged mapper, and the constructor
 * adds the app's layout mapper as its one direct entry.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, as the data binding plugin generates it: it merges the
 * app's LayoutBinderMapper with the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutBinderMapper());
    }
}
