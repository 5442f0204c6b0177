/*
 * Reorders a caller's string list in place: items containing a priority key move to the front,
 * ranked by each key's Long value ascending, and the rest follow in their original order. One
 * lazily created shared instance holds the keys, and the work runs under that key list's lock.
 */
package com.tt.xs.miniapp.manager;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResourceOrderManager {

    /**
     * Volatile so the double-checked locking below publishes a fully constructed instance.
     */
    private static volatile ResourceOrderManager instance;
    /**
     * Each pair holds a substring key and its rank; lower ranks go first.
     */
    private final List<Pair<String, Long>> priorityEntries = new ArrayList<>();

    public static ResourceOrderManager getInstance() {
        if (instance == null) {
            synchronized (ResourceOrderManager.class) {
                if (instance == null) {
                    instance = new ResourceOrderManager();
                }
            }
        }
        return instance;
    }

    // 匹配优先级条目的元素按条目顺序排在前面，其余元素保持原顺序排在后面
    public void sortByPriority(List<String> list) {
        if (list == null) {
            return;
        }
        synchronized (priorityEntries) {
            Collections.sort(priorityEntries, new Comparator<Pair<String, Long>>() {
                @Override
                public int compare(Pair<String, Long> o1, Pair<String, Long> o2) {
                    return compareByTimestamp(o1, o2);
                }

                public int compareByTimestamp(Pair<String, Long> o1, Pair<String, Long> o2) {
                    return (int)(o1.second - o2.second);
                }
            });

            int count = priorityEntries.size();
            String[] sorted = new String[count];
            int unsortedCount = 0;
            String[] unsorted = new String[list.size()];
            for (String item : list) {
                boolean sort = false;
                for (int i = 0; i < count; ++i) {
                    // The first matching key in rank order wins, so an item containing two keys is
                    // placed by the lower-ranked key.
                    if (item.contains(priorityEntries.get(i).first)) {
                        // One slot per key, so if several items match the same key only the last
                        // is kept.
                        sorted[i] = item;
                        sort = true;
                        break;
                    }
                }
                if (!sort) {
                    unsorted[unsortedCount] = item;
                    ++unsortedCount;
                }
            }
            list.clear();
            // Example: keys ("b",1), ("a",2) and list [xa, yb, z] give sorted [yb, xa] and
            // unsorted [z], so the list becomes [yb, xa, z].
            for (String string : sorted) {
                if (string != null) {
                    list.add(string);
                }
            }
            for (int i = 0; i < unsortedCount; ++i) {
                list.add(unsorted[i]);
            }
        }
    }
}
