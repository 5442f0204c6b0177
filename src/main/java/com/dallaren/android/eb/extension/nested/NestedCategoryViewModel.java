/*
 * Describes one NestedCategoryView row for an Epoxy controller. Callers set a CategoryBean and a
 * listener key through the chained setters, addTo rejects the model unless both were set, and bind
 * pushes them onto the view. requiredFlags records which required setters ran: bit 0 for the
 * listener key and bit 1 for the bean. resetModel clears those bits along with every field. equals
 * and hashCode cover both values plus listener presence, so Epoxy diffing can tell when a row must
 * rebind. Methods that call PatchProxy.proxy return its result and skip their body when it reports
 * isSupported.
 */
package com.dallaren.android.eb.extension.nested;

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
import com.dallaren.android.eb.extension.nested.bean.CategoryBean;

import java.util.BitSet;

public final class NestedCategoryViewModel extends EpoxyModel<NestedCategoryView> implements GeneratedModel<NestedCategoryView>,
    NestedCategoryBuilder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Invoked from onPostBind after each bind. It counts only by presence in equals and hashCode,
   * not by identity.
   */
  private OnModelBoundListener<NestedCategoryViewModel, NestedCategoryView> bindListener;

  /**
   * This listener and the two visibility listeners are invoked only when non-null. Like
   * bindListener, they count only by null-ness in equals and hashCode.
   */
  private OnModelUnboundListener<NestedCategoryViewModel, NestedCategoryView> unbindListener;

  private OnModelVisibilityStateChangedListener<NestedCategoryViewModel, NestedCategoryView> visibilityStateListener;

  private OnModelVisibilityChangedListener<NestedCategoryViewModel, NestedCategoryView> visibilityListener;

  /**
   * Bit 0 is set by setInitListener and bit 1 by setCategoryBean. addTo checks both, so a model
   * missing either value throws when it is added.
   */
  private final BitSet requiredFlags = new BitSet(2);

  /**
   * Passed to NestedCategoryView.initListener on bind. The setter rejects null, so it is non-null
   * whenever bit 0 is set.
   */
  private String listenerKey;

  private CategoryBean categoryBean;

  @Override
  public void addTo(EpoxyController controller) {
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1217).isSupported) {
      return;
    }
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The required-value checks run after the model is added, so a missing value surfaces as an
    // IllegalStateException from addTo. The bean is checked first. Example: setting only the bean
    // fails with the initListener message, and setting neither value fails with the
    // bindCategoryBean message.
    if (!requiredFlags.get(1)) {
      throw new IllegalStateException("A value is required for bindCategoryBean");
    }

    if (!requiredFlags.get(0)) {
      throw new IllegalStateException("A value is required for initListener");
    }
  }

  @Override
  public void bind(NestedCategoryView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1228).isSupported) {
      return;
    }
    // A full bind pushes both values on every call, the bean before the listener key.
    super.bind(object);
    object.bindCategoryBean(categoryBean);
    object.initListener(listenerKey);
  }

  @Override
  public void bind(NestedCategoryView object, EpoxyModel<?> previousModel) {
    if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 1219).isSupported) {
      return;
    }
    // A previous model of another type offers nothing to diff against, so the code falls back to
    // the full bind.
    if (!(previousModel instanceof NestedCategoryViewModel)) {
      bind(object);
      return;
    }
    NestedCategoryViewModel that = (NestedCategoryViewModel) previousModel;
    super.bind(object);
    // Each value is pushed only when it differs from the previous model's value, using a
    // null-aware comparison. Example: with an equal bean and the listener key changed from "a" to
    // "b", only initListener("b") is called on the view.
    if (categoryBean != null ? !categoryBean.equals(that.categoryBean) : that.categoryBean != null) {
      object.bindCategoryBean(categoryBean);
    }
    if (listenerKey != null ? !listenerKey.equals(that.listenerKey) : that.listenerKey != null) {
      object.initListener(listenerKey);
    }
  }

  @Override
  public int getDefaultLayout() {
    // Used unless layout(int) sets another resource on this model.
    return R.layout.bz;
  }

  @Override
  public NestedCategoryViewModel onModelBound(
      OnModelBoundListener<NestedCategoryViewModel, NestedCategoryView> listener) {
    return setOnModelBound(listener);
  }

  public NestedCategoryViewModel setOnModelBound(
      OnModelBoundListener<NestedCategoryViewModel, NestedCategoryView> listener) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1236);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    // onMutation runs before the write so Epoxy can flag changes to a model it has already been
    // given.
    this.onMutation();
    this.bindListener = listener;
    return this;
  }

  @Override
  public void unbind(NestedCategoryView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1234).isSupported) {
      return;
    }
    super.unbind(object);
    // The base unbind runs first and the optional listener is told afterwards.
    if (unbindListener != null) {
      unbindListener.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NestedCategoryView view) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false,
        1240).isSupported) {
      return;
    }
    // The listener sees the new state before the base class handles it.
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, NestedCategoryView view) {
    if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth),
        new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false,
        1218).isSupported) {
      return;
    }
    // The listener receives the same percentages and pixel sizes that are passed on to the base
    // class afterwards.
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public NestedCategoryViewModel initListener(String listener) {
    return setInitListener(listener);
  }

  public NestedCategoryViewModel setInitListener(String listener) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1224);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    // Null is rejected before the flag or the field changes, so a failed call leaves the model as
    // it was.
    if (listener == null) {
      throw new IllegalArgumentException("initListener cannot be null");
    }
    // Bit 0 is the one addTo checks for initListener.
    this.requiredFlags.set(0);
    this.onMutation();
    this.listenerKey = listener;
    return this;
  }

  @Override
  public NestedCategoryViewModel bindCategoryBean(CategoryBean categoryBean) {
    return setCategoryBean(categoryBean);
  }

  public NestedCategoryViewModel setCategoryBean(CategoryBean categoryBean) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{categoryBean}, this, changeQuickRedirect, false, 1214);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    // Null is rejected before the flag or the field changes, so a failed call leaves the model as
    // it was.
    if (categoryBean == null) {
      throw new IllegalArgumentException("bindCategoryBean cannot be null");
    }
    // Bit 1 is the one addTo checks for bindCategoryBean.
    this.requiredFlags.set(1);
    this.onMutation();
    this.categoryBean = categoryBean;
    return this;
  }

  @Override
  public NestedCategoryViewModel withIds(Number... ids) {
    return withIdsList(ids);
  }

  /**
   * Each id overload forwards to a with* helper that calls the matching EpoxyModel.id and returns
   * this typed as NestedCategoryViewModel, so chained calls keep the subclass setters.
   */
  @Override
  public NestedCategoryViewModel id(long id) {
    return withId(id);
  }

  @Override
  public NestedCategoryViewModel id(long key1, long key2) {
    return withIdPair(key1, key2);
  }

  @Override
  public NestedCategoryViewModel id(CharSequence key1) {
    return withIdString(key1);
  }

  @Override
  public NestedCategoryViewModel id(CharSequence key1, long key2) {
    return withIdStringLong(key1, key2);
  }

  @Override
  public NestedCategoryViewModel id(CharSequence key1, CharSequence... key2) {
    return withIdStrings(key1, key2);
  }

  @Override
  public NestedCategoryViewModel id(Number... id) {
    return withIdsList(id);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row always spans the whole grid. With three spans this returns 3 for any position or
    // item count.
    return totalSpanCount;
  }

  @Override
  public NestedCategoryViewModel layout(int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public NestedCategoryViewModel spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    return withSpanSizeOverride(spanSizeCallback);
  }

  @Override
  public void handlePostBind(final NestedCategoryView object, int position) {
    onPostBind(object, position);
  }

  public void onPostBind(NestedCategoryView object, int position) {
    if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false,
        1223).isSupported) {
      return;
    }
    // The bound listener runs before the check, so a listener that changes the model is caught by
    // the "changed during the bind call" validation.
    if (bindListener != null) {
      bindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NestedCategoryView object,
      final int position) {
    bindPreChecks(holder, object, position);
  }

  public void bindPreChecks(final EpoxyViewHolder holder, final NestedCategoryView object,
      final int position) {
    if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false,
        1237).isSupported) {
      return;
    }
    // Runs before bind and checks that no setter changed the model between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public NestedCategoryViewModel hide() {
    return hideModel();
  }

  @Override
  public NestedCategoryViewModel show() {
    return showModel();
  }

  @Override
  public NestedCategoryViewModel show(boolean show) {
    return setShown(show);
  }

  @Override
  public NestedCategoryViewModel reset() {
    return resetModel();
  }

  /**
   * Each with*, show, hide and layout helper below calls the matching base method and returns
   * this, so the fluent chain keeps the NestedCategoryViewModel type.
   */
  public NestedCategoryViewModel withId(long id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 1213);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(id);
    return this;
  }

  public NestedCategoryViewModel withIdsList(Number... ids) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1225);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(ids);
    return this;
  }

  public NestedCategoryViewModel withIdPair(long key1, long key2) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(key1), new Long(key2)}, this,
        changeQuickRedirect, false, 1230);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(key1, key2);
    return this;
  }

  public NestedCategoryViewModel withIdString(CharSequence key1) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key1}, this, changeQuickRedirect, false, 1229);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(key1);
    return this;
  }

  public NestedCategoryViewModel withIdStrings(CharSequence key1, CharSequence... key2) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, key2}, this, changeQuickRedirect, false, 1231);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(key1, key2);
    return this;
  }

  public NestedCategoryViewModel withIdStringLong(CharSequence key1, long key2) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{key1, new Long(key2)}, this, changeQuickRedirect,
        false, 1232);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.id(key1, key2);
    return this;
  }

  public NestedCategoryViewModel withLayout(int layoutRes) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect,
        false, 1233);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.layout(layoutRes);
    return this;
  }

  public NestedCategoryViewModel withSpanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false,
        1238);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  public NestedCategoryViewModel showModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1235);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.show();
    return this;
  }

  public NestedCategoryViewModel setShown(boolean shown) {
    // The boolean is boxed as a byte, 1 for true and 0 for false, before it is handed to the
    // proxy.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 1241);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.show(shown);
    return this;
  }

  public NestedCategoryViewModel hideModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1226);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    super.hide();
    return this;
  }

  public NestedCategoryViewModel resetModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1227);
    if (result.isSupported) {
      return (NestedCategoryViewModel) result.result;
    }
    // Clears every listener, both values and both required bits before super.reset, so a reset
    // model fails addTo until both setters run again.
    bindListener = null;
    unbindListener = null;
    visibilityStateListener = null;
    visibilityListener = null;
    requiredFlags.clear();
    listenerKey = null;
    categoryBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1221);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Identity and type checks come first, then the base class's equality, before any field is
    // compared.
    if (o == this) return true;
    if (!(o instanceof NestedCategoryViewModel)) return false;
    if (!super.equals(o)) return false;
    NestedCategoryViewModel that = (NestedCategoryViewModel) o;
    // Listeners count only by presence. Two models holding different non-null bind listeners still
    // compare equal.
    if ((bindListener == null) != (that.bindListener == null)) {
      return false;
    }
    if ((unbindListener == null) != (that.unbindListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    // Both values are compared with equals in a null-aware way, matching the diff rule used in
    // bind(object, previousModel).
    if (listenerKey != null ? !listenerKey.equals(that.listenerKey) : that.listenerKey != null) {
      return false;
    }
    if (categoryBean != null ? !categoryBean.equals(that.categoryBean) : that.categoryBean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Mirrors equals: each listener adds 1 or 0 and each value adds its own hash, folded with the
    // factor 31. Example: with a base hash h and only bindListener set, the first step gives
    // 31*h+1 and the next gives 31*(31*h+1)+0.
    int result = super.hashCode();
    result = 31 * result + (bindListener != null ? 1 : 0);
    result = 31 * result + (unbindListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (listenerKey != null ? listenerKey.hashCode() : 0);
    result = 31 * result + (categoryBean != null ? categoryBean.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239);
    if (result.isSupported) {
      return (String) result.result;
    }
    // This model's two values are listed first, and the base class's description is appended after
    // the closing brace.
    return "NestedCategoryViewModel_{"
        + "initListener_String=" + listenerKey
        + ", bindCategoryBean_CategoryBean=" + categoryBean
        + "}"
        + super.toString();
  }
}
