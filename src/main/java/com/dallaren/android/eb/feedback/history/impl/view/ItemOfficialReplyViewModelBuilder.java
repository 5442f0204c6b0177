/*
 * Chainable builder for an official-reply row that takes a timestamp, reply text, an avatar and
 * numeric ids. It also offers default alias methods that forward to those setters, so callers can
 * set the same values under either name.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

public interface ItemOfficialReplyViewModelBuilder {
    ItemOfficialReplyViewModelBuilder setTimestamp(CharSequence charSequence);

    ItemOfficialReplyViewModelBuilder setReply(CharSequence charSequence);

    ItemOfficialReplyViewModelBuilder setUserAvatar(String userAvatar);

    ItemOfficialReplyViewModelBuilder idNumbers(Number... numberArr);

    /** The history page's prop names, each forwarding to its setter. */
    default ItemOfficialReplyViewModelBuilder time(CharSequence timestamp) {
        // Follows setTimestamp's null rule, which in ItemOfficialReplyViewModel is an
        // IllegalArgumentException.
        return setTimestamp(timestamp);
    }

    default ItemOfficialReplyViewModelBuilder content(CharSequence reply) {
        return setReply(reply);
    }

    default ItemOfficialReplyViewModelBuilder avatarUrl(String url) {
        return setUserAvatar(url);
    }
}
