/*
 * Data-binding mapper that turns an inflated view and a layout resource id into the matching
 * generated binding object. A static table converts resource ids into small local codes.
 * getDataBinder then checks that the root tag equals the layout name with the suffix _0 before
 * constructing the binding, and throws when the tag is missing or differs. Layouts absent from the
 * table yield null, and collectDependencies names two further mappers. The array overload builds a
 * binding only for live_my_anim, whose binding class takes an array of root views.
 */
package com.renbevia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.live.binding.ChalItemBinding;
import app.live.binding.KindNameBinding;
import app.live.binding.LiveFragmentBinding;
import app.live.binding.LiveMenuBinding;
import app.live.binding.LiveMyAnimBinding;
import app.live.binding.LiveTimeLayoutBinding;
import app.live.binding.LoadingBinding;
import app.live.binding.LoginLayoutBinding;
import app.live.binding.PalybackKindItemBinding;
import app.live.binding.ProgressBinding;

import com.timi.tv.s703.cr.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * reads 0 as not handled.
     */
    private static final int LAYOUT_KINDITEM = 1;
    private static final int LAYOUT_LIVEBOTTOMLAYOUT = 2;
    private static final int LAYOUT_LIVELISTLAYOUT = 3;
    private static final int LAYOUT_LIVELOGINLAYOUT = 4;
    private static final int LAYOUT_LIVEMAINACTIVITY = 5;
    private static final int LAYOUT_LIVEMENULAYOUT = 6;
    private static final int LAYOUT_LIVEMYANIM = 7;
    private static final int LAYOUT_LIVETIMELAYOUT = 8;
    private static final int LAYOUT_LOGINLAYOUT = 9;
    private static final int LAYOUT_PALYBACKKINDITEM = 10;
    /**
     * Keys are R.layout ids and values are the codes above; a layout missing here is never bound
     * by this mapper.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray (10);

    static {
        layoutCodes.put (R.layout.kind_item, LAYOUT_KINDITEM);
        layoutCodes.put (R.layout.live_bottom_layout, LAYOUT_LIVEBOTTOMLAYOUT);
        layoutCodes.put (R.layout.live_list_layout, LAYOUT_LIVELISTLAYOUT);
        layoutCodes.put (R.layout.live_login_layout, LAYOUT_LIVELOGINLAYOUT);
        layoutCodes.put (R.layout.live_main_activity, LAYOUT_LIVEMAINACTIVITY);
        layoutCodes.put (R.layout.live_menu_layout, LAYOUT_LIVEMENULAYOUT);
        layoutCodes.put (R.layout.live_my_anim, LAYOUT_LIVEMYANIM);
        layoutCodes.put (R.layout.live_time_layout, LAYOUT_LIVETIMELAYOUT);
        layoutCodes.put (R.layout.login_layout, LAYOUT_LOGINLAYOUT);
        layoutCodes.put (R.layout.palyback_kind_item, LAYOUT_PALYBACKKINDITEM);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Lists the mappers this one depends on: the base adapters mapper and the one in
        // com.chad.library. The capacity matches those two entries.
        ArrayList<DataBinderMapper> localArrayList = new ArrayList<DataBinderMapper> (2);
        localArrayList.add (new androidx.databinding.library.baseAdapters.DataBinderMapperImpl ());
        localArrayList.add (new com.chad.library.DataBinderMapperImpl ());
        return localArrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // For example, R.layout.kind_item maps to 1, while any unregistered id yields 0 and
        // returns null below.
        final int localLayoutId = layoutCodes.get (layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // A missing tag means the view cannot be matched to a layout variant, so this fails loudly
        // rather than binding a wrong class.
        final Object localTag = view.getTag ();
        if (localTag == null) {
            throw new RuntimeException ("view must have a tag");
        }
        // Each case accepts only its own layout's _0 tag and throws otherwise. The binding class
        // is fixed per case, so rebinding a layout means editing both the table and its case.
        switch (localLayoutId) {
            default:
                break;
            case LAYOUT_PALYBACKKINDITEM:
                if ("layout/palyback_kind_item_0".equals (localTag)) {
                    return new PalybackKindItemBinding (view);
                }
                throw new IllegalArgumentException ("The tag for palyback_kind_item is invalid. Received: " + localTag);
            case LAYOUT_LOGINLAYOUT:
                if ("layout/login_layout_0".equals (localTag)) {
                    return new LoginLayoutBinding (view);
                }
                throw new IllegalArgumentException ("The tag for login_layout is invalid. Received: " + localTag);
            case LAYOUT_LIVETIMELAYOUT:
                if ("layout/live_time_layout_0".equals (localTag)) {
                    return new LiveTimeLayoutBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_time_layout is invalid. Received: " + localTag);
            case LAYOUT_LIVEMYANIM:
                if ("layout/live_my_anim_0".equals (localTag)) {
                    // This binding's constructor takes an array of roots, so the single view is
                    // wrapped to the same shape the array overload passes.
                    return new LiveMyAnimBinding (new View[] {view});
                }
                throw new IllegalArgumentException ("The tag for live_my_anim is invalid. Received: " + localTag);
            case LAYOUT_LIVELISTLAYOUT:
                if ("layout/live_list_layout_0".equals (localTag)) {
                    return new LiveFragmentBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_list_layout is invalid. Received: " + localTag);
            case LAYOUT_LIVELOGINLAYOUT:
                if ("layout/live_login_layout_0".equals (localTag)) {
                    return new LoadingBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_login_layout is invalid. Received: " + localTag);
            case LAYOUT_LIVEMENULAYOUT:
                if ("layout/live_menu_layout_0".equals (localTag)) {
                    return new LiveMenuBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_menu_layout is invalid. Received: " + localTag);
            case LAYOUT_KINDITEM:
                if ("layout/kind_item_0".equals (localTag)) {
                    return new KindNameBinding (view);
                }
                throw new IllegalArgumentException ("The tag for kind_item is invalid. Received: " + localTag);
            case LAYOUT_LIVEBOTTOMLAYOUT:
                if ("layout/live_bottom_layout_0".equals (localTag)) {
                    return new ChalItemBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_bottom_layout is invalid. Received: " + localTag);
            case LAYOUT_LIVEMAINACTIVITY:
                if ("layout/live_main_activity_0".equals (localTag)) {
                    return new ProgressBinding (view);
                }
                throw new IllegalArgumentException ("The tag for live_main_activity is invalid. Received: " + localTag);

        }
        // Reached only for a code with no case; every code in the table has one, so lookups from
        // it do not get here.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        // An empty array has no first view to read a tag from, so it yields null instead of
        // failing on views[0].
        if (views.length == 0) {
            return null;
        }
        final int localLayoutId = layoutCodes.get (layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is checked; the rest go to the binding as they are.
        final Object localTag = views[0].getTag ();
        if (localTag == null) {
            throw new RuntimeException ("view must have a tag");
        }
        // Layout ids are grouped by 50; all layouts here fall into group 0
        switch ((localLayoutId - 1) / 50) {
            case 0:
                // Every other listed layout is bound from a single view, so here it yields null;
                // for example, kind_item (code 1) lands in group 0 and returns null.
                if (localLayoutId != LAYOUT_LIVEMYANIM) {
                    return null;
                }
                if (!"layout/live_my_anim_0".equals (localTag)) {
                    throw new IllegalArgumentException ("The tag for live_my_anim is invalid. Received: " + localTag);
                }
                // Every view in the array is passed to the binding, not just the first.
                return new LiveMyAnimBinding (views);
        }
        return null;
    }

}
