package app.model;

/**
 * Wraps a value with a double score so collections of them can be sorted by score.
 */
public class ScoredItem<T> implements Comparable<ScoredItem> {
    private T value;
    private double score;

    public ScoredItem(T value, double score) {
        this.value = value;
        this.score = score;
    }

    // Higher scores sort first
    @Override
    public int compareTo(ScoredItem scoredItem) {
        // Arguments are swapped: with this score 0.9 and the other 0.4, Double.compare(0.4, 0.9)
        // is negative, so 0.9 sorts ahead; a NaN score ends up first.
        return Double.compare(scoredItem.score, score);
    }

    public T getValue() {
        return value;
    }
}
