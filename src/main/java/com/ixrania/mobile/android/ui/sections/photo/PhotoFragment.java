/*
 * Shows one image from an ImageUrl in a PhotoView, with an optional HTML caption below it. Callers
 * create it through newInstance, which packs the URL, the crop flag and the zoom flag into the
 * arguments Bundle. onCreate builds the image loader options, and onViewCreated unpacks the
 * arguments into fields before setupImage and setupCaption read them. The image loads
 * asynchronously through Universal Image Loader, with a spinner shown while it loads and a local
 * bitmap cache tried when the load fails.
 */
package com.ixrania.mobile.android.ui.sections.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixrania.enums.Font;
import com.ixrania.helpers.BitmapHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.TextViewWithFont;
import com.ixrania.model.tuples.ImageUrl;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {

	private static final String PHOTO_URL_KEY = "PHOTO_URL_KEY";
	private static final String PHOTO_CROP_KEY = "PHOTO_CROP_KEY";
	private static final String PHOTO_ZOOM_KEY = "PHOTO_ZOOM_KEY";

	private DisplayImageOptions options;

	private boolean cropSides;
	private boolean zoomEnabled;
	private ImageUrl url;


	/**
	 * The values are stored as fragment arguments rather than fields so they are still there when
	 * the framework recreates the fragment; the URL goes in as a Serializable.
	 */
	public static PhotoFragment newInstance(ImageUrl url, boolean cropSides, boolean zoom) {
		final PhotoFragment f = new PhotoFragment();		 
		final Bundle args = new Bundle();
		args.putSerializable(PHOTO_URL_KEY, url);
		args.putBoolean(PHOTO_CROP_KEY, cropSides);
		args.putBoolean(PHOTO_ZOOM_KEY, zoom);
		f.setArguments(args);
		return f;
	}

	/**
	 * Same as the three-argument form, with zoom turned off.
	 */
	public static PhotoFragment newInstance(ImageUrl url, boolean cropSides) {
		return newInstance(url, cropSides, false);
	}

	/**
	 *  Empty constructor for framework to work (!)
	 */
	public PhotoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The options are built here, before onViewCreated runs setupImage, which passes them to
		// displayImage. resetViewBeforeLoading clears any earlier image, EXACTLY with EXIF
		// handling decodes to the view's size with the stored orientation applied, and the image
		// fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

	}

	@Override
	public void inject() {
		ZeenApplication.getDiAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_ad_photo, container, false);   		

		return rootView;				
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// These fields must be filled before setupImage and setupCaption run, because both read
		// url and the flags.
		final Bundle args = getArguments();
		url = (ImageUrl)args.getSerializable(PHOTO_URL_KEY);
		cropSides = args.getBoolean(PHOTO_CROP_KEY, false);
		zoomEnabled = args.getBoolean(PHOTO_ZOOM_KEY, false);

		Logger.debug(getClass(), "<Photo> url: " + url.getUrl());
		Logger.debug(getClass(), "<Photo> caption: " + url.getCaption());

		setupImage(view);
		setupCaption(view);

	}

	private void setupImage(View view) {

		final PhotoView photoView = (PhotoView) view.findViewById(R.id.ad_photo);
		photoView.setZoomable(zoomEnabled);
		// CENTER_CROP scales the image to fill the view and cuts off whatever overflows; without
		// cropSides the PhotoView keeps its default scale type.
		if (cropSides) {
			photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.progressbar);

		ImageLoader.getInstance().displayImage(url.getUrl(), photoView, options, new SimpleImageLoadingListener() { 
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure the view was already cleared by resetViewBeforeLoading, so a cached
				// bitmap is shown instead when one exists; a null result leaves the view empty
				// with the spinner hidden.
				spinner.setVisibility(View.GONE);
				// Fallback - load from bitmap cache.
				Bitmap bitmap = BitmapHelper.loadCachedImageBitmap(getActivity(), url.getUrl());
				if (bitmap != null) {
					photoView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}
		});

	}

	private void setupCaption(View view) {

		final TextViewWithFont label = (TextViewWithFont)view.findViewById(R.id.image_label);

		if (url.hasCaption()) {
			label.setVisibility(View.VISIBLE);
			// The caption is parsed as HTML, and LinkMovementMethod makes its links respond to
			// taps.
			label.setText(Html.fromHtml(url.getCaption()));
			label.setMovementMethod(LinkMovementMethod.getInstance());

			// Without this target flag the label keeps whatever font the layout gives it.
			if (Target.getTarget().isUseGeneralFontForCaptions()) {
				label.setFont(Font.GENERAL);
			}

		} else {
			label.setVisibility(View.GONE);
		}
	}
}
