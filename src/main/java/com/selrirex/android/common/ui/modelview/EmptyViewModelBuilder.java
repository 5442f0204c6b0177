package com.selrirex.android.common.ui.modelview;

import android.view.View;

/**
 * Chained builder for EmptyViewModel. Each setter returns the builder; EmptyViewModel returns its
 * own type so its other methods stay reachable.
 */
public interface EmptyViewModelBuilder {

    /**
     * Sets the click listener of the empty view.
     *
     * @param emptyClick listener to set
     * @return This builder for chaining additional calls
     */
    EmptyViewModelBuilder emptyClick(View.OnClickListener emptyClick);

    /**
     * Sets an id for this model based on the hash code value of the provided Numbers.
     *
     * @param ids     the objects who's combination will be used to create the hash code.
     * @return This builder for chaining additional calls
     */
    EmptyViewModelBuilder numberIds(Number... ids);

    /**
     * Sets the empty text from a string resource.
     *
     * @param emptyTextRes string resource to use
     * @return This builder for chaining additional calls
     */
    EmptyViewModelBuilder emptyTextRes(int emptyTextRes);

    /**
     * Sets the empty button text from a string resource.
     *
     * @param emptyButtonRes string resource to use
     * @return This builder for chaining additional calls
     */
    EmptyViewModelBuilder emptyButtonRes(int emptyButtonRes);

    /**
     * Boxed so that null can be passed. Null is also the value after construction and after reset.
     */
    EmptyViewModelBuilder emptyImage(Integer emptyImage);

    /**
     * Sets a CharSequence id for this model based on its string content.
     *
     * @param key     the object who's combination will be used to create the hash code.
     * @return This builder for chaining additional calls
     */
    EmptyViewModelBuilder idCharSequence(CharSequence key);
}
