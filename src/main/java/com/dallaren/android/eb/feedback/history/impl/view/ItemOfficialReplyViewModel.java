/*
 * Holds the text and avatar for one official-reply row in an Epoxy list and pushes them onto an
 * ItemOfficialReplyView when Epoxy binds that view. Each setter records in a bit set which of the
 * three values was assigned and calls onMutation. addTo refuses to finish unless the reply and the
 * timestamp were set. The pre-bind and post-bind hooks check that the model did not change after
 * it was added. Builder-interface methods only forward to named implementation methods, and those
 * return this model for chaining. Many methods first call PatchProxy with the static
 * changeQuickRedirect. When PatchProxy reports the call as supported, they return its result
 * instead of running their own body.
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

/**
 * Also implements GeneratedModel, which is how Epoxy's handlePreBind and handlePostBind calls
 * reach validateBind and postBind below.
 */
public final class ItemOfficialReplyViewModel extends EpoxyModel<ItemOfficialReplyView> implements GeneratedModel<ItemOfficialReplyView>, ItemOfficialReplyViewModelBuilder {
   /**
    * Static, so it is shared by every instance. It is the redirect argument passed to each
    * PatchProxy.proxy call in this class.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Optional callbacks, each invoked only when non-null. equals and hashCode look only at whether
    * each one is set, never at which instance it is.
    */
   private OnModelBoundListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> boundListener;
   private OnModelUnboundListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> unboundListener;
   private OnModelVisibilityStateChangedListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> visibilityStateListener;
   private OnModelVisibilityChangedListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> visibilityListener;
   /**
    * Bit 0 marks userAvatar, bit 1 marks timestamp and bit 2 marks reply. addTo requires bits 1
    * and 2, so the avatar is optional.
    */
   private final BitSet assignedFields = new BitSet(3);
   /**
    * Stays null unless setUserAvatar is called, and bindView hands null to the view as is.
    */
   private String userAvatar = null;
   /**
    * Timestamp and reply are kept as StringAttributeData and only turned into Strings, using the
    * view's Context, at bind time.
    */
   private StringAttributeData timestamp = new StringAttributeData();
   private StringAttributeData reply = new StringAttributeData();

   /**
    * The overrides from here through idNumbers hold no logic of their own. They forward to the
    * implementation methods further down, and the setter and id variants hand back this model for
    * chaining.
    */
   @Override
   public ItemOfficialReplyViewModelBuilder setTimestamp(CharSequence charSequence) {
      return setTimestamp2(charSequence);
   }

   @Override
   public ItemOfficialReplyViewModelBuilder setReply(CharSequence charSequence) {
      return setReply2(charSequence);
   }

   /**
    * The one-argument bind does a full bind. The two-argument form receives the previously bound
    * model so that only the differences are applied.
    */
   @Override
   public void bind(ItemOfficialReplyView itemOfficialReplyView) {
      bindView(itemOfficialReplyView);
   }

   @Override
   public void bind(ItemOfficialReplyView itemOfficialReplyView, EpoxyModel epoxyModel) {
      bindChanges(itemOfficialReplyView, epoxyModel);
   }

   @Override
   public void handlePostBind(ItemOfficialReplyView itemOfficialReplyView, int position) {
      postBind(itemOfficialReplyView, position);
   }

   @Override
   public void handlePreBind(EpoxyViewHolder epoxyViewHolder, ItemOfficialReplyView itemOfficialReplyView, int position) {
      validateBind(epoxyViewHolder, itemOfficialReplyView, position);
   }

   @Override
   public EpoxyModel hide() {
      return hideModel();
   }

   @Override
   public EpoxyModel id(long id) {
      return idLong(id);
   }

   @Override
   public EpoxyModel id(long id1, long id2) {
      return idLongPair(id1, id2);
   }

   @Override
   public EpoxyModel id(CharSequence charSequence) {
      return idText(charSequence);
   }

   @Override
   public EpoxyModel id(CharSequence charSequence, long id) {
      return idTextAndLong(charSequence, id);
   }

   @Override
   public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
      return idTextAndTexts(charSequence, charSequenceArr);
   }

   /**
    * This overload and idNumbers both end in setNumbers, so passing an array or varargs gives the
    * same id.
    */
   @Override
   public EpoxyModel id(Number[] numberArr) {
      return setNumbers(numberArr);
   }

   @Override
   public EpoxyModel layout(int layoutRes) {
      return setLayout(layoutRes);
   }

   @Override
   public ItemOfficialReplyViewModelBuilder setUserAvatar(String userAvatar) {
      return setUserAvatar2(userAvatar);
   }

   @Override
   public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ItemOfficialReplyView itemOfficialReplyView) {
      visibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, itemOfficialReplyView);
   }

   @Override
   public void onVisibilityStateChanged(int visibilityState, ItemOfficialReplyView itemOfficialReplyView) {
      visibilityStateChanged(visibilityState, itemOfficialReplyView);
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
      return setShown(show);
   }

   @Override
   public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
      return setSpanSizeOverride(spanSizeOverrideCallback);
   }

   @Override
   public void unbind(ItemOfficialReplyView itemOfficialReplyView) {
      unbindView(itemOfficialReplyView);
   }

   @Override
   public ItemOfficialReplyViewModelBuilder idNumbers(Number[] numberArr) {
      return setNumbers(numberArr);
   }

   /**
    * The model is added to the controller first and validated afterwards. A missing required value
    * therefore throws IllegalStateException after super.addTo and addWithDebugValidation have
    * already run.
    */
   @Override
   public void addTo(EpoxyController epoxyController) {
      if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 2062).isSupported) {
         return;
      }
      super.addTo(epoxyController);
      addWithDebugValidation(epoxyController);
      // Reply (bit 2) is checked before timestamp (bit 1), so a model missing both reports
      // setReply. Bit 0, the avatar, is never checked.
      if (!this.assignedFields.get(2)) {
         throw new IllegalStateException("A value is required for setReply");
      }
      if (!this.assignedFields.get(1)) {
         throw new IllegalStateException("A value is required for setTimestamp");
      }
   }

   /**
    * Runs before the view is bound. It fails with this message if any setter ran between addTo and
    * binding.
    */
   public void validateBind(EpoxyViewHolder epoxyViewHolder, ItemOfficialReplyView itemOfficialReplyView, int position) {
      if (PatchProxy.proxy(new Object[]{epoxyViewHolder, itemOfficialReplyView, new Integer(position)}, this, changeQuickRedirect, false, 2065).isSupported) {
         return;
      }
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Full bind that pushes all three values. Reply and timestamp are converted to String with the
    * view's own Context, and super.bind runs first.
    */
   public void bindView(ItemOfficialReplyView itemOfficialReplyView) {
      if (PatchProxy.proxy(new Object[]{itemOfficialReplyView}, this, changeQuickRedirect, false, 2078).isSupported) {
         return;
      }
      super.bind(itemOfficialReplyView);
      itemOfficialReplyView.setReply(this.reply.toString(itemOfficialReplyView.getContext()));
      itemOfficialReplyView.setUserAvatar(this.userAvatar);
      itemOfficialReplyView.setTimestamp(this.timestamp.toString(itemOfficialReplyView.getContext()));
   }

   /**
    * Partial rebind against the model last bound to this view. If that model is of another type, a
    * full bindView is done. Otherwise only values that differ are pushed: for example, if only the
    * timestamp text changed, setReply and setUserAvatar are skipped and only setTimestamp runs.
    */
   public void bindChanges(ItemOfficialReplyView itemOfficialReplyView, EpoxyModel epoxyModel) {
      if (PatchProxy.proxy(new Object[]{itemOfficialReplyView, epoxyModel}, this, changeQuickRedirect, false, 2095).isSupported) {
         return;
      }
      if (!(epoxyModel instanceof ItemOfficialReplyViewModel)) {
         bindView(itemOfficialReplyView);
         return;
      }
      ItemOfficialReplyViewModel itemOfficialReplyViewModel = (ItemOfficialReplyViewModel) epoxyModel;
      // super.bind has to be called here as well, because this branch never goes through bindView.
      super.bind(itemOfficialReplyView);
      StringAttributeData abVar = this.reply;
      // Null-aware comparison. It pushes when exactly one side is null, or when both are non-null
      // and not equal; two nulls count as unchanged.
      if (abVar != null ? !abVar.equals(itemOfficialReplyViewModel.reply) : itemOfficialReplyViewModel.reply != null) {
         itemOfficialReplyView.setReply(this.reply.toString(itemOfficialReplyView.getContext()));
      }
      String userAvatar = this.userAvatar;
      if (userAvatar != null ? !userAvatar.equals(itemOfficialReplyViewModel.userAvatar) : itemOfficialReplyViewModel.userAvatar != null) {
         itemOfficialReplyView.setUserAvatar(this.userAvatar);
      }
      StringAttributeData abVar2 = this.timestamp;
      StringAttributeData abVar3 = itemOfficialReplyViewModel.timestamp;
      if (abVar2 != null ? !abVar2.equals(abVar3) : abVar3 != null) {
         itemOfficialReplyView.setTimestamp(this.timestamp.toString(itemOfficialReplyView.getContext()));
      }
   }

   /**
    * Reached through handlePostBind. The bound listener fires first and the state check runs after
    * it, so a listener that calls a setter on this model makes the check throw.
    */
   public void postBind(ItemOfficialReplyView itemOfficialReplyView, int position) {
      if (PatchProxy.proxy(new Object[]{itemOfficialReplyView, new Integer(position)}, this, changeQuickRedirect, false, 2075).isSupported) {
         return;
      }
      OnModelBoundListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> onModelBoundListener = this.boundListener;
      if (onModelBoundListener != null) {
         onModelBoundListener.onModelBound(this, itemOfficialReplyView, position);
      }
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   /**
    * The base unbind runs before the unbound listener, if one is set, is told.
    */
   public void unbindView(ItemOfficialReplyView itemOfficialReplyView) {
      if (PatchProxy.proxy(new Object[]{itemOfficialReplyView}, this, changeQuickRedirect, false, 2072).isSupported) {
         return;
      }
      super.unbind(itemOfficialReplyView);
      OnModelUnboundListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> onModelUnboundListener = this.unboundListener;
      if (onModelUnboundListener != null) {
         onModelUnboundListener.onModelUnbound(this, itemOfficialReplyView);
      }
   }

   /**
    * A set state listener sees the new visibility state before the base class handles it.
    */
   public void visibilityStateChanged(int visibilityState, ItemOfficialReplyView itemOfficialReplyView) {
      if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), itemOfficialReplyView}, this, changeQuickRedirect, false, 2066).isSupported) {
         return;
      }
      OnModelVisibilityStateChangedListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
      if (onModelVisibilityStateChangedListener != null) {
         onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, itemOfficialReplyView, visibilityState);
      }
      super.onVisibilityStateChanged(visibilityState, itemOfficialReplyView);
   }

   /**
    * A set visibility listener receives the visible percentages and pixel sizes before the base
    * class handles them.
    */
   public void visibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ItemOfficialReplyView itemOfficialReplyView) {
      if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), itemOfficialReplyView}, this, changeQuickRedirect, false, 2090).isSupported) {
         return;
      }
      OnModelVisibilityChangedListener<ItemOfficialReplyViewModel, ItemOfficialReplyView> onModelVisibilityChangedListener = this.visibilityListener;
      if (onModelVisibilityChangedListener != null) {
         onModelVisibilityChangedListener.onVisibilityChanged(this, itemOfficialReplyView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }
      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, itemOfficialReplyView);
   }

   /**
    * Marks bit 0 and calls onMutation before storing the value. Null is accepted and simply clears
    * the avatar.
    */
   public ItemOfficialReplyViewModel setUserAvatar2(String userAvatar) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userAvatar}, this, changeQuickRedirect, false, 2087);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      this.assignedFields.set(0);
      onMutation();
      this.userAvatar = userAvatar;
      return this;
   }

   /**
    * Calls onMutation and sets bit 1 before the null check. A null argument then throws
    * IllegalArgumentException and leaves the stored timestamp text as it was.
    */
   public ItemOfficialReplyViewModel setTimestamp2(CharSequence charSequence) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 2061);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      onMutation();
      this.assignedFields.set(1);
      if (charSequence == null) {
         throw new IllegalArgumentException("timestamp cannot be null");
      }
      this.timestamp.setValue(charSequence);
      return this;
   }

   /**
    * Follows the same order as setTimestamp2, using bit 2, and a null reply throws
    * IllegalArgumentException.
    */
   public ItemOfficialReplyViewModel setReply2(CharSequence charSequence) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 2073);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      onMutation();
      this.assignedFields.set(2);
      if (charSequence == null) {
         throw new IllegalArgumentException("reply cannot be null");
      }
      this.reply.setValue(charSequence);
      return this;
   }

   /**
    * This and the id variants below each pass their arguments to the matching EpoxyModel.id
    * overload and return this model. The resulting id is what Epoxy uses to match models between
    * builds.
    */
   public ItemOfficialReplyViewModel idLong(long id) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2086);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(id);
      return this;
   }

   public ItemOfficialReplyViewModel setNumbers(Number... numberArr) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 2082);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(numberArr);
      return this;
   }

   public ItemOfficialReplyViewModel idLongPair(long id1, long id2) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 2068);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(id1, id2);
      return this;
   }

   public ItemOfficialReplyViewModel idText(CharSequence charSequence) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 2069);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(charSequence);
      return this;
   }

   public ItemOfficialReplyViewModel idTextAndTexts(CharSequence charSequence, CharSequence... charSequenceArr) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 2092);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(charSequence, charSequenceArr);
      return this;
   }

   public ItemOfficialReplyViewModel idTextAndLong(CharSequence charSequence, long id) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 2091);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.id(charSequence, id);
      return this;
   }

   /**
    * Replaces the layout from getDefaultLayout for this instance only.
    */
   public ItemOfficialReplyViewModel setLayout(int layoutRes) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 2058);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.layout(layoutRes);
      return this;
   }

   /**
    * When set, the callback's span size is used in place of the full-row value from getSpanSize.
    */
   public ItemOfficialReplyViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 2070);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.spanSizeOverride(spanSizeOverrideCallback);
      return this;
   }

   public ItemOfficialReplyViewModel showModel() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2077);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.show();
      return this;
   }

   /**
    * The boolean is boxed as a Byte for the PatchProxy argument array: 1 for true, 0 for false.
    */
   public ItemOfficialReplyViewModel setShown(boolean show) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2067);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.show(show);
      return this;
   }

   public ItemOfficialReplyViewModel hideModel() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2059);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      super.hide();
      return this;
   }

   /**
    * Returns the model to its freshly built state. Listeners and the avatar become null, all bits
    * are cleared, and timestamp and reply get new empty StringAttributeData. After this, addTo
    * throws again until reply and timestamp are set.
    */
   public ItemOfficialReplyViewModel resetModel() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2079);
      if (proxy.isSupported) {
         return (ItemOfficialReplyViewModel) proxy.result;
      }
      this.boundListener = null;
      this.unboundListener = null;
      this.visibilityStateListener = null;
      this.visibilityListener = null;
      this.assignedFields.clear();
      this.userAvatar = null;
      this.timestamp = new StringAttributeData();
      this.reply = new StringAttributeData();
      super.reset();
      return this;
   }

   /**
    * The equality Epoxy diffing relies on. It checks the base state first, then whether each
    * listener is set, then compares avatar, timestamp and reply by value.
    */
   @Override
   public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2071);
      if (proxy.isSupported) {
         return ((Boolean) proxy.result).booleanValue();
      }
      if (obj == this) {
         return true;
      }
      if (!(obj instanceof ItemOfficialReplyViewModel)) {
         return false;
      }
      if (!super.equals(obj)) {
         return false;
      }
      ItemOfficialReplyViewModel itemOfficialReplyViewModel = (ItemOfficialReplyViewModel) obj;
      // Two models holding different listener instances still count as equal as long as both have
      // one.
      if ((this.boundListener == null) != (itemOfficialReplyViewModel.boundListener == null)) {
         return false;
      }
      if ((this.unboundListener == null) != (itemOfficialReplyViewModel.unboundListener == null)) {
         return false;
      }
      if ((this.visibilityStateListener == null) != (itemOfficialReplyViewModel.visibilityStateListener == null)) {
         return false;
      }
      if ((this.visibilityListener == null) != (itemOfficialReplyViewModel.visibilityListener == null)) {
         return false;
      }
      String userAvatar = this.userAvatar;
      if (userAvatar != null ? !userAvatar.equals(itemOfficialReplyViewModel.userAvatar) : itemOfficialReplyViewModel.userAvatar != null) {
         return false;
      }
      StringAttributeData abVar = this.timestamp;
      if (abVar != null ? !abVar.equals(itemOfficialReplyViewModel.timestamp) : itemOfficialReplyViewModel.timestamp != null) {
         return false;
      }
      StringAttributeData abVar2 = this.reply;
      StringAttributeData abVar3 = itemOfficialReplyViewModel.reply;
      return abVar2 != null ? abVar2.equals(abVar3) : abVar3 == null;
   }

   /**
    * Kept consistent with equals by folding values with a factor of 31. Starting from base hash h
    * with only a bound listener set, the listener steps give ((((h*31+1)*31+0)*31+0)*31+0)*31, and
    * then avatar, timestamp and reply are added in turn, with 0 for null.
    */
   @Override
   public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081);
      if (proxy.isSupported) {
         return ((Integer) proxy.result).intValue();
      }
      int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener == null ? 0 : 1)) * 31;
      String userAvatar = this.userAvatar;
      int hashCode2 = (hashCode + (userAvatar != null ? userAvatar.hashCode() : 0)) * 31;
      StringAttributeData abVar = this.timestamp;
      int hashCode3 = (hashCode2 + (abVar != null ? abVar.hashCode() : 0)) * 31;
      StringAttributeData abVar2 = this.reply;
      return hashCode3 + (abVar2 != null ? abVar2.hashCode() : 0);
   }

   /**
    * Lists the avatar, timestamp and reply, then appends the base class description.
    */
   @Override
   public String toString() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094);
      if (proxy.isSupported) {
         return (String) proxy.result;
      }
      return "ItemOfficialReplyViewModel_{userAvatar_String=" + this.userAvatar + ", timestamp_StringAttributeData=" + this.timestamp + ", reply_StringAttributeData=" + this.reply + "}" + super.toString();
   }

   /**
    * The layout used unless setLayout picked another one for this instance.
    */
   @Override
   public int getDefaultLayout() {
      return R.layout.c9;
   }

   /**
    * Always fills the whole row. With 3 spans per row it returns 3, whatever the position or item
    * count.
    */
   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
   }
}
