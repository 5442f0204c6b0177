package com.bytedance.webx.component;

import com.bytedance.webx.event.ComponentHolder;

import java.util.Map;
import java.util.TreeMap;

public interface ExtendableHost {

    /**
     * Per event name, holders ordered by priority. A TreeMap holds one holder per priority value.
     */
    Map<String, TreeMap<Integer, ComponentHolder>> getEventListeners();

    void setEventListeners(Map<String, TreeMap<Integer, ComponentHolder>> hashMap);

    /**
     * The context's holder: the component its extensions extend.
     */
    Object getItem();
}
