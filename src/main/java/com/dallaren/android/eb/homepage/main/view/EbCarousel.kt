/*
 * An Epoxy carousel whose snap helper factory returns null, so no snap helper is attached and
 * items scroll freely.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.Carousel

class EbCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Carousel(context, attrs, defStyleAttr) {

    public override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? {
        return null;
    }


}
