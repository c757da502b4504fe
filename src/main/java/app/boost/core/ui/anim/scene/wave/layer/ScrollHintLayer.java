/*
 * Draws a translucent hand icon near the bottom-right corner, shifted down by the ScrollView's
 * scroll offset on every draw. The constructor sizes and places the icon in density-independent
 * units and decodes its bitmap once. hitTest checks a touch against an enlarged box around the
 * icon's last drawn position.
 */
package app.boost.core.ui.anim.scene.wave.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.alnolix.magictest.clean.R;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import lib.common.ui.util.DensityUtil;

/**
 * 小手图片Layer
 */
public class ScrollHintLayer extends BoundedLayer {
    public int viewWidth = 0; //显示区域宽度
    public int viewHeight = 0; //显示区域高度
    public float iconX= 0; //小手图标位置
    public float iconY = 0;
    public float baseY = 0; //未滚动时的iconY
    public Paint paint = null;
    public ScrollView scrollView = null;
    public Bitmap iconBitmap = null;
    public Rect iconSrc = null;
    public RectF iconDst = null;
    public float iconSize = 0;
    public final float density;
    public ScrollHintLayer(AnimScene context, ScrollView scrollView) {
        super(context);
        DensityUtil.init(scene);
        viewWidth = DensityUtil.sWidthPixels;
        // The usable height is the screen height minus the v1 dimension, and the icon's vertical
        // position is measured from it.
        viewHeight = DensityUtil.sHeightPixels -
                context.getResources().getDimensionPixelSize(R.dimen.v1);
        paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(137);
        density = scene.getResources().getDisplayMetrics().density;
        iconSize = 20*density;
        // The icon is a 20dp square whose right edge sits 16dp from the right and whose top sits
        // 30dp above the usable bottom. For example, at density 2 on a 1080 px width the icon is
        // 40 px and iconX = 1080 - 32 - 40 = 1008.
        iconX = viewWidth - 16 * density - iconSize;
        iconY=baseY  = viewHeight - 30 * density;
        iconBitmap = BitmapFactory.decodeResource(scene.getResources(), R.drawable.wg);
        iconSrc = new Rect(0, 0, iconBitmap.getWidth(),iconBitmap.getHeight());
        iconDst = new RectF(iconX,iconY, iconX + iconSize, iconY + iconSize);
        this.scrollView = scrollView;
    }
    public final void updatePosition(long dt){
        // Only the vertical position follows the scroll; iconX and the icon size never change
        // after construction.
        iconY = baseY + (float)scrollView.getScrollY();
        iconDst.top = iconY;
        iconDst.bottom = iconDst.top + iconSize;
    }
    @Override
    public void draw(Canvas canvas, int width, int height, long interval, long total) {
        updatePosition(interval);
        canvas.drawBitmap(iconBitmap,  iconSrc, iconDst, paint);
    }

    public boolean hitTest(MotionEvent event){
        float x = event.getX();
        float y = event.getY();
        // The hit box reaches half an icon beyond each edge, so it is a square twice the icon size
        // centred on the icon. For a 40 px icon at x 1008 it spans 988 to 1068. It uses iconY from
        // the last updatePosition call, which already includes the scroll offset.
        if(x > iconX - 0.5f*iconSize && x < iconX + 1.5f*iconSize &&
                y >iconY -0.5f*iconSize && y < iconY + 1.5f*iconSize){
            return true;
        }
        return false;
    }
}
