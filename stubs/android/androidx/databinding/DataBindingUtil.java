// Stand-in for the data binding library's DataBindingUtil: inflates a layout and hands its root to
// the app's mapper, com.dalveno.generic.DataBinderMapperImpl (found by name, as the library finds
// its generated mapper), and the mappers it depends on. While that mapper is not in the build, it
// reads instead the index that scripts/android-prep.sh writes from the mapper's source: one line
// "layout/<name>_0=<binding class>" a layout, the class built with (DataBindingComponent, View).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DataBindingUtil {
    static final String APP_MAPPER = "com.dalveno.generic.DataBinderMapperImpl";
    static final String LAYOUT_INDEX = "databinding-layouts.properties";

    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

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
            } catch (ClassNotFoundException e) {
                app = new IndexMapper();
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

    /** The interim mapper: the layout index written from the app mapper's source. */
    private static final class IndexMapper extends DataBinderMapper {
        private final Properties index = new Properties();

        IndexMapper() {
            try (InputStream in = DataBindingUtil.class.getClassLoader()
                    .getResourceAsStream(LAYOUT_INDEX)) {
                if (in == null) {
                    throw new IllegalStateException(LAYOUT_INDEX + " is missing: neither "
                            + APP_MAPPER + " nor its index is in the build");
                }
                index.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + LAYOUT_INDEX, e);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                int layoutId) {
            String name = view.getResources().getResourceEntryName(layoutId);
            String tag = "layout/" + name + "_0";
            String className = index.getProperty(tag);
            if (className == null) {
                return null;
            }
            Object viewTag = view.getTag();
            if (viewTag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (!tag.equals(viewTag)) {
                throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: "
                        + viewTag);
            }
            try {
                return (ViewDataBinding) Class.forName(className, true,
                                DataBindingUtil.class.getClassLoader())
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(component, view);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("the binding class " + className + " of layout "
                        + name + " is not in the build", e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException("cannot bind layout " + name, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot bind layout " + name, e);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                int layoutId) {
            return null;
        }
    }
}
