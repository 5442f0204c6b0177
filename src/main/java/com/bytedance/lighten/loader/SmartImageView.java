/*
 * A Fresco drawee view that serves as a Lighten image target. display copies the request's
 * placeholder, failure image, scale type and rounding onto the view's hierarchy. It then sets a
 * new drawee controller built from FrescoImageLoaderDelegate.toFresco, whose events become calls
 * on the request's display listener.
 */
package com.bytedance.lighten.loader;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.bytedance.lighten.core.CircleOptions;
import com.bytedance.lighten.core.ImageInfo;
import com.bytedance.lighten.core.ImageRequest;
import com.bytedance.lighten.core.ImageTarget;
import com.bytedance.lighten.core.listener.ImageDisplayListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco drawee view that displays Lighten requests: their placeholder, error image, scale type
 * and rounding go on its hierarchy, the image through a Fresco controller, and the controller's
 * events to the request's display listener.
 */
public class SmartImageView extends SimpleDraweeView implements ImageTarget {

    public SmartImageView(Context context) {
        super(context);
        // init is called from each constructor. In a subclass, its override therefore runs before
        // that subclass's own field initializers and constructor body.
        init();
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Called once each view is made; subclasses set up their hierarchy here. */
    protected void init() {
    }

    @Override
    public void display(ImageRequest request) {
        // Each setting below is applied only when the request carries one. A view reused for a new
        // request keeps the earlier placeholder, failure image, scale type or rounding when the
        // new request gives none.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // A drawable wins over a resource id, and an id of 0 or less counts as none; the same
        // order holds for the failure image.
        if (request.getPlaceholderDrawable() != null) {
            hierarchy.setPlaceholderImage(request.getPlaceholderDrawable(), FrescoImageLoaderDelegate.scaleType(request.getPlaceholderScaleType()));
        } else if (request.getPlaceholderResId() > 0) {
            hierarchy.setPlaceholderImage(request.getPlaceholderResId(), FrescoImageLoaderDelegate.scaleType(request.getPlaceholderScaleType()));
        }
        if (request.getErrorDrawable() != null) {
            hierarchy.setFailureImage(request.getErrorDrawable(), FrescoImageLoaderDelegate.scaleType(request.getErrorScaleType()));
        } else if (request.getErrorResId() > 0) {
            hierarchy.setFailureImage(request.getErrorResId(), FrescoImageLoaderDelegate.scaleType(request.getErrorScaleType()));
        }
        if (request.getScaleType() != null) {
            hierarchy.setActualImageScaleType(FrescoImageLoaderDelegate.scaleType(request.getScaleType()));
        }
        CircleOptions circle = request.getCircleOptions();
        if (circle != null) {
            // A round-as-circle request ignores the corner radius. A border is added only when its
            // width is above 0.
            RoundingParams rounding = circle.isRoundAsCircle() ? RoundingParams.asCircle()
                    : RoundingParams.fromCornersRadius(circle.getCornersRadius());
            if (circle.getBorderWidth() > 0) {
                rounding.setBorder(circle.getBorderColor(), circle.getBorderWidth());
            }
            hierarchy.setRoundingParams(rounding);
        }
        final ImageDisplayListener listener = request.getDisplayListener();
        // The listener always gets request.getUri(), so an image taken from the URL list is
        // reported with a null URI.
        final Uri uri = request.getUri();
        // The old controller is passed in so Fresco can reuse it. Animations play automatically
        // unless decode options are present and turn autoplay off.
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(FrescoImageLoaderDelegate.toFresco(request))
                .setCallerContext(request.getCallerId())
                .setAutoPlayAnimations(request.getDecodeOptions() == null || request.getDecodeOptions().isAutoPlayAnimations())
                .setOldController(getController())
                .setControllerListener(listener == null ? null : new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        listener.onStart(uri, SmartImageView.this);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info) {
                        // Fresco's image info is reduced to Lighten's width and height; a null
                        // info stays null.
                        listener.onIntermediateImageSet(uri, info == null ? null : new ImageInfo(info.getWidth(), info.getHeight()));
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        listener.onIntermediateImageFailed(uri, throwable);
                    }

                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info, Animatable animatable) {
                        listener.onFinalImageSet(uri, SmartImageView.this,
                                info == null ? null : new ImageInfo(info.getWidth(), info.getHeight()), animatable);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        listener.onFailure(uri, SmartImageView.this, throwable);
                    }

                    @Override
                    public void onRelease(String id) {
                        listener.onRelease(uri);
                    }
                })
                .build());
    }
}
