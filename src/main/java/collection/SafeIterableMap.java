/*
 * Keeps key-value entries in insertion order in a doubly linked list that can be changed while it
 * is being iterated. Every iterator it creates is registered in a weak map. remove notifies each
 * registered iterator before unlinking the node, so iterators step around the removed entry.
 * Bounded iterators stop at the end node fixed when they were created, while iteratorWithAdditions
 * follows links live and also visits entries added later.
 */
package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    Node<K, V> head;
    /**
     * Weak keys let iterators that are no longer referenced drop out without being unregistered;
     * the Boolean values are never read.
     */
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    private Node<K, V> tail;
    /**
     * Counts linked nodes; only addNode and remove change it.
     */
    private int size = 0;

    static class AscendingIterator<K, V> extends ListIteratorBase<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> retreat(Node<K, V> in) {
            return in.prev;
        }

        @Override
        Node<K, V> advance(Node<K, V> in) {
            return in.next;
        }
    }

    /**
     * Immutable entry: setValue throws, so a stored value can change only by removing its key and
     * adding it again.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        Node<K, V> next;
        Node<K, V> prev;
        final K key;
        final V value;

        Node(K k, V value) {
            this.key = k;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node node = (Node) o;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    // Notified before an entry is unlinked so live iterators can step past it.
    interface SupportRemove<K, V> {
        void supportRemove(Node<K, V> entry);
    }

    /**
     * Walks from tail to head: advance follows prev and retreat follows next, so the shared
     * removal logic works in either direction.
     */
    private static class DescendingIterator<K, V> extends ListIteratorBase<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        Node<K, V> retreat(Node<K, V> in) {
            return in.next;
        }

        Node<K, V> advance(Node<K, V> in) {
            return in.prev;
        }
    }

    /**
     * Tracks the last returned node rather than a precomputed next one, so entries appended after
     * creation are still visited.
     */
    private class ListIteratorWithAdditions implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        private boolean beforeStart;
        private Node<K, V> current;

        private ListIteratorWithAdditions() {
            this.beforeStart = true;
        }

        public void supportRemove(Node<K, V> entry) {
            Node<K, V> node = this.current;
            // When the current node is removed, the iterator steps back to its predecessor, whose
            // next link will point past the removed node. With no predecessor it returns to the
            // before-start state and resumes from the new head.
            if (entry == node) {
                this.current = node.prev;
                this.beforeStart = this.current == null;
            }
        }

        public boolean hasNext() {
            if (this.beforeStart) {
                return SafeIterableMap.this.head != null;
            }
            Node<K, V> node = this.current;
            return (node == null || node.next == null) ? false : true;
        }

        public Map.Entry<K, V> next() {
            Node<K, V> node;
            if (this.beforeStart) {
                this.beforeStart = false;
                node = SafeIterableMap.this.head;
            } else {
                Node<K, V> lastReturned = this.current;
                node = lastReturned != null ? lastReturned.next : null;
            }
            this.current = node;
            return this.current;
        }
    }

    private static abstract class ListIteratorBase<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        Node<K, V> cursor;
        Node<K, V> end;

        abstract Node<K, V> advance(Node<K, V> node);

        abstract Node<K, V> retreat(Node<K, V> node);

        /**
         * end is inclusive: iteration yields start through end, fixed at creation. Example:
         * iterating A, B, C and then adding D still stops after C.
         */
        ListIteratorBase(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        public boolean hasNext() {
            return this.cursor != null;
        }

        public Map.Entry<K, V> next() {
            Node<K, V> result = this.cursor;
            this.cursor = nextNode();
            return result;
        }

        private Node<K, V> nextNode() {
            Node<K, V> node = this.cursor;
            Node<K, V> last = this.end;
            if (node == last || last == null) {
                return null;
            }
            return advance(node);
        }

        public void supportRemove(Node<K, V> entry) {
            // Removing the only node left in range, which is both cursor and end, ends iteration
            // at once.
            if (this.end == entry && entry == this.cursor) {
                this.cursor = null;
                this.end = null;
            }
            Node<K, V> node = this.end;
            // Example: while iterating A, B, C with the cursor at B, removing C moves end back to
            // B, so B is returned last.
            if (node == entry) {
                this.end = retreat(node);
            }
            // A removed cursor is replaced by the node after it, computed while its links are
            // still intact.
            if (this.cursor == entry) {
                this.cursor = nextNode();
            }
        }
    }

    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    protected Node<K, V> find(K key) {
        Node<K, V> node = this.head;
        // Linear walk from the head; returns null when no key matches or the map is empty.
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    public ListIteratorWithAdditions iteratorWithAdditions() {
        ListIteratorWithAdditions iter = new ListIteratorWithAdditions();
        this.iterators.put(iter, false);
        return iter;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Size is compared first; then entries are compared pairwise in iteration order, so the
        // same pairs in a different order are unequal.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    protected Node<K, V> addNode(K k, V value) {
        Node<K, V> result = new Node<>(k, value);
        this.size++;
        Node<K, V> node = this.tail;
        // An empty list makes the new node both head and tail. Example: adding A then B gives head
        // A, tail B, A.next B and B.prev A.
        if (node == null) {
            this.head = result;
        } else {
            node.next = result;
            result.prev = node;
        }
        this.tail = result;
        return result;
    }

    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            // Sum of entry hashes, so the result does not depend on order, unlike equals.
            h += i.next().hashCode();
        }
        return h;
    }

    public V put(K k, V v) {
        Node<K, V> entry = find(k);
        // An existing key keeps its stored value; the call returns that value and adds nothing. A
        // new key is appended at the tail and null is returned.
        if (entry != null) {
            return entry.value;
        }
        addNode(k, v);
        return null;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Bounded by the current head and tail, then registered so that later removals can adjust
        // it.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at the tail and ends at the head, reusing the same bounded logic in reverse.
        Iterator<Map.Entry<K, V>> iter = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put((SupportRemove<K, V>) iter, false);
        return iter;
    }

    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        this.size--;
        // Iterators are told before unlinking because their advance and retreat read the removed
        // node's prev and next links.
        if (!this.iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : this.iterators.keySet()) {
                iter.supportRemove(toRemove);
            }
        }
        // Relinks the neighbours; a removed head or tail moves to its neighbour. Example: removing
        // B from A, B, C sets A.next to C and C.prev to A.
        Node<K, V> node = toRemove.prev;
        Node<K, V> next = toRemove.next;
        if (node != null) {
            node.next = next;
        } else {
            this.head = next;
        }
        Node<K, V> node2 = toRemove.next;
        if (node2 != null) {
            node2.prev = node;
        } else {
            this.tail = node;
        }
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    public int size() {
        return this.size;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
