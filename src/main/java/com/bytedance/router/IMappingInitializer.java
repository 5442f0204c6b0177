package com.bytedance.router;

import java.util.Map;

/**
 * A module's route table: fills the map from route key to the class the route opens.
 */
public interface IMappingInitializer {
    void init(Map<String, String> mapping);
}
