/*
 * Plugs Fresco into Lighten's ImageLoader. init builds Fresco's image pipeline around an OkHttp
 * network fetcher, and toFresco turns each Lighten request into a Fresco request before it reaches
 * that pipeline. display, loadBitmap and download report the start through started. Their pipeline
 * subscribers then move each outcome to executor(request) and call ended there. Bitmaps are copied
 * before that hop, and a finished download is found by looking the request up in Fresco's disk
 * file cache. SmartImageView reuses toFresco and scaleType for its drawee controllers. init must
 * run before display, loadBitmap, download or the trim methods, since they all use Fresco's static
 * pipeline.
 */
package com.bytedance.lighten.loader;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.lighten.core.CacheChoice;
import com.bytedance.lighten.core.ImageInfo;
import com.bytedance.lighten.core.ImageLoader;
import com.bytedance.lighten.core.ImageRequestBuilder2;
import com.bytedance.lighten.core.InitConfig;
import com.bytedance.lighten.core.Lighten;
import com.bytedance.lighten.core.ScaleType;
import com.bytedance.lighten.core.listener.FileCallback;
import com.bytedance.lighten.core.listener.ImageDisplayListener;
import com.bytedance.lighten.core.listener.ImageProgressListener;
import com.bytedance.lighten.core.listener.PostProcessor;
import com.bytedance.lighten.core.listener.RequestListener;
import com.bytedance.lighten.core.utils.MainThreadExecutor;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.bytedance.retrofit2.HttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Lighten's engine on Fresco: requests become Fresco image requests; SmartImageViews display them
 * through drawee controllers, other image views get the decoded bitmap; bitmaps and downloaded
 * files go to the request's listeners on the request's executor (the main thread by default).
 */
public final class FrescoImageLoaderDelegate implements ImageLoader {

    @Override
    public void init(InitConfig config) {
        // Downsampling lets the decoder shrink images toward the resize options that toFresco
        // sets. The bitmap config from InitConfig is the default for decodes that name none of
        // their own.
        ImagePipelineConfig.Builder pipeline = ImagePipelineConfig.newBuilder(config.getContext())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(config.getBitmapConfig());
        // Native code is switched off through the experiments builder. Like every option here, it
        // has to be set before build() to reach the built config.
        pipeline.experiment().setNativeCodeDisabled(true);
        // Without a cache directory, no main disk cache config is set and Fresco keeps its own
        // default. With one, InitConfig's maximum size caps that cache.
        if (config.getDiskCacheDir() != null) {
            pipeline.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(config.getContext())
                    .setBaseDirectoryPath(config.getDiskCacheDir())
                    .setMaxCacheSize(config.getMaxDiskCacheSize())
                    .build());
        }
        // From here on, every network fetch of the pipeline goes through RoutedNetworkFetcher.
        pipeline.setNetworkFetcher(new RoutedNetworkFetcher());
        Fresco.initialize(config.getContext(), pipeline.build(), null, false);
    }

    /** Fresco's network fetch on OkHttp, to where the host setting (eb.server) routes the image's URL. */
    private static final class RoutedNetworkFetcher extends BaseNetworkFetcher<FetchState> {
        /**
         * One static client serves every fetch, so all image downloads share its connection pool
         * and dispatcher threads.
         */
        private static final OkHttpClient CLIENT = new OkHttpClient();

        @Override
        public FetchState createFetchState(com.facebook.imagepipeline.producers.Consumer<EncodedImage> consumer,
                                           ProducerContext context) {
            // A plain FetchState is enough here: the fetcher reads only the URI and hands bytes to
            // the callback.
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(FetchState state, final NetworkFetcher.Callback callback) {
            // The URL that is requested is the one HttpClient.route returns for the image's URI,
            // not the URI itself.
            Request request = new Request.Builder().url(HttpClient.route(state.getUri().toString())).build();
            // enqueue returns at once. OkHttp answers on its dispatcher thread, and the pipeline's
            // callback is called from there.
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The try-with-resources closes the body when callback.onResponse returns, so
                    // the stream must be read within that call.
                    try (ResponseBody body = response.body()) {
                        // A non-2xx status or a missing body becomes an IOException. For example,
                        // a 404 reaches callback.onFailure with the message "image answered 404".
                        if (!response.isSuccessful() || body == null) {
                            throw new IOException("image answered " + response.code());
                        }
                        // OkHttp's contentLength is -1 when the server sends no length, and that
                        // -1 is passed on as it is.
                        callback.onResponse(body.byteStream(), (int) body.contentLength());
                    } catch (IOException e) {
                        // The status error thrown above and any read error inside onResponse both
                        // reach the pipeline through onFailure.
                        callback.onFailure(e);
                    }
                }
            });
        }
    }

    /**
     * The load overloads only forward to Lighten's static builders; none of them touches Fresco.
     */
    @Override
    public ImageRequestBuilder2 load(String url) {
        return Lighten.load(url);
    }

    @Override
    public ImageRequestBuilder2 load(int resId) {
        return Lighten.load(resId);
    }

    @Override
    public ImageRequestBuilder2 load(File file) {
        return Lighten.load(file);
    }

    @Override
    public ImageRequestBuilder2 load(Uri uri) {
        return Lighten.load(uri);
    }

    @Override
    public void display(final com.bytedance.lighten.core.ImageRequest request) {
        // started runs before the routing below, so the request listener hears of the start on
        // every path, including those that hand the request to a target or view.
        started(request);
        // A custom image target wins over the view: when both are set, the view is not touched
        // here.
        if (request.getImageTarget() != null) {
            request.getImageTarget().display(request);
            return;
        }
        // A SmartImageView shows the request through its own drawee controller. Any other view is
        // given a decoded bitmap below.
        if (request.getImageView() instanceof SmartImageView) {
            ((SmartImageView) request.getImageView()).display(request);
            return;
        }
        final ImageDisplayListener listener = request.getDisplayListener();
        if (listener != null) {
            // onStart is called on the caller's thread, before the fetch begins.
            listener.onStart(request.getUri(), request.getImageView());
        }
        fetchBitmap(request, null, bitmap -> {
            // This runs on executor(request), the main thread by default. The drawable wraps the
            // copied bitmap with the view's resources.
            request.getImageView().setImageDrawable(new BitmapDrawable(request.getImageView().getResources(), bitmap));
            if (listener != null) {
                listener.onFinalImageSet(request.getUri(), request.getImageView(),
                        new ImageInfo(bitmap.getWidth(), bitmap.getHeight()), null);
            }
        }, cause -> {
            // The error image is set only for a positive resource id. With 0, the view keeps
            // whatever it showed before.
            if (request.getErrorResId() > 0) {
                request.getImageView().setImageResource(request.getErrorResId());
            }
            if (listener != null) {
                listener.onFailure(request.getUri(), request.getImageView(), cause);
            }
        });
    }

    @Override
    public void loadBitmap(final com.bytedance.lighten.core.ImageRequest request) {
        final ImageProgressListener listener = request.getBitmapListener();
        started(request);
        // The same listener gets progress, cancellation and the result. With no listener the fetch
        // still runs, and only the request listener hears of it.
        fetchBitmap(request, listener, bitmap -> {
            if (listener != null) {
                listener.onBitmapSet(bitmap);
            }
        }, cause -> {
            if (listener != null) {
                listener.onFailure(cause);
            }
        });
    }

    /** Decodes the request's image and hands a copy of the bitmap (or the failure) on on the request's executor. */
    private static void fetchBitmap(final com.bytedance.lighten.core.ImageRequest request, final ImageProgressListener progress,
                                    final Consumer<Bitmap> done, final Consumer<Throwable> failed) {
        // The caller id goes to Fresco as the caller context. CallerThreadExecutor runs the
        // subscriber on whichever pipeline thread delivers, so each handler below moves to
        // executor(request) itself.
        Fresco.getImagePipeline().fetchDecodedImage(toFresco(request), request.getCallerId())
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // A null result is dropped: neither done nor ended is called for it.
                        if (bitmap == null) {
                            return;
                        }
                        // The pipeline recycles its bitmap once this returns: the listener gets a copy.
                        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                        // Only the copy made above crosses to the executor. It is immutable, and
                        // it is ARGB_8888 when the source bitmap reports no config. done runs
                        // before ended(true), so the request listener learns of the end after the
                        // image has been handed on.
                        executor(request).execute(() -> {
                            done.accept(copy);
                            ended(request, true);
                        });
                    }

                    @Override
                    public void onProgressUpdate(DataSource dataSource) {
                        // The progress value, 0 to 1, is read here on the pipeline thread. The
                        // listener gets the value of this update even if the executor runs it
                        // later.
                        float value = dataSource.getProgress();
                        if (progress != null) {
                            executor(request).execute(() -> progress.onProgress(value));
                        }
                    }

                    @Override
                    public void onCancellation(DataSource dataSource) {
                        if (progress != null) {
                            // Cancellation reaches only the progress listener.
                            executor(request).execute(progress::onCanceled);
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                        // The cause is read on the pipeline thread before the hop. failed then
                        // runs before ended(false).
                        Throwable cause = dataSource.getFailureCause();
                        executor(request).execute(() -> {
                            failed.accept(cause);
                            ended(request, false);
                        });
                    }
                }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void download(final com.bytedance.lighten.core.ImageRequest request) {
        final FileCallback listener = request.getDownloadListener();
        // The Fresco request is built once and used for both the prefetch and the cache lookup, so
        // both see the same cache choice and cache key.
        final ImageRequest fresco = toFresco(request);
        started(request);
        // prefetchToDiskCache only stores the encoded bytes; nothing is decoded.
        Fresco.getImagePipeline().prefetchToDiskCache(fresco, request.getCallerId())
                .subscribe(new BaseDataSubscriber<Void>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Void> dataSource) {
                        // Results before the last one are skipped; only the finished prefetch is
                        // looked up.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        // The lookup runs on the pipeline thread, before the hop. A null file
                        // means the prefetch finished but no file-backed entry was found in the
                        // chosen cache.
                        File file = cachedFile(fresco, request.getCallerId());
                        executor(request).execute(() -> {
                            if (listener != null) {
                                if (file != null) {
                                    listener.onFileReady(file);
                                } else {
                                    // In that case the listener gets an IllegalStateException
                                    // naming the source URI, and ended below reports false.
                                    listener.onFailure(new IllegalStateException("not in the disk cache: " + fresco.getSourceUri()));
                                }
                            }
                            ended(request, file != null);
                        });
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Void> dataSource) {
                        Throwable cause = dataSource.getFailureCause();
                        executor(request).execute(() -> {
                            if (listener != null) {
                                listener.onFailure(cause);
                            }
                            ended(request, false);
                        });
                    }
                }, CallerThreadExecutor.getInstance());
    }

    private static File cachedFile(ImageRequest request, Object callerContext) {
        // The cache is picked by the Fresco request's cache choice, which toFresco derives from
        // Lighten's. SMALL requests are read from the small image file cache and all others from
        // the main one.
        BinaryResource resource = (request.getCacheChoice() == ImageRequest.CacheChoice.SMALL
                ? ImagePipelineFactory.getInstance().getSmallImageFileCache()
                : ImagePipelineFactory.getInstance().getMainFileCache())
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, callerContext));
        // A missing entry, or a resource that is not backed by a file, gives null.
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    @Override
    public void trimMemory(int level) {
        // ComponentCallbacks2 levels MODERATE (60) and COMPLETE (80) clear the memory caches.
        // BACKGROUND (40) or RUNNING_LOW (10) leave them in place.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    @Override
    public void trimDisk(int level) {
        // Disk caches are cleared only at TRIM_MEMORY_COMPLETE (80) or above. At 60, trimMemory
        // frees memory while the cached files stay.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            Fresco.getImagePipeline().clearDiskCaches();
        }
    }

    /**
     * started and ended do nothing when the request has no request listener. Every call of ended
     * here runs on executor(request).
     */
    private static void started(com.bytedance.lighten.core.ImageRequest request) {
        RequestListener listener = request.getRequestListener();
        if (listener != null) {
            listener.onRequestStart(request);
        }
    }

    private static void ended(com.bytedance.lighten.core.ImageRequest request, boolean success) {
        RequestListener listener = request.getRequestListener();
        if (listener != null) {
            listener.onRequestEnd(request, success);
        }
    }

    private static Executor executor(com.bytedance.lighten.core.ImageRequest request) {
        // A request without its own executor uses the shared main-thread executor, which is why
        // listeners run on the main thread by default.
        return request.getExecutor() != null ? request.getExecutor() : MainThreadExecutor.InstanceHolder.INSTANCE;
    }

    /** The Fresco request of a Lighten request: its source, size, priority, rotation, cache and post-processors. */
    static ImageRequest toFresco(com.bytedance.lighten.core.ImageRequest request) {
        Uri uri = request.getUri();
        // The URL list is read only when no URI is set, and then only its first entry is used.
        if (uri == null && request.getUrlModel() != null && !request.getUrlModel().isEmpty()) {
            uri = Uri.parse(request.getUrlModel().getUrlList().get(0));
        }
        // Priority is mapped by constant name, so a Lighten priority named X becomes Fresco's X,
        // and a name with no Fresco constant makes valueOf throw IllegalArgumentException. No
        // priority means MEDIUM, and any cache choice but SMALL maps to DEFAULT.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(request.isAutoRotate())
                .setProgressiveRenderingEnabled(request.isProgressive())
                .setRequestPriority(request.getPriority() == null ? Priority.MEDIUM : Priority.valueOf(request.getPriority().name()))
                .setCacheChoice(request.getCacheChoice() == CacheChoice.SMALL ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT);
        // Resizing needs both sides. A 200×0 request gets no resize options, while 200×100 asks
        // the decoder to downsample toward 200×100.
        if (request.getWidth() > 0 && request.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(request.getWidth(), request.getHeight()));
        }
        if (request.getBitmapConfig() != null) {
            // A request's own bitmap config overrides the pipeline default from init for this
            // image only.
            builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(request.getBitmapConfig()).build());
        }
        // A null holder or an empty list means no Fresco postprocessor is set at all.
        final List<PostProcessor> processors = request.getPostProcessors() == null ? null : request.getPostProcessors().getProcessors();
        if (processors != null && !processors.isEmpty()) {
            // The processors run in list order on the one bitmap Fresco hands to process, so each
            // sees the changes made by those before it.
            builder.setPostprocessor(new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    for (PostProcessor processor : processors) {
                        processor.process(bitmap);
                    }
                }
            });
        }
        return builder.build();
    }

    static ScalingUtils.ScaleType scaleType(ScaleType scaleType) {
        // A missing scale type maps to CENTER_INSIDE.
        if (scaleType == null) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        }
        switch (scaleType) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case FOCUS_CROP:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            // CENTER_INSIDE has no case of its own and arrives here, which gives the same Fresco
            // value.
            default:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
        }
    }
}
