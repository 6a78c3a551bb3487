package comparisons;

import java.util.Comparator;

import j9.b_2;
import j9.d_2;

public final class Comparisons extends d_2 {
    /**
     * Both methods only delegate to b_2; the ordering rules live there.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return b_2.a(a, b);
    }

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return b_2.b();
    }
}
