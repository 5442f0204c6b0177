/*
 * Describes a full-width list item for an Epoxy controller, backed by HomeBottomView, with no data
 * of its own beyond id, layout, visibility and four listener fields. Most methods first pass their
 * arguments to PatchProxy.proxy and return early when the result is supported, handing back its
 * result where one is needed, instead of running their body. The controller adds the model, then
 * binds it through handlePreBind, bind and handlePostBind, with unbind and the visibility
 * callbacks later. The pre- and post-bind steps check that the model's state has not changed since
 * it was added, and builder calls chain by returning this.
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

import java.util.BitSet;

/**
 * Epoxy model for {@link HomeBottomView}; every method first gives the hotfix proxy a chance to handle the call.
 */
public final class HomeBottomViewModel_ extends EpoxyModel<HomeBottomView> implements GeneratedModel<HomeBottomView>, HomeBottomViewModelBuilder {
  /**
   * Static, so shared by all instances, and passed into each PatchProxy.proxy call below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Like the three listener fields after it, this stays null until set, only whether it is null
   * counts in equals and hashCode, and reset clears it.
   */
  private OnModelBoundListener<HomeBottomViewModel_, HomeBottomView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HomeBottomViewModel_, HomeBottomView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HomeBottomViewModel_, HomeBottomView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HomeBottomViewModel_, HomeBottomView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  private final BitSet assignedAttributes = new BitSet(0);

  public HomeBottomViewModel_() {
  }

  @Override
  public HomeBottomViewModelBuilder idNumbers(Number... numbers) {
    // Has no proxy check of its own; the id(Number...) overload it calls runs one and returns this
    // model as the builder.
    return id(numbers);
  }

  /**
   * Adds this model to the controller and checks it in debug builds.
   */
  @Override
  public void addTo(EpoxyController controller) {
    // When the proxy reports the call as supported the whole body is skipped, so neither the base
    // add nor the debug check runs.
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4371).isSupported) {
      return;
    }
    super.addTo(controller);
    // The debug-validated add records the model's state at add time, which the pre- and post-bind
    // checks later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, HomeBottomView object, int position) {
    if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 4374).isSupported) {
      return;
    }
    // Through the base class, reports a hashCode that no longer matches the one recorded on add,
    // catching a model mutated after it was handed to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(HomeBottomView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4387).isSupported) {
      return;
    }
    super.bind(object);
    
  }

  @Override
  public void bind(HomeBottomView object, EpoxyModel<?> otherModel) {
    if (PatchProxy.proxy(new Object[]{object, otherModel}, this, changeQuickRedirect, false, 4380).isSupported) {
      return;
    }
    // With no attributes of its own there is nothing to diff: a model of another type falls back
    // to the one-argument bind, passing its proxy check again, while a same-type model binds the
    // same way directly.
    if (!(otherModel instanceof HomeBottomViewModel_)) {
      bind(object);
      return;
    }
    super.bind(object);
    
  }

  @Override
  public void handlePostBind(HomeBottomView object, int position) {
    if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 4394).isSupported) {
      return;
    }
    // The listener runs before the check, so a listener that sets or clears a listener on this
    // model changes hashCode and is reported as a change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(HomeBottomView object) {
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4376).isSupported) {
      return;
    }
    // Base unbind runs before the listener here, while the visibility callbacks below notify their
    // listener before calling the base.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeBottomView object) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 4375).isSupported) {
      return;
    }
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HomeBottomView object) {
    if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), object}, this, changeQuickRedirect, false, 4372).isSupported) {
      return;
    }
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public HomeBottomViewModel_ id(long id) {
    // In overloads that return a value, a supported proxy result is cast and returned in place of
    // this, so a chained builder call continues on whatever object the proxy returned.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4395);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(id);
    return this;
  }

  @Override
  public HomeBottomViewModel_ id(Number... ids) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4385);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(ids);
    return this;
  }

  @Override
  public HomeBottomViewModel_ id(long id1, long id2) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4383);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeBottomViewModel_ id(CharSequence key) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4370);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(key);
    return this;
  }

  @Override
  public HomeBottomViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 4389);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeBottomViewModel_ id(CharSequence key, long id) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 4391);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.id(key, id);
    return this;
  }

  @Override
  public HomeBottomViewModel_ layout(int layoutRes) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4378);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HomeBottomViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect, false, 4388);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HomeBottomViewModel_ show() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4381);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.show();
    return this;
  }

  @Override
  public HomeBottomViewModel_ show(boolean show) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[] argument
    // array.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4392);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.show(show);
    return this;
  }

  @Override
  public HomeBottomViewModel_ hide() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4373);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    super.hide();
    return this;
  }

  @Override
  public HomeBottomViewModel_ reset() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4382);
    if (proxy.isSupported) {
      return (HomeBottomViewModel_)proxy.result;
    }
    // Listeners and the attribute set are cleared before the base reset, so a reused model starts
    // with no callbacks and hashes as if none had ever been set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes.clear();
    super.reset();
    return this;
  }

  /**
   * Listeners are compared only by whether they are set.
   */
  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4379);
    if (proxy.isSupported) {
      return (boolean)proxy.result;
    }
    if (o == this) return true;
    if (!(o instanceof HomeBottomViewModel_)) return false;
    if (!super.equals(o)) return false;
    HomeBottomViewModel_ that = (HomeBottomViewModel_) o;
    // Swapping one non-null listener for another keeps the models equal, so equality-based diffing
    // sees no change from a new listener alone.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4386);
    if (proxy.isSupported) {
      return (int)proxy.result;
    }
    // Each listener step multiplies by 31 and adds 1 if set, else 0; with base hash h and only the
    // bound listener set the result is h*31^4 + 31^3, and with all four set it is h*31^4 + 31^3 +
    // 31^2 + 31 + 1, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4393);
    if (proxy.isSupported) {
      return (String)proxy.result;
    }
    // With no fields of its own the brace pair stays empty and the base string follows it.
    return "HomeBottomViewModel_{}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // Used as the layout when layout(int) has not set one.
    return R.layout.dj;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Ignores position and item count and returns the whole span count, so in a three-span grid
    // this gives 3 and the item fills its row unless a spanSizeOverride callback is set.
    return totalSpanCount;
  }
}
