/*
 * Serializable container for two lists of member records; each list is null until set, and
 * serializing this object also needs the lists and their elements to be serializable.
 */
package app.model;

import app.model2.MemberRecord;

import java.io.Serializable;
import java.util.List;

public class GroupLists implements Serializable {
    private List<MemberRecord> first;
    private List<MemberRecord> second;

    public List<MemberRecord> getFirst() {
        return first;
    }

    public List<MemberRecord> getSecond() {
        return second;
    }

    public void setFirst(List<MemberRecord> first) {
        this.first = first;
    }

    public void setSecond(List<MemberRecord> second) {
        this.second = second;
    }
}
