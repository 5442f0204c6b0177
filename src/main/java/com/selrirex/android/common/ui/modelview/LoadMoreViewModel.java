/*
 * Describes one LoadMoreView row for an Epoxy list, built in code rather than inflated from a
 * layout: buildView creates the view, while getDefaultLayout and withLayout throw. Callers set the
 * load state, an array of hint resources, a background color and a click callback through chained
 * setters. Each setter marks a bit in assignedFlags and passes through onMutation. bindView pushes
 * all four values to the view, and bindDiff pushes only those that differ from the previously
 * bound model, using the same tests as equals. The hint array is compared and hashed by contents,
 * and the click callback only by whether it is set.
 */
package com.selrirex.android.common.ui.modelview;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Implements LoadMoreViewBuilder for chaining and routes each EpoxyModel hook to a named method
 * below.
 */
public final class LoadMoreViewModel extends EpoxyModel<LoadMoreView> implements GeneratedModel<LoadMoreView>, LoadMoreViewBuilder {
    /**
     * Holds one bit per attribute: 0 hint resources, 1 state, 2 background color and 3 click
     * callback. resetModel clears every bit.
     */
    private final BitSet assignedFlags = new BitSet(4);
    private OnModelBoundListener<LoadMoreViewModel, LoadMoreView> boundListener;
    private OnModelUnboundListener<LoadMoreViewModel, LoadMoreView> unboundListener;
    private OnModelVisibilityStateChangedListener<LoadMoreViewModel, LoadMoreView> visibilityStateListener;
    private OnModelVisibilityChangedListener<LoadMoreViewModel, LoadMoreView> visibilityListener;
    /**
     * Compared and hashed with Arrays.equals and Arrays.hashCode, so two distinct arrays holding
     * the same values count as equal and trigger no rebind.
     */
    private Integer[] loadMoreHintRes_IntegerArray = null;
    private LoadMoreView.LoadMoreState state_LoadMoreState = null;
    /**
     * Starts at 0. As a plain int, equals compares it directly and hashCode adds it as is.
     */
    private int loadMoreBgkColor_Int = 0;
    /**
     * Compared by presence only, in equals, hashCode and bindDiff alike.
     */
    private View.OnClickListener clickCallback_OnClickListener = null;

    @Override
    public LoadMoreViewBuilder setState(LoadMoreView.LoadMoreState state) {
        return setStateValue(state);
    }

    @Override
    public LoadMoreViewBuilder setLoadMoreHintRes(Integer[] loadMoreHintRes) {
        return setLoadMoreHintResValue(loadMoreHintRes);
    }

    @Override
    public void bind(LoadMoreView view) {
        bindView(view);
    }

    @Override
    public void bind(LoadMoreView view, EpoxyModel<?> previouslyBoundModel) {
        bindDiff(view, previouslyBoundModel);
    }

    /**
     * Epoxy calls this to create the view, because this model has no layout resource.
     */
    @Override
    public View buildView(ViewGroup parent) {
        return createView(parent);
    }

    @Override
    public LoadMoreViewBuilder setLoadMoreBgkColor(int loadMoreBgkColor) {
        return setLoadMoreBgkColorValue(loadMoreBgkColor);
    }

    @Override
    public LoadMoreViewBuilder setClickCallback(View.OnClickListener listener) {
        return setClickCallbackValue(listener);
    }

    @Override
    public void handlePostBind(LoadMoreView view, int position) {
        notifyBound(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, LoadMoreView view, int position) {
        checkBoundState(holder, view, position);
    }

    @Override
    public EpoxyModel<LoadMoreView> hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel<LoadMoreView> id(long id) {
        return withId(id);
    }

    @Override
    public EpoxyModel<LoadMoreView> id(long id1, long id2) {
        return withIdPair(id1, id2);
    }

    @Override
    public EpoxyModel<LoadMoreView> id(CharSequence id) {
        return withTextIdValue(id);
    }

    @Override
    public EpoxyModel<LoadMoreView> id(CharSequence id1, long id2) {
        return withCharSequenceLongId(id1, id2);
    }

    @Override
    public EpoxyModel<LoadMoreView> id(CharSequence key, CharSequence... otherKeys) {
        return withCharSequenceIds(key, otherKeys);
    }

    @Override
    public EpoxyModel<LoadMoreView> id(Number... ids) {
        return withNumberIds(ids);
    }

    @Override
    public EpoxyModel<LoadMoreView> layout(int layoutRes) {
        return withLayout(layoutRes);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, LoadMoreView view) {
        notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LoadMoreView view) {
        notifyVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel<LoadMoreView> reset() {
        return resetModel();
    }

    @Override
    public LoadMoreViewBuilder withTextId(CharSequence text) {
        return withTextIdValue(text);
    }

    @Override
    public EpoxyModel<LoadMoreView> show() {
        return showModel();
    }

    @Override
    public EpoxyModel<LoadMoreView> show(boolean show) {
        return showModelIf(show);
    }

    @Override
    public EpoxyModel<LoadMoreView> spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        return withSpanSizeOverride(spanSizeCallback);
    }

    @Override
    public void unbind(LoadMoreView view) {
        unbindView(view);
    }

    /**
     * The flag is set before onMutation, so if onMutation throws, bit 1 stays set while the old
     * state is kept.
     */
    public LoadMoreViewModel setStateValue(LoadMoreView.LoadMoreState state) {
        assignedFlags.set(1);
        onMutation();
        this.state_LoadMoreState = state;
        return this;
    }

    public LoadMoreViewModel setLoadMoreHintResValue(Integer[] loadMoreHintRes) {
        assignedFlags.set(0);
        onMutation();
        this.loadMoreHintRes_IntegerArray = loadMoreHintRes;
        return this;
    }

    /**
     * Adds the model first, then lets the base class record its state for the later validation
     * checks.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Builds the view with the parent's Context and margin layout params of full width and content
     * height, so the row fills the parent's width.
     */
    protected LoadMoreView createView(ViewGroup parent) {
        LoadMoreView view = new LoadMoreView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * When debug validation is on, this throws if hashCode differs from the value recorded in
     * addTo.
     */
    public void checkBoundState(EpoxyViewHolder holder, LoadMoreView view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Pushes all four values, nulls included, so nothing bound by an earlier model stays on the
     * view.
     */
    public void bindView(LoadMoreView view) {
        super.bind(view);
        view.setClickCallback(clickCallback_OnClickListener);
        view.setLoadMoreBgkColor(loadMoreBgkColor_Int);
        view.state(state_LoadMoreState);
        view.setLoadMoreHintRes(loadMoreHintRes_IntegerArray);
    }

    /**
     * Rebinds only the fields that changed. Example: a previous color of 0 and a current color of
     * 5 differ, so setLoadMoreBgkColor(5) runs, while equal colors skip the call.
     */
    public void bindDiff(LoadMoreView view, EpoxyModel previousModel) {
        // A null previous model, or one of another class, gets a full bind.
        if (!(previousModel instanceof LoadMoreViewModel)) {
            bindView(view);
            return;
        }
        LoadMoreViewModel that = (LoadMoreViewModel) previousModel;
        super.bind(view);
        if ((clickCallback_OnClickListener == null) != (that.clickCallback_OnClickListener == null)) {
            view.setClickCallback(clickCallback_OnClickListener);
        }
        if (loadMoreBgkColor_Int != that.loadMoreBgkColor_Int) {
            view.setLoadMoreBgkColor(loadMoreBgkColor_Int);
        }
        if (state_LoadMoreState != null ? !state_LoadMoreState.equals(that.state_LoadMoreState) : that.state_LoadMoreState != null) {
            view.state(state_LoadMoreState);
        }
        // Compares contents: two null arrays are equal, while a null array against a non-null one
        // is not.
        if (!java.util.Arrays.equals(loadMoreHintRes_IntegerArray, that.loadMoreHintRes_IntegerArray)) {
            view.setLoadMoreHintRes(loadMoreHintRes_IntegerArray);
        }
    }

    /**
     * Runs the bound listener, then re-checks the hash so that a change made during binding is
     * reported with this position.
     */
    public void notifyBound(LoadMoreView view, int position) {
        OnModelBoundListener<LoadMoreViewModel, LoadMoreView> l = boundListener;
        if (l != null) {
            l.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Only the click callback is cleared. State, color and hints stay on the view until the next
     * bind.
     */
    public void unbindView(LoadMoreView view) {
        super.unbind(view);
        OnModelUnboundListener<LoadMoreViewModel, LoadMoreView> l = unboundListener;
        if (l != null) {
            l.onModelUnbound(this, view);
        }
        view.setClickCallback(null);
    }

    /**
     * The listener runs first, then the base class handles the visibility state.
     */
    public void notifyVisibilityStateChanged(
            int visibilityState,
            LoadMoreView view) {
        OnModelVisibilityStateChangedListener<LoadMoreViewModel, LoadMoreView> l = visibilityStateListener;
        if (l != null) {
            l.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    public void notifyVisibilityChanged(
            float percentVisibleHeight,
            float percentVisibleWidth,
            int visibleHeight,
            int visibleWidth,
            LoadMoreView view) {
        OnModelVisibilityChangedListener<LoadMoreViewModel, LoadMoreView> l = visibilityListener;
        if (l != null) {
            l.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Spans the full row: with a grid of 4 spans this returns 4.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public LoadMoreViewModel setLoadMoreBgkColorValue(int loadMoreBgkColor_Int) {
        assignedFlags.set(2);
        onMutation();
        this.loadMoreBgkColor_Int = loadMoreBgkColor_Int;
        return this;
    }

    public LoadMoreViewModel setClickCallbackValue(View.OnClickListener clickCallback_OnClickListener) {
        assignedFlags.set(3);
        onMutation();
        this.clickCallback_OnClickListener = clickCallback_OnClickListener;
        return this;
    }

    /**
     * Returns a fixed view type of 0. Epoxy's default would derive the type from the layout, which
     * getDefaultLayout cannot supply here.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public LoadMoreViewModel withId(long id) {
        super.id(id);
        return this;
    }

    public LoadMoreViewModel withNumberIds(Number... ids) {
        super.id(ids);
        return this;
    }

    public LoadMoreViewModel withIdPair(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public LoadMoreViewModel withTextIdValue(CharSequence id) {
        super.id(id);
        return this;
    }

    public LoadMoreViewModel withCharSequenceIds(CharSequence key, CharSequence... ids) {
        super.id(key, ids);
        return this;
    }

    public LoadMoreViewModel withCharSequenceLongId(CharSequence id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    /**
     * Always throws, so the layout() override above never returns normally.
     */
    public LoadMoreViewModel withLayout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public LoadMoreViewModel withSpanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    public LoadMoreViewModel showModel() {
        super.show();
        return this;
    }

    public LoadMoreViewModel showModelIf(boolean show) {
        super.show(show);
        return this;
    }

    public LoadMoreViewModel hideModel() {
        super.hide();
        return this;
    }

    /**
     * The color returns to 0 and every other field to null, matching their start values, before
     * super.reset handles the base fields.
     */
    public LoadMoreViewModel resetModel() {
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        assignedFlags.clear();
        loadMoreHintRes_IntegerArray = null;
        state_LoadMoreState = null;
        loadMoreBgkColor_Int = 0;
        clickCallback_OnClickListener = null;
        super.reset();
        return this;
    }

    /**
     * Epoxy diffing uses this to decide whether a rebind is needed. The order is identity, class,
     * base fields, listeners by presence, hint contents, state, color and then callback presence.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LoadMoreViewModel that = (LoadMoreViewModel) o;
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
        if (!java.util.Arrays.equals(loadMoreHintRes_IntegerArray, that.loadMoreHintRes_IntegerArray)) {
            return false;
        }
        if (state_LoadMoreState != null ? !state_LoadMoreState.equals(that.state_LoadMoreState) : that.state_LoadMoreState != null) {
            return false;
        }
        if (loadMoreBgkColor_Int != that.loadMoreBgkColor_Int) {
            return false;
        }
        if ((clickCallback_OnClickListener == null) != (that.clickCallback_OnClickListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Each term is folded in as 31 times the previous result plus the term, and a null array
     * hashes to 0. Example: two models equal except for colors 1 and 2 hash 31 apart, because one
     * more multiplication by 31 follows the color term.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + java.util.Arrays.hashCode(loadMoreHintRes_IntegerArray);
        result = 31 * result + (state_LoadMoreState != null ? state_LoadMoreState.hashCode() : 0);
        result = 31 * result + loadMoreBgkColor_Int;
        result = 31 * result + (clickCallback_OnClickListener != null ? 1 : 0);
        return result;
    }

    /**
     * Lists the four values, followed by the base class's string.
     */
    @Override
    public String toString() {
        return "LoadMoreViewModel_{" +
            "loadMoreHintRes_IntegerArray=" + loadMoreHintRes_IntegerArray +
            ", state_LoadMoreState=" + state_LoadMoreState +
            ", loadMoreBgkColor_Int=" + loadMoreBgkColor_Int +
            ", clickCallback_OnClickListener=" + clickCallback_OnClickListener +
            "}" + super.toString();
    }
}
