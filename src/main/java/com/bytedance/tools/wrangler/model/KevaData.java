/*
 * Holds a named snapshot of a key-value store: a map of values, a parallel map from each key to a
 * type label, and a name, with the JSON field names fixed by Gson's SerializedName. The value-map
 * constructor fills the type map by calling getObjType on every value, so the labels are recorded
 * while values still have their original Java types. After the object is rebuilt from JSON,
 * restoreAllType uses those labels to convert each value back to its recorded type. It replaces
 * objectMap only if every entry converts. The type map must be set or built before restoreAllType
 * can change anything.
 */
package com.bytedance.tools.wrangler.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KevaData implements Serializable {
    /**
     * Key to value; after deserialization the values may be numbers, strings or lists rather than
     * their recorded types until restoreAllType runs.
     */
    @SerializedName("objectMap")
    private Map<String, Object> objectMap;

    /**
     * Key to a label produced by getObjType; restoreAllType leaves keys that have no label here as
     * they are.
     */
    @SerializedName("valueTypeMap")
    private Map<String, String> valueTypeMap;

    @SerializedName("name")
    private String name;

    public Map<String, String> getValueTypeMap() {
        return valueTypeMap;
    }

    public void setValueTypeMap(Map<String, String> valuesType) {
        this.valueTypeMap = valuesType;
    }

    public Map<String, Object> getObjectMap() {
        return objectMap;
    }

    /**
     * Setting objectMap does not update valueTypeMap; only the value-map constructor keeps the two
     * maps in step.
     */
    public void setObjectMap(Map<String, Object> valueMap) {
        this.objectMap = valueMap;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves both maps null, in which case restoreAllType does nothing and returns true.
     */
    public KevaData() {

    }

    /**
     * Stores the given map itself rather than a copy, then labels each entry; a null map leaves
     * valueTypeMap null as well.
     */
    public KevaData(String name, Map<String, Object> valueMap) {
        this.objectMap = valueMap;
        this.name = name;
        if (objectMap != null) {
            valueTypeMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                valueTypeMap.put(entry.getKey(), getObjType(entry.getValue()));
            }
        }
    }


    /**
     * Checks classes in the order shown and the first match wins; anything not listed, including
     * null and lists, falls back to "String", so 7 gives "Int", 7L gives "Long" and null gives
     * "String".
     */
    public static String getObjType(Object object) {
        String type;
        if (object instanceof Float) {
            type = "Float";
        } else if (object instanceof Boolean) {
            type = "Boolean";
        } else if (object instanceof Integer) {
            type = "Int";
        } else if (object instanceof Long) {
            type = "Long";
        } else if (object instanceof Double) {
            type = "Double";
        } else if (object instanceof String) {
            type = "String";
        } else if (object instanceof Set) {
            type = "StringSet";
        } else if (object instanceof String[]) {
            type = "StringArray";
        } else if (object instanceof byte[]) {
            type = "Bytes";
        } else {
            type = "String";
        }
        return type;
    }

    /**
     * gson 反序列化后数值的类型可能会变化，比如
     * Float -> Integer, 或者Integer -> Float，这里按 valueTypeMap 还原
     *
     */
    public boolean restoreAllType() {

        // Returns true when there is nothing to do or every entry converted, and false at the
        // first value that cannot be converted; in that case objectMap stays untouched because
        // results go into a copy that is swapped in only at the end.
        if (objectMap != null && valueTypeMap != null) {
            // Starts as a full copy so that String-labelled and unlabelled values carry over
            // unchanged.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.putAll(objectMap);
            try {
                for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    String type = valueTypeMap.get(key);
                    // A key with no recorded label keeps whatever value it has.
                    if (type == null) {
                        continue;
                    }
                    switch (type) {
                        // Strings need no conversion. Gson reads a set or an array back as a list.
                        case "String":
                            break;
                        case "StringSet":
                            if (value instanceof Collection<?>) {
                                // Any collection is rebuilt as a HashSet, which drops duplicates;
                                // a value that is not a collection is kept as is.
                                resultMap.put(key, new HashSet<>((Collection<?>) value));
                            }
                            break;
                        case "StringArray":
                            if (value instanceof Collection<?>) {
                                // Elements must be Strings, otherwise toArray throws
                                // ArrayStoreException, which the outer catch turns into false.
                                resultMap.put(key, ((Collection<?>) value).toArray(new String[0]));
                            }
                            break;
                        case "Boolean":
                            if (value instanceof String) {
                                try {
                                    // Boolean.valueOf gives true only for "true" in any letter
                                    // case, so "yes" or "1" become false rather than failing.
                                    Boolean booleanValue = Boolean.valueOf((String) value);
                                    resultMap.put(key, booleanValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (!(value instanceof Boolean)){
                                return false;
                            }
                            break;
                        case "Int":
                            // Fractional sources truncate toward zero, so 3.9 becomes 3 and -3.9
                            // becomes -3; a Long outside int range keeps only its low 32 bits.
                            if (value instanceof Double) {
                                resultMap.put(key, ((Double) value).intValue());
                            } else if (value instanceof Long) {
                                resultMap.put(key, ((Long) value).intValue());
                            } else if (value instanceof Float) {
                                resultMap.put(key, ((Float) value).intValue());
                            } else if (value instanceof String) {
                                try {
                                    // A string such as "12" becomes 12, while "12.0" or "abc"
                                    // throws and the method returns false.
                                    Integer intValue = Integer.valueOf((String) value);
                                    resultMap.put(key, intValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (value instanceof Boolean) {
                                try {
                                    // true becomes 1 and false becomes 0.
                                    Integer intValue = ((Boolean) value) ? 1 : 0;
                                    resultMap.put(key, intValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (!(value instanceof Integer)) {
                                return false;
                            }
                            break;
                        case "Long":
                            if (value instanceof Double) {
                                // A Double such as 1.0E10 becomes 10000000000L; any fraction is
                                // dropped.
                                resultMap.put(key, ((Double) value).longValue());
                            } else if (value instanceof Float) {
                                resultMap.put(key, ((Float) value).longValue());
                            } else if (value instanceof Integer) {
                                resultMap.put(key, ((Integer) value).longValue());
                            } else if (value instanceof String) {
                                try {
                                    Long longValue = Long.valueOf((String) value);
                                    resultMap.put(key, longValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (!(value instanceof Long)) {
                                return false;
                            }
                            break;
                        case "Double":
                            if (value instanceof Float) {
                                resultMap.put(key, ((Float) value).doubleValue());
                            } else if (value instanceof Integer) {
                                resultMap.put(key, ((Integer) value).doubleValue());
                            } else if (value instanceof Long) {
                                resultMap.put(key, ((Long) value).doubleValue());
                            } else if (value instanceof String) {
                                try {
                                    Double doubleValue = Double.valueOf((String) value);
                                    resultMap.put(key, doubleValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (!(value instanceof Double)){
                                return false;
                            }
                            break;
                        case "Float":
                            if (value instanceof Double) {
                                // Narrowing to float can lose precision, so a Double of 0.1
                                // becomes the nearest float.
                                resultMap.put(key, ((Double) value).floatValue());
                            } else if (value instanceof Integer) {
                                resultMap.put(key, ((Integer) value).floatValue());
                            } else if (value instanceof Long) {
                                resultMap.put(key, ((Long) value).floatValue());
                            } else if (value instanceof String) {
                                try {
                                    Float floatValue = Float.valueOf((String) value);
                                    resultMap.put(key, floatValue);
                                } catch (Throwable e) {
                                    return false;
                                }
                            } else if (!(value instanceof Float)) {
                                return false;
                            }
                            break;
                        case "Bytes": {
                            // A value that is already a byte array needs no change.
                            if (value instanceof byte[]) {

                            } else if (value instanceof Collection<?>) {
                                // The first element decides how every element is converted; a
                                // later element of another type throws ClassCastException, which
                                // the outer catch reports as failure. An empty collection is left
                                // as it is.
                                Collection collection = (Collection) value;
                                Iterator iterator = collection.iterator();
                                if (iterator.hasNext()) {
                                    Object object = iterator.next();
                                    if (object instanceof Integer) {
                                        byte[] bytes = new byte[collection.size()];
                                        // byteValue keeps only the low 8 bits, so 200 becomes -56
                                        // and 256 becomes 0.
                                        bytes[0] = ((Integer) object).byteValue();
                                        int i = 1;
                                        while (iterator.hasNext()) {
                                            object = iterator.next();
                                            bytes[i++] = ((Integer) object).byteValue();
                                        }
                                        resultMap.put(key, bytes);
                                    } else if (object instanceof Float) {
                                        byte[] bytes = new byte[collection.size()];
                                        bytes[0] = ((Float) object).byteValue();
                                        int i = 1;
                                        while (iterator.hasNext()) {
                                            object = iterator.next();
                                            bytes[i++] = ((Float) object).byteValue();
                                        }
                                        resultMap.put(key, bytes);
                                    } else if (object instanceof Double) {
                                        byte[] bytes = new byte[collection.size()];
                                        bytes[0] = ((Double) object).byteValue();
                                        int i = 1;
                                        while (iterator.hasNext()) {
                                            object = iterator.next();
                                            bytes[i++] = ((Double) object).byteValue();
                                        }
                                        resultMap.put(key, bytes);
                                    } else if (object instanceof Long) {
                                        byte[] bytes = new byte[collection.size()];
                                        bytes[0] = ((Long) object).byteValue();
                                        int i = 1;
                                        while (iterator.hasNext()) {
                                            object = iterator.next();
                                            bytes[i++] = ((Long) object).byteValue();
                                        }
                                        resultMap.put(key, bytes);
                                    } else if (object instanceof String) {
                                        byte[] bytes = new byte[collection.size()];
                                        // Each string must parse within -128 to 127; "200" throws
                                        // NumberFormatException, which ends the method with false.
                                        bytes[0] = Byte.valueOf((String) object);
                                        int i = 1;
                                        while (iterator.hasNext()) {
                                            object = iterator.next();
                                            bytes[i++] = Byte.valueOf( (String) object);
                                        }
                                        resultMap.put(key, bytes);
                                    } else if (object instanceof Byte){

                                    } else {
                                        return false;
                                    }
                                }
                            } else {
                                return false;
                            }
                        }

                        break;
                    }
                }
                objectMap = resultMap;
            } catch (Throwable throwable) {
                // Catches the exceptions from the casts and parses above, prints the trace and
                // reports failure without replacing objectMap.
                throwable.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
