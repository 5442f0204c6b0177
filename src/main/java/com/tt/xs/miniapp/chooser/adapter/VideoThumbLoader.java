/*
 * Loads small video thumbnails into ImageViews off the main thread, backed by one static LRU cache
 * that the first VideoThumbLoader created sets up and every later instance shares. loadThumbnail
 * tags the view with the path, then either shows the cached bitmap at once or starts a
 * ThumbnailTask. The task clears the view, decodes and caches the thumbnail in the background, and
 * sets it only if the view's tag still names that path.
 */
package com.tt.xs.miniapp.chooser.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.lang.ref.WeakReference;

public final class VideoThumbLoader {
	static LruCache<String, Bitmap> thumbCache;

	public VideoThumbLoader() {
		// The int cast binds before the division, so the cache limit is a quarter of the heap
		// ceiling in bytes, for example 64 MB for a 256 MB heap.
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 4;
		if (thumbCache == null) {
			thumbCache = new LruCache<String, Bitmap>(maxMemory) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Each entry is weighed by its bitmap's byte count, so the limit above counts
					// bytes and not entries.
					return byteSize(key, value);
				}

				protected int byteSize(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
		}
	}

	static Bitmap getCachedBitmap(String uri) {
		return thumbCache.get(uri);
	}

	public void loadThumbnail(final String path, ImageView viewById) {
		// check cache
		if (getCachedBitmap(path) == null) {
			// The tag is set in both branches so that any task still pending for this view's
			// earlier path fails its tag check and leaves the view alone.
			viewById.setTag(R.id.agm, path);
			ThumbnailTask tt = new ThumbnailTask(viewById, path);
			tt.execute(path);
		} else {
			viewById.setTag(R.id.agm, path);
			viewById.setImageBitmap(getCachedBitmap(path));
		}
	}

	static final class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
		private WeakReference<ImageView> imageRef;
		private String path;

		public ThumbnailTask(ImageView view, String path) {
			this.imageRef = new WeakReference<ImageView>(view);
			this.path = path;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ImageView iv = imageRef.get();
			if (iv != null) {
				// Clears whatever a recycled view still shows while the new thumbnail is decoded.
				iv.setImageBitmap(null);
			}
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				bitmap = ThumbnailUtils.createVideoThumbnail(params[0], MediaStore.Images.Thumbnails.MICRO_KIND);
				if (bitmap == null) {
					return null;
				}
				// Both keys are the same path when started from loadThumbnail.
				if (getCachedBitmap(params[0]) == null && getCachedBitmap(path) == null) {
					thumbCache.put(path, bitmap);
				}
			} catch (Exception e) {
				AppBrandLogger.stacktrace(6, "VideoThumbLoader", e.getStackTrace());
			}
			// A null here still reaches onPostExecute, which then blanks the view if the tag
			// matches.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView iv = imageRef.get();
			if (iv == null) {
				return;
			}
			// the view may have been recycled for another path meanwhile
			if (path.equals(iv.getTag(R.id.agm))) {
				iv.setImageBitmap(bitmap);
			}
		}
	}
}
