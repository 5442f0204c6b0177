package com.dallaren.android.eb.feedback.history.impl.view;

/**
 * Chainable setters of a user's text-only feedback row. The history page names the props time,
 * content and avatarUrl; each forwards to its setter.
 */
public interface ItemUserFeedbackTextViewModelBuilder {
    ItemUserFeedbackTextViewModelBuilder setUserAvatar(String userAvatar);

    ItemUserFeedbackTextViewModelBuilder setTimestamp(CharSequence timestamp);

    ItemUserFeedbackTextViewModelBuilder setFeedbackContent(CharSequence feedbackContent);

    default ItemUserFeedbackTextViewModelBuilder time(CharSequence timestamp) {
        return setTimestamp(timestamp);
    }

    default ItemUserFeedbackTextViewModelBuilder content(CharSequence text) {
        return setFeedbackContent(text);
    }

    default ItemUserFeedbackTextViewModelBuilder avatarUrl(String url) {
        return setUserAvatar(url);
    }
}
