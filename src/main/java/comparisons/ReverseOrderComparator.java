package comparisons;

import java.util.Comparator;

import r9.i_2;

final class ReverseOrderComparator<T extends Comparable<Object>> implements Comparator<T> {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    private ReverseOrderComparator() {
    }

    @Override
    public int compare(T a, T b) {
        i_2.c(a, "a");
        i_2.c(b, "b");
        // Operands are swapped: compare(1, 2) returns 2.compareTo(1), a positive value, which
        // gives descending order.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<T> reversed() {
        return (Comparator<T>) NaturalOrderComparator.INSTANCE;
    }
}
