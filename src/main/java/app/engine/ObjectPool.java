/*
 * Reuses objects: obtain hands back the most recently released item, or a new one from the factory
 * when the pool is empty.
 */
package app.engine;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {
    
    public interface Factory<T> {
        T create();
    }
    
    private final List<T> items;
    private final Factory<T> factory;
    private final int capacity;
    
    public ObjectPool(Factory<T> factory, int capacity) {
        this.factory = factory;
        this.capacity = capacity;
        items = new ArrayList<T>(capacity);
    }
    
    public T obtain() {
        return (items.isEmpty())?factory.create():items.remove(items.size() -1);
    }
    
    public void release(T item) {
        // Items beyond capacity are dropped: with capacity 2, releasing three items keeps the
        // first two.
        if ( items.size() < capacity)
            items.add(item);
    }
}
