/*
 * An Epoxy model for an ExtendCardShowtimeView that carries a required showtime URI and two
 * optional click listeners, applies them to the view on bind, and clears the listeners on unbind.
 * Setters record a BitSet bit and call onMutation before storing a value, and addTo then insists
 * that the URI bit was set. On rebind, bindDiff compares against the previous model and resends
 * only the values that changed, while equals and hashCode treat listeners by nullness alone.
 * Nearly every method first offers its arguments to PatchProxy and returns the proxied result
 * instead when that result reports support.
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
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;

public final class ExtendCardShowtimeViewModel extends EpoxyModel<ExtendCardShowtimeView> implements GeneratedModel<ExtendCardShowtimeView>, ExtendCardShowtimeViewModelBuilder {
  /**
   * Static, so it is shared by all instances and passed to every PatchProxy call, each of which
   * adds its own distinct integer.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * These four listeners are compared only by nullness in equals and hashCode, and reset sets all
   * of them back to null.
   */
  private OnModelBoundListener<ExtendCardShowtimeViewModel, ExtendCardShowtimeView> onModelBoundListener_EpoxyGeneratedModel;
  private OnModelUnboundListener<ExtendCardShowtimeViewModel, ExtendCardShowtimeView> onModelUnboundListener_EpoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ExtendCardShowtimeViewModel, ExtendCardShowtimeView> onModelVisibilityStateChangedListener_EpoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ExtendCardShowtimeViewModel, ExtendCardShowtimeView> onModelVisibilityChangedListener_EpoxyGeneratedModel;
  private String showtimeUri;
  /**
   * Bit 0 marks showtimeUri, bit 1 onClickShowTime and bit 2 onClickShowTimeGif. A setter sets its
   * bit even when it is passed null, and only bit 0 is ever checked, in addTo.
   */
  private final BitSet assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel = new BitSet(3);

  /**
   * Either listener may be null, and unbind pushes null to the view for both.
   */
  private View.OnClickListener onClickShowTime;
  private View.OnClickListener onClickShowTimeGif;

  public void addTo(EpoxyController controller) {
    // When PatchProxy reports support, the whole body is skipped, including the required-attribute
    // check below.
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1418).isSupported) return;
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The check runs after the base add and the debug validation. For example, a model given only
    // onClickShowTime has bit 0 clear, so this throws.
    if (!assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setShowtimeUri");
    }
  }

  public void validateNotChangedBeforeBind(EpoxyViewHolder holder, ExtendCardShowtimeView object,
      int position) {
    if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 1415).isSupported) return;
    // This throws if the model's state differs from its state at the time it was added, which
    // catches setters called after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpoxyModel<ExtendCardShowtimeView> id(CharSequence key, long id) {
    // Routes through withSequenceIdLong so that the id is applied by the same path as the other id
    // setters.
    return withSequenceIdLong(key, id);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ExtendCardShowtimeView object,
      final int position) {
    // Runs before bind, so a model mutated after it was added fails before it touches the view.
    validateNotChangedBeforeBind(viewHolder, object, position);
  }

  @Override
  public void bind(ExtendCardShowtimeView object) {
    bindFields(object);
  }

  @Override
  public void bind(ExtendCardShowtimeView object, EpoxyModel previousModel) {
    bindDiff(object, previousModel);
  }

  public void bindDiff(ExtendCardShowtimeView object, EpoxyModel previousModel) {
    if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 1412).isSupported) return;
    // Without a previous model of this type there is nothing to diff against, so every field is
    // pushed.
    if (!(previousModel instanceof ExtendCardShowtimeViewModel)) {
      bindFields(object);
      return;
    }
    ExtendCardShowtimeViewModel that = (ExtendCardShowtimeViewModel) previousModel;
    super.bind(object);
    // A listener is resent only when its nullness flips. Replacing one non-null listener with
    // another leaves the view holding the old one.
    if ((onClickShowTime == null) != (that.onClickShowTime == null)) {
      object.onClickShowTime(onClickShowTime);
    }
    // A null-safe value comparison: "a" against "a" makes no call, while "a" against null, or null
    // against "a", calls setShowtimeUri.
    if (this.showtimeUri != null ? !this.showtimeUri.equals(that.showtimeUri) : that.showtimeUri != null) {
      object.setShowtimeUri(showtimeUri);
    }
    if ((onClickShowTimeGif == null) != (that.onClickShowTimeGif == null)) {
      object.onClickShowTimeGif(onClickShowTimeGif);
    }
  }

  public void bindFields(ExtendCardShowtimeView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1422).isSupported) return;
    // The base bind runs first, then all three values are pushed unconditionally.
    super.bind(object);
    object.onClickShowTime(onClickShowTime);
    object.setShowtimeUri(showtimeUri);
    object.onClickShowTimeGif(onClickShowTimeGif);
  }

  @Override
  public void unbind(ExtendCardShowtimeView object) {
    // PatchProxy can take over the unbind here, in which case neither the listener notification
    // nor the clearing below happens.
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1413).isSupported) return;
    super.unbind(object);
    if (onModelUnboundListener_EpoxyGeneratedModel != null) {
      onModelUnboundListener_EpoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing the listeners stops a recycled view from firing this model's clicks. The URI is
    // left on the view.
    object.onClickShowTime(null);
    object.onClickShowTimeGif(null);
  }

  @Override
  public void handlePostBind(ExtendCardShowtimeView object, int position) {
    postBind(object, position);
  }

  public void postBind(ExtendCardShowtimeView object, int position) {
    if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 1426).isSupported) return;
    // The bound listener runs before the check below, so a listener that mutates this model makes
    // the validation throw.
    if (onModelBoundListener_EpoxyGeneratedModel != null) {
      onModelBoundListener_EpoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ExtendCardShowtimeViewModel showtimeUri(String showtimeUri) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{showtimeUri}, this, changeQuickRedirect, false, 1416);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    // Null is rejected because addTo treats bit 0 as proof that a URI is present.
    if (showtimeUri == null) {
      throw new IllegalArgumentException("showtimeUri cannot be null");
    }
    // The bit and onMutation come before the assignment, so if onMutation throws, the field keeps
    // its old value while the bit is already set.
    assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel.set(0);
    onMutation();
    this.showtimeUri = showtimeUri;
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel onClickShowTime(View.OnClickListener onClickShowTime) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickShowTime}, this, changeQuickRedirect, false, 1424);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    // Null is accepted here, and it still marks bit 1 as assigned.
    assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel.set(1);
    onMutation();
    this.onClickShowTime = onClickShowTime;
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel onClickShowTimeGif(View.OnClickListener onClickShowTimeGif) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickShowTimeGif}, this, changeQuickRedirect, false, 1411);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel.set(2);
    onMutation();
    this.onClickShowTimeGif = onClickShowTimeGif;
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel withIds(Number... ids) {
    // This only forwards to id(Number...), which satisfies both builder interfaces.
    return id(ids);
  }

  @Override
  public ExtendCardShowtimeViewModel id(long id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1419);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    // Every id overload defers to the base class and returns this so that chaining keeps the
    // concrete type.
    super.id(id);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel id(Number... ids) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1414);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.id(ids);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel id(long id1, long id2) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 1439);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.id(id1, id2);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel id(CharSequence key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1425);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.id(key);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel id(CharSequence key1, CharSequence... keys) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, keys}, this, changeQuickRedirect, false, 1434);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.id(key1, keys);
    return this;
  }

  public ExtendCardShowtimeViewModel withSequenceIdLong(CharSequence key, long id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 1433);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    // Combines a key with a numeric id through the base two-argument id.
    super.id(key, id);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel layout(int layoutRes) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1429);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 1438);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel show() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1432);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.show();
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel show(boolean show) {
    // The boolean is packed as a Byte, 1 or 0, because PatchProxy takes its arguments as an Object
    // array.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1417);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.show(show);
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel hide() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1440);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    super.hide();
    return this;
  }

  @Override
  public ExtendCardShowtimeViewModel reset() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1420);
    if (result.isSupported) return (ExtendCardShowtimeViewModel) result.result;
    // Clears every listener, every assignment bit and every field, so addTo would throw until
    // showtimeUri is set again.
    onModelBoundListener_EpoxyGeneratedModel = null;
    onModelUnboundListener_EpoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_EpoxyGeneratedModel = null;
    onModelVisibilityChangedListener_EpoxyGeneratedModel = null;
    assignedAttributes_ExtendCardShowtimeViewModel_EpoxyGeneratedModel.clear();
    showtimeUri = null;
    onClickShowTime = null;
    onClickShowTimeGif = null;
    // The base reset runs last, after the fields are already cleared.
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ExtendCardShowtimeView object) {
    visibilityStateChanged(visibilityState, object);
  }

  public void visibilityStateChanged(int visibilityState, ExtendCardShowtimeView object) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 1436).isSupported) return;
    // The registered listener is notified before the base class handles the state change.
    if (onModelVisibilityStateChangedListener_EpoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_EpoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int heightVisibleOffset, int widthVisibleOffset, ExtendCardShowtimeView object) {
    visibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisibleOffset, widthVisibleOffset, object);
  }

  public void visibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int heightVisibleOffset, int widthVisibleOffset, ExtendCardShowtimeView object) {
    if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(heightVisibleOffset), new Integer(widthVisibleOffset), object}, this, changeQuickRedirect, false, 1421).isSupported) return;
    // Forwards the visible percentages and offsets to the listener, then to the base class.
    if (onModelVisibilityChangedListener_EpoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_EpoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, heightVisibleOffset, widthVisibleOffset);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, heightVisibleOffset, widthVisibleOffset, object);
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1427);
    if (result.isSupported) return (Boolean) result.result;
    // Identity short-circuits the check. Any other type, or a base-class mismatch, returns false
    // before any field is compared.
    if (o == this) return true;
    if (!(o instanceof ExtendCardShowtimeViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ExtendCardShowtimeViewModel that = (ExtendCardShowtimeViewModel) o;
    // Listeners count only by presence, so two models with different non-null listeners of the
    // same kind compare equal.
    if ((onModelBoundListener_EpoxyGeneratedModel == null) != (that.onModelBoundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_EpoxyGeneratedModel == null) != (that.onModelUnboundListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_EpoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_EpoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_EpoxyGeneratedModel == null)) {
      return false;
    }
    // The URI is the only field compared by value, null-safely, matching the check in bindDiff.
    if (showtimeUri != null ? !showtimeUri.equals(that.showtimeUri) : that.showtimeUri != null) {
      return false;
    }
    if ((onClickShowTime == null) != (that.onClickShowTime == null)) {
      return false;
    }
    if ((onClickShowTimeGif == null) != (that.onClickShowTimeGif == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1435);
    if (result.isSupported) return (Integer) result.result;
    // Mirrors equals: listeners add 1 or 0 and the URI adds its own hash, so equal models hash
    // alike. With everything null, the result is the base hash times 31 seven times, with int
    // wraparound.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_EpoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_EpoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_EpoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (showtimeUri != null ? showtimeUri.hashCode() : 0);
    _result = 31 * _result + (onClickShowTime != null ? 1 : 0);
    _result = 31 * _result + (onClickShowTimeGif != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1441);
    if (result.isSupported) return (String) result.result;
    // The base toString is appended after this model's three fields.
    return "ExtendCardShowtimeViewModel_{"
        + "showtimeUri_String=" + showtimeUri
        + ", onClickShowTime_OnClickListener=" + onClickShowTime
        + ", onClickShowTimeGif_OnClickListener=" + onClickShowTimeGif
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // R.layout.br is the layout that Epoxy inflates when no other layout has been set through
    // layout(int).
    return R.layout.br;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row. For example, a totalSpanCount of 3 returns 3, whatever the
    // position or itemCount.
    return totalSpanCount;
  }
}
