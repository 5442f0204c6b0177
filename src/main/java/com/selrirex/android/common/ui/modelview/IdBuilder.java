/*
 * Declares chainable setters that give a model a text or numeric id.
 */
package com.selrirex.android.common.ui.modelview;

public interface IdBuilder {
    IdBuilder withTextId(CharSequence sequence);

    IdBuilder withNumberIds(Number ... ids);
}
