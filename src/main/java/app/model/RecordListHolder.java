/*
 * Serializable holder for a primary and a secondary list of keyed records plus a loaded flag; the
 * lists are stored as given and null until set, and the flag stays false until setLoaded(true).
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class RecordListHolder implements Serializable {
    private List<KeyedRecord> primary;
    private List<KeyedRecord> secondary;
    private boolean loaded;

    public List<KeyedRecord> getPrimary() {
        return primary;
    }

    public List<KeyedRecord> getSecondary() {
        return secondary;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setPrimary(List<KeyedRecord> primary) {
        this.primary = primary;
    }

    public void setSecondary(List<KeyedRecord> secondary) {
        this.secondary = secondary;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
