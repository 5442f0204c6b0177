package com.selrirex.android.standard.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.mvrx.Async;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.DeliveryMode;
import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;
import com.airbnb.mvrx.UniqueOnly;
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback;
import com.bytedance.router.SmartRouter;
import com.dallaren.android.activity_stack.IComponent;
import com.dallaren.android.safety.AutoDisposable;
import com.dallaren.android.safety.DialogSafetyGuard;
import com.dallaren.android.ui.StatusBarUtil;
import com.selrirex.android.biz.praise.PraiseDialog;
import com.selrirex.android.monitor.api.StayTimeTrackerHelperDel;
import com.selrirex.android.monitor.api.tracker.GGLTrackerSubject;
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager;
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManagerKt;
import com.selrirex.android.standard.ui.dialog.LoadingIndicatorDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KProperty1;

/**
 * The base of the app's screens: an MvRx view whose view models re-render it, a loading dialog,
 * delayed actions on the main thread that end with the screen, the immersive status bar, and the
 * stay-time tracker of the page it names.
 *
 * statusActive is true from onResume until onPause, statusViewValid from onCreate until onDestroy.
 */
public class BaseActivity extends AppCompatActivity
        implements MvRxView, BasePresenter.IView, DelayActionPoster, IComponent {
    private static final String TAG = "BaseActivity";
    private static final String KEY_VIEW_ID = "mvrx:persisted_view_id";

    protected boolean statusActive;
    protected boolean statusViewValid;
    protected final AutoDisposable autoDisposable = new AutoDisposable();

    private final List<Disposable> disposableList = new ArrayList<>();
    private String mvrxViewId;
    private Dialog loadingDialog;
    private DialogInterface.OnCancelListener loadingDialogCancelListener;
    private String enterFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvrxViewId = savedInstanceState == null ? null : savedInstanceState.getString(KEY_VIEW_ID);
        super.onCreate(savedInstanceState);
        autoDisposable.bindTo(getLifecycle());
        statusViewValid = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // State that changed while the screen was stopped is rendered now.
        postInvalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        statusActive = true;
        String page = getTrackerPageName();
        if (!TextUtils.isEmpty(page)) {
            StayTimeTrackerHelperDel.INSTANCE.addTracker(page);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        statusActive = false;
        reportStayTime();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_VIEW_ID, getMvrxViewId());
    }

    @Override
    protected void onDestroy() {
        stopLoading();
        releaseDisposable();
        statusViewValid = false;
        super.onDestroy();
    }

    /** Sends the time since the last resume as stay_page of the page this screen names. */
    private void reportStayTime() {
        String page = getTrackerPageName();
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Long stayTime = StayTimeTrackerHelperDel.INSTANCE.fetchTrackerTime(page);
        IGGLTrackerManager tracker = IGGLTrackerManagerKt.getGGLTrackerManagerDelegator();
        if (stayTime == null || tracker == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("page_name", page);
            params.put("stay_time", stayTime.longValue());
            tracker.onEvent("stay_page", params, GGLTrackerSubject.GGLTrackerSubjectNone);
        } catch (JSONException e) {
            // a key of a plain string cannot fail
        }
    }

    /** The page name sent with this screen's events; empty for no page events. */
    public String getTrackerPageName() {
        return "";
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom == null ? "" : enterFrom;
    }

    /** Whether the app's floating window may show over this screen. */
    public boolean supportFloatingView() {
        return true;
    }

    /** Whether a swipe from the edge may close this screen. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Whether this screen opens and closes without window transitions. */
    public boolean shouldSkipTransition() {
        return true;
    }

    // ----------------------------------- rating prompt -----------------------------------

    /**
     * Asks for a rating after a moment the child enjoyed (enterFrom names it): five stars opens
     * the app's page in the market, feedback opens the feedback screen.
     */
    public void showPraiseDialog(String enterFrom) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new PraiseDialog(this, enterFrom, new PraiseDialogCallback() {
            @Override
            public void onFeedbackClick() {
                SmartRouter.buildRoute(BaseActivity.this, "//mine/feedback").open();
            }

            @Override
            public void onFiveStarsClick() {
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(market);
                } catch (ActivityNotFoundException e) {
                    // no market on this device: nothing to open
                }
            }

            @Override
            public void onDialogShow() {
            }

            @Override
            public void onDialogDismiss() {
            }
        }).show();
    }

    // ----------------------------------- status bar -----------------------------------

    /** Lays the content under a transparent status bar with dark icons. */
    public void immersiveStatusBar() {
        immersiveStatusBar(true);
    }

    /** Lays the content under a transparent status bar; dark icons when lightStatusBar. */
    public void immersiveStatusBar(boolean lightStatusBar) {
        setupStatusBar(this, lightStatusBar);
    }

    public static void setupStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (lightStatusBar) {
            StatusBarUtil.setStatusBarDarkMode(activity);
        } else {
            StatusBarUtil.clearStatusBarDarkMode(activity);
        }
    }

    // ----------------------------------- loading -----------------------------------

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public DialogInterface.OnCancelListener getLoadingDialogCancelListener() {
        return loadingDialogCancelListener;
    }

    /** A listener makes the loading dialog cancelable by back; without one it is not. */
    public void setLoadingDialogCancelListener(DialogInterface.OnCancelListener listener) {
        loadingDialogCancelListener = listener;
    }

    /** Shows the loading dialog with the given text (the dialog's own text when empty). */
    @Override
    public void startLoading(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog != null) {
            DialogSafetyGuard.safeDismiss(loadingDialog);
        }
        DialogInterface.OnCancelListener listener = loadingDialogCancelListener;
        loadingDialog = new LoadingIndicatorDialog.Builder(this).build(listener != null, false, msg, listener);
        loadingDialog.show();
    }

    @Override
    public void startLazyLoading() {
        startLoading(null);
    }

    @Override
    public void stopLoading() {
        if (loadingDialog != null) {
            DialogSafetyGuard.safeDismiss(loadingDialog);
            loadingDialog = null;
        }
    }

    /** Ends the loading dialog; screens that show the message override this. */
    @Override
    public void errorLoading(String msg) {
        stopLoading();
    }

    // ----------------------------------- posted actions -----------------------------------

    /** Runs the action on the main thread after delay milliseconds, unless the screen is gone. */
    @Override
    public void postDelayAction(long delay, Function0<Unit> action) {
        Disposable disposable = Observable.just("ExDelayEvent")
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostDelayActionConsumer(action), PostDelayActionErrorHandler.INSTANCE);
        disposableList.add(disposable);
    }

    /** Queues the action on the main thread; it never runs inside this call. */
    @Override
    public void postAction(Function0<Unit> action) {
        Disposable disposable = Observable.just("ExDelayEvent")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostActionConsumer(action), PostActionErrorHandler.INSTANCE);
        disposableList.add(disposable);
    }

    private void releaseDisposable() {
        for (Disposable disposable : disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposableList.clear();
    }

    // ----------------------------------- IComponent -----------------------------------

    @Override
    public boolean isActive() {
        return statusActive;
    }

    @Override
    public boolean isViewValid() {
        return statusViewValid;
    }

    // ----------------------------------- MvRxView -----------------------------------

    @Override
    public String getMvrxViewId() {
        if (mvrxViewId == null) {
            mvrxViewId = getClass().getSimpleName() + "_" + UUID.randomUUID();
        }
        return mvrxViewId;
    }

    /** Renders the view models' state; screens that render it override this. */
    @Override
    public void invalidate() {
    }

    @Override
    public LifecycleOwner getSubscriptionLifecycleOwner() {
        return MvRxView.DefaultImpls.getSubscriptionLifecycleOwner(this);
    }

    @Override
    public void postInvalidate() {
        MvRxView.DefaultImpls.postInvalidate(this);
    }

    @Override
    public <S extends MvRxState> Disposable subscribe(BaseMvRxViewModel<S> viewModel, DeliveryMode deliveryMode,
            Function1<? super S, Unit> subscriber) {
        return MvRxView.DefaultImpls.subscribe(this, viewModel, deliveryMode, subscriber);
    }

    @Override
    public <S extends MvRxState, A> Disposable selectSubscribe(BaseMvRxViewModel<S> viewModel,
            KProperty1<S, ? extends A> prop1, DeliveryMode deliveryMode, Function1<? super A, Unit> subscriber) {
        return MvRxView.DefaultImpls.selectSubscribe(this, viewModel, prop1, deliveryMode, subscriber);
    }

    @Override
    public <S extends MvRxState, T> Disposable asyncSubscribe(BaseMvRxViewModel<S> viewModel,
            KProperty1<S, ? extends Async<? extends T>> asyncProp, DeliveryMode deliveryMode,
            Function1<? super Throwable, Unit> onFail, Function1<? super T, Unit> onSuccess) {
        return MvRxView.DefaultImpls.asyncSubscribe(this, viewModel, asyncProp, deliveryMode, onFail, onSuccess);
    }

    @Override
    public <S extends MvRxState, A, B> Disposable selectSubscribe(BaseMvRxViewModel<S> viewModel,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, DeliveryMode deliveryMode,
            Function2<? super A, ? super B, Unit> subscriber) {
        return MvRxView.DefaultImpls.selectSubscribe(this, viewModel, prop1, prop2, deliveryMode, subscriber);
    }

    @Override
    public <S extends MvRxState, A, B, C> Disposable selectSubscribe(BaseMvRxViewModel<S> viewModel,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, KProperty1<S, ? extends C> prop3,
            DeliveryMode deliveryMode, Function3<? super A, ? super B, ? super C, Unit> subscriber) {
        return MvRxView.DefaultImpls.selectSubscribe(this, viewModel, prop1, prop2, prop3, deliveryMode, subscriber);
    }

    @Override
    public <S extends MvRxState, A, B, C, D> Disposable selectSubscribe(BaseMvRxViewModel<S> viewModel,
            KProperty1<S, ? extends A> prop1, KProperty1<S, ? extends B> prop2, KProperty1<S, ? extends C> prop3,
            KProperty1<S, ? extends D> prop4, DeliveryMode deliveryMode,
            Function4<? super A, ? super B, ? super C, ? super D, Unit> subscriber) {
        return MvRxView.DefaultImpls.selectSubscribe(this, viewModel, prop1, prop2, prop3, prop4, deliveryMode, subscriber);
    }

    @Override
    public UniqueOnly uniqueOnly(String customId) {
        return MvRxView.DefaultImpls.uniqueOnly(this, customId);
    }
}
