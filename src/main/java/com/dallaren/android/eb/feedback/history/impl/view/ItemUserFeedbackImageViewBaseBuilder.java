/*
 * Declares chainable setters for a feedback-image item's ids and its shown values (image, avatar,
 * timestamp), each returning the builder so calls can be chained, plus default aliases that only
 * forward to those setters.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

public interface ItemUserFeedbackImageViewBaseBuilder {
    ItemUserFeedbackImageViewBaseBuilder ids(Number... numberArr);

    ItemUserFeedbackImageViewBaseBuilder setIdString(CharSequence charSequence);

    ItemUserFeedbackImageViewBaseBuilder timestamp(CharSequence charSequence);

    ItemUserFeedbackImageViewBaseBuilder userAvatar(String userAvatar);

    ItemUserFeedbackImageViewBaseBuilder feedbackImage(String url);

    /** The history page's prop names, each forwarding to its setter. */
    default ItemUserFeedbackImageViewBaseBuilder time(CharSequence timestamp) {
        return timestamp(timestamp);
    }

    default ItemUserFeedbackImageViewBaseBuilder imageUrl(String url) {
        return feedbackImage(url);
    }

    default ItemUserFeedbackImageViewBaseBuilder avatarUrl(String url) {
        return userAvatar(url);
    }
}
