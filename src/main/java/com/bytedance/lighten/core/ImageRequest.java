/*
 * Carries every setting of one image load, read from an ImageRequestBuilder2 when the request is
 * constructed, and exposes them through getters to the code that Lighten hands the request to. The
 * builder's build() resolves the bitmap config, cache strategy, context and caller id first, so a
 * request made that way already holds the resolved values. After construction, only the display
 * listener can be replaced, through setImageDisplayListener. The other fields are readable from
 * outside only through their getters.
 */
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.lighten.core.listener.FileCallback;
import com.bytedance.lighten.core.listener.ImageDisplayListener;
import com.bytedance.lighten.core.listener.ImageProgressListener;
import com.bytedance.lighten.core.listener.RequestListener;
import com.bytedance.lighten.core.model.UrlModel;

import java.util.concurrent.Executor;

public final class ImageRequest {

    private Context mContext;
    private boolean autoRotate;
    private boolean resizeEnabled;
    private boolean progressive;
    /**
     * When the request comes from build(), a builder value of -1 has already been swapped for the
     * strategy in Lighten's config.
     */
    private int cacheStrategy;
    private boolean lowRes;
    /**
     * Target width and height are -1 on both axes when setSize was never called on the builder.
     */
    private int mWidth;
    private int mHeight;
    private int timeoutMs;
    /**
     * Resource ids default to -1 in the builder until a setter such as setPlaceholder or setError
     * supplies one.
     */
    private int loadingResId;
    private int placeholderResId;
    /**
     * Kept separately from placeholderResId, so a request can carry both a drawable and a resource
     * id.
     */
    private Drawable placeholderDrawable;
    private ScaleType placeholderScaleType;
    private int errorResId;
    private Drawable errorDrawable;
    private ScaleType errorScaleType;
    /**
     * Null in the builder means build() took the bitmap config from Lighten's config before this
     * request was made.
     */
    private Bitmap.Config bitmapConfig;
    private ScaleType scaleType;
    /**
     * These five are assigned once in the constructor and never reassigned. They are the same
     * object references the builder returned, not copies, so changes made to those objects later
     * are seen here.
     */
    private final CircleOptions circleOptions;
    private final DecodeOptions decodeOptions;
    private final RequestConfig requestConfig;
    private final ImagePiplinePriority priority;
    private final ImageProcessors postProcessors;
    /**
     * After build(), this may carry the Activity's simple class name as a prefix, for example
     * "MainActivity-feed".
     */
    private String callerId;
    private Executor executor;
    private CacheChoice cacheChoice;
    /**
     * display() and displayWithListener() throw unless at least one of imageTarget and imageView
     * is set.
     */
    private ImageTarget imageTarget;
    private ImageView imageView;
    /**
     * The one field that setImageDisplayListener can change after construction.
     */
    private ImageDisplayListener displayListener;
    private FileCallback downloadListener;
    private ImageProgressListener bitmapListener;
    private boolean cacheOnDisk;
    private boolean cacheInMemory;
    private boolean prefetch;
    private ScaleType overlayScaleType;
    private int maxWidth;
    private int maxHeight;

    private RequestListener requestListener;
    /**
     * Starts from Defaults.DEFAULT's id in the builder.
     */
    private int requestId;
    /**
     * When built through build(), mUri is non-null or urlModel is non-null and not empty;
     * otherwise build() returns null instead of a request.
     */
    private Uri mUri;
    private UrlModel urlModel;
    private String tag;
    private RequestExtras extras;

    /**
     * Copies each value by calling the builder's getters, so the builder must already have
     * resolved its defaults. build() calls this constructor as its last step for that reason.
     * Calling the constructor directly skips the empty-source check and leaves cacheStrategy and
     * the size values at -1 and bitmapConfig, callerId and context unresolved.
     */
    public ImageRequest(ImageRequestBuilder2 builder) {
        mUri = builder.getUri();
        mContext = builder.getContext();
        autoRotate = builder.isAutoRotate();
        resizeEnabled = builder.isResizeEnabled();
        progressive = builder.isProgressive();
        cacheStrategy = builder.getCacheStrategy();
        lowRes = builder.isLowRes();
        mWidth = builder.getWidth();
        mHeight = builder.getHeight();
        loadingResId = builder.getLoadingResId();
        placeholderResId = builder.getPlaceholderResId();
        placeholderDrawable = builder.getPlaceholderDrawable();
        placeholderScaleType = builder.getPlaceholderScaleType();
        errorResId = builder.getErrorResId();
        errorScaleType = builder.getErrorScaleType();
        errorDrawable = builder.getErrorDrawable();
        bitmapConfig = builder.getBitmapConfig();
        scaleType = builder.getScaleType();
        circleOptions = builder.getCircleOptions();
        decodeOptions = builder.getDecodeOptions();
        requestConfig = builder.getRequestConfig();
        postProcessors = builder.getPostProcessors();
        priority = builder.getPriority();
        callerId = builder.getCallerId();
        executor = builder.getExecutor();
        cacheChoice = builder.getCacheChoice();
        imageTarget = builder.getImageTarget();
        imageView = builder.getImageView();
        displayListener = builder.getDisplayListener();
        downloadListener = builder.getDownloadListener();
        bitmapListener = builder.getBitmapListener();
        cacheOnDisk = builder.isCacheOnDisk();
        cacheInMemory = builder.isCacheInMemory();
        prefetch = builder.isPrefetch();
        timeoutMs = builder.getTimeoutMs();
        overlayScaleType = builder.getOverlayScaleType();
        maxWidth = builder.getMaxWidth();
        maxHeight = builder.getMaxHeight();
        urlModel = builder.getUrlModel();
        requestId = builder.getRequestId();
        requestListener = builder.getRequestListener();
        tag = builder.getTag();
        extras = builder.getExtras();
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Either the context set on the builder or the one inferContext found: the target view's
     * context, the image view's context, or Lighten's global context.
     */
    public Context getContext() {
        return mContext;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isResizeEnabled() {
        return resizeEnabled;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public boolean isLowRes() {
        return lowRes;
    }

    /**
     * -1 when no size was requested.
     */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLoadingResId() {
        return loadingResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public CircleOptions getCircleOptions() {
        return circleOptions;
    }

    public DecodeOptions getDecodeOptions() {
        return decodeOptions;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public ImagePiplinePriority getPriority() {
        return priority;
    }

    public ImageProcessors getPostProcessors() {
        return postProcessors;
    }

    public String getCallerId() {
        return callerId;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CacheChoice getCacheChoice() {
        return cacheChoice;
    }

    public ImageTarget getImageTarget() {
        return imageTarget;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageDisplayListener getDisplayListener() {
        return displayListener;
    }

    /**
     * Replaces the listener on an already built request, for callers that attach or change it
     * after build().
     */
    public void setImageDisplayListener(ImageDisplayListener listener) {
        this.displayListener = listener;
    }

    public FileCallback getDownloadListener() {
        return downloadListener;
    }

    public ImageProgressListener getBitmapListener() {
        return bitmapListener;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public ScaleType getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    public ScaleType getErrorScaleType() {
        return errorScaleType;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public ScaleType getOverlayScaleType() {
        return overlayScaleType;
    }

    public UrlModel getUrlModel() {
        return urlModel;
    }

    public int getRequestId() {
        return requestId;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public String getTag() {
        return tag;
    }

    public RequestExtras getExtras() {
        return extras;
    }

}
