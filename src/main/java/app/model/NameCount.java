/*
 * Mutable pairing of a text label with an int value, which starts at zero rather than null.
 */
package app.model;

public class NameCount {
    private int value;
    private String label;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
