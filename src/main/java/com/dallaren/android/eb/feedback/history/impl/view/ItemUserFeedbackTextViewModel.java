/*
 * Describes one feedback-history row for an Epoxy list: a required feedback text, a required
 * timestamp and an optional avatar string, which are pushed into an ItemUserFeedbackTextView when
 * it is bound. Callers chain the setters and the id and layout methods, then call addTo, which
 * rejects the model unless both required texts were set. Each setter calls onMutation and records
 * its property in a bit set, and equals and hashCode let Epoxy's diffing decide whether a row
 * needs rebinding. Each method that starts with a PatchProxy.proxy call skips its own body when
 * that call reports isSupported, either returning at once or returning the proxy's result.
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

/**
 * Generated Epoxy model for {@link ItemUserFeedbackTextView}.
 */
public final class ItemUserFeedbackTextViewModel extends EpoxyModel<ItemUserFeedbackTextView>
        implements GeneratedModel<ItemUserFeedbackTextView>, ItemUserFeedbackTextViewModelBuilder {

    /**
     * Static, so it is shared by all instances, and handed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four listener fields are invoked only when non-null; equals and hashCode look only at
     * whether each one is set, not at which instance it holds.
     */
    private OnModelBoundListener<ItemUserFeedbackTextViewModel, ItemUserFeedbackTextView> boundListener;
    private OnModelUnboundListener<ItemUserFeedbackTextViewModel, ItemUserFeedbackTextView> unboundListener;
    private OnModelVisibilityStateChangedListener<ItemUserFeedbackTextViewModel, ItemUserFeedbackTextView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ItemUserFeedbackTextViewModel, ItemUserFeedbackTextView> visibilityChangedListener;
    /**
     * Bit 0 marks userAvatar as set, bit 1 marks timestamp and bit 2 marks feedbackContent; addTo
     * checks only bits 1 and 2, so the avatar may stay unset, and reset clears all three.
     */
    private final BitSet assignedFlags = new BitSet(3);
    /**
     * Optional; when left null it is still passed to the view's setUserAvatar on a full bind.
     */
    private String userAvatar = null;
    /**
     * Kept as StringAttributeData so the text is turned into a String against the view's Context
     * only at bind time; this field and feedbackContent are never set to null, whether at
     * construction, in reset or in their setters.
     */
    private StringAttributeData timestamp = new StringAttributeData();
    private StringAttributeData feedbackContent = new StringAttributeData();

    /**
     * super.addTo and addWithDebugValidation run before the required-value checks. Feedback
     * content is checked first, so a model missing both texts reports the setFeedbackContent
     * message.
     */
    @Override
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 2194).isSupported) {
            return;
        }
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setFeedbackContent");
        }
        if (!assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTimestamp");
        }
    }

    /**
     * Full bind with no earlier model to compare against: all three properties are pushed every
     * time, including a null avatar.
     */
    @Override
    public void bind(final ItemUserFeedbackTextView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2188).isSupported) {
            return;
        }
        super.bind(object);
        object.setFeedbackContent(feedbackContent.toString(object.getContext()));
        object.setUserAvatar(userAvatar);
        object.setTimestamp(timestamp.toString(object.getContext()));
    }

    /**
     * Diff bind used when a view is rebound: if the previous model is of another type it falls
     * back to the full bind, otherwise only the properties that differ are pushed. For example, if
     * only userAvatar changed between the two models, setUserAvatar is the only setter called on
     * the view.
     */
    @Override
    public void bind(final ItemUserFeedbackTextView object, EpoxyModel previousModel) {
        if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 2196).isSupported) {
            return;
        }
        if (!(previousModel instanceof ItemUserFeedbackTextViewModel)) {
            bind(object);
            return;
        }
        final ItemUserFeedbackTextViewModel that = (ItemUserFeedbackTextViewModel) previousModel;
        super.bind(object);
        // Because feedbackContent is never null here, this reduces to an equals check between the
        // two StringAttributeData holders.
        if (feedbackContent != null ? !feedbackContent.equals(that.feedbackContent) : that.feedbackContent != null) {
            object.setFeedbackContent(feedbackContent.toString(object.getContext()));
        }
        if (userAvatar != null ? !userAvatar.equals(that.userAvatar) : that.userAvatar != null) {
            object.setUserAvatar(userAvatar);
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            object.setTimestamp(timestamp.toString(object.getContext()));
        }
    }

    /**
     * Runs after bind: it notifies the bound listener first, then checks that neither bind nor
     * that listener changed the model's state since addTo, raising an error with the given message
     * if it did.
     */
    @Override
    public void handlePostBind(final ItemUserFeedbackTextView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 2203).isSupported) {
            return;
        }
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Before binding, checks that the model is unchanged since it was added to the controller,
     * which catches setter calls made after addTo.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder,final ItemUserFeedbackTextView object, int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 2213).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The base unbind runs first, then the optional listener.
     */
    @Override
    public void unbind(ItemUserFeedbackTextView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2210).isSupported) {
            return;
        }
        super.unbind(object);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * The listener is told before the base class handles the new state; onVisibilityChanged uses
     * the same order.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, ItemUserFeedbackTextView object) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 2221).isSupported) {
            return;
        }
        if (visibilityStateChangedListener != null) {
            visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleBottom, ItemUserFeedbackTextView object) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleTop), new Integer(visibleBottom), object}, this,
                changeQuickRedirect, false, 2222).isSupported) {
            return;
        }
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, object);
    }

    /**
     * Sets bit 0 before onMutation; null is accepted and stored, unlike in the two text setters.
     */
    @Override
    public ItemUserFeedbackTextViewModel setUserAvatar(String userAvatar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userAvatar}, this, changeQuickRedirect, false, 2193);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        assignedFlags.set(0);
        onMutation();
        this.userAvatar = userAvatar;
        return this;
    }

    /**
     * A null argument is rejected with IllegalArgumentException; otherwise the text goes into the
     * existing StringAttributeData holder through setValue instead of replacing the holder.
     */
    @Override
    public ItemUserFeedbackTextViewModel setTimestamp(CharSequence timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 2214);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        onMutation();
        assignedFlags.set(1);
        if (timestamp == null) {
          throw new IllegalArgumentException("timestamp cannot be null");
        }
        this.timestamp.setValue(timestamp);
        return this;
    }

    /**
     * Same contract as setTimestamp, but using bit 2; addTo requires this value.
     */
    @Override
    public ItemUserFeedbackTextViewModel setFeedbackContent(CharSequence feedbackContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feedbackContent}, this, changeQuickRedirect, false, 2185);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        onMutation();
        assignedFlags.set(2);
        if (feedbackContent == null) {
          throw new IllegalArgumentException("feedbackContent cannot be null");
        }
        this.feedbackContent.setValue(feedbackContent);
        return this;
    }


    /**
     * The id overloads forward to EpoxyModel's id methods and return this, typed as the concrete
     * model, so builder chains keep access to this model's setters.
     */
    @Override
    public ItemUserFeedbackTextViewModel id(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2209);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(id);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel id(Number... ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 2212);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(ids);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel id(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect,
                false, 2202);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel id(CharSequence key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2206);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(key);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel id(CharSequence key1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, new Long(id2)}, this, changeQuickRedirect,
                false, 2219);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(key1, id2);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel id(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false,
                2192);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.id(key, otherKeys);
        return this;
    }

    /**
     * Replaces the layout that getDefaultLayout would otherwise supply.
     */
    @Override
    public ItemUserFeedbackTextViewModel layout(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 2215);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.layout(layoutRes);
        return this;
    }

    /**
     * Returning spanCount makes the row fill every column of a grid; for example, with spanCount 3
     * it takes all 3 spans whatever its position or the item count.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public ItemUserFeedbackTextViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverride}, this, changeQuickRedirect, false, 2197);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2189);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.show();
        return this;
    }

    /**
     * The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
     */
    @Override
    public ItemUserFeedbackTextViewModel show(boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2198);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public ItemUserFeedbackTextViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2217);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        super.hide();
        return this;
    }

    /**
     * Returns the model to its just-constructed state: the listeners are dropped, all assignment
     * bits are cleared and fresh StringAttributeData holders replace the old ones so no earlier
     * text is kept. After this, addTo fails until both texts are set again.
     */
    @Override
    public ItemUserFeedbackTextViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2187);
        if (result.isSupported) {
            return (ItemUserFeedbackTextViewModel) result.result;
        }
        boundListener = null;
        unboundListener = null;
        visibilityStateChangedListener = null;
        visibilityChangedListener = null;
        assignedFlags.clear();
        userAvatar = null;
        timestamp = new StringAttributeData();
        feedbackContent = new StringAttributeData();
        super.reset();
        return this;
    }

    /**
     * Besides passing the base comparison, two models are equal only if the same listeners are
     * present and all three properties match. Listener instances themselves are not compared, so
     * swapping one listener for another does not make two models differ.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2200);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemUserFeedbackTextViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemUserFeedbackTextViewModel that = (ItemUserFeedbackTextViewModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if (userAvatar != null ? !userAvatar.equals(that.userAvatar) : that.userAvatar != null) {
            return false;
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (feedbackContent != null ? !feedbackContent.equals(that.feedbackContent) : that.feedbackContent != null) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals: each listener contributes 1 or 0 and each property its own hash, folded in
     * by the multiply-by-31 step starting from the base hash, so equal models hash alike. For
     * example, a base hash h with no listeners becomes 31^4·h, with int overflow wrapping, before
     * the properties are added.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2211);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int _result = super.hashCode();
        _result = 31 * _result + (boundListener != null ? 1 : 0);
        _result = 31 * _result + (unboundListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
        _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
        _result = 31 * _result + (userAvatar != null ? userAvatar.hashCode() : 0);
        _result = 31 * _result + (timestamp != null ? timestamp.hashCode() : 0);
        _result = 31 * _result + (feedbackContent != null ? feedbackContent.hashCode() : 0);
        return _result;
    }

    /**
     * The base class's toString is appended after the closing brace.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2220);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ItemUserFeedbackTextViewModel_{"
        + "userAvatar_String=" + userAvatar
        + ", timestamp_StringAttributeData=" + timestamp
        + ", feedbackContent_StringAttributeData=" + feedbackContent
        + "}"
        + super.toString();
    }

    /**
     * Layout used when layout(int) has not been called.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.cb;
    }
}
