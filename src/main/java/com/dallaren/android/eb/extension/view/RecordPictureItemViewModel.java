/*
 * Epoxy model that carries a cover string, a title, a base user count text and a click listener
 * into a RecordPictureItemView shown in a RecyclerView. The fluent setters store each value, mark
 * its bit in assignedFlags and call onMutation. addTo then demands that the title and base user
 * count were set. Binding either pushes every field to the view (bindView) or only the fields that
 * differ from the previously bound model (bindChanges), and unbinding clears the click listener.
 * Most methods first offer the call to PatchProxy and return the patch's result instead when it is
 * supported.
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
import com.airbnb.epoxy.StringAttributeData;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.R;

import java.util.BitSet;

public final class RecordPictureItemViewModel extends EpoxyModel<RecordPictureItemView>
        implements GeneratedModel<RecordPictureItemView>, RecordPictureItemViewModelBuilder {
    // Hotfix hook: when a patch handles a call, the original body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional lifecycle and visibility listeners, each invoked only when non-null from
     * notifyModelBound, unbindView, notifyVisibilityStateChanged or notifyVisibilityChanged.
     * equals and hashCode look only at whether each one is set, not at which instance it is.
     */
    private OnModelBoundListener<RecordPictureItemViewModel, RecordPictureItemView> modelBoundListener;
    private OnModelUnboundListener<RecordPictureItemViewModel, RecordPictureItemView> modelUnboundListener;
    private OnModelVisibilityStateChangedListener<RecordPictureItemViewModel, RecordPictureItemView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<RecordPictureItemViewModel, RecordPictureItemView> visibilityChangedListener;
    /**
     * Bit 0 is imgCover, bit 1 title, bit 2 baseUserCount and bit 3 recordClickCallback. The apply
     * methods set the bits, resetModel clears them, and addTo requires bits 1 and 2.
     */
    private final BitSet assignedFlags = new BitSet(4);
    private String imgCover = null;
    /**
     * Title and base user count are kept as StringAttributeData and turned into strings with the
     * view's Context only at bind time.
     */
    private StringAttributeData titleAttr = new StringAttributeData();
    private StringAttributeData baseUserCountAttr = new StringAttributeData();
    private View.OnClickListener recordClickCallback = null;

    /**
     * The listener ends up on the view through bindView or bindChanges.
     */
    public RecordPictureItemViewModelBuilder onClickVid(View.OnClickListener onClick) {
        return this.applyRecordClickCallback(onClick);
    }

    public RecordPictureItemViewModelBuilder title(CharSequence tv) {
        return this.applyTitle(tv);
    }

    /**
     * Stores the text as the base user count, which satisfies the bit 2 check in addTo; it does
     * not touch the model id.
     */
    public RecordPictureItemViewModelBuilder idText(CharSequence tv) {
        return this.applyBaseUserCount(tv);
    }

    /**
     * Goes through applyIdText, so the label becomes the model's id string and is never shown on
     * the view.
     */
    public RecordPictureItemViewModelBuilder label(CharSequence label) {
        return this.applyIdText(label);
    }

    public void bind(RecordPictureItemView view) {
        this.bindView(view);
    }

    /**
     * Epoxy uses this overload when the view last showed another model, so bindChanges can skip
     * fields that are equal.
     */
    public void bind(RecordPictureItemView view, EpoxyModel<?> previouslyBoundModel) {
        this.bindChanges(view, previouslyBoundModel);
    }

    public RecordPictureItemViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener listener) {
        return this.applyVisibilityStateChangedListener(listener);
    }

    public void handlePostBind(RecordPictureItemView view, int position) {
        this.notifyModelBound(view, position);
    }

    /**
     * Runs before binding; see validateHolderStateBeforeBind.
     */
    public void handlePreBind(EpoxyViewHolder holder, RecordPictureItemView view, int position) {
        this.validateHolderStateBeforeBind(holder, view, position);
    }

    public EpoxyModel hide() {
        return this.hideModel();
    }

    public EpoxyModel id(long id) {
        return this.idLong(id);
    }

    public EpoxyModel id(long id1, long id2) {
        return this.idRange(id1, id2);
    }

    /**
     * Same path as label: the text is hashed into the model id by EpoxyModel.id.
     */
    public EpoxyModel id(CharSequence tag) {
        return this.applyIdText(tag);
    }

    public EpoxyModel id(CharSequence tag, long longValue) {
        return this.idWithSuffix(tag, longValue);
    }

    public EpoxyModel id(CharSequence tag, CharSequence[] others) {
        return this.idWithVarargs(tag, others);
    }

    public EpoxyModel id(Number[] longValue) {
        return this.idNumbers(longValue);
    }

    public EpoxyModel layout(int res) {
        return this.setLayoutRes(res);
    }

    public RecordPictureItemViewModelBuilder cover(String cover) {
        return this.applyImgCover(cover);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleHeight, RecordPictureItemView view) {
        this.notifyVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleHeight, view);
    }

    public void onVisibilityStateChanged(int visibilityState, RecordPictureItemView view) {
        this.notifyVisibilityStateChanged(visibilityState, view);
    }

    public EpoxyModel reset() {
        return this.resetModel();
    }

    public EpoxyModel show() {
        return this.showModel();
    }

    public EpoxyModel show(boolean show) {
        return this.setShown(show);
    }

    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback override) {
        return this.applySpanSizeOverride(override);
    }

    public void unbind(RecordPictureItemView view) {
        this.unbindView(view);
    }

    /**
     * super.addTo registers the model and addWithDebugValidation runs before the required-field
     * checks, so a missing field throws only after registration. Base user count is checked first:
     * with both fields unset, the message names setBaseUserCount.
     */
    public void addTo(EpoxyController controller) {
        if (!PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 1734).isSupported) {
            super.addTo(controller);
            this.addWithDebugValidation(controller);
            if (!this.assignedFlags.get(2)) {
                throw new IllegalStateException("A value is required for setBaseUserCount");
            } else if (!this.assignedFlags.get(1)) {
                throw new IllegalStateException("A value is required for setTitle");
            }
        }
    }

    /**
     * Epoxy compares the current state with what it recorded at addTo when the controller
     * validates models. A setter called after adding makes this throw with the given message.
     */
    public void validateHolderStateBeforeBind(EpoxyViewHolder holder, RecordPictureItemView boundObject, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, boundObject, position}, this, changeQuickRedirect, false, 1735).isSupported) {
            this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        }
    }

    /**
     * Full bind: both attributes are resolved with the view's Context. The click callback and
     * cover are handed over as stored, null included.
     */
    public void bindView(RecordPictureItemView view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1759).isSupported) {
            super.bind(view);
            view.setBaseUserCount(this.baseUserCountAttr.toString(view.getContext()));
            view.setTitle(this.titleAttr.toString(view.getContext()));
            view.recordClickCallback(this.recordClickCallback);
            view.imgCover(this.imgCover);
        }
    }

    public void bindChanges(RecordPictureItemView view, EpoxyModel previouslyBoundModel) {
        if (!PatchProxy.proxy(new Object[]{view, previouslyBoundModel}, this, changeQuickRedirect, false, 1755).isSupported) {
            // A previous model of another type has no comparable fields, so every field is pushed.
            if (!(previouslyBoundModel instanceof RecordPictureItemViewModel)) {
                this.bindView(view);
            } else {
                RecordPictureItemViewModel that = (RecordPictureItemViewModel)previouslyBoundModel;
                super.bind(view);
                StringAttributeData baseUserCount = this.baseUserCountAttr;
                // Each field is compared null-safely and re-sent only when it differs. For
                // example, an unchanged title and a new count text call only setBaseUserCount.
                if (baseUserCount != null ? !baseUserCount.equals(that.baseUserCountAttr) : that.baseUserCountAttr != null) {
                    view.setBaseUserCount(this.baseUserCountAttr.toString(view.getContext()));
                }

                StringAttributeData title = this.titleAttr;
                if (title != null ? !title.equals(that.titleAttr) : that.titleAttr != null) {
                    view.setTitle(this.titleAttr.toString(view.getContext()));
                }

                // The callback is re-sent only when it switches between set and unset. This
                // matches equals and hashCode, which also compare listeners by presence only.
                if ((this.recordClickCallback == null) != (that.recordClickCallback == null)) {
                    view.recordClickCallback(this.recordClickCallback);
                }

                String cover = this.imgCover;
                if (cover != null ? !cover.equals(that.imgCover) : that.imgCover != null) {
                    view.imgCover(this.imgCover);
                }
            }
        }
    }

    /**
     * The state check runs after the listener, so any change the listener or the bind made to this
     * model is reported.
     */
    public void notifyModelBound(RecordPictureItemView view, int position) {
        if (!PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 1746).isSupported) {
            OnModelBoundListener<RecordPictureItemViewModel, RecordPictureItemView> listener = this.modelBoundListener;
            if (listener != null) {
                listener.onModelBound(this, view, position);
            }

            this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }
    }

    /**
     * Removing the click listener stops a recycled view from firing this model's callback while it
     * shows another item.
     */
    public void unbindView(RecordPictureItemView view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1736).isSupported) {
            super.unbind(view);
            OnModelUnboundListener<RecordPictureItemViewModel, RecordPictureItemView> listener = this.modelUnboundListener;
            if (listener != null) {
                listener.onModelUnbound(this, view);
            }

            view.recordClickCallback(null);
        }
    }

    /**
     * The listener runs before the base class handles the new state.
     */
    public void notifyVisibilityStateChanged(int visibilityState, RecordPictureItemView view) {
        if (!PatchProxy.proxy(new Object[]{visibilityState, view}, this, changeQuickRedirect, false, 1768).isSupported) {
            OnModelVisibilityStateChangedListener<RecordPictureItemViewModel, RecordPictureItemView> listener = this.visibilityStateChangedListener;
            if (listener != null) {
                listener.onVisibilityStateChanged(this, view, visibilityState);
            }

            super.onVisibilityStateChanged(visibilityState, view);
        }
    }

    /**
     * onMutation runs before the assignment, so Epoxy can reject the change for a model that is
     * already added.
     */
    public RecordPictureItemViewModel applyVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<RecordPictureItemViewModel, RecordPictureItemView> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1752);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.onMutation();
            this.visibilityStateChangedListener = listener;
            return this;
        }
    }

    public void notifyVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleHeight, RecordPictureItemView view) {
        if (!PatchProxy.proxy(new Object[]{percentVisibleHeight, percentVisibleWidth, visibleTop, visibleHeight, view}, this, changeQuickRedirect, false, 1749).isSupported) {
            OnModelVisibilityChangedListener<RecordPictureItemViewModel, RecordPictureItemView> listener = this.visibilityChangedListener;
            if (listener != null) {
                listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleHeight);
            }

            super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleHeight, view);
        }
    }

    /**
     * A null cover is accepted and stored.
     */
    public RecordPictureItemViewModel applyImgCover(String cover) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cover}, this, changeQuickRedirect, false, 1765);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.assignedFlags.set(0);
            this.onMutation();
            this.imgCover = cover;
            return this;
        }
    }

    /**
     * The flag and onMutation come before the null check. A null title therefore throws
     * IllegalArgumentException with bit 1 already set and the old title kept.
     */
    public RecordPictureItemViewModel applyTitle(CharSequence title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1754);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.onMutation();
            this.assignedFlags.set(1);
            if (title == null) {
                throw new IllegalArgumentException("title cannot be null");
            } else {
                this.titleAttr.setValue(title);
                return this;
            }
        }
    }

    /**
     * Same order as applyTitle: a null value throws after bit 2 is set, and baseUserCountAttr
     * keeps its previous text.
     */
    public RecordPictureItemViewModel applyBaseUserCount(CharSequence baseUserCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseUserCount}, this, changeQuickRedirect, false, 1757);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.onMutation();
            this.assignedFlags.set(2);
            if (baseUserCount == null) {
                throw new IllegalArgumentException("baseUserCount cannot be null");
            } else {
                this.baseUserCountAttr.setValue(baseUserCount);
                return this;
            }
        }
    }

    /**
     * A null callback is stored and still sets bit 3.
     */
    public RecordPictureItemViewModel applyRecordClickCallback(View.OnClickListener callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1738);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.assignedFlags.set(3);
            this.onMutation();
            this.recordClickCallback = callback;
            return this;
        }
    }

    /**
     * The id methods pass their arguments to the matching EpoxyModel.id overload, which derives
     * the model's long id, and return this for chaining.
     */
    public RecordPictureItemViewModel idLong(long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1745);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(id);
            return this;
        }
    }

    public RecordPictureItemViewModel idNumbers(Number... ids) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 1756);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(ids);
            return this;
        }
    }

    public RecordPictureItemViewModel idRange(long startId, long endId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startId, endId}, this, changeQuickRedirect, false, 1750);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(startId, endId);
            return this;
        }
    }

    public RecordPictureItemViewModel applyIdText(CharSequence key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1769);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(key);
            return this;
        }
    }

    public RecordPictureItemViewModel idWithVarargs(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false, 1751);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(key, otherKeys);
            return this;
        }
    }

    public RecordPictureItemViewModel idWithSuffix(CharSequence key, long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, id}, this, changeQuickRedirect, false, 1747);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.id(key, id);
            return this;
        }
    }

    /**
     * A layout set here takes the place of getDefaultLayout when Epoxy inflates the view.
     */
    public RecordPictureItemViewModel setLayoutRes(int layoutRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutRes}, this, changeQuickRedirect, false, 1743);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.layout(layoutRes);
            return this;
        }
    }

    /**
     * Used when setLayoutRes has not been called.
     */
    public int getDefaultLayout() {
        return R.layout.c4;
    }

    /**
     * Returns the full span count, so in a grid of 3 columns the item spans 3 and fills its row. A
     * callback given to applySpanSizeOverride can replace this.
     */
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public RecordPictureItemViewModel applySpanSizeOverride(SpanSizeOverrideCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1753);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.spanSizeOverride(callback);
            return this;
        }
    }

    public RecordPictureItemViewModel showModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1733);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.show();
            return this;
        }
    }

    public RecordPictureItemViewModel setShown(boolean shown) {
        // The boolean goes into the argument array as a Byte of 1 or 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1770);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.show(shown);
            return this;
        }
    }

    public RecordPictureItemViewModel hideModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1763);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            super.hide();
            return this;
        }
    }

    /**
     * Every field returns to its initial value, with fresh StringAttributeData objects. After a
     * reset, addTo throws again until title and base user count are set.
     */
    public RecordPictureItemViewModel resetModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1739);
        if (proxyResult.isSupported) {
            return (RecordPictureItemViewModel)proxyResult.result;
        } else {
            this.modelBoundListener = null;
            this.modelUnboundListener = null;
            this.visibilityStateChangedListener = null;
            this.visibilityChangedListener = null;
            this.assignedFlags.clear();
            this.imgCover = null;
            this.titleAttr = new StringAttributeData();
            this.baseUserCountAttr = new StringAttributeData();
            this.recordClickCallback = null;
            super.reset();
            return this;
        }
    }

    /**
     * super.equals compares the base model's own state first. Cover, title and base user count are
     * then compared by value.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 1740);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof RecordPictureItemViewModel)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            RecordPictureItemViewModel that = (RecordPictureItemViewModel)other;
            // The four listeners must match only in being set or unset; two different non-null
            // listeners count as equal.
            if (this.modelBoundListener == null == (that.modelBoundListener == null) && this.modelUnboundListener == null == (that.modelUnboundListener == null) && this.visibilityStateChangedListener == null == (that.visibilityStateChangedListener == null) && this.visibilityChangedListener == null == (that.visibilityChangedListener == null)) {
                if (this.imgCover != null) {
                    if (!this.imgCover.equals(that.imgCover)) {
                        return false;
                    }
                } else if (that.imgCover != null) {
                    return false;
                }

                StringAttributeData title = this.titleAttr;
                if (title != null) {
                    if (!title.equals(that.titleAttr)) {
                        return false;
                    }
                } else if (that.titleAttr != null) {
                    return false;
                }

                StringAttributeData baseUserCount = this.baseUserCountAttr;
                if (baseUserCount != null) {
                    if (!baseUserCount.equals(that.baseUserCountAttr)) {
                        return false;
                    }
                } else if (that.baseUserCountAttr != null) {
                    return false;
                }

                if (this.recordClickCallback == null) {
                    if (that.recordClickCallback != null) {
                        return false;
                    }
                } else if (that.recordClickCallback == null) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Listeners and the click callback add 1 or 0, so the hash changes only when one becomes set
     * or unset. Example: base hash 0, no listeners, null cover, title hash t, count hash c and a
     * callback set give 961t + 31c + 1.
     */
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1748);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            int result = super.hashCode();
            result = 31 * result + (this.modelBoundListener != null ? 1 : 0);
            result = 31 * result + (this.modelUnboundListener != null ? 1 : 0);
            result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
            result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
            result = 31 * result + (this.imgCover != null ? this.imgCover.hashCode() : 0);
            result = 31 * result + (this.titleAttr != null ? this.titleAttr.hashCode() : 0);
            result = 31 * result + (this.baseUserCountAttr != null ? this.baseUserCountAttr.hashCode() : 0);
            result = 31 * result + (this.recordClickCallback != null ? 1 : 0);
            return result;
        }
    }

    /**
     * Lists the four stored fields, then appends the base model's own string.
     */
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1764);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            return "RecordPictureItemViewModel_{imgCover_String=" + this.imgCover + ", title_StringAttributeData=" + this.titleAttr
                    + ", baseUserCount_StringAttributeData=" + this.baseUserCountAttr + ", recordClickCallback_OnClickListener=" + this.recordClickCallback + "}"
                    + super.toString();
        }
    }
}
