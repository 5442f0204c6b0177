/*
 * Fluent contract for setting text and a maximum line count, each setter returning a TextSetter
 * for chaining.
 */
package com.dallaren.android.eb.mine.view;

public interface TextSetter {

    TextSetter setText(CharSequence text);


    TextSetter setMaxLines(int maxLines);
}
