/*
 * An Epoxy model that binds a list of picture-book history records and an optional click callback
 * to a MineReadHistoryView. Each PicBookHistoryCardModelBuilder or GeneratedModel method forwards
 * to a concrete setter, to a bind helper or to the EpoxyModel base. Setters set a bit in setFlags
 * and call onMutation before storing their value. bindView pushes every property to the view,
 * while bindDiff compares with the model bound before and pushes only what changed. Apart from
 * one-line overrides, each method first offers its call to PatchProxy, and a supported result
 * replaces the method body.
 */
package com.dallaren.android.eb.mine.view;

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
import kotlin.jvm.functions.Function0;

/**
 * A full-width card model; as a GeneratedModel it receives handlePreBind before and handlePostBind
 * after the adapter's bind, which drive the debug validation checks below.
 */
public final class MineReadHistoryModel extends EpoxyModel<MineReadHistoryView> implements GeneratedModel<MineReadHistoryView>, PicBookHistoryCardModelBuilder {

    /**
     * Hook passed to every PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns at once, casting proxy.result to its return type where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional lifecycle listeners. equals and hashCode count only whether each is present, and
     * resetModel clears all four.
     */
    private OnModelBoundListener<MineReadHistoryModel, MineReadHistoryView> boundListener;
    private OnModelUnboundListener<MineReadHistoryModel, MineReadHistoryView> unboundListener;
    private OnModelVisibilityStateChangedListener<MineReadHistoryModel, MineReadHistoryView> visibilityStateListener;
    private OnModelVisibilityChangedListener<MineReadHistoryModel, MineReadHistoryView> visibilityListener;
    // Bit 0: book histories were set, bit 1: click listener was set.
    private final BitSet setFlags;
    /**
     * Null until setBookHistories runs; bit 0 of setFlags tells an explicit null list apart from
     * one never set.
     */
    private List<Pb_Service.PicBookHistory> bookHistories;
    /**
     * Kotlin callback handed to the view on bind and replaced with null on unbind.
     */
    private Function0<Unit> onClickListener;

    @Override
    public int getDefaultLayout() {
        // Used as the layout unless another is given through layout or setLayoutRes.
        return R.layout.cn;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole count makes the card fill a row, e.g. all 3 spans in a three-column
        // grid whatever the position.
        return totalSpanCount;
    }

    @Override
    public PicBookHistoryCardModelBuilder setOnAction(Function0 function0) {
        // The action callback and the click callback are the same property, so both set bit 1.
        return setOnClick(function0);
    }

    @Override
    public void bind(MineReadHistoryView view) {
        bindView(view);
    }

    @Override
    public void bind(MineReadHistoryView view, EpoxyModel epoxyModel) {
        bindDiff(view, epoxyModel);
    }

    @Override
    public PicBookHistoryCardModelBuilder setHistoryList(List list) {
        // The raw List is passed straight on, so its elements are taken to be PicBookHistory
        // without a check.
        return setBookHistories(list);
    }

    @Override
    public PicBookHistoryCardModelBuilder setTitle(CharSequence charSequence) {
        // The text becomes the model id through setIdText.
        return setIdText(charSequence);
    }

    @Override
    public void handlePostBind(MineReadHistoryView view, int position) {
        notifyBound(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, MineReadHistoryView view, int position) {
        bindWithHolder(epoxyViewHolder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        return setIdLong(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return setIdRange(id1, id2);
    }

    @Override
    public MineReadHistoryModel id(CharSequence charSequence) {
        return setIdText(charSequence);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return setIdTextLong(charSequence, id);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        return setIdTexts(charSequence, charSequenceArr);
    }

    @Override
    public EpoxyModel id(Number[] numberArr) {
        return setIdNumbers(numberArr);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MineReadHistoryView view) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MineReadHistoryView view) {
        notifyVisibilityStateChanged(visibilityState, view);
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
        return setShown(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeCallback(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(MineReadHistoryView view) {
        unbindView(view);
    }

    /**
     * Starts with no properties set, so a fresh model binds through the view's no-argument
     * setBookHistories.
     */
    public MineReadHistoryModel() {
        super();
        // One bit for each settable property, both clear at first.
        BitSet bitSet = new BitSet(2);
        this.setFlags = bitSet;
        this.bookHistories = null;
        this.onClickListener = null;
    }


    @Override
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 7545).isSupported) {
            return;
        }
        // super.addTo adds the model to the controller, then addWithDebugValidation records its
        // state so the later validateStateHasNotChangedSinceAdded checks have a baseline.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    
    public void bindWithHolder(EpoxyViewHolder epoxyViewHolder, MineReadHistoryView mineReadHistoryView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, mineReadHistoryView, new Integer(position)}, this, changeQuickRedirect, false, 7542).isSupported) {
            return;
        }
        // With Epoxy's debug validation on, this throws if the model changed after it was added
        // and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    
    public void bindView(MineReadHistoryView mineReadHistoryView) {
        if (PatchProxy.proxy(new Object[]{mineReadHistoryView}, this, changeQuickRedirect, false, 7559).isSupported) {
            return;
        }
        super.bind(mineReadHistoryView);
        // The callback is passed even when null, so a view reused from another model drops that
        // model's callback.
        mineReadHistoryView.onClick(this.onClickListener);
        // Bit 0 picks between the stored list, which may be null, and the view's no-argument
        // overload, used when no list was ever given.
        if (this.setFlags.get(0)) {
            mineReadHistoryView.setBookHistories(this.bookHistories);
        } else {
            mineReadHistoryView.setBookHistories();
        }
    }

    
    public void bindDiff(MineReadHistoryView mineReadHistoryView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{mineReadHistoryView, epoxyModel}, this, changeQuickRedirect, false, 7547).isSupported) {
            return;
        }
        // A previous model of another type offers nothing to compare, so every property is bound
        // again.
        if (!(epoxyModel instanceof MineReadHistoryModel)) {
            bindView(mineReadHistoryView);
            return;
        }
        MineReadHistoryModel mineReadHistoryModel = (MineReadHistoryModel) epoxyModel;
        super.bind(mineReadHistoryView);
        // Only a change between null and non-null rebinds the callback; a different non-null
        // callback leaves the old one on the view, in line with equals, which compares presence
        // only.
        if ((this.onClickListener == null) != (mineReadHistoryModel.onClickListener == null)) {
            mineReadHistoryView.onClick(this.onClickListener);
        }
        // Rebinds the list when the old model never set one or held an unequal one; e.g. old [a,
        // b] and new [a, b] skip the call, new [a] rebinds. A model without a list after one that
        // had it resets the view through the no-argument overload.
        if (this.setFlags.get(0)) {
            if (!mineReadHistoryModel.setFlags.get(0)
                    || !(this.bookHistories != null
                    ? this.bookHistories.equals(mineReadHistoryModel.bookHistories)
                    : mineReadHistoryModel.bookHistories == null)) {
                mineReadHistoryView.setBookHistories(this.bookHistories);
            }
        } else if (mineReadHistoryModel.setFlags.get(0)) {
            mineReadHistoryView.setBookHistories();
        }
    }

    
    public void notifyBound(MineReadHistoryView mineReadHistoryView, int position) {
        if (PatchProxy.proxy(new Object[]{mineReadHistoryView, new Integer(position)}, this, changeQuickRedirect, false, 7562).isSupported) {
            return;
        }
        // The listener sees the finished bind, and the check after it throws if the listener
        // changed the model.
        OnModelBoundListener<MineReadHistoryModel, MineReadHistoryView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, mineReadHistoryView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    
    public void unbindView(MineReadHistoryView mineReadHistoryView) {
        if (PatchProxy.proxy(new Object[]{mineReadHistoryView}, this, changeQuickRedirect, false, 7543).isSupported) {
            return;
        }
        // The base unbind and the unbound listener run first; clearing the callback last keeps a
        // recycled view from calling into this model.
        super.unbind(mineReadHistoryView);
        OnModelUnboundListener<MineReadHistoryModel, MineReadHistoryView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, mineReadHistoryView);
        }
        mineReadHistoryView.onClick(null);
    }

    
    public void notifyVisibilityStateChanged(int visibilityState, MineReadHistoryView mineReadHistoryView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), mineReadHistoryView}, this, changeQuickRedirect, false, 7546).isSupported) {
            return;
        }
        // The model's own listener is told before the base class handles the new state.
        OnModelVisibilityStateChangedListener<MineReadHistoryModel, MineReadHistoryView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, mineReadHistoryView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, mineReadHistoryView);
    }

    
    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MineReadHistoryView mineReadHistoryView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), mineReadHistoryView}, this, changeQuickRedirect, false, 7563).isSupported) {
            return;
        }
        // Same order as for visibility state: listener first, then the base class.
        OnModelVisibilityChangedListener<MineReadHistoryModel, MineReadHistoryView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, mineReadHistoryView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, mineReadHistoryView);
    }

    public MineReadHistoryModel setBookHistories(List<Pb_Service.PicBookHistory> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7550);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        // The flag and onMutation come before the assignment, so Epoxy's check against changing an
        // already added model runs before any state moves.
        this.setFlags.set(0);
        onMutation();
        this.bookHistories = list;
        return this;
    }

    public MineReadHistoryModel setOnClick(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 7555);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        // Bit 1 is set here but no shown method reads it.
        this.setFlags.set(1);
        onMutation();
        this.onClickListener = function0;
        return this;
    }

    public MineReadHistoryModel setIdLong(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7539);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        // Each id overload defers to EpoxyModel.id and returns this typed as MineReadHistoryModel
        // so calls can be chained.
        super.id(id);
        return this;
    }

    public MineReadHistoryModel setIdNumbers(Number... numberArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 7564);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.id(numberArr);
        return this;
    }

    public MineReadHistoryModel setIdRange(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7566);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public MineReadHistoryModel setIdText(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7554);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.id(charSequence);
        return this;
    }

    public MineReadHistoryModel setIdTexts(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 7565);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public MineReadHistoryModel setIdTextLong(CharSequence charSequence, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 7553);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.id(charSequence, id);
        return this;
    }

    public MineReadHistoryModel setLayoutRes(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7558);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public MineReadHistoryModel setSpanSizeCallback(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 7561);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public MineReadHistoryModel showModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7540);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.show();
        return this;
    }

    public MineReadHistoryModel setShown(boolean show) {
        // The boolean goes to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7541);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    public MineReadHistoryModel hideModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7556);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        super.hide();
        return this;
    }

    public MineReadHistoryModel resetModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7544);
        if (proxy.isSupported) {
            return (MineReadHistoryModel) proxy.result;
        }
        // Brings the model back to its constructor state: listeners, flags and both properties are
        // cleared before the base reset.
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.setFlags.clear();
        this.bookHistories = null;
        this.onClickListener = null;
        super.reset();
        return this;
    }


    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7551);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MineReadHistoryModel)) {
            return false;
        }
        // The base comparison covers the state EpoxyModel keeps itself, so two models with
        // different ids are never equal here.
        if (!super.equals(obj)) {
            return false;
        }
        MineReadHistoryModel mineReadHistoryModel = (MineReadHistoryModel) obj;
        // Listeners count only by presence, so two models with different non-null listeners still
        // compare equal.
        if ((this.boundListener == null) != (mineReadHistoryModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (mineReadHistoryModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (mineReadHistoryModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (mineReadHistoryModel.visibilityListener == null)) {
            return false;
        }
        List<Pb_Service.PicBookHistory> list = this.bookHistories;
        // Null-safe list comparison: two null lists are equal, and otherwise List.equals compares
        // the elements in order.
        if (list == null ? mineReadHistoryModel.bookHistories != null : !list.equals(mineReadHistoryModel.bookHistories)) {
            return false;
        }
        return (this.onClickListener == null) == (mineReadHistoryModel.onClickListener == null);
    }

    
    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7552);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each listener adds 1 if present before the next multiply by 31; e.g. with a base hash of
        // 0, no listeners, a null list and a click callback, the result is ((0 + 0) * 31) + 1 = 1.
        int hashCode = (((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31);
        List<Pb_Service.PicBookHistory> list = this.bookHistories;
        return ((hashCode + (list != null ? list.hashCode() : 0)) * 31) + (this.onClickListener == null ? 0 : 1);
    }

    
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7560);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the list is printed, followed by the base description.
        return "MineReadHistoryViewModel_{bookHistories_List=" + this.bookHistories + "}" + super.toString();
    }
}
