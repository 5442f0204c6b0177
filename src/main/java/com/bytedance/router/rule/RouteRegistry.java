/*
 * Contract for storing route rules with their targets and listing them back.
 */
package com.bytedance.router.rule;

import java.util.List;

public interface RouteRegistry {
    void register(RouteRule route, String target);

    List<RouteRule> getRules();
}
