/*
 * Describes one full-width playlist row for an Epoxy list. Setters record a cover, title, mask
 * flag, vip flag and click listener, and binding pushes them onto a PlayListItemView. Each setter
 * marks its slot in a BitSet and calls onMutation before storing the value, and addTo refuses the
 * model unless cover and title were set. A bind runs preBind validation, then bindView or the
 * diffing bindDiff, then postBind, which fires the bound listener and validates again; unbind
 * clears the view's click listener. Nearly every method first hands its boxed arguments to
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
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

/**
 * Exposes each setter under two sets of names: Epoxy's id/show/hide/layout names and
 * ViewPropertyBuilder's generic ones. Those generic names map hint to title, subtitle to cover,
 * enabled to showMask, checked to vip and clickListener to onClickVid.
 */
public final class PlayListItemViewModel extends EpoxyModel<PlayListItemView> implements GeneratedModel<PlayListItemView>, ViewPropertyBuilder {
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy.proxy call
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<PlayListItemViewModel, PlayListItemView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<PlayListItemViewModel, PlayListItemView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<PlayListItemViewModel, PlayListItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<PlayListItemViewModel, PlayListItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit index per attribute: 0 title, 1 showMask, 2 vip, 3 cover, 4 onClickVid. A bit stays set
     * until resetModel clears the whole set, and addTo checks only bits 3 and 0.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(5);
    private String title_String;
    /**
     * showMask and vip start at false and null, the same values resetModel restores; vip is a
     * Boolean, so null is a third state next to true and false.
     */
    private boolean showMask_Boolean = false;
    private Boolean vip_Boolean = null;
    private String cover_String;
    private View.OnClickListener onClickVid_OnClickListener = null;

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row: in a 3-span grid this model reports 3 whatever its position
        // or the item count.
        return totalSpanCount;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, PlayListItemView view, int position) {
        // Epoxy calls this before binding, so the check in preBind runs before any field reaches
        // the view.
        this.preBind(holder, view, position);
    }

    @Override
    public ViewPropertyBuilder subtitle(String cover) {
        // Sets the cover through applyCover, so a null argument throws IllegalArgumentException.
        return this.applyCover(cover);
    }

    @Override
    public ViewPropertyBuilder text(CharSequence sequence) {
        // Goes to applyIdText, which sets the Epoxy id from the sequence; no displayed field
        // changes.
        return this.applyIdText(sequence);
    }

    @Override
    public ViewPropertyBuilder hint(String title) {
        // Sets the title through applyTitle, which also refuses null.
        return this.applyTitle(title);
    }

    @Override
    public ViewPropertyBuilder clickListener(View.OnClickListener listener) {
        return this.applyOnClickVid(listener);
    }

    @Override
    public void handlePostBind(PlayListItemView view, int position) {
        // Runs after bindView or bindDiff has pushed the fields.
        this.postBind(view, position);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        return this.setSpanSizeOverrideValue(callback);
    }

    @Override
    public EpoxyModel id(long id) {
        return this.setIdLong(id);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, PlayListItemView view) {
        this.visibilityStateChanged(visibilityState, view);
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        return this.setIdSequences(key, otherKeys);
    }

    @Override
    public EpoxyModel hide() {
        return this.hideModel();
    }

    @Override
    public ViewPropertyBuilder enabled(boolean showMask) {
        return this.applyShowMask(showMask);
    }

    @Override
    public ViewPropertyBuilder checked(Boolean vip) {
        return this.applyVip(vip);
    }

    @Override
    public EpoxyModel id(Number[] ids) {
        return this.setIdNumbers(ids);
    }

    @Override
    public void bind(PlayListItemView view) {
        // Full bind that pushes every field.
        this.bindView(view);
    }

    @Override
    public void bind(PlayListItemView view, EpoxyModel<?> previouslyBoundModel) {
        // Receives the model that last filled this view; bindDiff falls back to a full bind if
        // that model is of another class.
        this.bindDiff(view, previouslyBoundModel);
    }

    @Override
    public void unbind(PlayListItemView view) {
        this.unbindView(view);
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        return this.setIdRange(id1, id2);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PlayListItemView view) {
        this.visibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        return this.setIdSequenceLong(key, id);
    }

    @Override
    public EpoxyModel show() {
        return this.showModel();
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        // Same route as text: both set the id through applyIdText.
        return this.applyIdText(key);
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        return this.setLayoutValue(layoutRes);
    }

    @Override
    public EpoxyModel show(boolean show) {
        // Passes the flag to EpoxyModel.show(boolean) and returns this for chaining.
        return this.showModelAnimated(show);
    }

    @Override
    public int getDefaultLayout() {
        // Layout used unless layout(int) sets another.
        return R.layout.c3;
    }

    public void preBind(EpoxyViewHolder holder, PlayListItemView view, int position) {
        if(!PatchProxy.proxy(new Object[]{holder, view, position}, this, changeQuickRedirect, false, 1708).isSupported) {
            // Epoxy checks here that the model's state is unchanged since it was added to the
            // controller, reporting the given message with the position.
            this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        }
    }

    public PlayListItemViewModel applyCover(String cover) {
        // When the proxy reports isSupported its result replaces this method's whole body,
        // including the null check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cover}, this, changeQuickRedirect, false, 1714);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else if(cover == null) {
            // Cover is required, so null is refused here, before any bit or field changes.
            throw new IllegalArgumentException("cover cannot be null");
        } else {
            // Bit 3 is the one addTo checks for cover; onMutation runs before the field is
            // written.
            this.assignedAttributes_epoxyGeneratedModel.set(3);
            this.onMutation();
            this.cover_String = cover;
            return this;
        }
    }

    public void bindView(PlayListItemView view) {
        if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1709).isSupported) {
            // The superclass bind runs first, then all five fields are pushed whether or not the
            // view already shows them.
            super.bind(view);
            view.cover(this.cover_String);
            view.showMask(this.showMask_Boolean);
            view.setTitle(this.title_String);
            view.onClickVid(this.onClickVid_OnClickListener);
            // vip may be null if applyVip was never called or was given null.
            view.vip(this.vip_Boolean);
        }
    }

    // Only pushes the attributes that differ from the previously bound model.
    public void bindDiff(PlayListItemView view, EpoxyModel previousModel) {
        // Reads the previous model's private fields, so it needs the same class; any other model
        // type gets a full bindView.
        if(!PatchProxy.proxy(new Object[]{view, previousModel}, this, changeQuickRedirect, false, 1691).isSupported) {
            if(!(previousModel instanceof PlayListItemViewModel)) {
                this.bindView(view);
                return;
            }
            PlayListItemViewModel previous = (PlayListItemViewModel)previousModel;
            super.bind(view);
            // Null-safe comparison: a previous cover of null and a new cover of "a.jpg" pushes,
            // both null skips the call.
            if(this.cover_String != null ? !this.cover_String.equals(previous.cover_String) : previous.cover_String != null) {
                view.cover(this.cover_String);
            }

            if(this.showMask_Boolean != previous.showMask_Boolean) {
                view.showMask(this.showMask_Boolean);
            }

            if(this.title_String != null ? !this.title_String.equals(previous.title_String) : previous.title_String != null) {
                view.setTitle(this.title_String);
            }

            // Only the null-ness of the two listeners is compared, so replacing one non-null
            // listener with another does not call onClickVid here.
            if((this.onClickVid_OnClickListener == null) != (previous.onClickVid_OnClickListener == null)) {
                view.onClickVid(this.onClickVid_OnClickListener);
            }

            if(this.vip_Boolean != null ? !this.vip_Boolean.equals(previous.vip_Boolean) : previous.vip_Boolean != null) {
                view.vip(this.vip_Boolean);
            }
        }
    }

    /**
     * Each id setter delegates to EpoxyModel.id and returns this so calls can chain.
     */
    public PlayListItemViewModel setIdNumbers(Number... ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1718);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.id(ids);
            return this;
        }
    }

    public PlayListItemViewModel setIdSequences(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 1701);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.id(key, otherKeys);
            return this;
        }
    }

    public PlayListItemViewModel setIdLong(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(id)}, this, changeQuickRedirect, false, 1693);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.id(id);
            return this;
        }
    }

    public PlayListItemViewModel applyOnClickVid(View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1722);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            // Null is accepted and still sets bit 4.
            this.assignedAttributes_epoxyGeneratedModel.set(4);
            this.onMutation();
            this.onClickVid_OnClickListener = listener;
            return this;
        }
    }

    public void addTo(EpoxyController controller) {
        if(!PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1696).isSupported) {
            // The model is added first and validated after, so a missing cover or title throws
            // only after the superclass addTo has run.
            super.addTo(controller);
            this.addWithDebugValidation(controller);
            // Cover is checked before title: a model with neither set reports the cover message.
            if(!this.assignedAttributes_epoxyGeneratedModel.get(3)) {
                throw new IllegalStateException("A value is required for cover");
            } else if(!this.assignedAttributes_epoxyGeneratedModel.get(0)) {
                throw new IllegalStateException("A value is required for setTitle");
            }
        }
    }

    public PlayListItemViewModel showModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1707);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.show();
            return this;
        }
    }

    public PlayListItemViewModel showModelAnimated(boolean show) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call, as in applyShowMask.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1699);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.show(show);
            return this;
        }
    }

    public void postBind(PlayListItemView view, int position) {
        if(!PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 1692).isSupported) {
            // The bound listener sees the view after all fields are pushed.
            if(this.onModelBoundListener_epoxyGeneratedModel != null) {
                this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
            }

            // This second check covers setters called during bind or from the bound listener.
            this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }
    }

    public PlayListItemViewModel setSpanSizeOverrideValue(SpanSizeOverrideCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1723);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.spanSizeOverride(callback);
            return this;
        }
    }

    public void visibilityStateChanged(int visibilityState, PlayListItemView view) {
        if(!PatchProxy.proxy(new Object[]{Integer.valueOf(visibilityState), view}, this, changeQuickRedirect, false, 1721).isSupported) {
            // The listener runs before the superclass handles the state change.
            if(this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
                this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
            }

            super.onVisibilityStateChanged(visibilityState, view);
        }
    }

    public PlayListItemViewModel hideModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1705);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.hide();
            return this;
        }
    }

    public void unbindView(PlayListItemView view) {
        if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1713).isSupported) {
            // Superclass unbind first, then the unbound listener, then null is pushed as the
            // view's click listener.
            super.unbind(view);
            if(this.onModelUnboundListener_epoxyGeneratedModel != null) {
                this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
            }

            view.onClickVid(null);
        }
    }

    public void visibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PlayListItemView view) {
        if(!PatchProxy.proxy(new Object[]{Float.valueOf(percentVisibleHeight), Float.valueOf(percentVisibleWidth), Integer.valueOf(visibleHeight), Integer.valueOf(visibleWidth), view}, this, changeQuickRedirect, false, 1703).isSupported) {
            // The listener gets the same four measurements, in the same order, before the
            // superclass sees them.
            if(this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
                this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
            }

            super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
        }
    }

    public PlayListItemViewModel applyTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1704);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else if(title == null) {
            // Title is required like cover; addTo checks bit 0 for it.
            throw new IllegalArgumentException("title cannot be null");
        } else {
            this.assignedAttributes_epoxyGeneratedModel.set(0);
            this.onMutation();
            this.title_String = title;
            return this;
        }
    }

    public PlayListItemViewModel applyShowMask(boolean showMask) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(showMask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1697);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            // Bit 1 is set even when the value equals the default false.
            this.assignedAttributes_epoxyGeneratedModel.set(1);
            this.onMutation();
            this.showMask_Boolean = showMask;
            return this;
        }
    }

    public PlayListItemViewModel applyIdText(CharSequence key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1700);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            // Any CharSequence works: text("a") and id("a") give the same id.
            super.id(key);
            return this;
        }
    }

    public PlayListItemViewModel setIdSequenceLong(CharSequence key, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, Long.valueOf(id)}, this, changeQuickRedirect, false, 1719);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.id(key, id);
            return this;
        }
    }

    public PlayListItemViewModel setLayoutValue(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(layoutRes)}, this, changeQuickRedirect, false, 1715);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.layout(layoutRes);
            return this;
        }
    }

    public PlayListItemViewModel setIdRange(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(id1), Long.valueOf(id2)}, this, changeQuickRedirect, false, 1710);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            super.id(id1, id2);
            return this;
        }
    }

    public PlayListItemViewModel applyVip(Boolean vip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vip}, this, changeQuickRedirect, false, 1694);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            // Null is accepted; bindDiff and equals treat it as a value distinct from true and
            // false.
            this.assignedAttributes_epoxyGeneratedModel.set(2);
            this.onMutation();
            this.vip_Boolean = vip;
            return this;
        }
    }

    public EpoxyModel reset() {
        // Returns resetModel's result, so a proxied result reaches the caller too.
        return this.resetModel();
    }

    public PlayListItemViewModel resetModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1695);
        if(result.isSupported) {
            return (PlayListItemViewModel)result.result;
        } else {
            // Clears the listeners, the assigned bits and every field back to its declared
            // default, so addTo throws again until cover and title are reapplied.
            this.onModelBoundListener_epoxyGeneratedModel = null;
            this.onModelUnboundListener_epoxyGeneratedModel = null;
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
            this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
            this.assignedAttributes_epoxyGeneratedModel.clear();
            this.title_String = null;
            this.showMask_Boolean = false;
            this.vip_Boolean = null;
            this.cover_String = null;
            this.onClickVid_OnClickListener = null;
            // Base state is reset only after this class's own fields.
            super.reset();
            return this;
        }
    }

    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1702);
        if(result.isSupported) {
            // The proxy result is unboxed, so it must be a Boolean.
            return ((Boolean)result.result).booleanValue();
        } else if(other == this) {
            return true;
        } else if(!(other instanceof PlayListItemViewModel)) {
            return false;
        } else if(!super.equals(other)) {
            return false;
        } else {
            PlayListItemViewModel that = (PlayListItemViewModel)other;
            // Listeners count as equal whenever both are null or both are non-null; the data
            // fields compare by value, with null equal only to null.
            if((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if(this.title_String != null) {
                if(!this.title_String.equals(that.title_String)) {
                    return false;
                }
            } else if(that.title_String != null) {
                return false;
            }

            if(this.showMask_Boolean != that.showMask_Boolean) {
                return false;
            } else if(this.vip_Boolean != null) {
                if(!this.vip_Boolean.equals(that.vip_Boolean)) {
                    return false;
                }
            } else if(that.vip_Boolean != null) {
                return false;
            }

            if(this.cover_String != null) {
                if(!this.cover_String.equals(that.cover_String)) {
                    return false;
                }
            } else if(that.cover_String != null) {
                return false;
            }

            return (this.onClickVid_OnClickListener == null) == (that.onClickVid_OnClickListener == null);
        }
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1706);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            // Each slot folds in as hash = (hash + value) * 31, with listeners counting as 1 or 0.
            // With every field null or false and a base hash h, the result is h * 31^9, wrapping
            // on int overflow.
            int hash = super.hashCode();
            byte flag;
            if(this.onModelBoundListener_epoxyGeneratedModel != null) {
                flag = 1;
            } else {
                flag = 0;
            }

            hash = (hash * 31 + flag) * 31;
            if(this.onModelUnboundListener_epoxyGeneratedModel != null) {
                flag = 1;
            } else {
                flag = 0;
            }

            hash = (hash + flag) * 31;
            if(this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
                flag = 1;
            } else {
                flag = 0;
            }

            hash = (hash + flag) * 31;
            if(this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
                flag = 1;
            } else {
                flag = 0;
            }

            hash = (hash + flag) * 31;
            int partial;
            // Uses the same fields and the same null-ness test for listeners as equals, so models
            // equal there hash alike as long as the base does.
            if(this.title_String != null) {
                partial = this.title_String.hashCode();
            } else {
                partial = 0;
            }

            partial = ((hash + partial) * 31 + (this.showMask_Boolean ? 1 : 0)) * 31;
            int total;
            if(this.vip_Boolean != null) {
                total = this.vip_Boolean.hashCode();
            } else {
                total = 0;
            }

            total = (partial + total) * 31;
            if(this.cover_String != null) {
                partial = this.cover_String.hashCode();
            } else {
                partial = 0;
            }

            total = (total + partial) * 31;
            if(this.onClickVid_OnClickListener != null) {
                flag = 1;
            } else {
                flag = 0;
            }

            return total + flag;
        }
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720);
        // Lists the five data fields, then appends the superclass string.
        return result.isSupported?(String)result.result:"PlayListItemViewModel_{title_String=" + this.title_String + ", showMask_Boolean=" + this.showMask_Boolean + ", vip_Boolean=" + this.vip_Boolean + ", cover_String=" + this.cover_String + ", onClickVid_OnClickListener=" + this.onClickVid_OnClickListener + "}" + super.toString();
    }
}
