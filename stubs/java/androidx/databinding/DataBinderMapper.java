// Stand-in for the androidx data-binding runtime's DataBinderMapper (not served): maps a layout id
// and its inflated root(s) to the binding class; collectDependencies names the mappers of the
// libraries a module uses.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
