/*
 * Describes one full-width homepage block for an Epoxy RecyclerView. Callers fill it through
 * chained setters or the builder aliases with a title, a tip, BookData and a few numbers, then add
 * it to an EpoxyController, and Epoxy later binds those values onto a LimitedFreeBookView. The
 * requiredFields bit set records which setters ran, and addTo rejects the model unless bookList,
 * title and tip were set. equals and hashCode cover every bound value so Epoxy's diffing can tell
 * when the block changed, and bindChangedFields then pushes only the differing values to the view.
 * Most methods first offer the call to PatchProxy and return its result instead when it is
 * supported.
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
 * Implements GeneratedModel, which gives Epoxy the pre-bind and post-bind hooks below, and
 * LimitedFreeBookViewModelBuilder, whose methods at the end all delegate to this class's own
 * setters.
 */
public final class LimitedFreeBookViewModel extends EpoxyModel<LimitedFreeBookView> implements GeneratedModel<LimitedFreeBookView>, LimitedFreeBookViewModelBuilder {
    /**
     * Static and shared by every instance, and passed to each PatchProxy.proxy call; when the
     * proxy result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four listeners are optional and may stay null; equals and hashCode only look at whether
     * each one is null.
     */
    private OnModelBoundListener<LimitedFreeBookViewModel, LimitedFreeBookView> onModelBoundListener;
    private OnModelUnboundListener<LimitedFreeBookViewModel, LimitedFreeBookView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<LimitedFreeBookViewModel, LimitedFreeBookView> onVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<LimitedFreeBookViewModel, LimitedFreeBookView> onVisibilityChangedListener;
    // Bits: 0 title, 1 blockNum, 2 tip, 3 blockOrder, 4 bookList, 5 vip
    private final BitSet requiredFields = new BitSet(6);
    /**
     * Bound values. The two ints and vip start at 0, 0 and false and work without a setter, while
     * bookList, title and tip stay null until set and must be set before addTo.
     */
    private BookData bookList;
    private String title;
    private int blockNum = 0;
    private String tip;
    private int blockOrder = 0;
    private boolean vip = false;

    public LimitedFreeBookViewModel() {
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "PointlessBooleanExpression",
            "SimplifiableIfStatement"
    })
    public boolean equals(Object obj) {
        // When the proxy supports this call, its Boolean result replaces the whole comparison
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4547);
        if (proxy.isSupported)
            return ((Boolean) proxy.result).booleanValue();
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LimitedFreeBookViewModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            LimitedFreeBookViewModel other = (LimitedFreeBookViewModel) obj;
            // Listeners count only by presence, so two models that each hold some listener of the
            // same kind compare equal even when the listeners differ, and swapping one non-null
            // listener for another does not trigger a rebind.
            if ((this.onModelBoundListener == null) != (other.onModelBoundListener == null)) {
                return false;
            }
            if ((this.onModelUnboundListener == null) != (other.onModelUnboundListener == null)) {
                return false;
            }
            if ((this.onVisibilityStateChangedListener == null) != (other.onVisibilityStateChangedListener == null)) {
                return false;
            }
            if ((this.onVisibilityChangedListener == null) != (other.onVisibilityChangedListener == null)) {
                return false;
            } else if (this.title == null ? other.title != null : !this.title.equals(other.title)) {
                return false;
            } else if (this.blockNum != other.blockNum) {
                return false;
            } else if (this.tip == null ? other.tip != null : !this.tip.equals(other.tip)) {
                return false;
            } else if (this.blockOrder != other.blockOrder) {
                return false;
            } else if (this.bookList == null ? other.bookList != null : !this.bookList.equals(other.bookList)) {
                return false;
            } else {
                return this.vip == other.vip;
            }
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4550);
        if (proxy.isSupported)
            return ((Integer) proxy.result).intValue();
        // Folds the same fields as equals, in the same order, with the factor 31, so equal models
        // get equal hashes. For example, when every listener is null, vip true adds 1 in the last
        // step: 31 * result + 1.
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener != null ? 1 : 0);
        result = 31 * result + (this.onVisibilityStateChangedListener != null ? 1: 0);
        result = 31 * result + (this.onVisibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + this.blockNum;
        result = 31 * result + (this.tip != null ? this.tip.hashCode() : 0);
        result = 31 * result + this.blockOrder;
        result = 31 * result + (this.bookList != null ? this.bookList.hashCode() : 0);
        return 31 * result + (this.vip ? 1 : 0);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4557);
        if (proxy.isSupported)
            return (String) proxy.result;
        // super.toString() is appended after the closing brace, so the base model state follows
        // this class's field list.
        return "LimitedFreeBookViewModel_{" + "title_String=" + this.title + ", blockNum_Int=" + this.blockNum + ", tip_String=" + this.tip + ", blockOrder_Int=" + this.blockOrder + ", bookList_BookData=" + this.bookList + ", vip_Boolean=" + this.vip + "}" + super.toString();
    }

    /**
     * Adds the model to the controller, then lets addWithDebugValidation record its state as it
     * stands when added; validateStateHasNotChangedSinceAdded later compares against that record.
     */
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4539).isSupported)
            return;
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // Only bits 4, 0 and 2 are checked, in that order, so a model missing bookList, title or
        // tip throws naming the first one missing. These checks run after super.addTo has already
        // been called.
        if (!this.requiredFields.get(4)) {
            throw new IllegalStateException("A value is required for setBookList");
        } else if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        } else if (!this.requiredFields.get(2))
            throw new IllegalStateException("A value is required for setTip");
    }

    public void unbind(LimitedFreeBookView limitedFreeBookView) {
        if (PatchProxy.proxy(new Object[]{limitedFreeBookView}, this, changeQuickRedirect, false, 4528).isSupported)
            return;
        // The unbound listener runs after the base unbind and receives the same view.
        super.unbind(limitedFreeBookView);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, limitedFreeBookView);
        }
    }

    protected void validateBeforeBind(EpoxyViewHolder epoxyViewHolder, LimitedFreeBookView limitedFreeBookView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, limitedFreeBookView, new Integer(position)}, this, changeQuickRedirect, false, 4535).isSupported)
            return;
        // Throws when the model's state differs from the one recorded in addTo, for example when a
        // setter was called after the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Epoxy calls this before bind, so the change check runs before any value reaches the view.
     */
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, LimitedFreeBookView limitedFreeBookView, int position) {
        validateBeforeBind(epoxyViewHolder, limitedFreeBookView, position);
    }

    protected void bindFields(LimitedFreeBookView target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4530).isSupported) {
            return;
        }
        // super.bind runs first, then every field is pushed to the view whatever its earlier value
        // was.
        super.bind(target);
        target.setBlockOrder(this.blockOrder);
        target.setBookList(this.bookList);
        target.setTitle(this.title);
        target.setVip(this.vip);
        target.setTip(this.tip);
        target.setBlockNum(this.blockNum);
    }

    protected void bindChangedFields(LimitedFreeBookView target, EpoxyModel<?> previousModel) {
        if (PatchProxy.proxy(new Object[]{target, previousModel}, this, changeQuickRedirect, false, 4543).isSupported) {
            return;
        }
        // A previous model of another type, or null, gives nothing to diff against, so the full
        // bindFields path runs instead.
        if (!(previousModel instanceof LimitedFreeBookViewModel)) {
            bindFields(target);
            return;
        }
        LimitedFreeBookViewModel that = (LimitedFreeBookViewModel) previousModel;
        super.bind(target);
        // Each value is pushed only when it differs from the previous model. For example, if
        // blockOrder goes from 2 to 3 and nothing else changes, only setBlockOrder(3) is called,
        // and title, tip, bookList, vip and blockNum are skipped.
        if (this.blockOrder != that.blockOrder) {
            target.setBlockOrder(this.blockOrder);
        }
        if (this.bookList != null ? !this.bookList.equals(that.bookList) : that.bookList != null) {
            target.setBookList(this.bookList);
        }
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            target.setTitle(this.title);
        }
        if (this.vip != that.vip) {
            target.setVip(this.vip);
        }
        if (this.tip != null ? !this.tip.equals(that.tip) : that.tip != null) {
            target.setTip(this.tip);
        }
        if (this.blockNum != that.blockNum) {
            target.setBlockNum(this.blockNum);
        }
    }

    /**
     * Full bind, used when there is no previous model; the two-argument overload below takes the
     * diff path.
     */
    public void bind(LimitedFreeBookView limitedFreeBookView) {
        bindFields(limitedFreeBookView);
    }

    public void bind(LimitedFreeBookView limitedFreeBookView, EpoxyModel<?> epoxyModel) {
        bindChangedFields(limitedFreeBookView, epoxyModel);
    }

    /**
     * Runs after bind. The bound listener gets the position first, then the hash check catches any
     * setter called during bind, including calls made from that listener.
     */
    protected void notifyBound(LimitedFreeBookView limitedFreeBookView, int position) {
        if (PatchProxy.proxy(new Object[]{limitedFreeBookView, new Integer(position)}, this, changeQuickRedirect, false, 4538).isSupported)
            return;
        if(onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, limitedFreeBookView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Epoxy's post-bind hook; it only forwards to notifyBound.
     */
    public void handlePostBind(LimitedFreeBookView limitedFreeBookView, int position) {
        notifyBound(limitedFreeBookView, position);
    }

    public void onVisibilityStateChanged(int visibilityState, LimitedFreeBookView limitedFreeBookView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), limitedFreeBookView}, this, changeQuickRedirect, false, 4558).isSupported)
            return;
        // The model's own listener runs before the base class handles the new visibility state.
        if (onVisibilityStateChangedListener != null) {
            onVisibilityStateChangedListener.onVisibilityStateChanged(this, limitedFreeBookView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, limitedFreeBookView);
    }

    public LimitedFreeBookViewModel setVisibilityStateListener(OnModelVisibilityStateChangedListener<LimitedFreeBookViewModel, LimitedFreeBookView> listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4542);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        // onMutation is called before the assignment so Epoxy can flag a change to a model that
        // was already added to a controller.
        this.onMutation();
        onVisibilityStateChangedListener = listener;
        return this;
    }

    /**
     * Forwards to dispatchVisibilityChanged, which calls the listener and then the base handling.
     */
    public void onVisibilityChanged(float height, float width, int visibleHeight, int visibleWidth, LimitedFreeBookView view) {
        dispatchVisibilityChanged(height, width, visibleHeight, visibleWidth, view);
    }

    protected void dispatchVisibilityChanged(float height, float width, int visibleHeight, int visibleWidth, LimitedFreeBookView view) {
        if (PatchProxy.proxy(new Object[]{new Float(height), new Float(width), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 4537).isSupported) {
            return;
        }
        if (this.onVisibilityChangedListener != null) {
            // The listener receives the view before the sizes, unlike the argument order of this
            // method.
            this.onVisibilityChangedListener.onVisibilityChanged(this, view, height, width, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(height, width, visibleHeight, visibleWidth, view);
    }

    public LimitedFreeBookViewModel setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4548);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        // Null is rejected before the required bit is set, so a failed call leaves both the bit
        // and the old title unchanged.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        this.requiredFields.set(0);
        this.onMutation();
        this.title = title;
        return this;
    }

    public LimitedFreeBookViewModel setBlockNum(int blockNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4531);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        // Bit 1 is set like the required bits, but addTo never checks it, so skipping this setter
        // just leaves blockNum at 0.
        this.requiredFields.set(1);
        this.onMutation();
        this.blockNum = blockNum;
        return this;
    }

    public LimitedFreeBookViewModel setTip(String tip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 4551);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        if (tip == null) {
            throw new IllegalArgumentException("tip cannot be null");
        }
        this.requiredFields.set(2);
        this.onMutation();
        this.tip = tip;
        return this;
    }

    public LimitedFreeBookViewModel setBlockOrder(int order) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(order)}, this, changeQuickRedirect, false, 4534);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        // Bit 3 is likewise recorded but never checked; unset, blockOrder stays 0.
        this.requiredFields.set(3);
        this.onMutation();
        this.blockOrder = order;
        return this;
    }

    public LimitedFreeBookViewModel setBookList(BookData bookData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookData}, this, changeQuickRedirect, false, 4553);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        if (bookData == null) {
            throw new IllegalArgumentException("bookList cannot be null");
        }
        this.requiredFields.set(4);
        this.onMutation();
        this.bookList = bookData;
        return this;
    }

    public LimitedFreeBookViewModel setVip(boolean isVip) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isVip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4552);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        // Bit 5 is recorded but addTo does not check it; unset, vip stays false.
        this.requiredFields.set(5);
        this.onMutation();
        this.vip = isVip;
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // The layout Epoxy inflates unless layout(int) sets another one for this instance.
        return R.layout.dp;
    }

    /**
     * Each id overload forwards to EpoxyModel.id and returns this model with its concrete type, so
     * chained calls can still reach this class's setters.
     */
    public LimitedFreeBookViewModel id(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4536);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(id);
        return this;
    }

    public LimitedFreeBookViewModel id(Number... numbers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numbers}, this, changeQuickRedirect, false, 4529);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(numbers);
        return this;
    }

    public LimitedFreeBookViewModel id(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4540);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(id1, id2);
        return this;
    }

    public LimitedFreeBookViewModel id(CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4555);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(charSequence);
        return this;
    }

    public LimitedFreeBookViewModel id(CharSequence charSequence, CharSequence... charSequences) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequences}, this, changeQuickRedirect, false, 4556);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(charSequence, charSequences);
        return this;
    }

    public LimitedFreeBookViewModel id(CharSequence charSequence, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4533);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.id(charSequence, id);
        return this;
    }

    /**
     * Replaces getDefaultLayout's resource for this instance only.
     */
    public LimitedFreeBookViewModel layout(int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 4532);
        if (result.isSupported)
            return (LimitedFreeBookViewModel) result.result;
        super.layout(layoutId);
        return this;
    }

    public LimitedFreeBookViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4541);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    public LimitedFreeBookViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4549);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        super.show();
        return this;
    }

    /**
     * show(false) hides the model just as hide() does, and show(true) shows it.
     */
    public LimitedFreeBookViewModel show(boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4545);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    public LimitedFreeBookViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4560);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        super.hide();
        return this;
    }

    /**
     * Returns every listener and field to its initial value and clears all required bits, so addTo
     * will throw again until bookList, title and tip are set anew. The base state is reset last.
     */
    public LimitedFreeBookViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4546);
        if (result.isSupported) {
            return (LimitedFreeBookViewModel) result.result;
        }
        onModelBoundListener = null;
        onModelUnboundListener = null;
        onVisibilityStateChangedListener = null;
        onVisibilityChangedListener = null;
        requiredFields.clear();
        title = null;
        blockNum = 0;
        tip = null;
        blockOrder = 0;
        bookList = null;
        vip = false;
        super.reset();
        return this;
    }

    /**
     * The builder methods are aliases: setBean sets bookList, setShown sets vip, withTitle and
     * withSubtitle set title and tip, withStringId sets the id, withLayout sets blockNum rather
     * than the layout, and withStyle sets blockOrder.
     */
    @Override
    public LimitedFreeBookViewModelBuilder setBean(BookData bookData) {
        return setBookList(bookData);
    }

    @Override
    public LimitedFreeBookViewModelBuilder setShown(boolean isVip) {
        return setVip(isVip);
    }

    @Override
    public LimitedFreeBookViewModelBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener listener) {
        return setVisibilityStateListener(listener);
    }

    @Override
    public LimitedFreeBookViewModelBuilder withTitle(String title) {
        return setTitle(title);
    }

    @Override
    public LimitedFreeBookViewModelBuilder withSubtitle(String tip) {
        return setTip(tip);
    }

    @Override
    public LimitedFreeBookViewModelBuilder withStringId(CharSequence stringId) {
        return id(stringId);
    }

    @Override
    public LimitedFreeBookViewModelBuilder withLayout(int blockNum) {
        return setBlockNum(blockNum);
    }

    @Override
    public LimitedFreeBookViewModelBuilder withStyle(int order) {
        return setBlockOrder(order);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
