/*
 * Describes one full-width card in an Epoxy list that holds a required list of FeatureEntry items
 * and an optional callback taking the clicked FeatureEntry, and pushes both into a
 * MineItemCardView when bound. The builder-style setters record which props were given in
 * assignedFields and call onMutation before changing state, and addTo rejects a model whose
 * function list was never set. Binding against a previously bound model of the same class pushes
 * only the props that differ, and unbinding passes null to the view's click setter. The working
 * methods from addTo onward first pass their arguments to PatchProxy.proxy and, when its result
 * reports isSupported, return that result (or just return) instead of running their own body.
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
import com.dallaren.android.eb.mine.model.feature.FeatureEntry;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MineItemCardViewModel
        extends EpoxyModel<MineItemCardView> implements GeneratedModel<MineItemCardView>, MineItemCardModelBuilder {
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call along with a per-method
     * number; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<MineItemCardViewModel, MineItemCardView> onModelBoundListener;
    private OnModelUnboundListener<MineItemCardViewModel, MineItemCardView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<MineItemCardViewModel, MineItemCardView> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MineItemCardViewModel, MineItemCardView> onVisibilityChangedListener;
    /**
     * Required prop: setFunctionList rejects null and addTo throws if it was never assigned, so it
     * is null only on a fresh or reset model.
     */
    private List<FeatureEntry> functionList;
    // bit 0: functionList assigned, bit 1: onClick assigned
    private final BitSet assignedFields = new BitSet(2);
    /**
     * Optional prop that may stay null; equals, hashCode and the diffing bind look only at whether
     * it is null.
     */
    private Function1<? super FeatureEntry, Unit> onClick = null;

    @Override
    public MineItemCardModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener listener) {
        return setOnVisibilityStateChangedListener2(listener);
    }

    @Override
    public void bind(MineItemCardView view) {
        this.bindCardView(view);
    }

    @Override
    public void bind(MineItemCardView view, EpoxyModel previouslyBoundModel) {
        this.bindCardView(view, previouslyBoundModel);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.cl;
    }

    @Override
    public MineItemCardModelBuilder setItems(List list) {
        // Raw-typed builder entry point; the list goes through setFunctionList, so a null list
        // throws there.
        return setFunctionList(list);
    }

    @Override
    public MineItemCardModelBuilder setTitle(CharSequence charSequence) {
        // The title is routed to setIdSequence, so it becomes the model's CharSequence id; no
        // field stores it and bindCardView never passes it to the view.
        return setIdSequence(charSequence);
    }

    @Override
    public void handlePostBind(MineItemCardView view, int position) {
        this.notifyBound(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MineItemCardView view, int position) {
        this.validateBeforeBind(holder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return makeHidden();
    }

    @Override
    public EpoxyModel id(long id) {
        return setIdLong(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return setIdPair(id1, id2);
    }

    @Override
    public MineItemCardViewModel id(CharSequence key) {
        return setIdSequence(key);
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        return setIdWithLong(key, id);
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        return setIdWithSequences(key, otherKeys);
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
    public MineItemCardModelBuilder setOnItemClick(Function1 function) {
        // A null function is accepted and stored; the diffing bind and unbind then treat the card
        // as having no callback.
        return setOnClick(function);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MineItemCardView view) {
        this.notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MineItemCardView view) {
        this.notifyVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel reset() {
        // Resets every prop including assignedFields, so addTo fails again until setFunctionList
        // is called.
        return clearFields();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row: in a grid of 4 spans this returns 4, so the card never
        // shares a row with another model.
        return totalSpanCount;
    }

    @Override
    public EpoxyModel show() {
        return makeVisible();
    }

    @Override
    public EpoxyModel show(boolean show) {
        return setShown(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        return setSpanSizeCallback(callback);
    }

    @Override
    public void unbind(MineItemCardView view) {
        this.unbindCardView(view);
    }

    @Override
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 7458).isSupported) {
            return;
        }
        // The required-prop check runs after super.addTo and addWithDebugValidation, so the
        // exception is thrown only once those calls have returned.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        // Only bit 0 is required; bit 1 for onClick is never checked here, so a card without a
        // click callback is accepted.
        if (!this.assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for setFunctionList");
        }
    }

    public void validateBeforeBind(EpoxyViewHolder holder, MineItemCardView view, int position) {
        if (PatchProxy.proxy(new Object[]{holder, view, new Integer(position)}, this, changeQuickRedirect, false, 7481).isSupported) {
            return;
        }
        // Fails with this message if the model's state no longer matches what was recorded when it
        // was added at this position.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindCardView(MineItemCardView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7467).isSupported) {
            return;
        }
        super.bind(view);
        // Full bind with no previous model: both props are pushed unconditionally, the click
        // callback first.
        view.onClick(this.onClick);
        view.setFunctionList(this.functionList);
    }

    public void bindCardView(MineItemCardView view, EpoxyModel model) {
        if (PatchProxy.proxy(new Object[]{view, model}, this, changeQuickRedirect, false, 7477).isSupported) {
            return;
        }
        // A previous model of another class gives nothing to compare against, so this falls back
        // to the full bind.
        if (!(model instanceof MineItemCardViewModel)) {
            this.bindCardView(view);
        } else {
            MineItemCardViewModel that = (MineItemCardViewModel) model;
            super.bind(view);
            // Callbacks are compared only by null-ness, as in equals, so view.onClick is called
            // here only when one side has a callback and the other does not; one non-null callback
            // replacing another is not pushed.
            if ((this.onClick == null) != (that.onClick == null)) {
                view.onClick(this.onClick);
            }
            List<FeatureEntry> current = this.functionList;
            List<FeatureEntry> previous = that.functionList;
            // Null-safe list comparison: [a, b] against an equal [a, b] skips the view update,
            // while [a, b] against [a] or against null pushes the new list.
            if ((current != null) ? !current.equals(previous) : previous != null) {
                view.setFunctionList(this.functionList);
            }
        }
    }

    public void notifyBound(MineItemCardView view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7456).isSupported) {
            return;
        }
        // The bound listener runs before the check, so a listener that changes this model makes
        // the check fail with the during-bind message.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, view, position);
        }
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbindCardView(MineItemCardView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7462).isSupported) {
            return;
        }
        // After the unbound listener runs, null is passed to view.onClick so the view drops this
        // model's callback; the function list is left on the view.
        super.unbind(view);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, view);
        }
        view.onClick(null);
    }

    public void notifyVisibilityStateChanged(int state, MineItemCardView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), view}, this, changeQuickRedirect, false, 7482).isSupported) {
            return;
        }
        // The registered listener sees the new state before the base class handles it.
        if (this.onVisibilityStateChangedListener != null) {
            this.onVisibilityStateChangedListener.onVisibilityStateChanged(this, view, state);
        }
        super.onVisibilityStateChanged(state, view);
    }

    public MineItemCardViewModel setOnVisibilityStateChangedListener2(OnModelVisibilityStateChangedListener<MineItemCardViewModel, MineItemCardView> listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7460);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        // As in the other setters, onMutation is called before the field changes.
        this.onMutation();
        this.onVisibilityStateChangedListener = listener;
        return this;
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MineItemCardView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 7475).isSupported) {
            return;
        }
        // Same order as the state callback: registered listener first, then the base class.
        if (this.onVisibilityChangedListener != null) {
            this.onVisibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public MineItemCardViewModel setFunctionList(List<FeatureEntry> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7455);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        // Null is rejected with IllegalArgumentException before anything changes; an empty list is
        // accepted and still marks the prop as assigned.
        if (list != null) {
            this.assignedFields.set(0);
            this.onMutation();
            this.functionList = list;
            return this;
        } else {
            throw new IllegalArgumentException("functionList cannot be null");
        }
    }

    public MineItemCardViewModel setOnClick(Function1<? super FeatureEntry, Unit> function) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{function}, this, changeQuickRedirect, false, 7471);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        // Bit 1 is set even when function is null, so it records that the setter was called, not
        // that a callback exists.
        this.assignedFields.set(1);
        this.onMutation();
        this.onClick = function;
        return this;
    }

    public MineItemCardViewModel setIdLong(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7474);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        // Each id setter forwards to the matching EpoxyModel.id overload and returns this, so the
        // calls can be chained as the builder interface expects.
        super.id(id);
        return this;
    }

    public MineItemCardViewModel setIdNumbers(Number... ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7465);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.id(ids);
        return this;
    }

    public MineItemCardViewModel setIdPair(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7463);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    public MineItemCardViewModel setIdSequence(CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7479);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.id(charSequence);
        return this;
    }

    public MineItemCardViewModel setIdWithSequences(CharSequence charSequence, CharSequence... otherKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, otherKeys}, this, changeQuickRedirect, false, 7480);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.id(charSequence, otherKeys);
        return this;
    }

    public MineItemCardViewModel setIdWithLong(CharSequence charSequence, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 7476);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.id(charSequence, id);
        return this;
    }

    public MineItemCardViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7459);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.layout(layoutRes);
        return this;
    }

    public MineItemCardViewModel setSpanSizeCallback(SpanSizeOverrideCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7466);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.spanSizeOverride(callback);
        return this;
    }

    public MineItemCardViewModel makeVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7473);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.show();
        return this;
    }

    public MineItemCardViewModel setShown(boolean show) {
        // The boolean is handed to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, 7469);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    public MineItemCardViewModel makeHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7483);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        super.hide();
        return this;
    }

    public MineItemCardViewModel clearFields() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7457);
        if (result.isSupported) {
            return (MineItemCardViewModel) result.result;
        }
        // Clears every own field and the assigned bits before super.reset(), leaving the model as
        // if freshly built.
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.onVisibilityChangedListener = null;
        this.assignedFields.clear();
        this.functionList = null;
        this.onClick = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7461);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Listeners and onClick count only by whether they are set, while functionList is compared
        // with List.equals; hashCode mixes exactly these inputs, so equal models get equal hashes.
        if (object == this) {
            return true;
        } else if (!(object instanceof MineItemCardViewModel)) {
            return false;
        } else if (!super.equals(object)) {
            return false;
        } else {
            MineItemCardViewModel that = (MineItemCardViewModel) object;
            if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
                return false;
            } else if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
                return false;
            } else if ((this.onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            } else if ((this.onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            } else {
                List<FeatureEntry> current = this.functionList;
                List<FeatureEntry> other = that.functionList;
                if (current != null) {
                    if (!current.equals(other)) return false;
                } else {
                    if (other != null) return false;
                }
                return (this.onClick == null) == (that.onClick == null);
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7470);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Folds super.hashCode, four listener flags, the list hash and the onClick flag with
            // multiplier 31: super hash 1, no listeners, null list and onClick set give 1*31^6 + 1
            // = 887503682, and larger values wrap as int arithmetic does.
            int hash = (31 * (super.hashCode() * 31 + (this.onModelBoundListener != null ? 1 : 0)) + (this.onModelUnboundListener != null ? 1 : 0)) * 31;
            int flag;
            if (this.onVisibilityStateChangedListener != null) {
                flag = 1;
            } else {
                flag = 0;
            }
            hash = (hash + flag) * 31;
            if (this.onVisibilityChangedListener != null) {
                flag = 1;
            } else {
                flag = 0;
            }
            hash = (hash + flag) * 31;
            List<FeatureEntry> list = this.functionList;
            int listHash;
            if (list != null) {
                listHash = list.hashCode();
            } else {
                listHash = 0;
            }

            hash = (hash + listHash) * 31;
            int clickFlag = 0;
            if (this.onClick != null) {
                clickFlag = 1;
            }
            return hash + clickFlag;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7478);
        // Only functionList is printed, followed by the base class's own text.
        return result.isSupported ? (String) result.result :
                "MineItemCardViewModel_{functionList_List=" + this.functionList + "}" + super.toString();
    }

}
