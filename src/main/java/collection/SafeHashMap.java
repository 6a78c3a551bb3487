/*
 * Adds a HashMap index from each key to its node in the inherited linked list, so lookups are
 * hashed instead of a linear walk. put and remove keep the index and the list in step.
 */
package collection;

import java.util.HashMap;
import java.util.Map;

public class SafeHashMap<K, V> extends SafeIterableMap<K, V> {
    private HashMap<K, SafeIterableMap.Node<K, V>> map = new HashMap<>();

    public boolean contains(K key) {
        return this.map.containsKey(key);
    }

    @Override
    protected SafeIterableMap.Node<K, V> find(K k) {
        return this.map.get(k);
    }

    @Override
    public V put(K k, V v) {
        V existing;
        SafeIterableMap.Node<K, V> node = find(k);
        if (node != null) {
            existing = node.value;
        } else {
            this.map.put(k, addNode(k, v));
            existing = null;
        }
        return existing;
    }

    @Override
    public V remove(K k) {
        V remove = super.remove(k);
        this.map.remove(k);
        return remove;
    }

    /**
     * Returns the entry inserted just before the key, or null if the key is absent or comes first.
     */
    public Map.Entry<K, V> previous(K k) {
        return contains(k) ? this.map.get(k).prev : null;
    }
}
