/*
 * Describes one profile form row for an Epoxy list. Callers chain setters, directly or through the
 * ProfileTextInputBuilder interface; each setter stores a value and marks a bit in changedFlags.
 * Epoxy then adds the model to a controller and calls bind to push the stored values onto a
 * ProfileItemBarView, using the view's no-argument setters for flagged attributes that were never
 * set. When a previously bound model of this type is available, bind pushes only what differs from
 * it. Every method first offers its call to PatchProxy with changeQuickRedirect, and when the
 * returned result reports isSupported, that result replaces the method body.
 */
package com.dallaren.android.eb.mine.view;

import android.text.InputFilter;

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
import kotlin.jvm.functions.Function2;

public final class ProfileItemBarViewModel extends EpoxyModel<ProfileItemBarView> implements GeneratedModel<ProfileItemBarView>, ProfileTextInputBuilder {
   /**
    * Shared by all instances and passed to every PatchProxy.proxy call, together with that
    * method's own integer constant.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * These four listeners have no setters in this class, and clearFields nulls them; equals and
    * hashCode count only whether each is null.
    */
   private OnModelBoundListener<ProfileItemBarViewModel, ProfileItemBarView> boundListener;
   private OnModelUnboundListener<ProfileItemBarViewModel, ProfileItemBarView> unboundListener;
   private OnModelVisibilityStateChangedListener<ProfileItemBarViewModel, ProfileItemBarView> visibilityStateListener;
   private OnModelVisibilityChangedListener<ProfileItemBarViewModel, ProfileItemBarView> visibilityListener;
   /**
    * Bits in changedFlags are 0 contentEditable, 1 showDropDownIcon, 2 maxInputLength, 3 title, 4
    * inputTag, 5 content, 6 hint, 7 clickListener, 8 contentChangeCallback and 9 inputFilters;
    * bind reads bits 0, 1, 2 and 4 to choose between the stored value and the view's default.
    */
   private boolean contentEditable;
   private boolean showDropDownIcon;
   private int maxInputLength;
   // Records which attributes were explicitly set; bit index per attribute.
   private final BitSet changedFlags = new BitSet(10);
   /**
    * Each StringAttributeData holds text or a string resource id, and bind turns it into a String
    * with the view's Context; title and inputTag start with the no-argument form, content and hint
    * with a null default.
    */
   private StringAttributeData title = new StringAttributeData();
   private StringAttributeData inputTag = new StringAttributeData();
   private StringAttributeData content;
   private StringAttributeData hint;
   private Function0<Unit> clickListener;
   /**
    * Called by the view with a String and a Boolean; stored as given, and compared elsewhere only
    * by nullness.
    */
   private Function2<? super String, ? super Boolean, Unit> contentChangeCallback;
   /**
    * Stored as the same array reference the caller passed; equals, hashCode and the diffing bind
    * look only at null versus non-null.
    */
   private InputFilter[] inputFilters;

   /**
    * Leaves every changedFlags bit clear, so bind falls back to view defaults for bits 0, 1, 2 and
    * 4, and addTo rejects the model until setTitle has run.
    */
   public ProfileItemBarViewModel() {
      this.content = new StringAttributeData(null);
      this.hint = new StringAttributeData(null);
      this.clickListener = null;
      this.contentChangeCallback = null;
      this.inputFilters = null;
   }

   @Override
   public void addTo(EpoxyController controller) {
      // The boolean passed as false and the trailing constant are the same per-method pattern used
      // by every proxy call in this class.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 7745);
      if (proxyResult.isSupported) {
         return;
      }
      // The model is handed to the controller and debug-validated before the title check, so a
      // model without a title throws only after it has been added.
      super.addTo(controller);
      this.addWithDebugValidation(controller);
      // Bit 3 is set only by setTitle, which setInputType also reaches; clearFields clears it
      // again, so a reset model must be given a title before being added.
      if (!this.changedFlags.get(3)) {
         throw new IllegalStateException("A value is required for setTitle");
      }
   }

   public ProfileItemBarViewModel setContentEditable(boolean contentEditable) {
      // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array; the other boolean
      // setters do the same.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(contentEditable ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7722);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         // onMutation is Epoxy's hook for checking that the model may still change; the field
         // itself is written only after it returns normally.
         this.changedFlags.set(0);
         this.onMutation();
         this.contentEditable = contentEditable;
         return this;
      }
   }

   public ProfileItemBarViewModel setShowDropDownIcon(boolean showDropDownIcon) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(showDropDownIcon ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7737);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.changedFlags.set(1);
         this.onMutation();
         this.showDropDownIcon = showDropDownIcon;
         return this;
      }
   }

   public ProfileItemBarViewModel setMaxInputLength(int maxInputLength) {
      // Any int is stored without a range check; bind passes it to the view only when bit 2 is
      // set, and otherwise calls the view's no-argument setMaxInputLength.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(maxInputLength)}, this, changeQuickRedirect, false, 7733);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.changedFlags.set(2);
         this.onMutation();
         this.maxInputLength = maxInputLength;
         return this;
      }
   }

   /**
    * The argument is stored as a string resource id and resolved against the view's Context in
    * bind, so a bad id fails at bind time, not here.
    */
   public ProfileItemBarViewModel setTitle(int stringRes) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(stringRes)}, this, changeQuickRedirect, false, 7728);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.onMutation();
         this.changedFlags.set(3);
         this.title.setValue(stringRes);
         return this;
      }
   }

   public ProfileItemBarViewModel setInputTag(CharSequence inputTag) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputTag}, this, changeQuickRedirect, false, 7710);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         // The flag is set before the null check, and a null inputTag throws
         // IllegalArgumentException instead of storing a value.
         this.onMutation();
         this.changedFlags.set(4);
         if (inputTag == null) {
            throw new IllegalArgumentException("inputTag cannot be null");
         } else {
            this.inputTag.setValue(inputTag);
            return this;
         }
      }
   }

   /**
    * Stores text in content and sets bit 5; bind resolves content on every full bind whatever the
    * bit says.
    */
   public ProfileItemBarViewModel setContent(CharSequence content) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 7720);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.onMutation();
         this.changedFlags.set(5);
         this.content.setValue(content);
         return this;
      }
   }

   /**
    * Takes a string resource id, like setTitle, and bind shows it through view.setHint.
    */
   public ProfileItemBarViewModel setHint(int stringRes) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(stringRes)}, this, changeQuickRedirect, false, 7754);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.onMutation();
         this.changedFlags.set(6);
         this.hint.setValue(stringRes);
         return this;
      }
   }

   /**
    * ProfileTextInputBuilder overrides forward to the typed setters of this class, so a call
    * through the interface sets the same flag and runs the same onMutation check as a direct call.
    */
   @Override
   public ProfileTextInputBuilder setOnClick(Function0 clickListener) {
      return this.setOnClick2(clickListener);
   }

   /**
    * The bound view receives this function through view.onClick; unbind later passes null to the
    * view in its place.
    */
   public ProfileItemBarViewModel setOnClick2(Function0<Unit> clickListener) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 7709);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.changedFlags.set(7);
         this.onMutation();
         this.clickListener = clickListener;
         return this;
      }
   }

   @Override
   public ProfileTextInputBuilder setTextChangedListener(Function2 callback) {
      return this.setOnContentChangeCallback(callback);
   }

   /**
    * The view receives this callback through onContentChangeCallback, and unbind clears it with
    * null.
    */
   public ProfileItemBarViewModel setOnContentChangeCallback(Function2<? super String, ? super Boolean, Unit> callback) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7742);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.changedFlags.set(8);
         this.onMutation();
         this.contentChangeCallback = callback;
         return this;
      }
   }

   @Override
   public ProfileTextInputBuilder setFilters(InputFilter[] filters) {
      return this.setInputFilters(filters);
   }

   /**
    * Filters are stored as given; bind hands the same array to view.setInputFilters.
    */
   public ProfileItemBarViewModel setInputFilters(InputFilter[] filters) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filters}, this, changeQuickRedirect, false, 7744);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.changedFlags.set(9);
         this.onMutation();
         this.inputFilters = filters;
         return this;
      }
   }

   @Override
   public ProfileTextInputBuilder setName(CharSequence inputTag) {
      return this.setInputTag(inputTag);
   }

   @Override
   public ProfileTextInputBuilder setHint(CharSequence content) {
      return this.setContent(content);
   }

   @Override
   public ProfileTextInputBuilder setPlaceholder(CharSequence id) {
      return this.withStringIdValue(id);
   }

   @Override
   public ProfileTextInputBuilder setEditable(boolean contentEditable) {
      return this.setContentEditable(contentEditable);
   }

   @Override
   public ProfileTextInputBuilder setSingleLine(boolean showDropDownIcon) {
      return this.setShowDropDownIcon(showDropDownIcon);
   }

   @Override
   public ProfileTextInputBuilder setMaxLength(int maxInputLength) {
      return this.setMaxInputLength(maxInputLength);
   }

   @Override
   public ProfileTextInputBuilder setInputType(int stringRes) {
      return this.setTitle(stringRes);
   }

   @Override
   public ProfileTextInputBuilder setMinLines(int stringRes) {
      return this.setHint(stringRes);
   }

   /**
    * GeneratedModel hooks that Epoxy calls before and after binding; each forwards to the method
    * that does the work.
    */
   @Override
   public void handlePostBind(ProfileItemBarView view, int position) {
      this.postBind(view, position);
   }

   @Override
   public void handlePreBind(EpoxyViewHolder holder, ProfileItemBarView view, int position) {
      this.validatePreBind(holder, view, position);
   }

   /**
    * The EpoxyModel overrides below route to the with*, setShown, markShown, setHidden and
    * clearFields helpers, which call the same super method and return this as
    * ProfileItemBarViewModel, so chained calls keep the concrete type.
    */
   @Override
   public EpoxyModel hide() {
      return this.setHidden();
   }

   @Override
   public EpoxyModel id(long id) {
      return this.withLongId(id);
   }

   @Override
   public EpoxyModel id(long id1, long id2) {
      return this.withLongIds(id1, id2);
   }

   @Override
   public EpoxyModel id(CharSequence key) {
      return this.withStringIdValue(key);
   }

   @Override
   public EpoxyModel id(CharSequence key, long id) {
      return this.withStringAndLongId(key, id);
   }

   @Override
   public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
      return this.withStringIds(key, otherKeys);
   }

   @Override
   public EpoxyModel id(Number... ids) {
      return this.withIds(ids);
   }

   @Override
   public EpoxyModel layout(int layoutRes) {
      return this.withLayout(layoutRes);
   }

   @Override
   public EpoxyModel reset() {
      return this.clearFields();
   }

   @Override
   public EpoxyModel show() {
      return this.markShown();
   }

   @Override
   public EpoxyModel show(boolean show) {
      return this.setShown(show);
   }

   @Override
   public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
      return this.withSpanSizeOverride(callback);
   }

   /**
    * Each id helper calls the matching EpoxyModel.id overload and returns this; the overload's own
    * rules for building the id apply unchanged.
    */
   public ProfileItemBarViewModel withLongId(long id) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7717);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(id);
         return this;
      }
   }

   public ProfileItemBarViewModel withIds(Number... ids) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7741);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(ids);
         return this;
      }
   }

   public ProfileItemBarViewModel withLongIds(long id1, long id2) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7734);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(id1, id2);
         return this;
      }
   }

   public ProfileItemBarViewModel withStringIdValue(CharSequence key) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7750);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(key);
         return this;
      }
   }

   public ProfileItemBarViewModel withStringIds(CharSequence key, CharSequence... otherKeys) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 7739);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(key, otherKeys);
         return this;
      }
   }

   public ProfileItemBarViewModel withStringAndLongId(CharSequence key, long id) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect, false, 7743);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.id(key, id);
         return this;
      }
   }

   /**
    * Overrides the layout Epoxy inflates for this model in place of getDefaultLayout.
    */
   public ProfileItemBarViewModel withLayout(int layoutRes) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7727);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.layout(layoutRes);
         return this;
      }
   }

   /**
    * Lets a grid layout ask the callback for a span size in place of getSpanSize, which otherwise
    * fills the whole row.
    */
   public ProfileItemBarViewModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7740);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.spanSizeOverride(callback);
         return this;
      }
   }

   public void validatePreBind(EpoxyViewHolder holder, ProfileItemBarView view, int position) {
      // Runs before bind and fails with the given message if the model was modified after it was
      // added to the controller.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, view, new Integer(position)}, this, changeQuickRedirect, false, 7729);
      if (proxyResult.isSupported) {
         return;
      }
      this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Diffing bind: it resets the view only where this model differs from the model previously
    * bound to the same view, and falls back to a full bind when that model is a different type.
    */
   public void bind(ProfileItemBarView view, EpoxyModel previouslyBoundModel) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, previouslyBoundModel}, this, changeQuickRedirect, false, 7749);
      if (proxyResult.isSupported) {
         return;
      }
      if (!(previouslyBoundModel instanceof ProfileItemBarViewModel)) {
         this.bind(view);
         return;
      }
      ProfileItemBarViewModel that = (ProfileItemBarViewModel)previouslyBoundModel;
      // The base EpoxyModel bind still runs before the per-attribute checks, just as it does in
      // the full bind.
      super.bind(view);
      // String attributes are compared with StringAttributeData.equals, so a change from resource
      // text to equal literal text still counts as a change and is pushed again.
      if (this.content != null ? !this.content.equals(that.content) : that.content != null) {
         view.setContent(this.content.toString(view.getContext()));
      }

      if (this.hint != null ? !this.hint.equals(that.hint) : that.hint != null) {
         view.setHint(this.hint.toString(view.getContext()));
      }

      // Listeners are compared only by nullness, matching equals; swapping one non-null listener
      // for another leaves the view's current listener in place.
      if ((this.clickListener == null) != (that.clickListener == null)) {
         view.onClick(this.clickListener);
      }

      // Example: previous model set maxInputLength 20 and this one never set it, so bit 2 is clear
      // here and set on that, and the view gets the no-argument reset; if both set it to 20,
      // nothing is called.
      if (this.changedFlags.get(2)) {
         int maxInputLength = this.maxInputLength;
         if (maxInputLength != that.maxInputLength) {
            view.setMaxInputLength(maxInputLength);
         }
      } else if (that.changedFlags.get(2)) {
         view.setMaxInputLength();
      }

      if (this.changedFlags.get(4)) {
         // When the previous model never set inputTag, the view holds its default, so this model's
         // tag is pushed even without comparing values.
         if (that.changedFlags.get(4)) {
            if (this.inputTag != null ? !this.inputTag.equals(that.inputTag) : that.inputTag != null) {
               view.setInputTag(this.inputTag.toString(view.getContext()));
            }
         } else {
            view.setInputTag(this.inputTag.toString(view.getContext()));
         }
      } else if (that.changedFlags.get(4)) {
         view.setInputTag();
      }

      // Only a change between null and non-null filters reaches the view; two different non-null
      // arrays count as the same.
      if ((this.inputFilters == null) != (that.inputFilters == null)) {
         view.setInputFilters(this.inputFilters);
      }

      // Same rule as maxInputLength: compare values when this model set bit 1, reset the view when
      // only the previous model did, and otherwise leave the view alone.
      if (this.changedFlags.get(1)) {
         boolean showDropDownIcon = this.showDropDownIcon;
         if (showDropDownIcon != that.showDropDownIcon) {
            view.showDropDownIcon(showDropDownIcon);
         }
      } else if (that.changedFlags.get(1)) {
         view.showDropDownIcon();
      }

      if ((this.contentChangeCallback == null) != (that.contentChangeCallback == null)) {
         view.onContentChangeCallback(this.contentChangeCallback);
      }

      // Title is compared even though addTo requires it, because two models may hold different
      // text or resource ids.
      if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
         view.setTitle(this.title.toString(view.getContext()));
      }

      // Bit 0 follows the same three-way rule, so the view's default editable state comes back
      // only when the previous model had overridden it.
      if (this.changedFlags.get(0)) {
         boolean contentEditable = this.contentEditable;
         if (contentEditable != that.contentEditable) {
            view.setContentEditable(contentEditable);
         }
      } else if (that.changedFlags.get(0)) {
         view.setContentEditable();
      }
   }

   /**
    * Full bind, used for a fresh view or when no comparable previous model exists; it calls every
    * view setter once, using the no-argument form for flagged attributes never set.
    */
   public void bind(ProfileItemBarView view) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7719);
      if (proxyResult.isSupported) {
         return;
      }
      super.bind(view);
      // content and hint are resolved on every full bind even when bits 5 and 6 are clear, using
      // the defaults built in the constructor.
      view.setContent(this.content.toString(view.getContext()));
      view.setHint(this.hint.toString(view.getContext()));
      // A null clickListener is passed through as is, as it is for contentChangeCallback and
      // inputFilters below.
      view.onClick(this.clickListener);
      if (this.changedFlags.get(2)) {
         view.setMaxInputLength(this.maxInputLength);
      } else {
         view.setMaxInputLength();
      }

      if (this.changedFlags.get(4)) {
         view.setInputTag(this.inputTag.toString(view.getContext()));
      } else {
         view.setInputTag();
      }

      view.setInputFilters(this.inputFilters);
      if (this.changedFlags.get(1)) {
         view.showDropDownIcon(this.showDropDownIcon);
      } else {
         view.showDropDownIcon();
      }

      view.onContentChangeCallback(this.contentChangeCallback);
      // Title is resolved without checking bit 3, since addTo already refused models that lack it.
      view.setTitle(this.title.toString(view.getContext()));
      if (this.changedFlags.get(0)) {
         view.setContentEditable(this.contentEditable);
      } else {
         view.setContentEditable();
      }
   }

   /**
    * The bound listener runs before the validation, so any change it makes to this model is
    * reported as a change during bind; view.afterProSet then runs once every attribute is on the
    * view.
    */
   public void postBind(ProfileItemBarView view, int position) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7706);
      if (proxyResult.isSupported) {
         return;
      }
      OnModelBoundListener<ProfileItemBarViewModel, ProfileItemBarView> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, view, position);
      }

      this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
      view.afterProSet();
   }

   /**
    * Clears the view's references to this model's callbacks and filters so a recycled view does
    * not call or keep them.
    */
   public void unbind(ProfileItemBarView view) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7721);
      if (proxyResult.isSupported) {
         return;
      }
      // The base unbind runs first and the unbound listener second, with the listener still able
      // to see the view's current state.
      super.unbind(view);
      OnModelUnboundListener<ProfileItemBarViewModel, ProfileItemBarView> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, view);
      }

      view.onClick(null);
      view.onContentChangeCallback(null);
      view.setInputFilters(null);
   }

   /**
    * The listener sees each visibility state before the base EpoxyModel handling runs;
    * visibilityChanged below uses the same order.
    */
   public void onVisibilityStateChanged(int visibilityState, ProfileItemBarView view) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false, 7747);
      if (proxyResult.isSupported) {
         return;
      }
      OnModelVisibilityStateChangedListener<ProfileItemBarViewModel, ProfileItemBarView> listener = this.visibilityStateListener;
      if (listener != null) {
         listener.onVisibilityStateChanged(this, view, visibilityState);
      }

      super.onVisibilityStateChanged(visibilityState, view);
   }

   public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProfileItemBarView view) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false, 7758);
      if (proxyResult.isSupported) {
         return;
      }
      OnModelVisibilityChangedListener<ProfileItemBarViewModel, ProfileItemBarView> listener = this.visibilityListener;
      if (listener != null) {
         listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
      }

      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
   }

   /**
    * Wrappers over EpoxyModel show and hide that return this typed, so the result can keep
    * chaining this class's setters.
    */
   public ProfileItemBarViewModel setShown(boolean show) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte)1 : 0)}, this, changeQuickRedirect, false, 7716);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.show(show);
         return this;
      }
   }

   public ProfileItemBarViewModel markShown() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7712);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.show();
         return this;
      }
   }

   public ProfileItemBarViewModel setHidden() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7738);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         super.hide();
         return this;
      }
   }

   /**
    * Returns the model to its constructor state, drops the four listeners and clears every flag,
    * then lets EpoxyModel reset its own fields.
    */
   public ProfileItemBarViewModel clearFields() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7755);
      if (proxyResult.isSupported) {
         return (ProfileItemBarViewModel)proxyResult.result;
      } else {
         this.boundListener = null;
         this.unboundListener = null;
         this.visibilityStateListener = null;
         this.visibilityListener = null;
         // With the flags cleared, bind falls back to view defaults, and addTo throws until
         // setTitle runs again.
         this.changedFlags.clear();
         this.contentEditable = false;
         this.showDropDownIcon = false;
         this.maxInputLength = 0;
         this.title = new StringAttributeData();
         this.inputTag = new StringAttributeData();
         this.content = new StringAttributeData(null);
         this.hint = new StringAttributeData(null);
         this.clickListener = null;
         this.contentChangeCallback = null;
         this.inputFilters = null;
         super.reset();
         return this;
      }
   }

   @Override
   public boolean equals(Object o) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7748);
      if (proxyResult.isSupported) {
         return (Boolean)proxyResult.result;
      } else if (o == this) {
         return true;
      } else if (!(o instanceof ProfileItemBarViewModel)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         ProfileItemBarViewModel that = (ProfileItemBarViewModel)o;
         if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
         } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
         } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
         } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
         } else if (this.contentEditable != that.contentEditable) {
            return false;
         } else if (this.showDropDownIcon != that.showDropDownIcon) {
            return false;
         } else if (this.maxInputLength != that.maxInputLength) {
            return false;
         } else {
            // String attributes are compared through StringAttributeData.equals, which treats a
            // resource id and literal text as different values.
            if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
               return false;
            }

            if (this.inputTag != null ? !this.inputTag.equals(that.inputTag) : that.inputTag != null) {
               return false;
            }

            if (this.content != null ? !this.content.equals(that.content) : that.content != null) {
               return false;
            }

            if (this.hint != null ? !this.hint.equals(that.hint) : that.hint != null) {
               return false;
            }

            // The last three checks compare only nullness, so two non-null filter arrays with
            // different contents still let equals return true.
            if ((this.clickListener == null) != (that.clickListener == null)) {
               return false;
            } else if ((this.contentChangeCallback == null) != (that.contentChangeCallback == null)) {
               return false;
            } else {
               return (this.inputFilters == null) == (that.inputFilters == null);
            }
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines fields in the same order and with the same nullness rules as equals, so equal
      // models hash alike. Example: with the super hash h, a null boundListener gives h*31+0, and
      // a non-null unboundListener then gives (h*31)*31+1.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723);
      if (proxyResult.isSupported) {
         return (Integer)proxyResult.result;
      } else {
         int result = super.hashCode();
         result = result * 31 + (this.boundListener != null ? 1 : 0);
         result = result * 31 + (this.unboundListener != null ? 1 : 0);
         result = result * 31 + (this.visibilityStateListener != null ? 1 : 0);
         result = result * 31 + (this.visibilityListener != null ? 1 : 0);
         result = result * 31 + (this.contentEditable ? 1 : 0);
         result = result * 31 + (this.showDropDownIcon ? 1 : 0);
         result = result * 31 + this.maxInputLength;
         result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
         result = result * 31 + (this.inputTag != null ? this.inputTag.hashCode() : 0);
         result = result * 31 + (this.content != null ? this.content.hashCode() : 0);
         result = result * 31 + (this.hint != null ? this.hint.hashCode() : 0);
         result = result * 31 + (this.clickListener != null ? 1 : 0);
         result = result * 31 + (this.contentChangeCallback != null ? 1 : 0);
         result = result * 31 + (this.inputFilters != null ? 1 : 0);
         return result;
      }
   }

   @Override
   public String toString() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7736);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         return "ProfileItemBarViewModel_{contentEditable_Boolean=" + this.contentEditable + ", showDropDownIcon_Boolean=" + this.showDropDownIcon + ", maxInputLength_Int=" + this.maxInputLength + ", title_StringAttributeData=" + this.title + ", inputTag_StringAttributeData=" + this.inputTag + ", content_StringAttributeData=" + this.content + ", hint_StringAttributeData=" + this.hint + ", inputFilters_InputFilterArray=" + this.inputFilters + "}" + super.toString();
      }
   }

   @Override
   public int getDefaultLayout() {
      return R.layout.cr;
   }

   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
   }
}
