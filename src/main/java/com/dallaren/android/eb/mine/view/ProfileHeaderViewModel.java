/*
 * Holds the avatar string, message-visibility flag and click callback for one profile header row
 * in an Epoxy list, and pushes them onto a ProfileHeaderView when Epoxy binds it. Builder-style
 * calls forward to setters that mark the property in assignedFlags, call onMutation and return the
 * same instance for chaining. A fresh bind applies every property, while a rebind against an
 * earlier ProfileHeaderViewModel pushes only the values that differ. Optional listeners receive
 * bound, unbound and visibility events, and state checks run before and after each bind. Most
 * methods first offer the call to PatchProxy and, when it reports isSupported, return its result
 * instead of running their own body.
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
 * Epoxy model that binds an avatar, the message visibility and a click action to a {@link ProfileHeaderView}.
 */
public final class ProfileHeaderViewModel extends EpoxyModel<ProfileHeaderView> implements GeneratedModel<ProfileHeaderView>, ProfileHeaderViewModelBuilder {
    // Hotfix redirect; when a patch is installed, PatchProxy answers calls in place of the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional callback run from notifyBound after each bind. resetState clears it, and equals and
     * hashCode only consider whether it is set.
     */
    private OnModelBoundListener<ProfileHeaderViewModel, ProfileHeaderView> boundListener;
    /**
     * Optional callback run from unbindView after the superclass unbind and before the click
     * action is removed from the view.
     */
    private OnModelUnboundListener<ProfileHeaderViewModel, ProfileHeaderView> unboundListener;
    /**
     * Optional callback for visibility state changes, invoked before the superclass handles the
     * same event.
     */
    private OnModelVisibilityStateChangedListener<ProfileHeaderViewModel, ProfileHeaderView> visibilityStateListener;
    /**
     * Optional callback for visible-size changes, invoked with both percentages and pixel sizes
     * before the superclass handles them.
     */
    private OnModelVisibilityChangedListener<ProfileHeaderViewModel, ProfileHeaderView> visibilityListener;
    /**
     * Bit 0 is set by setAvatar, bit 1 by setMessageVisible and bit 2 by onClick. resetState
     * clears all three.
     */
    private final BitSet assignedFlags = new BitSet(3);
    /**
     * Passed unchanged to ProfileHeaderView.setAvatar. Null is the default, and equals and
     * bindDiff treat it as equal only to another null.
     */
    private String avatar = null;
    private boolean messageVisible = false;
    /**
     * Kotlin no-argument callback handed to the view's onClick. unbindView clears it on the view
     * with null but leaves this field set.
     */
    private Function0<Unit> clickListener = null;

    /**
     * Like the other interface overrides below, this forwards to a setter that returns this
     * instance, so builder calls chain on one model.
     */
    @Override
    public ProfileHeaderViewModelBuilder onClickAction(Function0<Unit> function0) {
        return onClick(function0);
    }

    /**
     * Shares setIdText with id(CharSequence), so modelId("x") and id("x") produce the same id.
     */
    @Override
    public ProfileHeaderViewModelBuilder modelId(CharSequence charSequence) {
        return setIdText(charSequence);
    }

    @Override
    public void bind(ProfileHeaderView profileHeaderView) {
        bindView(profileHeaderView);
    }

    @Override
    public void bind(ProfileHeaderView profileHeaderView, EpoxyModel<?> epoxyModel) {
        bindDiff(profileHeaderView, epoxyModel);
    }

    @Override
    public ProfileHeaderViewModelBuilder messageVisible(boolean messageVisible) {
        return setMessageVisible(messageVisible);
    }

    /**
     * Runs after the view has been bound, so the bound listener sees the values already pushed by
     * bindView or bindDiff.
     */
    @Override
    public void handlePostBind(ProfileHeaderView profileHeaderView, int position) {
        notifyBound(profileHeaderView, position);
    }

    /**
     * Runs before the view is bound and checks that the model still matches its state when it was
     * added to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ProfileHeaderView profileHeaderView, int position) {
        validateBoundState(holder, profileHeaderView, position);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> hide() {
        return setHidden();
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(long id) {
        return setIdLong(id);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(long id1, long id2) {
        return setIdRange(id1, id2);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(CharSequence charSequence) {
        return setIdText(charSequence);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(CharSequence charSequence, long id) {
        return setIdWithNumber(charSequence, id);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(CharSequence charSequence, CharSequence... charSequenceArr) {
        return setIdWithSequences(charSequence, charSequenceArr);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> id(Number... numberArr) {
        return setIdNumbers(numberArr);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> layout(int layoutRes) {
        return setLayout(layoutRes);
    }

    @Override
    public ProfileHeaderViewModelBuilder avatar(String avatar) {
        return setAvatar(avatar);
    }

    /**
     * Clears every listener, property and assigned flag, then resets the base model.
     */
    @Override
    public EpoxyModel<ProfileHeaderView> reset() {
        return resetState();
    }

    @Override
    public EpoxyModel<ProfileHeaderView> show() {
        return setShown();
    }

    @Override
    public EpoxyModel<ProfileHeaderView> show(boolean show) {
        return setShownFlag(show);
    }

    @Override
    public EpoxyModel<ProfileHeaderView> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeOverride(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(ProfileHeaderView profileHeaderView) {
        unbindView(profileHeaderView);
    }

    /**
     * Registers with the controller through the superclass first, then runs
     * addWithDebugValidation. A patch reporting isSupported skips both steps.
     */
    @Override
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 7659).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    public void validateBoundState(EpoxyViewHolder holder, ProfileHeaderView profileHeaderView, int position) {
        if (PatchProxy.proxy(new Object[]{holder, profileHeaderView, new Integer(position)}, this, changeQuickRedirect, false, 7663).isSupported) {
            return;
        }
        // Any change since the model was added is reported with this message and the adapter
        // position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindView(ProfileHeaderView profileHeaderView) {
        if (PatchProxy.proxy(new Object[]{profileHeaderView}, this, changeQuickRedirect, false, 7666).isSupported) {
            return;
        }
        // The superclass bind runs first. Then the click action, avatar and message flag are set
        // in that order, taken straight from the fields, so a null avatar or null click action
        // reaches the view as null.
        super.bind(profileHeaderView);
        profileHeaderView.onClick(clickListener);
        profileHeaderView.setAvatar(avatar);
        profileHeaderView.setMessageVisible(messageVisible);
    }

    /**
     * Rebinds only the properties that differ from the previously bound model; the click action is
     * compared by presence only.
     */
    public void bindDiff(ProfileHeaderView profileHeaderView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{profileHeaderView, epoxyModel}, this, changeQuickRedirect, false, 7679).isSupported) {
            return;
        }
        // A previous model of another type, or a null one, since instanceof is false for null,
        // gets a full bindView instead of a diff.
        if (!(epoxyModel instanceof ProfileHeaderViewModel)) {
            bindView(profileHeaderView);
            return;
        }
        ProfileHeaderViewModel profileHeaderViewModel = (ProfileHeaderViewModel) epoxyModel;
        super.bind(profileHeaderView);
        // Only presence is compared. Replacing one non-null lambda with a different non-null
        // lambda leaves the old one on the view, while null to lambda, or lambda to null, rebinds
        // it.
        if ((clickListener == null) != (profileHeaderViewModel.clickListener == null)) {
            profileHeaderView.onClick(clickListener);
        }
        // Null-safe comparison. Two nulls or equal strings skip the call, while "a" against null,
        // or null against "a", pushes the new avatar.
        if (avatar != null ? !avatar.equals(profileHeaderViewModel.avatar) : profileHeaderViewModel.avatar != null) {
            profileHeaderView.setAvatar(avatar);
        }
        // The flag is pushed only when it flipped, for example false before and true now.
        if (messageVisible != profileHeaderViewModel.messageVisible) {
            profileHeaderView.setMessageVisible(messageVisible);
        }
    }

    public void notifyBound(ProfileHeaderView profileHeaderView, int position) {
        if (PatchProxy.proxy(new Object[]{profileHeaderView, new Integer(position)}, this, changeQuickRedirect, false, 7680).isSupported) {
            return;
        }
        // Copied to a local before the null check, and the listener gets this model, the view and
        // the position.
        OnModelBoundListener<ProfileHeaderViewModel, ProfileHeaderView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, profileHeaderView, position);
        }
        // This check runs after the listener, so a listener that changes the model during bind is
        // caught with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbindView(ProfileHeaderView profileHeaderView) {
        if (PatchProxy.proxy(new Object[]{profileHeaderView}, this, changeQuickRedirect, false, 7661).isSupported) {
            return;
        }
        // After the superclass unbind and the unbound listener, onClick(null) detaches the
        // callback, so the view no longer holds this model's click action.
        super.unbind(profileHeaderView);
        OnModelUnboundListener<ProfileHeaderViewModel, ProfileHeaderView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, profileHeaderView);
        }
        profileHeaderView.onClick(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ProfileHeaderView profileHeaderView) {
        notifyVisibilityStateChanged(visibilityState, profileHeaderView);
    }

    public void notifyVisibilityStateChanged(int visibilityState, ProfileHeaderView profileHeaderView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), profileHeaderView}, this, changeQuickRedirect, false, 7676).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<ProfileHeaderViewModel, ProfileHeaderView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, profileHeaderView, visibilityState);
        }
        // The listener runs before the superclass sees the new state.
        super.onVisibilityStateChanged(visibilityState, profileHeaderView);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProfileHeaderView profileHeaderView) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, profileHeaderView);
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProfileHeaderView profileHeaderView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), profileHeaderView}, this, changeQuickRedirect, false, 7674).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<ProfileHeaderViewModel, ProfileHeaderView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, profileHeaderView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        // The listener runs before the superclass sees the new sizes.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, profileHeaderView);
    }

    public ProfileHeaderViewModel setAvatar(String avatar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 7664);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        // onMutation runs before the field is written, so Epoxy's check against changing an
        // already-added model fires while the old value is still in place.
        this.assignedFlags.set(0);
        onMutation();
        this.avatar = avatar;
        return this;
    }

    public ProfileHeaderViewModel setMessageVisible(boolean messageVisible) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(messageVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7668);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        // Same order as setAvatar: mark bit 1, run onMutation, then store the flag.
        this.assignedFlags.set(1);
        onMutation();
        this.messageVisible = messageVisible;
        return this;
    }

    public ProfileHeaderViewModel onClick(Function0<Unit> function0) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 7669);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        // Same order: mark bit 2, run onMutation, then store the callback. A null callback is
        // accepted and still marks the bit.
        this.assignedFlags.set(2);
        onMutation();
        this.clickListener = function0;
        return this;
    }

    /**
     * Each id setter forwards to the matching EpoxyModel.id overload and returns this typed as
     * ProfileHeaderViewModel, so chaining keeps the concrete type.
     */
    public ProfileHeaderViewModel setIdLong(long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7671);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(id);
        return this;
    }

    public ProfileHeaderViewModel setIdNumbers(Number... numberArr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 7660);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(numberArr);
        return this;
    }

    public ProfileHeaderViewModel setIdRange(long id1, long id2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7655);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(id1, id2);
        return this;
    }

    public ProfileHeaderViewModel setIdText(CharSequence charSequence) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7670);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(charSequence);
        return this;
    }

    public ProfileHeaderViewModel setIdWithSequences(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 7683);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public ProfileHeaderViewModel setIdWithNumber(CharSequence charSequence, long id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 7677);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.id(charSequence, id);
        return this;
    }

    /**
     * Overrides the layout that getDefaultLayout would otherwise supply.
     */
    public ProfileHeaderViewModel setLayout(int layoutRes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7673);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public ProfileHeaderViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 7654);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * show, show(boolean) and hide all delegate to the superclass visibility handling and return
     * this.
     */
    public ProfileHeaderViewModel setShown() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7658);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.show();
        return this;
    }

    public ProfileHeaderViewModel setShownFlag(boolean show) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7667);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.show(show);
        return this;
    }

    public ProfileHeaderViewModel setHidden() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7675);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        super.hide();
        return this;
    }

    /**
     * Layout resource used when setLayout has not replaced it.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        return R.layout.cq;
    }

    public ProfileHeaderViewModel resetState() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7678);
        if (patchProxyResult.isSupported) {
            return (ProfileHeaderViewModel) patchProxyResult.result;
        }
        // All four listeners are nulled here, and no other shown method assigns them.
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.assignedFlags.clear();
        this.avatar = null;
        this.messageVisible = false;
        this.clickListener = null;
        // The base model is reset last, after this class's own fields are back at their defaults.
        super.reset();
        return this;
    }

    /**
     * The header always takes the full row. With totalSpanCount 4 it spans all 4 columns, whatever
     * position or itemCount are.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7662);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProfileHeaderViewModel)) {
            return false;
        }
        // The base model's own equality, including its id and layout, must hold before any field
        // here is compared.
        if (!super.equals(obj)) {
            return false;
        }
        ProfileHeaderViewModel profileHeaderViewModel = (ProfileHeaderViewModel) obj;
        // Listeners are compared only by whether they are set, never by identity.
        if ((this.boundListener == null) != (profileHeaderViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (profileHeaderViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (profileHeaderViewModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (profileHeaderViewModel.visibilityListener == null)) {
            return false;
        }
        String avatar = this.avatar;
        if (avatar != null ? !avatar.equals(profileHeaderViewModel.avatar) : profileHeaderViewModel.avatar != null) {
            return false;
        }
        if (this.messageVisible != profileHeaderViewModel.messageVisible) {
            return false;
        }
        // The click action is compared by presence only, matching bindDiff, so two models with
        // different non-null lambdas are equal.
        return (this.clickListener == null) == (profileHeaderViewModel.clickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7672);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Uses the same fields as equals: each listener and the click action add 1 only when set,
        // the avatar adds its string hash or 0, and each step multiplies by 31, keeping hashCode
        // consistent with equals.
        int hashCode = ((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31) + (this.avatar != null ? this.avatar.hashCode() : 0)) * 31;
        return ((hashCode + (this.messageVisible ? 1 : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7681);
        // Only the avatar and message flag are printed, followed by the base model's string.
        // Listeners and the click action are left out.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "ProfileHeaderViewModel_{avatar_String=" + this.avatar + ", messageVisible_Boolean=" + this.messageVisible + "}" + super.toString();
    }
}
