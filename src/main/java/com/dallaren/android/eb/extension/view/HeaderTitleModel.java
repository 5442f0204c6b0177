/*
 * An Epoxy model for the HeaderTitle view. It adds itself to an EpoxyController, binds and unbinds
 * the view, forwards visibility events to optional listeners, and carries id, layout, span and
 * visibility settings through chainable setters. Each framework override (bind, id, show, reset
 * and so on) hands off to a named public method that returns this, typed as HeaderTitleModel.
 * Every method from addTo onward, apart from getDefaultLayout and getSpanSize, first calls
 * PatchProxy with the static changeQuickRedirect field. When that result reports isSupported, the
 * method returns early, or returns that result, instead of running its own body. equals and
 * hashCode look only at whether each listener is set.
 */
package com.dallaren.android.eb.extension.view;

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

/**
 * Implementing NumberIdsBuilder lets withIds hand back this model as a composite-id builder, and
 * the type parameter ties every listener and bind call to HeaderTitle views.
 */
public final class HeaderTitleModel extends EpoxyModel<HeaderTitle>
        implements GeneratedModel<HeaderTitle>, NumberIdsBuilder {
    /**
     * Static, so one value serves every instance, and each PatchProxy call in this class receives
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with size zero and cleared in clearState; it takes no part in equals or hashCode.
     */
    private final BitSet changedFlags;
    /**
     * Each of the four listeners is optional: a null one is skipped when its event fires, and
     * clearState sets all four back to null.
     */
    private OnModelBoundListener<HeaderTitleModel, HeaderTitle> onBoundListener;
    private OnModelUnboundListener<HeaderTitleModel, HeaderTitle> onUnboundListener;
    private OnModelVisibilityStateChangedListener<HeaderTitleModel, HeaderTitle> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<HeaderTitleModel, HeaderTitle> onVisibilityChangedListener;

    public HeaderTitleModel() {
        this.changedFlags = new BitSet(0);
    }

    /**
     * Framework entry point for a fresh bind, routed through bindModel so that the patch check
     * runs first.
     */
    @Override
    public void bind(HeaderTitle object) {
        bindModel(object);
    }

    /**
     * Used when the view last showed some other model; bindWithPrevious decides whether that
     * earlier model changes the path taken.
     */
    @Override
    public void bind(HeaderTitle object, EpoxyModel<?> previousModel) {
        bindWithPrevious(object, previousModel);
    }

    /**
     * Runs after bind, so the bound listener sees a bound view, and the check that follows catches
     * a listener that edits this model.
     */
    @Override
    public void handlePostBind(HeaderTitle object, int position) {
        notifyBound(object, position);
    }

    /**
     * Runs before bind, so that a change made after addTo is reported before the view is touched.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, HeaderTitle object, int position) {
        validateBeforeBind(holder, object, position);
    }

    @Override
    public EpoxyModel<HeaderTitle> hide() {
        return makeHidden();
    }

    @Override
    public EpoxyModel<HeaderTitle> id(long id) {
        return withId(id);
    }

    @Override
    public EpoxyModel<HeaderTitle> id(long id1, long id2) {
        return withTwoIds(id1, id2);
    }

    @Override
    public EpoxyModel<HeaderTitle> id(CharSequence key) {
        return withCharId(key);
    }

    @Override
    public EpoxyModel<HeaderTitle> id(CharSequence key, long value) {
        return withCharIdAndLong(key, value);
    }

    @Override
    public EpoxyModel<HeaderTitle> id(CharSequence key, CharSequence... values) {
        return withCharIds(key, values);
    }

    @Override
    public EpoxyModel<HeaderTitle> id(Number... numbers) {
        return withNumberIds(numbers);
    }

    @Override
    public EpoxyModel<HeaderTitle> layout(int layoutRes) {
        return withLayout(layoutRes);
    }

    /**
     * Gives the same composite id as id(Number...), but typed as NumberIdsBuilder for callers of
     * that interface.
     */
    @Override
    public NumberIdsBuilder withIds(Number... numbers) {
        return withNumberIds(numbers);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HeaderTitle object) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HeaderTitle object) {
        notifyVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<HeaderTitle> reset() {
        return clearState();
    }

    @Override
    public EpoxyModel<HeaderTitle> show() {
        return makeVisible();
    }

    /**
     * show(false) leaves the model hidden, the same end state as hide().
     */
    @Override
    public EpoxyModel<HeaderTitle> show(boolean show) {
        return withVisibility(show);
    }

    @Override
    public EpoxyModel<HeaderTitle> spanSizeOverride(SpanSizeOverrideCallback callback) {
        return withSpanSizeOverride(callback);
    }

    @Override
    public void unbind(HeaderTitle object) {
        unbindModel(object);
    }

    public void addTo(EpoxyController controller) {
        // When isSupported is reported, neither of the two adding steps below runs and the
        // controller is left untouched.
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1553).isSupported) {
            return;
        }
        // The base addTo runs first, then addWithDebugValidation is called with the same
        // controller.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public void validateBeforeBind(EpoxyViewHolder holder, HeaderTitle object, int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 1565).isSupported) {
            return;
        }
        // Fails with this message when the model state differs from what it was when added, for
        // example after a setter is called between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound."
                , position);
    }

    public void bindModel(HeaderTitle object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1563).isSupported) {
            return;
        }
        super.bind(object);
    }

    public void bindWithPrevious(HeaderTitle object, EpoxyModel<?> previousModel) {
        if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 1548).isSupported) {
            return;
        }
        // A previous model of any other type, including null, goes through bindModel, which
        // repeats the patch check. A HeaderTitleModel predecessor binds directly through the base
        // class, and the earlier model is not otherwise used on either path.
        if (!(previousModel instanceof HeaderTitleModel)) {
            bindModel(object);
            return;
        }
        super.bind(object);
    }

    public void notifyBound(HeaderTitle object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 1570).isSupported) {
            return;
        }
        // Read into a local once, so the null check and the call use the same reference.
        OnModelBoundListener<HeaderTitleModel, HeaderTitle> listener = onBoundListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Checked after the listener, so that a listener that changes this model is reported with
        // this message rather than the pre-bind one.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbindModel(HeaderTitle object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1559).isSupported) {
            return;
        }
        // The base unbind runs before the listener, so the listener is told only after the base
        // class has finished.
        super.unbind(object);
        OnModelUnboundListener<HeaderTitleModel, HeaderTitle> listener = onUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    public void notifyVisibilityStateChanged(int visibilityState, HeaderTitle object) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 1566).isSupported) {
            return;
        }
        // The listener runs before the base class here, the reverse of the order in unbindModel.
        OnModelVisibilityStateChangedListener<HeaderTitleModel, HeaderTitle> listener = onVisibilityStateChangedListener;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HeaderTitle object) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), object}, this, changeQuickRedirect, false, 1574).isSupported) {
            return;
        }
        // The listener gets the view object first and the four measurements after it, the reverse
        // of this method's parameter order.
        OnModelVisibilityChangedListener<HeaderTitleModel, HeaderTitle> listener = onVisibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * Id of type LONG.
     */
    public HeaderTitleModel withId(long id) {
        // When isSupported is reported, the cast result is returned in place of this and the id is
        // left unset; each setter below follows the same pattern.
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1573);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(id);
        return this;
    }

    /**
     * @param numbers An array of numbers which will be used together as a composite id.
     */
    public HeaderTitleModel withNumberIds(Number... numbers) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{numbers}, this, changeQuickRedirect, false, 1558);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(numbers);
        return this;
    }

    /**
     * Id of type LONG_LONG.
     */
    public HeaderTitleModel withTwoIds(long id1, long id2) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 1556);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(id1, id2);
        return this;
    }

    /**
     * Id of type STRING.
     *
     * @param key The key.
     */

    public HeaderTitleModel withCharId(CharSequence key) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1554);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(key);
        return this;
    }

    /**
     * Id built from a key and further char sequences.
     *
     * @param key    Key used to make the id.
     * @param values Values used to make the id.
     */

    public HeaderTitleModel withCharIds(CharSequence key, CharSequence... values) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{key, values}, this, changeQuickRedirect, false, 1555);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(key, values);
        return this;
    }

    /**
     * Id built from a key and a long value.
     *
     * @param key   Key used to make the id.
     * @param value Value used to make the id.
     */

    public HeaderTitleModel withCharIdAndLong(CharSequence key, long value) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 1568);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.id(key, value);
        return this;
    }

    /**
     * View Layout.
     */
    public HeaderTitleModel withLayout(int layoutRes) {
        // The layout set here replaces the value from getDefaultLayout for this model.
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1571);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.layout(layoutRes);
        return this;
    }

    /**
     * Override the size that this model takes up in a grid layout.
     */
    public HeaderTitleModel withSpanSizeOverride(SpanSizeOverrideCallback callback) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1549);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        // A callback set here decides the span size instead of getSpanSize, which otherwise fills
        // the whole row.
        super.spanSizeOverride(callback);
        return this;
    }


    public HeaderTitleModel makeVisible() {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.show();
        return this;
    }

    /**
     * The model will show only if the boolean parameter is true.
     */
    public HeaderTitleModel withVisibility(boolean show) {
        // The boolean reaches PatchProxy as a Byte, 1 for true and 0 for false, because the
        // argument array holds only objects.
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1564);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.show(show);
        return this;
    }

    public HeaderTitleModel makeHidden() {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        super.hide();
        return this;
    }

    /**
     * Drops all listeners and flags, then resets the model.
     */
    public HeaderTitleModel clearState() {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1560);
        if (applyOneRefs.isSupported) {
            return (HeaderTitleModel) applyOneRefs.result;
        }
        // Listeners and flags are cleared before the base reset, so a reused model keeps no
        // listeners from its last use.
        this.onBoundListener = null;
        this.onUnboundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.onVisibilityChangedListener = null;
        this.changedFlags.clear();
        super.reset();
        return this;
    }

    public boolean equals(Object o) {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1557);
        if (applyOneRefs.isSupported) {
            return ((Boolean) applyOneRefs.result).booleanValue();
        }
        // Checks run cheapest first: identity, then type, then the base-class fields.
        if (o == this) {
            return true;
        }
        if (!(o instanceof HeaderTitleModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HeaderTitleModel that = (HeaderTitleModel) o;
        // Listeners are compared only by whether they are set, never by instance. Two models whose
        // bound listeners are different lambdas still count as equal, so swapping one listener for
        // another does not change equality.
        if ((onBoundListener == null) != (that.onBoundListener == null)) {
            return false;
        }
        if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562);
        if (applyOneRefs.isSupported) {
            return ((Integer) applyOneRefs.result).intValue();
        }
        int result = super.hashCode();
        // Each listener adds 1 when set and 0 when not, matching equals. With a base hash of 0 and
        // all four set, the result goes 1, then 31*1+1=32, then 31*32+1=993, then 31*993+1=30784.
        result = 31 * result + (onBoundListener != null ? 1 : 0);
        result = 31 * result + (onUnboundListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
        return result;
    }

    public String toString() {
        PatchProxyResult applyOneRefs = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1572);
        if (applyOneRefs.isSupported) {
            return (String) applyOneRefs.result;
        }
        // No field of this class is printed; the base class's text follows the fixed prefix.
        return "HeaderTitleModel_{}" + super.toString();
    }

    public int getDefaultLayout() {
        // Used only when withLayout has not set a layout.
        return R.layout.bv;
    }

    /**
     * Always takes the full span count.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Ignores position and itemCount, so in a 4-span grid every position returns 4 and fills a
        // full row.
        return totalSpanCount;
    }
}
