/*
 * Holds the values for one HomeHeadView row in an Epoxy list and pushes them onto the view when
 * Epoxy binds it. Builder setters store each value, mark it in assignedFlags and call onMutation,
 * and addTo refuses to finish unless a head image URL was set. On bind the model either applies
 * every field or, given the previously bound model, applies only the fields that differ, and
 * equals and hashCode use those same fields so Epoxy's diffing notices changes. Every method first
 * hands its arguments to PatchProxy.proxy and returns early, with the proxy's result where a value
 * is returned, when that call reports isSupported.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeHeadViewModel extends EpoxyModel<HomeHeadView> implements GeneratedModel<HomeHeadView>, HomeHeadViewModelBuilder {
    /**
     * Passed to every PatchProxy.proxy call below, together with a constant that is different in
     * each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared only by null versus non-null in bind(view, previous), equals and hashCode, so
     * swapping one non-null callback for another does not count as a change.
     */
    private Function0<Unit> callBack;
    /**
     * Bit 1 marks headImageUrl, bit 2 marks marginBottom and bit 3 marks callBack; addTo checks
     * only bit 1.
     */
    private final BitSet assignedFlags = new BitSet(4);
    /**
     * Left null unless set, and passed to the view as null in that case; no builder method in this
     * class sets it.
     */
    private Integer headImageResource = (Integer) null;
    private String headImageUrl;
    private int marginBottom;
    private OnModelBoundListener<HomeHeadViewModel, HomeHeadView> boundListener;
    private OnModelUnboundListener<HomeHeadViewModel, HomeHeadView> unboundListener;
    private OnModelVisibilityStateChangedListener<HomeHeadViewModel, HomeHeadView> visibilityStateListener;
    private OnModelVisibilityChangedListener<HomeHeadViewModel, HomeHeadView> visibilityListener;

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getDefaultLayout() {
        return R.layout.dk;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    public HomeHeadViewModel() {
        this.marginBottom = 0;
        this.callBack = (Function0) null;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController epoxyController) {
        if (PatchProxy.proxy(new Object[]{epoxyController}, this, changeQuickRedirect, false, 4406).isSupported) {
            return;
        }
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (this.assignedFlags.get(1)) {
            return;
        }
        throw new IllegalStateException("A value is required for setHeadImageUrl");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(HomeHeadView homeHeadView) {
        if (PatchProxy.proxy(new Object[]{homeHeadView}, this, changeQuickRedirect, false, 4430).isSupported) {
            return;
        }
        super.bind(homeHeadView);
        homeHeadView.setMarginBottom(this.marginBottom);
        homeHeadView.setCallBack(this.callBack);
        homeHeadView.setHeadImageUrl(this.headImageUrl);
        homeHeadView.setHeadImageResource(this.headImageResource);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void bind(HomeHeadView homeHeadView, EpoxyModel epoxyModel) {
        if (PatchProxy.proxy(new Object[]{homeHeadView, epoxyModel}, this, changeQuickRedirect, false, 4409).isSupported) {
            return;
        }
        if (!(epoxyModel instanceof HomeHeadViewModel)) {
            bind(homeHeadView);
            return;
        }
        HomeHeadViewModel homeHeadViewModel = (HomeHeadViewModel) epoxyModel;
        super.bind(homeHeadView);
        if (this.marginBottom != homeHeadViewModel.marginBottom) {
            homeHeadView.setMarginBottom(this.marginBottom);
        }
        // Only a change between null and non-null is applied, so if both models hold different
        // non-null lambdas the view keeps the old one.
        if ((this.callBack == null) != (homeHeadViewModel.callBack == null)) {
            homeHeadView.setCallBack(this.callBack);
        }
        String str = this.headImageUrl;
        if (str == null ? homeHeadViewModel.headImageUrl != null : !str.equals(homeHeadViewModel.headImageUrl)) {
            homeHeadView.setHeadImageUrl(this.headImageUrl);
        }
        // Three cases: 5 then 5 makes no call; 5 after null, or 5 after 3, sets 5; null after 5
        // sets null; null after null makes no call.
        Integer num = this.headImageResource;
        Integer num2 = homeHeadViewModel.headImageResource;
        if (num != null) {
            if (!num.equals(num2)) {
                homeHeadView.setHeadImageResource(this.headImageResource);
                return;
            }
            return;
        }
        if (num2 != null) {
            homeHeadView.setHeadImageResource(this.headImageResource);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(HomeHeadView homeHeadView) {
        if (PatchProxy.proxy(new Object[]{homeHeadView}, this, changeQuickRedirect, false, 4419).isSupported) {
            return;
        }
        super.unbind(homeHeadView);
        OnModelUnboundListener<HomeHeadViewModel, HomeHeadView> onModelUnboundListener = this.unboundListener;
        if (onModelUnboundListener != null) {
            onModelUnboundListener.onModelUnbound(this, homeHeadView);
        }
        homeHeadView.setCallBack((Function0) null);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, HomeHeadView homeHeadView, int i) {
        if (PatchProxy.proxy(new Object[]{epoxyViewHolder, homeHeadView, new Integer(i)}, this, changeQuickRedirect, false, 4426).isSupported) {
            return;
        }
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public void handlePostBind(HomeHeadView homeHeadView, int i) {
        if (PatchProxy.proxy(new Object[]{homeHeadView, new Integer(i)}, this, changeQuickRedirect, false, 4423).isSupported) {
            return;
        }
        OnModelBoundListener<HomeHeadViewModel, HomeHeadView> onModelBoundListener = this.boundListener;
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, homeHeadView, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int i, HomeHeadView homeHeadView) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), homeHeadView}, this, changeQuickRedirect, false, 4408).isSupported) {
            return;
        }
        OnModelVisibilityStateChangedListener<HomeHeadViewModel, HomeHeadView> onModelVisibilityStateChangedListener = this.visibilityStateListener;
        if (onModelVisibilityStateChangedListener != null) {
            onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, homeHeadView, i);
        }
        super.onVisibilityStateChanged(i, homeHeadView);
    }

    @Override // com.dallaren.android.eb.homepage.main.view.HomeHeadViewModelBuilder
    public HomeHeadViewModel setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<HomeHeadViewModel, HomeHeadView> onVisibilityStateChanged) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onVisibilityStateChanged}, this, changeQuickRedirect, false, 4428);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        // onMutation runs before the field changes, so a model already added to a controller can
        // be rejected before any change is made.
        onMutation();
        this.visibilityStateListener = onVisibilityStateChanged;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float f, float f2, int i, int i2, HomeHeadView homeHeadView) {
        if (PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Integer(i), new Integer(i2), homeHeadView}, this, changeQuickRedirect, false, 4417).isSupported) {
            return;
        }
        OnModelVisibilityChangedListener<HomeHeadViewModel, HomeHeadView> onModelVisibilityChangedListener = this.visibilityListener;
        if (onModelVisibilityChangedListener != null) {
            onModelVisibilityChangedListener.onVisibilityChanged(this, homeHeadView, f, f2, i, i2);
        }
        super.onVisibilityChanged(f, f2, i, i2, homeHeadView);
    }

    @Override // com.dallaren.android.eb.homepage.main.view.HomeHeadViewModelBuilder
    public HomeHeadViewModel headImageUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4404);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        // A null URL throws before the flag or the field is touched, so the model keeps its
        // earlier state.
        if (str == null) {
            throw new IllegalArgumentException("headImageUrl cannot be null");
        }
        // Setting bit 1 is what lets addTo pass.
        this.assignedFlags.set(1);
        onMutation();
        this.headImageUrl = str;
        return this;
    }

    @Override // com.dallaren.android.eb.homepage.main.view.HomeHeadViewModelBuilder
    public HomeHeadViewModel setMarginBottom(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4425);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        // Any int is accepted, including negative values and zero, and it is passed to the view
        // unchanged.
        this.assignedFlags.set(2);
        onMutation();
        this.marginBottom = i;
        return this;
    }

    @Override // com.dallaren.android.eb.homepage.main.view.HomeHeadViewModelBuilder
    public HomeHeadViewModel setCallBack(Function0<Unit> function0) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{function0}, this, changeQuickRedirect, false, 4415);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        // Null is accepted and marks the flag anyway; bind then passes null to the view.
        this.assignedFlags.set(3);
        onMutation();
        this.callBack = function0;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel id(long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 4420);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(j);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel, com.dallaren.android.eb.homepage.main.view.HomeHeadViewModelBuilder
    public HomeHeadViewModel id(Number... numberArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numberArr}, this, changeQuickRedirect, false, 4421);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(numberArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel id(long j, long j2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, this, changeQuickRedirect, false, 4414);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(j, j2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel id(CharSequence charSequence) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4416);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(charSequence);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel id(CharSequence charSequence, CharSequence... charSequenceArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, charSequenceArr}, this, changeQuickRedirect, false, 4411);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel id(CharSequence charSequence, long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence, new Long(j)}, this, changeQuickRedirect, false, 4422);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.id(charSequence, j);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel layout(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4427);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.layout(i);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeOverrideCallback}, this, changeQuickRedirect, false, 4424);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4403);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel show(boolean z) {
        // The boolean travels to the proxy as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4433);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.show(z);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4405);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public HomeHeadViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4413);
        if (result.isSupported) {
            return (HomeHeadViewModel) result.result;
        }
        this.boundListener = null;
        this.unboundListener = null;
        this.visibilityStateListener = null;
        this.visibilityListener = null;
        this.assignedFlags.clear();
        this.headImageResource = (Integer) null;
        this.headImageUrl = null;
        this.marginBottom = 0;
        this.callBack = (Function0) null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4410);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeHeadViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeHeadViewModel homeHeadViewModel = (HomeHeadViewModel) obj;
        if ((this.boundListener == null) != (homeHeadViewModel.boundListener == null) || (this.unboundListener == null) != (homeHeadViewModel.unboundListener == null) || (this.visibilityStateListener == null) != (homeHeadViewModel.visibilityStateListener == null) || (this.visibilityListener == null) != (homeHeadViewModel.visibilityListener == null)) {
            return false;
        }
        Integer num = this.headImageResource;
        if (num == null ? homeHeadViewModel.headImageResource != null : !num.equals(homeHeadViewModel.headImageResource)) {
            return false;
        }
        String str = this.headImageUrl;
        if (str == null ? homeHeadViewModel.headImageUrl != null : !str.equals(homeHeadViewModel.headImageUrl)) {
            return false;
        }
        if (this.marginBottom != homeHeadViewModel.marginBottom) {
            return false;
        }
        return (this.callBack == null) == (homeHeadViewModel.callBack == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4418);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Each presence flag adds 1 or 0 before the next multiply by 31; changing marginBottom
        // from 8 to 16 shifts the result by 8 times 31, which is 248, with int overflow wrapping.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener == null ? 0 : 1)) * 31;
        Integer num = this.headImageResource;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str = this.headImageUrl;
        return (((((hashCode2 + (str != null ? str.hashCode() : 0)) * 31) + this.marginBottom) * 31) + (this.callBack != null ? 1 : 0));
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4429);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HomeHeadViewModel_{headImageResource_Integer=" + this.headImageResource + ", headImageUrl_String=" + this.headImageUrl + ", marginBottom_Int=" + this.marginBottom + "}" + super.toString();
    }
}
