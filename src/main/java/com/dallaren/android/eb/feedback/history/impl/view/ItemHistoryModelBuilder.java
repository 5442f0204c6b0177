/*
 * Declares a chainable builder for a history item row model, taking a title, a subtitle, an image
 * list, a user name and numeric ids.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

import java.util.List;

public interface ItemHistoryModelBuilder {
    ItemHistoryModelBuilder setTitle(CharSequence charSequence);

    ItemHistoryModelBuilder setSubtitle(CharSequence charSequence);

    ItemHistoryModelBuilder setImages(List<String> list);

    ItemHistoryModelBuilder setUserName(String userName);

    ItemHistoryModelBuilder setIds(Number... numberArr);
}
