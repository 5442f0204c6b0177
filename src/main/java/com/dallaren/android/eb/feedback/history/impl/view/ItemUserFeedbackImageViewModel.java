/*
 * Epoxy model for one feedback-image list item: it stores an image URL, an avatar URL and
 * timestamp text, and pushes them onto an ItemUserFeedbackImageView when bound. Each setter marks
 * a bit in assignedFlags and calls onMutation before changing its field, and addTo refuses a model
 * whose timestamp was never set. A first bind pushes all three values, while a rebind against the
 * previously bound model pushes only the ones that differ. Each public method built on PatchProxy
 * first calls PatchProxy.proxy, and when that reports isSupported, the proxy's outcome replaces
 * the method body. equals and hashCode cover the three values and whether each listener is
 * present, so diffing sees a change in any of them.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;

public final class ItemUserFeedbackImageViewModel extends EpoxyModel<ItemUserFeedbackImageView> implements GeneratedModel<ItemUserFeedbackImageView>, ItemUserFeedbackImageViewBaseBuilder {
    /**
     * Passed to every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional callback run from afterBind; null means none. Only whether it is set, not which
     * listener it is, counts in equals and hashCode.
     */
    private OnModelBoundListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> boundListener;
    // Bits mark the attributes that were set: 0 feedback image, 1 user avatar, 2 timestamp.
    private final BitSet assignedFlags = new BitSet(3);
    /**
     * Null until setFeedbackImage runs and null again after resetState; it reaches the view
     * unchanged, so the view can receive null.
     */
    private String feedbackImage = null;
    private String userAvatar = null;
    /**
     * Turned into a String with the view's Context only at bind time. resetState replaces this
     * instance with a fresh one rather than clearing it.
     */
    private StringAttributeData timestamp = new StringAttributeData();
    private OnModelUnboundListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> visibilityStateListener;
    private OnModelVisibilityChangedListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> visibilityListener;

    @Override
    public ItemUserFeedbackImageViewBaseBuilder timestamp(CharSequence charSequence) {
        return setTimestamp3(charSequence);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ItemUserFeedbackImageView view) {
        bindView(view);
    }

    /**
     * Epoxy passes the model that was bound to this view before, so bindChanges can re-apply only
     * what differs.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(ItemUserFeedbackImageView view, EpoxyModel<?> epoxyModel) {
        bindChanges(view, epoxyModel);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(ItemUserFeedbackImageView view, int position) {
        afterBind(view, position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ItemUserFeedbackImageView view, int position) {
        validateBeforeBind(epoxyViewHolder, view, position);
    }

    /**
     * This override and those below it forward to helpers that return this model as
     * ItemUserFeedbackImageViewModel, which keeps chained calls on the concrete type.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel hide() {
        return makeHidden();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(long id) {
        return setId(id);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(long id1, long id2) {
        return setIdPair(id1, id2);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(CharSequence charSequence) {
        return setIdString(charSequence);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(CharSequence charSequence, long id) {
        return setIdWithOrdinal(charSequence, id);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        return setIdArray(charSequence, charSequenceArr);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel id(Number[] numberArr) {
        // Routes through the varargs ids builder, so both entry points reach super.id(numberArr).
        return ids(numberArr);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel layout(int layoutRes) {
        return setLayoutId(layoutRes);
    }

    @Override
    public ItemUserFeedbackImageViewBaseBuilder feedbackImage(String feedbackImage) {
        return setFeedbackImage(feedbackImage);
    }

    @Override
    public ItemUserFeedbackImageViewBaseBuilder userAvatar(String userAvatar) {
        return setUserAvatar3(userAvatar);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ItemUserFeedbackImageView view) {
        visibilityChangedView(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, ItemUserFeedbackImageView view) {
        visibilityStateChangedView(visibilityState, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel reset() {
        return resetState();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel show() {
        return makeVisible();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel show(boolean show) {
        return setVisible(show);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSize(spanSizeOverrideCallback);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(ItemUserFeedbackImageView view) {
        unbindView(view);
    }


    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        // When the proxy reports isSupported, the method returns at once and the model is not
        // added.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 2151).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        // The required-attribute check below runs only after the model has already been added and
        // validated.
        addWithDebugValidation(epoxyController);
        // Bit 2 is the timestamp, the only required attribute; image and avatar may stay null. A
        // model built with feedbackImage(url) alone passes the add and then throws
        // IllegalStateException.
        if (this.assignedFlags.get(2)) {
            return;
        }
        throw new IllegalStateException("A value is required for setTimestamp");
    }

    public void afterBind(ItemUserFeedbackImageView itemUserFeedbackImageView, int position) {
        if (PatchProxy.proxy(new Object[]{itemUserFeedbackImageView, new Integer(position)}, this, changeQuickRedirect, false, 2177).isSupported) {
            return;
        }
        OnModelBoundListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, itemUserFeedbackImageView, position);
        }
        // Checks that the model's state still matches the state recorded when it was added, so a
        // bound listener that changed this model is reported with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void bindChanges(ItemUserFeedbackImageView itemUserFeedbackImageView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{itemUserFeedbackImageView, epoxyModel}, this, changeQuickRedirect, false, 2153).isSupported) {
            return;
        }
        // A previous model of another class gives nothing to compare against, so every attribute
        // is bound.
        if (!(epoxyModel instanceof ItemUserFeedbackImageViewModel)) {
            bindView(itemUserFeedbackImageView);
            return;
        }
        ItemUserFeedbackImageViewModel itemUserFeedbackImageViewModel = (ItemUserFeedbackImageViewModel) epoxyModel;
        // Calls the base bind directly instead of bindView so the three attributes are not all
        // pushed again.
        super.bind(itemUserFeedbackImageView);
        String image = this.feedbackImage;
        // Update when exactly one side is null, or both are set and differ. Example: previous
        // "a.png", current null makes the first clause true, and the view is given null.
        if ((image == null) != (itemUserFeedbackImageViewModel.feedbackImage == null) || (image != null && !image.equals(itemUserFeedbackImageViewModel.feedbackImage))) {
            itemUserFeedbackImageView.setFeedbackImage(this.feedbackImage);
        }
        String avatar = this.userAvatar;
        if ((avatar == null) != (itemUserFeedbackImageViewModel.userAvatar == null) || (avatar != null && !avatar.equals(itemUserFeedbackImageViewModel.userAvatar))) {
            itemUserFeedbackImageView.setUserAvatar(this.userAvatar);
        }
        // The timestamp is compared last because its equal case returns early; any step placed
        // after it would be skipped whenever the timestamps match.
        StringAttributeData timestampData = this.timestamp;
        if (timestampData != null) {
            if (timestampData.equals(itemUserFeedbackImageViewModel.timestamp)) {
                return;
            }
        } else if (itemUserFeedbackImageViewModel.timestamp == null) {
            return;
        }
        // Reached only when the timestamps differ; turning the attribute into text needs the
        // view's Context.
        itemUserFeedbackImageView.setTimestamp(this.timestamp.toString(itemUserFeedbackImageView.getContext()));
    }

    public void bindView(ItemUserFeedbackImageView itemUserFeedbackImageView) {
        if (PatchProxy.proxy(new Object[]{itemUserFeedbackImageView}, this, changeQuickRedirect, false, 2158).isSupported) {
            return;
        }
        super.bind(itemUserFeedbackImageView);
        // All three values are pushed unconditionally, nulls included, with no comparison against
        // earlier state.
        itemUserFeedbackImageView.setFeedbackImage(this.feedbackImage);
        itemUserFeedbackImageView.setUserAvatar(this.userAvatar);
        itemUserFeedbackImageView.setTimestamp(this.timestamp.toString(itemUserFeedbackImageView.getContext()));
    }

    public void unbindView(ItemUserFeedbackImageView itemUserFeedbackImageView) {
        if (PatchProxy.proxy(new Object[]{itemUserFeedbackImageView}, this, changeQuickRedirect, false, 2148).isSupported) {
            return;
        }
        // The base unbind runs before the optional listener is told.
        super.unbind(itemUserFeedbackImageView);
        OnModelUnboundListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, itemUserFeedbackImageView);
        }
    }

    public void validateBeforeBind(EpoxyViewHolder epoxyViewHolder, ItemUserFeedbackImageView itemUserFeedbackImageView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, itemUserFeedbackImageView, new Integer(position)}, this, changeQuickRedirect, false, 2147).isSupported) {
            return;
        }
        // Catches a change made after addTo but before this bind begins.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void visibilityChangedView(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ItemUserFeedbackImageView itemUserFeedbackImageView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), itemUserFeedbackImageView}, this, changeQuickRedirect, false, 2173).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            // The listener is called before the base class handles the visibility change.
            onModelVisibilityChangedListener.onVisibilityChanged(this, itemUserFeedbackImageView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, itemUserFeedbackImageView);
    }

    public void visibilityStateChangedView(int visibilityState, ItemUserFeedbackImageView itemUserFeedbackImageView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), itemUserFeedbackImageView}, this, changeQuickRedirect, false, 2150).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<ItemUserFeedbackImageViewModel, ItemUserFeedbackImageView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            // As above, the listener runs before the base class handles the new state.
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, itemUserFeedbackImageView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, itemUserFeedbackImageView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // Used when layout(int) has not supplied another resource.
        return R.layout.ca;
    }

    public ItemUserFeedbackImageViewModel setFeedbackImage(String feedbackImage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{feedbackImage}, this, changeQuickRedirect, false, 2174);
        if (proxy.isSupported) {
            // With the proxy in effect, its result is returned as this model type and the field is
            // left unchanged.
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        // Bit 0 is the feedback image.
        this.assignedFlags.set(0);
        // onMutation runs before the field changes, so the base class can refuse a change to a
        // model already handed to a controller while the old value still stands.
        onMutation();
        this.feedbackImage = feedbackImage;
        return this;
    }

    public ItemUserFeedbackImageViewModel setUserAvatar3(String userAvatar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userAvatar}, this, changeQuickRedirect, false, 2161);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        // Bit 1 is the user avatar.
        this.assignedFlags.set(1);
        onMutation();
        this.userAvatar = userAvatar;
        return this;
    }

    public ItemUserFeedbackImageViewModel setTimestamp3(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 2171);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        onMutation();
        this.assignedFlags.set(2);
        // A null timestamp is rejected with IllegalArgumentException; other text is stored in the
        // existing StringAttributeData instance.
        if (charSequence == null) {
            throw new IllegalArgumentException("timestamp cannot be null");
        }
        this.timestamp.setValue(charSequence);
        return this;
    }

    public ItemUserFeedbackImageViewModel setId(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2154);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        // super.id returns EpoxyModel; returning this keeps the concrete type for the next chained
        // call.
        super.id(id);
        return this;
    }

    public ItemUserFeedbackImageViewModel ids(Number... numberArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 2179);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.id(numberArr);
        return this;
    }

    public ItemUserFeedbackImageViewModel setIdPair(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 2146);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public ItemUserFeedbackImageViewModel setIdString(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 2155);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.id(charSequence);
        return this;
    }

    public ItemUserFeedbackImageViewModel setIdArray(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 2175);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        // The id(CharSequence, CharSequence[]) override passes its array here as the varargs part.
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public ItemUserFeedbackImageViewModel setIdWithOrdinal(CharSequence charSequence, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 2164);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.id(charSequence, id);
        return this;
    }

    public ItemUserFeedbackImageViewModel setLayoutId(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 2169);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item always spans the whole row: in a grid of 3 spans this returns 3 for any
        // position or item count.
        return totalSpanCount;
    }

    public ItemUserFeedbackImageViewModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 2152);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public ItemUserFeedbackImageViewModel makeVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    public ItemUserFeedbackImageViewModel setVisible(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2159);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    public ItemUserFeedbackImageViewModel makeHidden() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2172);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    public ItemUserFeedbackImageViewModel resetState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2167);
        if (proxy.isSupported) {
            return (ItemUserFeedbackImageViewModel) proxy.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        // Clearing the flags means the timestamp must be set again before the next addTo succeeds.
        this.assignedFlags.clear();
        this.feedbackImage = null;
        this.userAvatar = null;
        // A fresh instance rather than a cleared one, so later setTimestamp3 calls write into a
        // new object.
        this.timestamp = new StringAttributeData();
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2156);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ItemUserFeedbackImageViewModel)) {
            return false;
        }
        // The base class state, such as id and layout, is compared before this model's fields.
        if (!super.equals(obj)) {
            return false;
        }
        ItemUserFeedbackImageViewModel itemUserFeedbackImageViewModel = (ItemUserFeedbackImageViewModel) obj;
        // Listeners are compared only by presence: two models with different non-null bound
        // listeners count as equal, so replacing one listener with another does not on its own
        // count as a change.
        if ((this.boundListener == null) != (itemUserFeedbackImageViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (itemUserFeedbackImageViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (itemUserFeedbackImageViewModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (itemUserFeedbackImageViewModel.visibilityListener == null)) {
            return false;
        }
        String image = this.feedbackImage;
        if (image == null ? itemUserFeedbackImageViewModel.feedbackImage != null : !image.equals(itemUserFeedbackImageViewModel.feedbackImage)) {
            return false;
        }
        String avatar = this.userAvatar;
        if (avatar == null ? itemUserFeedbackImageViewModel.userAvatar != null : !avatar.equals(itemUserFeedbackImageViewModel.userAvatar)) {
            return false;
        }
        StringAttributeData timestampData = this.timestamp;
        // The timestamp is compared through StringAttributeData.equals, the same test bindChanges
        // uses.
        if (timestampData == null ? itemUserFeedbackImageViewModel.timestamp != null : !timestampData.equals(itemUserFeedbackImageViewModel.timestamp)) {
            return false;
        }
        return true;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2163);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each listener adds 1 or 0, matching the presence-only test in equals. With every
        // listener null and image and avatar null, the result is super.hashCode() times 31 to the
        // seventh power plus the timestamp's hash, wrapping on int overflow.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener == null ? 0 : 1)) * 31;
        String image = this.feedbackImage;
        int withImage = (hashCode + (image != null ? image.hashCode() : 0)) * 31;
        String avatar = this.userAvatar;
        int withAvatar = (withImage + (avatar != null ? avatar.hashCode() : 0)) * 31;
        StringAttributeData timestampData = this.timestamp;
        return withAvatar + (timestampData != null ? timestampData.hashCode() : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2176);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The base class's own description is appended after this model's three values.
        return "ItemUserFeedbackImageViewModel_{feedbackImage_String=" + this.feedbackImage + ", userAvatar_String=" + this.userAvatar + ", timestamp_StringAttributeData=" + this.timestamp + "}" + super.toString();
    }
}
