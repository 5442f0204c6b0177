/*
 * Describes one full-width home-page row for the Epoxy RecyclerView framework: it holds a list of
 * Pb_Service.TopTag entries and a tag-click callback, and pushes them onto a KingKongView when
 * Epoxy binds the row. Callers chain the setters and id or layout variants while building, then
 * addTo hands the model to an EpoxyController, after which preBind and postBind check that its
 * state has not changed. On a rebind, bindWithPrevious compares against the older model so only
 * changed values reach the view, and equals and hashCode weigh the same fields so Epoxy's diffing
 * agrees with it. Apart from getDefaultLayout, getSpanSize and the one-line forwarding overrides,
 * each method first offers its arguments to PatchProxy under the shared changeQuickRedirect and
 * returns early, or returns the supplied result, when the proxy reports the call as handled.
 */
package com.dallaren.android.eb.homepage.main.view;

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
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements both GeneratedModel and TopTagModelBuilder, so one instance serves as the builder
 * that callers configure and as the model Epoxy binds.
 */
public final class KingKongViewModel extends EpoxyModel<KingKongView> implements GeneratedModel<KingKongView>, TopTagModelBuilder {
    // Hotfix hook: when set, PatchProxy may take over a method and supply its result.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tags handed to the view; null until setTags runs, and compared with List.equals in equals
     * and bindWithPrevious.
     */
    private List<Pb_Service.TopTag> tags;

    /**
     * Receives the tapped tag. equals, hashCode and bindWithPrevious look only at whether it is
     * null, never at which function it is.
     */
    private Function1<? super Pb_Service.TopTag, Unit> itemClickListener;
    /**
     * Optional lifecycle callbacks; a null one is skipped where it would be called. As with the
     * click listener, equals and hashCode count only whether each is present.
     */
    private OnModelBoundListener<KingKongViewModel, KingKongView> boundListener;
    private OnModelUnboundListener<KingKongViewModel, KingKongView> unboundListener;
    private OnModelVisibilityStateChangedListener<KingKongViewModel, KingKongView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<KingKongViewModel, KingKongView> visibilityChangedListener;
    /**
     * Bit 0 records that setTags ran and bit 1 that setItemClickListener ran; resetModel clears
     * both.
     */
    private final BitSet setFields = new BitSet(2);

    /**
     * The overrides from here through setVisibilityStateChangedListener only forward
     * builder-interface and Epoxy calls to the concrete methods further down, so each body with
     * logic exists once.
     */
    @Override
    public TopTagModelBuilder setIds(Number[] idNumbers) {
        return withNumberIds(idNumbers);
    }

    @Override
    public TopTagModelBuilder setTopTags(List topTags) {
        return setTags(topTags);
    }

    @Override
    public void bind(KingKongView view) {
        bindView(view);
    }

    /**
     * Epoxy uses this overload when it rebinds a view that last showed another model, so the work
     * goes to the incremental bindWithPrevious.
     */
    @Override
    public void bind(KingKongView view, EpoxyModel epoxyModel) {
        bindWithPrevious(view, epoxyModel);
    }

    @Override
    public void handlePostBind(KingKongView view, int position) {
        postBind(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, KingKongView view, int position) {
        preBind(viewHolder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        return withId(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return withIds(id1, id2);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        return withStringId(charSequence);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return withStringIdAndNumber(charSequence, id);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        return withStringIds(charSequence, charSequenceArr);
    }

    @Override
    public EpoxyModel id(Number[] idNumbers) {
        return withNumberIds(idNumbers);
    }

    @Override
    public TopTagModelBuilder setOnTagClick(Function1 function1) {
        return setItemClickListener(function1);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, KingKongView view) {
        visibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, KingKongView view) {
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
        return setShown(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return withSpanSizeOverride(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(KingKongView view) {
        unbindView(view);
    }

    @Override
    public TopTagModelBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener) {
        return withVisibilityStateChangedListener(onModelVisibilityStateChangedListener);
    }

    /**
     * addWithDebugValidation records the model's state at the time of adding when the controller
     * has debug validation on; preBind and postBind later compare against that record.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4495).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Runs before binding at the given adapter position and fails with the message below if the
     * model was changed after addTo.
     */
    public void preBind(EpoxyViewHolder viewHolder, KingKongView view, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, view, new Integer(position)}, this, changeQuickRedirect, false, 4510).isSupported) {
            return;
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind with no earlier model to compare: both values are pushed onto the view
     * unconditionally, nulls included.
     */
    public void bindView(KingKongView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4499).isSupported) {
            return;
        }
        super.bind(view);
        view.setItemClickListener(this.itemClickListener);
        view.setTags(this.tags);
    }

    /**
     * If the earlier model has another type nothing can be compared, so the method falls back to a
     * full bindView.
     */
    public void bindWithPrevious(KingKongView view, EpoxyModel previousModel) {
        if (PatchProxy.proxy(new Object[]{view, previousModel}, this, changeQuickRedirect, false, 4520).isSupported) {
            return;
        }
        if (!(previousModel instanceof KingKongViewModel)) {
            bindView(view);
            return;
        }
        KingKongViewModel kingKongModel = (KingKongViewModel) previousModel;
        super.bind(view);
        Function1<? super Pb_Service.TopTag, Unit> function1 = this.itemClickListener;
        // The listener is set again only when its presence differs between the two models,
        // matching equals; if both models hold non-null listeners, the view keeps the one it was
        // given earlier.
        if ((function1 == null) != (kingKongModel.itemClickListener == null)) {
            view.setItemClickListener(function1);
        }
        List<Pb_Service.TopTag> tags = this.tags;
        List<Pb_Service.TopTag> previousTags = kingKongModel.tags;
        // Null-safe comparison: if both lists are null nothing is set; if only the previous one is
        // null, or the lists differ by equals, the view receives the new list.
        if (tags != null ? !tags.equals(previousTags) : previousTags != null) {
            view.setTags(this.tags);
        }
    }

    /**
     * The bound listener runs before the validation, so the check also catches any change the
     * listener makes to this model during the bind.
     */
    public void postBind(KingKongView view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 4519).isSupported) {
            return;
        }
        OnModelBoundListener<KingKongViewModel, KingKongView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, view, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * After the unbound callback, the view's click listener is cleared so a recycled view no
     * longer calls back into this model's function.
     */
    public void unbindView(KingKongView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4515).isSupported) {
            return;
        }
        super.unbind(view);
        OnModelUnboundListener<KingKongViewModel, KingKongView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, view);
        }
        view.setItemClickListener(null);
    }

    /**
     * The model's own listener is told first, then the base class handles the state change.
     */
    public void visibilityStateChanged(int state, KingKongView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, 4512).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<KingKongViewModel, KingKongView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, view, state);
        }
        super.onVisibilityStateChanged(state, view);
    }

    /**
     * Returns this for chaining; onMutation runs before the field changes so Epoxy can object to
     * edits on a model already added to a controller.
     */
    public KingKongViewModel withVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<KingKongViewModel, KingKongView> onModelVisibilityStateChangedListener) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4517);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        onMutation();
        this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
        return this;
    }

    public void visibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, KingKongView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 4505).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<KingKongViewModel, KingKongView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Marks bit 0, calls onMutation, then stores the list reference as given; bindView and
     * bindWithPrevious later hand it to the view.
     */
    public KingKongViewModel setTags(List<Pb_Service.TopTag> list) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4509);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        this.setFields.set(0);
        onMutation();
        this.tags = list;
        return this;
    }

    /**
     * Same pattern as setTags with bit 1; the function is passed to the view in bindView and
     * cleared from it in unbindView.
     */
    public KingKongViewModel setItemClickListener(Function1<? super Pb_Service.TopTag, Unit> function1) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{function1}, this, changeQuickRedirect, false, 4508);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        this.setFields.set(1);
        onMutation();
        this.itemClickListener = function1;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // the row's layout
        return com.dallaren.android.eb.R.layout.home_king_kong;
    }

    public KingKongViewModel withId(long id) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4496);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(id);
        return this;
    }

    /**
     * Always spans the whole grid: in a 4-span grid it returns 4 at every position, so this row
     * never shares a line with another model.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * The id overloads differ only in what they pass to EpoxyModel.id; Epoxy matches models across
     * rebuilds by the resulting id.
     */
    public KingKongViewModel withNumberIds(Number... idNumbers) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{idNumbers}, this, changeQuickRedirect, false, 4518);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(idNumbers);
        return this;
    }

    public KingKongViewModel withIds(long first, long second) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Long(first), new Long(second)}, this, changeQuickRedirect, false, 4506);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(first, second);
        return this;
    }

    public KingKongViewModel withStringId(CharSequence key) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4507);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(key);
        return this;
    }

    public KingKongViewModel withStringIds(CharSequence key, CharSequence... keySuffixes) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{key, keySuffixes}, this, changeQuickRedirect, false, 4500);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(key, keySuffixes);
        return this;
    }

    public KingKongViewModel withStringIdAndNumber(CharSequence key, long number) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{key, new Long(number)}, this, changeQuickRedirect, false, 4511);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.id(key, number);
        return this;
    }

    /**
     * Replaces the layout from getDefaultLayout with the given resource for this model.
     */
    public KingKongViewModel withLayout(int layoutIndex) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Integer(layoutIndex)}, this, changeQuickRedirect, false, 4493);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.layout(layoutIndex);
        return this;
    }

    /**
     * When a callback is set, Epoxy asks it for the span size instead of calling getSpanSize.
     */
    public KingKongViewModel withSpanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4514);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public KingKongViewModel showModel() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4497);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.show();
        return this;
    }

    /**
     * The boolean travels to the proxy as a Byte of 1 or 0; show(false) has the same effect as
     * hideModel.
     */
    public KingKongViewModel setShown(boolean show) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4494);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.show(show);
        return this;
    }

    public KingKongViewModel hideModel() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4501);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        super.hide();
        return this;
    }

    /**
     * Returns every field of this class to its initial null or empty state, setFields included,
     * then lets the base class reset its own state.
     */
    public KingKongViewModel resetModel() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4502);
        if (patchProxyResultProxy.isSupported) {
            return (KingKongViewModel) patchProxyResultProxy.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        this.setFields.clear();
        this.tags = null;
        this.itemClickListener = null;
        super.reset();
        return this;
    }

    /**
     * Two models match only if the base class agrees, each of the five listeners is present or
     * absent on both, and the tag lists are equal by List.equals or both null.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4498);
        if (patchProxyResultProxy.isSupported) {
            return ((Boolean) patchProxyResultProxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KingKongViewModel) || !super.equals(obj)) {
            return false;
        }
        KingKongViewModel that = (KingKongViewModel) obj;
        if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        List<Pb_Service.TopTag> list = this.tags;
        if (list == null ? that.tags == null : list.equals(that.tags)) {
            return (this.itemClickListener == null) == (that.itemClickListener == null);
        }
        return false;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4503);
        if (patchProxyResultProxy.isSupported) {
            return ((Integer) patchProxyResultProxy.result).intValue();
        }
        // Each listener adds 1 if present and 0 if not, matching equals. With every field null and
        // a base hash of h, the result is h times 31 to the sixth power, with int overflow
        // wrapping.
        int iHashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        List<Pb_Service.TopTag> list = this.tags;
        return ((iHashCode + (list != null ? list.hashCode() : 0)) * 31) + (this.itemClickListener != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4516);
        if (patchProxyResultProxy.isSupported) {
            return (String) patchProxyResultProxy.result;
        }
        // Only the tag list is printed here; the base class appends its own fields after the
        // closing brace.
        return "KingKongViewModel_{tags_List=" + this.tags + "}" + super.toString();
    }
}
