/*
 * Decodes, scales, rotates and caches bitmaps. The decode paths first make a bounds-only pass
 * (inJustDecodeBounds) to read the source size, then pick a power-of-two inSampleSize and decode
 * again. That size comes either from calculateInSampleSize, against a target width and height, or
 * from a halving loop against a minimum side. The cache methods share one file rule: a file in the
 * context's cache directory named after the last path segment of the image URL, so the same URL
 * always maps to the same file. A cached image counts as usable only when it is taller than
 * CACHED_IMAGE_MIN_SIZE pixels.
 */
package com.ixrania.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.ixrania.main.ZeenApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class BitmapHelper {

    /**
     * Minimum side length that decodeThumbnailFromUri passes to decodeBitmapFromUri.
     */
    public static final int THUMBNAIL_SIZE = 150;
    /**
     * Both cache-load methods treat a cached bitmap whose height is this many pixels or fewer as
     * absent and return null.
     */
    public static final int CACHED_IMAGE_MIN_SIZE = 10;

    /**
     * Decodes bitmap fitted to screen width.
     * 
     * @param filePath File path
     * @return Decoded bitmap
     */
    public static Bitmap decodeBitmapFitToWidth(String filePath) {
        Bitmap bmp = null;
        InputStream in = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight; no pixel memory is allocated for it.
        options.inJustDecodeBounds = true;
        try {
            in = ZeenApplication.getContext().getAssets().open(filePath);
            BitmapFactory.decodeStream(in, null, options);
            // The target box is the screen width in the orientation DeviceConfiguration tracks,
            // with a height that keeps the asset's aspect ratio. A 4000x2000 asset on a 1080-wide
            // screen gives ratio 2.0 and height 540, so calculateInSampleSize returns 2 and the
            // asset decodes at 2000x1000.
            int width = DeviceConfiguration.getDisplayWidth();
            float aspectRatio = calculateAspectRatio(options);
            int height = calculateHeight(width, aspectRatio);
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight,
                    width, height);
            options.inJustDecodeBounds = false;
            in = ZeenApplication.getContext().getAssets().open(filePath);
            bmp = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * Gets resized bitmap.
     * 
     * @param bm Original bitmap
     * @param newWidth New width
     * @param newHeight New height
     * @return Resized bitmap
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Shrinks only by a power of two, so the result is not scaled to exactly newWidth by
        // newHeight. The bitmap is re-encoded losslessly as PNG and the bytes are decoded back
        // with the sample size; the quality argument is ignored for PNG.
        options.inSampleSize = calculateInSampleSize(bm.getWidth(), bm.getHeight(), newWidth,
                newHeight);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();
        InputStream in = new ByteArrayInputStream(bitmapdata);
        return BitmapFactory.decodeStream(in, null, options);
    }

    private static float calculateAspectRatio(BitmapFactory.Options options) {
        // Width over height of the bounds read into options, for example 1200x800 gives 1.5.
        return ((float) options.outWidth) / ((float) options.outHeight);
    }

    private static int calculateHeight(int width, float aspectRatio) {
        // Height that keeps the ratio at the given width, truncated toward zero: width 1080 and
        // ratio 1.5 give 720.
        return (int) (((float) width) / aspectRatio);
    }


    /**
     * Rotates the bitmap.
     * 
     * @param bitmap Bitmap to be rotated
     * @param rotation Rotation degree
     * @return Rotated bitmap
     */
    static Bitmap rotate(Bitmap bitmap, int rotation) {
        // A zero rotation returns the same instance rather than a copy.
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotation);
        // The matrix is applied with filtering enabled; for 90 or 270 degrees the output's width
        // and height are swapped relative to the input.
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // The copy gets 160 dpi, the platform's default density.
        out.setDensity(160);
        System.gc();
        return out;
    }

    /**
     * Decodes bitmap from uri with default thumbnail size.
     * 
     * @param activity The activity where the task is performed
     * @param uri Bitmap uri
     * @return Decoded bitmap
     */
    public static Bitmap decodeThumbnailFromUri(Activity activity, Uri uri) {
        return decodeBitmapFromUri(activity, uri, THUMBNAIL_SIZE);
    }

    /**
     * Gets input stream form uri.
     * 
     * @param mContext Context object
     * @param uri Bitmap uri
     * @return Input stream
     */
    public static InputStream getStreamFromUri(Context mContext, Uri uri) {
        // Returns null when the content resolver throws FileNotFoundException; closing a returned
        // stream is the caller's job.
        InputStream stream = null;
        try {
            stream = mContext.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Decodes bitmap from uri.
     * 
     * @param mContext Context object
     * @param uri Bitmap uri
     * @param requiredSize Required size
     * @return Decoded bitmap
     */
    public static Bitmap decodeBitmapFromUri(Context mContext, Uri uri, int requiredSize) {
        int scale = 1;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, o);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }

        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        // Halves while both halved sides stay at least requiredSize. 1000x800 with size 150 goes
        // to 500x400 and then 250x200, then stops because 125 < 150, giving scale 4. A source
        // already smaller than twice requiredSize on either side keeps scale 1.
        while (true) {
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        Bitmap b = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            b = BitmapFactory.decodeStream(in, null,
                    o2);
        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } finally {
            IOUtils.closeQuietly(in);
        }
        return b;
    }

    /**
     * Keeps doubling until both half-sides divided by the sample size fit within the needed sides,
     * and stays 1 when the source already fits. For 1200x800 into 300x200 the halves 600x400
     * exceed the target at 1 but not at 2, so 2 is returned and the decode is 600x400.
     */
    private static int calculateInSampleSize(int bitmapW, int bitmapH, int needW, int needH) {
        Logger.debug(BitmapHelper.class, "bitmapW: " + bitmapW + " bitmapH: " + bitmapH
                + " needW: " + needW + " needH: " + needH);
        int inSampleSize = 1;
        if (bitmapH > needH || bitmapW > needW) {
            int halfHeight = bitmapH / 2;
            int halfWidth = bitmapW / 2;
            while (halfHeight / inSampleSize > needH || halfWidth / inSampleSize > needW) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap getBitmap(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * Writes the given bitmap as a full-quality JPEG to the URL's cache file, replacing any
     * existing file. It returns the same bitmap whether or not the write succeeded.
     */
    public static Bitmap cacheImage(Context context, String imageUrl, Bitmap image) {
        String imageName = FilenameUtils.getName(imageUrl);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(context.getCacheDir()
                    .getAbsolutePath() + "/" + imageName));
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return image;
    }

    /**
     * Downloads only when the cache file is missing and then returns the decoded bitmap. An
     * existing file gives null without being read, and any network, decode or write failure is
     * logged and also gives null, so a null result alone does not tell a cache hit from a failure.
     */
    public static Bitmap cacheImage(Context context, String imageUrl) {

        Logger.debug(BitmapFactory.class, "<web> File is: " + imageUrl);
        String imageName = FilenameUtils.getName(imageUrl);
        Logger.debug(BitmapFactory.class, "<web> Name is: " + imageName);

        File f = new File(context.getCacheDir().getAbsolutePath() + "/" + imageName);
        if (!f.exists()) {
            String filePath = f.getAbsolutePath();
            Logger.debug(BitmapFactory.class, "<web> caching image: " + filePath);
            // The request runs synchronously through execute(), so the method blocks until the
            // response arrives and can't be called on the main thread.
            Request request = new Request.Builder().url(imageUrl).build();
            OkHttpClient client = new OkHttpClient();
            Response response = null;
            FileOutputStream fos = null;
            try {
                response = client.newCall(request).execute();
                Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());
                fos = new FileOutputStream(new File(context.getCacheDir()
                        .getAbsolutePath() + "/" + imageName));
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Logger.debug(BitmapFactory.class, "<web> image saved: ");
                return bmp;
            } catch (Exception e) {
                Logger.debug(BitmapFactory.class, "<web> Failed to save image: " + e);
            } finally {
                IOUtils.closeQuietly(fos);
                // Both the file stream and the HTTP response are closed on every path, including
                // after the early return of the bitmap.
                IOUtils.closeQuietly(response);
            }
        } else {
            Logger.debug(BitmapFactory.class, "<web> image already exists: ");
            return null;
        }
        return null;
    }

    /**
     * Loads cached image file.
     *
     * @param context   - The context to read resource from
     * @param imageUrl  - The image URL
     * @return Cached image file
     */
    public static File loadCachedImageFile(Context context, String imageUrl) {
        try {
            String imageName = FilenameUtils.getName(imageUrl);
            File file = new File(context.getCacheDir()
                    .getAbsolutePath() + "/" + imageName);
            // Decodes the whole file only to check its height. A missing or undecodable file gives
            // a null bitmap and a null return, as does an image no taller than
            // CACHED_IMAGE_MIN_SIZE.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                int height = bitmap.getHeight();
                if (height > CACHED_IMAGE_MIN_SIZE) {
                    return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads cached image bitmap.
     *
     * @param context   - The context to read resource from
     * @param imageUrl  - The image URL
     * @return Cached image bitmap
     */
    public static Bitmap loadCachedImageBitmap(Context context, String imageUrl) {
        try {
            String imageName = FilenameUtils.getName(imageUrl);
            File file = new File(context.getCacheDir()
                    .getAbsolutePath() + "/" + imageName);
            // A file that can't be decoded gives a null bitmap, and the exception from getHeight
            // is caught below, so the result is null as in loadCachedImageFile.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            int height = bitmap.getHeight();
            if (height > CACHED_IMAGE_MIN_SIZE) {
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
