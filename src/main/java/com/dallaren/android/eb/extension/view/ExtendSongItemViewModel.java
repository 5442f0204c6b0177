/*
 * Holds the state for one list row shown by ExtendSongItemView in an Epoxy RecyclerView: a title,
 * three song items (each with tip text, a VIP flag, an image URL, a visibility and a click
 * listener) and a "more" click listener. Callers fill it through the setters or the
 * BooksOneLineWithPictureModel aliases, then add it to an EpoxyController. Epoxy then calls
 * validatePreBind, bind (a full bindView, or bindChanged when a previous model exists), postBind
 * and finally unbind, which push values into the view and then detach its handlers. equals and
 * hashCode cover every field, so they decide when a rebind is needed and when a model changed
 * after being added. Nearly every method first asks PatchProxy whether a patch replaces it, using
 * its own method number.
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
 * One row model. The BooksOneLineWithPictureModel methods below are thin aliases that forward to
 * the setters and lifecycle helpers defined further down. Each setter returns this so calls can be
 * chained.
 */
public final class ExtendSongItemViewModel extends EpoxyModel<ExtendSongItemView>
    implements GeneratedModel<ExtendSongItemView>, BooksOneLineWithPictureModel {
  // Hotfix hook: when a patch supports a method, its result replaces the method body.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Called from postBind after each bind. resetModel sets it to null. equals and hashCode look
   * only at whether it is null.
   */
  private OnModelBoundListener<ExtendSongItemViewModel, ExtendSongItemView> modelBoundListener;

  private OnModelUnboundListener<ExtendSongItemViewModel, ExtendSongItemView> modelUnboundListener;

  /**
   * Set through setVisibilityStateChangedListener and called by notifyVisibilityStateChanged. Like
   * the other listener fields, equality only sees whether it is null.
   */
  private OnModelVisibilityStateChangedListener<ExtendSongItemViewModel, ExtendSongItemView> visibilityStateChangedListener;

  /**
   * Called by notifyVisibilityChanged. The shown code has no setter for it, so it changes only
   * when resetModel sets it to null.
   */
  private OnModelVisibilityChangedListener<ExtendSongItemViewModel, ExtendSongItemView> visibilityChangedListener;

  /**
   * One bit per data setter, numbered 0 to 16 in the order of the setters below. resetModel clears
   * all bits.
   */
  private final BitSet changedFields = new BitSet(17);

  /**
   * Text fields are wrapped in StringAttributeData and turned into text against the view's Context
   * at bind time. The constructor and resetModel always give these fields a new instance, so they
   * are never null here.
   */
  private StringAttributeData labelTitle;

  private StringAttributeData itemOneTip;

  private StringAttributeData itemTwoTip;

  private StringAttributeData itemThreeTip;

  /**
   * Boxed Boolean, so null is a third state distinct from false. The view receives the null as is.
   */
  private Boolean itemOneIsVip;

  private Boolean itemTwoIsVip;

  private Boolean itemThreeIsVip;

  /**
   * Image source strings for the three items, compared with String.equals when deciding what to
   * rebind.
   */
  private String itemOneImgFromNet;

  private String itemTwoImgFromNet;

  private String itemThreeImgFromNet;

  /**
   * Listener for the "more" action. Unlike the three song listeners, equals, hashCode and
   * bindChanged compare it only by whether it is null.
   */
  private View.OnClickListener onClickMore;

  private View.OnClickListener onClickSongOne;

  private View.OnClickListener onClickSongTwo;

  private View.OnClickListener onClickSongThree;

  /**
   * Raw View visibility constants (VISIBLE, INVISIBLE, GONE) passed straight to the view. They are
   * added directly into hashCode.
   */
  private int itemOneVisibility;

  private int itemTwoVisibility;

  private int itemThreeVisibility;

  /**
   * Sets the same starting state that resetModel restores, except for the four lifecycle
   * listeners, which are already null as fields.
   */
  public ExtendSongItemViewModel() {
    this.itemOneIsVip = null;
    this.itemTwoIsVip = null;
    this.itemThreeIsVip = null;
    this.itemOneImgFromNet = null;
    this.itemTwoImgFromNet = null;
    this.itemThreeImgFromNet = null;
    this.onClickSongOne = null;
    this.onClickSongTwo = null;
    this.onClickSongThree = null;
    // All three items start shown. These defaults must match the ones in resetModel.
    this.itemOneVisibility = View.VISIBLE;
    this.itemTwoVisibility = View.VISIBLE;
    this.itemThreeVisibility = View.VISIBLE;
    // A fresh StringAttributeData with a null default, so the first bind shows whatever that
    // default resolves to until a setter supplies text.
    this.labelTitle = new StringAttributeData(null);
    this.itemOneTip = new StringAttributeData(null);
    this.itemTwoTip = new StringAttributeData(null);
    this.itemThreeTip = new StringAttributeData(null);
    this.onClickMore = null;
  }

  @Override
  public int getDefaultLayout() {
    // The layout used when no layout is set through setLayout.
    return R.layout.bs;
  }

  /**
   * The text aliases map title, subtitle, caption and detail onto labelTitle and item one, two and
   * three tips in that order.
   */
  @Override
  public ExtendSongItemViewModel titleText(CharSequence text) {
    return setLabelTitle(text);
  }

  @Override
  public ExtendSongItemViewModel subtitleText(CharSequence text) {
    return setItemOneTip(text);
  }

  @Override
  public ExtendSongItemViewModel captionText(CharSequence text) {
    return setItemTwoTip(text);
  }

  @Override
  public ExtendSongItemViewModel detailText(CharSequence text) {
    return setItemThreeTip(text);
  }

  /**
   * Does not set any text. It passes the sequence to idWithSequence, so the value becomes this
   * model's id key.
   */
  @Override
  public ExtendSongItemViewModel footerText(CharSequence text) {
    return idWithSequence(text);
  }

  @Override
  public ExtendSongItemViewModel visibilityStateListener(
      OnModelVisibilityStateChangedListener<ExtendSongItemViewModel, ExtendSongItemView> listener) {
    return setVisibilityStateChangedListener(listener);
  }

  @Override
  public void bind(ExtendSongItemView view) {
    bindView(view);
  }

  @Override
  public void bind(ExtendSongItemView view, EpoxyModel<?> previousModel) {
    bindChanged(view, previousModel);
  }

  @Override
  public void handlePostBind(ExtendSongItemView view, int position) {
    postBind(view, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ExtendSongItemView view, int position) {
    validatePreBind(holder, view, position);
  }

  @Override
  public EpoxyModel hide() {
    return hideItem();
  }

  /**
   * flag, size, text and onClick aliases map by position: flagOne to item one's VIP flag, sizeOne
   * to its visibility, textOne to its image URL, and onClickOne to its listener. onClickFour maps
   * to onClickMore.
   */
  @Override
  public ExtendSongItemViewModel flagOne(Boolean flag) {
    return setItemOneIsVip(flag);
  }

  @Override
  public EpoxyModel id(long id) {
    return idWithLong(id);
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    return idWithLongs(id1, id2);
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    return idWithSequence(key);
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    return idWithSequenceAndLong(key, id);
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
    return idWithSequences(key, otherKeys);
  }

  @Override
  public EpoxyModel id(Number[] ids) {
    return idWithNumbers(ids);
  }

  @Override
  public ExtendSongItemViewModel flagTwo(Boolean flag) {
    return setItemTwoIsVip(flag);
  }

  @Override
  public ExtendSongItemViewModel sizeOne(int visibility) {
    return setItemOneVisibility(visibility);
  }

  @Override
  public ExtendSongItemViewModel sizeTwo(int visibility) {
    return setItemTwoVisibility(visibility);
  }

  @Override
  public ExtendSongItemViewModel sizeThree(int visibility) {
    return setItemThreeVisibility(visibility);
  }

  @Override
  public ExtendSongItemViewModel flagThree(Boolean flag) {
    return setItemThreeIsVip(flag);
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    return setLayout(layoutRes);
  }

  @Override
  public ExtendSongItemViewModel textOne(String url) {
    return setItemOneImgFromNet(url);
  }

  @Override
  public ExtendSongItemViewModel textTwo(String url) {
    return setItemTwoImgFromNet(url);
  }

  @Override
  public ExtendSongItemViewModel textThree(String url) {
    return setItemThreeImgFromNet(url);
  }

  /**
   * Each alias returns the setter's result, which is this unless a patch supplies another value.
   */
  @Override
  public ExtendSongItemViewModel onClickOne(View.OnClickListener listener) {
    return setOnClickSongOne(listener);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExtendSongItemView view) {
    notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExtendSongItemView view) {
    notifyVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public ExtendSongItemViewModel onClickTwo(View.OnClickListener listener) {
    return setOnClickSongTwo(listener);
  }

  @Override
  public ExtendSongItemViewModel onClickThree(View.OnClickListener listener) {
    return setOnClickSongThree(listener);
  }

  @Override
  public ExtendSongItemViewModel onClickFour(View.OnClickListener listener) {
    return setOnClickMore(listener);
  }

  @Override
  public EpoxyModel reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel show() {
    return showItem();
  }

  @Override
  public EpoxyModel show(boolean show) {
    return setShown(show);
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    return setSpanSizeOverride(callback);
  }

  @Override
  public void unbind(ExtendSongItemView view) {
    unbindView(view);
  }

  /**
   * Epoxy calls this when the controller builds its models. If a patch handles the call, the model
   * is not added at all.
   */
  @Override
  public void addTo(EpoxyController controller) {
    if(PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1516).isSupported) {
      return;
    }
    // Adds the model first, then records its state for debug validation. validatePreBind and
    // postBind later check against that recorded state.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before binding. It fails if the model's state, as measured by hashCode, differs from the
   * state recorded in addTo, which means a setter ran after the model was added.
   */
  public void validatePreBind(EpoxyViewHolder holder, ExtendSongItemView view, int position) {
    if(PatchProxy.proxy(new Object[]{holder, view, new Integer(position)}, this, changeQuickRedirect, false, 1534).isSupported) {
      return;
    }
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Full bind: pushes all seventeen values into the view, whatever the view held before.
   * bindChanged falls back to this when it has no same-type previous model.
   */
  public void bindView(ExtendSongItemView view) {
    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1541).isSupported) {
      return;
    }
    super.bind(view);
    // The calls follow no field order, so each view setter must work on its own and must not rely
    // on another being called first.
    view.itemThreeImgFromNet(this.itemThreeImgFromNet);
    view.itemTwoVisibility(this.itemTwoVisibility);
    // toString(Context) resolves the stored text against the view's Context at bind time, not when
    // the setter ran.
    view.itemOneTip(this.itemOneTip.toString(view.getContext()));
    view.itemThreeIsVip(this.itemThreeIsVip);
    view.labelTitle(this.labelTitle.toString(view.getContext()));
    view.onClickSongThree(this.onClickSongThree);
    view.itemOneVisibility(this.itemOneVisibility);
    view.itemTwoImgFromNet(this.itemTwoImgFromNet);
    view.itemTwoTip(this.itemTwoTip.toString(view.getContext()));
    view.itemOneIsVip(this.itemOneIsVip);
    view.onClickMore(this.onClickMore);
    view.onClickSongOne(this.onClickSongOne);
    view.itemThreeVisibility(this.itemThreeVisibility);
    view.onClickSongTwo(this.onClickSongTwo);
    view.itemThreeTip(this.itemThreeTip.toString(view.getContext()));
    view.itemTwoIsVip(this.itemTwoIsVip);
    view.itemOneImgFromNet(this.itemOneImgFromNet);
  }

  /**
   * Partial bind for a view that last showed previousModel. It compares field by field and calls
   * only the view setters whose values differ. For example, if only itemTwoVisibility went from
   * VISIBLE to GONE, the view gets itemTwoVisibility(GONE) and nothing else apart from super.bind.
   */
  public void bindChanged(ExtendSongItemView view, EpoxyModel previousModel) {
    if(PatchProxy.proxy(new Object[]{view, previousModel}, this, changeQuickRedirect, false, 1538).isSupported) {
      return;
    }
    // A previous model of any other type gives no field values to compare against, so that case
    // uses the full bindView below.
    if(previousModel instanceof ExtendSongItemViewModel) {
      ExtendSongItemViewModel other = (ExtendSongItemViewModel) previousModel;
      super.bind(view);
      // A null-safe comparison: two nulls count as equal, and a non-null value is compared with
      // equals.
      if(!(this.itemThreeImgFromNet != null ? this.itemThreeImgFromNet.equals(other.itemThreeImgFromNet) : other.itemThreeImgFromNet == null)) {
        view.itemThreeImgFromNet(this.itemThreeImgFromNet);
      }

      // Primitive visibility ints are compared with != directly.
      if(this.itemTwoVisibility != other.itemTwoVisibility) {
        view.itemTwoVisibility(this.itemTwoVisibility);
      }

      if(!(this.itemOneTip != null ? this.itemOneTip.equals(other.itemOneTip) : other.itemOneTip == null)) {
        view.itemOneTip(this.itemOneTip.toString(view.getContext()));
      }

      if(!(this.itemThreeIsVip != null ? this.itemThreeIsVip.equals(other.itemThreeIsVip) : other.itemThreeIsVip == null)) {
        view.itemThreeIsVip(this.itemThreeIsVip);
      }

      if(!(this.labelTitle != null ? this.labelTitle.equals(other.labelTitle) : other.labelTitle == null)) {
        view.labelTitle(this.labelTitle.toString(view.getContext()));
      }

      if(!(this.onClickSongThree != null ? this.onClickSongThree.equals(other.onClickSongThree) : other.onClickSongThree == null)) {
        view.onClickSongThree(this.onClickSongThree);
      }

      if(this.itemOneVisibility != other.itemOneVisibility) {
        view.itemOneVisibility(this.itemOneVisibility);
      }

      if(!(this.itemTwoImgFromNet != null ? this.itemTwoImgFromNet.equals(other.itemTwoImgFromNet) : other.itemTwoImgFromNet == null)) {
        view.itemTwoImgFromNet(this.itemTwoImgFromNet);
      }

      if(!(this.itemTwoTip != null ? this.itemTwoTip.equals(other.itemTwoTip) : other.itemTwoTip == null)) {
        view.itemTwoTip(this.itemTwoTip.toString(view.getContext()));
      }

      if(!(this.itemOneIsVip != null ? this.itemOneIsVip.equals(other.itemOneIsVip) : other.itemOneIsVip == null)) {
        view.itemOneIsVip(this.itemOneIsVip);
      }

      // Only a change between null and non-null rebinds this listener. A different non-null
      // listener replacing another non-null one is not pushed to the view by this path.
      if((this.onClickMore == null) != (other.onClickMore == null)) {
        view.onClickMore(this.onClickMore);
      }

      if(!(this.onClickSongOne != null ? this.onClickSongOne.equals(other.onClickSongOne) : other.onClickSongOne == null)) {
        view.onClickSongOne(this.onClickSongOne);
      }

      if(this.itemThreeVisibility != other.itemThreeVisibility) {
        view.itemThreeVisibility(this.itemThreeVisibility);
      }

      if(!(this.onClickSongTwo != null ? this.onClickSongTwo.equals(other.onClickSongTwo) : other.onClickSongTwo == null)) {
        view.onClickSongTwo(this.onClickSongTwo);
      }

      if(!(this.itemThreeTip != null ? this.itemThreeTip.equals(other.itemThreeTip) : other.itemThreeTip == null)) {
        view.itemThreeTip(this.itemThreeTip.toString(view.getContext()));
      }

      if(!(this.itemTwoIsVip != null ? this.itemTwoIsVip.equals(other.itemTwoIsVip) : other.itemTwoIsVip == null)) {
        view.itemTwoIsVip(this.itemTwoIsVip);
      }

      if(!(this.itemOneImgFromNet != null ? this.itemOneImgFromNet.equals(other.itemOneImgFromNet) : other.itemOneImgFromNet == null)) {
        view.itemOneImgFromNet(this.itemOneImgFromNet);
      }

    } else {
      // Covers both a null previousModel and a model of another class, since instanceof is false
      // for both.
      this.bindView(view);
    }
  }

  /**
   * Runs after the bind. It notifies modelBoundListener and then checks the state again, so a
   * listener or view that changes the model during binding makes the check fail.
   */
  public void postBind(ExtendSongItemView view, int position) {
    if(PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 1508).isSupported) {
      return;
    }
    if(this.modelBoundListener != null) {
      this.modelBoundListener.onModelBound(this, view, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Epoxy calls this when the view is recycled or detached. The unbound listener sees the view
   * before its click handlers are cleared.
   */
  public void unbindView(ExtendSongItemView view) {
    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1497).isSupported) {
      return;
    }
    super.unbind(view);
    if(this.modelUnboundListener != null) {
      this.modelUnboundListener.onModelUnbound(this, view);
    }

    // The view is cleared of all four click listeners so a reused view keeps no handler from this
    // model. Text, images and flags stay as they are until the next bind.
    view.onClickSongOne(null);
    view.onClickSongTwo(null);
    view.onClickSongThree(null);
    view.onClickMore(null);
  }

  /**
   * This setter does not mark a bit in changedFields, but it calls onMutation, so it is still
   * checked like the data setters.
   */
  public ExtendSongItemViewModel setVisibilityStateChangedListener(
      OnModelVisibilityStateChangedListener<ExtendSongItemViewModel, ExtendSongItemView> listener) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1486);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  /**
   * Epoxy forwards visibility state changes here. The registered listener runs before the base
   * class handling.
   */
  public void notifyVisibilityStateChanged(int visibilityState, ExtendSongItemView view) {
    if(PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 1536).isSupported) {
      return;
    }
    if(this.visibilityStateChangedListener != null) {
      this.visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }

    super.onVisibilityStateChanged(visibilityState, view);
  }

  /**
   * Visible percentages and pixel sizes are boxed only to build the argument array for PatchProxy.
   * The listener and the base class receive the raw values in the same order.
   */
  public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ExtendSongItemView view) {
    if(PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth),
        new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 1540).isSupported) {
      return;
    }
    if(this.visibilityChangedListener != null) {
      this.visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth,
          visibleHeight, visibleWidth);
    }

    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  /**
   * Pattern shared by every data setter: the PatchProxy check comes first, then the changedFields
   * bit is marked and onMutation runs, and only then is the field assigned, so a rejected change
   * leaves the old value in place.
   */
  public ExtendSongItemViewModel setItemOneIsVip(Boolean itemOneIsVip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemOneIsVip}, this, changeQuickRedirect, false, 1496);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    // Bit 0 for item one's VIP flag. The bits run to 16 for onClickMore.
    this.changedFields.set(0);
    // Lets Epoxy reject the change when the model was already added to a controller and debug
    // validation is on.
    this.onMutation();
    this.itemOneIsVip = itemOneIsVip;
    return this;
  }

  public ExtendSongItemViewModel setItemTwoIsVip(Boolean itemTwoIsVip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemTwoIsVip}, this, changeQuickRedirect, false, 1544);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(1);
    this.onMutation();
    this.itemTwoIsVip = itemTwoIsVip;
    return this;
  }

  public ExtendSongItemViewModel setItemThreeIsVip(Boolean itemThreeIsVip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemThreeIsVip}, this, changeQuickRedirect, false, 1503);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(2);
    this.onMutation();
    this.itemThreeIsVip = itemThreeIsVip;
    return this;
  }

  /**
   * Stores the string as given. An empty string or null reaches the view unchanged at the next
   * bind.
   */
  public ExtendSongItemViewModel setItemOneImgFromNet(String itemOneImgFromNet) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemOneImgFromNet}, this, changeQuickRedirect, false, 1545);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(3);
    this.onMutation();
    this.itemOneImgFromNet = itemOneImgFromNet;
    return this;
  }

  public ExtendSongItemViewModel setItemTwoImgFromNet(String itemTwoImgFromNet) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemTwoImgFromNet}, this, changeQuickRedirect, false, 1491);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(4);
    this.onMutation();
    this.itemTwoImgFromNet = itemTwoImgFromNet;
    return this;
  }

  public ExtendSongItemViewModel setItemThreeImgFromNet(String itemThreeImgFromNet) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemThreeImgFromNet}, this, changeQuickRedirect, false, 1512);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(5);
    this.onMutation();
    this.itemThreeImgFromNet = itemThreeImgFromNet;
    return this;
  }

  /**
   * Stores the listener. unbindView later removes it from the view, but the model keeps it.
   */
  public ExtendSongItemViewModel setOnClickSongOne(View.OnClickListener onClickSongOne) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickSongOne}, this, changeQuickRedirect, false, 1517);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(6);
    this.onMutation();
    this.onClickSongOne = onClickSongOne;
    return this;
  }

  public ExtendSongItemViewModel setOnClickSongTwo(View.OnClickListener onClickSongTwo) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickSongTwo}, this, changeQuickRedirect, false, 1510);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(7);
    this.onMutation();
    this.onClickSongTwo = onClickSongTwo;
    return this;
  }

  public ExtendSongItemViewModel setOnClickSongThree(View.OnClickListener onClickSongThree) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickSongThree}, this, changeQuickRedirect, false, 1542);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(8);
    this.onMutation();
    this.onClickSongThree = onClickSongThree;
    return this;
  }

  /**
   * Any int is accepted. No check limits it to the View visibility constants.
   */
  public ExtendSongItemViewModel setItemOneVisibility(int itemOneVisibility) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemOneVisibility)}, this, changeQuickRedirect, false,
        1493);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(9);
    this.onMutation();
    this.itemOneVisibility = itemOneVisibility;
    return this;
  }

  public ExtendSongItemViewModel setItemTwoVisibility(int itemTwoVisibility) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemTwoVisibility)}, this, changeQuickRedirect, false,
        1500);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(10);
    this.onMutation();
    this.itemTwoVisibility = itemTwoVisibility;
    return this;
  }

  public ExtendSongItemViewModel setItemThreeVisibility(int itemThreeVisibility) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemThreeVisibility)}, this, changeQuickRedirect, false,
        1489);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(11);
    this.onMutation();
    this.itemThreeVisibility = itemThreeVisibility;
    return this;
  }

  /**
   * Text setters differ from the others in order: onMutation runs before the bit is set. Both
   * still happen before the value changes.
   */
  public ExtendSongItemViewModel setLabelTitle(CharSequence labelTitle) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{labelTitle}, this, changeQuickRedirect, false, 1527);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.onMutation();
    this.changedFields.set(12);
    // Updates the existing StringAttributeData in place instead of replacing it, so the model
    // keeps the instance made in the constructor or resetModel.
    this.labelTitle.setValue(labelTitle);
    return this;
  }

  public ExtendSongItemViewModel setItemOneTip(CharSequence itemOneTip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemOneTip}, this, changeQuickRedirect, false, 1482);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.onMutation();
    this.changedFields.set(13);
    this.itemOneTip.setValue(itemOneTip);
    return this;
  }

  public ExtendSongItemViewModel setItemTwoTip(CharSequence itemTwoTip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemTwoTip}, this, changeQuickRedirect, false, 1487);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.onMutation();
    this.changedFields.set(14);
    this.itemTwoTip.setValue(itemTwoTip);
    return this;
  }

  public ExtendSongItemViewModel setItemThreeTip(CharSequence itemThreeTip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{itemThreeTip}, this, changeQuickRedirect, false, 1502);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.onMutation();
    this.changedFields.set(15);
    this.itemThreeTip.setValue(itemThreeTip);
    return this;
  }

  /**
   * Bit 16, the last of the 17 bits reserved in changedFields.
   */
  public ExtendSongItemViewModel setOnClickMore(View.OnClickListener onClickMore) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickMore}, this, changeQuickRedirect, false, 1506);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    this.changedFields.set(16);
    this.onMutation();
    this.onClickMore = onClickMore;
    return this;
  }

  /**
   * The id overloads delegate to EpoxyModel.id and return this typed as ExtendSongItemViewModel.
   * They mark no changedFields bit.
   */
  public ExtendSongItemViewModel idWithLong(long id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1511);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(id);
    return this;
  }

  /**
   * The varargs array goes to PatchProxy as one argument, not spread into the argument list.
   */
  public ExtendSongItemViewModel idWithNumbers(Number ... ids) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1520);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(ids);
    return this;
  }

  public ExtendSongItemViewModel idWithLongs(long id1, long id2) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect,
        false, 1509);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(id1, id2);
    return this;
  }

  public ExtendSongItemViewModel idWithSequence(CharSequence key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1537);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(key);
    return this;
  }

  /**
   * The key and the otherKeys array both go to the base id method, which builds one id from all of
   * them.
   */
  public ExtendSongItemViewModel idWithSequences(CharSequence key, CharSequence ... otherKeys) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false,
        1521);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(key, otherKeys);
    return this;
  }

  public ExtendSongItemViewModel idWithSequenceAndLong(CharSequence key, long id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect,
        false, 1533);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.id(key, id);
    return this;
  }

  /**
   * Overrides getDefaultLayout for this model through the base layout method.
   */
  public ExtendSongItemViewModel setLayout(int layoutRes) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1494);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.layout(layoutRes);
    return this;
  }

  /**
   * The callback is stored by the base class. The getSpanSize override below gives the span this
   * model reports.
   */
  public ExtendSongItemViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1495);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.spanSizeOverride(callback);
    return this;
  }

  /**
   * Always asks for the full row. For a grid of 4 spans at any position, it returns 4.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * show, show(boolean) and hide change the base class's shown flag, which is part of the base
   * equals and hashCode.
   */
  public ExtendSongItemViewModel showItem() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1523);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.show();
    return this;
  }

  public ExtendSongItemViewModel setShown(boolean show) {
    // The boolean is passed to PatchProxy as a Byte of 1 or 0, while the base call gets the plain
    // boolean.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 1499);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.show(show);
    return this;
  }

  public ExtendSongItemViewModel hideItem() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1483);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    super.hide();
    return this;
  }

  /**
   * Puts the model back to the constructor's state so it can be filled again, then lets
   * super.reset() clear the base class state. The fields are assigned directly, so no onMutation
   * check runs here.
   */
  public ExtendSongItemViewModel resetModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525);
    if(result.isSupported) {
      return (ExtendSongItemViewModel) result.result;
    }
    // The four lifecycle listeners are cleared too, although the constructor never sets them.
    this.modelBoundListener = null;
    this.modelUnboundListener = null;
    this.visibilityStateChangedListener = null;
    this.visibilityChangedListener = null;
    // Clears all 17 bits, so no setter is marked as called after a reset.
    this.changedFields.clear();
    this.itemOneIsVip = null;
    this.itemTwoIsVip = null;
    this.itemThreeIsVip = null;
    this.itemOneImgFromNet = null;
    this.itemTwoImgFromNet = null;
    this.itemThreeImgFromNet = null;
    this.onClickSongOne = null;
    this.onClickSongTwo = null;
    this.onClickSongThree = null;
    this.itemOneVisibility = View.VISIBLE;
    this.itemTwoVisibility = View.VISIBLE;
    this.itemThreeVisibility = View.VISIBLE;
    // New instances are created instead of resetting the old ones, so a StringAttributeData held
    // elsewhere keeps its text.
    this.labelTitle = new StringAttributeData(null);
    this.itemOneTip = new StringAttributeData(null);
    this.itemTwoTip = new StringAttributeData(null);
    this.itemThreeTip = new StringAttributeData(null);
    this.onClickMore = null;
    // The base class is reset last, after all of this model's own fields.
    super.reset();
    return this;
  }

  /**
   * Checks object identity first, then class, then the base fields, then each field of this model.
   * It returns false at the first difference.
   */
  @Override
  public boolean equals(Object object) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1518);
    if(result.isSupported) {
      return (Boolean) result.result;
    }
    if(object == this) {
      return true;
    } else if(!(object instanceof ExtendSongItemViewModel)) {
      return false;
    } else if(!super.equals(object)) {
      return false;
    } else {
      ExtendSongItemViewModel other = (ExtendSongItemViewModel) object;
      // The four lifecycle listeners count only by whether they are null, so two models holding
      // different non-null bound listeners are still equal.
      if((this.modelBoundListener == null) != (other.modelBoundListener == null)) {
        return false;
      } else if((this.modelUnboundListener == null) != (other.modelUnboundListener == null)) {
        return false;
      } else if((this.visibilityStateChangedListener == null) != (other.visibilityStateChangedListener == null)) {
        return false;
      } else if((this.visibilityChangedListener == null) != (other.visibilityChangedListener == null)) {
        return false;
      } else if(this.itemOneIsVip != null) {
        if(!this.itemOneIsVip.equals(other.itemOneIsVip)) {
          return false;
        }
      } else if(other.itemOneIsVip != null) {
        return false;
      }

      if(this.itemTwoIsVip != null) {
        if(!this.itemTwoIsVip.equals(other.itemTwoIsVip)) {
          return false;
        }
      } else if(other.itemTwoIsVip != null) {
        return false;
      }

      if(this.itemThreeIsVip != null) {
        if(!this.itemThreeIsVip.equals(other.itemThreeIsVip)) {
          return false;
        }
      } else if(other.itemThreeIsVip != null) {
        return false;
      }

      if(this.itemOneImgFromNet != null) {
        if(!this.itemOneImgFromNet.equals(other.itemOneImgFromNet)) {
          return false;
        }
      } else if(other.itemOneImgFromNet != null) {
        return false;
      }

      if(this.itemTwoImgFromNet != null) {
        if(!this.itemTwoImgFromNet.equals(other.itemTwoImgFromNet)) {
          return false;
        }
      } else if(other.itemTwoImgFromNet != null) {
        return false;
      }

      if(this.itemThreeImgFromNet != null) {
        if(!this.itemThreeImgFromNet.equals(other.itemThreeImgFromNet)) {
          return false;
        }
      } else if(other.itemThreeImgFromNet != null) {
        return false;
      }

      if(this.onClickSongOne != null) {
        if(!this.onClickSongOne.equals(other.onClickSongOne)) {
          return false;
        }
      } else if(other.onClickSongOne != null) {
        return false;
      }

      if(this.onClickSongTwo != null) {
        if(!this.onClickSongTwo.equals(other.onClickSongTwo)) {
          return false;
        }
      } else if(other.onClickSongTwo != null) {
        return false;
      }

      if(this.onClickSongThree != null) {
        if(!this.onClickSongThree.equals(other.onClickSongThree)) {
          return false;
        }
      } else if(other.onClickSongThree != null) {
        return false;
      }

      // Visibilities must match exactly. VISIBLE against GONE for any item makes the models
      // unequal.
      if(this.itemOneVisibility != other.itemOneVisibility) {
        return false;
      } else if(this.itemTwoVisibility != other.itemTwoVisibility) {
        return false;
      } else if(this.itemThreeVisibility != other.itemThreeVisibility) {
        return false;
      } else if(this.labelTitle != null) {
        if(!this.labelTitle.equals(other.labelTitle)) {
          return false;
        }
      } else if(other.labelTitle != null) {
        return false;
      }

      if(this.itemOneTip != null) {
        if(!this.itemOneTip.equals(other.itemOneTip)) {
          return false;
        }
      } else if(other.itemOneTip != null) {
        return false;
      }

      if(this.itemTwoTip != null) {
        if(!this.itemTwoTip.equals(other.itemTwoTip)) {
          return false;
        }
      } else if(other.itemTwoTip != null) {
        return false;
      }

      if(this.itemThreeTip != null) {
        if(!this.itemThreeTip.equals(other.itemThreeTip)) {
          return false;
        }
      } else if(other.itemThreeTip != null) {
        return false;
      }

      // The final check matches the other listener checks: only the null state of onClickMore
      // matters.
      return (this.onClickMore == null) == (other.onClickMore == null);
    }
  }

  /**
   * Kept in step with equals: each field is folded in with the factor 31, and fields that equals
   * compares only by null state add just 1 or 0.
   */
  @Override
  public int hashCode() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1498);
    if(result.isSupported) {
      return (Integer) result.result;
    }
    // Starts from the base hash, so the id and other base state affect the result.
    int hash = super.hashCode();
    // A non-null bound listener adds 1 whatever its identity, so replacing one listener with
    // another leaves the hash unchanged.
    hash = 31 * hash + (this.modelBoundListener != null ? 1 : 0);
    hash = 31 * hash + (this.modelUnboundListener != null ? 1 : 0);
    hash = 31 * hash + (this.visibilityStateChangedListener != null ? 1 : 0);
    hash = 31 * hash + (this.visibilityChangedListener != null ? 1 : 0);
    hash = 31 * hash + (this.itemOneIsVip != null ? this.itemOneIsVip.hashCode() : 0);
    hash = 31 * hash + (this.itemTwoIsVip != null ? this.itemTwoIsVip.hashCode() : 0);
    hash = 31 * hash + (this.itemThreeIsVip != null ? this.itemThreeIsVip.hashCode() : 0);
    hash = 31 * hash + (this.itemOneImgFromNet != null ? this.itemOneImgFromNet.hashCode() : 0);
    hash = 31 * hash + (this.itemTwoImgFromNet != null ? this.itemTwoImgFromNet.hashCode() : 0);
    hash = 31 * hash + (this.itemThreeImgFromNet != null ? this.itemThreeImgFromNet.hashCode() : 0);
    hash = 31 * hash + (this.onClickSongOne != null ? this.onClickSongOne.hashCode() : 0);
    hash = 31 * hash + (this.onClickSongTwo != null ? this.onClickSongTwo.hashCode() : 0);
    hash = 31 * hash + (this.onClickSongThree != null ? this.onClickSongThree.hashCode() : 0);
    // The visibility ints are added directly. VISIBLE is 0, so a visible item adds nothing beyond
    // the multiply by 31.
    hash = 31 * hash + this.itemOneVisibility;
    hash = 31 * hash + this.itemTwoVisibility;
    hash = 31 * hash + this.itemThreeVisibility;
    hash = 31 * hash + (this.labelTitle != null ? this.labelTitle.hashCode() : 0);
    hash = 31 * hash + (this.itemOneTip != null ? this.itemOneTip.hashCode() : 0);
    hash = 31 * hash + (this.itemTwoTip != null ? this.itemTwoTip.hashCode() : 0);
    hash = 31 * hash + (this.itemThreeTip != null ? this.itemThreeTip.hashCode() : 0);
    // The last term mirrors the null-only comparison of onClickMore in equals.
    hash = 31 * hash + (this.onClickMore != null ? 1 : 0);
    return hash;
  }

  /**
   * Lists every field of this model by name and type, then appends the base class's toString.
   */
  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507);
    if(result.isSupported) {
      return (String) result.result;
    }
    // Listeners are printed through their own toString, and the text fields through
    // StringAttributeData.toString without a Context.
    return "ExtendSongItemViewModel_{itemOneIsVip_Boolean=" + this.itemOneIsVip + ", itemTwoIsVip_Boolean=" + this.itemTwoIsVip + ", itemThreeIsVip_Boolean=" + this.itemThreeIsVip + ", itemOneImgFromNet_String=" + this.itemOneImgFromNet + ", itemTwoImgFromNet_String=" + this.itemTwoImgFromNet + ", itemThreeImgFromNet_String=" + this.itemThreeImgFromNet + ", onClickSongOne_OnClickListener=" + this.onClickSongOne + ", onClickSongTwo_OnClickListener=" + this.onClickSongTwo + ", onClickSongThree_OnClickListener=" + this.onClickSongThree + ", itemOneVisibility_Int=" + this.itemOneVisibility + ", itemTwoVisibility_Int=" + this.itemTwoVisibility + ", itemThreeVisibility_Int=" + this.itemThreeVisibility + ", labelTitle_StringAttributeData=" + this.labelTitle + ", itemOneTip_StringAttributeData=" + this.itemOneTip + ", itemTwoTip_StringAttributeData=" + this.itemTwoTip + ", itemThreeTip_StringAttributeData=" + this.itemThreeTip + ", onClickMore_OnClickListener=" + this.onClickMore + "}" + super.toString();
  }
}
