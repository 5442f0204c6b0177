/*
 * Holds the title, songList, blockOrder and onClick for one song block in an Epoxy RecyclerView
 * list. Callers chain the setters, add the model to an EpoxyController, and Epoxy then binds the
 * stored values into a SongView. The assignedAttributes bit set records which setters ran, and
 * addTo rejects a model that lacks songList or title. Setters and listener registration call
 * onMutation before writing, so the base class can catch edits made after the model was added;
 * handlePreBind and handlePostBind check the same condition around binding. Every method except
 * the last two first passes its arguments to PatchProxy.proxy and returns that result instead of
 * running its own body whenever the result reports isSupported.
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
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Serves both as the fluent builder declared by SongModelBuilder and as the Epoxy model; Epoxy's
 * diffing uses equals and hashCode to decide whether a row must be rebound, so both must cover the
 * same fields.
 */
public final class SongViewModel extends EpoxyModel<SongView>
        implements SongModelBuilder, GeneratedModel<SongView> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listener slots used by handlePostBind, unbind and the two visibility callbacks; equals and
     * hashCode look only at whether each one is set, not at which listener it is.
     */
    private OnModelBoundListener<SongViewModel, SongView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SongViewModel, SongView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SongViewModel, SongView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SongViewModel, SongView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    // Bits mark assigned attributes: 0 title, 1 songList, 2 blockOrder, 3 onClick
    private final BitSet assignedAttributes = new BitSet(4);
    /**
     * Required before addTo; it is null only before title is called or after reset, because the
     * setter refuses null.
     */
    private String title;
    /**
     * Required before addTo; like title, it is null only before its setter runs or after reset.
     */
    private Pb_Service.HomePageModule songList;
    /**
     * Optional; it stays 0 unless blockOrder is called, and reset returns it to 0.
     */
    private int blockOrder = 0;
    /**
     * Optional click handler; it may be set to null explicitly, and unbind clears the view's
     * handler in every case.
     */
    private Function0<Unit> onClick = null;

    @Override
    public SongViewModel blockOrder(int blockOrder) {
        // Unlike title and songList, there is no check on the value; the field is written only
        // after onMutation returns, so if onMutation throws, the old value stays.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(blockOrder)}, this, changeQuickRedirect, false, 4796);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        assignedAttributes.set(2);
        onMutation();
        this.blockOrder = blockOrder;
        return this;
    }

    @Override
    public SongViewModel title(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 4795);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        // Null is refused before bit 0 is set, so a set bit guarantees a non-null title and addTo
        // can rely on the bit alone.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        assignedAttributes.set(0);
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public SongViewModel songList(Pb_Service.HomePageModule homePageModule) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{homePageModule}, this, changeQuickRedirect, false, 4781);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        if (homePageModule == null) {
            throw new IllegalArgumentException("songList cannot be null");
        }
        assignedAttributes.set(1);
        onMutation();
        this.songList = homePageModule;
        return this;
    }

    @Override
    public SongViewModel onClick(Function0<Unit> function0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4775);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        // onClick(null) still sets bit 3, so the bit means the setter was called, not that a
        // handler exists.
        assignedAttributes.set(3);
        onMutation();
        onClick = function0;
        return this;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4776).isSupported) {
            return;
        }
        // The base addTo and debug validation run first; the required bits are checked only after
        // that, songList before title, so a model missing both fails with the setSongList message.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for setSongList");
        } else if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, SongView songView, int position) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, songView, new Integer(position)}, this, changeQuickRedirect, false, 4784).isSupported) {
            return;
        }
        // Compares the model's state with the state recorded when it was added; a setter call in
        // between makes this throw with the given message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(SongView songView) {
        if (PatchProxy.proxy(new Object[]{songView}, this, changeQuickRedirect, false, 4778).isSupported) {
            return;
        }
        // Full bind that pushes all four values into the view, blockOrder and onClick before
        // songList and title; it is used when no previous model of this class is available to diff
        // against.
        super.bind(songView);
        songView.setBlockOrder(blockOrder);
        songView.onClick(onClick);
        songView.setSongList(songList);
        songView.setTitle(title);
    }

    @Override
    public void bind(SongView songView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{songView, epoxyModel}, this, changeQuickRedirect, false, 4802).isSupported) {
            return;
        }
        // A previous model of another class cannot be compared field by field, so the full bind is
        // used instead.
        if (!(epoxyModel instanceof SongViewModel)) {
            bind(songView);
            return;
        }
        SongViewModel songViewModel = (SongViewModel) epoxyModel;
        super.bind(songView);
        // Only values that differ from the previously bound model are pushed. Example: old
        // blockOrder 2 with title "A" and new blockOrder 2 with title "B" result in a setTitle
        // call only.
        int blockOrder = this.blockOrder;
        if (blockOrder != songViewModel.blockOrder) {
            songView.setBlockOrder(blockOrder);
        }
        // Handlers are compared by presence alone, so replacing one non-null handler with another
        // makes no onClick call on the view; equals also treats any two non-null handlers as
        // equal.
        if ((onClick == null) != (songViewModel.onClick == null)) {
            songView.onClick(onClick);
        }
        Pb_Service.HomePageModule homePageModule = this.songList;
        // HomePageModule.equals decides whether setSongList runs; passing an equal module again
        // does not trigger it.
        if (homePageModule == null ? songViewModel.songList != null : !homePageModule.equals(songViewModel.songList)) {
            songView.setSongList(this.songList);
        }
        String title = this.title;
        if (title == null ? songViewModel.title != null : !title.equals(songViewModel.title)) {
            songView.setTitle(this.title);
        }
    }

    @Override
    public void handlePostBind(SongView songView, int position) {
        if (PatchProxy.proxy(new Object[]{songView, new Integer(position)}, this, changeQuickRedirect, false, 4789).isSupported) {
            return;
        }
        // The bound listener runs before the state check, so a listener that calls a setter on
        // this model makes the check throw the message about changes during bind.
        OnModelBoundListener<SongViewModel, SongView> onModelBoundListener = onModelBoundListener_epoxyGeneratedModel;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, songView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(SongView songView) {
        if (PatchProxy.proxy(new Object[]{songView}, this, changeQuickRedirect, false, 4791).isSupported) {
            return;
        }
        // After the unbound listener runs, the view's click handler is cleared, so a recycled view
        // does not keep invoking this model's handler.
        super.unbind(songView);
        OnModelUnboundListener<SongViewModel, SongView> onModelUnboundListener = onModelUnboundListener_epoxyGeneratedModel;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, songView);
        }
        songView.onClick(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SongView songView) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), songView}, this, changeQuickRedirect, false, 4803).isSupported) {
            return;
        }
        // The registered listener is told first, and the base class handles the state afterwards;
        // onVisibilityChanged below keeps the same order.
        OnModelVisibilityStateChangedListener<SongViewModel, SongView> onModelVisibilityStateChangedListener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, songView, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, songView);
    }

    @Override
    public SongViewModel onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SongViewModel, SongView> onModelVisibilityStateChangedListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onModelVisibilityStateChangedListener}, this, changeQuickRedirect, false, 4785);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        // Registering a listener counts as a mutation but sets no bit in assignedAttributes, so
        // addTo does not depend on it.
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SongView songView) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth), new Integer(visibleHeight), new Integer(visibleWidth), songView}, this, changeQuickRedirect, false, 4786).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<SongViewModel, SongView> onModelVisibilityChangedListener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, songView, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, songView);
    }

    @Override
    public SongViewModel id(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4774);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        // The id overloads, layout, spanSizeOverride, show and hide only delegate to the base
        // class and return this typed as SongViewModel, so chained calls keep access to the song
        // setters.
        super.id(id);
        return this;
    }

    @Override
    public SongViewModel id(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4804);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.id(charSequence);
        return this;
    }

    @Override
    public SongViewModel id(long id1, long id2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this, changeQuickRedirect, false, 4794);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public SongViewModel id(CharSequence charSequence, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, new Long(id)}, this, changeQuickRedirect, false, 4787);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.id(charSequence, id);
        return this;
    }

    @Override
    public SongViewModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4783);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public SongViewModel id(Number... numberArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4779);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.id(numberArr);
        return this;
    }

    @Override
    public SongViewModel layout(int layoutRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 4777);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SongViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4793);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public SongViewModel show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4798);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.show();
        return this;
    }

    @Override
    public SongViewModel show(boolean show) {
        // The flag is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4800);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public SongViewModel hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        super.hide();
        return this;
    }

    @Override
    public SongViewModel reset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4788);
        if (proxy.isSupported) {
            return (SongViewModel) proxy.result;
        }
        // Returns the model to its just-constructed state: listeners and values are cleared,
        // blockOrder goes back to 0, and all bits are cleared so addTo again demands title and
        // songList; the base reset runs last.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes.clear();
        title = null;
        songList = null;
        blockOrder = 0;
        onClick = null;
        super.reset();
        return this;
    }

    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4782);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SongViewModel)) {
            return false;
        }
        // Base-class fields are compared first; after that come listener presence, title,
        // songList, blockOrder and onClick presence, each check null-aware.
        if (!super.equals(obj)) {
            return false;
        }
        SongViewModel songViewModel = (SongViewModel) obj;
        // Two models with different listener objects are still equal as long as both have one or
        // both lack one.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (songViewModel.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (songViewModel.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (songViewModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (songViewModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        String title = this.title;
        if (title == null ? songViewModel.title != null : !title.equals(songViewModel.title)) {
            return false;
        }
        Pb_Service.HomePageModule homePageModule = this.songList;
        if (homePageModule == null ? songViewModel.songList != null : !homePageModule.equals(songViewModel.songList)) {
            return false;
        }
        if (blockOrder != songViewModel.blockOrder) {
            return false;
        }
        // onClick is compared by presence only, which matches the bind diff above.
        return (onClick == null) == (songViewModel.onClick == null);
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4790);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Folds in the same fields equals uses, in the same order, multiplying by 31 between
        // steps; listeners and onClick add 1 when set and 0 otherwise, which keeps hashCode
        // consistent with equals.
        int hashCode = super.hashCode() * 31;
        OnModelBoundListener<SongViewModel, SongView> onModelBoundListener = onModelBoundListener_epoxyGeneratedModel;
        int onClickHash = 0;
        int hashCode2 = (hashCode + (onModelBoundListener != null ? 1 : 0)) * 31;
        OnModelUnboundListener<SongViewModel, SongView> onModelUnboundListener = onModelUnboundListener_epoxyGeneratedModel;
        int hashCode3 = (hashCode2 + (onModelUnboundListener != null ? 1 : 0)) * 31;
        OnModelVisibilityStateChangedListener<SongViewModel, SongView> onModelVisibilityStateChangedListener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
        int hashCode4 = (hashCode3 + (onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31;
        OnModelVisibilityChangedListener<SongViewModel, SongView> onModelVisibilityChangedListener = onModelVisibilityChangedListener_epoxyGeneratedModel;
        int hashCode5 = (hashCode4 + (onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        String title = this.title;
        int hashCode6 = (hashCode5 + (title != null ? title.hashCode() : 0)) * 31;
        Pb_Service.HomePageModule homePageModule = this.songList;
        // Example: two models that differ only in blockOrder, 3 versus 4, get hashes that differ
        // by 31, because blockOrder is added before the final multiply and only the onClick term
        // follows.
        int hashCode7 = (((hashCode6 + (homePageModule != null ? homePageModule.hashCode() : 0)) * 31) + blockOrder) * 31;
        if (onClick != null) {
            onClickHash = 1;
        }
        return hashCode7 + onClickHash;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4801);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // onClick and the listeners are left out of the text; the base class string follows the
        // closing brace.
        return "SongViewModel_{title_String=" + this.title + ", songList_HomePageModule=" + this.songList + ", blockOrder_Int=" + this.blockOrder + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Epoxy inflates this layout for the row when layout has not been called.
        return R.layout.dt;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the row fill a whole grid line: with 3 spans, the
        // item takes all 3 whatever its position or the item count.
        return totalSpanCount;
    }
}
