/*
 * Epoxy model that holds three int values and three click callbacks for one AwardView, and copies
 * them onto that view when the row is bound. Each setter marks its attribute in a bit set, calls
 * onMutation, stores the value and returns this, so calls can be chained. Once added through
 * addTo, the model goes through handlePreBind, one of the bind overloads and handlePostBind. The
 * last two checks that the state has not changed since it was added, and unbind detaches the
 * callbacks again. Nearly every method first offers its call to PatchProxy and, if the result is
 * supported, returns that result instead of running its own body.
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

public final class AwardViewModel extends EpoxyModel<AwardView>
        implements GeneratedModel<AwardView>, AwardViewModelBuilder {
    // Hotfix hook: when a patch is installed, PatchProxy may take over a method call.
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnModelBoundListener<AwardViewModel, AwardView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<AwardViewModel, AwardView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<AwardViewModel, AwardView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<AwardViewModel, AwardView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * One bit per assigned attribute: 0 dayTime, 1 awardImageLottie, 2 changeGiftImage, 3
     * onClickAwardLottie, 4 onClickDetail, 5 onClickLock; reset clears all six.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);
    /**
     * The three int attributes start at 0, and reset returns them to 0.
     */
    private int dayTime_Int = 0;
    private int awardImageLottie_Int = 0;
    private int changeGiftImage_Int = 0;
    private Function0<Unit> onClickAwardLottie_Function0;
    private Function0<Unit> onClickDetail_Function0;
    private Function0<Unit> onClickLock_Function0;

    /**
     * Leaves all three callbacks null, so an unbound model passes null click handlers to the view
     * unless a setter is called.
     */
    public AwardViewModel() {
        onClickAwardLottie_Function0 = null;
        onClickDetail_Function0 = null;
        onClickLock_Function0 = null;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Only if the proxy does not handle the call does Epoxy's own add logic run.
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 3965).isSupported) {
            return;
        }
        super.addTo(controller);
        // Records the model's state at add time so later validation can detect mutation after
        // adding.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AwardView view, int position) {
        if (PatchProxy.proxy(new Object[]{holder, view, new Integer(position)}, this, changeQuickRedirect, false,
                3980).isSupported) {
            return;
        }
        // Fails the bind if any field that feeds hashCode changed after addTo, naming the adapter
        // position in the message.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(AwardView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3975).isSupported) {
            return;
        }
        // Calls the base bind before pushing all six attributes to the view, so a full bind leaves
        // nothing stale from an earlier model.
        super.bind(view);
        view.onClickDetail(onClickDetail_Function0);
        view.onClickLock(onClickLock_Function0);
        view.setDayTime(dayTime_Int);
        view.setAwardImageLottie(awardImageLottie_Int);
        view.onClickAwardLottie(onClickAwardLottie_Function0);
        view.changeGiftImage(changeGiftImage_Int);
    }

    @Override
    public void bind(AwardView view, EpoxyModel<?> previouslyBoundModel) {
        if (PatchProxy.proxy(new Object[]{view, previouslyBoundModel}, this, changeQuickRedirect, false,
                3983).isSupported) {
            return;
        }
        // Without an AwardViewModel to compare against, the method falls back to a full bind of
        // all six attributes.
        if (!(previouslyBoundModel instanceof AwardViewModel)) {
            bind(view);
            return;
        }
        AwardViewModel that = (AwardViewModel) previouslyBoundModel;
        super.bind(view);
        // onClickDetail and onClickLock are compared by presence only, so swapping one non-null
        // callback for another does not re-set it on the view; only a switch between null and
        // non-null does.
        if ((onClickDetail_Function0 == null) != (that.onClickDetail_Function0 == null)) {
            view.onClickDetail(onClickDetail_Function0);
        }
        if ((onClickLock_Function0 == null) != (that.onClickLock_Function0 == null)) {
            view.onClickLock(onClickLock_Function0);
        }
        if (dayTime_Int != that.dayTime_Int) {
            view.setDayTime(dayTime_Int);
        }
        if (awardImageLottie_Int != that.awardImageLottie_Int) {
            view.setAwardImageLottie(awardImageLottie_Int);
        }
        // onClickAwardLottie is compared with equals, so a different non-null callback is pushed
        // to the view even when both models have one.
        if (onClickAwardLottie_Function0 != null
                ? !onClickAwardLottie_Function0.equals(that.onClickAwardLottie_Function0)
                : that.onClickAwardLottie_Function0 != null) {
            view.onClickAwardLottie(onClickAwardLottie_Function0);
        }
        if (changeGiftImage_Int != that.changeGiftImage_Int) {
            view.changeGiftImage(changeGiftImage_Int);
        }
    }

    @Override
    public void handlePostBind(AwardView view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false,
                3988).isSupported) {
            return;
        }
        // The bound listener runs before the second validation, so a listener that mutates the
        // model makes that validation fail.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(AwardView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3976).isSupported) {
            return;
        }
        super.unbind(view);
        // The unbind listener still sees the view with its callbacks attached; they are cleared
        // only afterwards.
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
        }
        // Passing null to the three click setters stops the view from keeping this model's
        // callbacks after it is recycled.
        view.onClickAwardLottie(null);
        view.onClickDetail(null);
        view.onClickLock(null);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, AwardView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityState), view}, this, changeQuickRedirect, false,
                3971).isSupported) {
            return;
        }
        // The optional listener is notified first; Epoxy's base handling runs after it.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view,
                    visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, AwardView view) {
        if (PatchProxy.proxy(new Object[]{new Float(percentVisibleHeight), new Float(percentVisibleWidth),
                new Integer(visibleHeight), new Integer(visibleWidth), view}, this, changeQuickRedirect, false,
                3963).isSupported) {
            return;
        }
        // Same order as the state callback: listener first, then the base implementation with the
        // unchanged arguments.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view,
                    percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public AwardViewModel dayTime(int dayTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dayTime)}, this, changeQuickRedirect,
                false, 3977);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Marking the bit and calling onMutation before the write lets Epoxy reject a change to a
        // model it has already been given, before any field changes.
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.dayTime_Int = dayTime;
        return this;
    }

    @Override
    public AwardViewModel awardImageLottie(int awardImageLottie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(awardImageLottie)}, this,
                changeQuickRedirect, false, 3961);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Bit 1 marks awardImageLottie as assigned.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.awardImageLottie_Int = awardImageLottie;
        return this;
    }

    @Override
    public AwardViewModel changeGiftImage(int changeGiftImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(changeGiftImage)}, this,
                changeQuickRedirect, false, 3967);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Bit 2 marks changeGiftImage as assigned.
        assignedAttributes_epoxyGeneratedModel.set(2);
        onMutation();
        this.changeGiftImage_Int = changeGiftImage;
        return this;
    }

    @Override
    public AwardViewModel onClickAwardLottie(Function0<Unit> onClickAwardLottie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickAwardLottie}, this, changeQuickRedirect,
                false, 3968);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Bit 3 marks onClickAwardLottie as assigned; a null argument still counts as assigned.
        assignedAttributes_epoxyGeneratedModel.set(3);
        onMutation();
        this.onClickAwardLottie_Function0 = onClickAwardLottie;
        return this;
    }

    @Override
    public AwardViewModel onClickDetail(Function0<Unit> onClickDetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickDetail}, this, changeQuickRedirect, false,
                3973);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Bit 4 marks onClickDetail as assigned.
        assignedAttributes_epoxyGeneratedModel.set(4);
        onMutation();
        this.onClickDetail_Function0 = onClickDetail;
        return this;
    }

    @Override
    public AwardViewModel onClickLock(Function0<Unit> onClickLock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickLock}, this, changeQuickRedirect, false,
                3978);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Bit 5 marks onClickLock as assigned.
        assignedAttributes_epoxyGeneratedModel.set(5);
        onMutation();
        this.onClickLock_Function0 = onClickLock;
        return this;
    }

    /**
     * The id overloads only delegate to EpoxyModel and narrow the return type to AwardViewModel so
     * chaining keeps this class's setters available.
     */
    @Override
    public AwardViewModel id(long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false,
                3984);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(id);
        return this;
    }

    @Override
    public AwardViewModel id(Number... ids) {
        // The varargs array is passed to the proxy as a single element rather than being spread.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 3957);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(ids);
        return this;
    }

    @Override
    public AwardViewModel id(long id1, long id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id1), new Long(id2)}, this,
                changeQuickRedirect, false, 3982);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(id1, id2);
        return this;
    }

    @Override
    public AwardViewModel id(CharSequence key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3974);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(key);
        return this;
    }

    @Override
    public AwardViewModel id(CharSequence key, CharSequence... otherKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, otherKeys}, this, changeQuickRedirect, false,
                3960);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public AwardViewModel id(CharSequence key, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(id)}, this, changeQuickRedirect,
                false, 3962);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.id(key, id);
        return this;
    }

    /**
     * Overrides the layout returned by getDefaultLayout for this instance.
     */
    @Override
    public AwardViewModel layout(int layoutRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect,
                false, 3981);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.layout(layoutRes);
        return this;
    }

    @Override
    public AwardViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{spanSizeCallback}, this, changeQuickRedirect,
                false, 3964);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public AwardViewModel show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.show();
        return this;
    }

    @Override
    public AwardViewModel show(boolean show) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the proxy takes an
        // Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3966);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.show(show);
        return this;
    }

    @Override
    public AwardViewModel hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3985);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        super.hide();
        return this;
    }

    @Override
    public AwardViewModel reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3986);
        if (result.isSupported) {
            return (AwardViewModel) result.result;
        }
        // Returns every field to its initial value, listeners included, so a reused instance
        // carries nothing from its earlier use.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        assignedAttributes_epoxyGeneratedModel.clear();
        dayTime_Int = 0;
        awardImageLottie_Int = 0;
        changeGiftImage_Int = 0;
        onClickAwardLottie_Function0 = null;
        onClickDetail_Function0 = null;
        onClickLock_Function0 = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3970);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Beyond identity and type, equality also needs the base model's equals to hold before any
        // field of this class is compared.
        if (o == this) {
            return true;
        }
        if (!(o instanceof AwardViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AwardViewModel that = (AwardViewModel) o;
        // The four listeners count only by presence: two models with different non-null bound
        // listeners still compare equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null)
                != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null)
                != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)
                != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null)
                != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (dayTime_Int != that.dayTime_Int) {
            return false;
        }
        if (awardImageLottie_Int != that.awardImageLottie_Int) {
            return false;
        }
        if (changeGiftImage_Int != that.changeGiftImage_Int) {
            return false;
        }
        // Only onClickAwardLottie is compared by value among the callbacks; onClickDetail and
        // onClickLock, like the listeners, count by presence only.
        if (onClickAwardLottie_Function0 != null
                ? !onClickAwardLottie_Function0.equals(that.onClickAwardLottie_Function0)
                : that.onClickAwardLottie_Function0 != null) {
            return false;
        }
        if ((onClickDetail_Function0 == null) != (that.onClickDetail_Function0 == null)) {
            return false;
        }
        return (onClickLock_Function0 == null) == (that.onClickLock_Function0 == null);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3979);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Combines the fields in the same order and with the same rules as equals, which keeps
        // equal models at equal hashes; for example, with a base hash of 1, no listeners and
        // dayTime 2, the value after the dayTime step is 31 * 923521 + 2 = 28629153.
        int hash = super.hashCode();
        hash = 31 * hash + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        hash = 31 * hash + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        hash = 31 * hash + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        hash = 31 * hash + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        hash = 31 * hash + dayTime_Int;
        hash = 31 * hash + awardImageLottie_Int;
        hash = 31 * hash + changeGiftImage_Int;
        // Only this callback contributes its own hashCode, matching the equals comparison above;
        // the other two contribute 1 or 0.
        hash = 31 * hash + (onClickAwardLottie_Function0 != null ? onClickAwardLottie_Function0.hashCode() : 0);
        hash = 31 * hash + (onClickDetail_Function0 != null ? 1 : 0);
        hash = 31 * hash + (onClickLock_Function0 != null ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3987);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the three int attributes are printed, followed by the base model's string;
        // callbacks and listeners are left out.
        return "AwardViewModel_{dayTime_Int=" + dayTime_Int + ", awardImageLottie_Int=" + awardImageLottie_Int
                + ", changeGiftImage_Int=" + changeGiftImage_Int + "}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        // Used when no layout has been set through layout(int).
        return R.layout.d4;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes this model fill a whole row; with 4 spans it takes
        // all 4.
        return totalSpanCount;
    }
}
