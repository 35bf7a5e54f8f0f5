/*
 * Loads one bitmap for a URL off the main thread and hands it to a WorkerCallback on the main
 * looper. doWork first asks the injected ImagesCache, and only on a miss downloads the bytes,
 * decodes them at a power-of-two downscale toward the target size and caches the result. All
 * instances share one pool of ten threads, and removeCallback drops a pending result.
 */
package com.ixrania.api.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.ImagesCache;
import com.ixrania.helpers.IOUtils;
import com.ixrania.main.ZeenApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class ImageLoader {

	@Inject
	ImagesCache imagesCache;

	private int imageWidth = 500;
	private int imageHeight = 375;

	private WorkerCallback<Bitmap> callback;

	private static final int POOL_SIZE = 10;
	private final String url;

	/**
	 * Static, so every loader queues onto the same ten threads regardless of how many instances
	 * exist.
	 */
	private static Executor executor = Executors.newScheduledThreadPool(ImageLoader.POOL_SIZE);

	public ImageLoader(WorkerCallback<Bitmap> callback, String url) {
		this.callback = callback;
		this.url = url;

		ZeenApplication.getDiAppComponent().inject(this);
	}

	public String getUrl() {
		return url;
	}

	public ImageLoader(WorkerCallback<Bitmap> callback, String url, int imageWidth, int imageHeight) {
		this(callback, url);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public void doWork() {
		// With no callback there is nothing to receive the bitmap, so no work is queued.
		if (callback == null) {
			return;
		}

		executor.execute(new Runnable() {

			Bitmap bitmap;
			Handler mainHandler = new Handler(ZeenApplication.getContext().getMainLooper());

			@Override
            public void run() {

				try {
					bitmap = imagesCache.getFromCache(url);
					if (bitmap == null) {
						bitmap = getBitmapFromURL(url);
					}


					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Checked again here because removeCallback may have run while the
							// download was in flight.
							if (callback != null) {
								callback.onSuccess(bitmap);
							}
						}
					});

				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onError(e);
							}
						}
					});
				}
			}
		});

	}

	public void removeCallback() {
		callback = null;
	}

	private Bitmap getBitmapFromURL(String src) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();

		URL url = new URL(src);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.connect();

		InputStream input = connection.getInputStream();

		byte[] data = IOUtils.toByteArray(input);

		// This first pass only reads the image dimensions into options, allocating no pixels, so
		// the sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

		imagesCache.addToCache(src, bitmap);


		try {
			input.close();
		} catch (Exception ignored) {}

		return bitmap;
	}

	private int calculateInSampleSize(BitmapFactory.Options options) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > imageWidth || width > imageHeight) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > imageHeight
					&& (halfWidth / inSampleSize) > imageWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
