/*
 * Describes one blank row of a chosen pixel height for an Epoxy list, and pushes that height onto
 * a PaddingEmptyView when the row is bound. Builder-style setters record a change, update the
 * model and return it, so calls can be chained before the controller adds the model, binds it, and
 * later unbinds or resets it. Most methods first pass their arguments to PatchProxy.proxy, and if
 * the result reports isSupported they return that result instead of running their own body.
 * Equality and hashing cover the height and only whether each listener is present, and the checks
 * made when the model is added and when it is bound compare against that state.
 */
package com.dallaren.android.eb.extension.view;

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

public final class PaddingEmptyViewModel extends EpoxyModel<PaddingEmptyView>
    implements GeneratedModel<PaddingEmptyView>, PaddingEmptyModelBuilder {
  /**
   * Static, so all instances share it; each PatchProxy.proxy call receives it together with that
   * method's own int tag.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private OnModelBoundListener<PaddingEmptyViewModel, PaddingEmptyView> boundListener;

  private OnModelUnboundListener<PaddingEmptyViewModel, PaddingEmptyView> unboundListener;

  private OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> visibilityStateChangedListener;

  private OnModelVisibilityChangedListener<PaddingEmptyViewModel, PaddingEmptyView> visibilityChangedListener;
  // Tracks which attributes have been assigned
  private final BitSet requiredFields = new BitSet(1);

  /**
   * Pixel height handed to the view. It stays 0 until emptyHeight is called, and reset puts it
   * back to 0; bit 0 of requiredFields is the only bit used, and it marks that this field was set.
   */
  private int emptyHeight = 0;

  @Override
  public void addTo(EpoxyController controller) {
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1658).isSupported) return;
    // The superclass adds the model first; addWithDebugValidation then gives the later
    // validateStateHasNotChangedSinceAdded calls a state to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder vh, final PaddingEmptyView view,
      final int position) {
    if (PatchProxy.proxy(new Object[]{vh, view, new Integer(position)}, this, changeQuickRedirect, false, 1682).isSupported) return;
    // Runs before bind, so any setter called on this model after it was added is reported here
    // with the bind position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(PaddingEmptyView view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1660).isSupported) return;
    super.bind(view);
    // Full bind: the height is always applied, whatever the view showed before.
    view.emptyHeight(emptyHeight);
  }

  @Override
  public void bind(final PaddingEmptyView view, final EpoxyModel<?> previousModel) {
    if (PatchProxy.proxy(new Object[]{view, previousModel}, this, changeQuickRedirect, false, 1668).isSupported) return;
    // A previous model of another type gives nothing to diff against, so a full bind is done
    // instead.
    if (!(previousModel instanceof PaddingEmptyViewModel)) {
      bind(view);
      return;
    }

    PaddingEmptyViewModel that = (PaddingEmptyViewModel) previousModel;
    super.bind(view);
    // Partial bind: if the previous height was 16 and this one is 16, the view is left alone; if
    // this one is 24, emptyHeight(24) is called.
    if (emptyHeight != that.emptyHeight) {
      view.emptyHeight(emptyHeight);
    }
  }

  @Override
  public void handlePostBind(final PaddingEmptyView object, final int position) {
    if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 1675).isSupported) return;
    // The listener sees the view after bind has finished; the check that follows also catches
    // setters called on this model from inside the listener.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(PaddingEmptyView view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1659).isSupported) return;
    // The superclass unbind runs before the listener is told.
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, final PaddingEmptyView view) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 1677).isSupported) return;
    // The listener is notified before the superclass handles the state change; onVisibilityChanged
    // below uses the same order.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final PaddingEmptyView view) {
    if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 1664).isSupported) return;
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight,
          percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
        view);
  }

  @Override
  public int getDefaultLayout() {
    // Layout used when layout() has not set another one.
    return R.layout.c2;
  }

  public PaddingEmptyViewModel onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> listener) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1663);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    // onMutation runs before the field changes, so a model that may no longer be changed is caught
    // before its state moves.
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public PaddingEmptyViewModel visibilityStateListener(
      OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> listener) {
    // Alias for onVisibilityStateChanged, so both names store the same listener.
    return onVisibilityStateChanged(listener);
  }

  /** The text only keys the row. */
  @Override
  public PaddingEmptyViewModel text(CharSequence text) {
    return id(text);
  }

  /** The row's height, in pixels. */
  @Override
  public PaddingEmptyViewModel backgroundRes(int height) {
    return emptyHeight(height);
  }

  @Override
  public PaddingEmptyViewModel ids(Number... numbers) {
    // Same as id(Number...).
    return id(numbers);
  }

  @Override
  public PaddingEmptyViewModel layout(int layoutRes) {
    // Every id, span and show overload below follows this pattern: offer the call to PatchProxy,
    // delegate to the superclass, then return this so that chaining keeps the subclass type.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1667);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.layout(layoutRes);
    return this;
  }

  // Always occupies the whole row
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public PaddingEmptyViewModel emptyHeight(int emptyHeight) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(emptyHeight)}, this, changeQuickRedirect, false, 1672);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    // Marks the height as set before the change is recorded and the value is stored.
    requiredFields.set(0);
    onMutation();
    this.emptyHeight = emptyHeight;
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(long id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1657);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(id);
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(Number... ids) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1666);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(ids);
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(long id1, long id2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 1670);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(id1, id2);
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(CharSequence key) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1671);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(key);
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(CharSequence key, CharSequence... otherKeys) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 1679);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PaddingEmptyViewModel id(CharSequence key, long id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 1673);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.id(key, id);
    return this;
  }

  @Override
  public PaddingEmptyViewModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 1665);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PaddingEmptyViewModel show() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1674);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.show();
    return this;
  }

  @Override
  public PaddingEmptyViewModel show(boolean show) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1655);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.show(show);
    return this;
  }

  @Override
  public PaddingEmptyViewModel hide() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1680);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    super.hide();
    return this;
  }

  @Override
  public PaddingEmptyViewModel reset() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1681);
    if (proxyResult.isSupported) return (PaddingEmptyViewModel) proxyResult.result;
    // Returns every listener, the set-field bits and the height to their starting values before
    // the superclass resets its own state.
    boundListener = null;
    unboundListener = null;
    visibilityStateChangedListener = null;
    visibilityChangedListener = null;
    requiredFields.clear();
    emptyHeight = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1662);
    if (proxyResult.isSupported) return (boolean) proxyResult.result;
    if (this == o) return true;
    if (!(o instanceof PaddingEmptyViewModel)) return false;
    if (!super.equals(o)) return false;

    PaddingEmptyViewModel that = (PaddingEmptyViewModel) o;

    // Listeners are compared only by whether they are present, so two models that differ only in
    // which non-null listener they hold count as equal, and diffing will not rebind for that
    // alone.
    if ((boundListener == null) != (that.boundListener == null)) return false;
    if ((unboundListener == null) != (that.unboundListener == null)) return false;
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
      return false;
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
      return false;
    if (emptyHeight != that.emptyHeight) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1669);
    if (proxyResult.isSupported) return (int) proxyResult.result;
    int result = super.hashCode();
    // Each listener adds 1 if present and 0 if absent; with no listeners and height 16 the result
    // is super.hashCode() * 31^5 + 16, with int overflow wrapping.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + emptyHeight;
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1678);
    if (proxyResult.isSupported) return (String) proxyResult.result;
    // Shows only the height, followed by the superclass text.
    return "PaddingEmptyViewModel_{"
        + "emptyHeight_Int=" + emptyHeight
        + "}"
        + super.toString();
  }
}
