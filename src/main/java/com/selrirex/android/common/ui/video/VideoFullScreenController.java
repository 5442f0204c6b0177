/*
 * Moves a video render view out of its own parent into a black, full-window container layered over
 * the activity content, animates it to a centred, aspect-fitted size, and later puts it back.
 * enterWindowFullscreen records the original parent, its screen bounds and the system UI flags,
 * then reparents the view. exitWindowFullscreen animates the container back to the recaptured
 * parent bounds and, when that transition ends or is cancelled, restores the view to the original
 * parent. The fullScreenStatus and transitioning flags gate both calls, so a call made in the
 * wrong mode or while a move is in flight is ignored. Surface texture reuse is switched on before
 * each move so the render view can keep its texture across the detach.
 */
package com.selrirex.android.common.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.selrirex.android.common.ui.util.ScreenUtil;
import com.dallaren.android.eb.R;
import com.dallaren.android.log.LogDelegator;
import com.dallaren.android.ui.anim.SpringInterpolator;

public final class VideoFullScreenController {

    /**
     * Id given to the black full-screen container so exitWindowFullscreen can find it again under
     * the content container.
     */
    private static final int FULLSCREEN_CONTAINER_ID = R.id.lj;

    private VideoRenderView renderView;
    private MediaControlsView controlsView;

    /**
     * Original parent of renderView, captured on the first enter and kept afterwards; exit
     * measures its bounds as the animation target and re-adds the view to it.
     */
    private ViewGroup parentContainer;
    /**
     * Layer that hosts the full-screen container; when the constructor gets null, it is looked up
     * lazily as the activity's android.R.id.content.
     */
    private ViewGroup contentContainer;

    /**
     * System UI visibility flags, read on enter and written back when the exit transition ends or
     * is cancelled.
     */
    private int savedSystemUiVisibility;

    private boolean fullScreenStatus;
    /**
     * Corner radius at construction; the full-screen layout sets the radius to 0 and exit restores
     * this value.
     */
    private float originalRadius;

    /**
     * Screen location and pixel size of parentContainer, filled by captureViewBounds; enter uses
     * them as the view's starting margins and size, and exit as the container's final ones.
     */
    private int[] originalLocation = new int[2];
    private int[] originalSize = new int[2];
    /**
     * Video width and height, used only for their ratio. It starts at 16 by 9, and setVideoSize
     * changes it only for positive values, so applyVideoLayout never divides by zero.
     */
    int[] videoSize = new int[2];

    /**
     * True while a move is pending or animating. It is set before the delayed enter post and by
     * each transition's start, cleared on end or cancel, and checked by both enter and exit.
     */
    boolean transitioning;

    /**
     * A null content leaves contentContainer unset for the lazy lookup; a non-null one is used
     * as-is.
     */
    public VideoFullScreenController(VideoRenderView renderView, MediaControlsView controlsView, ViewGroup content) {
        this.renderView = renderView;
        this.controlsView = controlsView;
        originalRadius = this.renderView.getRadius();
        videoSize[0] = 16;
        videoSize[1] = 9;
        if (content != null) {
            this.contentContainer = content;
        }
    }

    public boolean isFullScreenStatus() {
        return fullScreenStatus;
    }

    public void setFullScreenStatus(boolean fullScreenStatus) {
        this.fullScreenStatus = fullScreenStatus;
    }

    /**
     * Does nothing when already full screen, mid-transition, or when no Activity backs the view's
     * context. Otherwise it marks full screen first, so a second call returns at once, then
     * reparents the view and lays it out. hideMediaControls hides the controls, which exit shows
     * again.
     */
    public void enterWindowFullscreen(boolean hideMediaControls) {
        if (isFullScreenStatus() || transitioning) {
            return;
        }
        Context context = renderView.getContext();
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        // 设置全屏
        setFullScreenStatus(true);

        savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();

        // 隐藏控制栏
        if (hideMediaControls && controlsView != null) {
            controlsView.hide();
        }

        if (contentContainer == null) {
            contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        ViewGroup contentParent = contentContainer;

        // Set before removeView detaches the TextureView, so the render view keeps its texture
        // while being moved.
        renderView.setReuseSurfaceTexture(true);

        if (parentContainer == null) {
            parentContainer = (ViewGroup) renderView.getParent();
        }
        // 获取原父容器的位置和大小
        captureViewBounds(parentContainer, originalLocation, originalSize);
        // 移除view
        parentContainer.removeView(renderView);
        // 添加render view
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(originalSize[0], originalSize[1]);
        layoutParams.setMargins(originalLocation[0], originalLocation[1], 0, 0);

        FrameLayout container = new FrameLayout(context);
        container.setBackgroundResource(android.R.color.black);
        container.setId(FULLSCREEN_CONTAINER_ID);
        container.addView(renderView, layoutParams);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParent.addView(container, containerLayoutParams);

        // Both coordinates must be strictly positive to animate; a parent touching the left or top
        // screen edge (x or y of 0) skips the transition and jumps straight to the final layout.
        final boolean hasPosition = originalLocation[0] > 0 && originalLocation[1] > 0;

        int width;
        int height;
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        width = point.x;
        height = point.y;
        if (point.y > point.x) {
            height = point.x;
            width = point.y;
        }
        point.x = width;
        point.y = height;

        // The flag is raised before posting so calls made during the 50 ms wait are ignored. The
        // delay lets the container lay out the view at its original bounds first, which gives
        // ChangeBounds a start state to animate from.
        if (hasPosition) {
            transitioning = true;
            final ViewGroup finalContentParent = contentParent;
            renderView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(finalContentParent, createTransition(true));
                    // Screen height is passed as the width argument and screen width as the height
                    // argument, so the fit is computed for the swapped box.
                    applyVideoLayout(layoutParams, videoSize[0], videoSize[1], ScreenUtil.INSTANCE.getScreenHeight(),
                            ScreenUtil.INSTANCE.getScreenWidth());
                }
            }, 50);

        } else {
            applyVideoLayout(layoutParams, videoSize[0], videoSize[1], ScreenUtil.INSTANCE.getScreenHeight(),
                    ScreenUtil.INSTANCE.getScreenWidth());
        }
    }

    /**
     * Builds a 400 ms ChangeBounds with a spring interpolator, whose listener keeps transitioning
     * in step with the running animation.
     */
    Transition createTransition(boolean enter) {
        final SpringInterpolator interpolator = new SpringInterpolator();
        Transition transition = new ChangeBounds();
        transition.setDuration(400);
        transition.setInterpolator(interpolator);
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                transitioning = true;
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                super.onTransitionCancel(transition);
                transitioning = false;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                transitioning = false;
            }
        });
        return transition;
    }

    /**
     * Fits the video inside the given box without cropping and centres it, clearing the start
     * margins left by enter. Example: a 16:9 video (1.78) in a 2400 x 1080 box (2.22) takes the
     * height branch and gives 1920 x 1080; a 21:9 video (2.33) takes the width branch and gives
     * 2400 x 1028.
     */
    void applyVideoLayout(FrameLayout.LayoutParams layoutParams, int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
        layoutParams.setMargins(0, 0, 0, 0);

        float aspectRatio = (float) videoWidth / videoHeight;
        float screenRatio = (float) screenWidth / screenHeight;

        if (aspectRatio >= screenRatio) {
            // 宽度适配
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / aspectRatio);
        } else {
            // 高度适配
            layoutParams.width = (int) (screenHeight * aspectRatio);
            layoutParams.height = screenHeight;
        }
        layoutParams.gravity = Gravity.CENTER;
        renderView.setLayoutParams(layoutParams);
        renderView.setRadius(0);
    }

    /**
     * Stores only positive dimensions, but still re-lays out the view when full screen, using the
     * previous ratio if the new one was rejected. Any error from the cast or the layout is logged
     * and swallowed.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            videoSize[0] = videoWidth;
            videoSize[1] = videoHeight;
        }
        if (isFullScreenStatus()) {
            try {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) renderView.getLayoutParams();
                applyVideoLayout(layoutParams, videoSize[0], videoSize[1],
                        ScreenUtil.INSTANCE.getScreenHeight(),
                        ScreenUtil.INSTANCE.getScreenWidth());
            } catch (Throwable e) {
                LogDelegator.INSTANCE.e("VideoFullScreenController", "setAudioSize e " + e);
            }

        }
    }

    /**
     * Ignored when not full screen, mid-transition, or without an Activity. It clears the
     * full-screen flag at once, then shrinks the black container back onto the original parent's
     * current bounds; the view returns to its parent only in the transition's end or cancel
     * callback.
     */
    public void exitWindowFullscreen() {
        if (!isFullScreenStatus() || transitioning) {
            return;
        }
        Activity activity = findActivity(renderView.getContext());
        if (activity == null) {
            return;
        }
        setFullScreenStatus(false);

        if (contentContainer == null) {
            contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        ViewGroup contentParent = contentContainer;
        final ViewGroup container = contentParent.findViewById(FULLSCREEN_CONTAINER_ID);

        // Bounds are captured again because the original parent may have moved since enter, for
        // example by scrolling.
        captureViewBounds(parentContainer, originalLocation, originalSize);
        // The view's current parent is the black container; making it transparent lets the
        // surroundings show through while it shrinks.
        ViewParent v = renderView.getParent();
        if (v != null) {
            ((View) v).setBackgroundResource(android.R.color.transparent);
        }
        renderView.setRadius(originalRadius);
        final ViewGroup finalContentParent = contentParent;

        Transition transition = createTransition(false);
        // Runs alongside the listener from createTransition. End and cancel perform the same
        // restore, and the parent check makes the restore happen once even if both fire.
        transition.addListener(new TransitionListenerAdapter() {

            @Override
            public void onTransitionCancel(Transition transition) {
                super.onTransitionCancel(transition);
                if (renderView.getParent() == parentContainer) {
                    return;
                }
                renderView.setReuseSurfaceTexture(true);
                renderView.setRadius(originalRadius);
                // The view leaves the container, and the container leaves the content layer,
                // before the view is re-added, since a view can have only one parent.
                container.removeView(renderView);
                finalContentParent.removeView(container);

                ViewGroup.LayoutParams params = renderView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                parentContainer.addView(renderView, params);

                // System UI flags are restored only once the view is back in its original parent.
                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);

                if (controlsView != null) {
                    controlsView.show();
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                if (renderView.getParent() == parentContainer) {
                    return;
                }
                renderView.setReuseSurfaceTexture(true);
                renderView.setRadius(originalRadius);
                container.removeView(renderView);
                finalContentParent.removeView(container);

                ViewGroup.LayoutParams params = renderView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                parentContainer.addView(renderView, params);

                activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);

                if (controlsView != null) {
                    controlsView.show();
                }
            }
        });
        // The changes made after this call, the view filling the container and the container
        // taking the original margins and size, animate from the current full-window bounds.
        TransitionManager.beginDelayedTransition(container, transition);

        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        renderView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerLayoutParams.setMargins(originalLocation[0], originalLocation[1], 0, 0);
        containerLayoutParams.width = originalSize[0];
        containerLayoutParams.height = originalSize[1];
        containerLayoutParams.gravity = Gravity.START;
        container.setLayoutParams(containerLayoutParams);

    }

    /**
     * Walks the base-context chain until it finds an Activity; returns null for a null context or
     * one that is neither an Activity nor a ContextWrapper. TintContextWrapper is unwrapped the
     * same way as any other ContextWrapper.
     */
    private Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof TintContextWrapper) {
                context = ((TintContextWrapper) context).getBaseContext();
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the view's absolute screen position into location and its laid-out width and height
     * into size; a view not yet laid out gives sizes of 0.
     */
    private void captureViewBounds(View view, int[] location, int[] size) {
        view.getLocationOnScreen(location);
        size[0] = view.getWidth();
        size[1] = view.getHeight();
    }


}
