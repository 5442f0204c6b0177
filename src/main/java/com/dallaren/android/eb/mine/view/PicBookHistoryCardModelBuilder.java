/*
 * Declares chainable setters for a card listing picture-book history entries with an action
 * callback; the default methods only rename, forwarding to the abstract setters so either name
 * sets the same prop.
 */
package com.dallaren.android.eb.mine.view;

import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PicBookHistoryCardModelBuilder {


    public abstract PicBookHistoryCardModelBuilder setOnAction(final Function0<Unit> onAction);

    public abstract PicBookHistoryCardModelBuilder setHistoryList(List<Pb_Service.PicBookHistory> historyList);

    public abstract PicBookHistoryCardModelBuilder setTitle(CharSequence title);

    PicBookHistoryCardModelBuilder id(CharSequence id);

    /** The me tab's controller's names for the card's props. */
    default PicBookHistoryCardModelBuilder historyList(List<Pb_Service.PicBookHistory> historyList) {
        return setHistoryList(historyList);
    }

    /**
     * Sets the same callback as setOnAction; no separate value is kept.
     */
    default PicBookHistoryCardModelBuilder onClickCard(Function0<Unit> onClick) {
        return setOnAction(onClick);
    }
}
