/*
 * Inflates a fixed layout into itself and shows update-description text in the TextView it finds
 * there.
 */
package com.ss.android.update;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallaren.android.eb.R;

public class UpdateContentLinearLayout extends LinearLayout {

    private TextView mUpdateContent;

    public UpdateContentLinearLayout(Context context) {
        // Passes null attributes so both constructors inflate the layout and bind the text view.
        this(context, null);
    }

    public UpdateContentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.k7, this);
        bindView();
    }

    private void bindView() {
        mUpdateContent = (TextView) findViewById(R.id.abb);
    }

    public void bindUpdateContent(String updateContent) {
        // Null or empty text leaves whatever the view already shows.
        if (!TextUtils.isEmpty(updateContent)) {
            mUpdateContent.setText(updateContent);
        }
    }

}
