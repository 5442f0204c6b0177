/*
 * Describes one two-line book card as an Epoxy model and pushes its attributes onto a
 * BooksTwoLinesView. Builder setters store each attribute in a field, set that attribute's bit in
 * setFlags and call onMutation. addTo requires title, module and books to be set. bind pushes
 * either every attribute or, when given a previous model of this class, only those that differ.
 * handlePostBind then runs the bound listener, checks that nothing changed during binding, and
 * calls renderView, while unbind detaches both click callbacks. Nearly every method first offers
 * its call to PatchProxy and returns that result instead when it reports isSupported.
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
import com.dallaren.android.eb.homepage.main.bean.BookListData;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * BooksTwoLinesViewModel_ 两行绘本卡片的 Epoxy 模型
 */
public final class BooksTwoLinesViewModel extends EpoxyModel<BooksTwoLinesView> implements GeneratedModel<BooksTwoLinesView>, BooksTwoLinesViewModelBuilder {
    /**
     * Static, so every instance shares it; it is passed to each PatchProxy.proxy call here
     * together with a fixed integer per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Invoked from handlePostBind; equals and hashCode look only at whether it is null, not at
     * which listener it is.
     */
    private OnModelBoundListener<BooksTwoLinesViewModel, BooksTwoLinesView> boundListener;
    /**
     * Invoked from unbind before the click callbacks are detached from the view.
     */
    private OnModelUnboundListener<BooksTwoLinesViewModel, BooksTwoLinesView> unboundListener;
    private OnModelVisibilityStateChangedListener<BooksTwoLinesViewModel, BooksTwoLinesView> visibilityStateListener;
    /**
     * Receives the visible sizes and percentages forwarded from onVisibilityChanged.
     */
    private OnModelVisibilityChangedListener<BooksTwoLinesViewModel, BooksTwoLinesView> visibilityListener;
    // Marks which attributes have been assigned, one bit per attribute.
    private final BitSet setFlags = new BitSet(9);
    /**
     * Bit 0 of setFlags; its 0 default is still pushed by a full bind when setBlockNum was never
     * called.
     */
    private int blockNum_Int = 0;
    /**
     * Bit 1 of setFlags and required by addTo; setBooks rejects null, so the field is non-null for
     * any model that passed addTo.
     */
    private BookListData books_BookListData;
    /**
     * Bit 2; optional, so a full bind can hand the view a null callback.
     */
    private Function0<Unit> titleClick_Function0 = null;
    /**
     * Bit 3; required by addTo, and setTitle rejects null.
     */
    private String title_String;
    /**
     * Bit 4; bind pushes it whether or not it was set, so an unset subtitle reaches the view as
     * null.
     */
    private String subTitle_String = null;
    /**
     * Bit 5; the only attribute whose bit changes bind: set means setRightIcon(int), unset means
     * the view's no-argument setRightIcon.
     */
    private int rightIcon_Int;
    /**
     * Bit 6; detached from the view again in unbind.
     */
    private Function0<Unit> changeAction_Function0 = null;
    /**
     * Bit 7; written by both blockOrder and blockIndex.
     */
    private int blockOrder_Int = 0;
    /**
     * Bit 8; required by addTo, and setModule rejects null.
     */
    private Pb_Service.HomePageModule module_HomePageModule;

    public BooksTwoLinesViewModel() {
    }

    @Override
    public BooksTwoLinesViewModelBuilder books(BookListData books) {
        // Goes through setBooks, so a null argument throws IllegalArgumentException before
        // anything is recorded.
        return setBooks(books);
    }

    @Override
    public BooksTwoLinesViewModelBuilder subTitleText(CharSequence subTitleText) {
        // Flattens the text to a plain String with toString and keeps null as null; it writes the
        // same field as subTitle.
        return setSubTitle(subTitleText != null ? subTitleText.toString() : null);
    }

    @Override
    public BooksTwoLinesViewModelBuilder background(Pb_Service.HomePageModule value) {
        // Stores the value as the module, so calling this also satisfies the module check in
        // addTo.
        return setModule(value);
    }

    @Override
    public BooksTwoLinesViewModelBuilder onClick(Function0<Unit> titleClick) {
        // Stored as the title click callback, which bind passes to view.onTitleClick.
        return setTitleClick(titleClick);
    }

    @Override
    public BooksTwoLinesViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<BooksTwoLinesViewModel, BooksTwoLinesView> listener) {
        return setVisibilityStateListener(listener);
    }

    @Override
    public BooksTwoLinesViewModelBuilder onClickAction(Function0<Unit> changeAction) {
        // Stored as the change action, which bind passes to view.setChangeAction.
        return setChangeAction(changeAction);
    }

    @Override
    public BooksTwoLinesViewModelBuilder blockOrder(int blockOrder) {
        return setBlockOrder(blockOrder);
    }

    @Override
    public BooksTwoLinesViewModelBuilder blockNum(int blockNum) {
        return setBlockNum(blockNum);
    }

    @Override
    public BooksTwoLinesViewModelBuilder blockIndex(int blockNum) {
        // Writes the same field as blockOrder, so whichever of the two is called last decides the
        // value.
        return setBlockOrder(blockNum);
    }

    @Override
    public BooksTwoLinesViewModelBuilder title(String title) {
        return setTitle(title);
    }

    @Override
    public BooksTwoLinesViewModelBuilder subTitle(String subTitle) {
        return setSubTitle(subTitle);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BooksTwoLinesView view,
                              int positionInAdapter) {
        // A supported proxy result skips the whole method, including the validation below.
        if (PatchProxy.proxy(new Object[]{holder, view, new Integer(positionInAdapter)}, this, changeQuickRedirect, false, 4091).isSupported) {
            return;
        }
        // Compares the model against its state when it was added and reports the message with the
        // adapter position if a setter ran since then.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", positionInAdapter);
    }

    /**
     * Adds this model to the controller and checks that title, module and books have been set.
     */
    @Override
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4067).isSupported) {
            return;
        }
        // The model goes to the controller first, so a missing required attribute throws only
        // after it has been added.
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 3 is title, 8 is module and 1 is books; for example, a model given only a title and
        // books fails with the setModule message.
        if (!setFlags.get(3)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!setFlags.get(8)) {
            throw new IllegalStateException("A value is required for setModule");
        }
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for setBooks");
        }
    }

    /**
     * Pushes every attribute of this model to the view.
     */
    @Override
    public void bind(BooksTwoLinesView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4071).isSupported) {
            return;
        }
        // Every attribute is pushed here, including default values of ones never set, so a
        // recycled view carries nothing over from a previous model.
        super.bind(view);
        view.setBlockOrder(blockOrder_Int);
        view.onTitleClick(titleClick_Function0);
        view.setSubTitle(subTitle_String);
        // Example: a model that never called setRightIcon has bit 5 clear and gets the no-argument
        // form.
        if (setFlags.get(5)) {
            view.setRightIcon(rightIcon_Int);
        } else {
            view.setRightIcon();
        }
        view.setTitle(title_String);
        view.setModule(module_HomePageModule);
        view.setBooks(books_BookListData);
        view.setChangeAction(changeAction_Function0);
        view.setBlockNum(blockNum_Int);
    }

    // Only pushes the attributes that differ from the previously bound model.
    @Override
    public void bind(BooksTwoLinesView view, EpoxyModel<?> previousModel) {
        if (PatchProxy.proxy(new Object[]{view, previousModel}, this, changeQuickRedirect, false, 4084).isSupported) {
            return;
        }
        // A previous model of another class cannot be compared field by field, so a full bind is
        // done instead.
        if (!(previousModel instanceof BooksTwoLinesViewModel)) {
            bind(view);
            return;
        }
        BooksTwoLinesViewModel that = (BooksTwoLinesViewModel) previousModel;
        // Calls the base bind directly rather than bind(view), which would push every attribute
        // and defeat the comparison below.
        super.bind(view);
        if (this.blockOrder_Int != that.blockOrder_Int) {
            view.setBlockOrder(blockOrder_Int);
        }
        // Callbacks are compared with equals, so a new callback instance that does not override
        // equals always counts as changed and is pushed again.
        if (titleClick_Function0 != null ? !titleClick_Function0.equals(that.titleClick_Function0) : that.titleClick_Function0 != null) {
            view.onTitleClick(titleClick_Function0);
        }
        // Null-safe comparison: a change between null and non-null, or between two unequal
        // strings, triggers a push.
        if ((subTitle_String == null) != (that.subTitle_String == null) || (subTitle_String != null && !subTitle_String.equals(that.subTitle_String))) {
            view.setSubTitle(subTitle_String);
        }
        // This model set: push only when the int differs. Only the previous model set: restore the
        // view with the no-argument setter. Neither set: nothing happens.
        if (setFlags.get(5)) {
            if (this.rightIcon_Int != that.rightIcon_Int) {
                view.setRightIcon(rightIcon_Int);
            }
        } else if (that.setFlags.get(5)) {
            view.setRightIcon();
        }
        if ((title_String == null) != (that.title_String == null) || (title_String != null && !title_String.equals(that.title_String))) {
            view.setTitle(title_String);
        }
        if ((module_HomePageModule == null) != (that.module_HomePageModule == null) || (module_HomePageModule != null && !module_HomePageModule.equals(that.module_HomePageModule))) {
            view.setModule(module_HomePageModule);
        }
        if ((books_BookListData == null) != (that.books_BookListData == null) || (books_BookListData != null && !books_BookListData.equals(that.books_BookListData))) {
            view.setBooks(books_BookListData);
        }
        if (changeAction_Function0 != null ? !changeAction_Function0.equals(that.changeAction_Function0) : that.changeAction_Function0 != null) {
            view.setChangeAction(changeAction_Function0);
        }
        if (this.blockNum_Int != that.blockNum_Int) {
            view.setBlockNum(blockNum_Int);
        }
    }

    @Override
    public void handlePostBind(BooksTwoLinesView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 4089).isSupported) {
            return;
        }
        // The listener runs before the validation, so a setter called from inside the listener is
        // also reported.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called last, after all setters from either bind path have run, so the view renders from
        // a complete set of values.
        object.renderView();
    }

    @Override
    public void unbind(BooksTwoLinesView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4081).isSupported) {
            return;
        }
        super.unbind(view);
        if (unboundListener != null) {
            // The listener still sees the view with its callbacks attached, because they are
            // cleared only after it returns.
            unboundListener.onModelUnbound(this, view);
        }
        // Clearing both callbacks keeps a recycled view from invoking this model's callbacks.
        view.onTitleClick(null);
        view.setChangeAction(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BooksTwoLinesView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 4080).isSupported) {
            return;
        }
        if (visibilityStateListener != null) {
            // The listener runs before the base class handles the state change.
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Registers a listener that is called when the visibility state of this model changes.
     */
    public BooksTwoLinesViewModel setVisibilityStateListener(
            OnModelVisibilityStateChangedListener<BooksTwoLinesViewModel, BooksTwoLinesView> visibilityStateChangedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{visibilityStateChangedListener}, this, changeQuickRedirect, false, 4088);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        // Listeners get no bit in setFlags, yet onMutation still lets the added-state validation
        // notice a listener change.
        onMutation();
        this.visibilityStateListener = visibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, BooksTwoLinesView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 4064).isSupported) {
            return;
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    public BooksTwoLinesViewModel setBlockNum(int blockNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4090);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        // Every setter follows the same order: mark the bit, call onMutation, then assign the
        // field.
        setFlags.set(0);
        onMutation();
        this.blockNum_Int = blockNum;
        return this;
    }

    public BooksTwoLinesViewModel setBooks(BookListData books) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{books}, this, changeQuickRedirect, false, 4074);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        // The null check comes before the bit and onMutation, so a rejected call leaves the model
        // unchanged.
        if (books == null) {
            throw new IllegalArgumentException("books cannot be null");
        }
        setFlags.set(1);
        onMutation();
        this.books_BookListData = books;
        return this;
    }

    public BooksTwoLinesViewModel setTitleClick(Function0<Unit> titleClick) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{titleClick}, this, changeQuickRedirect, false, 4068);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        setFlags.set(2);
        onMutation();
        this.titleClick_Function0 = titleClick;
        return this;
    }

    public BooksTwoLinesViewModel setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4069);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        setFlags.set(3);
        onMutation();
        this.title_String = title;
        return this;
    }

    public BooksTwoLinesViewModel setSubTitle(String subTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 4087);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        setFlags.set(4);
        onMutation();
        this.subTitle_String = subTitle;
        return this;
    }

    public BooksTwoLinesViewModel setRightIcon(int rightIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rightIcon)}, this, changeQuickRedirect, false, 4079);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        // Setting the bit even to 0 switches bind to the int form of setRightIcon.
        setFlags.set(5);
        onMutation();
        this.rightIcon_Int = rightIcon;
        return this;
    }

    public BooksTwoLinesViewModel setChangeAction(Function0<Unit> changeAction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{changeAction}, this, changeQuickRedirect, false, 4092);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        setFlags.set(6);
        onMutation();
        this.changeAction_Function0 = changeAction;
        return this;
    }

    public BooksTwoLinesViewModel setBlockOrder(int blockOrder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4073);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        setFlags.set(7);
        onMutation();
        this.blockOrder_Int = blockOrder;
        return this;
    }

    public BooksTwoLinesViewModel setModule(Pb_Service.HomePageModule module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 4093);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        if (module == null) {
            throw new IllegalArgumentException("module cannot be null");
        }
        setFlags.set(8);
        onMutation();
        this.module_HomePageModule = module;
        return this;
    }

    /**
     * Plain getter with no proxy check; it returns null only before setModule or after reset.
     */
    public Pb_Service.HomePageModule getModule() {
        return module_HomePageModule;
    }

    @Override
    public BooksTwoLinesViewModel id(long id) {
        // Each id overload applies the base class id and returns this typed as this model, so
        // chained calls can continue with this class's setters.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4072);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(id);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel id(Number... ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4078);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(ids);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel id(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4062);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(id1, id2);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel id(CharSequence key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4070);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(key);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel id(CharSequence key1, CharSequence... keys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, keys}, this, changeQuickRedirect, false, 4063);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(key1, keys);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel id(CharSequence key1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, new Long(id2)}, this, changeQuickRedirect, false, 4096);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.id(key1, id2);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel layout(int layoutRes) {
        // Replaces the layout that getDefaultLayout would otherwise supply.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4065);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.layout(layoutRes);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverride}, this, changeQuickRedirect, false, 4075);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The card always fills a whole grid row: with 4 total spans it takes 4, whatever its
        // position or the item count.
        return totalSpanCount;
    }

    @Override
    public BooksTwoLinesViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4094);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.show();
        return this;
    }

    @Override
    public BooksTwoLinesViewModel show(boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4066);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.show(show);
        return this;
    }

    @Override
    public BooksTwoLinesViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4077);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        super.hide();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Default layout resource, used when layout was not called.
        return R.layout.d8;
    }

    @Override
    public BooksTwoLinesViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4086);
        if (result.isSupported) return (BooksTwoLinesViewModel) result.result;
        // Every listener, flag and field goes back to its initial value, so an unset rightIcon
        // again binds through the no-argument setter.
        boundListener = null;
        unboundListener = null;
        visibilityStateListener = null;
        visibilityListener = null;
        setFlags.clear();
        blockNum_Int = 0;
        books_BookListData = null;
        titleClick_Function0 = null;
        title_String = null;
        subTitle_String = null;
        rightIcon_Int = 0;
        changeAction_Function0 = null;
        blockOrder_Int = 0;
        module_HomePageModule = null;
        // The base reset runs last, after this class's own state is cleared.
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4076);
        if (result.isSupported) return (Boolean) result.result;
        // Epoxy uses this comparison when diffing; two models differ if any attribute differs, or
        // if one has a listener where the other has none.
        if (this == o) return true;
        if (!(o instanceof BooksTwoLinesViewModel)) return false;
        if (!super.equals(o)) return false;
        BooksTwoLinesViewModel that = (BooksTwoLinesViewModel) o;
        // Listeners are compared only by presence: two models with different non-null bound
        // listeners still count as equal.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
        if ((visibilityListener == null) != (that.visibilityListener == null)) return false;
        if (blockNum_Int != that.blockNum_Int) return false;
        if (books_BookListData != null ? !books_BookListData.equals(that.books_BookListData) : that.books_BookListData != null) return false;
        if (titleClick_Function0 != null ? !titleClick_Function0.equals(that.titleClick_Function0) : that.titleClick_Function0 != null) return false;
        if (title_String != null ? !title_String.equals(that.title_String) : that.title_String != null) return false;
        if (subTitle_String != null ? !subTitle_String.equals(that.subTitle_String) : that.subTitle_String != null) return false;
        if (rightIcon_Int != that.rightIcon_Int) return false;
        if (changeAction_Function0 != null ? !changeAction_Function0.equals(that.changeAction_Function0) : that.changeAction_Function0 != null) return false;
        if (blockOrder_Int != that.blockOrder_Int) return false;
        // Module is the last field checked, and its null-safe result is returned directly.
        return module_HomePageModule != null ? module_HomePageModule.equals(that.module_HomePageModule) : that.module_HomePageModule == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4083);
        if (result.isSupported) return (Integer) result.result;
        // Follows the same fields and order as equals, with listeners adding 1 or 0 depending on
        // whether they are null; overflow simply wraps around.
        int result1 = super.hashCode();
        result1 = 31 * result1 + (boundListener != null ? 1 : 0);
        result1 = 31 * result1 + (unboundListener != null ? 1 : 0);
        result1 = 31 * result1 + (visibilityStateListener != null ? 1 : 0);
        result1 = 31 * result1 + (visibilityListener != null ? 1 : 0);
        result1 = 31 * result1 + blockNum_Int;
        result1 = 31 * result1 + (books_BookListData != null ? books_BookListData.hashCode() : 0);
        result1 = 31 * result1 + (titleClick_Function0 != null ? titleClick_Function0.hashCode() : 0);
        result1 = 31 * result1 + (title_String != null ? title_String.hashCode() : 0);
        result1 = 31 * result1 + (subTitle_String != null ? subTitle_String.hashCode() : 0);
        result1 = 31 * result1 + rightIcon_Int;
        result1 = 31 * result1 + (changeAction_Function0 != null ? changeAction_Function0.hashCode() : 0);
        result1 = 31 * result1 + blockOrder_Int;
        result1 = 31 * result1 + (module_HomePageModule != null ? module_HomePageModule.hashCode() : 0);
        return result1;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4095);
        if (result.isSupported) return (String) result.result;
        // Prints the plain values and the base description but leaves out the listeners and both
        // callbacks.
        return "BooksTwoLinesViewModel_{" +
                "blockNum_Int=" + blockNum_Int +
                ", books_BookListData=" + books_BookListData +
                ", title_String=" + title_String +
                ", subTitle_String=" + subTitle_String +
                ", rightIcon_Int=" + rightIcon_Int +
                ", blockOrder_Int=" + blockOrder_Int +
                ", module_HomePageModule=" + module_HomePageModule +
                "}" + super.toString();
    }
}
