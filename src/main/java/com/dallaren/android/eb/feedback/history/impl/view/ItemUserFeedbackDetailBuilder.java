package com.dallaren.android.eb.feedback.history.impl.view;

import java.util.List;

/**
 * Chainable setters of a user's feedback row with images; text and timestamp are required. The
 * history page names the props time, content, imageUrls and avatarUrl; each forwards to its setter.
 */
public interface ItemUserFeedbackDetailBuilder {
    ItemUserFeedbackDetailBuilder setUserName(String userAvatar);

    ItemUserFeedbackDetailBuilder setImages(List detailImages);

    ItemUserFeedbackDetailBuilder setTimestamp(CharSequence timestamp);

    ItemUserFeedbackDetailBuilder setDetailFeedbackText(CharSequence detailFeedbackText);

    ItemUserFeedbackDetailBuilder setIds(Number[] ids);

    default ItemUserFeedbackDetailBuilder time(CharSequence timestamp) {
        return setTimestamp(timestamp);
    }

    default ItemUserFeedbackDetailBuilder content(CharSequence text) {
        return setDetailFeedbackText(text);
    }

    default ItemUserFeedbackDetailBuilder imageUrls(List<String> urls) {
        return setImages(urls);
    }

    default ItemUserFeedbackDetailBuilder avatarUrl(String url) {
        return setUserName(url);
    }
}
