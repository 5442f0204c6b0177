package com.bytedance.apm.collection;

import java.util.LinkedList;

/**
 * A bounded list. Once it holds more than maxSize elements,
 * each add first removes the oldest element in the list.
 */
public final class BoundedList<T> {

    private LinkedList<T> items = new LinkedList<>();
    private int maxSize;

    public BoundedList(int maxSize) {
        this.maxSize = maxSize;
    }

    public void addEvicting(T item) {
        // Eviction needs size strictly above maxSize, so the list settles at maxSize + 1 items.
        // For example, maxSize 3 keeps 4.
        if(items.size() > maxSize){
            items.removeFirst();
        }
        items.addLast(item);
    }

    /**
     * Returns the backing list itself, so callers' changes affect this instance.
     */
    public LinkedList<T> getItems() {
        return items;
    }
}
