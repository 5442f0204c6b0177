package com.dallaren.android.eb.feedback.history.impl.view;

/**
 * Chainable setters for an official reply item; the model requires reply and timestamp.
 */
public interface ItemOfficialReplyViewModelBuilder {
    ItemOfficialReplyViewModelBuilder setTimestamp(CharSequence charSequence);

    ItemOfficialReplyViewModelBuilder setReply(CharSequence charSequence);

    ItemOfficialReplyViewModelBuilder setUserAvatar(String str);

    ItemOfficialReplyViewModelBuilder idNumbers(Number... numberArr);
}
