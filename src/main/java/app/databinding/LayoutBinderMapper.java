/*
 * Resolves a layout resource id and its inflated root view into the binding class for that layout.
 * getDataBinder converts the resource id to a private constant through INTERNAL_LAYOUT_ID_LOOKUP
 * and requires the root to carry a tag. It constructs the binding only when the tag is the exact
 * string expected for that layout. A layout not listed yields null. Two inner tables answer the
 * reverse queries: numeric variable ids to names, and root tags back to layout ids.
 * collectDependencies adds one more mapper, from the base adapters library.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityMainBindingImpl;
import app.binding.AllHistoryBinding;
import app.binding.AllProgressBinding;
import app.binding.DownloadBinding;
import app.binding.DownloadItemAltBindingImpl;
import app.binding.DownloadItemBindingImpl;
import app.binding.HomeBinding;
import app.binding.InstaAutoBinding;
import app.binding.ProgressItemBinding;
import app.binding.RenameDialogBinding;
import app.binding.SettingsBinding;
import app.binding.TokAutoGuideBinding;
import app.binding.VideoItemBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
    /**
     * The constants start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
     * mean an unknown layout.
     */
    private static final int LAYOUT_JZZACTIVITY_ALLHISTORY = 1;
    private static final int LAYOUT_JZZACTIVITY_ALLPROGRESS = 2;
    private static final int LAYOUT_JZZACTIVITY_INSTAAUTO = 3;
    private static final int LAYOUT_JZZACTIVITY_INSTAAUTOGUIDE = 4;
    private static final int LAYOUT_JZZACTIVITY_INSTAMANULGUIDE = 5;
    private static final int LAYOUT_JZZACTIVITY_MAININSTA = 6;
    private static final int LAYOUT_JZZACTIVITY_TICKTOK = 7;
    private static final int LAYOUT_JZZACTIVITY_TOKAUTO = 8;
    private static final int LAYOUT_JZZACTIVITY_TOKAUTOGUIDE = 9;
    private static final int LAYOUT_JZZACTIVITY_TOKMANUALGUIDE = 10;
    private static final int LAYOUT_JZZDOWNLADDIALOGLAYOUT = 11;
    private static final int LAYOUT_JZZEDITDIALOGLAYOUT = 12;
    private static final int LAYOUT_JZZISNTAHISTORYITEM = 13;

    /**
     * Has thirteen entries, one per constant above; the capacity matches that count.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_allhistory, LAYOUT_JZZACTIVITY_ALLHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_allprogress, LAYOUT_JZZACTIVITY_ALLPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_instaauto, LAYOUT_JZZACTIVITY_INSTAAUTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_instaauto_guide, LAYOUT_JZZACTIVITY_INSTAAUTOGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_instamanul_guide, LAYOUT_JZZACTIVITY_INSTAMANULGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_maininsta, LAYOUT_JZZACTIVITY_MAININSTA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_ticktok, LAYOUT_JZZACTIVITY_TICKTOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_tok_auto, LAYOUT_JZZACTIVITY_TOKAUTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_tokauto_guide, LAYOUT_JZZACTIVITY_TOKAUTOGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzactivity_tokmanual_guide, LAYOUT_JZZACTIVITY_TOKMANUALGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzdownlad_dialoglayout, LAYOUT_JZZDOWNLADDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzedit_dialoglayout, LAYOUT_JZZEDITDIALOGLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jzzisnta_historyitem, LAYOUT_JZZISNTAHISTORYITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout resource id that was never put here maps to 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layouts not handled here fall through to the final null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag decides which binding is built, so a known layout inflated without its root
            // tag fails fast instead of binding the wrong views.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_JZZACTIVITY_ALLHISTORY: {
                    // equals is called on the literal, so a non-string tag simply fails the match
                    // and reaches the exception below.
                    if ("layout/jzzactivity_allhistory_0".equals(tag)) {
                        return new AllHistoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_allhistory is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_ALLPROGRESS: {
                    if ("layout/jzzactivity_allprogress_0".equals(tag)) {
                        return new AllProgressBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_allprogress is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_INSTAAUTO: {
                    if ("layout/jzzactivity_instaauto_0".equals(tag)) {
                        return new InstaAutoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_instaauto is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_INSTAAUTOGUIDE: {
                    if ("layout/jzzactivity_instaauto_guide_0".equals(tag)) {
                        return new DownloadItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_instaauto_guide is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_INSTAMANULGUIDE: {
                    if ("layout/jzzactivity_instamanul_guide_0".equals(tag)) {
                        return new DownloadItemAltBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_instamanul_guide is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_MAININSTA: {
                    if ("layout/jzzactivity_maininsta_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_maininsta is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_TICKTOK: {
                    if ("layout/jzzactivity_ticktok_0".equals(tag)) {
                        return new HomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_ticktok is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_TOKAUTO: {
                    if ("layout/jzzactivity_tok_auto_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_tok_auto is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_TOKAUTOGUIDE: {
                    if ("layout/jzzactivity_tokauto_guide_0".equals(tag)) {
                        return new TokAutoGuideBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_tokauto_guide is invalid. Received: " + tag);
                }
                case LAYOUT_JZZACTIVITY_TOKMANUALGUIDE: {
                    if ("layout/jzzactivity_tokmanual_guide_0".equals(tag)) {
                        return new DownloadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzactivity_tokmanual_guide is invalid. Received: " + tag);
                }
                case LAYOUT_JZZDOWNLADDIALOGLAYOUT: {
                    if ("layout/jzzdownlad_dialoglayout_0".equals(tag)) {
                        return new ProgressItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzdownlad_dialoglayout is invalid. Received: " + tag);
                }
                case LAYOUT_JZZEDITDIALOGLAYOUT: {
                    if ("layout/jzzedit_dialoglayout_0".equals(tag)) {
                        return new RenameDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzedit_dialoglayout is invalid. Received: " + tag);
                }
                case LAYOUT_JZZISNTAHISTORYITEM: {
                    if ("layout/jzzisnta_historyitem_0".equals(tag)) {
                        return new VideoItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jzzisnta_historyitem is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper does not handle the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout the first view must carry a tag, otherwise a RuntimeException is
        // thrown; in every other case the result is null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the one extra mapper from the base adapters library.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Null for an id no binding here uses.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Null is answered as 0 without touching the map; HashMap would also accept a null key.
        if (tag == null) {
            return 0;
        }
        // Checked before unboxing, since an unknown tag returns null and unboxing it would throw.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names of the variable and property ids the bindings pass to setVariable,
     * notifyPropertyChanged and onFieldChange.
     */
    private static class InnerBrLookup {
        /**
         * Holds 26 entries; ids in the gaps, such as 3, 10 or 34 to 30, return null from get.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(26);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "settingsModel");
            sKeys.put(2, "videoItem");
            sKeys.put(4, "link");
            sKeys.put(5, "title");
            sKeys.put(6, "viewModel");
            sKeys.put(7, "enabled");
            sKeys.put(8, "count");
            sKeys.put(9, "time");
            sKeys.put(12, "item");
            sKeys.put(13, "autoModel");
            sKeys.put(14, "downloadInfo");
            sKeys.put(15, "actionHandler");
            sKeys.put(16, "selected");
            sKeys.put(18, "maxProgress");
            sKeys.put(19, "clickHandler");
            sKeys.put(20, "toolbarItem");
            sKeys.put(21, "downloadProgress");
            sKeys.put(22, "progress");
            sKeys.put(23, "resumable");
            sKeys.put(24, "loading");
            sKeys.put(25, "visible");
            sKeys.put(26, "directory");
            sKeys.put(28, "itemListener");
            sKeys.put(29, "fileName");
            sKeys.put(34, "serviceSelected");
        }
    }

    /**
     * The root tag of each layout above, as getDataBinder checks it, with its layout ID.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Each key matches a literal that getDataBinder compares against, so a tag renamed in one
         * place must change in both.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

        static {
            sKeys.put("layout/jzzactivity_allhistory_0", R.layout.jzzactivity_allhistory);
            sKeys.put("layout/jzzactivity_allprogress_0", R.layout.jzzactivity_allprogress);
            sKeys.put("layout/jzzactivity_instaauto_0", R.layout.jzzactivity_instaauto);
            sKeys.put("layout/jzzactivity_instaauto_guide_0", R.layout.jzzactivity_instaauto_guide);
            sKeys.put("layout/jzzactivity_instamanul_guide_0", R.layout.jzzactivity_instamanul_guide);
            sKeys.put("layout/jzzactivity_maininsta_0", R.layout.jzzactivity_maininsta);
            sKeys.put("layout/jzzactivity_ticktok_0", R.layout.jzzactivity_ticktok);
            sKeys.put("layout/jzzactivity_tok_auto_0", R.layout.jzzactivity_tok_auto);
            sKeys.put("layout/jzzactivity_tokauto_guide_0", R.layout.jzzactivity_tokauto_guide);
            sKeys.put("layout/jzzactivity_tokmanual_guide_0", R.layout.jzzactivity_tokmanual_guide);
            sKeys.put("layout/jzzdownlad_dialoglayout_0", R.layout.jzzdownlad_dialoglayout);
            sKeys.put("layout/jzzedit_dialoglayout_0", R.layout.jzzedit_dialoglayout);
            sKeys.put("layout/jzzisnta_historyitem_0", R.layout.jzzisnta_historyitem);
        }
    }
}
