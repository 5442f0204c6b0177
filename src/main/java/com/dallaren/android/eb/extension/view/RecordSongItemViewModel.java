/*
 * Describes one song record row for an Epoxy list and pushes its six attributes onto a
 * RecordSongItemView. Callers chain builder setters, each of which calls onMutation and (for
 * attributes) marks a bit in assignedFields, and then addTo checks that title and baseUserCount
 * were given. During binding, handlePreBind checks the model is unchanged since it was added,
 * bindModel copies values to the view (all of them, or only those differing from the previous
 * model), and handlePostBind notifies the bound listener and checks again. Every method that takes
 * a PatchProxy step first offers the call to PatchProxy.proxy and returns its result instead when
 * isSupported is true.
 */
package com.dallaren.android.eb.extension.view;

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
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;

/**
 * Epoxy model that binds its attributes to a {@link RecordSongItemView}.
 */
public final class RecordSongItemViewModel extends EpoxyModel<RecordSongItemView> implements GeneratedModel<RecordSongItemView>, RecordSongItemViewModelBuilder {
    /**
     * Static object passed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the method body after that check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional callbacks, where null means none. equals and hashCode look only at whether each one
     * is null, not at which instance it is. Within this class, only resetModel writes
     * boundListener, unboundListener and visibilityChangedListener.
     */
    private OnModelBoundListener<RecordSongItemViewModel, RecordSongItemView> boundListener;
    private OnModelUnboundListener<RecordSongItemViewModel, RecordSongItemView> unboundListener;
    private OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<RecordSongItemViewModel, RecordSongItemView> visibilityChangedListener;
    // Bits: 0 animatable, 1 imgCover, 2 imgShowTime, 3 title, 4 baseUserCount, 5 recordClickCallback
    private final BitSet assignedFields = new BitSet(6);
    private boolean animatable = false;
    private String imgCover = null;
    private String imgShowTime = null;
    /**
     * title and baseUserCount start as empty StringAttributeData objects rather than null, so
     * bindModel can resolve them against the view's Context without a null check. resetModel
     * replaces both with fresh instances.
     */
    private StringAttributeData title = new StringAttributeData();
    private StringAttributeData baseUserCount = new StringAttributeData();
    /**
     * Compared only by nullness in equals, hashCode and the diffing bind, so swapping one non-null
     * listener for another does not count as a change.
     */
    private View.OnClickListener recordClickCallback = null;

    /**
     * The builder-interface methods from here down to unbind only forward to the concrete methods
     * further below. They return this same model, typed as the builder or as EpoxyModel.
     */
    @Override
    public RecordSongItemViewModelBuilder recordClickCallback(View.OnClickListener recordClickCallback) {
        return setRecordClickCallback(recordClickCallback);
    }

    @Override
    public RecordSongItemViewModelBuilder title(CharSequence title) {
        return setTitle(title);
    }

    @Override
    public RecordSongItemViewModelBuilder baseUserCount(CharSequence baseUserCount) {
        return setBaseUserCount(baseUserCount);
    }

    /**
     * idText and id(CharSequence) share setIdCharSequence, so both set the same single string id.
     */
    @Override
    public RecordSongItemViewModelBuilder idText(CharSequence id) {
        return setIdCharSequence(id);
    }

    @Override
    public void bind(RecordSongItemView view) {
        bindModel(view);
    }

    @Override
    public void bind(RecordSongItemView view, EpoxyModel<?> previouslyBoundModel) {
        bindModel(view, previouslyBoundModel);
    }

    /**
     * isShown stores into the animatable attribute, not into EpoxyModel's shown state; show,
     * show(boolean) and hide are the calls that control visibility.
     */
    @Override
    public RecordSongItemViewModelBuilder isShown(boolean animatable) {
        return setAnimatable(animatable);
    }

    @Override
    public RecordSongItemViewModelBuilder visibilityStateChangedListener(OnModelVisibilityStateChangedListener visibilityStateChangedListener) {
        return setVisibilityStateChangedListener(visibilityStateChangedListener);
    }

    @Override
    public void handlePostBind(RecordSongItemView view, int position) {
        postBind(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RecordSongItemView view, int position) {
        validatePreBind(holder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        return setModelId(id);
    }

    @Override
    public EpoxyModel id(long id, long id2) {
        return setIdLongs(id, id2);
    }

    @Override
    public EpoxyModel id(CharSequence id) {
        return setIdCharSequence(id);
    }

    @Override
    public EpoxyModel id(CharSequence id, long id2) {
        return setIdCharSequenceLong(id, id2);
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        return setIdCharSequences(key, otherKeys);
    }

    @Override
    public EpoxyModel id(Number[] ids) {
        return setIdNumbers(ids);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    @Override
    public RecordSongItemViewModelBuilder imgCover(String imgCover) {
        return setImgCover(imgCover);
    }

    /**
     * coverUrl writes the imgShowTime field, while imgCover writes imgCover. The two strings reach
     * different view methods in bindModel.
     */
    @Override
    public RecordSongItemViewModelBuilder coverUrl(String imgShowTime) {
        return setImgShowTime(imgShowTime);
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
        return showWithFlag(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        return setSpanSizeOverride(spanSizeCallback);
    }

    @Override
    public void unbind(RecordSongItemView view) {
        unbindModel(view);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The required-field checks run only after super.addTo and addWithDebugValidation.
        // baseUserCount is checked before title, so a model missing both fails with the
        // setBaseUserCount message. Example: a model built with only title("A") throws on the
        // baseUserCount check; with both set, it reaches the early return.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 1788).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assignedFields.get(4)) {
            throw new IllegalStateException("A value is required for setBaseUserCount");
        }
        if (this.assignedFields.get(3)) {
            return;
        }
        throw new IllegalStateException("A value is required for setTitle");
    }

    /**
     * Runs before a view at the given position is bound. EpoxyModel's
     * validateStateHasNotChangedSinceAdded compares the model with its state at addTo time and
     * reports any setter call made in between, using this message.
     */
    public void validatePreBind(EpoxyViewHolder epoxyViewHolder, RecordSongItemView recordSongItemView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, recordSongItemView, new Integer(position)}, this, changeQuickRedirect, false, 1781).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind for a view with no comparable previous model. super.bind runs first, then every
     * attribute is pushed, even a null click callback or null image strings. The two
     * StringAttributeData values are turned into text with the view's Context, so resource-based
     * values resolve at bind time.
     */
    public void bindModel(RecordSongItemView recordSongItemView) {
        if (PatchProxy.proxy(new Object[]{recordSongItemView}, this, changeQuickRedirect, false, 1811).isSupported) {
            return;
        }
        super.bind(recordSongItemView);
        recordSongItemView.setBaseUserCount(this.baseUserCount.toString(recordSongItemView.getContext()));
        recordSongItemView.setAnimatable(this.animatable);
        recordSongItemView.setTitle(this.title.toString(recordSongItemView.getContext()));
        recordSongItemView.recordClickCallback(this.recordClickCallback);
        recordSongItemView.imgCover(this.imgCover);
        recordSongItemView.imgShowTime(this.imgShowTime);
    }

    /**
     * Diffing bind: it pushes only the attributes whose values differ from the model previously
     * bound to this view. Example: if the previous imgCover was "a" and the new one is also "a",
     * imgCover is skipped; a different title still reaches setTitle.
     */
    public void bindModel(RecordSongItemView recordSongItemView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{recordSongItemView, epoxyModel}, this, changeQuickRedirect, false, 1794).isSupported) {
            return;
        }
        // A previous model of another type gives nothing to compare against, so every attribute is
        // pushed through the full bind.
        if (!(epoxyModel instanceof RecordSongItemViewModel)) {
            bindModel(recordSongItemView);
            return;
        }
        RecordSongItemViewModel recordSongItemViewModel = (RecordSongItemViewModel) epoxyModel;
        super.bind(recordSongItemView);
        StringAttributeData stringAttributeData = this.baseUserCount;
        // In this class, title and baseUserCount are only ever assigned new StringAttributeData
        // objects. The null branch therefore does not occur here; equals decides whether the text
        // changed.
        if (stringAttributeData == null ? recordSongItemViewModel.baseUserCount != null : !stringAttributeData.equals(recordSongItemViewModel.baseUserCount)) {
            recordSongItemView.setBaseUserCount(this.baseUserCount.toString(recordSongItemView.getContext()));
        }
        if (this.animatable != recordSongItemViewModel.animatable) {
            recordSongItemView.setAnimatable(this.animatable);
        }
        StringAttributeData stringAttributeData2 = this.title;
        if (stringAttributeData2 == null ? recordSongItemViewModel.title != null : !stringAttributeData2.equals(recordSongItemViewModel.title)) {
            recordSongItemView.setTitle(this.title.toString(recordSongItemView.getContext()));
        }
        // The callback reaches the view only when it switches between null and non-null. Replacing
        // one non-null listener with another is not treated as a change here.
        if ((this.recordClickCallback == null) != (recordSongItemViewModel.recordClickCallback == null)) {
            recordSongItemView.recordClickCallback(this.recordClickCallback);
        }
        String imgCover = this.imgCover;
        if (imgCover == null ? recordSongItemViewModel.imgCover != null : !imgCover.equals(recordSongItemViewModel.imgCover)) {
            recordSongItemView.imgCover(this.imgCover);
        }
        String imgShowTime = this.imgShowTime;
        String previousImgShowTime = recordSongItemViewModel.imgShowTime;
        if (imgShowTime == null ? previousImgShowTime != null : !imgShowTime.equals(previousImgShowTime)) {
            recordSongItemView.imgShowTime(this.imgShowTime);
        }
    }

    /**
     * Runs after binding. If a bound listener is set, it sees the model, the view and the position
     * first. Then the unchanged-since-added check runs again, with a message naming the bind call.
     */
    public void postBind(RecordSongItemView recordSongItemView, int position) {
        if (PatchProxy.proxy(new Object[]{recordSongItemView, new Integer(position)}, this, changeQuickRedirect, false, 1797).isSupported) {
            return;
        }
        OnModelBoundListener<RecordSongItemViewModel, RecordSongItemView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, recordSongItemView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Order is super.unbind, then the unbound listener, then a null click callback on the view.
     * After this, a recycled view no longer calls this model's listener.
     */
    public void unbindModel(RecordSongItemView recordSongItemView) {
        if (PatchProxy.proxy(new Object[]{recordSongItemView}, this, changeQuickRedirect, false, 1786).isSupported) {
            return;
        }
        super.unbind(recordSongItemView);
        OnModelUnboundListener<RecordSongItemViewModel, RecordSongItemView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, recordSongItemView);
        }
        recordSongItemView.recordClickCallback(null);
    }

    /**
     * The model's own listener is told first, with the arguments reordered to (model, view,
     * state). EpoxyModel's handling runs afterwards.
     */
    public void onVisibilityStateChanged(int visibilityState, RecordSongItemView object) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 1787).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Goes through onMutation like the attribute setters, but sets no assignedFields bit.
     */
    public RecordSongItemViewModel setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1798);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        onMutation();
        this.visibilityStateChangedListener = listener;
        return this;
    }

    /**
     * Same pattern as the state callback: the optional listener receives the model and view plus
     * the four visibility measures, and then the superclass runs.
     */
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RecordSongItemView object) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), object}, this, changeQuickRedirect, false, 1790).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<RecordSongItemViewModel, RecordSongItemView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    /**
     * The boolean is boxed as Byte 1 or 0 for the PatchProxy argument array. The bit and
     * onMutation come before the assignment, so if onMutation throws, the field keeps its old
     * value.
     */
    public RecordSongItemViewModel setAnimatable(boolean animatable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(animatable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1817);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        this.assignedFields.set(0);
        onMutation();
        this.animatable = animatable;
        return this;
    }

    /**
     * Any string, including null, is accepted. bindModel passes it unchanged to the view's
     * imgCover method.
     */
    public RecordSongItemViewModel setImgCover(String imgCover) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgCover}, this, changeQuickRedirect, false, 1804);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        this.assignedFields.set(1);
        onMutation();
        this.imgCover = imgCover;
        return this;
    }

    /**
     * Stores the value given to coverUrl. A null value is pushed to the view like any other value.
     */
    public RecordSongItemViewModel setImgShowTime(String imgShowTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgShowTime}, this, changeQuickRedirect, false, 1820);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        this.assignedFields.set(2);
        onMutation();
        this.imgShowTime = imgShowTime;
        return this;
    }

    /**
     * Unlike the other attribute setters, onMutation runs before the bit is set. A null title is
     * rejected with IllegalArgumentException. Otherwise the value is stored into the existing
     * StringAttributeData object rather than replacing it.
     */
    public RecordSongItemViewModel setTitle(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 1814);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        onMutation();
        this.assignedFields.set(3);
        if (charSequence != null) {
            this.title.setValue(charSequence);
            return this;
        }
        throw new IllegalArgumentException("title cannot be null");
    }

    /**
     * Follows the same rules as setTitle: addTo requires it, and a null value is rejected.
     */
    public RecordSongItemViewModel setBaseUserCount(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 1822);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        onMutation();
        this.assignedFields.set(4);
        if (charSequence != null) {
            this.baseUserCount.setValue(charSequence);
            return this;
        }
        throw new IllegalArgumentException("baseUserCount cannot be null");
    }

    /**
     * null is accepted and means no click handling. unbindModel also pushes null to the view.
     */
    public RecordSongItemViewModel setRecordClickCallback(View.OnClickListener onClickListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 1789);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        this.assignedFields.set(5);
        onMutation();
        this.recordClickCallback = onClickListener;
        return this;
    }

    /**
     * The id setters from here on delegate to EpoxyModel's id overloads. They call neither
     * onMutation nor assignedFields in this class.
     */
    public RecordSongItemViewModel setModelId(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1784);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(id);
        return this;
    }

    /**
     * Takes varargs, so id(Number[]) can pass its array straight through.
     */
    public RecordSongItemViewModel setIdNumbers(Number... ids) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1796);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(ids);
        return this;
    }

    public RecordSongItemViewModel setIdLongs(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 1785);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public RecordSongItemViewModel setIdCharSequence(CharSequence id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1802);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(id);
        return this;
    }

    public RecordSongItemViewModel setIdCharSequences(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 1816);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(key, otherKeys);
        return this;
    }

    public RecordSongItemViewModel setIdCharSequenceLong(CharSequence key, long secondaryKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(secondaryKey)}, this, changeQuickRedirect, false, 1801);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.id(key, secondaryKey);
        return this;
    }

    /**
     * A layout set here takes the place of the default from getDefaultLayout.
     */
    public RecordSongItemViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1791);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public RecordSongItemViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 1808);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * show(), showWithFlag and hideModel change only EpoxyModel's shown state, never the
     * animatable attribute.
     */
    public RecordSongItemViewModel showModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    public RecordSongItemViewModel showWithFlag(boolean show) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1809);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    public RecordSongItemViewModel hideModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    /**
     * Returns the model to its constructed state: listeners null, all bits cleared, animatable
     * false, both strings null, fresh StringAttributeData objects, and then EpoxyModel's own
     * reset. After this, addTo throws again until title and baseUserCount are set.
     */
    public RecordSongItemViewModel resetModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812);
        if (proxy.isSupported) {
            return (RecordSongItemViewModel) proxy.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        this.assignedFields.clear();
        this.animatable = false;
        String str = null;
        this.imgCover = null;
        this.imgShowTime = str;
        // New objects rather than cleared ones, so no text carries over from before the reset.
        this.title = new StringAttributeData();
        this.baseUserCount = new StringAttributeData();
        this.recordClickCallback = null;
        super.reset();
        return this;
    }

    /**
     * Compares the same data that hashCode mixes: super.equals for EpoxyModel state, the presence
     * of the listeners and callback, animatable, and the four values. Two rows with equal text but
     * different non-null click listeners compare equal.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1795);
        boolean equal = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecordSongItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordSongItemViewModel recordSongItemViewModel = (RecordSongItemViewModel) o;
        if ((this.boundListener == null) != (recordSongItemViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (recordSongItemViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (recordSongItemViewModel.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (recordSongItemViewModel.visibilityChangedListener == null)) {
            return false;
        }
        if (this.animatable != recordSongItemViewModel.animatable) {
            return false;
        }
        String imgCover = this.imgCover;
        if (imgCover == null ? recordSongItemViewModel.imgCover != null : !imgCover.equals(recordSongItemViewModel.imgCover)) {
            return false;
        }
        String imgShowTime = this.imgShowTime;
        if (imgShowTime == null ? recordSongItemViewModel.imgShowTime != null : !imgShowTime.equals(recordSongItemViewModel.imgShowTime)) {
            return false;
        }
        StringAttributeData stringAttributeData = this.title;
        if (stringAttributeData == null ? recordSongItemViewModel.title != null : !stringAttributeData.equals(recordSongItemViewModel.title)) {
            return false;
        }
        StringAttributeData stringAttributeData2 = this.baseUserCount;
        if (stringAttributeData2 == null ? recordSongItemViewModel.baseUserCount != null : !stringAttributeData2.equals(recordSongItemViewModel.baseUserCount)) {
            return false;
        }
        // The last check sets a flag instead of returning early; the result is the same.
        if ((this.recordClickCallback == null) != (recordSongItemViewModel.recordClickCallback == null)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int imgCoverHash;
        int imgShowTimeHash;
        int titleHash;
        int baseUserCountHash;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1805);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the usual 31-multiplier chain, so equal models get equal hashes. Each listener adds
        // 1 if set and 0 if not. Example with super.hashCode() of 0, no listeners and animatable
        // true: the value is (0*31+1)*31 = 31, and a null imgCover then gives (31+0)*31 = 961. int
        // overflow simply wraps.
        int hashCode = ((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.animatable ? 1 : 0)) * 31;
        String imgCover = this.imgCover;
        if (imgCover != null) {
            imgCoverHash = imgCover.hashCode();
        } else {
            imgCoverHash = 0;
        }
        int i5 = (hashCode + imgCoverHash) * 31;
        String imgShowTime = this.imgShowTime;
        if (imgShowTime != null) {
            imgShowTimeHash = imgShowTime.hashCode();
        } else {
            imgShowTimeHash = 0;
        }
        int i6 = (i5 + imgShowTimeHash) * 31;
        StringAttributeData stringAttributeData = this.title;
        if (stringAttributeData != null) {
            titleHash = stringAttributeData.hashCode();
        } else {
            titleHash = 0;
        }
        int i7 = (i6 + titleHash) * 31;
        StringAttributeData stringAttributeData2 = this.baseUserCount;
        if (stringAttributeData2 != null) {
            baseUserCountHash = stringAttributeData2.hashCode();
        } else {
            baseUserCountHash = 0;
        }
        // The click callback adds only 1 or 0, matching how equals treats it.
        return ((i7 + baseUserCountHash) * 31) + (this.recordClickCallback != null ? 1 : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists the six attributes, then appends EpoxyModel's own description. The listener is
        // printed with its own toString.
        return "RecordSongItemViewModel_{animatable_Boolean=" + this.animatable + ", imgCover_String=" + this.imgCover + ", imgShowTime_String=" + this.imgShowTime + ", title_StringAttributeData=" + this.title + ", baseUserCount_StringAttributeData=" + this.baseUserCount + ", recordClickCallback_OnClickListener=" + this.recordClickCallback + "}" + super.toString();
    }

    /**
     * The layout used when setLayoutRes was not called.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.c5;
    }

    /**
     * Returns the full span count, so the row fills a whole grid row. Example: with totalSpanCount
     * 3, any position gives 3. setSpanSizeOverride can replace this.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
