package com.bytedance.router;

/**
 * Turns a route URL into the name of the class it opens, or null when no route matches.
 */
public interface RouteResolver {
    String resolve(String url);
}
