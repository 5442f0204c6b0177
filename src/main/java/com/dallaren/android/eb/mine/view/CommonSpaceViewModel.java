/*
 * Epoxy list model that creates a CommonSpaceView in code, with no layout resource, and pushes one
 * int, spaceHeight, into it on each bind. Epoxy drives it in order: addTo records the model's
 * state; handlePreBind checks that state; bind or bindWithPrevious sets the height; handlePostBind
 * fires the bound listener and checks the state again. Almost every method first calls
 * PatchProxy.proxy with its own integer key, and when the result reports isSupported, that result
 * replaces the whole body. Equality and hashing cover spaceHeight and whether each of the four
 * listeners is set, which is what the state checks compare.
 */
package com.dallaren.android.eb.mine.view;

import android.view.ViewGroup;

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

import java.util.BitSet;

public final class CommonSpaceViewModel extends EpoxyModel<CommonSpaceView>
        implements GeneratedModel<CommonSpaceView>, TextSetter {
    /**
     * Passed to every PatchProxy.proxy call below, together with the method's own integer key and
     * its arguments boxed into an Object array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four listeners matter to equals and hashCode only by being null or not, never by
     * identity, so swapping one listener for another does not count as a model change.
     */
    private OnModelBoundListener<CommonSpaceViewModel, CommonSpaceView> bindListener;

    private OnModelUnboundListener<CommonSpaceViewModel, CommonSpaceView> unbindListener;

    private OnModelVisibilityStateChangedListener<CommonSpaceViewModel, CommonSpaceView> visibilityStateListener;

    private OnModelVisibilityChangedListener<CommonSpaceViewModel, CommonSpaceView> visibilityListener;

    /**
     * Bit 0 is set by applySpaceHeight and cleared by reset, so it records whether the height was
     * given since the last reset.
     */
    private final BitSet initFlags = new BitSet(1);

    /**
     * Pixel meaning is up to CommonSpaceView.setSpaceHeight; the model only stores and compares
     * the int, and 0 is both the start value and the value after reset.
     */
    private int spaceHeight = 0;

    /**
     * addWithDebugValidation takes a snapshot of the model's state, which validatePreBind and
     * postBind later compare against, so any change to spaceHeight or to a listener after adding
     * will trip those checks.
     */
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 7307).isSupported) {
            return;
        }
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * The view spans the parent's width and wraps its content vertically; its real height comes
     * from setSpaceHeight at bind time, not from these params.
     */
    public CommonSpaceView buildView(ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 7315);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceView) patchProxyResult.result;
        }
        CommonSpaceView view = new CommonSpaceView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Runs before bind so that a model changed between addTo and binding is reported with this
     * message rather than shown with stale data.
     */
    public void validatePreBind(EpoxyViewHolder holder, CommonSpaceView object,
                                int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 7322).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    public void handlePreBind(final EpoxyViewHolder holder, final CommonSpaceView object,
                              final int position) {
        validatePreBind(holder, object, position);
    }

    /**
     * A full bind always pushes spaceHeight, even when the view already holds the same value.
     */
    public void bind(CommonSpaceView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7302).isSupported) {
            return;
        }
        super.bind(view);
        view.setSpaceHeight(spaceHeight);
    }

    public void bind(CommonSpaceView view, EpoxyModel<?> previouslyBoundModel) {
        bindWithPrevious(view, previouslyBoundModel);
    }

    /**
     * A diff bind: when the view last showed another CommonSpaceViewModel, setSpaceHeight runs
     * only if the heights differ. For example, previous 8 and this 16 sets 16, while previous 8
     * and this 8 leaves the view alone. Any other previous model type falls back to the full bind.
     */
    public void bindWithPrevious(CommonSpaceView view, EpoxyModel model) {
        if (PatchProxy.proxy(new Object[]{view, model}, this, changeQuickRedirect, false, 7327).isSupported) {
            return;
        }
        if (!(model instanceof CommonSpaceViewModel)) {
            bind(view);
            return;
        }
        CommonSpaceViewModel commonSpaceViewModel = (CommonSpaceViewModel) model;
        super.bind(view);
        if (this.spaceHeight != commonSpaceViewModel.spaceHeight) {
            view.setSpaceHeight(this.spaceHeight);
        }
    }

    public void handlePostBind(CommonSpaceView object, int position) {
        postBind(object, position);
    }

    /**
     * The bound listener runs before the state check, so a listener that changes this model during
     * the bind is caught by the exception message below.
     */
    public void postBind(CommonSpaceView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 7310).isSupported) {
            return;
        }
        if (bindListener != null) {
            bindListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded(
                "The model was changed during the bind call.", position);
    }

    /**
     * super.unbind runs first and the unbound listener is told afterwards; nothing here clears the
     * height on the view.
     */
    public void unbind(CommonSpaceView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7308).isSupported) {
            return;
        }
        super.unbind(view);
        if (unbindListener != null) {
            unbindListener.onModelUnbound(this, view);
        }
    }

    /**
     * The listener hears of the new state before the base class handles it.
     */
    public void onVisibilityStateChanged(int visibilityState, CommonSpaceView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 7319).isSupported) {
            return;
        }
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * The listener gets the percentages and pixel sizes before the base class handles them.
     */
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, CommonSpaceView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 7300).isSupported) {
            return;
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Returning the full spanCount makes the model fill a whole row in a grid, whatever its
     * position or the item count.
     */
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    /**
     * onMutation runs before the field changes, so Epoxy can object to changing a model that a
     * controller already holds before the state actually moves; the setter returns this for
     * chaining.
     */
    public CommonSpaceViewModel applySpaceHeight(int spaceHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(spaceHeight)}, this, changeQuickRedirect, false, 7320);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        initFlags.set(0);
        onMutation();
        this.spaceHeight = spaceHeight;
        return this;
    }

    /**
     * The id, layout, spanSizeOverride, show and hide overloads below are typed to the base
     * EpoxyModel; each forwards to a with method that does the work and returns this class for
     * chaining.
     */
    public EpoxyModel<CommonSpaceView> id(long id) {
        return withLongId(id);
    }

    public EpoxyModel<CommonSpaceView> id(long id1, long id2) {
        return withLongIdPair(id1, id2);
    }

    public EpoxyModel<CommonSpaceView> id(CharSequence key) {
        return withCharSequenceId(key);
    }

    public EpoxyModel<CommonSpaceView> id(CharSequence key, long id) {
        return withCharSequenceAndLongId(key, id);
    }

    public EpoxyModel<CommonSpaceView> id(CharSequence key, CharSequence... otherKeys) {
        return withCharSequenceIds(key, otherKeys);
    }

    public EpoxyModel<CommonSpaceView> id(Number... ids) {
        return withNumberIds(ids);
    }

    public EpoxyModel<CommonSpaceView> layout(int layoutRes) {
        return withLayout(layoutRes);
    }

    public EpoxyModel<CommonSpaceView> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        return withSpanSizeOverride(callback);
    }

    public EpoxyModel<CommonSpaceView> show() {
        return withShow();
    }

    public EpoxyModel<CommonSpaceView> show(boolean visible) {
        return withVisibility(visible);
    }

    public EpoxyModel<CommonSpaceView> hide() {
        return withHide();
    }

    /**
     * Each id variant hands the arguments to the matching EpoxyModel.id overload, which derives
     * the long id that Epoxy uses to match models across rebuilds.
     */
    public CommonSpaceViewModel withLongId(long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7305);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(id);
        return this;
    }

    public CommonSpaceViewModel withNumberIds(Number... ids) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7325);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(ids);
        return this;
    }

    public CommonSpaceViewModel withLongIdPair(long id1, long id2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7301);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(id1, id2);
        return this;
    }

    public CommonSpaceViewModel withCharSequenceId(CharSequence charSequence) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7317);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(charSequence);
        return this;
    }

    public CommonSpaceViewModel withCharSequenceIds(CharSequence charSequence, CharSequence... charSequences) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, charSequences}, this, changeQuickRedirect, false, 7323);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(charSequence, charSequences);
        return this;
    }

    public CommonSpaceViewModel withCharSequenceAndLongId(CharSequence charSequence, long l) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, new Long(l)}, this, changeQuickRedirect, false, 7309);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.id(charSequence, l);
        return this;
    }

    /**
     * No layout can be chosen, because buildView makes the view in code; unless PatchProxy
     * supplies a result, this always throws.
     */
    public CommonSpaceViewModel withLayout(int layoutRes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7304);
        if (!patchProxyResult.isSupported) {
            throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
        }
        return (CommonSpaceViewModel) patchProxyResult.result;
    }

    public CommonSpaceViewModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7306);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.spanSizeOverride(callback);
        return this;
    }

    public CommonSpaceViewModel withShow() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7324);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.show();
        return this;
    }

    /**
     * The boolean is boxed as a Byte, 1 or 0, only for the PatchProxy argument array; the normal
     * path passes the boolean straight to show.
     */
    public CommonSpaceViewModel withVisibility(boolean visible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7314);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.show(visible);
        return this;
    }

    public CommonSpaceViewModel withHide() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7313);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        super.hide();
        return this;
    }

    /**
     * Like withLayout, this throws unless PatchProxy supplies a result, since there is no layout
     * resource to report.
     */
    public int getDefaultLayout() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311);
        if (!patchProxyResult.isSupported) {
            throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
        }
        return ((Integer) patchProxyResult.result).intValue();
    }

    /**
     * A constant 0 view type is returned in place of a layout id.
     */
    public int getViewType() {
        return 0;
    }

    /**
     * Puts the model back to its just-built state, with no listeners, the flag bit cleared and
     * height 0, before the base class clears its own fields, so the model can be filled again.
     */
    public CommonSpaceViewModel reset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7328);
        if (patchProxyResult.isSupported) {
            return (CommonSpaceViewModel) patchProxyResult.result;
        }
        bindListener = null;
        unbindListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        initFlags.clear();
        spaceHeight = 0;
        super.reset();
        return this;
    }

    /**
     * Beyond the base class fields, two models are equal when the same listeners are null or set
     * and their heights match, so two models with different bound listeners but the same height
     * are equal.
     */
    public boolean equals(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7312);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommonSpaceViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        CommonSpaceViewModel that = (CommonSpaceViewModel) o;
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        return spaceHeight == that.spaceHeight;
    }

    /**
     * Each listener adds 0 or 1, and then the height is added. For example, with base hash h, no
     * listeners and height 8, the result is 31·31·31·31·31·h + 8 = 28629151·h + 8, with int
     * overflow wrapping as usual.
     */
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7318);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + spaceHeight;
        return result;
    }

    /**
     * For height 16, this gives "CommonSpaceViewModel_{spaceHeight_Int=16}" followed by the base
     * class text.
     */
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7326);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return "CommonSpaceViewModel_{" +
                "spaceHeight_Int=" + spaceHeight +
                "}" +
                super.toString();
    }

    public CommonSpaceViewModel() {
        super();
    }
}
