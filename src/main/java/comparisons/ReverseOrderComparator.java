/*
 * Singleton comparator that swaps the operands to give descending order; reversed() returns the
 * NaturalOrderComparator singleton.
 */
package comparisons;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class ReverseOrderComparator<T extends Comparable<Object>> implements Comparator<T> {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    private ReverseOrderComparator() {
    }

    @Override
    public int compare(T a, T b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Example: comparing 1 with 2 returns a positive value, which puts 2 first.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<T> reversed() {
        return (Comparator<T>) NaturalOrderComparator.INSTANCE;
    }
}
