/*
 * Builds one Epoxy list row that shows an empty state on an EmptyView. Setters store an optional
 * image, text and button resources and a click listener, and bind pushes them onto the view. Each
 * setter calls onMutation and marks a bit in a shared BitSet. addTo registers the model with a
 * controller, and the pre- and post-bind hooks check that the model did not change after that. The
 * two-argument bind updates only the attributes that differ from the previously bound model, using
 * the same comparisons as equals and hashCode, which treat listeners by presence only.
 */
package com.selrirex.android.common.ui.modelview;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.dallaren.android.eb.R;

import java.util.BitSet;

/**
 * 空视图
 */
public final class EmptyViewModel extends EpoxyModel<EmptyView> implements GeneratedModel<EmptyView>, EmptyViewModelBuilder {
    /**
     * Bits record which setters ran: 0 is the image, 2 the text resource, 4 the button resource
     * and 5 the click listener. reset clears every bit.
     */
    private final BitSet setAttributeBits = new BitSet(6);
    private OnModelBoundListener<EmptyViewModel, EmptyView> boundListener;
    private OnModelUnboundListener<EmptyViewModel, EmptyView> unboundListener;
    private OnModelVisibilityStateChangedListener<EmptyViewModel, EmptyView> visibilityStateListener;
    private OnModelVisibilityChangedListener<EmptyViewModel, EmptyView> visibilityListener;
    private Integer emptyImage;
    private StringAttributeData emptyText;
    private StringAttributeData subEmptyText;
    private StringAttributeData emptyButton;
    private View.OnClickListener emptyClick;
    /**
     * Starts null, and reset sets it back to null; bind passes it to the view as is, null
     * included.
     */
    private Integer emptyBackgroundColor = null;

    /**
     * Each text attribute gets its own StringAttributeData with a null default, so the text fields
     * are non-null objects even before any value is set.
     */
    public EmptyViewModel() {
        this.emptyImage = null;
        this.emptyText = new StringAttributeData(null);
        this.subEmptyText = new StringAttributeData(null);
        this.emptyButton = new StringAttributeData(null);
        this.emptyClick = null;
    }

    /**
     * onMutation runs before the field changes, so Epoxy can reject a change made after the model
     * was added to a controller before the new value is stored.
     */
    public EmptyViewModel emptyImage(Integer emptyImage) {
        this.setAttributeBits.set(0);
        this.onMutation();
        this.emptyImage = emptyImage;
        return this;
    }

    /**
     * Only the resource id is stored here; it becomes a string in bind, through toString with the
     * view's Context.
     */
    public EmptyViewModel emptyTextRes(int emptyTextRes) {
        this.onMutation();
        this.setAttributeBits.set(2);
        this.emptyText.setValue(emptyTextRes);
        return this;
    }

    public EmptyViewModel emptyButtonRes(int emptyButtonRes) {
        this.onMutation();
        this.setAttributeBits.set(4);
        this.emptyButton.setValue(emptyButtonRes);
        return this;
    }

    public EmptyViewModel emptyClick(View.OnClickListener emptyClick) {
        this.setAttributeBits.set(5);
        this.onMutation();
        this.emptyClick = emptyClick;
        return this;
    }

    /**
     * Each id overload delegates to EpoxyModel and returns this typed as EmptyViewModel, so
     * chained calls keep the concrete type.
     */
    public EmptyViewModel id(long id) {
        super.id(id);
        return this;
    }

    public EmptyViewModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * Adapts the builder interface's name to the varargs id overload; both results are the same
     * object.
     */
    @Override
    public EmptyViewModelBuilder numberIds(Number... ids) {
        return id(ids);
    }

    public EmptyViewModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public EmptyViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EmptyViewModelBuilder idCharSequence(CharSequence key) {
        return id(key);
    }

    public EmptyViewModel id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    public EmptyViewModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public EmptyViewModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public EmptyViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * After normal registration, addWithDebugValidation records the model's state so that
     * validateStateHasNotChangedSinceAdded can detect later mutation.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public void handlePreBind(EpoxyViewHolder holder, EmptyView object, int position) {
        this.validatePreBind(holder, object, position);
    }

    /**
     * Compares the current state with the state recorded at addTo; the position is passed for the
     * error message.
     */
    public void validatePreBind(EpoxyViewHolder holder, EmptyView object, int position) {
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind pushes every attribute, nulls included, so a recycled view cannot keep values from
     * an earlier model.
     */
    @Override
    public void bind(EmptyView view) {
        super.bind(view);
        view.setEmptyButton(this.emptyButton.toString(view.getContext()));
        view.setEmptyBackgroundColor(this.emptyBackgroundColor);
        view.setEmptyText(this.emptyText.toString(view.getContext()));
        view.setSubEmptyText(this.subEmptyText.toString(view.getContext()));
        view.setEmptyClick(this.emptyClick);
        view.setEmptyImage(this.emptyImage);
    }

    // Only pushes the attributes that differ from the previously bound model.
    @Override
    public void bind(EmptyView view, EpoxyModel<?> previousModel) {
        // When the previous model is of another type there is nothing to diff against, so every
        // attribute is pushed.
        if (!(previousModel instanceof EmptyViewModel)) {
            bind(view);
            return;
        }
        EmptyViewModel that = (EmptyViewModel) previousModel;
        super.bind(view);
        // Example: previous button resource A and this one B makes the button text update, while
        // equal text, subtitle, image and color attributes are skipped.
        if (this.emptyButton != null ? !this.emptyButton.equals(that.emptyButton) : that.emptyButton != null) {
            view.setEmptyButton(this.emptyButton.toString(view.getContext()));
        }
        if (this.emptyBackgroundColor != null ? !this.emptyBackgroundColor.equals(that.emptyBackgroundColor) : that.emptyBackgroundColor != null) {
            view.setEmptyBackgroundColor(this.emptyBackgroundColor);
        }
        if (this.emptyText != null ? !this.emptyText.equals(that.emptyText) : that.emptyText != null) {
            view.setEmptyText(this.emptyText.toString(view.getContext()));
        }
        if (this.subEmptyText != null ? !this.subEmptyText.equals(that.subEmptyText) : that.subEmptyText != null) {
            view.setSubEmptyText(this.subEmptyText.toString(view.getContext()));
        }
        // Listeners are compared by presence only, so replacing one non-null listener with another
        // non-null listener does not call setEmptyClick here.
        if ((this.emptyClick == null) != (that.emptyClick == null)) {
            view.setEmptyClick(this.emptyClick);
        }
        if (this.emptyImage != null ? !this.emptyImage.equals(that.emptyImage) : that.emptyImage != null) {
            view.setEmptyImage(this.emptyImage);
        }
    }

    public void handlePostBind(EmptyView view, int position) {
        this.notifyBound(view, position);
    }

    /**
     * The bound listener runs before the check, so any change it makes to the model is reported as
     * changed during the bind call.
     */
    public void notifyBound(EmptyView view, int position) {
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, view, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Clearing the click listener keeps a recycled view from holding onto this model's listener.
     */
    @Override
    public void unbind(EmptyView view) {
        super.unbind(view);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, view);
        }
        view.setEmptyClick(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EmptyView view) {
        this.notifyVisibilityStateChanged(visibilityState, view);
    }

    /**
     * The user listener is notified before the EpoxyModel default handling.
     */
    public void notifyVisibilityStateChanged(int visibilityState, EmptyView view) {
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EmptyView view) {
        this.notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EmptyView view) {
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public EmptyViewModel show() {
        super.show();
        return this;
    }

    public EmptyViewModel show(boolean show) {
        super.show(show);
        return this;
    }

    public EmptyViewModel hide() {
        super.hide();
        return this;
    }

    /**
     * All listeners, bits and attributes return to their constructor values. The text fields get
     * fresh StringAttributeData objects instead of having the old ones cleared.
     */
    public EmptyViewModel reset() {
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.setAttributeBits.clear();
        this.emptyImage = null;
        this.emptyBackgroundColor = null;
        this.emptyText = new StringAttributeData(null);
        this.subEmptyText = new StringAttributeData(null);
        this.emptyButton = new StringAttributeData(null);
        this.emptyClick = null;
        super.reset();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.g4;
    }

    /**
     * Always spans the whole row. Example: with totalSpanCount 3 it returns 3, whatever the
     * position or itemCount.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Listeners count only by being null or not. Two models with different non-null click
     * listeners therefore compare equal, matching the presence-only check in the diffing bind.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EmptyViewModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            EmptyViewModel that = (EmptyViewModel) o;
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                // A break from this block means the images match: both null, or equal values.
                // Falling through reaches return false.
                label169:
                {
                    if (this.emptyImage != null) {
                        if (this.emptyImage.equals(that.emptyImage)) {
                            break label169;
                        }
                    } else if (that.emptyImage == null) {
                        break label169;
                    }

                    return false;
                }

                if (this.emptyBackgroundColor != null) {
                    if (!this.emptyBackgroundColor.equals(that.emptyBackgroundColor)) {
                        return false;
                    }
                } else if (that.emptyBackgroundColor != null) {
                    return false;
                }

                if (this.emptyText != null) {
                    if (!this.emptyText.equals(that.emptyText)) {
                        return false;
                    }
                } else if (that.emptyText != null) {
                    return false;
                }

                if (this.subEmptyText != null) {
                    if (!this.subEmptyText.equals(that.subEmptyText)) {
                        return false;
                    }
                } else if (that.subEmptyText != null) {
                    return false;
                }

                if (this.emptyButton != null) {
                    if (!this.emptyButton.equals(that.emptyButton)) {
                        return false;
                    }
                } else if (that.emptyButton != null) {
                    return false;
                }

                return (this.emptyClick == null) == (that.emptyClick == null);
            }
        }
    }

    /**
     * Each field folds in with the usual 31 multiplier, and listeners add 1 or 0, so models that
     * are equal under equals get equal hashes.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.emptyImage != null ? this.emptyImage.hashCode() : 0);
        result = 31 * result + (this.emptyBackgroundColor != null ? this.emptyBackgroundColor.hashCode() : 0);
        result = 31 * result + (this.emptyText != null ? this.emptyText.hashCode() : 0);
        result = 31 * result + (this.subEmptyText != null ? this.subEmptyText.hashCode() : 0);
        result = 31 * result + (this.emptyButton != null ? this.emptyButton.hashCode() : 0);
        result = 31 * result + (this.emptyClick != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the view attributes and appends EpoxyModel's own description; listeners other than the
     * click listener are left out.
     */
    public String toString() {
        return "EmptyViewModel_{emptyImage_Integer=" + this.emptyImage + ", emptyBackgroundColor_Integer=" + this.emptyBackgroundColor + ", emptyText_StringAttributeData=" + this.emptyText + ", subEmptyText_StringAttributeData=" + this.subEmptyText + ", emptyButton_StringAttributeData=" + this.emptyButton + ", emptyClick_OnClickListener=" + this.emptyClick + "}" + super.toString();
    }
}
