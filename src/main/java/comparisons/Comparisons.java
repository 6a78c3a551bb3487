package comparisons;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class Comparisons {
    /**
     * Both methods only delegate to ComparisonsKt; the ordering rules live there.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return ComparisonsKt.naturalOrder();
    }
}
