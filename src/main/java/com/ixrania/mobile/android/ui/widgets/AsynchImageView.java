/*
 * ImageView that fetches a bitmap from a URL when laid out, with optional pinch, drag and
 * double-tap zoom, or a crop that scales the image to the view's width. setImageUrl stores the URL
 * and requests layout; onLayout then calls loadImageIfNecessary, which starts an ImageLoader
 * unless needReload is false or a loader for the same URL is already running. deliverResult shows
 * the bitmap, clears needReload, notifies the ResponseObserver and, with zoom on, builds the zoom
 * matrix. setFrame fits the image to each new frame, touch events scale and translate mMatrix, and
 * cutting keeps the image edges inside the view. Detaching cancels a pending loader and sets
 * needReload, so the next layout fetches again.
 */
package com.ixrania.mobile.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrania.api.requests.ImageLoader;
import com.ixrania.core.mock.Callback;
import com.ixrania.helpers.Logger;

public class AsynchImageView extends ImageView implements View.OnTouchListener
{
    /**
     * Upper bound on the matrix scale; zoomTo ignores any growing step that would push getScale()
     * above it.
     */
    private float MAX_SCALE = 4;
    private int mDefaultImageId = 0;
    private float mPrevDistance;
    private float mScale;
    private boolean isScaling;
    private GestureDetector mDetector;
    private Matrix mMatrix;
    private int mPrevMoveX;
    private int mPrevMoveY;
    private float mMinScale;
    private int mIntrinsicWidth;
    private int mIntrinsicHeight;
    private int mWidth;
    private int mHeight;
    /**
     * Matrix used only by the width-crop path in onMeasure, kept apart from the zoom matrix
     * mMatrix.
     */
    private final Matrix m = new Matrix();
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Optional listener; every notification is guarded by a null check.
     */
    private AsynchImageView.ResponseObserver mObserver;

    public void setResponseObserver(AsynchImageView.ResponseObserver observer) {
        this.mObserver = observer;
    }

    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Turning the crop on forces MATRIX scale type; turning it off leaves the current scale type
     * unchanged.
     */
    public void setCropByWidthEnabled(boolean cropByWidthEnabled) {
        this.cropByWidthEnabled = cropByWidthEnabled;
        if(cropByWidthEnabled) {
            this.setScaleType(ScaleType.MATRIX);
        }

    }

    /**
     * While width crop is on, any requested scale type is replaced by MATRIX so the matrix set in
     * onMeasure stays in effect.
     */
    public void setScaleType(ScaleType scaleType) {
        if(this.cropByWidthEnabled) {
            super.setScaleType(ScaleType.MATRIX);
        } else {
            super.setScaleType(scaleType);
        }

    }

    public AsynchImageView(Context context) {
        this(context, (AttributeSet)null);
        // Each constructor in the chain sets the scale to 1, so the value is the same whichever
        // one is called.
        this.mScale = 1.0F;
    }

    public AsynchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mScale = 1.0F;
    }

    public AsynchImageView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.mScale = 1.0F;
    }

    public void setImageUrl(String url) {
        this.mUrl = url;
        // Setting the URL loads nothing by itself; the fetch starts from onLayout after this
        // layout request.
        this.requestLayout();
    }

    public void setDefaultImageResId(int defaultImage) {
        this.mDefaultImageId = defaultImage;
        // A resource id of 0 means no default, in which case the image is cleared instead.
        this.setDefaultImageOrNull();
    }

    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        Logger.debug(this.getClass(), "loadImageIfNecessary: " + (isInLayoutPass ? "true" : "false"));
        int width = this.getWidth();
        int height = this.getHeight();
        boolean wrapWidth = false;
        boolean wrapHeight = this.getLayoutParams() != null && this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        if(this.getLayoutParams() != null && this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            wrapWidth = true;
        }

        // A load goes ahead when the view has a non-zero width or height, or when both layout
        // dimensions are WRAP_CONTENT; otherwise the observer gets onError and nothing is fetched.
        if(width != 0 || height != 0 || (wrapHeight && wrapWidth)) {
            if (TextUtils.isEmpty(this.mUrl)) {
                this.setDefaultImageOrNull();
                if (this.mObserver != null) {
                    this.mObserver.onError();
                }

            } else {
                // needReload false means the bitmap shown is current: the observer gets onCached
                // and zoom is set up if it has no matrix yet.
                if (!this.needReload) {
                    if (this.mObserver != null) {
                        this.mObserver.onCached();
                    }

                    if(this.zoomEnabled && this.mMatrix == null) {
                        this.initializeZoom();
                    }

                } else {
                    // A running loader for the same URL is left alone, so repeated layout passes
                    // do not restart it; a loader for a different URL loses its callback and the
                    // default image is shown first.
                    if(this.imageLoader != null && this.imageLoader.getUrl() != null) {
                        if(this.imageLoader.getUrl().equals(this.mUrl)) {
                            return;
                        }

                        this.imageLoader.removeCallback();
                        this.setDefaultImageOrNull();
                    }

                    ImageLoader loader = new ImageLoader(new Callback<Bitmap>() {
                        public void onSuccess(final Bitmap data) {
                            AsynchImageView.this.imageLoader = null;
                            // When the load was started from onLayout, the bitmap is posted to a
                            // Handler and applied later instead of inside the callback.
                            if(isInLayoutPass) {
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    public void run() {
                                        AsynchImageView.this.deliverResult(data);
                                    }
                                });
                            } else {
                                AsynchImageView.this.deliverResult(data);
                            }

                        }

                        public void onError(Exception e) {
                            AsynchImageView.this.setDefaultImageOrNull();
                            AsynchImageView.this.imageLoader = null;
                            if(AsynchImageView.this.mObserver != null) {
                                AsynchImageView.this.mObserver.onError();
                            }

                        }
                    }, this.mUrl);
                    loader.doWork();
                    if(this.mObserver != null) {
                        this.mObserver.onStarted();
                    }

                    // The loader is kept so a later layout pass can compare its URL or cancel it.
                    this.imageLoader = loader;
                }
            }
        } else {
            if (this.mObserver != null) {
                this.mObserver.onError();
            }
        }
    }

    /**
     * A null bitmap falls back to the default and leaves needReload true, so the next layout tries
     * again; the observer still gets onSuccess, with null in that case.
     */
    private void deliverResult(Bitmap data) {
        if(data == null) {
            this.setDefaultImageOrNull();
        } else {
            this.setImageBitmap(data);
            this.needReload = false;
        }

        if(this.mObserver != null) {
            this.mObserver.onSuccess(data);
        }

        // Zoom is rebuilt for every delivered bitmap so the stored intrinsic size matches the new
        // drawable.
        if(this.zoomEnabled) {
            this.initializeZoom();
        }

        this.imageLoader = null;
    }

    private void setDefaultImageOrNull() {
        if(this.mDefaultImageId != 0) {
            this.setImageResource(this.mDefaultImageId);
        } else {
            this.setImageBitmap(null);
        }

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.loadImageIfNecessary(true);
    }

    protected void onDetachedFromWindow() {
        // An in-flight load is cancelled and the image blanked; needReload is set either way so
        // reattaching starts a fresh fetch.
        if(this.imageLoader != null) {
            this.imageLoader.removeCallback();
            this.setImageBitmap(null);
            this.imageLoader = null;
        }

        this.needReload = true;
        super.onDetachedFromWindow();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.invalidate();
    }

    public boolean isNeedReload() {
        return this.needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Creates a fresh matrix and reads the drawable's intrinsic size; the touch listener is
     * attached only when a drawable exists. The double-tap detector toggles between minimum and
     * maximum zoom.
     */
    private void initializeZoom() {
        this.setScaleType(ScaleType.MATRIX);
        this.mMatrix = new Matrix();
        Drawable drawable = this.getDrawable();
        if(drawable != null) {
            this.mIntrinsicWidth = drawable.getIntrinsicWidth();
            this.mIntrinsicHeight = drawable.getIntrinsicHeight();
            this.setOnTouchListener(this);
        }

        this.mDetector = new GestureDetector(this.mContext, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                AsynchImageView.this.maxZoomTo((int)e.getX(), (int)e.getY());
                AsynchImageView.this.cutting();
                return super.onDoubleTap(e);
            }
        });
        this.zoomTo(1.0F, 0, 0);
        // The view's own scaleX and scaleY go back to 1 so only the image matrix carries the zoom.
        this.setScaleX(1.0F);
        this.setScaleY(1.0F);
    }

    protected boolean setFrame(int l, int t, int r, int b) {
        Logger.debug(this.getClass(), "setFrame: " + l);
        // Runs only once zoom has a matrix and width crop is off. The scale is first taken from
        // the width ratio; if the scaled height would overflow, the height ratio is used instead.
        // Example: a 200x400 image in a 100x100 frame gives 0.5 from width, 400*0.5 = 200 > 100,
        // so the scale becomes 0.25. That fitted scale becomes mMinScale, the floor for later
        // zooming.
        if(this.mMatrix != null && !this.cropByWidthEnabled) {
            this.mWidth = r - l;
            this.mHeight = b - t;
            this.mMatrix.reset();
            this.mScale = (float)this.mWidth / (float)this.mIntrinsicWidth;
            int dx = 0;
            int dy = 0;
            if((float)this.mIntrinsicHeight * this.mScale > (float)this.mHeight) {
                this.mScale = (float)this.mHeight / (float)this.mIntrinsicHeight;
                this.mMatrix.postScale(this.mScale, this.mScale);
                dx = (r - this.mWidth) / 2;
            } else {
                this.mMatrix.postScale(this.mScale, this.mScale);
                dy = (b - this.mHeight) / 2;
            }

            this.mMatrix.postTranslate((float)dx, (float)dy);
            this.setImageMatrix(this.mMatrix);
            this.mMinScale = this.mScale;
            // With factor 1 at the view center every translation term in zoomTo is zero, so this
            // keeps the fitted scale before cutting aligns the image.
            this.zoomTo(1.0F, this.mWidth / 2, this.mHeight / 2);
            this.cutting();
        }

        return super.setFrame(l, t, r, b);
    }

    /**
     * Copies all nine matrix values into the shared mMatrixValues array and returns one; index 0
     * is the x scale, 2 the x translation and 5 the y translation.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(this.mMatrixValues);
        return this.mMatrixValues[whichValue];
    }

    /**
     * Reading only the x scale is enough because every scale applied to mMatrix uses the same
     * factor on both axes.
     */
    protected float getScale() {
        return this.getValue(this.mMatrix, 0);
    }

    public float getTranslateX() {
        return this.getValue(this.mMatrix, 2);
    }

    protected float getTranslateY() {
        return this.getValue(this.mMatrix, 5);
    }

    protected void maxZoomTo(int x, int y) {
        // Within 0.1 of the minimum scale, zoom to MAX_SCALE; otherwise return to the minimum.
        // Factors are relative: at scale 1 with minimum 1 this passes 4/1 = 4, landing on 4.
        if(this.mMinScale == this.getScale() || this.getScale() - this.mMinScale <= 0.1F) {
            this.zoomTo(this.MAX_SCALE / this.getScale(), x, y);
        } else {
            this.zoomTo(this.mMinScale / this.getScale(), x, y);
        }

    }

    public void zoomTo(float scale, int x, int y) {
        Logger.debug(this.getClass(), "zoomTo: " + scale);
        // The factor multiplies the current scale; a step that would go below mMinScale is
        // ignored, and a growing step past MAX_SCALE is ignored as well, not clamped.
        if(this.getScale() * scale >= this.mMinScale) {
            if(scale < 1.0F || this.getScale() * scale <= this.MAX_SCALE) {
                this.mMatrix.postScale(scale, scale);
                // After scaling, the first translation keeps the growth centered on the view, and
                // the next two shift by the point's offset from center multiplied by the factor.
                this.mMatrix.postTranslate(-((float)this.mWidth * scale - (float)this.mWidth) / 2.0F, -((float)this.mHeight * scale - (float)this.mHeight) / 2.0F);
                this.mMatrix.postTranslate(-(x - this.mWidth / 2) * scale, 0.0F);
                this.mMatrix.postTranslate(0.0F, -(y - this.mHeight / 2) * scale);
                this.setImageMatrix(this.mMatrix);
            }
        }
    }

    /**
     * Clamps translation so an image larger than the view leaves no gap at an edge, then centers
     * it on any axis where it is smaller. Example: view width 100, scaled width 300, translateX
     * -250 is below -200, so it shifts by 50 to -200.
     */
    public void cutting() {
        int width = (int)((float)this.mIntrinsicWidth * this.getScale());
        int height = (int)((float)this.mIntrinsicHeight * this.getScale());
        if(this.getTranslateX() < (float)(-(width - this.mWidth))) {
            this.mMatrix.postTranslate(-(this.getTranslateX() + (float)width - (float)this.mWidth), 0.0F);
        }

        if(this.getTranslateX() > 0.0F) {
            this.mMatrix.postTranslate(-this.getTranslateX(), 0.0F);
        }

        if(this.getTranslateY() < (float)(-(height - this.mHeight))) {
            this.mMatrix.postTranslate(0.0F, -(this.getTranslateY() + (float)height - (float)this.mHeight));
        }

        if(this.getTranslateY() > 0.0F) {
            this.mMatrix.postTranslate(0.0F, -this.getTranslateY());
        }

        // Centering runs after the edge clamps: for width 60 in a 100-wide view the clamps leave
        // translateX at 0 and this adds 20.
        if(width < this.mWidth) {
            this.mMatrix.postTranslate((float)((this.mWidth - width) / 2), 0.0F);
        }

        if(height < this.mHeight) {
            this.mMatrix.postTranslate(0.0F, (float)((this.mHeight - height) / 2));
        }

        this.setImageMatrix(this.mMatrix);
    }

    private float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Diagonal of the view, used to normalise changes in pinch spread.
     */
    private float dispDistance() {
        return (float) Math.sqrt(this.mWidth * this.mWidth + this.mHeight * this.mHeight);
    }

    /**
     * Zoom touch handling applies only when a matrix exists and width crop is off; otherwise false
     * lets the event pass on. The gesture detector sees each event first and consumes double taps.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(this.mMatrix != null && !this.cropByWidthEnabled) {
            if(this.mDetector.onTouchEvent(event)) {
                return true;
            } else {
                int count = event.getPointerCount();
                int moveX;
                int moveY;
                switch(event.getAction()) {
                    // 1 is ACTION_UP, 6 ACTION_POINTER_UP and 262 the second pointer's up; scaling
                    // ends only when at most one pointer is reported.
                    case 1:
                    case 6:
                    case 262:
                        if(event.getPointerCount() <= 1) {
                            this.isScaling = false;
                        }
                        break;
                    // 0 is ACTION_DOWN, 5 ACTION_POINTER_DOWN and 261 the second pointer's down;
                    // two fingers record the starting spread, one finger records the drag origin.
                    case 0:
                    case 5:
                    case 261:
                        if(count >= 2) {
                            this.mPrevDistance = this.distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                            this.isScaling = true;
                        } else {
                            this.mPrevMoveX = (int)event.getX();
                            this.mPrevMoveY = (int)event.getY();
                        }
                        // down events also run the move handling below
                    case 2:
                        if(count >= 2 && this.isScaling) {
                            Logger.debug(this.getClass(), "isScaling");
                            float currentDistance = this.distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                            // The pinch factor is the spread change over the view diagonal, plus
                            // one, squared: a 50 px gain on a 500 px diagonal gives 1.1 squared =
                            // 1.21.
                            float scale = (currentDistance - this.mPrevDistance) / this.dispDistance();
                            this.mPrevDistance = currentDistance;
                            scale = scale + 1.0F;
                            scale *= scale;
                            this.zoomTo(scale, this.mWidth / 2, this.mHeight / 2);
                            this.cutting();
                        } else if(!this.isScaling) {
                            // Dragging moves the matrix by the pointer delta since the last event;
                            // cutting then pulls it back within bounds.
                            moveX = this.mPrevMoveX - (int)event.getX();
                            moveY = this.mPrevMoveY - (int)event.getY();
                            this.mPrevMoveX = (int)event.getX();
                            this.mPrevMoveY = (int)event.getY();
                            this.mMatrix.postTranslate((float)(-moveX), (float)(-moveY));
                            this.cutting();
                        }
                }

                // While pinching, the parent is asked not to intercept, so a scrolling container
                // does not take the gesture.
                if(this.isScaling) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs before onTouchEvent for each touch and returns ImageView's own onTouchEvent result; a
     * true result keeps the event from reaching the zoom handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width crop is computed once, guarded by done, and only after a drawable exists: the
        // image is scaled so its width equals the measured width and centered on the view.
        // Example: a 200x100 drawable in a 400-wide view scales by 2 to 400x200 around the view's
        // middle.
        if(this.cropByWidthEnabled && !this.done) {
            Drawable drawable = this.getDrawable();
            if(drawable == null) {
                return;
            }

            int measuredHeight = this.getMeasuredHeight();
            int measuredWidth = this.getMeasuredWidth();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            this.drawableRect.set(0.0F, 0.0F, (float)drawableWidth, (float)drawableHeight);
            float cx = (float)(measuredWidth / 2);
            float cy = (float)(measuredHeight / 2);
            float scale = (float)measuredWidth / (float)drawableWidth;
            float halfWidth = (float)drawableWidth * scale / 2.0F;
            float halfHeight = (float)drawableHeight * scale / 2.0F;
            this.viewRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
            this.m.setRectToRect(this.drawableRect, this.viewRect, Matrix.ScaleToFit.CENTER);
            this.setImageMatrix(this.m);
            // done stops later measure passes from recomputing the matrix, and a further layout
            // pass is requested.
            this.done = true;
            this.requestLayout();
        }

    }

    /**
     * True until a bitmap is delivered and again after detaching; while false, layout passes skip
     * fetching.
     */
    private volatile boolean needReload = true;
    private String mUrl;
    private final float[] mMatrixValues = new float[9];
    private final RectF drawableRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private final RectF viewRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private boolean cropByWidthEnabled;
    /**
     * Package-visible flag set once the width-crop matrix has been applied; nothing in this class
     * resets it.
     */
    boolean done = false;
    private boolean zoomEnabled;

    public interface ResponseObserver {
        void onStarted();

        void onSuccess(Bitmap bitmap);

        void onError();

        void onCached();
    }
}
