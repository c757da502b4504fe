/*
 * Draws a bouncing picture with an app icon on a white rounded tile, centred in the view, and
 * posts two one-time events as the bounce animation progresses. The constructor loads the icon for
 * a package, loads the picture and a mirrored copy, and reads sizes from dimension resources. Each
 * draw call advances the ShakeAnimation with the frame time, shifts both the picture and the icon
 * vertically by its offset, and swaps the picture with its mirror every three frames.
 */
package app.anim.scene2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import app.clean.ui.DeviceCallback;
import app.clean.ui.ScanFinishedEvent;
import app.packages.AppUtils2;

public class BannerView extends BoundedLayer {

	public int iconSize = 0;
	public Paint paint;
	public Bitmap iconBitmap;
	public Bitmap imageBitmap = null;
	public Bitmap flippedBitmap = null;
	public int imageWidth = 0;
	public int imageHeight = 0;
	/**
	 * Cycles 0 to 5 in draw; values 0–2 select the original picture and 3–5 the mirrored one, so
	 * the picture flips every three frames.
	 */
	public int frameIndex = 0;
	public ShakeAnimation bounceAnim = null;
	public int cornerRadius = 0;
	public int viewWidth = 0;
	public int viewHeight = 0;
    /**
     * These latch so that each event is posted at most once, even though draw polls the animation
     * state on every frame.
     */
    public boolean flipStarted = false;
    public boolean bounceEnded = false;

    
	public BannerView(AnimScene scene, String packageName) {
		super(scene);
		// 结果未被使用
		new PointF();
		System.currentTimeMillis();
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(0xFFFFFFFF); 
		iconBitmap = AppUtils2.getAppBitmap(this.scene,packageName);
		// Layer bounds take the raw icon bitmap size, while drawing scales the icon to iconSize.
		bounds.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
		iconSize = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.cleanup_homescene_icon_size);
		
		imageBitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.trash_avatar);
        flippedBitmap = flipHorizontal(imageBitmap);
        imageWidth = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.cleanup_trashcan_width);
		// Keeps the picture's aspect ratio at the configured width; multiplying before dividing
		// limits integer truncation, e.g. a 200×300 bitmap at width 120 gives 120 * 300 / 200 =
		// 180.
		imageHeight = imageWidth * imageBitmap.getHeight() / imageBitmap.getWidth();
		
		bounceAnim = new ShakeAnimation();
		bounceAnim.setDuration(200);
		bounceAnim.setRepeatCount(50);
		
		cornerRadius = ZBoostApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.common_radius);
	}
	
	public final Bitmap flipHorizontal(Bitmap src) {
        Bitmap dst = null;
        if (src != null) {
            dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(dst);
            // Scaling by -1 and then translating by -width maps source x to width - x, so the copy
            // is mirrored left to right within the same bounds; a null source gives null.
            cas.scale(-1, 1);
            cas.translate(-src.getWidth(), 0);
            cas.drawBitmap(src, 0f, 0f, null);
        }
        return dst;
	}
	
	@Override
	public void draw(Canvas canvas, int viewWidth, int viewHeight,
			long now, long spf) {

		frameIndex++;
		frameIndex %= 6;
		
		bounceAnim.getTransformation(now, null);
		
        if (bounceAnim.isFinished() && !flipStarted) {
            flipStarted = true;
            ZBoostApplication.getEventBus().post(new ScanFinishedEvent());
        }
        if (bounceAnim.isSettled() && !bounceEnded) {
            bounceEnded = true;
            ZBoostApplication.getEventBus().post(new DeviceCallback());
        }
		
		canvas.save();
		
		Rect imageBitmapRect = new Rect(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
		// The picture is centred horizontally, with its top at the vertical centre, so it hangs
		// below the icon; e.g. a 1080-wide view with imageWidth 300 gives left 390 and right 690.
		Rect imageRect = new Rect((viewWidth - imageWidth) / 2,
				viewHeight / 2 + bounceAnim.offset,
				(viewWidth + imageWidth) / 2,
				viewHeight / 2 + imageHeight + bounceAnim.offset);
		
		Bitmap theBitmap = (frameIndex < 3) ? imageBitmap : flippedBitmap;
		canvas.drawBitmap(theBitmap, imageBitmapRect, imageRect, paint);
		
		Rect iconBitmapRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
		Rect iconRect = new Rect((viewWidth - iconSize) / 2,
                        (viewHeight - iconSize) / 2 + bounceAnim.offset,
                        (viewWidth + iconSize) / 2,
                        (viewHeight + iconSize) / 2 + bounceAnim.offset);
		
		// The white paint fills a rounded tile exactly under the icon, so the tile shows through
		// any transparent icon pixels.
		RectF leafRect = new RectF(iconRect);
		canvas.drawRoundRect(leafRect, cornerRadius, cornerRadius, paint);
		
		canvas.drawBitmap(iconBitmap, iconBitmapRect, iconRect, paint);
		
		canvas.restore();
	}
	
	@Override
	public void onSizeChanged(int viewWidth, int viewHeight) {
		super.onSizeChanged(viewWidth, viewHeight);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}
	
	public Point getCenter() {
		// Uses the size saved by onSizeChanged, so before the first size change this returns (0,
		// offset).
		return new Point(viewWidth / 2, viewHeight / 2 + bounceAnim.offset);
	}
	
	public int getImageHeight() {
		return imageHeight;
	}

}
