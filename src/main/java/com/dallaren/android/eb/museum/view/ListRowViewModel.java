/*
 * Epoxy model that carries a list of PicBookSimple entries and a three-argument click callback to
 * a ListRowView, along with optional bound, unbound and visibility listeners. Each value setter
 * marks a bit in requiredFields and calls onMutation before storing its value, and addTo then
 * refuses the model unless both required values were set. During binding, bindFields pushes both
 * values into the view, while bindDiff against a previous ListRowViewModel pushes a value only
 * when its nullness differs. Every method with a PatchProxy.proxy call first passes its arguments
 * there and, when the result reports isSupported, returns that result (or returns early) instead
 * of running its own body.
 */
package com.dallaren.android.eb.museum.view;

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
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Epoxy model that binds a list of picture books and a click callback to a {@link ListRowView}.
 */
public final class ListRowViewModel extends EpoxyModel<ListRowView> implements GeneratedModel<ListRowView>, ListRowViewModelBuilder {
    /**
     * Passed to every PatchProxy.proxy call along with this instance and a per-method number;
     * nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called by notifyBound after binding when non-null; cleared by resetFields.
     */
    private OnModelBoundListener<ListRowViewModel, ListRowView> boundListener;
    /**
     * Called by notifyUnbound after the superclass unbind when non-null; cleared by resetFields.
     */
    private OnModelUnboundListener<ListRowViewModel, ListRowView> unboundListener;
    /**
     * Assigned through setVisibilityStateListener and called by notifyVisibilityStateChanged
     * before the superclass handler.
     */
    private OnModelVisibilityStateChangedListener<ListRowViewModel, ListRowView> visibilityStateListener;
    /**
     * Called by notifyVisibilityChanged, when non-null, before the superclass handler.
     */
    private OnModelVisibilityChangedListener<ListRowViewModel, ListRowView> visibilityListener;

    // bit 0: bookListData set, bit 1: clickCallback set
    private final BitSet requiredFields = new BitSet(2);
    /**
     * Required list shown by the row; updateBookListData rejects null, so it is null only before
     * the first set or after resetFields.
     */
    private List<Pb_Service.PicBookSimple> bookListData_List;

    /**
     * Required callback taking the clicked PicBookSimple, a View and an Integer; null only before
     * the first set or after resetFields.
     */
    private Function3<? super Pb_Service.PicBookSimple, ? super View, ? super Integer, Unit> clickCallback_Function3;

    /**
     * Adds the model to the controller, then throws IllegalStateException if setBookListData or
     * setClickCallback was never called; the checks follow the superclass add calls rather than
     * preceding them.
     */
    @Override
    public void addTo(
            EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 8029).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);

        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setBookListData");
        }
        if (!requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for setClickCallback");
        }
    }

    /**
     * Epoxy calls this before binding; it only delegates to validatePreBind.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ListRowView view, int position) {
        validatePreBind(epoxyViewHolder, view, position);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.cu;
    }

    /**
     * Asks the superclass to confirm that the model state is unchanged since the model was added,
     * with a message naming the add-to-bind window.
     */
    public void validatePreBind(EpoxyViewHolder epoxyViewHolder, ListRowView listRowView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, listRowView, new Integer(position)}, this, changeQuickRedirect, false, 8044).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind with no previous model to compare against.
     */
    @Override
    public void bind(ListRowView view) {
        bindFields(view);
    }

    /**
     * Bind given the model previously bound to this view, allowing a partial update through
     * bindDiff.
     */
    @Override
    public void bind(ListRowView view, EpoxyModel epoxyModel) {
        bindDiff(view, epoxyModel);
    }

    /**
     * Runs the superclass bind, then sets both the book list and the click callback on the view
     * unconditionally.
     */
    public void bindFields(ListRowView listRowView) {
        if (PatchProxy.proxy(new Object[]{listRowView}, this, changeQuickRedirect, false, 8049).isSupported) {
            return;
        }
        super.bind(listRowView);
        listRowView.setBookListData(this.bookListData_List);
        listRowView.setClickCallback(this.clickCallback_Function3);
    }

    /**
     * Falls back to a full bindFields when the previous model is of another type; otherwise it
     * sets a field on the view only when exactly one of the two models holds null for it, so two
     * models with different non-null lists lead to no setBookListData call.
     */
    public void bindDiff(ListRowView listRowView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{listRowView, epoxyModel}, this, changeQuickRedirect, false, 8035).isSupported) {
            return;
        }
        if (!(epoxyModel instanceof ListRowViewModel)) {
            bindFields(listRowView);
            return;
        }
        ListRowViewModel _viewModel = (ListRowViewModel) epoxyModel;
        super.bind(listRowView);
        // Parses as (a == null) != (b == null): true only when one side is null and the other is
        // not.
        if (this.bookListData_List == null != (_viewModel.bookListData_List == null)) {
            listRowView.setBookListData(this.bookListData_List);
        }
        if (this.clickCallback_Function3 == null != (_viewModel.clickCallback_Function3 == null)) {
            listRowView.setClickCallback(this.clickCallback_Function3);
        }
    }

    /**
     * Epoxy calls this after binding; it forwards to notifyBound.
     */
    @Override
    public void handlePostBind(ListRowView view, int position) {
        notifyBound(view, position);
    }

    /**
     * Without a span override the row takes the whole width, e.g. returns 4 in a grid with 4
     * spans.
     */
    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }

    /**
     * Calls boundListener, then checks the model state again, so a setter run inside the bind or
     * the listener is reported with the "during the bind call" message.
     */
    public void notifyBound(ListRowView listRowView, int position) {
        if (PatchProxy.proxy(new Object[]{listRowView, new Integer(position)}, this, changeQuickRedirect, false, 8053).isSupported) {
            return;
        }
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, listRowView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ListRowView view) {
        notifyUnbound(view);
    }

    /**
     * Runs the superclass unbind before notifying unboundListener, the reverse of the visibility
     * methods' order.
     */
    public void notifyUnbound(ListRowView listRowView) {
        if (PatchProxy.proxy(new Object[]{listRowView}, this, changeQuickRedirect, false, 8037).isSupported) {
            return;
        }
        super.unbind(listRowView);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, listRowView);
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ListRowView view) {
        notifyVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Notifies visibilityStateListener first, then lets the superclass handle the new state.
     */
    public void notifyVisibilityStateChanged(int visibilityState, ListRowView listRowView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), listRowView}, this, changeQuickRedirect, false, 8051).isSupported) {
            return;
        }
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, listRowView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, listRowView);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ListRowView view) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Notifies visibilityListener with the visible percentages and pixel sizes, then calls the
     * superclass handler.
     */
    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ListRowView listRowView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), listRowView}, this, changeQuickRedirect, false, 8030).isSupported) {
            return;
        }
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, listRowView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, listRowView);
    }

    /**
     * The interface hands over a raw listener type, which is passed on unchecked.
     */
    @Override
    public ListRowViewModelBuilder setVisibilityStateListener(
            OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener) {
        return updateVisibilityStateListener(onModelVisibilityStateChangedListener);
    }

    /**
     * onMutation runs before the field changes, letting Epoxy flag edits made after the model was
     * added; returns this for chaining.
     */
    public ListRowViewModel updateVisibilityStateListener(
            OnModelVisibilityStateChangedListener<ListRowViewModel, ListRowView> onModelVisibilityStateChangedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 8045);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        onMutation();
        this.visibilityStateListener = onModelVisibilityStateChangedListener;
        return this;
    }

    /**
     * Raw List from the interface is passed on unchecked.
     */
    @Override public ListRowViewModelBuilder setBookListData(
            List list) {
        return updateBookListData(list);
    }

    /**
     * Rejects null with IllegalArgumentException before touching any state, so a failed call
     * leaves bit 0 and the old list as they were; otherwise sets bit 0, signals the mutation and
     * stores the list reference itself.
     */
    public ListRowViewModel updateBookListData(List<Pb_Service.PicBookSimple> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8050);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        if (list == null) {
            throw new IllegalArgumentException("bookListData cannot be null");
        }
        this.requiredFields.set(0);
        onMutation();
        this.bookListData_List = list;
        return this;
    }

    @Override
    public ListRowViewModelBuilder setClickCallback(
            Function3<? super Pb_Service.PicBookSimple, ? super View, ? super Integer, Unit> function3) {
        return updateClickCallback(function3);
    }

    /**
     * Same pattern as updateBookListData, using bit 1: null throws before any state changes.
     */
    public ListRowViewModel updateClickCallback(
            Function3<? super Pb_Service.PicBookSimple, ? super View, ? super Integer, Unit> function3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{function3}, this, changeQuickRedirect, false, 8026);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        if (function3 == null) {
            throw new IllegalArgumentException("clickCallback cannot be null");
        }
        this.requiredFields.set(1);
        onMutation();
        this.clickCallback_Function3 = function3;
        return this;
    }

    /**
     * setIdText and id(CharSequence) both end in updateIdText.
     */
    @Override
    public ListRowViewModelBuilder setIdText(CharSequence charSequence) {
        return updateIdText(charSequence);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        return updateIdText(charSequence);
    }

    /**
     * Sets the id from text through the superclass and returns this, typed as ListRowViewModel,
     * for chaining.
     */
    public ListRowViewModel updateIdText(
            CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 8036);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        return setIdLong(id);
    }

    /**
     * Each id overload below follows this shape: delegate to the matching superclass id method,
     * then return this.
     */
    public ListRowViewModel setIdLong(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 8032);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return setIdWithSuffix(charSequence, id);
    }

    public ListRowViewModel setIdWithSuffix(CharSequence charSequence, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 8042);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(charSequence, id);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        return setIdWithSuffixes(charSequence, charSequenceArr);
    }

    /**
     * Varargs suffixes are passed to PatchProxy as one array element.
     */
    public ListRowViewModel setIdWithSuffixes(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 8054);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(Number[] numberArr) {
        return setIdNumbers(numberArr);
    }

    public ListRowViewModel setIdNumbers(Number... numberArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 8028);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return setIdRange(id1, id2);
    }

    /**
     * Passes both longs to the superclass, which derives a single id from them.
     */
    public ListRowViewModel setIdRange(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 8041);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    /**
     * Replaces the layout that getDefaultLayout would otherwise supply for this model.
     */
    public ListRowViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 8027);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.layout(layoutRes);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeOverride(spanSizeOverrideCallback);
    }

    /**
     * A callback set here is consulted by Epoxy in place of getSpanSize.
     */
    public ListRowViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 8031);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EpoxyModel show() {
        return makeShown();
    }

    public ListRowViewModel makeShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8048);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        return setShown(show);
    }

    public ListRowViewModel setShown(boolean show) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, 8040);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel hide() {
        return makeHidden();
    }

    public ListRowViewModel makeHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8038);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel reset() {
        return resetFields();
    }

    /**
     * Clears every listener, both required bits and both values before super.reset, so a later
     * addTo throws until setBookListData and setClickCallback are called again.
     */
    public ListRowViewModel resetFields() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8033);
        if (result.isSupported) {
            return (ListRowViewModel) result.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.requiredFields.clear();
        this.bookListData_List = null;
        this.clickCallback_Function3 = null;
        super.reset();
        return this;
    }

    /**
     * Beyond the superclass check, compares only whether each listener and value is null, not
     * their contents: two models whose non-null lists differ are equal when the superclass
     * considers them equal.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8034);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ListRowViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ListRowViewModel _viewModel = (ListRowViewModel) obj;
        if (this.boundListener == null != (_viewModel.boundListener == null)) {
            return false;
        }
        if (this.unboundListener == null != (_viewModel.unboundListener == null)) {
            return false;
        }
        if (this.visibilityStateListener == null != (_viewModel.visibilityStateListener == null)) {
            return false;
        }
        if (this.visibilityListener == null != (_viewModel.visibilityListener == null)) {
            return false;
        }
        if (this.bookListData_List == null != (_viewModel.bookListData_List == null)) {
            return false;
        }
        if (this.clickCallback_Function3 == null != (_viewModel.clickCallback_Function3 == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals by folding a 1 or 0 per non-null listener and value, multiplying by 31
     * between terms; with super.hashCode() = 0 and only the list and callback set, the chain gives
     * 1 * 31 = 31, plus 1 for the callback = 32.
     */
    @Override
    public int hashCode() {
        // Declared before the PatchProxy check; starts at 1, drops to 0 for a null callback, and
        // is the last term added.
        int clickCallbackHash = 1;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8039);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int hashCode = (((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31) + (this.bookListData_List != null ? 1 : 0)) * 31);
        if (this.clickCallback_Function3 == null) {
            clickCallbackHash = 0;
        }
        return hashCode + clickCallbackHash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8047);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes only the book list, followed by the superclass string.
        return "ListRowViewModel_{bookListData_List=" + this.bookListData_List + "}" + super.toString();
    }
}
