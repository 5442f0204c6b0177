/*
 * Holds the four attributes shown by a FunnyRecordListView row and copies them onto the view when
 * Epoxy binds it. The with*, id, layout, show and hide overrides delegate to setters that return
 * this, so the builder chain keeps this type. Each attribute setter marks a bit in assignedFlags,
 * calls onMutation and stores the value, and addTo later insists that title and funnyRecordList
 * were given. A bind with a previous model of this class pushes only the changed attributes, while
 * any other bind pushes all four. preBind and postBind run Epoxy's check that the model was not
 * changed after being added, and listeners are invoked from postBind, unbind and the visibility
 * callbacks.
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

/**
 * Epoxy model for {@link FunnyRecordListView}. Each method first asks the hotfix
 * {@link PatchProxy} whether a patched implementation should run instead.
 */
public final class FunnyRecordListViewModel extends EpoxyModel<FunnyRecordListView> implements GeneratedModel<FunnyRecordListView>, FunnyRecordListViewModelBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from postBind once the view has its values; equals and hashCode look only at whether
     * this is null, not at which listener it holds.
     */
    private OnModelBoundListener<FunnyRecordListViewModel, FunnyRecordListView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FunnyRecordListViewModel, FunnyRecordListView> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Filled through setVisibilityStateChangedListener2 and called before the base class in
     * visibilityStateChanged.
     */
    private OnModelVisibilityStateChangedListener<FunnyRecordListViewModel, FunnyRecordListView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FunnyRecordListViewModel, FunnyRecordListView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    // Assigned attributes: 0 = blockNum, 1 = funnyRecordList, 2 = title, 3 = blockOrder
    private final BitSet assignedFlags = new BitSet(4);

    /**
     * Optional for addTo, so a model that never sets it binds 0 to the view.
     */
    private int blockNum = 0;

    /**
     * Required by addTo; the setter rejects null, so it is null only before the first set or after
     * resetModel.
     */
    private BookData funnyRecordList;

    /**
     * Required by addTo like funnyRecordList; an empty string is accepted, only null is refused.
     */
    private String title;

    /**
     * Optional, defaulting to 0 like blockNum.
     */
    private int blockOrder = 0;

    @Override
    public FunnyRecordListViewModelBuilder withId(CharSequence charSequence) {
        // Same effect as id(CharSequence) but returns the builder type for chaining.
        return setIdSequence(charSequence);
    }

    @Override
    public void bind(FunnyRecordListView view) {
        // Full bind with no earlier model: every attribute is pushed to the view.
        bindFields(view);
    }

    @Override
    public void bind(FunnyRecordListView view, EpoxyModel epoxyModel) {
        // Epoxy passes the model that was last bound to this view, letting bindChanges skip
        // setters whose value did not change.
        bindChanges(view, epoxyModel);
    }

    @Override
    public FunnyRecordListViewModelBuilder withFunnyRecordList(BookData bookData) {
        return setFunnyRecordList(bookData);
    }

    @Override
    public void handlePostBind(FunnyRecordListView view, int position) {
        // Runs after the bind so the bound listener sees a view that already holds this model's
        // values.
        postBind(view, position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, FunnyRecordListView view, int position) {
        // Runs before the bind to catch changes made after the model was added.
        preBind(epoxyViewHolder, view, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        // Each id overload goes to a set* method that calls the matching super.id overload.
        return setId(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return setIdPair(id1, id2);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        return setIdSequence(charSequence);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return setIdSequenceLong(charSequence, id);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        return setIdSequences(charSequence, charSequenceArr);
    }

    @Override
    public EpoxyModel id(Number... numberArr) {
        return setIdNumbers(numberArr);
    }

    @Override
    public FunnyRecordListViewModelBuilder withBlockNum(int blockNum) {
        return setBlockNumValue(blockNum);
    }

    @Override
    public FunnyRecordListViewModelBuilder withBlockOrder(int blockOrder) {
        return setBlockOrderValue(blockOrder);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        // Overrides the layout from getDefaultLayout for this model.
        return setLayoutValue(layoutRes);
    }

    @Override
    public FunnyRecordListViewModelBuilder withTitle(String title) {
        return setTitleText(title);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FunnyRecordListView view) {
        // Forwards raw visibility numbers to the optional listener, then to the base class.
        visibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, FunnyRecordListView view) {
        visibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel reset() {
        // Returns the model to its defaults, after which title and funnyRecordList must be set
        // again before addTo.
        return resetModel();
    }

    @Override
    public FunnyRecordListViewModelBuilder withVisibilityStateChangedListener(OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener) {
        // The raw listener type is passed straight to the typed setter, which stores it without a
        // runtime check of its type arguments.
        return setVisibilityStateChangedListener2(onModelVisibilityStateChangedListener);
    }

    @Override
    public EpoxyModel show() {
        return showModel();
    }

    @Override
    public EpoxyModel show(boolean show) {
        // show(false) hides the model, matching hide(); show(true) matches show().
        return setShown(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeOverride(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(FunnyRecordListView view) {
        // Unbinding does not clear any view values; it only notifies the base class and the
        // unbound listener.
        unbindFields(view);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4339).isSupported) {
            return;
        }
        // The model is already handed to the controller before the required values are checked, so
        // a missing value throws after the add.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Title is checked first, so when both are missing the title message is the one thrown.
        if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        } else if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setFunnyRecordList");
        }
    }

    public void preBind(EpoxyViewHolder epoxyViewHolder, FunnyRecordListView funnyRecordListView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, funnyRecordListView, new Integer(position)}, this, changeQuickRedirect, false, 4342).isSupported) {
            return;
        }
        // Epoxy's check against the state captured when the model was added; a setter called after
        // addTo makes it throw at this position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindFields(FunnyRecordListView funnyRecordListView) {
        if (PatchProxy.proxy(new Object[]{funnyRecordListView}, this, changeQuickRedirect, false, 4336).isSupported) {
            return;
        }
        // The base bind runs before the view setters, and the setter order here is the same one
        // bindChanges follows.
        super.bind(funnyRecordListView);
        funnyRecordListView.setBlockOrder(this.blockOrder);
        funnyRecordListView.setTitle(this.title);
        funnyRecordListView.setBlockNum(this.blockNum);
        funnyRecordListView.setFunnyRecordList(this.funnyRecordList);
    }

    public void bindChanges(FunnyRecordListView funnyRecordListView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{funnyRecordListView, epoxyModel}, this, changeQuickRedirect, false, 4356).isSupported) {
            return;
        }
        // A previous model of another class gives nothing to compare against, so every attribute
        // is pushed.
        if (!(epoxyModel instanceof FunnyRecordListViewModel)) {
            bindFields(funnyRecordListView);
        } else {
            FunnyRecordListViewModel funnyRecordListViewModel = (FunnyRecordListViewModel) epoxyModel;
            // The base bind is called directly here because bindFields would push all four values
            // and undo the comparison below.
            super.bind(funnyRecordListView);
            if (this.blockOrder != funnyRecordListViewModel.blockOrder) {
                funnyRecordListView.setBlockOrder(this.blockOrder);
            }
            // Null-safe comparison: "A" against "A" or null against null skips setTitle, while "A"
            // against null or null against "A" calls it.
            if (this.title != null ? !this.title.equals(funnyRecordListViewModel.title) : funnyRecordListViewModel.title != null) {
                funnyRecordListView.setTitle(this.title);
            }
            if (this.blockNum != funnyRecordListViewModel.blockNum) {
                funnyRecordListView.setBlockNum(this.blockNum);
            }
            // The list is compared last and the early returns leave the method, so they skip only
            // setFunnyRecordList; any step added after this block would also be skipped when the
            // lists match.
            if (this.funnyRecordList != null) {
                if (this.funnyRecordList.equals(funnyRecordListViewModel.funnyRecordList)) {
                    return;
                }
            } else if (funnyRecordListViewModel.funnyRecordList == null) {
                return;
            }
            funnyRecordListView.setFunnyRecordList(this.funnyRecordList);
        }
    }

    public void postBind(FunnyRecordListView funnyRecordListView, int position) {
        if (PatchProxy.proxy(new Object[]{funnyRecordListView, new Integer(position)}, this, changeQuickRedirect, false, 4346).isSupported) {
            return;
        }
        // The listener runs before the check, so a listener that changes the model makes the check
        // below throw.
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, funnyRecordListView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public void unbindFields(FunnyRecordListView funnyRecordListView) {
        if (PatchProxy.proxy(new Object[]{funnyRecordListView}, this, changeQuickRedirect, false, 4337).isSupported) {
            return;
        }
        // The base unbind runs before the listener is told.
        super.unbind(funnyRecordListView);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, funnyRecordListView);
        }
    }

    public void visibilityStateChanged(int visibilityState, FunnyRecordListView funnyRecordListView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), funnyRecordListView}, this, changeQuickRedirect, false, 4344).isSupported) {
            return;
        }
        // The listener hears the new state before the base class does.
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, funnyRecordListView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, funnyRecordListView);
    }

    public FunnyRecordListViewModel setVisibilityStateChangedListener2(OnModelVisibilityStateChangedListener<FunnyRecordListViewModel, FunnyRecordListView> onModelVisibilityStateChangedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4350);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // onMutation runs before the field changes, so if it rejects the change the old listener
        // stays.
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    public void visibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FunnyRecordListView funnyRecordListView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), funnyRecordListView}, this, changeQuickRedirect, false, 4363).isSupported) {
            return;
        }
        // Listener first, then the base class, as in visibilityStateChanged.
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, funnyRecordListView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, funnyRecordListView);
    }

    public FunnyRecordListViewModel setBlockNumValue(int blockNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4358);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // The bit is set before onMutation; blockNum has no addTo check, so bit 0 only records
        // that a value was given.
        this.assignedFlags.set(0);
        onMutation();
        this.blockNum = blockNum;
        return this;
    }

    public FunnyRecordListViewModel setFunnyRecordList(BookData bookData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookData}, this, changeQuickRedirect, false, 4365);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        } else if (bookData != null) {
            this.assignedFlags.set(1);
            onMutation();
            this.funnyRecordList = bookData;
            return this;
        } else {
            throw new IllegalArgumentException("funnyRecordList cannot be null");
        }
    }

    public FunnyRecordListViewModel setTitleText(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4351);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        } else if (title != null) {
            this.assignedFlags.set(2);
            onMutation();
            this.title = title;
            return this;
        } else {
            throw new IllegalArgumentException("title cannot be null");
        }
    }

    public FunnyRecordListViewModel setBlockOrderValue(int blockOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4347);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // Bit 3 is set but no check in this class reads it.
        this.assignedFlags.set(3);
        onMutation();
        this.blockOrder = blockOrder;
        return this;
    }

    public FunnyRecordListViewModel setId(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4355);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // Each id setter has no onMutation call of its own and relies on the base id call.
        super.id(id);
        return this;
    }

    public FunnyRecordListViewModel setIdNumbers(Number... numberArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4354);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // The Number values are passed to the base class as given.
        super.id(numberArr);
        return this;
    }

    public FunnyRecordListViewModel setIdPair(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4366);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    public FunnyRecordListViewModel setIdSequence(CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4340);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        super.id(charSequence);
        return this;
    }

    public FunnyRecordListViewModel setIdSequences(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4345);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // The first sequence and the varargs are passed on separately, matching the base overload.
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public FunnyRecordListViewModel setIdSequenceLong(CharSequence charSequence, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4360);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        super.id(charSequence, id);
        return this;
    }

    public FunnyRecordListViewModel setLayoutValue(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4352);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // The layout resource is stored by the base class and takes the place of
        // getDefaultLayout's value.
        super.layout(layoutRes);
        return this;
    }

    public FunnyRecordListViewModel setSpanSizeOverride(SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4348);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // The callback is kept by the base class; getSpanSize below is what this model returns
        // without one.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public FunnyRecordListViewModel showModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4338);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        super.show();
        return this;
    }

    public FunnyRecordListViewModel setShown(boolean show) {
        // The flag reaches PatchProxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4362);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    public FunnyRecordListViewModel hideModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4357);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // hide() and show() change only the base class's shown state, not the attributes or flags.
        super.hide();
        return this;
    }

    public FunnyRecordListViewModel resetModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4349);
        if (result.isSupported) {
            return (FunnyRecordListViewModel) result.result;
        }
        // Listeners, flags and attributes go back to their field defaults before the base reset,
        // so a reset model equals a fresh one apart from what the base class resets.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedFlags.clear();
        this.blockNum = 0;
        this.funnyRecordList = null;
        this.title = null;
        this.blockOrder = 0;
        super.reset();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Used when layout(...) has not been called on this model.
        return R.layout.di;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the full span count, so with 3 columns it takes all 3 and sits
        // alone on its row.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4343);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FunnyRecordListViewModel)) {
            return false;
        }
        // Base-class state such as id and shown is compared before any attribute here.
        if (!super.equals(obj)) {
            return false;
        }
        FunnyRecordListViewModel funnyRecordListViewModel = (FunnyRecordListViewModel) obj;
        // Listeners are compared only by presence, so two models with different non-null bound
        // listeners still count as equal.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (funnyRecordListViewModel.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (funnyRecordListViewModel.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (funnyRecordListViewModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (funnyRecordListViewModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        } else if (this.blockNum != funnyRecordListViewModel.blockNum) {
            return false;
        } else {
            // Both list and title use null-safe equals: null matches only null, otherwise equals
            // decides.
            if (this.funnyRecordList == null ? funnyRecordListViewModel.funnyRecordList != null : !this.funnyRecordList.equals(funnyRecordListViewModel.funnyRecordList)) {
                return false;
            } else {
                if (this.title == null ? funnyRecordListViewModel.title != null : !this.title.equals(funnyRecordListViewModel.title)) {
                    return false;
                }
                return this.blockOrder == funnyRecordListViewModel.blockOrder;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Mixes the same values equals compares, in the order base hash, four listener-presence
        // bits, blockNum, list hash, title hash, blockOrder, multiplying by 31 between them; with
        // no listeners, null list and title and both ints 0 the result is super.hashCode() times
        // 31 to the eighth power, wrapping on int overflow.
        return (((((this.funnyRecordList != null ? this.funnyRecordList.hashCode() : 0) + (((((((((((super.hashCode() * 31) + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + this.blockNum) * 31)) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31) + this.blockOrder;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4364);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The four attributes are listed first and the base class's own text is appended after the
        // closing brace.
        return "FunnyRecordListViewModel_{blockNum_Int=" + this.blockNum + ", funnyRecordList_BookData=" + this.funnyRecordList + ", title_String=" + this.title + ", blockOrder_Int=" + this.blockOrder + "}" + super.toString();
    }
}
