/*
 * Holds the state for one row of three song slots and pushes it into a LabelSongItemView through
 * the Epoxy list library. Each slot has an image string, a tip text, a VIP flag, a visibility
 * value and a click listener. Chained setters store these values and mark a bit in changedFlags.
 * Binding then sends either every value (bindViewData) or only the values that differ from the
 * previous model (bindChanges). A model's life runs through addTo, the pre-bind check, bind, the
 * post-bind notify and check, and unbind, which detaches the click listeners. Most methods that do
 * work first ask PatchProxy.proxy with changeQuickRedirect, and when the result reports
 * isSupported they return that result instead of running their own body.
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
 * Epoxy model binding three items (image, tip, VIP flag, visibility and click listener each)
 * to a {@link LabelSongItemView}.
 */
public final class LabelSongItemViewModel extends EpoxyModel<LabelSongItemView> implements GeneratedModel<LabelSongItemView>, HeaderTitleSetters {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Each caller passes its own
     * index number. Whenever the returned PatchProxyResult reports isSupported, the rest of that
     * method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One bit per attribute, 15 in all. Each setter sets its own bit: 0 to 2 for images, 3 to 5
     * for VIP flags, 6 to 8 for visibilities, 9 to 11 for tips and 12 to 14 for click listeners.
     * resetModel clears them all.
     */
    private final BitSet changedFlags = new BitSet(15);
    /**
     * Model-level callbacks fired by notifyBound, unbindViews and the two visibility notifiers
     * when they are non-null. equals and hashCode only look at whether each one is null.
     */
    private OnModelBoundListener<LabelSongItemViewModel, LabelSongItemView> boundListener;
    private OnModelUnboundListener<LabelSongItemViewModel, LabelSongItemView> unboundListener;
    private OnModelVisibilityStateChangedListener<LabelSongItemViewModel, LabelSongItemView> visibilityStateListener;
    private OnModelVisibilityChangedListener<LabelSongItemViewModel, LabelSongItemView> visibilityListener;
    /**
     * Image strings start null. A null image is never passed to the view by either bind path, so
     * null means "leave the slot's image alone".
     */
    private String oneImgFromNet = null;
    private String twoImgFromNet = null;
    private String threeImgFromNet = null;
    /**
     * Boxed, so a VIP flag has three states: true, false or unset (null). Unlike the images, a
     * null flag is passed through to the view.
     */
    private Boolean itemOneIsVip = (Boolean) null;
    private Boolean itemTwoIsVip = (Boolean) null;
    private Boolean itemThreeIsVip = (Boolean) null;
    /**
     * Visibility values default to View.VISIBLE, which is 0. They are sent to the view as plain
     * ints and compared with !=.
     */
    private int itemOneVisibility = View.VISIBLE;
    private int itemTwoVisibility = View.VISIBLE;
    private int itemThreeVisibility = View.VISIBLE;
    /**
     * Each tip is created with an empty value and then changed in place by its setter via
     * setValue. The text is resolved against the view's Context only at bind time.
     */
    private StringAttributeData oneTip;
    private StringAttributeData twoTip;
    private StringAttributeData threeTip;
    /**
     * Click listeners are compared only by null-ness in equals, hashCode and bindChanges.
     * unbindViews detaches them from the view.
     */
    private View.OnClickListener onClickOne;
    private View.OnClickListener onClickTwo;
    private View.OnClickListener onClickThree;


    /**
     * Gives every tip an empty StringAttributeData, so the tip setters can call setValue and bind
     * can call toString with no null guard. This matches the state that resetModel restores.
     */
    public LabelSongItemViewModel() {
        oneTip = new StringAttributeData("");
        twoTip = new StringAttributeData("");
        threeTip = new StringAttributeData("");
        onClickOne = null;
        onClickTwo = null;
        onClickThree = null;
    }

    /**
     * The HeaderTitleSetters methods map onto the slots: the title methods go to slot one, the
     * subtitle methods to slot two, and iconRes, leftText, actionValue and onActionClickListener
     * to slot three. Each returns this model so calls can be chained.
     */
    @Override
    public LabelSongItemViewModel titleRes(int titleResId) {
        // The int is stored as slot one's visibility value exactly as given.
        return this.itemOneVisibility(titleResId);
    }

    @Override
    public LabelSongItemViewModel titleText(CharSequence titleText) {
        return this.setOneTip(titleText);
    }

    @Override
    public LabelSongItemViewModel titleValue(String titleValue) {
        return this.oneImgFromNet(titleValue);
    }

    @Override
    public LabelSongItemViewModel onTitleClickListener(View.OnClickListener onTitleClickListener) {
        return this.setOnClickOne(onTitleClickListener);
    }

    @Override
    public LabelSongItemViewModel subtitleRes(int subtitleResId) {
        return this.itemTwoVisibility(subtitleResId);
    }

    @Override
    public LabelSongItemViewModel subtitleText(CharSequence subtitleText) {
        return this.setTwoTip(subtitleText);
    }

    @Override
    public LabelSongItemViewModel subtitleValue(String subtitleValue) {
        return this.twoImgFromNet(subtitleValue);
    }

    @Override
    public LabelSongItemViewModel onSubtitleClickListener(View.OnClickListener onSubtitleClickListener) {
        return this.setOnClickTwo(onSubtitleClickListener);
    }

    @Override
    public LabelSongItemViewModel iconRes(int iconResId) {
        return this.itemThreeVisibility(iconResId);
    }

    @Override
    public LabelSongItemViewModel leftText(CharSequence leftText) {
        return this.setThreeTip(leftText);
    }

    @Override
    public LabelSongItemViewModel actionValue(String actionValue) {
        return this.threeImgFromNet(actionValue);
    }

    @Override
    public LabelSongItemViewModel onActionClickListener(View.OnClickListener onActionClickListener) {
        return this.setOnClickThree(onActionClickListener);
    }

    /**
     * Goes to the model's id rather than to any slot, so the text changes the row's identity in
     * the list.
     */
    @Override
    public LabelSongItemViewModel rightText(CharSequence rightText) {
        return this.idString(rightText);
    }

    /**
     * The show methods set the VIP flags of slots one, two and three in that order, keeping null
     * as unset.
     */
    @Override
    public LabelSongItemViewModel showTitle(Boolean showTitle) {
        return this.itemOneIsVip(showTitle);
    }

    @Override
    public LabelSongItemViewModel showSubtitle(Boolean showSubtitle) {
        return this.itemTwoIsVip(showSubtitle);
    }

    @Override
    public LabelSongItemViewModel showAction(Boolean showAction) {
        return this.itemThreeIsVip(showAction);
    }

    /**
     * Epoxy's full bind entry point; it goes to bindViewData.
     */
    @Override
    public void bind(LabelSongItemView object) {
        this.bindViewData(object);
    }

    /**
     * Epoxy calls this overload when it re-binds a view that showed an earlier model, letting
     * bindChanges skip unchanged values.
     */
    @Override
    public void bind(LabelSongItemView object, EpoxyModel<?> previousModel) {
        this.bindChanges(object, previousModel);
    }

    /**
     * Runs after bind: the bound listener fires, then the model is checked for changes made during
     * binding.
     */
    @Override
    public void handlePostBind(LabelSongItemView object, int position) {
        this.notifyBound(object, position);
    }

    /**
     * Runs before bind, so a model changed after being added is reported before any value reaches
     * the view.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, LabelSongItemView object, int position) {
        this.validateBindState(holder, object, position);
    }

    @Override
    public EpoxyModel<LabelSongItemView> hide() {
        return this.hideSelf();
    }

    /**
     * The id overloads go to the idXxx helpers, which call the matching EpoxyModel.id variant and
     * return the concrete model type.
     */
    @Override
    public EpoxyModel<LabelSongItemView> id(long value) {
        return this.idLong(value);
    }

    @Override
    public EpoxyModel<LabelSongItemView> id(long id1, long id2) {
        return this.idLongs(id1, id2);
    }

    @Override
    public EpoxyModel<LabelSongItemView> id(CharSequence key) {
        return this.idString(key);
    }

    @Override
    public EpoxyModel<LabelSongItemView> id(CharSequence key, long secondaryKey) {
        return this.idStringLong(key, secondaryKey);
    }

    @Override
    public EpoxyModel<LabelSongItemView> id(CharSequence key, CharSequence... extraKeys) {
        return this.idStrings(key, extraKeys);
    }

    @Override
    public EpoxyModel<LabelSongItemView> id(Number... ids) {
        return this.idNumbers(ids);
    }

    /**
     * Overrides the default layout for this model instance only; getDefaultLayout is unaffected.
     */
    @Override
    public EpoxyModel<LabelSongItemView> layout(int layoutRes) {
        return this.setLayoutRes(layoutRes);
    }

    /**
     * Fires the model's own visibility listener before the base class handling.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LabelSongItemView view) {
        this.notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int oldVisibleState, LabelSongItemView view) {
        this.notifyVisibilityStateChanged(oldVisibleState, view);
    }

    /**
     * Restores every attribute and listener to its default; see resetModel.
     */
    @Override
    public EpoxyModel<LabelSongItemView> reset() {
        return this.resetModel();
    }

    /**
     * show, show(boolean) and hide only toggle the base class's shown state; no slot value
     * changes.
     */
    @Override
    public EpoxyModel<LabelSongItemView> show() {
        return this.showSelf();
    }

    @Override
    public EpoxyModel<LabelSongItemView> show(boolean show) {
        return this.showWith(show);
    }

    @Override
    public EpoxyModel<LabelSongItemView> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        return this.setSpanSizeOverride(spanSizeOverride);
    }

    /**
     * Detaches the view from this model; the click listeners are cleared there.
     */
    @Override
    public void unbind(LabelSongItemView object) {
        this.unbindViews(object);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // When the hook takes over, the model is neither added nor recorded for validation.
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1634).isSupported) {
            return;
        }

        // Adding first and then recording means later validation compares against the model as it
        // stood once added.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Runs just before binding. It checks that the model's state has not changed since addTo,
     * reporting the given message if it has.
     */
    public void validateBindState(EpoxyViewHolder holder, LabelSongItemView object, int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 1621).isSupported) {
            return;
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind, used on first bind and whenever the previous model is not a
     * LabelSongItemViewModel.
     */
    public void bindViewData(LabelSongItemView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1648).isSupported) {
            return;
        }

        // Base binding runs first, then every attribute is pushed to the view whether or not it
        // changed; a slot's image only when the row fills that slot (a phone's rows fill two).
        super.bind(object);
        object.onClickTwo(this.onClickTwo);
        object.itemTwoVisibility(this.itemTwoVisibility);
        if (this.threeImgFromNet != null) object.threeImgFromNet(this.threeImgFromNet);
        if (this.twoImgFromNet != null) object.twoImgFromNet(this.twoImgFromNet);
        object.itemThreeIsVip(this.itemThreeIsVip);
        // StringAttributeData.toString(Context) resolves the stored value with the view's Context,
        // so text is produced here rather than in the setter.
        object.threeTip(this.threeTip.toString(object.getContext()));
        if (this.oneImgFromNet != null) object.oneImgFromNet(this.oneImgFromNet);
        object.itemOneVisibility(this.itemOneVisibility);
        object.oneTip(this.oneTip.toString(object.getContext()));
        object.itemOneIsVip(this.itemOneIsVip);
        object.itemThreeVisibility(this.itemThreeVisibility);
        object.onClickThree(this.onClickThree);
        object.onClickOne(this.onClickOne);
        object.itemTwoIsVip(this.itemTwoIsVip);
        object.twoTip(this.twoTip.toString(object.getContext()));
    }

    /**
     * Diff bind. It compares each attribute with previousModel and calls the matching view setter
     * only when that attribute differs. This saves view work when a row is rebound with mostly
     * equal data.
     */
    public void bindChanges(LabelSongItemView object, EpoxyModel previousModel) {
        if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 1628).isSupported) {
            return;
        }

        // A previous model of another type has no fields to compare, so everything is pushed in
        // full.
        if (!(previousModel instanceof LabelSongItemViewModel)) {
            this.bindViewData(object);
        } else {
            LabelSongItemViewModel other = (LabelSongItemViewModel)previousModel;
            // The base bind runs on both paths, so base-class handling never depends on the diff.
            super.bind(object);
            // Only a change in null-ness triggers a rebind. If both models have listeners, even
            // different ones, the view is not called here, which is consistent with equals.
            if (this.onClickTwo == null != (other.onClickTwo == null)) {
                object.onClickTwo(this.onClickTwo);
            }

            // Visibility ints compare directly. Example: a previous model with View.VISIBLE (0)
            // and this one with View.GONE (8) cause one itemTwoVisibility(8) call.
            if (this.itemTwoVisibility != other.itemTwoVisibility) {
                object.itemTwoVisibility(this.itemTwoVisibility);
            }

            // A slot's image reaches the view only when it is non-null and differs from the
            // previous model's value. A null image is never passed whichever branch runs. Example:
            // the same URL in both models makes no call.
            if (this.threeImgFromNet != null) {
                if (!this.threeImgFromNet.equals(other.threeImgFromNet)) {
                    if (this.threeImgFromNet != null) object.threeImgFromNet(this.threeImgFromNet);
                }
            } else if (other.threeImgFromNet != null) {
                if (this.threeImgFromNet != null) object.threeImgFromNet(this.threeImgFromNet);
            }

            if (this.twoImgFromNet != null) {
                if (!this.twoImgFromNet.equals(other.twoImgFromNet)) {
                    if (this.twoImgFromNet != null) object.twoImgFromNet(this.twoImgFromNet);
                }
            } else if (other.twoImgFromNet != null) {
                if (this.twoImgFromNet != null) object.twoImgFromNet(this.twoImgFromNet);
            }

            // VIP flags use null-aware equality. Unlike images, a change from true to null does
            // call the view with null.
            if (this.itemThreeIsVip != null) {
                if (!this.itemThreeIsVip.equals(other.itemThreeIsVip)) {
                    object.itemThreeIsVip(this.itemThreeIsVip);
                }
            } else if (other.itemThreeIsVip != null) {
                object.itemThreeIsVip(this.itemThreeIsVip);
            }

            // Tips compare by StringAttributeData equality and are resolved through the view's
            // Context only when they differ.
            if (this.threeTip != null) {
                if (!this.threeTip.equals(other.threeTip)) {
                    object.threeTip(this.threeTip.toString(object.getContext()));
                }
            } else if (other.threeTip != null) {
                object.threeTip(this.threeTip.toString(object.getContext()));
            }

            if (this.oneImgFromNet != null) {
                if (!this.oneImgFromNet.equals(other.oneImgFromNet)) {
                    if (this.oneImgFromNet != null) object.oneImgFromNet(this.oneImgFromNet);
                }
            } else if (other.oneImgFromNet != null) {
                if (this.oneImgFromNet != null) object.oneImgFromNet(this.oneImgFromNet);
            }

            // Checked with the other slot values in this model's field order; the order of calls
            // to the view follows the same interleaving as bindViewData.
            if (this.itemOneVisibility != other.itemOneVisibility) {
                object.itemOneVisibility(this.itemOneVisibility);
            }

            if (this.oneTip != null) {
                if (!this.oneTip.equals(other.oneTip)) {
                    object.oneTip(this.oneTip.toString(object.getContext()));
                }
            } else if (other.oneTip != null) {
                object.oneTip(this.oneTip.toString(object.getContext()));
            }

            if (this.itemOneIsVip != null) {
                if (!this.itemOneIsVip.equals(other.itemOneIsVip)) {
                    object.itemOneIsVip(this.itemOneIsVip);
                }
            } else if (other.itemOneIsVip != null) {
                object.itemOneIsVip(this.itemOneIsVip);
            }

            if (this.itemThreeVisibility != other.itemThreeVisibility) {
                object.itemThreeVisibility(this.itemThreeVisibility);
            }

            if (this.onClickThree == null != (other.onClickThree == null)) {
                object.onClickThree(this.onClickThree);
            }

            if (this.onClickOne == null != (other.onClickOne == null)) {
                object.onClickOne(this.onClickOne);
            }

            if (this.itemTwoIsVip != null) {
                if (!this.itemTwoIsVip.equals(other.itemTwoIsVip)) {
                    object.itemTwoIsVip(this.itemTwoIsVip);
                }
            } else if (other.itemTwoIsVip != null) {
                object.itemTwoIsVip(this.itemTwoIsVip);
            }

            if (this.twoTip != null) {
                if (!this.twoTip.equals(other.twoTip)) {
                    object.twoTip(this.twoTip.toString(object.getContext()));
                }
            } else if (other.twoTip != null) {
                object.twoTip(this.twoTip.toString(object.getContext()));
            }

        }
    }

    /**
     * Fires the bound listener and then re-checks the state. A change made inside the listener
     * itself is therefore caught with the "during the bind call" message.
     */
    public void notifyBound(LabelSongItemView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 1641).isSupported) {
            return;
        }

        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Base unbind and the model's unbound listener run first, then the view's click listeners are
     * set to null. This stops a recycled view from calling back into this model's listeners.
     */
    public void unbindViews(LabelSongItemView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1602).isSupported) {
            return;
        }

        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, object);
        }

        object.onClickOne(null);
        object.onClickTwo(null);
        object.onClickThree(null);
    }

    /**
     * The model's listener sees the old state before the base class handles the change.
     */
    public void notifyVisibilityStateChanged(int oldVisibleState, LabelSongItemView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldVisibleState), view}, this, changeQuickRedirect, false, 1637).isSupported) {
            return;
        }

        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.onVisibilityStateChanged(this, view, oldVisibleState);
        }

        // The old visible state is passed on unchanged; the new state is not carried as a
        // parameter here.
        super.onVisibilityStateChanged(oldVisibleState, view);
    }

    /**
     * Percentages come first and pixel sizes last; both the listener and the base class receive
     * the same four values in their own argument orders.
     */
    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LabelSongItemView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 1599).isSupported) {
            return;
        }

        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    /**
     * Pattern shared by all fifteen attribute setters: proxy check, mark the bit, onMutation,
     * store the value, return this for chaining.
     */
    public LabelSongItemViewModel oneImgFromNet(String oneImgFromNet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oneImgFromNet}, this, changeQuickRedirect, false, 1645);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(0);
            // onMutation gives the Epoxy base class a chance to reject a change to a model already
            // added to a controller. If it throws, the field keeps its old value, because the
            // assignment comes after it; the bit, though, is already set.
            this.onMutation();
            // The string is stored as given; null is allowed and later means the view's image is
            // left as is.
            this.oneImgFromNet = oneImgFromNet;
            return this;
        }
    }

    public LabelSongItemViewModel twoImgFromNet(String twoImgFromNet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{twoImgFromNet}, this, changeQuickRedirect, false, 1618);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(1);
            this.onMutation();
            this.twoImgFromNet = twoImgFromNet;
            return this;
        }
    }

    public LabelSongItemViewModel threeImgFromNet(String threeImgFromNet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{threeImgFromNet}, this, changeQuickRedirect, false, 1598);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(2);
            this.onMutation();
            this.threeImgFromNet = threeImgFromNet;
            return this;
        }
    }

    /**
     * Accepts null, which resets the flag to unset; the bind paths forward that null to the view.
     */
    public LabelSongItemViewModel itemOneIsVip(Boolean itemOneIsVip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemOneIsVip}, this, changeQuickRedirect, false, 1643);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(3);
            this.onMutation();
            this.itemOneIsVip = itemOneIsVip;
            return this;
        }
    }

    public LabelSongItemViewModel itemTwoIsVip(Boolean itemTwoIsVip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemTwoIsVip}, this, changeQuickRedirect, false, 1604);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(4);
            this.onMutation();
            this.itemTwoIsVip = itemTwoIsVip;
            return this;
        }
    }

    public LabelSongItemViewModel itemThreeIsVip(Boolean itemThreeIsVip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemThreeIsVip}, this, changeQuickRedirect, false, 1629);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(5);
            this.onMutation();
            this.itemThreeIsVip = itemThreeIsVip;
            return this;
        }
    }

    /**
     * No range check: any int is stored and later handed to the view as is.
     */
    public LabelSongItemViewModel itemOneVisibility(int itemOneVisibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemOneVisibility)}, this, changeQuickRedirect, false, 1649);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(6);
            this.onMutation();
            this.itemOneVisibility = itemOneVisibility;
            return this;
        }
    }

    public LabelSongItemViewModel itemTwoVisibility(int itemTwoVisibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemTwoVisibility)}, this, changeQuickRedirect, false, 1603);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(7);
            this.onMutation();
            this.itemTwoVisibility = itemTwoVisibility;
            return this;
        }
    }

    public LabelSongItemViewModel itemThreeVisibility(int itemThreeVisibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemThreeVisibility)}, this, changeQuickRedirect, false, 1600);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(8);
            this.onMutation();
            this.itemThreeVisibility = itemThreeVisibility;
            return this;
        }
    }

    /**
     * Tip setters call onMutation before marking their bit, the reverse of the other setters. A
     * rejected change leaves both the bit and the value untouched.
     */
    public LabelSongItemViewModel setOneTip(CharSequence oneTip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oneTip}, this, changeQuickRedirect, false, 1605);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.onMutation();
            this.changedFlags.set(9);
            // Changes the existing StringAttributeData in place rather than replacing it, so the
            // object created by the constructor or resetModel stays in use.
            this.oneTip.setValue(oneTip);
            return this;
        }
    }

    public LabelSongItemViewModel setTwoTip(CharSequence twoTip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{twoTip}, this, changeQuickRedirect, false, 1613);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.onMutation();
            this.changedFlags.set(10);
            this.twoTip.setValue(twoTip);
            return this;
        }
    }

    public LabelSongItemViewModel setThreeTip(CharSequence threeTip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{threeTip}, this, changeQuickRedirect, false, 1608);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.onMutation();
            this.changedFlags.set(11);
            this.threeTip.setValue(threeTip);
            return this;
        }
    }

    /**
     * Click listener setters follow the same pattern. A null listener clears the slot's handler at
     * the next full bind or null-ness change.
     */
    public LabelSongItemViewModel setOnClickOne(View.OnClickListener onClickOne) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickOne}, this, changeQuickRedirect, false, 1611);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(12);
            this.onMutation();
            this.onClickOne = onClickOne;
            return this;
        }
    }

    public LabelSongItemViewModel setOnClickTwo(View.OnClickListener onClickTwo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickTwo}, this, changeQuickRedirect, false, 1627);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(13);
            this.onMutation();
            this.onClickTwo = onClickTwo;
            return this;
        }
    }

    public LabelSongItemViewModel setOnClickThree(View.OnClickListener onClickThree) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickThree}, this, changeQuickRedirect, false, 1632);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.changedFlags.set(14);
            this.onMutation();
            this.onClickThree = onClickThree;
            return this;
        }
    }

    /**
     * Layout used whenever setLayoutRes has not given another one.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.bw;
    }

    /**
     * Each id helper defers to the base class's id logic and returns this typed as
     * LabelSongItemViewModel, so chained calls keep access to the slot setters.
     */
    public LabelSongItemViewModel idLong(long value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, 1651);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(value);
            return this;
        }
    }

    /**
     * The Number array is passed as one proxy argument, not spread out.
     */
    public LabelSongItemViewModel idNumbers(Number... ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1647);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(ids);
            return this;
        }
    }

    public LabelSongItemViewModel idLongs(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 1642);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(id1, id2);
            return this;
        }
    }

    public LabelSongItemViewModel idString(CharSequence key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1646);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(key);
            return this;
        }
    }

    public LabelSongItemViewModel idStrings(CharSequence key, CharSequence... extraKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, extraKeys}, this, changeQuickRedirect, false, 1609);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(key, extraKeys);
            return this;
        }
    }

    public LabelSongItemViewModel idStringLong(CharSequence key, long secondaryKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(secondaryKey)}, this, changeQuickRedirect, false, 1624);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.id(key, secondaryKey);
            return this;
        }
    }

    /**
     * Changes this instance's layout through the base class's layout method.
     */
    public LabelSongItemViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1644);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.layout(layoutRes);
            return this;
        }
    }

    /**
     * Stores the callback in the base class; getSpanSize below is still overridden here.
     */
    public LabelSongItemViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverride}, this, changeQuickRedirect, false, 1630);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.spanSizeOverride(spanSizeOverride);
            return this;
        }
    }

    /**
     * Returns the whole span count, so in a grid this row takes the full width. Example: with 4
     * spans at any position it returns 4.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * show, show(boolean) and hide pass through to the base class and return this typed as the
     * concrete model.
     */
    public LabelSongItemViewModel showSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1597);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.show();
            return this;
        }
    }

    public LabelSongItemViewModel showWith(boolean show) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the proxy's argument
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1640);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.show(show);
            return this;
        }
    }

    public LabelSongItemViewModel hideSelf() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1601);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            super.hide();
            return this;
        }
    }

    /**
     * Clears the model-level listeners and the changed-flag bits, then restores every slot value
     * to its constructor default, and last runs the base class's reset.
     */
    public LabelSongItemViewModel resetModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607);
        if (result.isSupported) {
            return (LabelSongItemViewModel)result.result;
        } else {
            this.boundListener = null;
            this.unboundListener = null;
            this.visibilityStateListener = null;
            this.visibilityListener = null;
            // Clearing the bits means no attribute counts as set until a setter runs again.
            this.changedFlags.clear();
            this.oneImgFromNet = null;
            this.twoImgFromNet = null;
            this.threeImgFromNet = null;
            this.itemOneIsVip = (Boolean) null;
            this.itemTwoIsVip = (Boolean) null;
            this.itemThreeIsVip = (Boolean) null;
            this.itemOneVisibility = View.VISIBLE;
            this.itemTwoVisibility = View.VISIBLE;
            this.itemThreeVisibility = View.VISIBLE;
            // New tip objects are made rather than emptying the old ones, so a tip shared with an
            // earlier state is not altered.
            this.oneTip = new StringAttributeData("");
            this.twoTip = new StringAttributeData("");
            this.threeTip = new StringAttributeData("");
            this.onClickOne = null;
            this.onClickTwo = null;
            this.onClickThree = null;
            // Runs after the fields are reset, so base reset logic sees this model already at its
            // defaults.
            super.reset();
            return this;
        }
    }

    /**
     * Two models are equal when the base class agrees and every slot value matches. Listeners
     * match on null-ness alone, so models differing only in which non-null listener they hold are
     * equal.
     */
    @Override
    public boolean equals(Object otherObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{otherObj}, this, changeQuickRedirect, false, 1638);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (otherObj == this) {
            return true;
        } else if (!(otherObj instanceof LabelSongItemViewModel)) {
            return false;
        } else if (!super.equals(otherObj)) {
            return false;
        } else {
            LabelSongItemViewModel that = (LabelSongItemViewModel)otherObj;
            if (this.boundListener == null != (that.boundListener == null)) {
                return false;
            } else if (this.unboundListener == null != (that.unboundListener == null)) {
                return false;
            } else if (this.visibilityStateListener == null != (that.visibilityStateListener == null)) {
                return false;
            } else if (this.visibilityListener == null != (that.visibilityListener == null)) {
                return false;
            } else {
                // Null-aware string comparison: two nulls are equal, while null against a value is
                // not.
                if (this.oneImgFromNet != null) {
                    if (!this.oneImgFromNet.equals(that.oneImgFromNet)) {
                        return false;
                    }
                } else if (that.oneImgFromNet != null) {
                    return false;
                }

                if (this.twoImgFromNet != null) {
                    if (!this.twoImgFromNet.equals(that.twoImgFromNet)) {
                        return false;
                    }
                } else if (that.twoImgFromNet != null) {
                    return false;
                }

                if (this.threeImgFromNet != null) {
                    if (!this.threeImgFromNet.equals(that.threeImgFromNet)) {
                        return false;
                    }
                } else if (that.threeImgFromNet != null) {
                    return false;
                }

                if (this.itemOneIsVip != null) {
                    if (!this.itemOneIsVip.equals(that.itemOneIsVip)) {
                        return false;
                    }
                } else if (that.itemOneIsVip != null) {
                    return false;
                }

                if (this.itemTwoIsVip != null) {
                    if (!this.itemTwoIsVip.equals(that.itemTwoIsVip)) {
                        return false;
                    }
                } else if (that.itemTwoIsVip != null) {
                    return false;
                }

                if (this.itemThreeIsVip != null) {
                    if (!this.itemThreeIsVip.equals(that.itemThreeIsVip)) {
                        return false;
                    }
                } else if (that.itemThreeIsVip != null) {
                    return false;
                }

                // Visibilities compare as ints; any difference, such as 0 against 8, makes the
                // models unequal.
                if (this.itemOneVisibility != that.itemOneVisibility) {
                    return false;
                } else if (this.itemTwoVisibility != that.itemTwoVisibility) {
                    return false;
                } else if (this.itemThreeVisibility != that.itemThreeVisibility) {
                    return false;
                } else {
                    // Tips compare by StringAttributeData equality, that is by their stored value
                    // rather than by object identity.
                    if (this.oneTip != null) {
                        if (!this.oneTip.equals(that.oneTip)) {
                            return false;
                        }
                    } else if (that.oneTip != null) {
                        return false;
                    }

                    if (this.twoTip != null) {
                        if (!this.twoTip.equals(that.twoTip)) {
                            return false;
                        }
                    } else if (that.twoTip != null) {
                        return false;
                    }

                    if (this.threeTip != null) {
                        if (!this.threeTip.equals(that.threeTip)) {
                            return false;
                        }
                    } else if (that.threeTip != null) {
                        return false;
                    }

                    if (this.onClickOne == null != (that.onClickOne == null)) {
                        return false;
                    } else if (this.onClickTwo == null != (that.onClickTwo == null)) {
                        return false;
                    } else {
                        // The last check returns directly: true only when both onClickThree
                        // listeners are null or both are non-null.
                        return this.onClickThree == null == (that.onClickThree == null);
                    }
                }
            }
        }
    }

    /**
     * Mirrors equals field by field, so equal models hash alike. Listeners add only 1 or 0,
     * matching their null-only comparison in equals.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            // Starts from the base class's hash, so base-class fields count too.
            int result1 = super.hashCode();
            // Each step is 31 × running value + field term. Example: a running value of 2 with a
            // non-null boundListener gives 31 × 2 + 1 = 63.
            result1 = 31 * result1 + (this.boundListener != null ? 1 : 0);
            result1 = 31 * result1 + (this.unboundListener != null ? 1 : 0);
            result1 = 31 * result1 + (this.visibilityStateListener != null ? 1 : 0);
            result1 = 31 * result1 + (this.visibilityListener != null ? 1 : 0);
            // Null strings and flags add 0, the same term an absent value would give.
            result1 = 31 * result1 + (this.oneImgFromNet != null ? this.oneImgFromNet.hashCode() : 0);
            result1 = 31 * result1 + (this.twoImgFromNet != null ? this.twoImgFromNet.hashCode() : 0);
            result1 = 31 * result1 + (this.threeImgFromNet != null ? this.threeImgFromNet.hashCode() : 0);
            result1 = 31 * result1 + (this.itemOneIsVip != null ? this.itemOneIsVip.hashCode() : 0);
            result1 = 31 * result1 + (this.itemTwoIsVip != null ? this.itemTwoIsVip.hashCode() : 0);
            result1 = 31 * result1 + (this.itemThreeIsVip != null ? this.itemThreeIsVip.hashCode() : 0);
            // Visibility ints are added directly. Example: a running value of 2 with View.GONE (8)
            // gives 31 × 2 + 8 = 70.
            result1 = 31 * result1 + this.itemOneVisibility;
            result1 = 31 * result1 + this.itemTwoVisibility;
            result1 = 31 * result1 + this.itemThreeVisibility;
            // Tip terms come from StringAttributeData.hashCode, in line with comparing tips by
            // equals above.
            result1 = 31 * result1 + (this.oneTip != null ? this.oneTip.hashCode() : 0);
            result1 = 31 * result1 + (this.twoTip != null ? this.twoTip.hashCode() : 0);
            result1 = 31 * result1 + (this.threeTip != null ? this.threeTip.hashCode() : 0);
            result1 = 31 * result1 + (this.onClickOne != null ? 1 : 0);
            result1 = 31 * result1 + (this.onClickTwo != null ? 1 : 0);
            result1 = 31 * result1 + (this.onClickThree != null ? 1 : 0);
            return result1;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1625);
        // Lists all fifteen slot values in field order, with each listener shown through its own
        // toString, then appends the base class's string.
        return result.isSupported ? (String)result.result : "LabelSongItemViewModel_{oneImgFromNet_String=" + this.oneImgFromNet + ", twoImgFromNet_String=" + this.twoImgFromNet + ", threeImgFromNet_String=" + this.threeImgFromNet + ", itemOneIsVip_Boolean=" + this.itemOneIsVip + ", itemTwoIsVip_Boolean=" + this.itemTwoIsVip + ", itemThreeIsVip_Boolean=" + this.itemThreeIsVip + ", itemOneVisibility_Int=" + this.itemOneVisibility + ", itemTwoVisibility_Int=" + this.itemTwoVisibility + ", itemThreeVisibility_Int=" + this.itemThreeVisibility + ", oneTip_StringAttributeData=" + this.oneTip + ", twoTip_StringAttributeData=" + this.twoTip + ", threeTip_StringAttributeData=" + this.threeTip + ", onClickOne_OnClickListener=" + this.onClickOne + ", onClickTwo_OnClickListener=" + this.onClickTwo + ", onClickThree_OnClickListener=" + this.onClickThree + "}" + super.toString();
    }
}
