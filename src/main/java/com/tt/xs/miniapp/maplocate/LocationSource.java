package com.tt.xs.miniapp.maplocate;

/**
 * The host's location source for map APIs; the runtime only hands it on.
 */
public interface LocationSource {
}
