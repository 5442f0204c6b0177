/*
 * Empty marker interface; it declares no methods.
 */
package com.tt.xs.frontendapiinterface;

public interface ApiHandlerMarker {
}
