package com.bytedance.router;

/**
 * The scheme a route without one is completed with, and the other schemes a route may use.
 */
public final class RouteConfig {
    private final String defaultScheme;
    private final String[] allowedSchemes;

    public RouteConfig(String defaultScheme, String... allowedSchemes) {
        this.defaultScheme = defaultScheme;
        this.allowedSchemes = allowedSchemes;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public String[] getAllowedSchemes() {
        return allowedSchemes;
    }
}
