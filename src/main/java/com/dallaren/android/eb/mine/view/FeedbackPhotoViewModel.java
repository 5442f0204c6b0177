/*
 * Epoxy model that holds the data for one feedback photo cell (a photo string, an item margin, a
 * width and three click callbacks) and pushes it onto a FeedbackPhotoView. Callers fill it through
 * chained set* methods or through the SpaceViewCallbackBuilder calls, which forward to the same
 * setters, so each change marks a bit in changedFlags and calls onMutation before the field is
 * written. On binding, bindFields copies every prop to the view, while bindChanges compares
 * against the previously bound model and pushes only the props that differ. equals and hashCode
 * compare the value props by value, but listeners and callbacks only by whether they are null.
 * Methods with bodies of their own first hand their arguments to PatchProxy.proxy, and when the
 * result reports isSupported they return early without running the rest.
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

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Serves both as an EpoxyModel for FeedbackPhotoView and as a GeneratedModel for the pre-bind and
 * post-bind hooks, while SpaceViewCallbackBuilder supplies the builder calls named after the
 * props.
 */
public final class FeedbackPhotoViewModel extends EpoxyModel<FeedbackPhotoView> implements GeneratedModel<FeedbackPhotoView>, SpaceViewCallbackBuilder {
    /**
     * Static, so all instances share it; every PatchProxy.proxy call in this class passes it along
     * with this and a per-method int.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<FeedbackPhotoViewModel, FeedbackPhotoView> boundListener;
    private OnModelUnboundListener<FeedbackPhotoViewModel, FeedbackPhotoView> unboundListener;
    private OnModelVisibilityStateChangedListener<FeedbackPhotoViewModel, FeedbackPhotoView> visibilityStateListener;
    private OnModelVisibilityChangedListener<FeedbackPhotoViewModel, FeedbackPhotoView> visibilityListener;
    /**
     * Six bits, one per prop: 0 photo, 1 itemMargin, 2 width, 3 onClick, 4 onAddClick, 5
     * onDeleteClick; each setter sets its own bit and resetModel clears them all.
     */
    private final BitSet changedFlags = new BitSet(6);
    /**
     * All six props start as null, and bindFields hands them to the view as they are, so an unset
     * prop reaches the view as null.
     */
    private String photo = null;
    private Float itemMargin = null;
    private Integer width = null;
    private Function0<Unit> onClick = null;
    private Function0<Unit> onAddClick = null;
    private Function0<Unit> onDeleteClick = null;

    /**
     * The builder methods like this one delegate to the matching set* method, so the flag bit and
     * the onMutation call happen on either path.
     */
    @Override
    public SpaceViewCallbackBuilder onAddClick(Function0<Unit> onAddClick) {
        return setOnAddClick(onAddClick);
    }

    @Override
    public SpaceViewCallbackBuilder onDeleteClick(Function0<Unit> onDeleteClick) {
        return setOnDeleteClick(onDeleteClick);
    }

    @Override
    public SpaceViewCallbackBuilder itemMargin(Float itemMargin) {
        return setItemMargin(itemMargin);
    }

    /**
     * Both withIds and id(Number...) end in idArray, so the same numbers give the same id on
     * either path.
     */
    @Override
    public SpaceViewCallbackBuilder withIds(Number... ids) {
        return idArray(ids);
    }

    /**
     * Full bind with no earlier model to compare against, so every prop is written to the view.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(FeedbackPhotoView view) {
        bindFields(view);
    }

    /**
     * Epoxy uses this form when a view that showed another model is rebound, which lets
     * bindChanges skip the props that did not change.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(FeedbackPhotoView view, EpoxyModel<?> previouslyBoundModel) {
        bindChanges(view, previouslyBoundModel);
    }

    @Override
    public SpaceViewCallbackBuilder withId(CharSequence key) {
        return idText(key);
    }

    /**
     * Runs after bind; notifyBound calls the bound listener and checks for changes made during
     * bind.
     */
    @Override
    public void handlePostBind(FeedbackPhotoView view, int position) {
        notifyBound(view, position);
    }

    /**
     * Runs before bind, so a model changed after addTo is reported before any of its props reach
     * the view.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, FeedbackPhotoView view, int position) {
        validatePreBind(holder, view, position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> hide() {
        return hideModel();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(long id) {
        return idLong(id);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(long id1, long id2) {
        return idPair(id1, id2);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(CharSequence key) {
        return idText(key);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(CharSequence key, long id) {
        return idTextLong(key, id);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(CharSequence key, CharSequence... otherKeys) {
        return idTextArray(key, otherKeys);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> id(Number... ids) {
        return idArray(ids);
    }

    /**
     * Goes through layoutRes, and the resource set there replaces the one from getDefaultLayout.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> layout(int layoutRes) {
        return layoutRes(layoutRes);
    }

    @Override
    public SpaceViewCallbackBuilder width(Integer width) {
        return setWidth(width);
    }

    @Override
    public SpaceViewCallbackBuilder photo(String photo) {
        return setPhoto(photo);
    }

    /**
     * Visibility events are handed to notifyVisibility and notifyVisibilityState, which call the
     * registered listener before the base class.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FeedbackPhotoView view) {
        notifyVisibility(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, FeedbackPhotoView view) {
        notifyVisibilityState(visibilityState, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> reset() {
        return resetModel();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> show() {
        return showModel();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> show(boolean show) {
        return showModelIf(show);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel<FeedbackPhotoView> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return spanOverride(spanSizeOverrideCallback);
    }

    /**
     * Goes through unbindFields, which also detaches the three click callbacks from the view.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(FeedbackPhotoView view) {
        unbindFields(view);
    }

    @Override
    public SpaceViewCallbackBuilder onClick(Function0<Unit> onClick) {
        return setOnClick(onClick);
    }

    /**
     * Adds the model to the controller through the base class, then records its state for the
     * later checks in validatePreBind and notifyBound; when the proxy result is supported, neither
     * step runs.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 7355).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    /**
     * Compares the current state with the state recorded in addTo and fails with the message below
     * if they differ; position is passed on to that check.
     */
    public void validatePreBind(EpoxyViewHolder epoxyViewHolder, FeedbackPhotoView feedbackPhotoView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, feedbackPhotoView, new Integer(position)}, this, changeQuickRedirect, false, 7369).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Writes all six props after the base bind, with no comparison, so each setter on the view is
     * called even when its value is the same as before. Callbacks go through the view's onClick,
     * onAddClick and onDeleteClick, and values through its set* methods.
     */
    public void bindFields(FeedbackPhotoView feedbackPhotoView) {
        if (PatchProxy.proxy(new Object[]{feedbackPhotoView}, this, changeQuickRedirect, false, 7368).isSupported) {
            return;
        }
        super.bind(feedbackPhotoView);
        feedbackPhotoView.onClick(this.onClick);
        feedbackPhotoView.onAddClick(this.onAddClick);
        feedbackPhotoView.setItemMargin(this.itemMargin);
        feedbackPhotoView.setPhoto(this.photo);
        feedbackPhotoView.onDeleteClick(this.onDeleteClick);
        feedbackPhotoView.setWidth(this.width);
    }

    /**
     * Partial rebind: when the previous model is of another type there is nothing to compare, so
     * it falls back to bindFields; otherwise each prop is pushed only when it differs from the
     * previous model's value.
     */
    public void bindChanges(FeedbackPhotoView feedbackPhotoView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{feedbackPhotoView, epoxyModel}, this, changeQuickRedirect, false, 7365).isSupported) {
            return;
        }
        // A null previous model also fails instanceof and takes this full-bind path.
        if (!(epoxyModel instanceof FeedbackPhotoViewModel)) {
            bindFields(feedbackPhotoView);
            return;
        }
        FeedbackPhotoViewModel feedbackPhotoViewModel = (FeedbackPhotoViewModel) epoxyModel;
        // The base bind still runs on the comparing path, just as it does in bindFields.
        super.bind(feedbackPhotoView);
        // Callbacks are compared only by whether they are null, as in equals. Null to non-null, or
        // the reverse, reaches the view, but a non-null callback replaced by another non-null one
        // is not passed on here.
        boolean clickMissing = this.onClick == null;
        if (clickMissing != (feedbackPhotoViewModel.onClick == null)) {
            feedbackPhotoView.onClick(this.onClick);
        }
        boolean addClickMissing = this.onAddClick == null;
        if (addClickMissing != (feedbackPhotoViewModel.onAddClick == null)) {
            feedbackPhotoView.onAddClick(this.onAddClick);
        }
        // Null-safe value check: with 8.0f on both sides the call is skipped, while 8.0f against
        // null, or null against 8.0f, calls setItemMargin with this model's value, which may be
        // null.
        Float margin = this.itemMargin;
        if (margin != null) {
            if (!margin.equals(feedbackPhotoViewModel.itemMargin)) {
                feedbackPhotoView.setItemMargin(this.itemMargin);
            }
        } else if (feedbackPhotoViewModel.itemMargin != null) {
            feedbackPhotoView.setItemMargin(this.itemMargin);
        }
        // The same null-safe check as for itemMargin: a photo that changed, or that went to or
        // from null, is pushed to the view.
        String photoUrl = this.photo;
        if (photoUrl != null) {
            if (!photoUrl.equals(feedbackPhotoViewModel.photo)) {
                feedbackPhotoView.setPhoto(this.photo);
            }
        } else if (feedbackPhotoViewModel.photo != null) {
            feedbackPhotoView.setPhoto(this.photo);
        }
        boolean deleteClickMissing = this.onDeleteClick == null;
        if (deleteClickMissing != (feedbackPhotoViewModel.onDeleteClick == null)) {
            feedbackPhotoView.onDeleteClick(this.onDeleteClick);
        }
        // Width is checked last, and its unchanged cases return from the method, so any step added
        // after it would be skipped whenever width is unchanged. Example: 120 against 120 returns;
        // 120 against 96, or null against 96, falls through to setWidth.
        Integer currentWidth = this.width;
        Integer previousWidth = feedbackPhotoViewModel.width;
        if (currentWidth != null) {
            if (currentWidth.equals(previousWidth)) {
                return;
            }
        } else if (previousWidth == null) {
            return;
        }
        feedbackPhotoView.setWidth(this.width);
    }

    /**
     * Post-bind hook: the bound listener, if one is set, gets the model, the view and the
     * position, and then the state is checked again, so a change made inside bind or inside that
     * listener is reported with its own message.
     */
    public void notifyBound(FeedbackPhotoView feedbackPhotoView, int position) {
        if (PatchProxy.proxy(new Object[]{feedbackPhotoView, new Integer(position)}, this, changeQuickRedirect, false, 7353).isSupported) {
            return;
        }
        OnModelBoundListener<FeedbackPhotoViewModel, FeedbackPhotoView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, feedbackPhotoView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * The base unbind and the unbound listener run first. Then the view's three click callbacks
     * are set to null, so a recycled view no longer calls this model's lambdas. Photo, margin and
     * width are left on the view.
     */
    public void unbindFields(FeedbackPhotoView feedbackPhotoView) {
        if (PatchProxy.proxy(new Object[]{feedbackPhotoView}, this, changeQuickRedirect, false, 7359).isSupported) {
            return;
        }
        super.unbind(feedbackPhotoView);
        OnModelUnboundListener<FeedbackPhotoViewModel, FeedbackPhotoView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, feedbackPhotoView);
        }
        feedbackPhotoView.onClick(null);
        feedbackPhotoView.onAddClick(null);
        feedbackPhotoView.onDeleteClick(null);
    }

    /**
     * The registered listener sees the new visibility state before the base class handles it.
     */
    public void notifyVisibilityState(int visibilityState, FeedbackPhotoView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 7356).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<FeedbackPhotoViewModel, FeedbackPhotoView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Passes the visible fractions and pixel sizes unchanged, first to the listener, if one is
     * set, and then to the base class.
     */
    public void notifyVisibility(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FeedbackPhotoView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 7360).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<FeedbackPhotoViewModel, FeedbackPhotoView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * All setters follow one order: proxy check, mark the prop's bit, call onMutation, then write
     * the field and return this for chaining. Because onMutation comes before the write, the field
     * keeps its old value if onMutation throws.
     */
    public FeedbackPhotoViewModel setPhoto(String photo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{photo}, this, changeQuickRedirect, false, 7358);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(0);
        onMutation();
        this.photo = photo;
        return this;
    }

    /**
     * itemMargin is boxed, so null is stored and later passed to the view as null.
     */
    public FeedbackPhotoViewModel setItemMargin(Float itemMargin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemMargin}, this, changeQuickRedirect, false, 7382);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(1);
        onMutation();
        this.itemMargin = itemMargin;
        return this;
    }

    public FeedbackPhotoViewModel setWidth(Integer width) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 7381);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(2);
        onMutation();
        this.width = width;
        return this;
    }

    /**
     * onClick, onAddClick and onDeleteClick use bits 3 to 5, and the callbacks count only by
     * whether they are null in equals, hashCode and bindChanges.
     */
    public FeedbackPhotoViewModel setOnClick(Function0<Unit> onClick) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onClick}, this, changeQuickRedirect, false, 7370);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(3);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    public FeedbackPhotoViewModel setOnAddClick(Function0<Unit> onAddClick) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onAddClick}, this, changeQuickRedirect, false, 7352);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(4);
        onMutation();
        this.onAddClick = onAddClick;
        return this;
    }

    public FeedbackPhotoViewModel setOnDeleteClick(Function0<Unit> onDeleteClick) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onDeleteClick}, this, changeQuickRedirect, false, 7380);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.changedFlags.set(5);
        onMutation();
        this.onDeleteClick = onDeleteClick;
        return this;
    }

    /**
     * The id* methods pass straight to the base id overloads and return this typed as
     * FeedbackPhotoViewModel, so a chain keeps access to this class's setters.
     */
    public FeedbackPhotoViewModel idLong(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7374);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(id);
        return this;
    }

    public FeedbackPhotoViewModel idArray(Number... idArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{idArray}, this, changeQuickRedirect, false, 7367);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(idArray);
        return this;
    }

    public FeedbackPhotoViewModel idPair(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7357);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public FeedbackPhotoViewModel idText(CharSequence key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7375);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(key);
        return this;
    }

    public FeedbackPhotoViewModel idTextArray(CharSequence mainKey, CharSequence... otherKeys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mainKey, otherKeys}, this, changeQuickRedirect, false, 7377);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(mainKey, otherKeys);
        return this;
    }

    public FeedbackPhotoViewModel idTextLong(CharSequence key, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 7372);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.id(key, id);
        return this;
    }

    /**
     * Stores the resource through the base layout(int) and returns this typed as this class.
     */
    public FeedbackPhotoViewModel layoutRes(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7363);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public FeedbackPhotoViewModel spanOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 7378);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public FeedbackPhotoViewModel showModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7384);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    /**
     * The argument array holds objects, so the boolean goes to the proxy as a Byte, 1 for true and
     * 0 for false.
     */
    public FeedbackPhotoViewModel showModelIf(boolean show) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7361);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    public FeedbackPhotoViewModel hideModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7362);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    /**
     * Clears the four listeners, every change bit and all six props, then lets the base class
     * reset its own state, so this class's fields end up as they are on a new instance.
     */
    public FeedbackPhotoViewModel resetModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7373);
        if (proxy.isSupported) {
            return (FeedbackPhotoViewModel) proxy.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.changedFlags.clear();
        this.photo = null;
        this.itemMargin = null;
        this.width = null;
        this.onClick = null;
        this.onAddClick = null;
        this.onDeleteClick = null;
        super.reset();
        return this;
    }

    /**
     * Equality used when Epoxy compares models: base equality first, then listeners and callbacks
     * by whether they are null, and photo, itemMargin and width by value.
     */
    @Override
    public boolean equals(Object obj) {
        boolean deleteClickMissing = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7364);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FeedbackPhotoViewModel) || !super.equals(obj)) {
            return false;
        }
        FeedbackPhotoViewModel feedbackPhotoViewModel = (FeedbackPhotoViewModel) obj;
        // Listeners count only by presence: two models that both have a bound listener are equal
        // here even when the listeners differ.
        if ((this.boundListener == null) != (feedbackPhotoViewModel.boundListener == null) || (this.unboundListener == null) != (feedbackPhotoViewModel.unboundListener == null) || (this.visibilityStateListener == null) != (feedbackPhotoViewModel.visibilityStateListener == null) || (this.visibilityListener == null) != (feedbackPhotoViewModel.visibilityListener == null)) {
            return false;
        }
        String photoUrl = this.photo;
        if (photoUrl != null) {
            if (!photoUrl.equals(feedbackPhotoViewModel.photo)) {
                return false;
            }
        } else if (feedbackPhotoViewModel.photo != null) {
            return false;
        }
        // Float.equals compares bit patterns, so 0.0f and -0.0f count as different while NaN
        // equals NaN.
        Float margin = this.itemMargin;
        if (margin != null) {
            if (!margin.equals(feedbackPhotoViewModel.itemMargin)) {
                return false;
            }
        } else if (feedbackPhotoViewModel.itemMargin != null) {
            return false;
        }
        Integer currentWidth = this.width;
        if (currentWidth != null) {
            if (!currentWidth.equals(feedbackPhotoViewModel.width)) {
                return false;
            }
        } else if (feedbackPhotoViewModel.width != null) {
            return false;
        }
        // Callbacks, like listeners, are compared only by whether they are null.
        if ((this.onClick == null) != (feedbackPhotoViewModel.onClick == null) || (this.onAddClick == null) != (feedbackPhotoViewModel.onAddClick == null)) {
            return false;
        }
        // The same null test for onDeleteClick, written with the local flag that starts as false.
        if (this.onDeleteClick == null) {
            deleteClickMissing = true;
        }
        if (deleteClickMissing != (feedbackPhotoViewModel.onDeleteClick == null)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals: each listener and callback adds 1 when set and 0 when null, and each value
     * prop adds its own hashCode, or 0 when null. Ten terms follow super.hashCode(), so with no
     * listeners or callbacks and every prop null the result is super.hashCode() times 31 to the
     * tenth power, wrapped to int.
     */
    @Override
    public int hashCode() {
        int onDeleteClickHash = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7371);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        String photoUrl = this.photo;
        int hashCode2 = (hashCode + (photoUrl != null ? photoUrl.hashCode() : 0)) * 31;
        Float margin = this.itemMargin;
        int hashCode3 = (hashCode2 + (margin != null ? margin.hashCode() : 0)) * 31;
        Integer currentWidth = this.width;
        int hashCode4 = (((((hashCode3 + (currentWidth != null ? currentWidth.hashCode() : 0)) * 31) + (this.onClick != null ? 1 : 0)) * 31) + (this.onAddClick != null ? 1 : 0)) * 31;
        if (this.onDeleteClick != null) {
            onDeleteClickHash = 1;
        }
        return hashCode4 + onDeleteClickHash;
    }

    /**
     * Shows the three value props followed by the base string, while callbacks and listeners are
     * left out.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7379);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "FeedbackPhotoViewModel_{photo_String=" + this.photo + ", itemMargin_Float=" + this.itemMargin + ", width_Integer=" + this.width + "}" + super.toString();
    }

    /**
     * Layout used when layout(int) has not set another; the id comes from the generated R class.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        return R.layout.cj;
    }

    /**
     * Always fills the whole row of a grid: with totalSpanCount 3 it returns 3 whatever the
     * position or item count.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
