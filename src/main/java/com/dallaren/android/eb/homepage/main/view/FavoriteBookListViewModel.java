/*
 * Describes one full-width favorites row for an Epoxy RecyclerView list. Chained setters record
 * book data, title, subtitle, a hide-edit flag, a home-page module and two click callbacks, and
 * mark each in a bit set; addTo refuses a model whose title or books were never set. On bind,
 * bindFields pushes every value onto the FavoriteBookListView, bindChanged pushes only values that
 * differ from the previously bound model, and dispatchBound then calls renderView once all values
 * are in place. Unbinding detaches both callbacks from the view. equals and hashCode compare data
 * by value but listeners and callbacks only by whether they are null. Nearly every method first
 * calls PatchProxy.proxy and, when its result reports isSupported, returns that result instead of
 * running its own body.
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
 * 收藏列表
 */
public final class FavoriteBookListViewModel
    extends EpoxyModel<FavoriteBookListView>
    implements GeneratedModel<FavoriteBookListView>, FavoriteBookListModelBuilder {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with this instance and the
     * call's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four listeners are invoked from the dispatch methods, counted only as null or non-null
     * in equals and hashCode, and cleared by resetModel.
     */
    private OnModelBoundListener<FavoriteBookListViewModel, FavoriteBookListView> onModelBoundListener;
    private OnModelUnboundListener<FavoriteBookListViewModel, FavoriteBookListView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<FavoriteBookListViewModel, FavoriteBookListView> visibilityChangedListener;
    /**
     * One bit per settable property: 0 books, 1 title, 2 subTitle, 3 hideEdit, 4 module, 5
     * editAction, 6 titleAction. Only bits 0 and 1 are checked, in addTo, and resetModel clears
     * all seven.
     */
    private final BitSet assignedFlags = new BitSet(7);
    /**
     * Null until setBooksData runs, which rejects null, so a model that passed addTo holds
     * non-null books.
     */
    private BookListData books;
    /**
     * Required. setTitleText rejects null, and addTo throws if it was never called.
     */
    private String title;
    private String subTitle = null;
    private boolean hideEdit = false;
    /**
     * Optional and may stay null. bindChanged and equals treat two nulls as equal.
     */
    private Pb_Service.HomePageModule module = null;
    private Function0<Unit> editAction;
    /**
     * The chained assignment starts both titleAction and editAction as null.
     */
    private Function0<Unit> titleAction = editAction = null;

    /**
     * Same effect as id(CharSequence): both route to setIdText.
     */
    @Override
    public FavoriteBookListModelBuilder setIdSequence(CharSequence charSequence) {
        return setIdText(charSequence);
    }

    /**
     * Full bind, used when there is no previous model to diff against, so every view setter runs.
     */
    @Override
    public void bind(FavoriteBookListView object) {
        bindFields(object);
    }

    /**
     * Diffing bind. Epoxy passes the model previously bound to this view, so unchanged values are
     * not set again.
     */
    @Override
    public void bind(FavoriteBookListView object, EpoxyModel epoxyModel) {
        bindChanged(object, epoxyModel);
    }

    @Override
    public FavoriteBookListModelBuilder setBookListBean(BookListData bookListData) {
        return setBooksData(bookListData);
    }

    /**
     * The argument is stored unchanged as hideEdit and is not inverted, so passing true leads to
     * hideEdit(true) on the view.
     */
    @Override
    public FavoriteBookListModelBuilder setVisible(boolean hideEdit) {
        return setHideEditFlag(hideEdit);
    }

    @Override
    public FavoriteBookListModelBuilder setHomePageModule(Pb_Service.HomePageModule homePageModule) {
        return setModuleData(homePageModule);
    }

    /**
     * Runs after the bind methods, so the bound listener and renderView see a fully populated
     * view.
     */
    @Override
    public void handlePostBind(FavoriteBookListView object, int position) {
        dispatchBound(object, position);
    }

    /**
     * Runs before binding and throws if the model changed after it was added to the controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, FavoriteBookListView object, int position) {
        validateBind(epoxyViewHolder, object, position);
    }

    @Override
    public EpoxyModel hide() {
        return hideModel();
    }

    @Override
    public EpoxyModel id(long id) {
        return setIdLong(id);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return setIdLongs(id1, id2);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        return setIdText(charSequence);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        return setIdTextLong(charSequence, id);
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        return setIdTexts(charSequence, charSequenceArr);
    }

    @Override
    public EpoxyModel id(Number[] numberArr) {
        return setIdNumbers(numberArr);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    /**
     * setTitle5 routes to setTitleText, which is what satisfies the title check in addTo.
     */
    @Override
    public FavoriteBookListModelBuilder setTitle5(String title) {
        return setTitleText(title);
    }

    @Override
    public FavoriteBookListModelBuilder setSubtitle(String subTitle) {
        return setSubTitleText(subTitle);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FavoriteBookListView object) {
        dispatchVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, FavoriteBookListView object) {
        dispatchVisibilityState(visibilityState, object);
    }

    @Override
    public FavoriteBookListModelBuilder setVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityStateChangedListener) {
        return setVisibilityStateChangedListener4(onModelVisibilityStateChangedListener);
    }

    /**
     * setAction stores the edit callback, and setOnMoreClick below stores the title callback.
     */
    @Override
    public FavoriteBookListModelBuilder setAction(Function0<Unit> function0) {
        return setEditActionCallback(function0);
    }

    /**
     * Clears every property and required mark, so a reused model needs title and books again
     * before addTo.
     */
    @Override
    public EpoxyModel reset() {
        return resetModel();
    }

    @Override
    public FavoriteBookListModelBuilder setOnMoreClick(Function0<Unit> function0) {
        return setTitleActionCallback(function0);
    }

    @Override
    public EpoxyModel show() {
        return showModel();
    }

    @Override
    public EpoxyModel show(boolean show) {
        return setShown(show);
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        return setSpanSizeCallback(spanSizeOverrideCallback);
    }

    @Override
    public void unbind(FavoriteBookListView object) {
        dispatchUnbound(object);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // When the proxy reports isSupported, the method returns without adding the model or
        // checking required fields.
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4302).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // These checks run after super.addTo and addWithDebugValidation. If both values are
        // missing, the title message is thrown because title is tested first.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setBooks");
        }
    }

    public void validateBind(EpoxyViewHolder epoxyViewHolder, FavoriteBookListView favoriteBookListView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, favoriteBookListView, new Integer(position)}, this, changeQuickRedirect, false, 4310).isSupported) {
            return;
        }
        // Compares the model's current state with the state recorded when it was added, so a
        // setter called between addTo and bind fails here with this message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindFields(FavoriteBookListView favoriteBookListView) {
        if (PatchProxy.proxy(new Object[]{favoriteBookListView}, this, changeQuickRedirect, false, 4323).isSupported) {
            return;
        }
        // The base bind runs first, then each property is pushed in the same order bindChanged
        // uses. renderView is not called here; dispatchBound calls it afterwards.
        super.bind(favoriteBookListView);
        favoriteBookListView.hideEdit(this.hideEdit);
        favoriteBookListView.setSubTitle(this.subTitle);
        favoriteBookListView.setTitle(this.title);
        favoriteBookListView.setModule(this.module);
        favoriteBookListView.setTitleAction(this.titleAction);
        favoriteBookListView.setBooks(this.books);
        favoriteBookListView.setEditAction(this.editAction);
    }

    public void bindChanged(FavoriteBookListView favoriteBookListView, EpoxyModel<?> epoxyModel) {
        if (PatchProxy.proxy(new Object[]{favoriteBookListView, epoxyModel}, this, changeQuickRedirect, false, 4307).isSupported) {
            return;
        }
        // When the previous model is of another type there is nothing to diff against, so a full
        // bind runs instead.
        if (!(epoxyModel instanceof FavoriteBookListViewModel)) {
            bindFields(favoriteBookListView);
            return;
        }
        FavoriteBookListViewModel favoriteBookListViewModel = (FavoriteBookListViewModel) epoxyModel;
        super.bind(favoriteBookListView);
        // Each value is re-applied only if it differs. For example, old and new title both "A"
        // skips setTitle, while an old subTitle of null and a new one of "B" calls
        // setSubTitle("B").
        boolean hideEdit = this.hideEdit;
        if (hideEdit != favoriteBookListViewModel.hideEdit) {
            favoriteBookListView.hideEdit(hideEdit);
        }
        String subTitle = this.subTitle;
        // The comparison is null-safe: two nulls count as equal, and a null against a non-null
        // counts as different.
        if (subTitle != null ? !subTitle.equals(favoriteBookListViewModel.subTitle) : favoriteBookListViewModel.subTitle != null) {
            favoriteBookListView.setSubTitle(this.subTitle);
        }
        String title = this.title;
        if (title != null ? !title.equals(favoriteBookListViewModel.title) : favoriteBookListViewModel.title != null) {
            favoriteBookListView.setTitle(this.title);
        }
        Pb_Service.HomePageModule homePageModule = this.module;
        if (homePageModule != null ? !homePageModule.equals(favoriteBookListViewModel.module) : favoriteBookListViewModel.module != null) {
            favoriteBookListView.setModule(this.module);
        }
        // Callbacks are compared only by whether they are null. Replacing one non-null lambda with
        // another therefore skips setTitleAction in this path.
        if ((this.titleAction == null) != (favoriteBookListViewModel.titleAction == null)) {
            favoriteBookListView.setTitleAction(this.titleAction);
        }
        BookListData bookListData = this.books;
        if (bookListData != null ? !bookListData.equals(favoriteBookListViewModel.books) : favoriteBookListViewModel.books != null) {
            favoriteBookListView.setBooks(this.books);
        }
        // Same null-only comparison as titleAction: a different non-null edit callback is not
        // passed to the view here.
        if ((this.editAction == null) != (favoriteBookListViewModel.editAction == null)) {
            favoriteBookListView.setEditAction(this.editAction);
        }
    }

    public void dispatchBound(FavoriteBookListView favoriteBookListView, int position) {
        if (PatchProxy.proxy(new Object[]{favoriteBookListView, new Integer(position)}, this, changeQuickRedirect, false, 4316).isSupported) {
            return;
        }
        // Copied into a local before the null check, so the call uses the same reference that was
        // checked.
        OnModelBoundListener<FavoriteBookListViewModel, FavoriteBookListView> onModelBoundListener = this.onModelBoundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, favoriteBookListView, position);
        }
        // Runs after the listener, so a bound listener that mutates this model makes the bind fail
        // with this message.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called last, after bindFields or bindChanged and the listener, so the view renders with
        // every property already applied.
        favoriteBookListView.renderView();
    }

    public void dispatchUnbound(FavoriteBookListView favoriteBookListView) {
        if (PatchProxy.proxy(new Object[]{favoriteBookListView}, this, changeQuickRedirect, false, 4308).isSupported) {
            return;
        }
        // The base unbind runs first, then the unbound listener, then the callbacks are detached.
        super.unbind(favoriteBookListView);
        OnModelUnboundListener<FavoriteBookListViewModel, FavoriteBookListView> onModelUnboundListener = this.onModelUnboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, favoriteBookListView);
        }
        // Both callbacks are set to null on the view, so a recycled view no longer points at this
        // model's lambdas until the next bind sets them.
        favoriteBookListView.setEditAction(null);
        favoriteBookListView.setTitleAction(null);
    }

    public void dispatchVisibilityState(int visibilityState, FavoriteBookListView favoriteBookListView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), favoriteBookListView}, this, changeQuickRedirect, false, 4300).isSupported) {
            return;
        }
        // The model's own listener is notified before the base class handles the state change.
        OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, favoriteBookListView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, favoriteBookListView);
    }

    public FavoriteBookListViewModel setVisibilityStateChangedListener4(
            OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityStateChangedListener) {
        // On isSupported, the proxy's result is returned as this type and the listener is not
        // stored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4324);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Each setter calls onMutation before writing its field, which lets Epoxy apply its check
        // on changes to a model after it was added.
        onMutation();
        this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
        return this;
    }

    public void dispatchVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FavoriteBookListView favoriteBookListView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), favoriteBookListView}, this, changeQuickRedirect, false, 4303).isSupported) {
            return;
        }
        // The listener gets the visible percentages and pixel sizes first, then the base class
        // receives the same values.
        OnModelVisibilityChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, favoriteBookListView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, favoriteBookListView);
    }

    public FavoriteBookListViewModel setBooksData(BookListData bookListData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bookListData}, this, changeQuickRedirect, false, 4297);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Null is rejected before any state changes, so a failed call leaves bit 0 unset and any
        // earlier books in place.
        if (bookListData == null) {
            throw new IllegalArgumentException("books cannot be null");
        }
        // Bit 0 is the books requirement checked by addTo.
        this.assignedFlags.set(0);
        onMutation();
        this.books = bookListData;
        return this;
    }

    public FavoriteBookListViewModel setTitleText(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4304);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Rejected before bit 1 is set, so a null title still fails the title check in addTo.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.assignedFlags.set(1);
        onMutation();
        this.title = title;
        return this;
    }

    public FavoriteBookListViewModel setSubTitleText(String subTitle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 4299);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // The bit is set even for null, because null is an allowed subtitle and the default.
        this.assignedFlags.set(2);
        onMutation();
        this.subTitle = subTitle;
        return this;
    }

    public FavoriteBookListViewModel setHideEditFlag(boolean hideEdit) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(hideEdit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4320);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        this.assignedFlags.set(3);
        onMutation();
        this.hideEdit = hideEdit;
        return this;
    }

    public FavoriteBookListViewModel setModuleData(Pb_Service.HomePageModule homePageModule) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{homePageModule}, this, changeQuickRedirect, false, 4309);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Null is accepted and matches the initial value.
        this.assignedFlags.set(4);
        onMutation();
        this.module = homePageModule;
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Layout used when no resource was given through layout() or setLayoutRes.
        return R.layout.de;
    }

    public FavoriteBookListViewModel setEditActionCallback(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4301);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Null is accepted. The view then receives null on a full bind, and also on a diff bind
        // when the old callback was non-null.
        this.assignedFlags.set(5);
        onMutation();
        this.editAction = function0;
        return this;
    }

    public FavoriteBookListViewModel setTitleActionCallback(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4315);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        this.assignedFlags.set(6);
        onMutation();
        this.titleAction = function0;
        return this;
    }

    /**
     * Each id setter forwards to the matching EpoxyModel.id overload and returns this, so chained
     * calls keep this model's type.
     */
    public FavoriteBookListViewModel setIdLong(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4314);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(id);
        return this;
    }

    /**
     * Varargs form: a call such as setIdNumbers(1, 2) passes both numbers to the base id method as
     * an array.
     */
    public FavoriteBookListViewModel setIdNumbers(Number... numberArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4325);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(numberArr);
        return this;
    }

    public FavoriteBookListViewModel setIdLongs(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4319);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    public FavoriteBookListViewModel setIdText(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4321);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(charSequence);
        return this;
    }

    public FavoriteBookListViewModel setIdTexts(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4318);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    public FavoriteBookListViewModel setIdTextLong(CharSequence charSequence, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4312);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.id(charSequence, id);
        return this;
    }

    /**
     * A resource set here takes the place of getDefaultLayout.
     */
    public FavoriteBookListViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4305);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    /**
     * Stored by the base class. getSpanSize below is overridden here and returns the full span
     * count.
     */
    public FavoriteBookListViewModel setSpanSizeCallback(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4313);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * The row always fills the whole width: in a grid of 3 spans this returns 3, whatever the
     * position or item count.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public FavoriteBookListViewModel showModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4328);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 for the proxy, as in setHideEditFlag.
     */
    public FavoriteBookListViewModel setShown(boolean show) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4326);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    public FavoriteBookListViewModel hideModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4329);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    public FavoriteBookListViewModel resetModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4298);
        if (proxy.isSupported) {
            return (FavoriteBookListViewModel) proxy.result;
        }
        // Every listener, mark and data field returns to its initial value before the base reset
        // runs.
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        // After this, addTo throws again until setTitleText and setBooksData are called.
        this.assignedFlags.clear();
        this.books = null;
        this.title = null;
        this.subTitle = null;
        this.hideEdit = false;
        this.module = null;
        this.titleAction = null;
        this.editAction = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4306);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks identity first, then the type, then the base-class fields, then this class's own
        // fields.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FavoriteBookListViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FavoriteBookListViewModel favoriteBookListViewModel = (FavoriteBookListViewModel) obj;
        // Listeners and callbacks count only as null or non-null, so two models holding different
        // non-null lambdas can still be equal. Data fields are compared with equals.
        if ((this.onModelBoundListener == null) != (favoriteBookListViewModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (favoriteBookListViewModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (favoriteBookListViewModel.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (favoriteBookListViewModel.visibilityChangedListener == null)) {
            return false;
        }
        BookListData bookListData = this.books;
        if (bookListData != null ? !bookListData.equals(favoriteBookListViewModel.books) : favoriteBookListViewModel.books != null) {
            return false;
        }
        String title = this.title;
        if (title != null ? !title.equals(favoriteBookListViewModel.title) : favoriteBookListViewModel.title != null) {
            return false;
        }
        String subTitle = this.subTitle;
        if (subTitle != null ? !subTitle.equals(favoriteBookListViewModel.subTitle) : favoriteBookListViewModel.subTitle != null) {
            return false;
        }
        if (this.hideEdit != favoriteBookListViewModel.hideEdit) {
            return false;
        }
        Pb_Service.HomePageModule homePageModule = this.module;
        if (homePageModule != null ? !homePageModule.equals(favoriteBookListViewModel.module) : favoriteBookListViewModel.module != null) {
            return false;
        }
        if ((this.editAction == null) != (favoriteBookListViewModel.editAction == null)) {
            return false;
        }
        return (this.titleAction == null) == (favoriteBookListViewModel.titleAction == null);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4317);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Mirrors equals: each listener and callback adds 1 when set and 0 when null. Data fields
        // add their own hashCode, or 0 when null, and the running total is multiplied by 31 before
        // each term.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        BookListData bookListData = this.books;
        int hashCode2 = (hashCode + (bookListData != null ? bookListData.hashCode() : 0)) * 31;
        String title = this.title;
        int hashCode3 = (hashCode2 + (title != null ? title.hashCode() : 0)) * 31;
        String subTitle = this.subTitle;
        int hashCode4 = (((hashCode3 + (subTitle != null ? subTitle.hashCode() : 0)) * 31) + (this.hideEdit ? 1 : 0)) * 31;
        Pb_Service.HomePageModule homePageModule = this.module;
        return ((((hashCode4 + (homePageModule != null ? homePageModule.hashCode() : 0)) * 31) + (this.editAction != null ? 1 : 0)) * 31) + (this.titleAction != null ? 1 : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4327);
        // Listeners and callbacks are left out, and the base toString is appended after the
        // closing brace.
        return proxy.isSupported ? (String) proxy.result : "FavoriteBookListViewModel_{books_BookListData=" + this.books + ", title_String=" + this.title + ", subTitle_String=" + this.subTitle + ", hideEdit_Boolean=" + this.hideEdit + ", module_HomePageModule=" + this.module + "}" + super.toString();
    }
}
