/*
 * Supplies the current launch type, which RequestTagManager copies before building each tag.
 */
package com.ss.android.ugc.requesttag.launchtype;

public interface LaunchTypeProvider {

    int getLaunchType();

}
