package com.dallaren.android.eb.feedback.history.impl.view;

/**
 * Chainable setters. Each returns the builder so that calls can be strung together.
 */
public interface ItemUserFeedbackImageViewBaseBuilder {
    ItemUserFeedbackImageViewBaseBuilder ids(Number... numberArr);

    ItemUserFeedbackImageViewBaseBuilder setIdString(CharSequence charSequence);

    ItemUserFeedbackImageViewBaseBuilder timestamp(CharSequence charSequence);

    ItemUserFeedbackImageViewBaseBuilder userAvatar(String str);
}
