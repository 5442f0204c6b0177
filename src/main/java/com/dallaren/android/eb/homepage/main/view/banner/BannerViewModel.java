/*
 * Adapts a BannerView row to Epoxy. Callers set an image string and a click function through
 * chained setters, and Epoxy adds the model to a controller. Epoxy then calls the bind, post-bind,
 * visibility and unbind hooks, which push those values into the view or pass events to optional
 * listeners. The interface overrides only delegate to named public helpers that return this model
 * typed as BannerViewModel. Most methods first hand their arguments to PatchProxy.proxy with the
 * shared static changeQuickRedirect and a per-method number, and return that result instead of
 * running their own body when it reports isSupported.
 */
package com.dallaren.android.eb.homepage.main.view.banner;

import android.view.View;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model that binds an image and a click handler to a {@link BannerView}.
 */
public final class BannerViewModel extends EpoxyModel<BannerView> implements GeneratedModel<BannerView> {
    /**
     * Static value passed as the third argument to every PatchProxy.proxy call in this class;
     * nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional callbacks, each invoked from its matching hook (bind, unbind, visibility state,
     * visibility) only when non-null; resetModel clears all four.
     */
    private OnModelBoundListener<BannerViewModel, BannerView> boundListener;
    private OnModelUnboundListener<BannerViewModel, BannerView> unboundListener;
    private OnModelVisibilityStateChangedListener<BannerViewModel, BannerView> visibilityStateListener;
    private OnModelVisibilityChangedListener<BannerViewModel, BannerView> visibilityListener;
    /**
     * Bit 0 is set by setImage and bit 1 by setClick, recording which attribute was explicitly
     * assigned; resetModel clears both bits.
     */
    private final BitSet changedFlags = new BitSet(2);
    /**
     * Image string passed to BannerView.setImage on bind; null is a valid value and is forwarded
     * as is when the previous model had an image.
     */
    private String image = null;

    /**
     * Click handler taking the clicked View; equals, hashCode and bindWithPrevious compare it only
     * as null or non-null, and unbind removes it from the view.
     */
    private Function1<? super View, Unit> click = null;

    public BannerViewModel() {
    }

    /**
     * Full bind with no previous model: delegates to bindView, which writes both attributes
     * unconditionally.
     */
    @Override
    public void bind(BannerView view) {
        bindView(view);
    }

    /**
     * Rebind path used when Epoxy reuses a view that held another model; delegates to
     * bindWithPrevious so only attributes that differ are written.
     */
    @Override
    public void bind(BannerView view, EpoxyModel previouslyBoundModel) {
        bindWithPrevious(view, previouslyBoundModel);
    }

    @Override
    public void handlePostBind(BannerView view, int position) {
        postBindView(view, position);
    }

    /**
     * Called before binding; delegates to a check that this model was not mutated after it was
     * added to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, BannerView view, int position) {
        handlePreBindValidation(holder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    /**
     * The id, layout, show, hide, reset and span-size overrides all delegate to helpers that call
     * the base implementation and return this, so chained calls keep the BannerViewModel type.
     */
    @Override
    public EpoxyModel id(long id) {
        return idLong(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return idPair(id1, id2);
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        return idString(key);
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        return idStringLong(key, id);
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        return idStrings(key, otherKeys);
    }

    @Override
    public EpoxyModel id(Number[] ids) {
        return idNumbers(ids);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return layoutRes(layoutRes);
    }

    /**
     * Forwards visibility measurements to visibilityChanged, which notifies the optional listener
     * before the base class.
     */
    @Override
    public void onVisibilityChanged(float visibleHeight, float visibleWidth, int visibleHeightPx, int visibleWidthPx, BannerView view) {
        visibilityChanged(visibleHeight, visibleWidth, visibleHeightPx, visibleWidthPx, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BannerView view) {
        visibilityStateChanged(visibilityState, view);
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
    public EpoxyModel show(boolean show) {
        return showWithFlag(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        return withSpanSizeOverride(callback);
    }

    @Override
    public void unbind(BannerView view) {
        unbindView(view);
    }

    /**
     * Returns early when the proxy handles the call; otherwise the model is added through the base
     * class and then through the debug-validation add path, in that order.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4878).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Asks the base class to verify that the model's state matches what it was when added; the
     * message and the adapter position describe a change made between add and bind.
     */
    public void handlePreBindValidation(EpoxyViewHolder epoxyViewHolder, BannerView bannerView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, bannerView, new Integer(position)}, this, changeQuickRedirect, false, 4885).isSupported) {
            return;
        }
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Calls super.bind first, then writes the click before the image; both are written even when
     * null, so a recycled view does not keep the previous row's values.
     */
    public void bindView(BannerView bannerView) {
        if (PatchProxy.proxy(new Object[]{bannerView}, this, changeQuickRedirect, false, 4881).isSupported) {
            return;
        }
        super.bind(bannerView);
        bannerView.setClick(click);
        bannerView.setImage(image);
    }

    public void bindWithPrevious(BannerView bannerView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{bannerView, epoxyModel}, this, changeQuickRedirect, false, 4900).isSupported) {
            return;
        } else if (!(epoxyModel instanceof BannerViewModel)) {
            this.bindView(bannerView);
            return;
        } else {
            BannerViewModel bannerViewModel = (BannerViewModel)epoxyModel;
            super.bind(bannerView);
            // Only presence is compared: the click is rewritten when one model has a handler and
            // the other does not, while two non-null handlers count as equal and the view's
            // current handler is left in place.
            if (click == null != (bannerViewModel.click == null)) {
                bannerView.setClick(click);
            }

            // Null-aware string comparison: with image "a" and previous "b" the view gets "a";
            // with both "a" nothing is written; with image null and previous "b" the view is given
            // null to clear it; with both null nothing happens.
            if (image != null) {
                if (!image.equals(bannerViewModel.image)) {
                    bannerView.setImage(image);
                }
            } else if (bannerViewModel.image != null) {
                bannerView.setImage(image);
            }

        }
    }

    /**
     * Runs after binding: notifies the bound listener with the position, then checks that neither
     * the listener nor the bind itself mutated the model.
     */
    public void postBindView(BannerView bannerView, int position) {
        if (PatchProxy.proxy(new Object[]{bannerView, new Integer(position)}, this, changeQuickRedirect, false, 4873).isSupported) {
            return;
        }
        if (boundListener != null) {
            boundListener.onModelBound(this, bannerView, position);
        }
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The base unbind and the unbound listener run before the click is cleared, so the listener
     * still sees the view with its handler attached.
     */
    public void unbindView(BannerView bannerView) {
        if (PatchProxy.proxy(new Object[]{bannerView}, this, changeQuickRedirect, false, 4880).isSupported) {
            return;
        }
        super.unbind(bannerView);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, bannerView);
        }

        // Drops the handler from the view so a recycled view cannot fire this row's click; the
        // image is left as it is.
        bannerView.setClick(null);
    }

    /**
     * The listener runs first, then the base class.
     */
    public void visibilityStateChanged(int state, BannerView bannerView) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), bannerView}, this, changeQuickRedirect, false, 4888).isSupported) {
            return;
        }
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, bannerView, state);
        }

        super.onVisibilityStateChanged(state, bannerView);
    }

    /**
     * Like the other setters, calls onMutation before storing the value so Epoxy can check the
     * change is allowed for a model that may already be added.
     */
    public BannerViewModel setVisibilityStateListener(OnModelVisibilityStateChangedListener<BannerViewModel, BannerView> onModelVisibilityStateChangedListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4901);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        onMutation();
        this.visibilityStateListener = onModelVisibilityStateChangedListener;
        return this;
    }

    /**
     * The two int parameters carry pixel sizes and are passed unchanged to the listener and then
     * to the base class.
     */
    public void visibilityChanged(float visibleHeight, float visibleWidth, int previousVisibleHeightPx, int previousVisibleWidthPx, BannerView bannerView) {
        if (PatchProxy.proxy(new Object[]{new Float(visibleHeight), new Float(visibleWidth), new Integer(previousVisibleHeightPx), new Integer(previousVisibleWidthPx), bannerView}, this, changeQuickRedirect, false, 4891).isSupported) {
            return;
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, bannerView, visibleHeight, visibleWidth, previousVisibleHeightPx, previousVisibleWidthPx);
        }

        super.onVisibilityChanged(visibleHeight, visibleWidth, previousVisibleHeightPx, previousVisibleWidthPx, bannerView);
    }

    /**
     * Sets changed-flag bit 0, runs the mutation check, stores the string and returns this for
     * chaining; null is accepted.
     */
    public BannerViewModel setImage(String image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 4895);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        changedFlags.set(0);
        this.onMutation();
        this.image = image;
        return this;
    }

    /**
     * Sets changed-flag bit 1, then stores the handler the same way setImage stores the image.
     */
    public BannerViewModel setClick(Function1<? super View, Unit> function1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{function1}, this, changeQuickRedirect, false, 4875);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        changedFlags.set(1);
        this.onMutation();
        this.click = function1;
        return this;
    }

    /**
     * Each id helper forwards to the matching base id overload, which sets the identity Epoxy uses
     * to match models across updates.
     */
    public BannerViewModel idLong(long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4884);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(id);
        return this;
    }

    public BannerViewModel idNumbers(Number... numberArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4886);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(numberArr);
        return this;
    }

    public BannerViewModel idPair(long id1, long id2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4892);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(id1, id2);
        return this;
    }

    public BannerViewModel idString(CharSequence charSequence) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4893);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(charSequence);
        return this;
    }

    public BannerViewModel idStrings(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4894);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public BannerViewModel idStringLong(CharSequence charSequence, long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4896);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.id(charSequence, id);
        return this;
    }

    /**
     * Replaces the layout that getDefaultLayout would otherwise supply for this model.
     */
    public BannerViewModel layoutRes(int layoutRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4887);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public BannerViewModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4883);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public BannerViewModel showModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4879);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.show();
        return this;
    }

    public BannerViewModel showWithFlag(boolean flag) {
        // The boolean is passed to the proxy as a Byte holding 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4897);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.show(flag);
        return this;
    }

    public BannerViewModel hideModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4877);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        }
        super.hide();
        return this;
    }

    /**
     * Returns the model to its initial state: clears the four listeners, the changed flags, the
     * image and the click, then lets the base class reset its own fields.
     */
    public BannerViewModel resetModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876);
        if (proxyResult.isSupported) {
            return (BannerViewModel)proxyResult.result;
        } else {
            boundListener = null;
            unboundListener = null;
            visibilityStateListener = null;
            visibilityListener = null;
            changedFlags.clear();
            image = null;

            click = null;

            super.reset();
            return this;
        }
    }

    /**
     * Checks run in this order: identity, type, base equality, then each listener and the click by
     * presence only and the image by value. Two models with different non-null click lambdas but
     * the same image are therefore equal.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4882);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof BannerViewModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            BannerViewModel bannerViewModel = (BannerViewModel)obj;
            // Each of these tests is true when exactly one of the two listeners is null.
            if (boundListener == null != (bannerViewModel.boundListener == null)) {
                return false;
            } else if (unboundListener == null != (bannerViewModel.unboundListener == null)) {
                return false;
            } else if (visibilityStateListener == null != (bannerViewModel.visibilityStateListener == null)) {
                return false;
            } else if (visibilityListener == null != (bannerViewModel.visibilityListener == null)) {
                return false;
            } else {
                if (image != null) {
                    if (!image.equals(bannerViewModel.image)) {
                        return false;
                    }
                } else if (bannerViewModel.image != null) {
                    return false;
                }

                if (click == null != (bannerViewModel.click == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Mirrors equals so that equal models hash alike: each listener and the click add 1 when set,
     * and the image adds its string hash. Example: with base hash h, no listeners, a null image
     * and a click set, the result is h times 31 to the sixth plus 1.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4890);
        if (proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        } else {
            int result = super.hashCode();
            result = result * 31 + (boundListener != null ? 1 : 0);
            result = result * 31 + (unboundListener != null ? 1 : 0);
            result = result * 31 + (visibilityStateListener != null ? 1 : 0);
            result = result * 31 + (visibilityListener != null ? 1 : 0);
            result = result * 31 + (image != null ? image.hashCode() : 0);
            result = result * 31 + (click != null ? 1 : 0);
            return result;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4899);
        // Only the image is printed, followed by the base class's string.
        return proxyResult.isSupported ? (String)proxyResult.result : "BannerViewModel_{image_String=" + image + "}" + super.toString();
    }

    /**
     * Layout resource used unless layoutRes sets another.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.d6;
    }

    /**
     * Always returns the full span count, so in a grid of 4 spans the banner takes all 4 and sits
     * on its own row.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }


}
