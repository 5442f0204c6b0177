/*
 * Epoxy model that carries a user's avatar, name, read-day and read-book counts, sex tag,
 * lifelong-VIP flag, user-info text and five click callbacks, and pushes them onto a
 * MineHeaderView. A controller fills it through the chained setters and then adds it with addTo.
 * Each setter marks a bit in changedAttributes and calls onMutation before storing its value.
 * Epoxy then calls handlePreBind, one of the two bind methods, handlePostBind, and later unbind;
 * the pre- and post-bind checks fail if any setter runs between adding and binding. equals and
 * hashCode decide whether the diff rebinds, and both count callbacks and listeners only by whether
 * they are null. Most methods first call PatchProxy.proxy and, when it reports isSupported, return
 * its result instead of running their own body.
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
import com.airbnb.epoxy.StringAttributeData;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MineHeaderViewModel extends EpoxyModel<MineHeaderView> implements GeneratedModel<MineHeaderView>, MineHeaderViewBuilder {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; the result of that call
     * decides whether a method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set here only through onBindListener and invoked from handlePostBind after each bind; equals
     * and hashCode look only at whether it is null.
     */
    private OnModelBoundListener<MineHeaderViewModel, MineHeaderView> boundListener;
    // Records which attributes have been explicitly set.
    private final BitSet changedAttributes = new BitSet(12);
    private CharSequence userName;
    private String avatar = null;
    private int readDays = 0;
    private int readBooks = 0;
    private int sexTag = 0;
    private boolean isLifeLongVip = false;
    /**
     * Wrapped in StringAttributeData so bind can turn it into text with the view's Context;
     * setUserInfo changes the value inside this object, while reset swaps in a fresh instance.
     */
    private StringAttributeData userInfo = new StringAttributeData(userName);
    /**
     * Click callbacks are handed to the view unchanged by bind, and unbind sets all five back to
     * null on the view.
     */
    private Function0<Unit> onClickCallback = null;
    private Function0<Unit> onAvatarClickCallback = null;
    private Function0<Unit> onReadDayClickCallback = null;
    private Function0<Unit> onReadBooksClickCallback = null;
    private Function0<Unit> onVipMedalClickCallback = null;
    /**
     * Called from unbind after the superclass unbind has run; when null, no callback is made.
     */
    private OnModelUnboundListener<MineHeaderViewModel, MineHeaderView> unboundListener;
    private OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MineHeaderViewModel, MineHeaderView> visibilityChangedListener;

    public MineHeaderViewModel() {
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setAvatar(String avatar) {
        // Every setter follows the same pattern: the proxy guard, then marking its bit in
        // changedAttributes (avatar uses bit 0), then onMutation, which Epoxy uses to reject
        // changes made after the model was added to a controller, then the assignment and return
        // of this for chaining.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 7424);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        // The bit stays set until reset clears the whole set.
        this.changedAttributes.set(0);
        onMutation();
        this.avatar = avatar;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setUserName(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7432);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(1);
        onMutation();
        this.userName = charSequence;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setReadDays(int readDays) {
        // The int is boxed into an Integer because the proxy takes its arguments as an Object
        // array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(readDays)}, this, changeQuickRedirect, false, 7407);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(2);
        onMutation();
        this.readDays = readDays;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setReadBooks(int readBooks) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(readBooks)}, this, changeQuickRedirect, false, 7408);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(3);
        onMutation();
        this.readBooks = readBooks;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setSexTag(int sexTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sexTag)}, this, changeQuickRedirect, false, 7427);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(4);
        onMutation();
        this.sexTag = sexTag;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setLifeLongVip(boolean isLifeLongVip) {
        // The boolean goes to the proxy as a Byte, so true is passed as (byte) 1 and false as
        // (byte) 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isLifeLongVip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7430);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(5);
        onMutation();
        this.isLifeLongVip = isLifeLongVip;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setUserInfo(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7436);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        // onMutation runs before the bit or the value changes, so a rejected mutation leaves
        // userInfo as it was. setValue updates the existing StringAttributeData, so the model
        // keeps the same wrapper object.
        onMutation();
        this.changedAttributes.set(6);
        this.userInfo.setValue(charSequence);
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setOnClick(Function0<Unit> function0) {
        // Builder-facing name that only forwards, so both entry points set bit 7 and go through
        // the same guard.
        return setOnClickListener(function0);
    }

    public MineHeaderViewModel setOnClickListener(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 7440);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(7);
        onMutation();
        this.onClickCallback = function0;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setOnAvatarClick(Function0<Unit> function0) {
        // Forwards to setOnAvatarClickListener, which sets bit 8.
        return setOnAvatarClickListener(function0);
    }

    public MineHeaderViewModel setOnAvatarClickListener(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 7416);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(8);
        onMutation();
        this.onAvatarClickCallback = function0;
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setOnVipMedalClick(Function0<Unit> function0) {
        // Forwards to setOnVipMedalClickListener, which sets bit 11.
        return setOnVipMedalClickListener(function0);
    }

    public MineHeaderViewModel setOnVipMedalClickListener(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 7418);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        this.changedAttributes.set(11);
        onMutation();
        this.onVipMedalClickCallback = function0;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 7412).isSupported) {
            return;
        }
        // super.addTo registers the model with the controller. addWithDebugValidation then records
        // the model's state so that handlePreBind and handlePostBind can detect later changes.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(MineHeaderView mineHeaderView, int position) {
        if (PatchProxy.proxy(new Object[]{mineHeaderView, new Integer(position)}, this, changeQuickRedirect, false, 7428).isSupported) {
            return;
        }
        // The bound listener runs only after bind has applied all attributes. The validation that
        // follows throws if bind or that listener changed the model.
        OnModelBoundListener<MineHeaderViewModel, MineHeaderView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, mineHeaderView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, MineHeaderView mineHeaderView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, mineHeaderView, new Integer(position)}, this, changeQuickRedirect, false, 7448).isSupported) {
            return;
        }
        // Binding does no setup here; it only checks that nothing changed between addTo and this
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        // Layout inflated for this row unless another layout is set through layout().
        return R.layout.ck;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole span count makes the header fill a full row in a grid. For example,
        // with 3 spans per row it takes all 3, whatever the position or itemCount.
        return totalSpanCount;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel onBindListener(Function0<Unit> onBind) {
        // Wraps the no-argument callback in an OnModelBoundListener that ignores model, view and
        // position. Because equals checks only whether boundListener is null, replacing one bind
        // callback with another does not make the models unequal.
        onMutation();
        this.boundListener = (model, view, position) -> onBind.invoke();
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder
    public MineHeaderViewModel setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> onModelVisibilityStateChangedListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 7446);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        onMutation();
        this.visibilityStateChangedListener = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, MineHeaderView mineHeaderView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), mineHeaderView}, this, changeQuickRedirect, false, 7419).isSupported) {
            return;
        }
        // The model's own listener is told about the new state before EpoxyModel handles the same
        // state.
        OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> onModelVisibilityStateChangedListener = this.visibilityStateChangedListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, mineHeaderView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, mineHeaderView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MineHeaderView mineHeaderView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), mineHeaderView}, this, changeQuickRedirect, false, 7413).isSupported) {
            return;
        }
        // Same order as for state changes: the listener gets the visible percentages and pixel
        // sizes first, then the superclass gets them.
        OnModelVisibilityChangedListener<MineHeaderViewModel, MineHeaderView> onModelVisibilityChangedListener = this.visibilityChangedListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, mineHeaderView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, mineHeaderView);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(MineHeaderView mineHeaderView) {
        if (PatchProxy.proxy(new Object[]{mineHeaderView}, this, changeQuickRedirect, false, 7417).isSupported) {
            return;
        }
        // The superclass unbind runs first, then the unbound listener, then every click callback
        // on the view is cleared. A recycled view therefore keeps no reference to this model's
        // lambdas, and a tap cannot reach them.
        super.unbind(mineHeaderView);
        OnModelUnboundListener<MineHeaderViewModel, MineHeaderView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, mineHeaderView);
        }
        mineHeaderView.onClick(null);
        mineHeaderView.onAvatarClick(null);
        mineHeaderView.onReadDayClick(null);
        mineHeaderView.onReadBooksClick(null);
        mineHeaderView.onVipMedalClick(null);
    }

    /**
     * Each id overload only defers to EpoxyModel and narrows the return type, so chained calls
     * keep returning MineHeaderViewModel.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7433);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(Number... numberArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 7421);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(numberArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7434);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override // com.dallaren.android.eb.mine.view.MineHeaderViewBuilder, com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 7441);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 7435);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel id(CharSequence charSequence, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 7447);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.id(charSequence, id);
        return this;
    }

    /**
     * Overrides the layout that getDefaultLayout would otherwise supply, and returns this for
     * chaining.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel layout(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7414);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 7449);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    /**
     * The visibility helpers show, show(boolean) and hide only forward to EpoxyModel and return
     * this for chaining.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7425);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel show(boolean show) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7426);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7438);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public MineHeaderViewModel reset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7409);
        if (proxy.isSupported) {
            return (MineHeaderViewModel) proxy.result;
        }
        // Returns every instance field to its declared default and clears changedAttributes.
        // userInfo gets a fresh StringAttributeData holding null. EpoxyModel then resets its own
        // state.
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateChangedListener = null;
        this.visibilityChangedListener = null;
        this.changedAttributes.clear();
        this.avatar = null;
        this.userName = null;
        this.readDays = 0;
        this.readBooks = 0;
        this.sexTag = 0;
        this.isLifeLongVip = false;
        this.userInfo = new StringAttributeData(null);
        this.onClickCallback = null;
        this.onAvatarClickCallback = null;
        this.onReadDayClickCallback = null;
        this.onReadBooksClickCallback = null;
        this.onVipMedalClickCallback = null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(MineHeaderView mineHeaderView) {
        if (PatchProxy.proxy(new Object[]{mineHeaderView}, this, changeQuickRedirect, false, 7415).isSupported) {
            return;
        }
        super.bind(mineHeaderView);
        // The full bind pushes every attribute and callback to the view; userInfo is turned into
        // text with the view's Context at this point. The two-argument bind falls back to it when
        // the previous model is of another type.
        mineHeaderView.setUserInfo(this.userInfo.toString(mineHeaderView.getContext()));
        mineHeaderView.onReadDayClick(this.onReadDayClickCallback);
        mineHeaderView.onClick(this.onClickCallback);
        mineHeaderView.onReadBooksClick(this.onReadBooksClickCallback);
        mineHeaderView.setAvatar(this.avatar);
        mineHeaderView.setUserName(this.userName);
        mineHeaderView.setSexTag(this.sexTag);
        mineHeaderView.isLifeLongVip(this.isLifeLongVip);
        mineHeaderView.setReadDays(this.readDays);
        mineHeaderView.setReadBooks(this.readBooks);
        mineHeaderView.onVipMedalClick(this.onVipMedalClickCallback);
        mineHeaderView.onAvatarClick(this.onAvatarClickCallback);
    }

    // Only pushes attributes that differ from the previously bound model.
    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(MineHeaderView mineHeaderView, EpoxyModel<?> previouslyBoundModel) {
        if (PatchProxy.proxy(new Object[]{mineHeaderView, previouslyBoundModel}, this, changeQuickRedirect, false, 7410).isSupported) {
            return;
        }
        // Without a previous model of this class there is nothing to compare against, so the full
        // bind is used.
        if (!(previouslyBoundModel instanceof MineHeaderViewModel)) {
            bind(mineHeaderView);
            return;
        }
        MineHeaderViewModel mineHeaderViewModel = (MineHeaderViewModel) previouslyBoundModel;
        // super.bind has to be called on this path as well, because this path returns without
        // calling bind(view).
        super.bind(mineHeaderView);
        StringAttributeData stringAttributeData = this.userInfo;
        // Null-safe comparison: it pushes when exactly one side is null or equals reports a
        // difference. When both are null the call is skipped.
        if (stringAttributeData == null ? mineHeaderViewModel.userInfo != null : !stringAttributeData.equals(mineHeaderViewModel.userInfo)) {
            mineHeaderView.setUserInfo(this.userInfo.toString(mineHeaderView.getContext()));
        }
        // Callbacks are compared only by whether they are null, so the view is updated only when a
        // callback goes from set to unset or back. Replacing one non-null lambda with another
        // leaves the view's current callback in place.
        if ((this.onReadDayClickCallback == null) != (mineHeaderViewModel.onReadDayClickCallback == null)) {
            mineHeaderView.onReadDayClick(this.onReadDayClickCallback);
        }
        if ((this.onClickCallback == null) != (mineHeaderViewModel.onClickCallback == null)) {
            mineHeaderView.onClick(this.onClickCallback);
        }
        if ((this.onReadBooksClickCallback == null) != (mineHeaderViewModel.onReadBooksClickCallback == null)) {
            mineHeaderView.onReadBooksClick(this.onReadBooksClickCallback);
        }
        String avatar = this.avatar;
        // For example, a previous avatar "a" and a new avatar "a" skip setAvatar, while a new
        // avatar of null pushes null to the view.
        if (avatar == null ? mineHeaderViewModel.avatar != null : !avatar.equals(mineHeaderViewModel.avatar)) {
            mineHeaderView.setAvatar(this.avatar);
        }
        CharSequence charSequence = this.userName;
        if (charSequence == null ? mineHeaderViewModel.userName != null : !charSequence.equals(mineHeaderViewModel.userName)) {
            mineHeaderView.setUserName(this.userName);
        }
        if (this.sexTag != mineHeaderViewModel.sexTag) {
            mineHeaderView.setSexTag(this.sexTag);
        }
        if (this.isLifeLongVip != mineHeaderViewModel.isLifeLongVip) {
            mineHeaderView.isLifeLongVip(this.isLifeLongVip);
        }
        // For example, a previous readDays of 3 and a new one of 5 calls setReadDays(5); equal
        // counts skip the call.
        if (this.readDays != mineHeaderViewModel.readDays) {
            mineHeaderView.setReadDays(this.readDays);
        }
        if (this.readBooks != mineHeaderViewModel.readBooks) {
            mineHeaderView.setReadBooks(this.readBooks);
        }
        if ((this.onVipMedalClickCallback == null) != (mineHeaderViewModel.onVipMedalClickCallback == null)) {
            mineHeaderView.onVipMedalClick(this.onVipMedalClickCallback);
        }
        if ((this.onAvatarClickCallback == null) != (mineHeaderViewModel.onAvatarClickCallback == null)) {
            mineHeaderView.onAvatarClick(this.onAvatarClickCallback);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7423);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Value fields are compared by content, while listeners and callbacks count only by
        // whether they are null. Together with hashCode, this decides when Epoxy's diff sees the
        // model as changed and rebinds it.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MineHeaderViewModel)) {
            return false;
        }
        // super.equals covers EpoxyModel's own state before any field of this class is checked.
        if (!super.equals(obj)) {
            return false;
        }
        MineHeaderViewModel mineHeaderViewModel = (MineHeaderViewModel) obj;
        if ((this.boundListener == null) != (mineHeaderViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (mineHeaderViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (mineHeaderViewModel.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (mineHeaderViewModel.visibilityChangedListener == null)) {
            return false;
        }
        String avatar = this.avatar;
        if (avatar == null ? mineHeaderViewModel.avatar != null : !avatar.equals(mineHeaderViewModel.avatar)) {
            return false;
        }
        CharSequence charSequence = this.userName;
        if (charSequence == null ? mineHeaderViewModel.userName != null : !charSequence.equals(mineHeaderViewModel.userName)) {
            return false;
        }
        // The four primitive fields are checked in one condition; a difference in any of them
        // makes the models unequal.
        if (this.readDays != mineHeaderViewModel.readDays || this.readBooks != mineHeaderViewModel.readBooks || this.sexTag != mineHeaderViewModel.sexTag || this.isLifeLongVip != mineHeaderViewModel.isLifeLongVip) {
            return false;
        }
        StringAttributeData stringAttributeData = this.userInfo;
        if (stringAttributeData == null ? mineHeaderViewModel.userInfo != null : !stringAttributeData.equals(mineHeaderViewModel.userInfo)) {
            return false;
        }
        if ((this.onClickCallback == null) != (mineHeaderViewModel.onClickCallback == null)) {
            return false;
        }
        if ((this.onAvatarClickCallback == null) != (mineHeaderViewModel.onAvatarClickCallback == null)) {
            return false;
        }
        if ((this.onReadDayClickCallback == null) != (mineHeaderViewModel.onReadDayClickCallback == null)) {
            return false;
        }
        if ((this.onReadBooksClickCallback == null) != (mineHeaderViewModel.onReadBooksClickCallback == null)) {
            return false;
        }
        // Once every earlier check has passed, the match on the last callback's nullness is the
        // result.
        return (this.onVipMedalClickCallback == null) == (mineHeaderViewModel.onVipMedalClickCallback == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7431);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Folds in the same fields as equals, in the same order, with the usual multiply-by-31
        // step, so equal models hash alike. Each listener or callback adds 1 if set and 0 if not,
        // so two models that differ only in which non-null onClick lambda they hold get the same
        // hash. The post-add validation compares this value.
        int hashCode = (((((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.avatar != null ? this.avatar.hashCode() : 0)) * 31) + (this.userName != null ? this.userName.hashCode() : 0);
        // The int arithmetic may overflow and wrap around, which changes nothing for a hash value.
        return (((((((((((((((((((hashCode * 31) + this.readDays) * 31) + this.readBooks) * 31) + this.sexTag) * 31) + (this.isLifeLongVip ? 1 : 0)) * 31) + (this.userInfo != null ? this.userInfo.hashCode() : 0)) * 31) + (this.onClickCallback != null ? 1 : 0)) * 31) + (this.onAvatarClickCallback != null ? 1 : 0)) * 31) + (this.onReadDayClickCallback != null ? 1 : 0)) * 31) + (this.onReadBooksClickCallback != null ? 1 : 0)) * 31) + (this.onVipMedalClickCallback != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7445);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists only the value fields and leaves out the callbacks and listeners, then appends
        // EpoxyModel's own description.
        return "MineHeaderViewModel_{avatar_String=" + this.avatar + ", userName_CharSequence=" + this.userName + ", readDays_Int=" + this.readDays + ", readBooks_Int=" + this.readBooks + ", sexTag_Int=" + this.sexTag + ", isLifeLongVip_Boolean=" + this.isLifeLongVip + ", userInfo_StringAttributeData=" + this.userInfo + "}" + super.toString();
    }
}
