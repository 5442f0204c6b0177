/*
 * Describes one ErrorView row for an Epoxy list. Callers set an image, two texts and two click
 * listeners through chained setters. The controller then adds the model, and Epoxy later binds it
 * to a recycled ErrorView. Each setter passes through onMutation and marks a bit in assignedFlags
 * before its value is stored. bindView pushes every value to the view, while bindDiff pushes only
 * the values that differ from the previously bound model, using the same tests as equals. hashCode
 * feeds the debug checks that throw if the model changes after being added or during binding, and
 * listeners count there only by whether they are set.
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
 * Implements ErrorViewBuilder so callers can chain setters, and routes each EpoxyModel and
 * GeneratedModel hook to a named method further down.
 */
public final class ErrorViewModel extends EpoxyModel<ErrorView>
        implements GeneratedModel<ErrorView>, ErrorViewBuilder {
    /**
     * Holds one bit per attribute, set by that attribute's setter: 0 errorImage, 1 tvNetError, 2
     * tvSubNetError, 4 callBack and 5 btnClick. resetModel clears every bit.
     */
    private final BitSet assignedFlags = new BitSet(6);
    /**
     * The four model listeners enter equals and hashCode only by whether they are null, so
     * swapping one non-null listener for another does not count as a change.
     */
    private OnModelBoundListener<ErrorViewModel, ErrorView> boundListener;
    private OnModelUnboundListener<ErrorViewModel, ErrorView> unboundListener;
    private OnModelVisibilityStateChangedListener<ErrorViewModel, ErrorView> visibilityStateListener;
    private OnModelVisibilityChangedListener<ErrorViewModel, ErrorView> visibilityListener;
    /**
     * Stays null until setErrorImage is called, and is handed to the view as is, null included.
     */
    private Integer errorImage_Integer = null;
    /**
     * Each holder keeps either a CharSequence or a string resource and is resolved against the
     * view's Context at bind time. Every model instance starts with its own holders, and
     * resetModel replaces them again.
     */
    private StringAttributeData tvNetError_StringAttributeData = new StringAttributeData(null);
    private StringAttributeData tvSubNetError_StringAttributeData = new StringAttributeData(null);
    private StringAttributeData btnText_StringAttributeData = new StringAttributeData(null);
    /**
     * Both click listeners are compared by presence only, in equals, hashCode and bindDiff alike.
     */
    private View.OnClickListener callBack_OnClickListener = null;
    private View.OnClickListener btnClick_OnClickListener = null;

    @Override
    public void bind(ErrorView view) {
        bindView(view);
    }

    @Override
    public void bind(ErrorView view, EpoxyModel<?> previouslyBoundModel) {
        bindDiff(view, previouslyBoundModel);
    }

    @Override
    public ErrorViewBuilder setCallBack(View.OnClickListener listener) {
        return setCallBackValue(listener);
    }

    /**
     * Stores a string resource in the same holder and flag bit as setTvNetError, so whichever of
     * the two runs last decides the text.
     */
    @Override
    public ErrorViewBuilder setTvNetErrorRes(int textRes) {
        return setTvNetErrorResValue(textRes);
    }

    @Override
    public ErrorViewBuilder setBtnClick(View.OnClickListener listener) {
        return setBtnClickValue(listener);
    }

    /**
     * Runs after Epoxy has bound the view at this adapter position.
     */
    @Override
    public void handlePostBind(ErrorView view, int position) {
        notifyBound(view, position);
    }

    /**
     * Runs before binding. Only the position is used, and only for the validation message.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ErrorView view, int position) {
        checkBoundState(holder, view, position);
    }

    @Override
    public EpoxyModel<ErrorView> hide() {
        return hideModel();
    }

    @Override
    public ErrorViewBuilder setErrorImage(Integer errorImage) {
        return setErrorImageValue(errorImage);
    }

    @Override
    public EpoxyModel<ErrorView> id(long id) {
        return withId(id);
    }

    @Override
    public EpoxyModel<ErrorView> id(long id1, long id2) {
        return withIdPair(id1, id2);
    }

    @Override
    public EpoxyModel<ErrorView> id(CharSequence id) {
        return withTextIdValue(id);
    }

    @Override
    public EpoxyModel<ErrorView> id(CharSequence id1, long id2) {
        return withCharSequenceLongId(id1, id2);
    }

    @Override
    public EpoxyModel<ErrorView> id(CharSequence key, CharSequence... otherKeys) {
        return withCharSequenceIds(key, otherKeys);
    }

    @Override
    public EpoxyModel<ErrorView> id(Number... ids) {
        return withNumberIds(ids);
    }

    @Override
    public EpoxyModel<ErrorView> layout(int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public ErrorViewBuilder setTvNetError(CharSequence text) {
        return setTvNetErrorValue(text);
    }

    @Override
    public ErrorViewBuilder setTvSubNetError(CharSequence text) {
        return setTvSubNetErrorValue(text);
    }

    @Override
    public ErrorViewBuilder withTextId(CharSequence id) {
        return withTextIdValue(id);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, ErrorView view) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ErrorView view) {
        notifyVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel<ErrorView> reset() {
        return resetModel();
    }

    @Override
    public EpoxyModel<ErrorView> show() {
        return showModel();
    }

    @Override
    public EpoxyModel<ErrorView> show(boolean show) {
        return showModelIf(show);
    }

    @Override
    public EpoxyModel<ErrorView> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        return withSpanSizeOverride(spanSizeCallback);
    }

    @Override
    public void unbind(ErrorView view) {
        unbindView(view);
    }

    /**
     * Adds the model to the controller first, then lets the base class record the model's state so
     * that checkBoundState and notifyBound can detect later changes.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * When debug validation is on, the base class throws if hashCode no longer matches the value
     * recorded in addTo. This catches setter calls made after the model was added.
     */
    public void checkBoundState(EpoxyViewHolder holder, ErrorView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Performs a full bind, used for a fresh view or when the previous model was of another class.
     * super.bind runs first, then all six values are pushed, with texts resolved against the
     * view's Context.
     */
    public void bindView(ErrorView view) {
        super.bind(view);
        view.setTvSubNetError(tvSubNetError_StringAttributeData.toString(view.getContext()));
        view.setTvNetError(tvNetError_StringAttributeData.toString(view.getContext()));
        view.setErrorImage(errorImage_Integer);
        view.setCallBack(callBack_OnClickListener);
        view.setBtnText(btnText_StringAttributeData.toString(view.getContext()));
        view.setBtnClick(btnClick_OnClickListener);
    }

    /**
     * Performs a partial rebind: for each field that differs from the previous model under the
     * same tests equals uses, the matching view setter runs, and unchanged fields are left on the
     * view. Example: if only tvSubNetError went from "A" to "B", only setTvSubNetError is called.
     */
    public void bindDiff(ErrorView view, EpoxyModel previousModel) {
        // A null previous model, or one of another class, cannot be compared field by field, so
        // everything is bound.
        if (!(previousModel instanceof ErrorViewModel)) {
            bindView(view);
            return;
        }
        ErrorViewModel that = (ErrorViewModel) previousModel;
        super.bind(view);
        // A field counts as changed when exactly one side is null or when equals returns false.
        if (tvSubNetError_StringAttributeData != null ? !tvSubNetError_StringAttributeData.equals(that.tvSubNetError_StringAttributeData) : that.tvSubNetError_StringAttributeData != null) {
            view.setTvSubNetError(tvSubNetError_StringAttributeData.toString(view.getContext()));
        }
        if (tvNetError_StringAttributeData != null ? !tvNetError_StringAttributeData.equals(that.tvNetError_StringAttributeData) : that.tvNetError_StringAttributeData != null) {
            view.setTvNetError(tvNetError_StringAttributeData.toString(view.getContext()));
        }
        if (errorImage_Integer != null ? !errorImage_Integer.equals(that.errorImage_Integer) : that.errorImage_Integer != null) {
            view.setErrorImage(errorImage_Integer);
        }
        // Listeners are pushed only when one side is null and the other is not, matching how
        // equals compares them.
        if ((callBack_OnClickListener == null) != (that.callBack_OnClickListener == null)) {
            view.setCallBack(callBack_OnClickListener);
        }
        if (btnText_StringAttributeData != null ? !btnText_StringAttributeData.equals(that.btnText_StringAttributeData) : that.btnText_StringAttributeData != null) {
            view.setBtnText(btnText_StringAttributeData.toString(view.getContext()));
        }
        if ((btnClick_OnClickListener == null) != (that.btnClick_OnClickListener == null)) {
            view.setBtnClick(btnClick_OnClickListener);
        }
    }

    /**
     * Calls the bound listener, then re-runs the hashCode check. A listener or bind step that
     * changed the model is then reported with this position.
     */
    public void notifyBound(ErrorView view, int position) {
        OnModelBoundListener<ErrorViewModel, ErrorView> l = boundListener;
        if (l != null) {
            l.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * After the base unbind and the unbound listener run, both click listeners are cleared so the
     * recycled view keeps none from this model. The texts and the image stay until the next bind
     * overwrites them.
     */
    public void unbindView(ErrorView view) {
        super.unbind(view);
        OnModelUnboundListener<ErrorViewModel, ErrorView> l = unboundListener;
        if (l != null) {
            l.onModelUnbound(this, view);
        }
        view.setCallBack(null);
        view.setBtnClick(null);
    }

    /**
     * For each visibility state event, the model's own listener runs before the base class
     * handling.
     */
    public void notifyVisibilityStateChanged(
            int visibilityState,
            ErrorView view) {
        OnModelVisibilityStateChangedListener<ErrorViewModel, ErrorView> l = visibilityStateListener;
        if (l != null) {
            l.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * The same order applies to visibility percentage events: the listener runs first, then the
     * base class.
     */
    public void notifyVisibilityChanged(
            float percentVisibleHeight,
            float percentVisibleWidth,
            int visibleHeight,
            int visibleWidth,
            ErrorView view) {
        OnModelVisibilityChangedListener<ErrorViewModel, ErrorView> l = visibilityListener;
        if (l != null) {
            l.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Makes the row span the full width: with a grid of 3 spans this returns 3, whatever the
     * position or item count.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * The flag is set before onMutation, so if onMutation throws, bit 0 stays set while the old
     * image is kept.
     */
    public ErrorViewModel setErrorImageValue(Integer errorImage_Integer) {
        assignedFlags.set(0);
        this.onMutation();
        this.errorImage_Integer = errorImage_Integer;
        return this;
    }

    /**
     * onMutation runs before the flag and the value change, so a rejected call leaves this model
     * untouched.
     */
    public ErrorViewModel setTvNetErrorValue(CharSequence text) {
        this.onMutation();
        assignedFlags.set(1);
        this.tvNetError_StringAttributeData.setValue(text);
        return this;
    }

    public ErrorViewModel setTvNetErrorResValue(int textRes) {
        this.onMutation();
        assignedFlags.set(1);
        this.tvNetError_StringAttributeData.setValue(textRes);
        return this;
    }

    public ErrorViewModel setTvSubNetErrorValue(CharSequence text) {
        this.onMutation();
        assignedFlags.set(2);
        this.tvSubNetError_StringAttributeData.setValue(text);
        return this;
    }

    /**
     * As with the image setter, the flag bit is set before onMutation runs.
     */
    public ErrorViewModel setCallBackValue(View.OnClickListener callBack_OnClickListener) {
        assignedFlags.set(4);
        this.onMutation();
        this.callBack_OnClickListener = callBack_OnClickListener;
        return this;
    }

    public ErrorViewModel setBtnClickValue(View.OnClickListener btnClick_OnClickListener) {
        assignedFlags.set(5);
        this.onMutation();
        this.btnClick_OnClickListener = btnClick_OnClickListener;
        return this;
    }

    /**
     * Supplies the layout inflated for this model unless layout() has set another one.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.g6;
    }

    /**
     * The id overloads pass straight to EpoxyModel and return this typed model so calls can keep
     * chaining.
     */
    public ErrorViewModel withId(long id) {
        super.id(id);
        return this;
    }

    public ErrorViewModel withNumberIds(Number... ids) {
        super.id(ids);
        return this;
    }

    public ErrorViewModel withIdPair(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ErrorViewModel withTextIdValue(CharSequence id) {
        super.id(id);
        return this;
    }

    public ErrorViewModel withCharSequenceIds(CharSequence key, CharSequence... ids) {
        super.id(key, ids);
        return this;
    }

    public ErrorViewModel withCharSequenceLongId(CharSequence id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ErrorViewModel withLayout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public ErrorViewModel withSpanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * show, show(boolean) and hide change only the base class's visibility state.
     */
    public ErrorViewModel showModel() {
        super.show();
        return this;
    }

    public ErrorViewModel showModelIf(boolean show) {
        super.show(show);
        return this;
    }

    public ErrorViewModel hideModel() {
        super.hide();
        return this;
    }

    /**
     * Returns the model to its start state: listeners, flags and values are cleared and the text
     * holders are replaced by fresh empty ones. super.reset then handles the base class's own
     * fields.
     */
    public ErrorViewModel resetModel() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        assignedFlags.clear();
        errorImage_Integer = null;
        tvNetError_StringAttributeData = new StringAttributeData(null);
        tvSubNetError_StringAttributeData = new StringAttributeData(null);
        btnText_StringAttributeData = new StringAttributeData(null);
        callBack_OnClickListener = null;
        btnClick_OnClickListener = null;
        super.reset();
        return this;
    }

    /**
     * Epoxy diffing uses this to decide whether a rebind is needed. The checks run in order:
     * identity, class, base fields, listeners by presence, then values by null-safe equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ErrorViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ErrorViewModel that = (ErrorViewModel) o;
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if (errorImage_Integer != null ? !errorImage_Integer.equals(that.errorImage_Integer) : that.errorImage_Integer != null) {
            return false;
        }
        if (tvNetError_StringAttributeData != null ? !tvNetError_StringAttributeData.equals(that.tvNetError_StringAttributeData) : that.tvNetError_StringAttributeData != null) {
            return false;
        }
        if (tvSubNetError_StringAttributeData != null ? !tvSubNetError_StringAttributeData.equals(that.tvSubNetError_StringAttributeData) : that.tvSubNetError_StringAttributeData != null) {
            return false;
        }
        if (btnText_StringAttributeData != null ? !btnText_StringAttributeData.equals(that.btnText_StringAttributeData) : that.btnText_StringAttributeData != null) {
            return false;
        }
        if ((callBack_OnClickListener == null) != (that.callBack_OnClickListener == null)) {
            return false;
        }
        if ((btnClick_OnClickListener == null) != (that.btnClick_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from the base hash and, for each field in a fixed order, multiplies by 31 and adds
     * that field's term; a listener adds 1 when set and 0 when not. Example: two models equal
     * except that only one has btnClick set differ by exactly 1, because that term comes last.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (errorImage_Integer != null ? errorImage_Integer.hashCode() : 0);
        result = 31 * result + (tvNetError_StringAttributeData != null ? tvNetError_StringAttributeData.hashCode() : 0);
        result = 31 * result + (tvSubNetError_StringAttributeData != null ? tvSubNetError_StringAttributeData.hashCode() : 0);
        result = 31 * result + (btnText_StringAttributeData != null ? btnText_StringAttributeData.hashCode() : 0);
        result = 31 * result + (callBack_OnClickListener != null ? 1 : 0);
        result = 31 * result + (btnClick_OnClickListener != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the six values, followed by the base class's string.
     */
    @Override
    public String toString() {
        return "ErrorViewModel_{" +
            "errorImage_Integer=" + errorImage_Integer +
            ", tvNetError_StringAttributeData=" + tvNetError_StringAttributeData +
            ", tvSubNetError_StringAttributeData=" + tvSubNetError_StringAttributeData +
            ", btnText_StringAttributeData=" + btnText_StringAttributeData +
            ", callBack_OnClickListener=" + callBack_OnClickListener +
            ", btnClick_OnClickListener=" + btnClick_OnClickListener +
            "}" + super.toString();
    }
}
