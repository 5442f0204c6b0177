/*
 * Collects the settings of one image load through chained setters, then turns them into an
 * ImageRequest and starts it. build() is the central step. It converts a bare model object into a
 * UrlModel through Lighten's configured converter and returns null when there is neither a uri nor
 * a non-empty model. It also fills the bitmap config and cache strategy from Lighten's config,
 * infers a Context and prefixes the caller id with the Activity name. display,
 * displayWithListener, loadBitmapWithListener and downloadWithListener store their listener where
 * they take one, then call build(), so the listener is copied into the request. Setting a field
 * after build() leaves the request already created unchanged.
 */
package com.bytedance.lighten.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.lighten.core.listener.FileCallback;
import com.bytedance.lighten.core.listener.ImageDisplayListener;
import com.bytedance.lighten.core.listener.ImageProgressListener;
import com.bytedance.lighten.core.listener.RequestListener;
import com.bytedance.lighten.core.model.UrlModel;

import java.util.concurrent.Executor;

public final class ImageRequestBuilder2 {
    private Uri mUri;
    /**
     * Arbitrary source set by the Object constructor. build() uses it only when neither mUri nor
     * urlModel is set.
     */
    private Object mObject;
    private Context mContext;
    private boolean autoRotate;
    /**
     * On by default, unlike the other boolean flags, which start false.
     */
    private boolean resizeEnabled = true;
    private boolean progressive;
    /**
     * -1 marks the strategy as unset. build() replaces it with Lighten's configured strategy.
     */
    private int cacheStrategy = -1;
    private boolean lowRes;
    /**
     * -1 means no size. setSize and setMaxSize overwrite both axes together.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private int maxWidth = -1;
    private int maxHeight = -1;
    private int placeholderResId = -1;
    private int loadingResId = -1;
    private Drawable placeholderDrawable;
    private ScaleType placeholderScaleType;
    private int errorResId = -1;
    private Drawable errorDrawable;
    private ScaleType errorScaleType;
    private int timeoutMs;
    private Bitmap.Config bitmapConfig;
    private ScaleType scaleType;
    private CircleOptions circleOptions;
    private DecodeOptions decodeOptions;
    private RequestConfig requestConfig;
    /**
     * The defaults a request gets when no setter is called: MEDIUM priority and the DEFAULT cache
     * choice.
     */
    private ImagePiplinePriority priority = ImagePiplinePriority.MEDIUM;
    private ImageProcessors postProcessors;
    private String callerId;
    private Executor executor;
    private CacheChoice cacheChoice = CacheChoice.DEFAULT;
    private ImageTarget imageTarget;
    private ImageView imageView;
    private ImageDisplayListener displayListener;
    private FileCallback downloadListener;
    private ImageProgressListener bitmapListener;
    private boolean cacheOnDisk;
    private boolean cacheInMemory;
    private boolean prefetch;
    private ScaleType overlayScaleType;

    private RequestListener requestListener;
    private UrlModel urlModel;
    /**
     * Starts from Defaults.DEFAULT's id.
     */
    private int requestId = Defaults.DEFAULT.getId();
    private String tag = null;
    private RequestExtras extras = null;

    /**
     * Each constructor sets exactly one source: a Uri, a UrlModel or an arbitrary object. build()
     * checks which one is present.
     */
    public ImageRequestBuilder2(Uri uri) {
        mUri = uri;
    }

    public ImageRequestBuilder2(UrlModel urlModel) {
        this.urlModel = urlModel;
    }

    public ImageRequestBuilder2(Object obj) {
        mObject = obj;
    }

    /**
     * The string goes through Uri.parse, so mUri is set here even for a string that parses to an
     * odd uri.
     */
    public ImageRequestBuilder2(String stringUri) {
        this.mUri = Uri.parse(stringUri);
    }

    public ImageRequestBuilder2 setUri(Uri uri) {
        mUri = uri;
        return this;
    }

    public ImageRequestBuilder2 setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public ImageRequestBuilder2 setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public ImageRequestBuilder2 setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Independent of setPlaceholder, which sets the resource id and scale type but leaves this
     * drawable as it is.
     */
    public ImageRequestBuilder2 setPlaceholderDrawable(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    public ImageRequestBuilder2 setPlaceholder(int resId, ScaleType scaleType) {
        placeholderResId = resId;
        placeholderScaleType = scaleType;
        return this;
    }

    public ImageRequestBuilder2 setError(int resId, ScaleType scaleType) {
        errorResId = resId;
        errorScaleType = scaleType;
        return this;
    }

    /**
     * Unlike setError, this leaves errorScaleType at whatever it was before.
     */
    public ImageRequestBuilder2 setErrorResId(int resId) {
        errorResId = resId;
        return this;
    }

    public ImageRequestBuilder2 setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public ImageRequestBuilder2 setCircleOptions(CircleOptions circleOptions) {
        this.circleOptions = circleOptions;
        return this;
    }

    public ImageRequestBuilder2 setPriority(ImagePiplinePriority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Returns null when no usable source exists, so every caller must cope with a null result. The
     * steps run in order: convert the model, check the source, fill defaults from the config,
     * infer the context, then derive the caller id from that context.
     */
    public ImageRequest build() {

        // Convert an arbitrary model object into a UrlModel when no uri or model was given
        if (mObject != null && urlModel == null && mUri == null) {
            // Both the url model config and its converter must be present. Otherwise urlModel
            // stays null and the empty check below returns null. The converter receives this
            // builder as its second argument, and its result is cast to UrlModel.
            if (Lighten.getConfig().getUrlModelConfig() != null && Lighten.getConfig().getUrlModelConfig().getUrlModelConverter() != null) {
                urlModel = (UrlModel) Lighten.getConfig().getUrlModelConfig().getUrlModelConverter().convert(mObject, this);
            }
        }

        // A non-null uri alone is enough. emptyResource becomes true only when mUri is null and
        // urlModel is null or reports isEmpty(). For example, a null uri with a model whose
        // isEmpty() is true logs an error and gives null.
        boolean emptyResUriPair = mUri == null;
        boolean emptyResModelPair = urlModel == null || urlModel.isEmpty();
        boolean emptyResource = false;

        if (emptyResUriPair) {
            emptyResource = emptyResModelPair;
        }

        if (emptyResource) {
            Log.e("Lighten:", "uri & urlModel are empty");
            return null;
        }

        // Only unset values are filled from Lighten's config, so explicit choices survive.
        if (bitmapConfig == null) {
            bitmapConfig = Lighten.getConfig().getBitmapConfig();
        }

        if (cacheStrategy == -1) {
            cacheStrategy = Lighten.getConfig().getCacheStrategy();
        }

        // Must run before the caller id step, which checks whether mContext is an Activity.
        inferContext();

        // Example: an Activity named MainActivity with callerId "feed" gives "MainActivity-feed",
        // and with no callerId gives "MainActivity". A non-Activity context leaves callerId
        // unchanged.
        String contextName = "";
        if (mContext != null && mContext instanceof Activity) {
            contextName = ((Activity) mContext).getClass().getSimpleName();
        }
        if (!TextUtils.isEmpty(contextName)) {
            if (!TextUtils.isEmpty(callerId)) {
                callerId = contextName + "-" + callerId;
            } else {
                callerId = contextName;
            }
        }
        // A missing caller id is only logged. The request is still built.
        if (TextUtils.isEmpty(callerId)) {
            Log.e("Lighten:", "can't infer callerId load context, please set it by callerId()");
        }
        Log.d("Lighten:", "callerId: " + callerId);
        return new ImageRequest(this);
    }

    /**
     * Does nothing if a context was already given. Otherwise the context comes from imageTarget
     * when it is a View, else from imageView. A non-Activity ContextWrapper is unwrapped one level
     * through getBaseContext, so a wrapper nested inside another wrapper is unwrapped only once.
     */
    private void inferContext() {
        if (mContext != null) {
            return;
        }

        // imageTarget takes precedence: when it is a View, imageView is not consulted.
        if (imageTarget instanceof View) {
            mContext = ((View) imageTarget).getContext();
            if (!(mContext instanceof Activity)) {
                if (mContext instanceof ContextWrapper) {
                    mContext = ((ContextWrapper) mContext).getBaseContext();
                }
            }
        } else if (imageView != null) {
            mContext = imageView.getContext();
            if (!(mContext instanceof Activity)) {
                if (mContext instanceof ContextWrapper) {
                    mContext = ((ContextWrapper) mContext).getBaseContext();
                }
            }
        }
        // Last resort when neither a view nor an image view supplied a context: Lighten's global
        // config context.
        if (mContext == null) {
            Log.e("Lighten:", "inferContext: needs context for loading image, use with(context)");
            mContext = Lighten.getConfig().getContext();
        }
    }

    public ImageRequestBuilder2 setImageTarget(ImageTarget imageTarget) {
        this.imageTarget = imageTarget;
        return this;
    }

    public ImageRequestBuilder2 setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /**
     * The target check runs before build(), so a builder without a view fails with
     * IllegalArgumentException even if its source is valid.
     */
    public void display() {
        if (imageTarget == null && imageView == null) {
            throw new IllegalArgumentException("Lighten:needs SmartImageView to display, use with(view)");
        }

        ImageRequest request = build();
        Lighten.display(request);
    }

    public void displayWithListener(ImageDisplayListener listener) {
        if (imageTarget == null && imageView == null) {
            throw new IllegalArgumentException("Lighten:needs SmartImageView to display, use with(view)");
        }
        // Stored before build() because the ImageRequest constructor copies the listener from this
        // builder.
        this.displayListener = listener;

        ImageRequest request = build();
        Lighten.display(request);
    }


    /**
     * Loads the bitmap and reports the result to the listener.
     *
     * @param listener bitmap fetching result listener
     */
    public void loadBitmapWithListener(ImageProgressListener listener) {
        // Assigned before build() so the request carries the listener. build() runs even when
        // Lighten is not initialized, so its own logging still happens.
        bitmapListener = listener;
        ImageRequest request = build();
        // When Lighten is not initialized, nothing is loaded and the listener is never called. A
        // null request from build() is skipped in the same way.
        if (!Lighten.sInitialized) {
            Log.e("Lighten:", "loadBitmap, lighten is not initialized, call Lighten.init");
        } else if (request != null) {
            Lighten.sImageLoader.loadBitmap(request);
        }
    }

    /**
     * Downloads the image and reports the result to the listener.
     *
     * @param listener file fetching result listener
     */
    public void downloadWithListener(FileCallback listener) {
        // Same order as loadBitmapWithListener: store the listener, build, check initialization,
        // then start the download only for a non-null request.
        downloadListener = listener;
        ImageRequest request = build();
        if (!Lighten.sInitialized) {
            Log.e("Lighten:", "download, lighten is not initialized, call Lighten.init");

        } else if (request != null) {
            Lighten.sImageLoader.download(request);
        }
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Filled by inferContext during build() when no context was set.
     */
    public Context getContext() {
        return mContext;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public int getRequestId() {
        return requestId;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public boolean isResizeEnabled() {
        return resizeEnabled;
    }

    public boolean isProgressive() {
        return progressive;
    }

    /**
     * -1 until build() resolves it from Lighten's config.
     */
    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public boolean isLowRes() {
        return lowRes;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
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

    /**
     * Read by the ImageRequest constructor after build() may have prefixed it with the Activity
     * name.
     */
    public String getCallerId() {
        return callerId;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CacheChoice getCacheChoice() {
        return cacheChoice;
    }

    public ImageDisplayListener getDisplayListener() {
        return displayListener;
    }

    public FileCallback getDownloadListener() {
        return downloadListener;
    }

    public ImageProgressListener getBitmapListener() {
        return bitmapListener;
    }

    public ImageTarget getImageTarget() {
        return imageTarget;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isPrefetch() {
        return prefetch;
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

    /**
     * After build(), this may hold the converter's result for an Object source.
     */
    public UrlModel getUrlModel() {
        return urlModel;
    }

    public String getTag() {
        return tag;
    }

    public RequestExtras getExtras() {
        return extras;
    }

}
