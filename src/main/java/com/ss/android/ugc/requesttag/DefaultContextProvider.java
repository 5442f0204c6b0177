/*
 * Reports tag type 1, with tagging enabled only when RequestTagManager's switch reads on.
 */
package com.ss.android.ugc.requesttag;

public class DefaultContextProvider implements ContextProvider {
    @Override
    public boolean isTagEnabled() {
        return RequestTagManager.getInstance().isSwitchOn();
    }

    @Override
    public int getTagType() {
        return 1;
    }
}
