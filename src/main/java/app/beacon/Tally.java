package app.beacon;

import app.model.ScoredItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scores how well texts match the words of a search: each non-empty word adds one for every
 * text that contains it, ignoring case. A score of zero means no word matched.
 */
public class Tally {
    private final String[] tokens;
    /**
     * Adds up across every addAmounts call and is never reset.
     */
    private double total = 0d;

    public Tally(String[] tokens) {
        this.tokens = tokens == null ? new String[0] : tokens;
    }

    /**
     * Adds the matches of the search words in each text; null texts match nothing.
     */
    public void addAmounts(String... texts) {
        // Each word counts once per text that contains it. Words "ab" and "c" over "Abc" and "xyz"
        // give 2. A word given twice counts twice.
        for (String token : tokens) {
            if (token == null || token.isEmpty()) continue;
            // Locale.ROOT keeps case folding the same under every device locale.
            String word = token.toLowerCase(Locale.ROOT);
            for (String text : texts) {
                if (text != null && text.toLowerCase(Locale.ROOT).contains(word)) {
                    total += 1d;
                }
            }
        }
    }

    public double getTotal() {
        return total;
    }

    /**
     * The values of the scored items, in the items' order.
     */
    public static <T> List<T> collectValues(List<ScoredItem<T>> items) {
        List<T> values = new ArrayList<>();
        if (items != null) {
            for (ScoredItem<T> item : items) {
                values.add(item.getValue());
            }
        }
        return values;
    }
}
