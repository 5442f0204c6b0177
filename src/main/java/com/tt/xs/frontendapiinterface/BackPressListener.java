/*
 * Declares one method, onBackPressed, which returns a boolean outcome.
 */
package com.tt.xs.frontendapiinterface;

public interface BackPressListener {
    boolean onBackPressed();
}
