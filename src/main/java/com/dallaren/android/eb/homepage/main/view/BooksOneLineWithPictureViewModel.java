/*
 * Describes one full-width home-page block for Epoxy, built from a title, a BookData and a
 * background module, plus optional subtitle, tag, block numbers and a click callback. Callers
 * chain the setters and then call addTo, which fails unless title, books and background were set.
 * On binding, every value is pushed to a BooksOneLineWithPictureView, or, when rebinding over a
 * model of the same type, only the values that differ. Every method first asks PatchProxy whether
 * to handle the call; when it does, that result is used and the body is skipped. The equals and
 * hashCode methods let the controller detect when a model's contents have changed.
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
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooksOneLineWithPictureViewModel extends EpoxyModel<BooksOneLineWithPictureView>
        implements GeneratedModel<BooksOneLineWithPictureView>, HomePageModelBuilder {
    /**
     * Static handle passed into every PatchProxy.proxy call below, together with the call's
     * arguments and a number fixed per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four Epoxy listeners are optional; equals and hashCode look only at whether each one is
     * set, not at which instance it is.
     */
    private OnModelBoundListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> onModelBoundListener;
    private OnModelUnboundListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> onModelVisibilityChangedListener;
    private String title;
    private Pb_Service.HomePageModule background;
    private BookData books;
    // One bit per attribute, set when it is assigned; addTo checks the required ones.
    private final BitSet assignedAttributes = new BitSet(8);
    /**
     * The optional attributes start at these defaults, and reset restores the same values.
     */
    private int blockNum = 0;
    private String subTitle = null;
    private Pb_Service.ModuleTag tagInfo = null;
    private int blockOrder = 0;
    private Function0<Unit> onClick = null;

    @Override
    public void addTo(EpoxyController controller) {
        // If the proxy reports the call as supported, nothing below runs: the model is neither
        // added nor checked.
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4018).isSupported) {
            return;
        }
        // The required-attribute checks run only after the model has been handed to the
        // controller. For example, a model given a title and books but no background throws "A
        // value is required for setBackground".
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setBooks");
        }
        if (!this.assignedAttributes.get(5)) {
            throw new IllegalStateException("A value is required for setBackground");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BooksOneLineWithPictureView view, int position) {
        if (PatchProxy.proxy(new Object[]{holder, view, new Integer(position)}, this, changeQuickRedirect, false, 4029).isSupported) {
            return;
        }
        // Epoxy compares the model's state with the state it recorded at addTo, so any setter
        // called after adding is caught here before the view is touched.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(BooksOneLineWithPictureView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4034).isSupported) {
            return;
        }
        // A full bind pushes all eight values, nulls and zeros included, so a recycled view never
        // keeps values left over from another model.
        super.bind(view);
        view.setBlockOrder(this.blockOrder);
        view.onClick(this.onClick);
        view.setTagInfo(this.tagInfo);
        view.setSubTitle(this.subTitle);
        view.setTitle(this.title);
        view.setBooks(this.books);
        view.setBackground(this.background);
        view.setBlockNum(this.blockNum);
    }

    @Override
    public void bind(BooksOneLineWithPictureView view, EpoxyModel<?> previouslyBoundModel) {
        if (PatchProxy.proxy(new Object[]{view, previouslyBoundModel}, this, changeQuickRedirect, false, 4016).isSupported) {
            return;
        }
        // A diff against a model of another type is not possible, so the view gets the full bind
        // instead.
        if (!(previouslyBoundModel instanceof BooksOneLineWithPictureViewModel)) {
            bind(view);
            return;
        }
        BooksOneLineWithPictureViewModel that = (BooksOneLineWithPictureViewModel) previouslyBoundModel;
        super.bind(view);
        int blockOrder = this.blockOrder;
        if (blockOrder != that.blockOrder) {
            view.setBlockOrder(blockOrder);
        }
        // Only a switch between having and not having a callback triggers a push; replacing one
        // non-null callback with another leaves the view's current one in place, the same
        // presence-only rule that equals uses.
        if ((this.onClick == null) != (that.onClick == null)) {
            view.onClick(this.onClick);
        }
        Pb_Service.ModuleTag moduleTag = this.tagInfo;
        // Null-safe inequality: the setter runs when exactly one side is null, or when both are
        // set and equals returns false. Two nulls count as unchanged.
        if (moduleTag != null ? !moduleTag.equals(that.tagInfo) : that.tagInfo != null) {
            view.setTagInfo(this.tagInfo);
        }
        String subTitle = this.subTitle;
        if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null) {
            view.setSubTitle(this.subTitle);
        }
        String title = this.title;
        if (title != null ? !title.equals(that.title) : that.title != null) {
            view.setTitle(this.title);
        }
        BookData bookData = this.books;
        if (bookData != null ? !bookData.equals(that.books) : that.books != null) {
            view.setBooks(this.books);
        }
        Pb_Service.HomePageModule homePageModule = this.background;
        if (homePageModule != null ? !homePageModule.equals(that.background) : that.background != null) {
            view.setBackground(this.background);
        }
        int blockNum = this.blockNum;
        // Example: a previous blockNum of 2 and a current one of 3 gives one setBlockNum(3) call;
        // if both are 3, no call is made.
        if (blockNum != that.blockNum) {
            view.setBlockNum(blockNum);
        }
    }

    @Override
    public void handlePostBind(BooksOneLineWithPictureView view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 4020).isSupported) {
            return;
        }
        // The bound listener runs first and then the state is checked again, so a listener or bind
        // that mutates this model fails here.
        OnModelBoundListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener = this.onModelBoundListener;
        if (listener != null) {
            listener.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(BooksOneLineWithPictureView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4024).isSupported) {
            return;
        }
        super.unbind(view);
        OnModelUnboundListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener = this.onModelUnboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, view);
        }
        // Clearing the callback after the unbound listener runs leaves the view holding no
        // reference to this model's click callback.
        view.onClick(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, BooksOneLineWithPictureView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 4040).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener = this.onModelVisibilityStateChangedListener;
        if (listener != null) {
            // The registered listener is notified before the base class handles the same state
            // change.
            listener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public BooksOneLineWithPictureViewModel onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4019);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // onMutation lets Epoxy reject changes to a model that is already added to a controller;
        // it runs before the field is written, so a rejected call changes nothing.
        onMutation();
        this.onModelVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BooksOneLineWithPictureView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 4032).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener = this.onModelVisibilityChangedListener;
        if (listener != null) {
            // Forwards both the visible percentages and the visible pixel sizes unchanged, then
            // lets the base class handle the event.
            listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public BooksOneLineWithPictureViewModel books(BookData books) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{books}, this, changeQuickRedirect, false, 4017);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // A null argument throws before bit 0 is set, so a failed call still leaves books missing,
        // and addTo will refuse the model.
        if (books == null) {
            throw new IllegalArgumentException("books cannot be null");
        }
        this.assignedAttributes.set(0);
        onMutation();
        this.books = books;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel blockNum(int blockNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4030);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // The bit is set even though blockNum is optional; only bits 0, 2 and 5 are checked by
        // addTo.
        this.assignedAttributes.set(1);
        onMutation();
        this.blockNum = blockNum;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel title(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4037);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Like books and background, title is required and may not be null; after one successful
        // call, no later call can set it back to null.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.assignedAttributes.set(2);
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel subTitle(String subTitle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 4041);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Unlike title, subTitle accepts null, which bind passes straight to the view.
        this.assignedAttributes.set(3);
        onMutation();
        this.subTitle = subTitle;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel tagInfo(Pb_Service.ModuleTag tagInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tagInfo}, this, changeQuickRedirect, false, 4045);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        this.assignedAttributes.set(4);
        onMutation();
        this.tagInfo = tagInfo;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel background(Pb_Service.HomePageModule background) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{background}, this, changeQuickRedirect, false, 4038);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Null is rejected before bit 5 is set, so addTo still reports background as missing after
        // a failed call.
        if (background == null) {
            throw new IllegalArgumentException("background cannot be null");
        }
        this.assignedAttributes.set(5);
        onMutation();
        this.background = background;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel blockOrder(int blockOrder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4035);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        this.assignedAttributes.set(6);
        onMutation();
        this.blockOrder = blockOrder;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel onClick(Function0<Unit> onClick) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onClick}, this, changeQuickRedirect, false, 4027);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Storing a callback marks bit 7 even when the value is null, but equals and bind only
        // ever look at whether it is null.
        this.assignedAttributes.set(7);
        onMutation();
        this.onClick = onClick;
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4033);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Each id overload delegates to the base class and returns this with the concrete type, so
        // chained calls keep access to this model's setters.
        super.id(id);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(Number... ids) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4025);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.id(ids);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4048);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(CharSequence key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4039);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.id(key);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 4021);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel id(CharSequence key, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 4046);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.id(key, id);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel layout(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4049);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Overrides the layout resource; without this call getDefaultLayout supplies it.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 4015);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4026);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel show(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits in the proxy's Object argument
        // array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4044);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4047);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    @Override
    public BooksOneLineWithPictureViewModel reset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4023);
        if (proxy.isSupported) {
            return (BooksOneLineWithPictureViewModel) proxy.result;
        }
        // Clearing assignedAttributes makes title, books and background required again before the
        // next addTo.
        this.onModelBoundListener = null;
        this.onModelUnboundListener = null;
        this.onModelVisibilityStateChangedListener = null;
        this.onModelVisibilityChangedListener = null;
        this.assignedAttributes.clear();
        this.books = null;
        this.blockNum = 0;
        this.title = null;
        this.subTitle = null;
        this.tagInfo = null;
        this.background = null;
        this.blockOrder = 0;
        this.onClick = null;
        // The base reset runs last, after this class's own fields are back to their defaults.
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4028);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof BooksOneLineWithPictureViewModel)) {
            return false;
        }
        // The base class comparison runs before any field is checked, so two models that differ in
        // base state are unequal even when all fields below match.
        if (!super.equals(other)) {
            return false;
        }
        BooksOneLineWithPictureViewModel that = (BooksOneLineWithPictureViewModel) other;
        // Listeners and onClick are compared only by presence, so two models that differ only in
        // which callback they hold are still equal.
        if ((this.onModelBoundListener == null) != (that.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
            return false;
        }
        BookData bookData = this.books;
        if (bookData != null ? !bookData.equals(that.books) : that.books != null) {
            return false;
        }
        if (this.blockNum != that.blockNum) {
            return false;
        }
        String title = this.title;
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        String subTitle = this.subTitle;
        if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null) {
            return false;
        }
        Pb_Service.ModuleTag moduleTag = this.tagInfo;
        if (moduleTag != null ? !moduleTag.equals(that.tagInfo) : that.tagInfo != null) {
            return false;
        }
        Pb_Service.HomePageModule homePageModule = this.background;
        if (homePageModule != null ? !homePageModule.equals(that.background) : that.background != null) {
            return false;
        }
        if (this.blockOrder != that.blockOrder) {
            return false;
        }
        return (this.onClick == null) == (that.onClick == null);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each term is folded in as hash*31 plus the value, in the same order as equals, with the
        // listeners and onClick counted as 1 when set and 0 when not. When every one of them is
        // null or zero, this gives super.hashCode() times 31 to the twelfth power, wrapped to int.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        BookData bookData = this.books;
        int hashCode2 = (((hashCode + (bookData != null ? bookData.hashCode() : 0)) * 31) + this.blockNum) * 31;
        String title = this.title;
        int hashCode3 = (hashCode2 + (title != null ? title.hashCode() : 0)) * 31;
        String subTitle = this.subTitle;
        int hashCode4 = (hashCode3 + (subTitle != null ? subTitle.hashCode() : 0)) * 31;
        Pb_Service.ModuleTag moduleTag = this.tagInfo;
        int hashCode5 = (hashCode4 + (moduleTag != null ? moduleTag.hashCode() : 0)) * 31;
        Pb_Service.HomePageModule homePageModule = this.background;
        return ((((hashCode5 + (homePageModule != null ? homePageModule.hashCode() : 0)) * 31) + this.blockOrder) * 31) + (this.onClick != null ? 1 : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4042);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Listeners and onClick are left out of the text; the base class's own string is appended
        // after the closing brace.
        return "BooksOneLineWithPictureViewModel_{books_BookData=" + this.books + ", blockNum_Int=" + this.blockNum + ", title_String=" + this.title + ", subTitle_String=" + this.subTitle + ", tagInfo_ModuleTag=" + this.tagInfo + ", background_HomePageModule=" + this.background + ", blockOrder_Int=" + this.blockOrder + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.d7;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the whole row; for example, in a grid of 3 spans this returns 3 whatever
        // the position.
        return totalSpanCount;
    }
}
