/*
 * Epoxy model that holds a title, two int block values, two Boolean flags, a BookData reading list
 * and a click action, and copies them into an EverybodyReadingView when a row is bound. Each
 * setter marks a bit in assignedFlags, calls onMutation and returns this, so calls can be chained
 * while a controller builds its models. addTo then requires that the title and reading list were
 * set. bind pushes every field, or, given the previously bound model, only the fields that differ.
 * equals and hashCode decide which fields count as a change. Every method except getDefaultLayout
 * and getSpanSize first hands its arguments to PatchProxy.proxy and returns early when the result
 * reports isSupported.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements both GeneratedModel and EverybodyReadingViewBuilder; each builder method forwards to
 * the matching setter here, so both paths update the same fields and flags.
 */
public final class EverybodyReadingViewModel extends EpoxyModel<EverybodyReadingView> implements GeneratedModel<EverybodyReadingView>, EverybodyReadingViewBuilder {
    // Hotfix hook: when a patch is installed, it may take over a method call.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four listener fields are set to null only by reset in this class; equals and hashCode
     * look only at whether each one is null.
     */
    private OnModelBoundListener<EverybodyReadingViewModel, EverybodyReadingView> onModelBoundListener;
    private OnModelUnboundListener<EverybodyReadingViewModel, EverybodyReadingView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onVisibilityChangedListener;
    /**
     * One bit per setter: 0 title, 1 blockNum, 2 blockOrder, 3 showArrow, 4 hideReadNum, 5
     * readingList, 6 action; addTo checks only bits 0 and 5.
     */
    private final BitSet assignedFlags = new BitSet(7);
    private String title;
    private int blockNum = 0;
    private int blockOrder = 0;
    private Boolean showArrow;
    /**
     * The chained assignment starts both hideReadNum and showArrow as null, and null is passed to
     * the view unchanged if neither setter is called.
     */
    private Boolean hideReadNum = showArrow = null;
    private BookData readingList;
    /**
     * Null means no click action; unbind also clears the view's action, so a recycled view keeps
     * nothing from this model.
     */
    private Function0<Unit> action = null;

    @Override
    public void addTo(EpoxyController epoxyController) {
        // When the proxy reports isSupported, the whole method is skipped, including the
        // required-field checks below.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4213).isSupported) {
            return;
        }
        // Registration with the controller happens before the checks, so a missing title or
        // reading list throws only after the model has been handed to the controller.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Only title and readingList are mandatory; the int fields fall back to 0 and the other
        // fields to null.
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.assignedFlags.get(5)) {
            throw new IllegalStateException("A value is required for setReadingList");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, EverybodyReadingView everybodyReadingView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, everybodyReadingView, new Integer(position)}, this, changeQuickRedirect, false, 4230).isSupported) {
            return;
        }
        // Epoxy checks that the model still matches its state when it was added, so a setter
        // called between addTo and binding is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(EverybodyReadingView everybodyReadingView) {
        if (PatchProxy.proxy(new Object[]{everybodyReadingView}, this, changeQuickRedirect, false, 4210).isSupported) {
            return;
        }
        super.bind(everybodyReadingView);
        // Full bind with no previous model: all seven values are pushed, in a fixed order,
        // whatever their previous state.
        everybodyReadingView.setBlockOrder(this.blockOrder);
        everybodyReadingView.setAction(this.action);
        everybodyReadingView.hideReadNum(this.hideReadNum);
        everybodyReadingView.setTitle(this.title);
        everybodyReadingView.showArrow(this.showArrow);
        everybodyReadingView.setReadingList(this.readingList);
        everybodyReadingView.setBlockNum(this.blockNum);
    }

    @Override
    public void bind(EverybodyReadingView everybodyReadingView, EpoxyModel<?> epoxyModel) {
        if (PatchProxy.proxy(new Object[]{everybodyReadingView, epoxyModel}, this, changeQuickRedirect, false, 4215).isSupported) {
            return;
        }
        // A previous model of another type gives nothing to compare against, so the row falls back
        // to a full bind.
        if (!(epoxyModel instanceof EverybodyReadingViewModel)) {
            bind(everybodyReadingView);
            return;
        }
        EverybodyReadingViewModel everybodyReadingViewModel = (EverybodyReadingViewModel) epoxyModel;
        // This calls super.bind rather than this.bind(view), so unchanged fields are not pushed
        // again.
        super.bind(everybodyReadingView);
        if (this.blockOrder != everybodyReadingViewModel.blockOrder) {
            everybodyReadingView.setBlockOrder(this.blockOrder);
        }
        // action is compared only by whether it is null, so replacing one non-null action with
        // another does not call setAction here.
        if ((this.action == null) != (everybodyReadingViewModel.action == null)) {
            everybodyReadingView.setAction(this.action);
        }
        Boolean bool = this.hideReadNum;
        // Null-safe comparison: null against null counts as unchanged; null against FALSE counts
        // as changed and pushes null to the view.
        if (bool == null ? everybodyReadingViewModel.hideReadNum != null : !bool.equals(everybodyReadingViewModel.hideReadNum)) {
            everybodyReadingView.hideReadNum(this.hideReadNum);
        }
        String title = this.title;
        // Example: previous title "A" and this title "B" gives !"B".equals("A") == true, so
        // setTitle("B") runs; with "B" on both sides it is skipped.
        if (title == null ? everybodyReadingViewModel.title != null : !title.equals(everybodyReadingViewModel.title)) {
            everybodyReadingView.setTitle(this.title);
        }
        Boolean bool2 = this.showArrow;
        if (bool2 == null ? everybodyReadingViewModel.showArrow != null : !bool2.equals(everybodyReadingViewModel.showArrow)) {
            everybodyReadingView.showArrow(this.showArrow);
        }
        BookData bookData = this.readingList;
        // BookData is compared with its equals, so two different instances that are equal do not
        // trigger setReadingList.
        if (bookData == null ? everybodyReadingViewModel.readingList != null : !bookData.equals(everybodyReadingViewModel.readingList)) {
            everybodyReadingView.setReadingList(this.readingList);
        }
        if (this.blockNum != everybodyReadingViewModel.blockNum) {
            everybodyReadingView.setBlockNum(this.blockNum);
        }
    }

    @Override
    public void handlePostBind(EverybodyReadingView everybodyReadingView, int position) {
        if (PatchProxy.proxy(new Object[]{everybodyReadingView, new Integer(position)}, this, changeQuickRedirect, false, 4225).isSupported) {
            return;
        }
        // The bound listener runs before the check, so a listener that changes this model during
        // binding makes the check below throw.
        OnModelBoundListener<EverybodyReadingViewModel, EverybodyReadingView> onModelBoundListener = this.onModelBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, everybodyReadingView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(EverybodyReadingView everybodyReadingView) {
        if (PatchProxy.proxy(new Object[]{everybodyReadingView}, this, changeQuickRedirect, false, 4208).isSupported) {
            return;
        }
        // super.unbind runs first, then the listener, then the view's action is cleared.
        super.unbind(everybodyReadingView);
        OnModelUnboundListener<EverybodyReadingViewModel, EverybodyReadingView> onModelUnboundListener = this.onModelUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, everybodyReadingView);
        }
        // The recycled view drops its click action, so a tap on it cannot fire this model's action
        // after unbind.
        everybodyReadingView.setAction(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, EverybodyReadingView everybodyReadingView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), everybodyReadingView}, this, changeQuickRedirect, false, 4228).isSupported) {
            return;
        }
        // The registered listener is told about the visibility state before the base class handles
        // it.
        OnModelVisibilityStateChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onModelVisibilityStateChangedListener = this.onVisibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, everybodyReadingView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, everybodyReadingView);
    }

    public EverybodyReadingViewModel setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onModelVisibilityStateChangedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4231);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // onMutation runs before the field changes, so Epoxy's change check sees the change.
        onMutation();
        this.onVisibilityStateChangedListener = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder setVisibilityStateChangedListenerBuilder(OnModelVisibilityStateChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onModelVisibilityStateChangedListener) {
        // Builder entry point; it returns the same chained model as the setter.
        return setVisibilityStateChangedListener(onModelVisibilityStateChangedListener);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EverybodyReadingView everybodyReadingView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), everybodyReadingView}, this, changeQuickRedirect, false, 4234).isSupported) {
            return;
        }
        // Visibility percentages and pixel sizes go to the listener unchanged, before the base
        // class handles them.
        OnModelVisibilityChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onModelVisibilityChangedListener = this.onVisibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, everybodyReadingView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, everybodyReadingView);
    }

    public EverybodyReadingViewModel setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4223);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // title is required, so null is rejected here and the flag is not set; setBlockNum and the
        // other non-required setters accept any value.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        // The flag is set before onMutation and before the field is stored; addTo reads this bit.
        this.assignedFlags.set(0);
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder setTitleBuilder(String title) {
        return setTitle(title);
    }

    public EverybodyReadingViewModel setBlockNum(int blockNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4233);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Any int is stored, including 0, and 0 is also the default, so the flag records that the
        // setter ran rather than a non-zero value.
        this.assignedFlags.set(1);
        onMutation();
        this.blockNum = blockNum;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder blockNum(int blockNum) {
        return setBlockNum(blockNum);
    }

    public EverybodyReadingViewModel setBlockOrder(int blockOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4224);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        this.assignedFlags.set(2);
        onMutation();
        this.blockOrder = blockOrder;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder blockOrder(int blockOrder) {
        return setBlockOrder(blockOrder);
    }

    public EverybodyReadingViewModel setShowArrow(Boolean bool) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 4237);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Accepts null, which then reaches the view through bind as is.
        this.assignedFlags.set(3);
        onMutation();
        this.showArrow = bool;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder hidden(Boolean bool) {
        // The builder method named hidden forwards to setShowArrow.
        return setShowArrow(bool);
    }

    public EverybodyReadingViewModel setHideReadNum(Boolean bool) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 4209);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Accepts null, like setShowArrow.
        this.assignedFlags.set(4);
        onMutation();
        this.hideReadNum = bool;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder shown(Boolean bool) {
        // The builder method named shown forwards to setHideReadNum.
        return setHideReadNum(bool);
    }

    public EverybodyReadingViewModel setReadingList(BookData bookData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookData}, this, changeQuickRedirect, false, 4221);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // readingList is required, so null is rejected before the flag is set.
        if (bookData == null) {
            throw new IllegalArgumentException("readingList cannot be null");
        }
        this.assignedFlags.set(5);
        onMutation();
        this.readingList = bookData;
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder setReadingListBuilder(BookData bookData) {
        return setReadingList(bookData);
    }

    public EverybodyReadingViewModel setAction(Function0<Unit> function0) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4217);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // A null function0 is accepted and sets the flag, and equals treats it as no action.
        this.assignedFlags.set(6);
        onMutation();
        this.action = function0;
        return this;
    }

    /**
     * Takes a raw Function0 and passes it to setAction's Function0<Unit> parameter without a cast.
     */
    @Override
    public EverybodyReadingViewBuilder clickListener(Function0 function0) {
        return setAction(function0);
    }

    @Override
    public EverybodyReadingViewModel id(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4219);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Each id overload calls the base implementation, then returns this typed as
        // EverybodyReadingViewModel so chaining keeps the subtype.
        super.id(id);
        return this;
    }

    @Override
    public EverybodyReadingViewModel id(Number... numberArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4211);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.id(numberArr);
        return this;
    }

    @Override
    public EverybodyReadingViewModel id(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4238);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public EverybodyReadingViewModel id(CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4214);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.id(charSequence);
        return this;
    }

    @Override
    public EverybodyReadingViewBuilder sequenceId(CharSequence charSequence) {
        // Builder alias that forwards to id(CharSequence).
        return id(charSequence);
    }

    @Override
    public EverybodyReadingViewModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4240);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EverybodyReadingViewModel id(CharSequence charSequence, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4220);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.id(charSequence, id);
        return this;
    }

    @Override
    public EverybodyReadingViewModel layout(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4227);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Replaces the layout from getDefaultLayout for this model.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public EverybodyReadingViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4222);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // A span size callback set here is used by Epoxy instead of getSpanSize below.
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public EverybodyReadingViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.show();
        return this;
    }

    @Override
    public EverybodyReadingViewModel show(boolean show) {
        // The boolean reaches the proxy as a Byte: 1 for true, 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4232);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public EverybodyReadingViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4212);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        super.hide();
        return this;
    }

    @Override
    public EverybodyReadingViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4235);
        if (result.isSupported) {
            return (EverybodyReadingViewModel) result.result;
        }
        // Returns every field and flag to its initial state, so a reused model must get setTitle
        // and setReadingList again before addTo passes.
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.onVisibilityChangedListener = null;
        this.assignedFlags.clear();
        this.title = null;
        this.blockNum = 0;
        this.blockOrder = 0;
        // Both Boolean flags go back to null, as in their declarations.
        this.hideReadNum = this.showArrow = null;
        this.readingList = null;
        this.action = null;
        // The base reset runs last, after this class's fields are cleared.
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4218);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EverybodyReadingViewModel)) {
            return false;
        }
        // Base-class state must match before any field here is compared.
        if (!super.equals(obj)) {
            return false;
        }
        EverybodyReadingViewModel everybodyReadingViewModel = (EverybodyReadingViewModel) obj;
        // Listeners count only as present or absent, so two models with different non-null
        // listeners can still be equal.
        if ((this.onModelBoundListener == null) != (everybodyReadingViewModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (everybodyReadingViewModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (everybodyReadingViewModel.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onVisibilityChangedListener == null) != (everybodyReadingViewModel.onVisibilityChangedListener == null)) {
            return false;
        }
        // Field order and null rules match bind and hashCode: null equals only null.
        String title = this.title;
        if (title == null ? everybodyReadingViewModel.title != null : !title.equals(everybodyReadingViewModel.title)) {
            return false;
        }
        if (this.blockNum != everybodyReadingViewModel.blockNum || this.blockOrder != everybodyReadingViewModel.blockOrder) {
            return false;
        }
        Boolean bool = this.showArrow;
        if (bool == null ? everybodyReadingViewModel.showArrow != null : !bool.equals(everybodyReadingViewModel.showArrow)) {
            return false;
        }
        Boolean bool2 = this.hideReadNum;
        if (bool2 == null ? everybodyReadingViewModel.hideReadNum != null : !bool2.equals(everybodyReadingViewModel.hideReadNum)) {
            return false;
        }
        BookData bookData = this.readingList;
        if (bookData == null ? everybodyReadingViewModel.readingList != null : !bookData.equals(everybodyReadingViewModel.readingList)) {
            return false;
        }
        // action is compared by nullness only, as in bind, so models that differ only in which
        // non-null action they hold are equal.
        return (this.action == null) == (everybodyReadingViewModel.action == null);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4226);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Each listener adds 1 or 0; with all four null this part is super.hashCode() * 31^5.
        int hashCode = ((((super.hashCode() * 31 + (this.onModelBoundListener != null ? 1 : 0)) * 31 + (this.onModelUnboundListener != null ? 1 : 0)) * 31 + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 31 + (this.onVisibilityChangedListener != null ? 1 : 0)) * 31;
        String title = this.title;
        // Example: title "A", blockNum 2, blockOrder 3 gives (((h + "A".hashCode()) * 31 + 2) * 31
        // + 3) * 31, where h is the listener part above.
        int hashCode2 = (((hashCode + (title != null ? title.hashCode() : 0)) * 31 + this.blockNum) * 31 + this.blockOrder) * 31;
        Boolean bool = this.showArrow;
        int hashCode3 = (hashCode2 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.hideReadNum;
        int hashCode4 = (hashCode3 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        BookData bookData = this.readingList;
        // Like equals, action adds only 1 or 0, which keeps hashCode consistent with equals.
        return (hashCode4 + (bookData != null ? bookData.hashCode() : 0)) * 31 + (this.action != null ? 1 : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236);
        if (result.isSupported) {
            return (String) result.result;
        }
        // action and the listeners are left out; the base class's string is appended after the
        // closing brace.
        return "EverybodyReadingViewModel_{title_String=" + this.title + ", blockNum_Int=" + this.blockNum + ", blockOrder_Int=" + this.blockOrder + ", showArrow_Boolean=" + this.showArrow + ", hideReadNum_Boolean=" + this.hideReadNum + ", readingList_BookData=" + this.readingList + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Used unless layout(int) has set another resource.
        return R.layout.db;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the total span count makes the row fill the whole width: with 3 spans it takes
        // all 3, whatever the position or item count.
        return totalSpanCount;
    }
}
