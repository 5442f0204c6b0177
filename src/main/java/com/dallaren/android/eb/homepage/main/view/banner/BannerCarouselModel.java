/*
 * Describes one banner carousel row as an Epoxy model that collects settings for a BannerCarousel
 * view and later applies them to it. Chained setters store each value, mark a bit in setBits and
 * call onMutation. When the model is added to a controller, addTo checks that addItemDecoration
 * and setModels were both given. On the first bind, bindCarousel writes every value to the view.
 * On a rebind, bindChanged compares against the previously bound model and writes only what
 * differs. Listener callbacks, equals and hashCode let Epoxy notify callers and decide when a row
 * needs rebinding.
 */
package com.dallaren.android.eb.homepage.main.view.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;
import java.util.List;

/**
 * The public overrides forward to the named methods below, and the builder overrides return this
 * same instance, so a caller can chain setters before calling addTo.
 */
public final class BannerCarouselModel extends EpoxyModel<BannerCarousel> implements GeneratedModel<BannerCarousel>, BannerCarouselModelBuilder {
    /**
     * Passed to every PatchProxy.proxy call. Whenever PatchProxy reports a call as supported, that
     * method returns PatchProxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<BannerCarouselModel, BannerCarousel> onModelBoundListener;
    private OnModelUnboundListener<BannerCarouselModel, BannerCarousel> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<BannerCarouselModel, BannerCarousel> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<BannerCarouselModel, BannerCarousel> onVisibilityChangedListener;
    /**
     * Records which setters ran: 0 itemDecoration, 1 bannerCount, 2 marginHorizontal, 3
     * marginBottom, 4 clip, 6 numViewsToShowOnScreen, 7 initialPrefetchItemCount, 8 paddingRes, 9
     * paddingDp, 10 padding, 11 models. Bits 6 and 7 pick one of two sizing values, and bits 8 to
     * 10 pick a padding source.
     */
    private final BitSet setBits = new BitSet(12);
    private RecyclerView.ItemDecoration itemDecoration;
    private int bannerCount = 0;
    private int marginHorizontal = 0;
    private int marginBottom = 0;
    private int clip = 0;
    private boolean hasFixedSize = false;
    private float numViewsToShowOnScreen = 0.0f;
    private int initialPrefetchItemCount = 0;
    private int paddingRes = 0;
    /**
     * Defaults to -1, and setPadding2 and resetModel both restore -1. When no padding bit is set,
     * bindCarousel passes this -1 to setPaddingDp.
     */
    private int paddingDp = -1;
    private Carousel.Padding padding = null;
    /**
     * Stays null until setModels2 runs, which rejects null, so a model that passes addTo holds a
     * non-null list here.
     */
    private List<? extends EpoxyModel<?>> models;

    @Override
    public BannerCarouselModelBuilder idNumbers(Number[] numbers) {
        return idNumbers2(numbers);
    }

    @Override
    public BannerCarouselModelBuilder addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        return addItemDecoration2(itemDecoration);
    }

    @Override
    public BannerCarouselModelBuilder setPadding(Carousel.Padding padding) {
        return setPadding2(padding);
    }

    @Override
    public BannerCarouselModelBuilder setNumViewsToShowOnScreen(float numViewsToShowOnScreen) {
        return setNumViewsToShowOnScreen2(numViewsToShowOnScreen);
    }

    @Override
    public BannerCarouselModelBuilder setModels(List list) {
        // Because of erasure, this cast checks nothing at run time; the element types of the raw
        // list are taken on trust.
        return setModels2((List<? extends EpoxyModel<?>>) list);
    }

    @Override
    public void bind(BannerCarousel carousel) {
        bindCarousel(carousel);
    }

    @Override
    public void bind(BannerCarousel carousel, EpoxyModel previouslyBoundModel) {
        bindChanged(carousel, previouslyBoundModel);
    }

    @Override
    public void handlePostBind(BannerCarousel carousel, int position) {
        postBind(carousel, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, BannerCarousel carousel, int position) {
        // Epoxy calls this before binding, so a change made after addTo is reported here before
        // any value reaches the view.
        validateBeforeBind(epoxyViewHolder, carousel, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        return idLong(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return idTwoLongs(id1, id2);
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        return idString(key);
    }

    @Override
    public EpoxyModel id(CharSequence key, long secondaryId) {
        return idStringAndLong(key, secondaryId);
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        return idStrings(key, otherKeys);
    }

    @Override
    public EpoxyModel id(Number[] numbers) {
        // Shares idNumbers2 with idNumbers, so both entry points set the same id.
        return idNumbers2(numbers);
    }

    @Override
    public BannerCarouselModelBuilder setBannerCount(int bannerCount) {
        return setBannerCount2(bannerCount);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return setLayout(layoutRes);
    }

    @Override
    public BannerCarouselModelBuilder setMarginHorizontal(int marginHorizontal) {
        return setMarginHorizontal2(marginHorizontal);
    }

    @Override
    public BannerCarouselModelBuilder setMarginBottom(int marginBottom) {
        return setMarginBottom2(marginBottom);
    }

    @Override
    public BannerCarouselModelBuilder setClip(int clip) {
        return setClip2(clip);
    }

    @Override
    public BannerCarouselModelBuilder setInitialPrefetchItemCount(int initialPrefetchItemCount) {
        return setInitialPrefetchItemCount2(initialPrefetchItemCount);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BannerCarousel carousel) {
        dispatchVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, carousel);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BannerCarousel carousel) {
        dispatchVisibilityStateChanged(visibilityState, carousel);
    }

    @Override
    public EpoxyModel reset() {
        return resetModel();
    }

    @Override
    public EpoxyModel show() {
        return showModel();
    }

    @Override
    public EpoxyModel show(boolean shown) {
        return setShown(shown);
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeOverride(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(BannerCarousel carousel) {
        unbindCarousel(carousel);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // super.addTo passes the model to the controller before the required values are checked,
        // so a model missing a value has already been handed over when the exception is thrown.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4833).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Bit 0 is tested first, so when both required values are missing the message names
        // addItemDecoration rather than setModels.
        if (!this.setBits.get(0)) {
            throw new IllegalStateException("A value is required for addItemDecoration");
        }
        if (this.setBits.get(11)) {
            return;
        }
        throw new IllegalStateException("A value is required for setModels");
    }

    public void validateBeforeBind(EpoxyViewHolder epoxyViewHolder, BannerCarousel bannerCarousel, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, bannerCarousel, new Integer(position)}, this, changeQuickRedirect, false, 4847).isSupported) {
            return;
        }
        // The comparison depends on hashCode below, so changing any field that hashCode reads
        // between addTo and bind makes this check fail.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindCarousel(BannerCarousel bannerCarousel) {
        if (PatchProxy.proxy(new Object[]{bannerCarousel}, this, changeQuickRedirect, false, 4863).isSupported) {
            return;
        }
        super.bind(bannerCarousel);
        // Padding comes from the first set bit among 8 (paddingRes), 9 (paddingDp) and 10 (padding
        // object). If none is set, the default paddingDp of -1 is passed. For example, after
        // setPadding2(p) only bit 10 is set, so setPadding(p) runs.
        if (this.setBits.get(8)) {
            bannerCarousel.setPaddingRes(this.paddingRes);
        } else if (this.setBits.get(9)) {
            bannerCarousel.setPaddingDp(this.paddingDp);
        } else if (this.setBits.get(10)) {
            bannerCarousel.setPadding(this.padding);
        } else {
            bannerCarousel.setPaddingDp(this.paddingDp);
        }
        // A first bind has no earlier state to compare with, so every value below is written to
        // the view.
        bannerCarousel.setMarginBottom1(this.marginBottom);
        bannerCarousel.addItemDecoration(this.itemDecoration);
        bannerCarousel.setBannerCount(this.bannerCount);
        bannerCarousel.setHasFixedSize(this.hasFixedSize);
        // Bit 6 takes priority over bit 7. If neither is set, the default 0.0f goes to
        // setNumViewsToShowOnScreen.
        if (this.setBits.get(6)) {
            bannerCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen);
        } else if (this.setBits.get(7)) {
            bannerCarousel.setInitialPrefetchItemCount(this.initialPrefetchItemCount);
        } else {
            bannerCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen);
        }
        bannerCarousel.setModels(this.models);
        bannerCarousel.setMarginHorizontal(this.marginHorizontal);
        bannerCarousel.clip(this.clip);
    }

    public void bindChanged(BannerCarousel bannerCarousel, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{bannerCarousel, epoxyModel}, this, changeQuickRedirect, false, 4857).isSupported) {
            return;
        }
        // A previous model of another type offers nothing to diff against, so a full bind runs.
        if (!(epoxyModel instanceof BannerCarouselModel)) {
            bindCarousel(bannerCarousel);
            return;
        }
        BannerCarouselModel bannerCarouselModel = (BannerCarouselModel) epoxyModel;
        // From here on, each value is written only when it differs from the previous model's, so
        // view state that did not change is left alone.
        super.bind(bannerCarousel);
        // Uses the same padding priority as bindCarousel. Under bit 10, if the previous model did
        // not use a padding object, setPadding runs even when both padding fields are equal.
        if (this.setBits.get(8)) {
            int paddingRes = this.paddingRes;
            if (paddingRes != bannerCarouselModel.paddingRes) {
                bannerCarousel.setPaddingRes(paddingRes);
            }
        } else if (this.setBits.get(9)) {
            int paddingDp = this.paddingDp;
            if (paddingDp != bannerCarouselModel.paddingDp) {
                bannerCarousel.setPaddingDp(paddingDp);
            }
        } else if (this.setBits.get(10)) {
            if (bannerCarouselModel.setBits.get(10)) {
                Carousel.Padding padding = this.padding;
                if (!(padding != null ? padding.equals(bannerCarouselModel.padding) : bannerCarouselModel.padding == null)) {
                    bannerCarousel.setPadding(this.padding);
                }
            } else {
                bannerCarousel.setPadding(this.padding);
            }
        } else if (bannerCarouselModel.setBits.get(8) || bannerCarouselModel.setBits.get(9) || bannerCarouselModel.setBits.get(10)) {
            bannerCarousel.setPaddingDp(this.paddingDp);
        }
        int marginBottom = this.marginBottom;
        if (marginBottom != bannerCarouselModel.marginBottom) {
            bannerCarousel.setMarginBottom1(marginBottom);
        }
        // Decorations are compared only by whether each one is null, as equals does. Replacing one
        // non-null decoration with another therefore does not call addItemDecoration again.
        if ((this.itemDecoration == null) != (bannerCarouselModel.itemDecoration == null)) {
            bannerCarousel.addItemDecoration(this.itemDecoration);
        }
        int bannerCount = this.bannerCount;
        if (bannerCount != bannerCarouselModel.bannerCount) {
            bannerCarousel.setBannerCount(bannerCount);
        }
        boolean hasFixedSize = this.hasFixedSize;
        if (hasFixedSize != bannerCarouselModel.hasFixedSize) {
            bannerCarousel.setHasFixedSize(hasFixedSize);
        }
        // Float.compare treats NaN as equal to NaN and treats -0.0f as different from 0.0f, unlike
        // the == operator.
        if (this.setBits.get(6)) {
            if (Float.compare(bannerCarouselModel.numViewsToShowOnScreen, this.numViewsToShowOnScreen) != 0) {
                bannerCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen);
            }
        } else if (this.setBits.get(7)) {
            int initialPrefetchItemCount = this.initialPrefetchItemCount;
            if (initialPrefetchItemCount != bannerCarouselModel.initialPrefetchItemCount) {
                bannerCarousel.setInitialPrefetchItemCount(initialPrefetchItemCount);
            }
        } else if (bannerCarouselModel.setBits.get(6) || bannerCarouselModel.setBits.get(7)) {
            bannerCarousel.setNumViewsToShowOnScreen(this.numViewsToShowOnScreen);
        }
        List<? extends EpoxyModel<?>> models = this.models;
        // The lists are compared with List.equals, so the child models' own equals methods decide
        // whether setModels runs again.
        if (models != null ? !models.equals(bannerCarouselModel.models) : bannerCarouselModel.models != null) {
            bannerCarousel.setModels(this.models);
        }
        int marginHorizontal = this.marginHorizontal;
        if (marginHorizontal != bannerCarouselModel.marginHorizontal) {
            bannerCarousel.setMarginHorizontal(marginHorizontal);
        }
        int clip = this.clip;
        if (clip != bannerCarouselModel.clip) {
            bannerCarousel.clip(clip);
        }
    }

    public void postBind(BannerCarousel bannerCarousel, int position) {
        if (PatchProxy.proxy(new Object[]{bannerCarousel, new Integer(position)}, this, changeQuickRedirect, false, 4835).isSupported) {
            return;
        }
        // The bound listener runs before the validation, so a listener that changes this model is
        // caught by the check that follows.
        OnModelBoundListener<BannerCarouselModel, BannerCarousel> onModelBoundListener = this.onModelBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, bannerCarousel, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbindCarousel(BannerCarousel bannerCarousel) {
        if (PatchProxy.proxy(new Object[]{bannerCarousel}, this, changeQuickRedirect, false, 4840).isSupported) {
            return;
        }
        // The order is super.unbind, then the unbound listener, then clear(), so the listener
        // still sees the view before clear() runs on it.
        super.unbind(bannerCarousel);
        OnModelUnboundListener<BannerCarouselModel, BannerCarousel> onModelUnboundListener = this.onModelUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, bannerCarousel);
        }
        bannerCarousel.clear();
    }

    public void dispatchVisibilityStateChanged(int visibilityState, BannerCarousel bannerCarousel) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), bannerCarousel}, this, changeQuickRedirect, false, 4836).isSupported) {
            return;
        }
        // In both visibility callbacks, the listener is notified before the superclass handler.
        OnModelVisibilityStateChangedListener<BannerCarouselModel, BannerCarousel> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, bannerCarousel, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, bannerCarousel);
    }

    public void dispatchVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BannerCarousel bannerCarousel) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), bannerCarousel}, this, changeQuickRedirect, false, 4829).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<BannerCarouselModel, BannerCarousel> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, bannerCarousel, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bannerCarousel);
    }

    public BannerCarouselModel addItemDecoration2(RecyclerView.ItemDecoration itemDecoration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemDecoration}, this, changeQuickRedirect, false, 4839);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // A null argument throws before any bit or field changes, so the model keeps its earlier
        // state.
        if (itemDecoration == null) {
            throw new IllegalArgumentException("addItemDecoration cannot be null");
        }
        this.setBits.set(0);
        // onMutation runs before the assignment, so if it rejects the change the stored field
        // keeps its old value.
        onMutation();
        this.itemDecoration = itemDecoration;
        return this;
    }

    public BannerCarouselModel setBannerCount2(int itemCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemCount)}, this, changeQuickRedirect, false, 4844);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // Any int is accepted, including zero and negatives. The value reaches the view only
        // through setBannerCount at bind time.
        this.setBits.set(1);
        onMutation();
        this.bannerCount = itemCount;
        return this;
    }

    public BannerCarouselModel setMarginHorizontal2(int marginHorizontal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(marginHorizontal)}, this, changeQuickRedirect, false, 4831);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        this.setBits.set(2);
        onMutation();
        this.marginHorizontal = marginHorizontal;
        return this;
    }

    public BannerCarouselModel setMarginBottom2(int marginBottom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(marginBottom)}, this, changeQuickRedirect, false, 4865);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        this.setBits.set(3);
        onMutation();
        this.marginBottom = marginBottom;
        return this;
    }

    public BannerCarouselModel setClip2(int clip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(clip)}, this, changeQuickRedirect, false, 4852);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        this.setBits.set(4);
        onMutation();
        this.clip = clip;
        return this;
    }

    public BannerCarouselModel setNumViewsToShowOnScreen2(float numViewsToShowOnScreen) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(numViewsToShowOnScreen)}, this, changeQuickRedirect, false, 4834);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // Choosing numViewsToShowOnScreen clears the prefetch choice and zeroes its value. For
        // example, setInitialPrefetchItemCount2(3) followed by setNumViewsToShowOnScreen2(1.5f)
        // leaves bit 6 set, bit 7 clear and initialPrefetchItemCount at 0.
        this.setBits.set(6);
        this.setBits.clear(7);
        this.initialPrefetchItemCount = 0;
        onMutation();
        this.numViewsToShowOnScreen = numViewsToShowOnScreen;
        return this;
    }

    public BannerCarouselModel setInitialPrefetchItemCount2(int initialPrefetchItemCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(initialPrefetchItemCount)}, this, changeQuickRedirect, false, 4848);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // The reverse of setNumViewsToShowOnScreen2: bit 6 is cleared and numViewsToShowOnScreen
        // goes back to 0.0f, so bind applies only the prefetch count.
        this.setBits.set(7);
        this.setBits.clear(6);
        this.numViewsToShowOnScreen = 0.0f;
        onMutation();
        this.initialPrefetchItemCount = initialPrefetchItemCount;
        return this;
    }

    public BannerCarouselModel setPadding2(Carousel.Padding padding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{padding}, this, changeQuickRedirect, false, 4851);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // Choosing a padding object clears bits 8 and 9 and restores their defaults, 0 and -1. A
        // null padding is not rejected: it still sets bit 10, so bind passes null to setPadding.
        this.setBits.set(10);
        this.setBits.clear(8);
        this.paddingRes = 0;
        this.setBits.clear(9);
        this.paddingDp = -1;
        onMutation();
        this.padding = padding;
        return this;
    }

    public BannerCarouselModel setModels2(List<? extends EpoxyModel<?>> models) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 4832);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // This is the second value addTo requires, and null is refused here rather than later at
        // bind time.
        if (models == null) {
            throw new IllegalArgumentException("models cannot be null");
        }
        this.setBits.set(11);
        onMutation();
        this.models = models;
        return this;
    }

    public BannerCarouselModel idLong(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4828);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // The id overloads forward to EpoxyModel.id and return this. The id they set feeds
        // super.equals and super.hashCode.
        super.id(id);
        return this;
    }

    public BannerCarouselModel idNumbers2(Number... numbers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numbers}, this, changeQuickRedirect, false, 4856);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // Reached from both id(Number[]) and idNumbers, and the varargs array is handed on as
        // given.
        super.id(numbers);
        return this;
    }

    public BannerCarouselModel idTwoLongs(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4841);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public BannerCarouselModel idString(CharSequence key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4830);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.id(key);
        return this;
    }

    public BannerCarouselModel idStrings(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 4858);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.id(key, otherKeys);
        return this;
    }

    public BannerCarouselModel idStringAndLong(CharSequence key, long secondaryId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(secondaryId)}, this, changeQuickRedirect, false, 4845);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.id(key, secondaryId);
        return this;
    }

    public BannerCarouselModel setLayout(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4842);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // A layout set here replaces getDefaultLayout for this instance.
        super.layout(layoutRes);
        return this;
    }

    public BannerCarouselModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverride}, this, changeQuickRedirect, false, 4837);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public BannerCarouselModel showModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.show();
        return this;
    }

    public BannerCarouselModel setShown(boolean shown) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while the body itself uses
        // shown directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4853);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.show(shown);
        return this;
    }

    public BannerCarouselModel hideModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        super.hide();
        return this;
    }

    public BannerCarouselModel resetModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4859);
        if (proxy.isSupported) {
            return (BannerCarouselModel) proxy.result;
        }
        // Restores every field to its declared default, including paddingDp to -1, and clears all
        // set bits. A reused model therefore needs addItemDecoration and setModels again before
        // addTo will pass.
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.onVisibilityChangedListener = null;
        this.setBits.clear();
        this.itemDecoration = null;
        this.bannerCount = 0;
        this.marginHorizontal = 0;
        this.marginBottom = 0;
        this.clip = 0;
        this.hasFixedSize = false;
        this.numViewsToShowOnScreen = 0.0f;
        this.initialPrefetchItemCount = 0;
        this.paddingRes = 0;
        this.paddingDp = -1;
        this.padding = null;
        this.models = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4838);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof BannerCarouselModel)) {
            return false;
        }
        // super.equals compares the state held by EpoxyModel itself, such as the id set through
        // the id overloads.
        if (!super.equals(o)) {
            return false;
        }
        BannerCarouselModel bannerCarouselModel = (BannerCarouselModel) o;
        // Listeners count only by whether they are null, so swapping one listener for another does
        // not make two models unequal.
        if ((this.onModelBoundListener == null) != (bannerCarouselModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (bannerCarouselModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (bannerCarouselModel.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (bannerCarouselModel.onVisibilityChangedListener == null)) {
            return false;
        }
        // The unselected sizing and padding fields are compared too. This works because each
        // setter resets the values it deselects to their defaults.
        if ((this.itemDecoration == null) != (bannerCarouselModel.itemDecoration == null) || this.bannerCount != bannerCarouselModel.bannerCount || this.marginHorizontal != bannerCarouselModel.marginHorizontal || this.marginBottom != bannerCarouselModel.marginBottom || this.clip != bannerCarouselModel.clip || this.hasFixedSize != bannerCarouselModel.hasFixedSize || Float.compare(bannerCarouselModel.numViewsToShowOnScreen, this.numViewsToShowOnScreen) != 0 || this.initialPrefetchItemCount != bannerCarouselModel.initialPrefetchItemCount || this.paddingRes != bannerCarouselModel.paddingRes || this.paddingDp != bannerCarouselModel.paddingDp) {
            return false;
        }
        Carousel.Padding padding = this.padding;
        if (padding != null ? !padding.equals(bannerCarouselModel.padding) : bannerCarouselModel.padding != null) {
            return false;
        }
        List<? extends EpoxyModel<?>> models = this.models;
        List<? extends EpoxyModel<?>> otherModels = bannerCarouselModel.models;
        if (models != null ? models.equals(otherModels) : otherModels == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4846);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int modelsHash = 0;
        // Combines the fields in the order equals reads them, using the usual multiplier of 31.
        // Listeners and itemDecoration hash as 1 or 0 by nullness, to stay consistent with equals.
        // Integer overflow wraps silently, which a hash value allows.
        int hashCode = ((((((((((((((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31) + (this.itemDecoration != null ? 1 : 0)) * 31) + this.bannerCount) * 31) + this.marginHorizontal) * 31) + this.marginBottom) * 31) + this.clip) * 31) + (this.hasFixedSize ? 1 : 0)) * 31;
        float numViews = this.numViewsToShowOnScreen;
        // A value equal to 0.0f hashes as 0. Both 0.0f and -0.0f pass the != check as zero, so
        // both hash as 0, while equals tells them apart through Float.compare; unequal objects may
        // share a hash.
        int floatToIntBits = (((((((hashCode + (numViews != 0.0f ? Float.floatToIntBits(numViews) : 0)) * 31) + this.initialPrefetchItemCount) * 31) + this.paddingRes) * 31) + this.paddingDp) * 31;
        Carousel.Padding padding = this.padding;
        int hashCode2 = (floatToIntBits + (padding != null ? padding.hashCode() : 0)) * 31;
        List<? extends EpoxyModel<?>> models = this.models;
        if (models != null) {
            modelsHash = models.hashCode();
        }
        return hashCode2 + modelsHash;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4860);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Each label joins a setter name and a type. super.toString is appended after the closing
        // brace.
        sb.append("BannerCarouselModel_{");
        sb.append("addItemDecoration_ItemDecoration=");
        sb.append(this.itemDecoration);
        sb.append(", ");
        sb.append("bannerCount_Int=");
        sb.append(this.bannerCount);
        sb.append(", ");
        sb.append("marginHorizontal_Int=");
        sb.append(this.marginHorizontal);
        sb.append(", ");
        sb.append("marginBottom1_Int=");
        sb.append(this.marginBottom);
        sb.append(", ");
        sb.append("clip_Int=");
        sb.append(this.clip);
        sb.append(", ");
        sb.append("hasFixedSize_Boolean=");
        sb.append(this.hasFixedSize);
        sb.append(", ");
        sb.append("numViewsToShowOnScreen_Float=");
        sb.append(this.numViewsToShowOnScreen);
        sb.append(", ");
        sb.append("initialPrefetchItemCount_Int=");
        sb.append(this.initialPrefetchItemCount);
        sb.append(", ");
        sb.append("paddingRes_Int=");
        sb.append(this.paddingRes);
        sb.append(", ");
        sb.append("paddingDp_Int=");
        sb.append(this.paddingDp);
        sb.append(", ");
        sb.append("padding_Padding=");
        sb.append(this.padding);
        sb.append(", ");
        sb.append("models_List=");
        sb.append(this.models);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // Epoxy uses this only when setLayout has not given a layout.
        return R.layout.d5;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean shouldSaveViewState() {
        // Returning true has Epoxy save the carousel's view state, such as its scroll position,
        // and restore it when the row is bound again.
        return true;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the carousel fill a whole row in a grid layout.
        return totalSpanCount;
    }
}
