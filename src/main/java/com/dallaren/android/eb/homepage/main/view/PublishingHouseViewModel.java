/*
 * Describes one full-width homepage row for Epoxy: callers set a BookData, a title, a block number
 * and a block order through chained setters, and bind copies those values onto a
 * PublishingHouseView. Each setter records a bit in setFlags and calls onMutation, and addTo
 * rejects the model unless the BookData and title bits are set. When Epoxy rebinds against a
 * previous model, only fields whose values differ are pushed to the view. Nearly every method
 * first offers its arguments to PatchProxy.proxy, and when the result reports isSupported it
 * returns that result instead of running its own body.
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
import com.dallaren.android.eb.homepage.main.bean.BookData;

import java.util.BitSet;

public final class PublishingHouseViewModel extends EpoxyModel<PublishingHouseView>
        implements GeneratedModel<PublishingHouseView>,
        PublishingHouseViewModelBuilder {
    /**
     * Handed to each PatchProxy.proxy call along with a per-method number; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four listeners are optional: each is invoked only when non-null, and reset sets all of
     * them back to null.
     */
    private OnModelBoundListener<PublishingHouseViewModel, PublishingHouseView> onBoundListener;
    private OnModelUnboundListener<PublishingHouseViewModel, PublishingHouseView> onUnboundListener;
    private OnModelVisibilityStateChangedListener<PublishingHouseViewModel, PublishingHouseView> visibilityStateListener;
    private OnModelVisibilityChangedListener<PublishingHouseViewModel, PublishingHouseView> visibilityListener;
    /**
     * Bit 0 marks blockNum as set, bit 1 publishingHouse, bit 2 title and bit 3 blockOrder; only
     * bits 1 and 2 are ever checked, in addTo.
     */
    private final BitSet setFlags = new BitSet(4);
    /**
     * Both ints start at 0 and are bound even if their setters are never called, because their
     * bits are not required.
     */
    private int blockNum$number_Int = 0;
    /**
     * Null until its setter runs; publishingHouse and title reject null, so once addTo passes,
     * both fields hold non-null values.
     */
    private BookData publishingHouse$bookList_BookData;
    private String title$title_String;
    private int blockOrder$number_Int = 0;

    public PublishingHouseViewModel() {
    }

    /**
     * Registers the model with the controller and then enforces the required fields, so the
     * exception is thrown only after super.addTo has run.
     */
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4581).isSupported) {
            return;
        }
        super.addTo(controller);
        addWithDebugValidation(controller);
        // BookData is checked before title, so a model missing both reports the setPublishingHouse
        // message.
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for setPublishingHouse");
        } else if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    public void validateBind(EpoxyViewHolder holder, PublishingHouseView object, int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 4593).isSupported) {
            return;
        }
        // Epoxy compares the model's current hashCode with the one captured at add time, so
        // calling title("x") after addTo makes this throw with the message above.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bind(PublishingHouseView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4591).isSupported) {
            return;
        }
        super.bind(object);
        // Full bind pushes all four values every time, in this order: block order, BookData,
        // title, block number.
        object.setBlockOrder(blockOrder$number_Int);
        object.setPublishingHouse(this.publishingHouse$bookList_BookData);
        object.setTitle(this.title$title_String);
        object.setBlockNum(blockNum$number_Int);
    }

    /**
     * Rebind against the model previously bound to this view, calling a view setter only for
     * fields whose value changed.
     */
    public void bind(PublishingHouseView object, EpoxyModel<?> other) {
        if (PatchProxy.proxy(new Object[]{object, other}, this, changeQuickRedirect, false, 4601).isSupported) {
            return;
        }
        // A previous model of another type shares no comparable state, so everything is rebound.
        if (!(other instanceof PublishingHouseViewModel)) {
            this.bind(object);
            return;
        }

        PublishingHouseViewModel t = (PublishingHouseViewModel) other;
        // super.bind runs once on either path, before any field is compared.
        super.bind(object);
        if (this.blockOrder$number_Int != t.blockOrder$number_Int) {
            object.setBlockOrder(blockOrder$number_Int);
        }

        // Null-safe comparison: if the previous model had a BookData and this one has none, the
        // null is still pushed so the view is cleared; if both are null, nothing is called.
        if (this.publishingHouse$bookList_BookData == null) {
            if (t.publishingHouse$bookList_BookData != null) {
                object.setPublishingHouse(this.publishingHouse$bookList_BookData);
            }
        } else if (!this.publishingHouse$bookList_BookData.equals(t.publishingHouse$bookList_BookData)) {
            object.setPublishingHouse(this.publishingHouse$bookList_BookData);
        }

        // Example: previous title "A" and current "B" calls setTitle("B"), while "A" against "A"
        // calls nothing.
        if (this.title$title_String == null) {
            if (t.title$title_String != null) {
                object.setTitle(this.title$title_String);
            }
        } else if (!this.title$title_String.equals(t.title$title_String)) {
            object.setTitle(this.title$title_String);
        }

        // Ints are compared directly; for instance, block number 2 after 2 is skipped, and 3 after
        // 2 calls setBlockNum(3).
        if (this.blockNum$number_Int != t.blockNum$number_Int) {
            object.setBlockNum(blockNum$number_Int);
        }
    }

    /**
     * Not routed through PatchProxy itself; the only check happens inside validateBind.
     */
    public void handlePreBind(EpoxyViewHolder holder, PublishingHouseView view, int position) {
        this.validateBind(holder, view, position);
    }

    public void handlePostBind(PublishingHouseView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 4586).isSupported) {
            return;
        }
        // The bound listener runs before the validation, so a listener that mutates this model
        // triggers the "during the bind call" error.
        if (this.onBoundListener != null) {
            this.onBoundListener.onModelBound(this, object, position);
        }
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbind(PublishingHouseView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4583).isSupported) {
            return;
        }
        // super.unbind runs before the unbound listener is notified.
        super.unbind(object);
        if (this.onUnboundListener != null) {
            this.onUnboundListener.onModelUnbound(this, object);
        }
    }

    public void onVisibilityStateChanged(int visibilityState, PublishingHouseView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 4604).isSupported) {
            return;
        }
        // The listener is told first, then EpoxyModel's own handling runs.
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public PublishingHouseViewModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<PublishingHouseViewModel, PublishingHouseView> visibilityStateChangedListener) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{visibilityStateChangedListener}, this, changeQuickRedirect, false, 4605);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            // onMutation runs before the field changes, letting Epoxy reject edits to a model it
            // already holds; this setter does not touch setFlags.
            this.onMutation();
            this.visibilityStateListener = visibilityStateChangedListener;
            return this;
        }
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PublishingHouseView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 4576).isSupported) {
            return;
        }
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public PublishingHouseViewModel blockNum(int blockNum) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{blockNum}, this, changeQuickRedirect, false, 4584);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            // The flag is recorded before the value is stored; no range is enforced, so any int,
            // including negatives, is accepted.
            this.setFlags.set(0);
            this.onMutation();
            this.blockNum$number_Int = blockNum;
            return this;
        }
    }

    public PublishingHouseViewModel publishingHouse(BookData publishingHouse) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{publishingHouse}, this, changeQuickRedirect, false, 4592);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else if (publishingHouse == null) {
            throw new IllegalArgumentException("publishingHouse cannot be null");
        } else {
            this.setFlags.set(1);
            this.onMutation();
            this.publishingHouse$bookList_BookData = publishingHouse;
            return this;
        }
    }

    public PublishingHouseViewModel title(String title) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4579);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        } else {
            this.setFlags.set(2);
            this.onMutation();
            this.title$title_String = title;
            return this;
        }
    }

    public PublishingHouseViewModel blockOrder(int blockOrder) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{blockOrder}, this, changeQuickRedirect, false, 4594);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            this.setFlags.set(3);
            this.onMutation();
            this.blockOrder$number_Int = blockOrder;
            return this;
        }
    }

    /**
     * Every id overload delegates to the matching EpoxyModel.id and returns this for chaining;
     * none of them touches setFlags.
     */
    public PublishingHouseViewModel id(long id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4589);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(id);
            return this;
        }
    }

    public PublishingHouseViewModel id(Number... idNumbers) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{idNumbers}, this, changeQuickRedirect, false, 4590);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(idNumbers);
            return this;
        }
    }

    public PublishingHouseViewModel id(long id1, long id2) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{id1, id2}, this, changeQuickRedirect, false, 4575);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(id1, id2);
            return this;
        }
    }

    public PublishingHouseViewModel id(CharSequence key) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4598);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(key);
            return this;
        }
    }

    public PublishingHouseViewModel id(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 4597);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(key, otherKeys);
            return this;
        }
    }

    public PublishingHouseViewModel id(CharSequence key, long secondaryKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key, new Long(secondaryKey)}, this, changeQuickRedirect, false, 4585);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.id(key, secondaryKey);
            return this;
        }
    }

    public PublishingHouseViewModel layout(int layoutRes) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4578);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.layout(layoutRes);
            return this;
        }
    }

    public PublishingHouseViewModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 4587);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.spanSizeOverride(spanSizeCallback);
            return this;
        }
    }

    public PublishingHouseViewModel show() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4599);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.show();
            return this;
        }
    }

    public PublishingHouseViewModel show(boolean show) {
        // The boolean is boxed as a Byte with value 1 or 0 because proxy takes an Object array.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4580);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.show(show);
            return this;
        }
    }

    public PublishingHouseViewModel hide() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            super.hide();
            return this;
        }
    }

    /**
     * Returns the model to its freshly built state and leaves the id and layout handling to
     * EpoxyModel.reset, which runs last.
     */
    public PublishingHouseViewModel reset() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4595);
        if (patchResult.isSupported) {
            return (PublishingHouseViewModel) patchResult.result;
        } else {
            onBoundListener = null;
            onUnboundListener = null;
            visibilityStateListener = null;
            visibilityListener = null;
            // With the flags cleared, addTo fails again until publishingHouse and title are both
            // set once more.
            setFlags.clear();
            blockNum$number_Int = 0;
            publishingHouse$bookList_BookData = null;
            title$title_String = null;
            blockOrder$number_Int = 0;
            super.reset();
            return this;
        }
    }

    /**
     * Two models are equal when EpoxyModel's own state and all four data fields match; listeners
     * count only by whether they are present.
     */
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4588);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof PublishingHouseViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            PublishingHouseViewModel that = (PublishingHouseViewModel) o;
            // Presence test only: two models with different non-null onBoundListener instances
            // still compare equal here, but one with a listener and one without do not.
            if (this.onBoundListener == null ? that.onBoundListener != null : that.onBoundListener == null) {
                return false;
            } else if (this.onUnboundListener == null ? that.onUnboundListener != null : that.onUnboundListener == null) {
                return false;
            } else if (this.visibilityStateListener == null ? that.visibilityStateListener != null : that.visibilityStateListener == null) {
                return false;
            } else if (this.visibilityListener == null ? that.visibilityListener != null : that.visibilityListener == null) {
                return false;
            } else if (this.blockNum$number_Int != that.blockNum$number_Int) {
                return false;
            } else {
                // Null-safe field comparison: both null counts as a match, and otherwise
                // BookData.equals decides.
                if (this.publishingHouse$bookList_BookData == null ?
                        that.publishingHouse$bookList_BookData != null :
                        !this.publishingHouse$bookList_BookData.equals(that.publishingHouse$bookList_BookData)) {
                    return false;
                } else if (this.title$title_String == null ?
                        that.title$title_String != null :
                        !this.title$title_String.equals(that.title$title_String)) {
                    return false;
                } else {
                    return this.blockOrder$number_Int == that.blockOrder$number_Int;
                }
            }
        }
    }

    /**
     * Mirrors equals, so equal models share a hash: each listener adds 1 if present and 0 if
     * absent, and null fields add 0.
     */
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else {
            int result = super.hashCode();
            // Example: starting from a super hash h, a present onBoundListener gives 31*h + 1, and
            // an absent one gives 31*h.
            result = 31 * result + (this.onBoundListener != null ? 1 : 0);
            result = 31 * result + (this.onUnboundListener != null ? 1 : 0);
            result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
            result = 31 * result + (this.visibilityListener != null ? 1 : 0);
            result = 31 * result + this.blockNum$number_Int;
            result = 31 * result + (this.publishingHouse$bookList_BookData != null ?
                    this.publishingHouse$bookList_BookData.hashCode() : 0);
            result = 31 * result + (this.title$title_String != null ?
                    this.title$title_String.hashCode() : 0);
            result = 31 * result + this.blockOrder$number_Int;
            return result;
        }

    }

    /**
     * Prints the four data fields and then appends EpoxyModel's own toString; listeners are left
     * out.
     */
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4602);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            return "PublishingHouseViewModel_{"
                    + "blockNum_Int=" + this.blockNum$number_Int + ", "
                    + "publishingHouse_BookData=" + this.publishingHouse$bookList_BookData + ", "
                    + "title_String=" + this.title$title_String + ", "
                    + "blockOrder_Int=" + this.blockOrder$number_Int + "}"
                    + super.toString();
        }
    }

    @Override
    public int getDefaultLayout() {
        // The layout Epoxy inflates when no other layout has been set through layout().
        return R.layout.dq;
    }

    /**
     * Returning the full span count makes the row take a whole grid line; with 3 spans it returns
     * 3.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
