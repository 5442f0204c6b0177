/*
 * Empty interface declaring no methods; JsBridge takes it as a request payload.
 */
package com.tt.xs.frontendapiinterface;

public interface ApiRequest {
}
