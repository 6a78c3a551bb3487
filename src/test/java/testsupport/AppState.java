package testsupport;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Forgets the app's process-wide singletons between tests: the Room database and the repositories
 * and caches holding it. Robolectric runs every test in the same class loader, so without this a
 * test would read the database its predecessor opened. The old database is left open: a query the
 * previous test started may still be opening it on a background thread, and Room's close() waits
 * for that open while the open waits for close() (a deadlock that hung the suite).
 */
public final class AppState {

    private static final String[] PACKAGES = {
            "com/dalveno/generic/database", "app/repository", "repository"};

    private AppState() {
    }

    public static void reset() {
        ClassLoader loader = AppState.class.getClassLoader();
        for (String pkg : PACKAGES) {
            // Class files are read from target/classes under the working directory; a package not
            // built there lists null and is skipped.
            File dir = new File("target/classes/" + pkg);
            String[] names = dir.list();
            if (names == null) continue;
            for (String name : names) {
                // Nested and anonymous classes, with $ in their names, are skipped.
                if (!name.endsWith(".class") || name.contains("$")) continue;
                try {
                    Class<?> type = Class.forName(pkg.replace('/', '.') + "." + name.substring(0, name.length() - 6), false, loader);
                    for (Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Clears only static, non-final fields whose declared type the class
                        // itself fits, meaning its own instance fields. Every other static keeps
                        // its value.
                        if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !field.getType().isAssignableFrom(type)) continue;
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                } catch (Throwable ignored) {
                    // a class that can't be loaded here holds no singleton we need to forget
                }
            }
        }
    }
}
