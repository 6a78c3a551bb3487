/*
 * Singleton comparator in natural compareTo order; reversed() returns the ReverseOrderComparator
 * singleton instead of wrapping this one.
 */
package comparisons;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class NaturalOrderComparator<T extends Comparable<Object>> implements Comparator<T> {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    private NaturalOrderComparator() {
    }

    @Override
    public int compare(T a, T b) {
        // Null arguments are rejected by the Kotlin parameter checks before compareTo runs.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public final Comparator<T> reversed() {
        return (Comparator<T>) ReverseOrderComparator.INSTANCE;
    }
}
