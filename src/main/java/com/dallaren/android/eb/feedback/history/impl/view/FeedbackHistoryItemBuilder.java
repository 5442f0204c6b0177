/*
 * Fluent builder contract: every setter returns the builder, so text, two strings and numeric ids
 * can be set in one chained call.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

public interface FeedbackHistoryItemBuilder {
    FeedbackHistoryItemBuilder setText(CharSequence text);

    FeedbackHistoryItemBuilder setPrimaryString(String value);

    FeedbackHistoryItemBuilder setSecondaryString(String value);

    FeedbackHistoryItemBuilder setIds(Number... ids);
}
