/*
 * Round-trips a KevaData holding a string set, a string array and an integer through Gson. Gson
 * alone would read these back into an Object map as lists and a Double. After restoreAllType
 * returns true, getObjectMap must give back a real Set, a String[] and the Integer 3.
 */
package com.bytedance.tools.wrangler.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KevaDataTest {
    @Test
    public void stringSetsAndArraysComeBackAsTheirTypesAfterGson() {
        Map<String, Object> values = new HashMap<>();
        values.put("tags", new HashSet<>(Arrays.asList("a", "b")));
        values.put("names", new String[]{"x", "y"});
        values.put("count", 3);
        Gson gson = new Gson();
        KevaData read = gson.fromJson(gson.toJson(new KevaData("prefs", values)), KevaData.class);

        assertTrue(read.restoreAllType());

        Map<String, Object> restored = read.getObjectMap();
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), (Set<?>) restored.get("tags"));
        assertArrayEquals(new String[]{"x", "y"}, (String[]) restored.get("names"));
        assertEquals(3, restored.get("count"));
    }
}
