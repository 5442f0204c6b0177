/*
 * Empty marker interface, used as the return type of the follow-read factory.
 */
package com.dallaren.android.eb.jsbridge.api

interface FollowReadBridgeModule
