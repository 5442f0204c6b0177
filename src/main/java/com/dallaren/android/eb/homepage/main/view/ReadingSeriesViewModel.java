/*
 * Epoxy model that carries a reading-series block's title, reading data, block number, block order
 * and home-page module, and pushes them into a ReadingSeriesView. Builder calls fill the fields
 * and mark bits in setFlags, and addTo then demands that the title and reading data were set. On
 * binding, bindModel pushes every field, while bindChanges pushes only the fields that differ from
 * the previous model of the same class. equals and hashCode cover every field plus whether each
 * listener is present, which is what lets the diff skip unchanged rows and lets the pre- and
 * post-bind checks spot mutation after adding. Most working methods first ask PatchProxy and
 * return its result when it reports support.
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
import com.dallaren.android.eb.homepage.main.bean.ReadingSeriesData;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;

/**
 * Generated Epoxy model for {@link ReadingSeriesView}.
 */
public final class ReadingSeriesViewModel extends EpoxyModel<ReadingSeriesView> implements GeneratedModel<ReadingSeriesView>, ReadingSeriesModelBuilder {
  /**
   * Passed as the redirect argument to every PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Optional callbacks. equals and hashCode look only at whether each one is null, so swapping one
   * non-null listener for another does not make two models unequal or trigger a rebind.
   */
  private OnModelBoundListener<ReadingSeriesViewModel, ReadingSeriesView> onBoundListener;

  private OnModelUnboundListener<ReadingSeriesViewModel, ReadingSeriesView> onUnboundListener;

  private OnModelVisibilityStateChangedListener<ReadingSeriesViewModel, ReadingSeriesView> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<ReadingSeriesViewModel, ReadingSeriesView> onVisibilityChangedListener;

  /**
   * Records which setters have run: bit 0 title, 1 blockNum, 2 readingData, 3 blockOrder, 4
   * module. Only bits 0 and 2 are checked, in addTo, and resetModel clears all five.
   */
  private final BitSet setFlags = new BitSet(5);

  private String title;

  /**
   * blockNum, blockOrder and module are optional; when never set they bind as 0, 0 and null.
   */
  private int blockNum = 0;

  private ReadingSeriesData readingData;

  private int blockOrder = 0;

  private Pb_Service.HomePageModule module = null;

  /**
   * The builder and EpoxyModel overrides from here down to unbind do no work of their own; each
   * forwards to a concretely typed method further down, which returns this model so chains keep
   * the ReadingSeriesViewModel type.
   */
  @Override
  public ReadingSeriesModelBuilder withVisibilityStateListener(OnModelVisibilityStateChangedListener listener) {
    return setOnVisibilityStateChangedListener(listener);
  }

  @Override
  public ReadingSeriesModelBuilder withIdNumbers(Number[] ids) {
    return withIdsArray(ids);
  }

  /**
   * Same effect as setReadingData, including setting bit 2 and rejecting null.
   */
  @Override
  public ReadingSeriesModelBuilder withSeriesData(ReadingSeriesData data) {
    return setReadingData(data);
  }

  @Override
  public void bind(ReadingSeriesView view) {
    bindModel(view);
  }

  /**
   * Receives the model previously bound to this view, so bindChanges can update only what differs.
   */
  @Override
  public void bind(ReadingSeriesView view, EpoxyModel previousModel) {
    bindChanges(view, previousModel);
  }

  @Override
  public void handlePostBind(ReadingSeriesView view, int position) {
    postBind(view, position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ReadingSeriesView view, int position) {
    preBind(holder, view, position);
  }

  @Override
  public EpoxyModel hide() {
    return hideModel();
  }

  @Override
  public EpoxyModel id(long id) {
    return withId(id);
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    return withIdPair(id1, id2);
  }

  @Override
  public EpoxyModel id(CharSequence id) {
    return withStringId(id);
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    return withStringIdAndNumber(key, id);
  }

  @Override
  public EpoxyModel id(CharSequence s1, CharSequence[] s2) {
    return withStringIds(s1, s2);
  }

  @Override
  public EpoxyModel id(Number[] number) {
    return withIdsArray(number);
  }

  @Override
  public ReadingSeriesModelBuilder withModule(Pb_Service.HomePageModule module) {
    return setModule(module);
  }

  @Override
  public ReadingSeriesModelBuilder withBlockNum(int blockNum) {
    return setBlockNum(blockNum);
  }

  @Override
  public ReadingSeriesModelBuilder withBlockOrder(int blockOrder) {
    return setBlockOrder(blockOrder);
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    return withLayout(layoutRes);
  }

  @Override
  public ReadingSeriesModelBuilder withTitle(String title) {
    return setTitle(title);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReadingSeriesView view) {
    notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ReadingSeriesView view) {
    notifyVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public EpoxyModel reset() {
    return resetModel();
  }

  @Override
  public EpoxyModel show() {
    return showModel();
  }

  @Override
  public EpoxyModel show(boolean show) {
    return showModelWithFlag(show);
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    return withSpanSizeOverride(spanSizeOverride);
  }

  @Override
  public void unbind(ReadingSeriesView view) {
    unbindModel(view);
  }

  /**
   * Requires the title and reading data: it throws IllegalStateException if setTitle or
   * setReadingData has not run since construction or the last resetModel.
   */
  @Override
  public void addTo(EpoxyController controller) {
    if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 4667).isSupported) {
      return;
    }
    // The model is registered with the controller first; the required-field checks below run
    // afterwards.
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Bit 0 is set only through setTitle or withTitle.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
    if (!setFlags.get(2)) {
      throw new IllegalStateException("A value is required for setReadingData");
    }
  }

  /**
   * Before binding, lets the base check reject a model whose hashCode no longer matches the one
   * recorded at addTo. Because hashCode folds in every field and listener presence, a setter call
   * between adding and binding is caught.
   */
  public void preBind(EpoxyViewHolder holder, ReadingSeriesView xreadingseriesview, int xreadingseriesviewIndex) {
    if (PatchProxy.proxy(new Object[]{holder, xreadingseriesview, new Integer(xreadingseriesviewIndex)}, this, changeQuickRedirect, false, 4687).isSupported) {
      return;
    }
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", xreadingseriesviewIndex);
  }

  /**
   * Full bind: runs the base bind and then pushes all five fields in a fixed order. It is used for
   * a first bind, and by bindChanges when the previous model is of another class.
   */
  public void bindModel(ReadingSeriesView xreadingseriesview) {
    if (PatchProxy.proxy(new Object[]{xreadingseriesview}, this, changeQuickRedirect, false, 4663).isSupported) {
      return;
    }
    super.bind(xreadingseriesview);
    xreadingseriesview.setBlockOrder(blockOrder);
    xreadingseriesview.setTitle(title);
    xreadingseriesview.setModule(module);
    xreadingseriesview.setReadingData(readingData);
    xreadingseriesview.setBlockNum(blockNum);
  }

  /**
   * Partial bind that pushes only changed fields, in the same order as bindModel. For example, if
   * the previous model had title "A" and blockNum 2 and this one has "A" and 3, only
   * setBlockNum(3) is called.
   */
  public void bindChanges(ReadingSeriesView xreadingseriesview, EpoxyModel previousModel) {
    if (PatchProxy.proxy(new Object[]{xreadingseriesview, previousModel}, this, changeQuickRedirect, false, 4677).isSupported) {
      return;
    }
    // A previous model of another type gives nothing to compare against, so fall back to the full
    // bind.
    if (!(previousModel instanceof ReadingSeriesViewModel)) {
      bindModel(xreadingseriesview);
      return;
    }
    ReadingSeriesViewModel that = (ReadingSeriesViewModel) previousModel;
    super.bind(xreadingseriesview);
    if (this.blockOrder != that.blockOrder) {
      xreadingseriesview.setBlockOrder(blockOrder);
    }
    // Null-safe comparison: two nulls count as equal, and one null against a value counts as a
    // change.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      xreadingseriesview.setTitle(title);
    }
    if ((module != null ? !module.equals(that.module) : that.module != null)) {
      xreadingseriesview.setModule(module);
    }
    if ((readingData != null ? !readingData.equals(that.readingData) : that.readingData != null)) {
      xreadingseriesview.setReadingData(readingData);
    }
    if (this.blockNum != that.blockNum) {
      xreadingseriesview.setBlockNum(blockNum);
    }
  }

  /**
   * The bound listener runs before the state check, so a listener that mutates this model during
   * the bind call is caught by the check.
   */
  public void postBind(ReadingSeriesView xreadingseriesview, int xreadingseriesviewIndex) {
    if (PatchProxy.proxy(new Object[]{xreadingseriesview, new Integer(xreadingseriesviewIndex)}, this, changeQuickRedirect, false, 4685).isSupported) {
      return;
    }
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, xreadingseriesview, xreadingseriesviewIndex);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", xreadingseriesviewIndex);
  }

  /**
   * The base unbind runs first, then the unbound listener, if any, is told.
   */
  public void unbindModel(ReadingSeriesView xreadingseriesview) {
    if (PatchProxy.proxy(new Object[]{xreadingseriesview}, this, changeQuickRedirect, false, 4678).isSupported) {
      return;
    }
    super.unbind(xreadingseriesview);
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, xreadingseriesview);
    }
  }

  /**
   * The listener hears of the new visibility state before the base class handles it.
   */
  public void notifyVisibilityStateChanged(int visibilityState, ReadingSeriesView xreadingseriesview) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), xreadingseriesview}, this, changeQuickRedirect, false, 4664).isSupported) {
      return;
    }
    if(onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, xreadingseriesview, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, xreadingseriesview);
  }

  /**
   * Registering or clearing this listener counts as a mutation, because equals and hashCode depend
   * on whether it is null.
   */
  public ReadingSeriesViewModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<ReadingSeriesViewModel, ReadingSeriesView> onVisibilityStateChangedListener) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{onVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4666);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    onMutation();
    this.onVisibilityStateChangedListener = onVisibilityStateChangedListener;
    return this;
  }

  /**
   * As with the state callback, the listener runs before the base class sees the change.
   */
  public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReadingSeriesView xreadingseriesview) {
    if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), xreadingseriesview}, this, changeQuickRedirect, false, 4676).isSupported) {
      return;
    }
    if(onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, xreadingseriesview, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, xreadingseriesview);
  }

  public ReadingSeriesViewModel setTitle(String title) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4680);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    // A null title is rejected before the flag or field is touched, so a failed call leaves the
    // previous title and bit 0 unchanged.
    if (title == null) {
      throw new IllegalArgumentException("title cannot be null");
    }
    // The flag is set and onMutation is called before the value is stored; onMutation lets the
    // base class reject changes to a model already added to a controller.
    setFlags.set(0);
    onMutation();
    this.title = title;
    return this;
  }

  /**
   * Any int is accepted, including 0, and bit 1 is set even when the value does not change.
   */
  public ReadingSeriesViewModel setBlockNum(int blockNum) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(blockNum)}, this, changeQuickRedirect, false, 4689);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    setFlags.set(1);
    onMutation();
    this.blockNum = blockNum;
    return this;
  }

  /**
   * Like setTitle, it rejects null before setting bit 2, so the required-value check in addTo can
   * only pass with non-null data.
   */
  public ReadingSeriesViewModel setReadingData(ReadingSeriesData readingData) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{readingData}, this, changeQuickRedirect, false, 4670);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    if (readingData == null) {
      throw new IllegalArgumentException("readingData cannot be null");
    }
    setFlags.set(2);
    onMutation();
    this.readingData = readingData;
    return this;
  }

  public ReadingSeriesViewModel setBlockOrder(int blockOrder) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4668);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    setFlags.set(3);
    onMutation();
    this.blockOrder = blockOrder;
    return this;
  }

  /**
   * Unlike title and readingData, null is accepted here and simply binds as a null module.
   */
  public ReadingSeriesViewModel setModule(Pb_Service.HomePageModule module) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 4684);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    setFlags.set(4);
    onMutation();
    this.module = module;
    return this;
  }

  /**
   * Each id variant below delegates to the matching base id method and returns this typed model.
   * The Number, CharSequence and long arguments are boxed into the Object[] for PatchProxy.
   */
  public ReadingSeriesViewModel withId(long id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4692);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(id);
    return this;
  }

  public ReadingSeriesViewModel withIdsArray(Number... ids) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4669);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(ids);
    return this;
  }

  public ReadingSeriesViewModel withIdPair(long id1, long id2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4674);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(id1, id2);
    return this;
  }

  public ReadingSeriesViewModel withStringId(CharSequence id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4682);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(id);
    return this;
  }

  public ReadingSeriesViewModel withStringIds(CharSequence s1, CharSequence... s2) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s1, s2}, this, changeQuickRedirect, false, 4675);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(s1, s2);
    return this;
  }

  public ReadingSeriesViewModel withStringIdAndNumber(CharSequence key, long id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 4688);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.id(key, id);
    return this;
  }

  /**
   * Overrides the layout from getDefaultLayout for this model.
   */
  public ReadingSeriesViewModel withLayout(int layoutRes) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4686);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.layout(layoutRes);
    return this;
  }

  public ReadingSeriesViewModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spanSizeOverride}, this, changeQuickRedirect, false, 4671);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public ReadingSeriesViewModel showModel() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4690);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.show();
    return this;
  }

  public ReadingSeriesViewModel showModelWithFlag(boolean show) {
    // The boolean is sent to PatchProxy as a Byte, 1 for true and 0 for false.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4681);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.show(show);
    return this;
  }

  public ReadingSeriesViewModel hideModel() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4665);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    super.hide();
    return this;
  }

  /**
   * Returns the model to its freshly built state: no listeners, no flags, a null title, reading
   * data and module, and zero block number and order. After this, addTo throws until setTitle and
   * setReadingData are called again.
   */
  public ReadingSeriesViewModel resetModel() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4661);
    if (proxyResult.isSupported) {
      return (ReadingSeriesViewModel) proxyResult.result;
    }
    onBoundListener = null;
    onUnboundListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    setFlags.clear();
    title = null;
    blockNum = 0;
    readingData = null;
    blockOrder = 0;
    module = null;
    super.reset();
    return this;
  }

  /**
   * The layout used unless withLayout supplies another one.
   */
  @Override
  public int getDefaultLayout() {
    return R.layout.dr;
  }

  /**
   * Two models are equal when the base equals agrees and every field matches; listeners match only
   * on presence. Epoxy's diff uses this to decide whether a row changed and needs rebinding.
   */
  @Override
  public boolean equals(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4672);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    if (o == this) {
      return true;
    }
    if (!(o instanceof ReadingSeriesViewModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReadingSeriesViewModel that = (ReadingSeriesViewModel) o;
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if (blockNum != that.blockNum) {
      return false;
    }
    if ((readingData != null ? !readingData.equals(that.readingData) : that.readingData != null)) {
      return false;
    }
    if (blockOrder != that.blockOrder) {
      return false;
    }
    if ((module != null ? !module.equals(that.module) : that.module != null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds the base hash and each field in the same order as equals, multiplying by 31 at each
   * step. A present listener adds 1 and an absent one adds 0; for example, with base hash h and
   * only onBoundListener set, the first step gives 31*h + 1. Any field change therefore moves the
   * hash the pre- and post-bind checks compare.
   */
  @Override
  public int hashCode() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4683);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + blockNum;
    result = 31 * result + (readingData != null ? readingData.hashCode() : 0);
    result = 31 * result + blockOrder;
    result = 31 * result + (module != null ? module.hashCode() : 0);
    return result;
  }

  /**
   * Lists the five data fields, leaves out the listeners, and appends the base class's own string.
   */
  @Override
  public String toString() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4691);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    return "ReadingSeriesViewModel_{" + "title_String=" + title + ", " + "blockNum_Int=" + blockNum + ", " + "readingData_ReadingSeriesData=" + readingData + ", " + "blockOrder_Int=" + blockOrder + ", " + "module_HomePageModule=" + module + "}" + super.toString();
  }

  /**
   * Always fills the whole row. In a 4-span grid this model takes all 4 spans, whatever its
   * position or the item count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
