// Stand-in for the data binding library's DataBindingUtil: inflates a layout and hands its root to
// the app's mapper, com.dalveno.generic.DataBinderMapperImpl (found by name, as the library finds
// its generated mapper), and the mappers it depends on.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    static final String APP_MAPPER = "com.dalveno.generic.DataBinderMapperImpl";

    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    /**
     * Each binding inflated here gets a null component. The library's four-argument inflate
     * instead passes the default component set through setDefaultComponent.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return bind(null, view, layoutId);
        }
        int endChildren = parent.getChildCount();
        if (endChildren - startChildren == 1) {
            return bind(null, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] views = new View[endChildren - startChildren];
        for (int i = 0; i < views.length; i++) {
            views[i] = parent.getChildAt(startChildren + i);
        }
        return bind(null, views, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root,
            int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots,
            int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            DataBinderMapper app;
            try {
                app = (DataBinderMapper) Class.forName(APP_MAPPER, true,
                        DataBindingUtil.class.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + APP_MAPPER, e);
            }
            addWithDependencies(found, app);
            mappers = found;
        }
        return mappers;
    }

    private static void addWithDependencies(List<DataBinderMapper> into, DataBinderMapper mapper) {
        for (DataBinderMapper known : into) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        into.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addWithDependencies(into, dependency);
        }
    }
}
