/*
 * Shows an image cropped to a circle in one of two ways. By default the drawee hierarchy rounds
 * the image as a circle with center-crop scaling. When mForceClip is set, onDraw instead copies
 * the current drawable into an offscreen bitmap and fills a circle through a shader over it.
 * display sets the flags from the request and wraps its display listener so the final-image
 * callback can switch or refresh that manual path; setController and onSizeChanged mark or rebuild
 * the bitmap.
 */
package com.bytedance.lighten.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.lighten.core.ImageInfo;
import com.bytedance.lighten.core.ImageRequest;
import com.bytedance.lighten.core.Lighten;
import com.bytedance.lighten.core.listener.ImageDisplayListener;
import com.bytedance.lighten.core.listener.ImageDisplayListenerAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Circle ImageView!
 */
public class SmartCircleImageView extends SmartImageView {

    /**
     * Its shader samples mBitmap, so filling a circle with this paint is what clips the image.
     */
    private Paint mBitmapPaint = new Paint();

    /**
     * Offscreen copy of the drawable. It is reused, after being cleared, while its size stays the
     * same; otherwise it is recycled and replaced.
     */
    private Bitmap mBitmap;

    /**
     * Canvas over mBitmap that the drawable is drawn into on each manual-path draw; it stays null
     * until updateDrawable first succeeds.
     */
    private Canvas mTempCanvas;

    /**
     * Half the shorter side of mBitmap, not of the view.
     */
    private int mRadius;

    private Drawable mDrawable;

    /**
     * Selects the manual shader path and lets updateDrawable run. In old mode display copies it
     * from request.isCacheInMemory(); in new mode the wrapped listener sets it true only for an
     * animated final image.
     */
    private boolean mForceClip;

    /**
     * Set by the wrapped listener and by setController, cleared in onDraw; volatile makes each
     * write visible to whichever thread next reads it.
     */
    private volatile boolean mUpdateDrawable = true;

    /**
     * Used only in new display mode: the manual path also requires this copy of
     * request.isCacheInMemory().
     */
    private boolean isAnimEnable;

    public SmartCircleImageView(Context context) {
        super(context);
    }

    public SmartCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Reuses any existing rounding params, so their other settings survive and only
        // round-as-circle is forced.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if(roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        getHierarchy().setRoundingParams(roundingParams);
        getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
        // Returns at once unless mForceClip is already true.
        updateDrawable();
    }

    @Override
    public void display(ImageRequest request) {
        // Both flags come from the same request field. This must run before wrapListenerIfNeed,
        // whose old-mode branch reads mForceClip.
        if (Lighten.getInstance().isNewDisplayMode()) {
            isAnimEnable = request.isCacheInMemory();
        } else {
            mForceClip = request.isCacheInMemory();
        }
        wrapListenerIfNeed(request);
        // Runs after wrapping, so the load reports to the wrapped listener.
        super.display(request);
    }

    /**
     * In new mode the listener is always wrapped; in old mode it is wrapped only while mForceClip
     * is set. Any original listener still receives every callback.
     */
    private void wrapListenerIfNeed(ImageRequest request) {
        if(Lighten.getInstance().isNewDisplayMode()){
            final ImageDisplayListener originalListener = request.getDisplayListener();
            if(originalListener == null){
                // Without an original listener, a bare adapter is used; onFailure needs an empty
                // body because the adapter leaves it abstract.
                request.setImageDisplayListener(new ImageDisplayListenerAdapter() {

                    @Override
                    public void onFailure(Uri url, View view, Throwable e) {
                    }

                    @Override
                    public void onFinalImageSet(Uri url, View view, ImageInfo imageInfo, Animatable animatable) {
                        // An animated final image turns on the manual path and marks the bitmap
                        // stale; a static one falls back to super.onDraw and hierarchy rounding.
                        if(animatable != null){
                            mUpdateDrawable = true;
                            mForceClip = true;
                        } else{
                            mUpdateDrawable = false;
                            mForceClip = false;
                        }
                    }
                });
            }else{
                request.setImageDisplayListener(new ImageDisplayListener() {

                    @Override
                    public void onStart(Uri url, View view) {
                        originalListener.onStart(url, view);
                    }

                    @Override
                    public void onIntermediateImageSet(Uri uri, ImageInfo imageInfo) {
                        originalListener.onIntermediateImageSet(uri,imageInfo);
                    }

                    @Override
                    public void onIntermediateImageFailed(Uri uri, Throwable throwable) {
                        originalListener.onIntermediateImageFailed(uri,throwable);
                    }

                    @Override
                    public void onFailure(Uri url, View view, Throwable e) {
                        originalListener.onFailure(url, view, e);
                    }

                    @Override
                    public void onFinalImageSet(Uri url, View view, ImageInfo imageInfo, Animatable animatable) {
                        // The flags change before forwarding, so the original listener runs with
                        // the new state already in place.
                        if(animatable != null){
                            mUpdateDrawable = true;
                            mForceClip = true;
                        } else{
                            mUpdateDrawable = false;
                            mForceClip = false;
                        }
                        originalListener.onFinalImageSet(url, view, imageInfo, animatable);
                    }

                    @Override
                    public void onRelease(Uri url) {
                        originalListener.onRelease(url);
                    }
                });
            }
        }else{
            if(mForceClip){
                final ImageDisplayListener originalListener = request.getDisplayListener();
                if(originalListener == null){
                    request.setImageDisplayListener(new ImageDisplayListenerAdapter() {
                        @Override
                        public void onFinalImageSet(Uri url, View view, ImageInfo imageInfo, Animatable animatable) {
                            // Marks the bitmap stale so the next onDraw copies the newly set
                            // image.
                            mUpdateDrawable = true;
                        }

                        @Override
                        public void onFailure(Uri url, View view, Throwable e) {

                        }
                    });
                }else{
                    request.setImageDisplayListener(new ImageDisplayListener() {

                        @Override
                        public void onStart(Uri url, View view) {
                            originalListener.onStart(url, view);
                        }

                        @Override
                        public void onIntermediateImageSet(Uri uri, ImageInfo imageInfo) {
                            originalListener.onIntermediateImageSet(uri,imageInfo);
                        }

                        @Override
                        public void onIntermediateImageFailed(Uri uri, Throwable throwable) {
                            originalListener.onIntermediateImageFailed(uri,throwable);
                        }

                        @Override
                        public void onFailure(Uri url, View view, Throwable e) {
                            originalListener.onFailure(url, view, e);
                        }

                        @Override
                        public void onFinalImageSet(Uri url, View view, ImageInfo imageInfo, Animatable animatable) {
                            mUpdateDrawable = true;
                            originalListener.onFinalImageSet(url, view, imageInfo,animatable);
                        }

                        @Override
                        public void onRelease(Uri url) {
                            originalListener.onRelease(url);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap falls back to the view size, and updateDrawable needs positive dimensions, so
        // a size change rebuilds it.
        updateDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The manual path runs in new mode only when both mForceClip and isAnimEnable are set, for
        // example a memory-cached request whose final image is animated; in old mode mForceClip
        // alone decides.
        if(Lighten.getInstance().isNewDisplayMode()){
            if(!mForceClip || !isAnimEnable){
                super.onDraw(canvas);
            }else {
                if (mUpdateDrawable) {
                    updateDrawable();
                    // Cleared after the rebuild so later frames reuse the same bitmap and only
                    // redraw into it.
                    mUpdateDrawable = false;
                }
                Drawable drawable = mDrawable;
                // With no drawable or no temp canvas nothing is redrawn, and the circle uses
                // whatever shader was set earlier.
                if (drawable == null) {
                } else if (mTempCanvas != null) {
                    // Make sure we have the latest bitmap
                    drawable.draw(mTempCanvas);
                }
                // The circle is centered on the view, but its radius comes from the bitmap. For a
                // 200x100 view with a drawable lacking intrinsic size, the radius is 50, so the
                // circle spans x 50 to 150.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, mRadius, mBitmapPaint);
            }
        }else{
            if(mForceClip){
                if (mUpdateDrawable) {
                    updateDrawable();
                    mUpdateDrawable = false;
                }
                Drawable drawable = mDrawable;
                if (drawable == null) {
                } else if (mTempCanvas != null) {
                    // Make sure we have the latest bitmap
                    drawable.draw(mTempCanvas);
                }
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, mRadius, mBitmapPaint);
            }else{
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public void setController(DraweeController controller) {
        // Drops the old image and marks the bitmap stale before the new controller attaches.
        if (mForceClip) {
            mUpdateDrawable = true;
            setImageDrawable(null);
        }
        super.setController(controller);
    }

    /**
     * Rebuilds or clears the offscreen bitmap for the current drawable, doing nothing unless
     * mForceClip is set.
     */
    private void updateDrawable() {
        if (!mForceClip) {
            return;
        }
        mDrawable = getDrawable();
        Drawable drawable = mDrawable;
        if (drawable == null) {
            return;
        }
        // A drawable without intrinsic size would otherwise get a zero-size bitmap, which
        // createBitmap rejects.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // An opaque drawable uses RGB_565, at 2 bytes per pixel against 4 for ARGB_8888; any other
        // keeps its alpha channel.
        Bitmap.Config config = !(drawable.getOpacity() == PixelFormat.OPAQUE) ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A non-positive intrinsic size, as from a drawable with no natural dimensions, falls back
        // to the view size.
        if (width <= 0) {
            width = getWidth();
        }
        if (height <= 0) {
            height = getHeight();
        }
        if (mBitmap != null) {
            // At the same size the bitmap, canvas and shader are kept; clearing to transparent
            // lets onDraw repaint without leftover pixels.
            if (width == mBitmap.getWidth() && height == mBitmap.getHeight()) {
                if (mTempCanvas != null) {
                    mTempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
                return;
            } else if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }
        // For example, a 300x200 bitmap gives a radius of 100.
        mRadius = Math.min(width, height) / 2;
        mBitmap = Bitmap.createBitmap(width, height, config);
        mTempCanvas = new Canvas(mBitmap);
        // The drawable is stretched to fill the whole bitmap.
        drawable.setBounds(0, 0, mTempCanvas.getWidth(), mTempCanvas.getHeight());
        // CLAMP repeats the edge pixels anywhere the circle reaches past the bitmap.
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(shader);
    }
}
