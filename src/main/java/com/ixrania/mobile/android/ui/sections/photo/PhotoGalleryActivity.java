/*
 * Full-screen pager of photos. onCreate reads the selected photo and an optional photo list from
 * the launching intent's extras, builds a pager whose pages are PhotoFragment instances, and opens
 * it on the selected photo. The crop and zoom flags are read from the same extras each time a page
 * fragment is created, so every page shares them. The close button ends the activity.
 */
package com.ixrania.mobile.android.ui.sections.photo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.model.tuples.ImageUrl;
import com.garrolia.app.android.R;

import java.util.ArrayList;


public class PhotoGalleryActivity extends BaseActivity
{

    /**
     * PHOTO_KEY names the photo to open first; PHOTOS_LIST_KEY names an optional ArrayList of all
     * the photos to page through.
     */
    public static final String	PHOTO_KEY = "PHOTO_KEY";
    public static final String	PHOTOS_LIST_KEY = "PHOTOS_LIST_KEY";
    public static final String PHOTO_CROP_KEY = "PHOTO_CROP_KEY";
    public static final String PHOTO_ZOOM_KEY = "PHOTO_ZOOM_KEY";

    private ImageUrl photo;
    private ArrayList<ImageUrl> photos;

    @BindView(R.id.pager)
    ViewPager		viewPager;

    @BindView(R.id.close)
    Button		closeButton;

    private PhotosFragmentPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        photo = (ImageUrl)extras.getSerializable(PHOTO_KEY);
        photos = (ArrayList<ImageUrl>) extras.getSerializable(PHOTOS_LIST_KEY);

        // Without a list the gallery holds only the one photo, so the pager has a single page and
        // currentIndex below is 0.
        if (photos == null) {
            photos = new ArrayList<ImageUrl>();
            photos.add(photo);
        }

        setContentView(View.inflate(getApplicationContext(), R.layout.activity_photo_gallery, null));

        // Binding must come after setContentView, since the views are looked up in the content
        // just set.
        ButterKnife.bind(this);

        adapter = new PhotosFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The pager does not save or restore its own page position; after recreation the page is
        // chosen again from currentIndex below.
        viewPager.setSaveEnabled(false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int key) {

            }

            @Override
            public void onPageScrolled(int key, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int key) {


            }

        });

        // indexOf compares with equals and returns -1 when the photo is not in the list, a case
        // the log line allows for; ViewPager treats a negative index as the first page.
        int currentIndex = photos.indexOf(photo);
        Logger.debug(getClass(), "<Gallery> Current index: " + currentIndex);

        Logger.debug(getClass(), "<Gallery> Current photo: " + photo);
        Logger.debug(getClass(), "<Gallery> Photo: " + photos);

        Logger.debug(getClass(), "<Gallery> Current url: " + (currentIndex >= 0 ? photos.get(currentIndex) : null));

        viewPager.setCurrentItem(currentIndex);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    private class PhotosFragmentPagerAdapter extends FragmentPagerAdapter {

        public PhotosFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int key) {
            // The adapter calls this only for a position whose fragment the fragment manager does
            // not already hold. Each call builds a new PhotoFragment from photos and the intent's
            // flags, and both flags default to false.
            return PhotoFragment.newInstance(photos.get(key), getIntent().getExtras().getBoolean(PHOTO_CROP_KEY, false),  getIntent().getExtras().getBoolean(PHOTO_ZOOM_KEY, false));
        }

        @Override
        public int getCount() {
            return photos.size();
        }


    }


    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

    }

}
