/*
 * Mutable holder pairing a boxed count with a boxed ratio; both start null until set, so unboxing
 * either before it is set throws.
 */
package app.model;

public class CountValue {
    private Integer count;
    private Double ratio;

    public Double getRatio() {
        return ratio;
    }

    public Integer getCount() {
        return count;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
