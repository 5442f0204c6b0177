/*
 * Describes one full-width list row that holds a gender, either as an int or as a Sex value, plus
 * a selection callback, and pushes these into a ProfileGenderView. Builder methods store each
 * value, set the matching bit in setFlags and call onMutation. bindView or bindWithPrevious later
 * read those bits to choose which setGender overload to call. Around binding, the model is checked
 * for changes made after it was added or during bind, and the optional bound, unbound and
 * visibility listeners are called. Many methods first call PatchProxy.proxy and, when the result
 * reports isSupported, return early or return that result instead of running their body.
 */
package com.dallaren.android.eb.mine.view;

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
import com.dallaren.android.eb.mine.model.Sex;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy model that binds a {@link ProfileGenderView}.
 */
public final class ProfileGenderViewModel extends com.airbnb.epoxy.EpoxyModel<ProfileGenderView> implements GeneratedModel<ProfileGenderView>, MineSexModelBuilder {
    /**
     * Static, so every instance shares it; it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound, unbound and visibility listeners are optional; resetState sets all four to null, and
     * equals and hashCode compare them only by whether they are null.
     */
    private OnModelBoundListener<ProfileGenderViewModel, ProfileGenderView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProfileGenderViewModel, ProfileGenderView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProfileGenderViewModel, ProfileGenderView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProfileGenderViewModel, ProfileGenderView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    // bit 0: gender set as int, bit 1: gender set as Sex, bit 2: select callback set
    private final BitSet setFlags = new BitSet(3);

    /**
     * Stays 0 unless genderIntBuilder sets it, and bindView pushes this value whenever neither
     * gender bit is set.
     */
    private int genderInt_Int = 0;

    /**
     * Pushed only when bit 1 is set and bit 0 is not; genderIntBuilder sets it back to null.
     */
    private Sex gender_Sex;

    /**
     * Handed to the view on bind and replaced on the view by null in unbind.
     */
    private Function1<? super Sex, Unit> onSelectCallback_Function1 = null;

    /**
     * The Epoxy overrides from here through spanSizeOverride each forward to a helper that holds
     * the logic and returns this class's own type, so builder chains keep the concrete type.
     */
    @Override
    public void bind(ProfileGenderView object) {
        bindView(object);
    }

    /**
     * Epoxy supplies the model last bound to this view so that only changed values need pushing.
     */
    @Override
    public void bind(ProfileGenderView object, EpoxyModel<?> previousModel) {
        bindWithPrevious(object, previousModel);
    }

    @Override
    public void handlePostBind(ProfileGenderView object, int position) {
        bindPostBind(object, position);
    }

    @Override
    public EpoxyModel<ProfileGenderView> hide() {
        return hideNow();
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(long id) {
        return idLong(id);
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(long id1, long id2) {
        return idLongPair(id1, id2);
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(CharSequence key) {
        return idText(key);
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(CharSequence key1, long key2) {
        return idTextLong(key1, key2);
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(CharSequence key1, CharSequence... keys) {
        return idTexts(key1, keys);
    }

    @Override
    public EpoxyModel<ProfileGenderView> id(Number... hashCodes) {
        return idNumbers(hashCodes);
    }

    @Override
    public EpoxyModel<ProfileGenderView> layout(int layoutRes) {
        return layoutRes(layoutRes);
    }

    @Override
    public EpoxyModel<ProfileGenderView> reset() {
        return resetState();
    }

    @Override
    public EpoxyModel<ProfileGenderView> show() {
        return showNow();
    }

    @Override
    public EpoxyModel<ProfileGenderView> show(boolean show) {
        return showBoolean(show);
    }

    @Override
    public EpoxyModel<ProfileGenderView> spanSizeOverride(SpanSizeOverrideCallback callback) {
        return spanSizeCallback(callback);
    }

    /**
     * The superclass adds the model first, then the debug validation hook runs against the same
     * controller.
     */
    @Override
    public void addTo(EpoxyController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 7618).isSupported) return;
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Only validation happens before binding; no view values are set at this stage.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ProfileGenderView object,
            final int position) {
        validateAndBindFromHolder(holder, object, position);
    }

    public void validateAndBindFromHolder(EpoxyViewHolder holder, ProfileGenderView object,
            int position) {
        if (PatchProxy.proxy(new Object[]{holder, object, new Integer(position)}, this, changeQuickRedirect, false, 7646).isSupported) return;
        // Compares the model with its state when it was added to the controller, so builder calls
        // made between addTo and bind are caught here.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void bindView(ProfileGenderView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7617).isSupported) return;
        super.bind(object);
        // The int overload wins when bit 0 is set or bit 1 is clear: with no gender builder
        // called, both bits are clear and setGender(0) runs; only when bit 1 alone is set is
        // gender_Sex sent.
        if(setFlags.get(0) || !setFlags.get(1)) {
            object.setGender(genderInt_Int);
        } else {
            object.setGender(gender_Sex);
        }

        // Always pushed, so a null callback also replaces whatever callback the view held before.
        object.setOnSelectCallback(onSelectCallback_Function1);
    }

    // Only pushes the values that differ from the previously bound model.
    public void bindWithPrevious(ProfileGenderView object, EpoxyModel<?> previousModel) {
        if (PatchProxy.proxy(new Object[]{object, previousModel}, this, changeQuickRedirect, false, 7628).isSupported) return;
        // instanceof is false for null too, so a missing or different-type previous model leaves
        // nothing to diff against and a full bindView runs.
        if (!(previousModel instanceof ProfileGenderViewModel)) {
            bindView(object);
            return;
        }
        ProfileGenderViewModel that = (ProfileGenderViewModel) previousModel;
        super.bind(object);
        // Example: previous int 1 and this int 2 gives setGender(2); if both are 2, nothing is
        // pushed.
        if(setFlags.get(0)) {
            if (genderInt_Int != that.genderInt_Int) {
                object.setGender(genderInt_Int);
            }
        } else if (setFlags.get(1)) {
            // If the previous model did not hold a Sex, the view may still show an int value, so
            // the Sex is pushed even if the fields happen to match.
            if(that.setFlags.get(1)) {
                // Pushes when exactly one side is null or when equals reports the two Sex values
                // differ.
                if ((gender_Sex != null && !gender_Sex.equals(that.gender_Sex)) || (gender_Sex == null && that.gender_Sex != null)) {
                    object.setGender(gender_Sex);
                }
            } else {
                object.setGender(gender_Sex);
            }
        } else if (that.setFlags.get(0) || that.setFlags.get(1)) {
            object.setGender(genderInt_Int);
        }
        // Only a change in null-ness pushes the callback; replacing one non-null callback with
        // another sends nothing here, in line with equals, which also compares the callback only
        // by null-ness.
        if ((onSelectCallback_Function1 == null) != (that.onSelectCallback_Function1 == null)) {
            object.setOnSelectCallback(onSelectCallback_Function1);
        }
    }

    public void bindPostBind(ProfileGenderView object, int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 7629).isSupported) return;
        // The listener field is read into a local once, then null-checked and called.
        OnModelBoundListener<ProfileGenderViewModel, ProfileGenderView> listener = onModelBoundListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the bound listener, so any change a listener makes to this model is caught by
        // this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ProfileGenderView object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7633).isSupported) return;
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
        // Cleared after the unbound listener runs, so the listener still sees the view with its
        // callback in place.
        object.setOnSelectCallback(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ProfileGenderView object) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), object}, this, changeQuickRedirect, false, 7634).isSupported) return;
        // The listener is told of the new state before the superclass handles the same state.
        OnModelVisibilityStateChangedListener<ProfileGenderViewModel, ProfileGenderView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, ProfileGenderView object) {
        // The float and int arguments are boxed into the array handed to PatchProxy.proxy.
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), object}, this, changeQuickRedirect, false, 7636).isSupported) return;
        OnModelVisibilityChangedListener<ProfileGenderViewModel, ProfileGenderView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public ProfileGenderViewModel genderIntBuilder(int genderInt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(genderInt)}, this, changeQuickRedirect, false, 7635);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        // Switches to int mode: bit 0 on, bit 1 off and the Sex value null, so a later bind or
        // equals cannot pick up a stale Sex.
        setFlags.set(0);
        setFlags.clear(1);
        gender_Sex = null;
        // onMutation runs before the new value is stored, so Epoxy's mutation check sees the model
        // as it was before the change.
        onMutation();
        this.genderInt_Int = genderInt;
        return this;
    }

    public ProfileGenderViewModel onSelectCallbackBuilder(Function1<? super Sex, Unit> onSelectCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{onSelectCallback}, this, changeQuickRedirect, false, 7622);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        // Bit 2 is set even when the given callback is null.
        setFlags.set(2);
        onMutation();
        this.onSelectCallback_Function1 = onSelectCallback;
        return this;
    }

    /**
     * Each id helper calls the matching EpoxyModel.id overload and returns this, so the id can be
     * set mid-chain.
     */
    public ProfileGenderViewModel idLong(long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 7637);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(id);
        return this;
    }

    public ProfileGenderViewModel idNumbers(Number... hashCodes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hashCodes}, this, changeQuickRedirect, false, 7627);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(hashCodes);
        return this;
    }

    public ProfileGenderViewModel idLongPair(long id1, long id2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 7642);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(id1, id2);
        return this;
    }

    public ProfileGenderViewModel idText(CharSequence key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7620);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(key);
        return this;
    }

    public ProfileGenderViewModel idTexts(CharSequence key1, CharSequence... keys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key1, keys}, this, changeQuickRedirect, false, 7644);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(key1, keys);
        return this;
    }

    public ProfileGenderViewModel idTextLong(CharSequence key1, long key2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key1, new Long(key2)}, this, changeQuickRedirect, false, 7630);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.id(key1, key2);
        return this;
    }


    /**
     * The layout used unless layoutRes sets another one.
     */
    @Override
    public int getDefaultLayout() {
        return R.layout.cp;
    }

    public ProfileGenderViewModel layoutRes(int layoutRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 7626);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.layout(layoutRes);
        return this;
    }

    /**
     * Stores the callback through EpoxyModel.spanSizeOverride and returns this for chaining.
     */
    public ProfileGenderViewModel spanSizeCallback(SpanSizeOverrideCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7639);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Always takes the whole row: with totalSpanCount 3 the result is 3, whatever the position or
     * item count.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * The show and hide helpers call the matching EpoxyModel method and return this for chaining.
     */
    public ProfileGenderViewModel showNow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7645);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.show();
        return this;
    }

    public ProfileGenderViewModel showBoolean(boolean show) {
        // The boolean reaches PatchProxy.proxy as a Byte: 1 for true, 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7623);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.show(show);
        return this;
    }

    public ProfileGenderViewModel hideNow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7619);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        super.hide();
        return this;
    }

    /**
     * Returns every field to its starting value, including all four listeners and every setFlags
     * bit, before the superclass reset runs.
     */
    public ProfileGenderViewModel resetState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7631);
        if (proxyResult.isSupported) return (ProfileGenderViewModel) proxyResult.result;
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        setFlags.clear();
        genderInt_Int = 0;
        gender_Sex = null;
        onSelectCallback_Function1 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7621);
        if (proxyResult.isSupported) return (boolean) proxyResult.result;
        if (o == this) return true;
        if (!(o instanceof ProfileGenderViewModel)) return false;
        // The superclass fields must match before any field of this class is checked.
        if (!super.equals(o)) return false;
        ProfileGenderViewModel that = (ProfileGenderViewModel) o;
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
        if(genderInt_Int != that.genderInt_Int){
            return false;
        }
        // Same null-safe test as in bindWithPrevious: unequal when exactly one Sex is null or
        // equals reports a difference.
        if ((gender_Sex != null && !gender_Sex.equals(that.gender_Sex)) || (gender_Sex == null && that.gender_Sex != null)) {
            return false;
        }
        if ((onSelectCallback_Function1 == null) != (that.onSelectCallback_Function1 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // Mirrors equals. Each listener and the callback add 1 if present and 0 if absent, the
        // genders add their values, and each step multiplies the running total by 31. Example:
        // from a base of h with only the bound listener set, the first step gives 31*h+1.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + genderInt_Int;
        result = 31 * result + ((gender_Sex != null) ? gender_Sex.hashCode(): 0);
        result = 31 * result + (onSelectCallback_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643);
        if (proxyResult.isSupported) return (String) proxyResult.result;
        // Lists only the two gender fields, followed by the superclass string.
        return "ProfileGenderViewModel_{" +
                "gender_Int=" + genderInt_Int +
                ", gender_Sex=" + gender_Sex +
                "}" + super.toString();
    }


    /**
     * Adapters for MineSexModelBuilder that forward to the matching builder methods.
     */
    @Override
    public MineSexModelBuilder setIdText(CharSequence IdText){return idText(IdText);}
    @Override
    public MineSexModelBuilder setLayoutRes(int LayoutRes){return layoutRes(LayoutRes);}
    /**
     * The raw Function1 is passed unchanged to onSelectCallbackBuilder.
     */
    @Override
    public MineSexModelBuilder setOnSexSelected(Function1 OnSexSelected){return onSelectCallbackBuilder(OnSexSelected);}

}
