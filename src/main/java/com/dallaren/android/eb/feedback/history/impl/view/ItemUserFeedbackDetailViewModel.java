/*
 * Epoxy model that holds the values for one feedback detail row and pushes them into an
 * ItemUserFeedbackDetailView. Setters store an avatar string, an image list, a timestamp and a
 * detail text, and record each assignment in a bit set. addTo rejects the model unless the
 * timestamp and the text were set. bind copies every value to the view, while the two-argument
 * bind copies only the values that differ from the previous model's. Most methods first offer
 * their call to PatchProxy with changeQuickRedirect; when the call is reported as supported, the
 * method returns that result and skips its own body.
 */
package com.dallaren.android.eb.feedback.history.impl.view;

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
import java.util.List;

/**
 * Epoxy model that binds an {@link ItemUserFeedbackDetailView}.
 */
public final class ItemUserFeedbackDetailViewModel extends EpoxyModel<ItemUserFeedbackDetailView> implements GeneratedModel<ItemUserFeedbackDetailView>, ItemUserFeedbackDetailBuilder {
    /**
     * Static and shared by all instances; every PatchProxy.proxy call in this class passes it as
     * the redirect argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Records which setters have run: bit 0 is the avatar, 1 the images, 2 the timestamp and 3 the
   * detail text. addTo reads only bits 2 and 3, and resetState clears all four.
   */
  private final BitSet assignedFlags = new BitSet(4);
  private String userAvatar_String = null;
  private List<String> detailImages_List = null;
  /**
   * Both text holders start as empty StringAttributeData objects, and resetState replaces them
   * with fresh ones, so bind can call toString on them without a null check.
   */
  private StringAttributeData timestamp_StringAttributeData = new StringAttributeData();
  private StringAttributeData detailFeedbackText_StringAttributeData = new StringAttributeData();

  /**
   * equals and hashCode look only at whether each listener is present, never at which instance it
   * is.
   */
  private OnModelBoundListener<ItemUserFeedbackDetailViewModel, ItemUserFeedbackDetailView> boundListener;
  private OnModelUnboundListener<ItemUserFeedbackDetailViewModel, ItemUserFeedbackDetailView> unboundListener;
  private OnModelVisibilityStateChangedListener<ItemUserFeedbackDetailViewModel, ItemUserFeedbackDetailView> visibilityStateListener;
  private OnModelVisibilityChangedListener<ItemUserFeedbackDetailViewModel, ItemUserFeedbackDetailView> visibilityListener;

  @Override
  public void addTo(EpoxyController controller) {
    // When PatchProxy reports the call as supported, the whole method is skipped, including the
    // required-value checks below.
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 2108).isSupported) {
      return;
    }

    // The model registers with the controller and runs the base debug validation before the
    // required-value checks below.
    super.addTo(controller);
    addWithDebugValidation(controller);

    // Bit 3 is the detail text and bit 2 the timestamp. The text is checked first, so a model
    // missing both reports the text error. The avatar and images may stay unset.
    if (!assignedFlags.get(3)) {
      throw new IllegalStateException("A value is required for setDetailFeedbackText");
    }
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for setTimestamp");
    }
  }

  @Override
  public void bind(ItemUserFeedbackDetailView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2121).isSupported) {
      return;
    }

    super.bind(object);
    // All four view properties are set unconditionally, and each text holder is resolved to a
    // string with the view's own context.
    object.setDetailImages(detailImages_List);
    object.setDetailFeedbackText(detailFeedbackText_StringAttributeData.toString(object.getContext()));
    object.setUserAvatar(userAvatar_String);
    object.setTimestamp(timestamp_StringAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(ItemUserFeedbackDetailView object, EpoxyModel previousModel) {
    if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 2138).isSupported) {
      return;
    }

    // A previous model of another type gives nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof ItemUserFeedbackDetailViewModel)) {
      bind(object);
      return;
    }
    ItemUserFeedbackDetailViewModel that = (ItemUserFeedbackDetailViewModel) previousModel;
    // The base bind runs once on this path; on the fallback path it runs inside bind(object).
    super.bind(object);

    // Each property is pushed only when it differs from the previous model's value, and two nulls
    // count as equal. If only the timestamp changed, for example, setTimestamp is the only view
    // setter called.
    if ((detailImages_List != null ? !detailImages_List.equals(that.detailImages_List) : that.detailImages_List != null)) {
      object.setDetailImages(detailImages_List);
    }
    if ((detailFeedbackText_StringAttributeData != null ? !detailFeedbackText_StringAttributeData.equals(that.detailFeedbackText_StringAttributeData) : that.detailFeedbackText_StringAttributeData != null)) {
      object.setDetailFeedbackText(detailFeedbackText_StringAttributeData.toString(object.getContext()));
    }
    if ((userAvatar_String != null ? !userAvatar_String.equals(that.userAvatar_String) : that.userAvatar_String != null)) {
      object.setUserAvatar(userAvatar_String);
    }
    if ((timestamp_StringAttributeData != null ? !timestamp_StringAttributeData.equals(that.timestamp_StringAttributeData) : that.timestamp_StringAttributeData != null)) {
      object.setTimestamp(timestamp_StringAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(ItemUserFeedbackDetailView object, int position) {
    if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 2105).isSupported) {
      return;
    }

    // The listener runs before the check, so a change the listener makes to the model during the
    // bind is caught by the validation that follows.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ItemUserFeedbackDetailView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2129).isSupported) {
      return;
    }

    // The base unbind runs before the unbound listener is notified.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ItemUserFeedbackDetailView object,
      int position) {
    if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 2103).isSupported) {
      return;
    }

    // Runs before the view is bound and compares the model with the state it had when it was added
    // to the controller.
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ItemUserFeedbackDetailView object) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 2116).isSupported) {
      return;
    }

    // The listener is notified first, and the base model handles the change after it.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ItemUserFeedbackDetailView object) {
    // The float and int arguments are boxed into the array passed to PatchProxy.
    if (PatchProxy.proxy(new Object[]{percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object}, this, changeQuickRedirect, false, 2136).isSupported) {
      return;
    }

    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Sets the user avatar. Optional.
   */
  public ItemUserFeedbackDetailViewModel setUserAvatarValue(String userName) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 2137);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // Sets bit 0 and stores the string in the avatar field; null is accepted because addTo never
    // requires this value.
    assignedFlags.set(0);
    // onMutation runs before the field changes, so the base model sees the change before the new
    // value is stored.
    onMutation();
    this.userAvatar_String = userName;
    return this;
  }

  /**
   * Sets the list of detail images. Optional.
   */
  public ItemUserFeedbackDetailViewModel setDetailImagesValue(List<String> detailImages) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detailImages}, this, changeQuickRedirect, false, 2140);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // Sets bit 1 and stores the list reference as given; null is allowed.
    assignedFlags.set(1);
    onMutation();
    this.detailImages_List = detailImages;
    return this;
  }

  /**
   * Sets the timestamp of the feedback. Required, must not be null.
   */
  public ItemUserFeedbackDetailViewModel setTimestampValue(CharSequence timestamp) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 2104);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // onMutation runs before the null check, as it does for the detail text.
    onMutation();
    assignedFlags.set(2);
    // A null timestamp throws IllegalArgumentException and leaves the stored timestamp unchanged,
    // because setValue is never reached.
    if (timestamp == null) {
      throw new IllegalArgumentException("timestamp cannot be null");
    }
    // The CharSequence goes into the existing holder, and bind later turns it into a string using
    // the view's context.
    this.timestamp_StringAttributeData.setValue(timestamp);
    return this;
  }

  /**
   * Sets the detail text of the feedback. Required, must not be null.
   */
  public ItemUserFeedbackDetailViewModel setDetailFeedbackTextValue(CharSequence detailFeedbackText) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detailFeedbackText}, this, changeQuickRedirect, false, 2102);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    onMutation();
    assignedFlags.set(3);
    // A null text throws IllegalArgumentException before setValue runs, so the previous text stays
    // in place.
    if (detailFeedbackText == null) {
      throw new IllegalArgumentException("detailFeedbackText cannot be null");
    }
    this.detailFeedbackText_StringAttributeData.setValue(detailFeedbackText);
    return this;
  }

@Override
  public ItemUserFeedbackDetailViewModel setUserName(String userName) {
    // Delegates to setUserAvatarValue, so the value passed here is stored in the avatar field.
    return setUserAvatarValue(userName);
  }

@Override
  public ItemUserFeedbackDetailViewModel setImages(List detailImages) {
    // Passes the list through unchanged to setDetailImagesValue.
    return setDetailImagesValue(detailImages);
  }

@Override
  public ItemUserFeedbackDetailViewModel setTimestamp(CharSequence timestamp) {
    return setTimestampValue(timestamp);
  }

@Override
  public ItemUserFeedbackDetailViewModel setDetailFeedbackText(CharSequence detailFeedbackText) {
    return setDetailFeedbackTextValue(detailFeedbackText);
  }

  @Override
  public ItemUserFeedbackDetailViewModel id(long id) {
    // Each id overload delegates to a named setter that calls the matching base id method and
    // returns this, so chained calls keep this concrete type.
    return setLongId(id);
  }

  public ItemUserFeedbackDetailViewModel setLongId(long id) {
    // The long is boxed into the argument array for PatchProxy.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2110);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.id(id);
    return this;
  }

@Override
  public ItemUserFeedbackDetailViewModel id(Number... ids) {
    return setIdNumbers(ids);
  }

  public ItemUserFeedbackDetailViewModel setIdNumbers(Number... ids) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 2126);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.id(ids);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel id(long id1, long id2) {
    return setIdPair(id1, id2);
  }

  public ItemUserFeedbackDetailViewModel setIdPair(long id1, long id2) {
    // Both longs are boxed for PatchProxy and then passed to the base two-long id method.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id1, id2}, this, changeQuickRedirect, false, 2139);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel id(CharSequence key) {
    return setIdText(key);
  }

  public ItemUserFeedbackDetailViewModel setIdText(CharSequence key) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2124);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.id(key);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel id(CharSequence key1, CharSequence... key2) {
    return setIdTexts(key1, key2);
  }

  public ItemUserFeedbackDetailViewModel setIdTexts(CharSequence key1, CharSequence... key2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key1, key2}, this, changeQuickRedirect, false, 2113);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // The first key and the extra keys go to the base id(CharSequence, CharSequence...) together.
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel id(CharSequence key, long id) {
    return setIdWithSuffix(key, id);
  }

  public ItemUserFeedbackDetailViewModel setIdWithSuffix(CharSequence key, long id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, id}, this, changeQuickRedirect, false, 2115);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // The key and the numeric suffix go to the base id(CharSequence, long).
    super.id(key, id);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel layout(int layoutRes) {
    // Routes to setLayoutRes, which sets the layout through the base model and returns this model.
    return setLayoutRes(layoutRes);
  }

  public ItemUserFeedbackDetailViewModel setLayoutRes(int layoutRes) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutRes}, this, changeQuickRedirect, false, 2119);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel setIds(Number[] ids) {
    // The array form takes the same path as id(Number...), through setIdNumbers.
    return setIdNumbers(ids);
  }

  @Override
  public int getDefaultLayout() {
    // The base model uses this layout when no layout resource has been set through layout().
    return R.layout.c_;
  }

  @Override
  public ItemUserFeedbackDetailViewModel spanSizeOverride(
      SpanSizeOverrideCallback spanSizeCallback) {
    // Routes to setSpanSizeCallback, which registers the callback on the base model.
    return setSpanSizeCallback(spanSizeCallback);
  }

  public ItemUserFeedbackDetailViewModel setSpanSizeCallback(
      SpanSizeOverrideCallback spanSizeCallback) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 2132);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel show() {
    // show, show(boolean) and hide each delegate to a named method that calls the matching base
    // visibility method and returns this model.
    return showItem();
  }

  public ItemUserFeedbackDetailViewModel showItem() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.show();
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel show(boolean show) {
    return setShown(show);
  }

  public ItemUserFeedbackDetailViewModel setShown(boolean show) {
    // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2117);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.show(show);
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel hide() {
    return hideItem();
  }

  public ItemUserFeedbackDetailViewModel hideItem() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2125);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    super.hide();
    return this;
  }

  @Override
  public ItemUserFeedbackDetailViewModel reset() {
    return resetState();
  }

  public ItemUserFeedbackDetailViewModel resetState() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135);
    if (proxyResult.isSupported) {
      return (ItemUserFeedbackDetailViewModel) proxyResult.result;
    }

    // Clears the four listeners, every assignment bit and all four values. New empty text holders
    // are created rather than reusing the old ones.
    boundListener = null;
    unboundListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    assignedFlags.clear();
    userAvatar_String = null;
    detailImages_List = null;
    timestamp_StringAttributeData = new StringAttributeData();
    detailFeedbackText_StringAttributeData = new StringAttributeData();
    // The base reset runs last, after this model's own fields have been cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2118);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }

    // Identity short-circuits to true, and any object that is not this model type is unequal.
    if (o == this) return true;
    if (!(o instanceof ItemUserFeedbackDetailViewModel)) return false;
    // The base model's equality must hold before any field here is examined.
    if (!super.equals(o)) return false;
    ItemUserFeedbackDetailViewModel that = (ItemUserFeedbackDetailViewModel) o;
    // Listeners are compared only by presence, so two models holding different listener instances
    // can still be equal. The four values are then compared with null-safe equals.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if ((userAvatar_String != null ? !userAvatar_String.equals(that.userAvatar_String) : that.userAvatar_String != null)) {
      return false;
    }
    if ((detailImages_List != null ? !detailImages_List.equals(that.detailImages_List) : that.detailImages_List != null)) {
      return false;
    }
    if ((timestamp_StringAttributeData != null ? !timestamp_StringAttributeData.equals(that.timestamp_StringAttributeData) : that.timestamp_StringAttributeData != null)) {
      return false;
    }
    if ((detailFeedbackText_StringAttributeData != null ? !detailFeedbackText_StringAttributeData.equals(that.detailFeedbackText_StringAttributeData) : that.detailFeedbackText_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }

    // Mirrors equals: each listener adds 1 or 0 for its presence, and each value adds its hash, or
    // 0 for null. With base hash h, no listeners, null avatar and images, and text holders hashing
    // to a and b, the result is h*31^8 + 31*a + b, wrapping on int overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityListener != null ? 1 : 0);
    _result = 31 * _result + (userAvatar_String != null ? userAvatar_String.hashCode() : 0);
    _result = 31 * _result + (detailImages_List != null ? detailImages_List.hashCode() : 0);
    _result = 31 * _result + (timestamp_StringAttributeData != null ? timestamp_StringAttributeData.hashCode() : 0);
    _result = 31 * _result + (detailFeedbackText_StringAttributeData != null ? detailFeedbackText_StringAttributeData.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }

    // The listeners are left out of the text, and the base model's description follows the closing
    // brace.
    return "ItemUserFeedbackDetailViewModel_{" +
        "userAvatar_String=" + userAvatar_String +
        ", detailImages_List=" + detailImages_List +
        ", timestamp_StringAttributeData=" + timestamp_StringAttributeData +
        ", detailFeedbackText_StringAttributeData=" + detailFeedbackText_StringAttributeData +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item takes every span: with 3 spans per row this returns 3, so the row fills its full
    // width.
    return totalSpanCount;
  }
}
