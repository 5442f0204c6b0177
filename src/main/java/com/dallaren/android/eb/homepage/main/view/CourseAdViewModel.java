/*
 * Builds one card in an Epoxy list that shows a CourseAdView with a title, a
 * Pb_Service.HomePageModule background and an optional click callback, and writes these into the
 * view when it is bound. Setters and builder calls store values, mark required bits and call
 * onMutation. addTo then rejects a model that lacks a title or a background. On rebind,
 * bindChanges compares this model with the previous one and touches only the properties that
 * changed; equals and hashCode compare listeners only by whether they are set, in the same way.
 * Apart from getDefaultLayout, getSpanSize and the one-line forwarders at the end, each method
 * first passes its arguments to PatchProxy.proxy and returns that result instead when it is
 * reported as supported.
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
import com.dallaren.android.eb.R;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Serves both as the Epoxy model and as its own CourseAdViewModelBuilder: every builder call
 * returns this same instance, so a chain such as title(...).module(...) changes one model rather
 * than copies.
 */
public final class CourseAdViewModel extends EpoxyModel<CourseAdView> implements GeneratedModel<CourseAdView>, CourseAdViewModelBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<CourseAdViewModel, CourseAdView> boundListener;
    private OnModelUnboundListener<CourseAdViewModel, CourseAdView> unboundListener;
    /**
     * Bit 0 is set by setTitle, bit 1 by setBackground and bit 2 by setClickListener; addTo checks
     * only bits 0 and 1, and resetModel clears all three.
     */
    private final BitSet requiredFields = new BitSet(3);
    private OnModelVisibilityChangedListener<CourseAdViewModel, CourseAdView> visibilityListener;
    /**
     * Starts null and may stay null, in which case bindView hands null to the view's onClick.
     */
    private Function0<Unit> clickListener = null;
    private String title;
    private Pb_Service.HomePageModule background;
    private OnModelVisibilityStateChangedListener<CourseAdViewModel, CourseAdView> visibilityStateListener;

    @Override
    public void addTo(EpoxyController epoxyController) {
        // A supported PatchProxy result ends the call here, before the base addTo, so neither the
        // add nor the required-field checks run.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4107).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The checks come after the model is already added, so a missing value fails on the add
        // call itself; for example, a model given only a title throws here with the setBackground
        // message.
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for setBackground");
        }
    }

    public void checkStateBeforeBind(EpoxyViewHolder epoxyViewHolder, CourseAdView CourseAdView, int n) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, CourseAdView, new Integer(n)}, this, changeQuickRedirect, false, 4117).isSupported) {
            return;
        }
        // The base check compares the model's current hash with the one recorded when it was added
        // and throws on a difference; because hashCode counts listeners only by presence, swapping
        // one non-null listener for another passes.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }
    public void bindView(CourseAdView CourseAdView) {
        if (PatchProxy.proxy(new Object[]{CourseAdView}, this, changeQuickRedirect, false, 4108).isSupported) {
            return;
        }
        // The base bind runs first, then all three values are pushed, whether or not they changed
        // since the last bind.
        super.bind(CourseAdView);
        CourseAdView.onClick(this.clickListener);
        CourseAdView.setTitle(this.title);
        CourseAdView.setBackground(this.background);
    }
    public void bindChanges(CourseAdView CourseAdView, EpoxyModel<?> epoxyModel) {
        if (PatchProxy.proxy(new Object[]{CourseAdView, epoxyModel}, this, changeQuickRedirect, false, 4131).isSupported) {
            return;
        }
        // With no previous CourseAdViewModel to compare against, the full bindView path is taken
        // instead of a partial update.
        if (!(epoxyModel instanceof CourseAdViewModel)) {
            this.bindView(CourseAdView);
            return;
        }
        CourseAdViewModel CourseAdViewModel2 = (CourseAdViewModel)epoxyModel;
        super.bind(CourseAdView);
        // Only a change in nullness rebinds the click callback: replacing one lambda with another
        // keeps the old one on the view, while going from null to non-null, or back, calls
        // onClick.
        if (this.clickListener == null != (CourseAdViewModel2.clickListener == null)) {
            CourseAdView.onClick(this.clickListener);
        }
        // Null-safe comparison: previous "A" and current "B" calls setTitle("B"), both null skips
        // the call, and previous "A" with current null (after a reset) calls setTitle(null).
        if (this.title != null ? !this.title.equals(CourseAdViewModel2.title) : CourseAdViewModel2.title != null) {
            CourseAdView.setTitle(this.title);
        }
        if (this.background != null ? !this.background.equals(CourseAdViewModel2.background) : CourseAdViewModel2.background != null) {
            CourseAdView.setBackground(this.background);
        }
    }
    public void postBindView(CourseAdView CourseAdView, int n) {
        if (PatchProxy.proxy(new Object[]{CourseAdView, new Integer(n)}, this, changeQuickRedirect, false, 4127).isSupported) {
            return;
        }
        // The bound listener fires before the check below, so a listener that changes the model
        // during binding makes that check throw.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, CourseAdView, n);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
    }
    public void unbindView(CourseAdView CourseAdView) {
        if (PatchProxy.proxy(new Object[]{CourseAdView}, this, changeQuickRedirect, false, 4128).isSupported) {
            return;
        }
        super.unbind(CourseAdView);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, CourseAdView);
        }
        // Clearing the callback stops a recycled view from invoking this model's click handler
        // after the model is detached.
        CourseAdView.onClick(null);
    }
    public void notifyVisibilityState(int n, CourseAdView CourseAdView) {
        if (PatchProxy.proxy(new Object[]{new Integer(n), CourseAdView}, this, changeQuickRedirect, false, 4132).isSupported) {
            return;
        }
        // The custom listener is told of the new state before the base class handles it.
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, CourseAdView, n);
        }
        super.onVisibilityStateChanged(n, CourseAdView);
    }
    public CourseAdViewModel setVisibilityStateListener(OnModelVisibilityStateChangedListener<CourseAdViewModel, CourseAdView> onModelVisibilityStateChangedListener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4105);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        // onMutation runs before the field changes, so a model already added to a controller can
        // be rejected before any of its state is altered; every setter keeps this order.
        this.onMutation();
        this.visibilityStateListener = onModelVisibilityStateChangedListener;
        return this;
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int n, int n2, CourseAdView CourseAdView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(n), new Integer(n2), CourseAdView}, this, changeQuickRedirect, false, 4125).isSupported) {
            return;
        }
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, CourseAdView, percentVisibleHeight, percentVisibleWidth, n, n2);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, n, n2, CourseAdView);
    }
    @Override
    public int getDefaultLayout() {
        return R.layout.d_;
    }
    public CourseAdViewModel setTitle(String string) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 4110);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        // The null check comes before the required bit is set, so a rejected call leaves the model
        // unmarked and addTo will still fail.
        if (string == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.requiredFields.set(0);
        this.onMutation();
        this.title = string;
        return this;
    }

    public CourseAdViewModel setBackground(Pb_Service.HomePageModule homePageModule) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{homePageModule}, this, changeQuickRedirect, false, 4129);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        if (homePageModule == null) {
            throw new IllegalArgumentException("background cannot be null");
        }
        // This is the value the builder's module method sets as well.
        this.requiredFields.set(1);
        this.onMutation();
        this.background = homePageModule;
        return this;
    }
    public CourseAdViewModel setClickListener(Function0<Unit> function0) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4112);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        // Unlike title and background, null is accepted here and still marks bit 2; addTo never
        // reads that bit, so the callback is optional.
        this.requiredFields.set(2);
        this.onMutation();
        this.clickListener = function0;
        return this;
    }
    /**
     * Each id overload hands its arguments to the matching EpoxyModel.id and returns this, so
     * chaining keeps the concrete model type.
     */
    public CourseAdViewModel idLong(long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4115);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(id);
        return this;
    }
    public CourseAdViewModel idNumbers(Number... object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4121);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(object);
        return this;
    }
    public CourseAdViewModel idLongPair(long id1, long id2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4119);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(id1, id2);
        return this;
    }
    public CourseAdViewModel idSequence2(CharSequence charSequence) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4118);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(charSequence);
        return this;
    }
    public CourseAdViewModel idSequences(CharSequence charSequence, CharSequence... object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, object}, this, changeQuickRedirect, false, 4123);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(charSequence, object);
        return this;
    }
    public CourseAdViewModel idSequenceLong(CharSequence charSequence, long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4122);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.id(charSequence, id);
        return this;
    }
    public CourseAdViewModel layoutRes(int n) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 4109);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        // An explicit layout set here is used by Epoxy in place of getDefaultLayout.
        super.layout(n);
        return this;
    }
    public CourseAdViewModel spanSizeCallback(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4124);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
    @Override
    public int getSpanSize(int n, int n2, int n3) {
        // Returns the first argument, which Epoxy passes as the total span count, so in a grid
        // this item always fills a whole row.
        return n;
    }
    public CourseAdViewModel showModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.show();
        return this;
    }
    public CourseAdViewModel showFlag(boolean bl) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(bl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4126);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.show(bl);
        return this;
    }
    public CourseAdViewModel hideModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        super.hide();
        return this;
    }
    public CourseAdViewModel resetModel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114);
        if (patchProxyResult.isSupported) {
            return (CourseAdViewModel)patchProxyResult.result;
        }
        // All listeners, the required bits and the three values are cleared before the base reset,
        // so a reused model must get a title and a background again before addTo succeeds.
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.requiredFields.clear();
        this.title = null;
        this.background = null;
        this.clickListener = null;
        super.reset();
        return this;
    }
    @Override
    public boolean equals(Object object) {
        Object[] objectArray = new Object[]{object};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(objectArray, this, changeQuickRedirect, false, 4113);
        if (patchProxyResult.isSupported) {
            return (boolean)((Boolean)patchProxyResult.result);
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof CourseAdViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        CourseAdViewModel courseAdViewModel = (CourseAdViewModel)object;
        // Listeners count only by whether they are set, so two models with different non-null
        // listeners of the same kind can still be equal.
        if (this.boundListener == null != (courseAdViewModel.boundListener == null)) {
            return false;
        }
        if (this.unboundListener == null != (courseAdViewModel.unboundListener == null)) {
            return false;
        }
        if (this.visibilityStateListener == null != (courseAdViewModel.visibilityStateListener == null)) {
            return false;
        }
        if (this.visibilityListener == null != (courseAdViewModel.visibilityListener == null)) {
            return false;
        }
        // Title and background are the only fields compared by value, each with a null-safe
        // equals.
        if (this.title != null ? !this.title.equals(courseAdViewModel.title) : courseAdViewModel.title != null) {
            return false;
        }
        if (this.background != null ? !this.background.equals(courseAdViewModel.background) : courseAdViewModel.background != null) {
            return false;
        }
        // The click callback also counts only by presence, matching bindChanges: a model whose
        // lambda changed equals the old one and its view keeps the old callback.
        return this.clickListener == null == (courseAdViewModel.clickListener == null);
    }
    @Override
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4120);
        if (patchProxyResult.isSupported) {
            return (int)((Integer)patchProxyResult.result);
        }
        int n = super.hashCode();
        // Each listener adds 1 or 0 rather than its own hash, which keeps hashCode consistent with
        // the presence-only comparison in equals.
        n = 31 * n + (this.boundListener != null ? 1 : 0);
        n = 31 * n + (this.unboundListener != null ? 1 : 0);
        n = 31 * n + (this.visibilityStateListener != null ? 1 : 0);
        n = 31 * n + (this.visibilityListener != null ? 1 : 0);
        n = 31 * n + (this.title != null ? this.title.hashCode() : 0);
        n = 31 * n + (this.background != null ? this.background.hashCode() : 0);
        return 31 * n + (this.clickListener != null ? 1 : 0);
    }
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4130);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        // Only title and background are shown, followed by the base class description; the
        // listeners and the click callback are left out.
        return "CourseAdViewModel_{title_String=" + this.title + ", background_HomePageModule=" + this.background + "}" + super.toString();
    }
    @Override
    public CourseAdViewModelBuilder idSequence(CharSequence charSequence) {
        return this.idSequence2(charSequence);
    }
    @Override
    public void bind(CourseAdView object) {
        this.bindView(object);
    }
    @Override
    public void bind(CourseAdView object, EpoxyModel epoxyModel) {
        this.bindChanges(object, epoxyModel);
    }
    @Override
    public CourseAdViewModelBuilder module(Pb_Service.HomePageModule homePageModule) {
        return this.setBackground(homePageModule);
    }
    /**
     * Epoxy calls handlePreBind before bind and handlePostBind after it, so the two state checks
     * surround each bind.
     */
    @Override
    public void handlePostBind(CourseAdView object, int n) {
        this.postBindView(object, n);
    }
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, CourseAdView object, int n) {
        this.checkStateBeforeBind(epoxyViewHolder, object, n);
    }
    @Override
    public EpoxyModel hide() {
        return this.hideModel();
    }
    @Override
    public EpoxyModel id(long id) {
        return this.idLong(id);
    }
    @Override
    public EpoxyModel id(long id1, long id2) {
        return this.idLongPair(id1, id2);
    }
    @Override
    public EpoxyModel id(CharSequence charSequence) {
        return this.idSequence2(charSequence);
    }
    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return this.idSequenceLong(charSequence, id);
    }
    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArray) {
        return this.idSequences(charSequence, charSequenceArray);
    }
    @Override
    public EpoxyModel id(Number[] numberArray) {
        return this.idNumbers(numberArray);
    }
    @Override
    public EpoxyModel layout(int n) {
        return this.layoutRes(n);
    }
    @Override
    public CourseAdViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener) {
        return this.setVisibilityStateListener(onModelVisibilityStateChangedListener);
    }
    @Override
    public CourseAdViewModelBuilder titleClickAction(Function0 function0) {
        return this.setClickListener(function0);
    }
    @Override
    public CourseAdViewModelBuilder title(String string) {
        return this.setTitle(string);
    }
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int n, int n2, CourseAdView object) {
        this.notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, n, n2, object);
    }
    @Override
    public void onVisibilityStateChanged(int n, CourseAdView object) {
        this.notifyVisibilityState(n, object);
    }
    @Override
    public EpoxyModel reset() {
        return this.resetModel();
    }
    @Override
    public EpoxyModel show() {
        return this.showModel();
    }
    @Override
    public EpoxyModel show(boolean bl) {
        return this.showFlag(bl);
    }
    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return this.spanSizeCallback(spanSizeOverrideCallback);
    }
    @Override
    public void unbind(CourseAdView object) {
        this.unbindView(object);
    }
}
