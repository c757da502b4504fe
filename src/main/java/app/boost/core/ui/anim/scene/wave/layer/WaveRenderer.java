/*
 * Animates four tilted, touching strips, each filled with a colour gradient that fades from opaque
 * to translucent. The strips swing along their own length in a sine wave. Each draw first calls
 * advance, which steps a shared angle and moves every strip with a phase 90 degrees apart from the
 * next, then rebuilds the gradients. The strips are painted onto an offscreen bitmap, which is
 * drawn into a saved layer limited to a small centred rectangle. The abp image is then drawn over
 * it with DST_IN, so only the wave pixels under the image's opaque areas remain visible. If the
 * offscreen bitmap cannot be allocated, the angle still advances but nothing is drawn.
 */
package app.boost.core.ui.anim.scene.wave.layer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.anim.scene.AnimScene;
import app.anim.scene.BoundedLayer;
import lib.common.ui.util.DensityUtil;
import app.packages.log.Logger2;

/**
 * 波浪动效实现
 */
public class WaveRenderer extends BoundedLayer {
    /**
     * Corners of one strip in outline order 1, 2, 3, 4: edge 2-3 is the short side of length unit,
     * and edges 2-1 and 3-4 are the long sides of length gapWide.
     */
    public class WaveQuad {
        public float x1, y1, x2, y2, x3, y3, x4, y4;
    }
    //画笔
    public Paint paint = null;

    /* 图形倾斜的斜率，以及对应角度、角度的正弦和余弦 */
    public float tilt = (float) 0.65;
    /**
     * A tilt of 0.65 gives an angle of about 33 degrees, with sine about 0.545 and cosine about
     * 0.838.
     */
    public double angle = Math.atan(tilt);
    public double sinAngle = Math.sin(angle);
    public double cosAngle = Math.cos(angle);
    public WaveQuad[] points = new WaveQuad[4];
    public float baseX = 0.0f;
    public float baseY = 0.0f;
    /**
     * The static block runs before this field initializer, so sWidthPixels is already set here. On
     * a 1000 px width this gives unit 33, gap 132 and gapWide 528.
     */
    public float unit = DensityUtil.sWidthPixels * 0.033f;//单位度量
    public float gap = 4 * unit;//4倍单位度量
    public float gapWide = 4 * gap;//gap的4 倍

    public int scence_width = 0;
    public int scence_height = 0;
    public int angleDeg = 0; //waves animation angle in degree

    public LinearGradient[] gradients = new LinearGradient[4];
    /**
     * Two colours per strip: strip i fades from colors[2i], which is opaque, to colors[2i+1], the
     * same RGB at alpha 0x4C, about 30%.
     */
    public int[] colors = {0xFFFA6013, 0x4CFA6013,
            0xFFF9C100, 0x4CF9C100,
            0xFF88CD3F, 0x4C88CD3F,
            0xFF619DFF, 0x4C619DFF};


    public Path path = null;

    public Bitmap waveImage = null;
    public Rect srcRect = null;
    public Rect dstRect = null;
    public int maskWidth = 0;
    public int maskHeight = 0;
    public Xfermode xfermode = null;
    public Bitmap offBitmap = null;
    public Canvas offCanvas = new Canvas();
    public int maskX = 0;
    public int maskY = 0;

    /**
     * At 12 degrees per frame one full wave cycle takes 30 frames.
     */
    public int speedDeg;//水流速度，每帧刷新变化的角度
    public int amplitude; //水流幅度，水漫动画的半振幅
    public float offsetX;//offsetX,offsetY:水流水平，垂直方向的偏移
    public float offsetY;
    static {
        DensityUtil.init(ZBoostApplication.getAppContext());
    }
    public WaveRenderer(AnimScene scene) {
        super(scene);
        offsetX = 0.204f * DensityUtil.sWidthPixels; //按屏幕宽度计算的水平偏移
        offsetY = 0.202f * DensityUtil.sWidthPixels; //按屏幕宽度计算的垂直偏移
        speedDeg = 12; //速度
        amplitude = 100; //振幅
        DensityUtil.init(this.scene);
        scence_width = DensityUtil.sWidthPixels;
        scence_height = DensityUtil.sHeightPixels;
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Integer division halves the width before the float offset is added.
        baseX = scence_width / 2 + offsetX;
        baseY = scence_height / 2 - offsetY;

        Logger2.d("devuser", "DrawUtil.sWidthPixels "+ DensityUtil.sWidthPixels);

        // Each strip's corner 2 lies unit/cos lower than the previous one, so the perpendicular
        // gap between their parallel edges is exactly unit and adjacent strips touch.
        for (int i = 0; i < points.length; i++) {
            WaveQuad quad = new WaveQuad();
            quad.x2 = baseX;
            quad.y2 = (float) (baseY + unit / cosAngle * i);
            quad.x1 = (float) (quad.x2 - gapWide * cosAngle);
            quad.y1 = (float) (quad.y2 + gapWide * sinAngle);
            quad.x3 = (float) (quad.x2 + unit * sinAngle);
            quad.y3 = (float) (quad.y2 + unit * cosAngle);
            quad.x4 = (float) (quad.x3 - gapWide * cosAngle);
            quad.y4 = (float) (quad.y3 + gapWide * sinAngle);
            points[i] = quad;
        }
        //--initial & configurate  gradients
        for (int i = 0; i < gradients.length; i++) {
            // Each gradient runs along the strip's long side from corner 2, which is opaque, to
            // corner 1, which is faded; CLAMP holds the end colours beyond it.
            gradients[i] = new LinearGradient(points[i].x2, points[i].y2, points[i].x1, points[i].y1,
                    colors[2 * i], colors[2 * i + 1], Shader.TileMode.CLAMP);
        }

        path = new Path();

        // The mask box is 13.8% of the screen width wide, 70% of that tall, and centred. On a
        // 1000x2000 screen it is 138x96 at (431, 952).
        maskWidth = (int) (scence_width * 0.138f);
        maskHeight = (int) (maskWidth * 0.7f);
        maskX = (scence_width - maskWidth) / 2;
        maskY = (scence_height - maskHeight) / 2;
        waveImage = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.abp);
        srcRect = new Rect(0, 0, waveImage.getWidth(), waveImage.getHeight());
        dstRect = new Rect(maskX, maskY, maskX + maskWidth, maskY + maskHeight);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        try {
            offBitmap = Bitmap.createBitmap(scence_width, scence_height, Bitmap.Config.ARGB_8888);
            offCanvas.setBitmap(offBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制波浪图层，并用遮罩图片裁剪
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas, int width, int height, long interval, long total) {
        advance();
        if (offBitmap != null) {
            // The layer is limited to the mask box, so the strips and the DST_IN step only affect
            // that rectangle before restoreToCount composites it back.
            int layerId = canvas.saveLayer(maskX, maskY, maskX + maskWidth, maskY + maskHeight,
                    null, Canvas.ALL_SAVE_FLAG);
            // The offscreen bitmap is cleared each frame so the strips' previous positions do not
            // remain.
            offCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            for (int i = 0; i < points.length; i++) {
                path.reset();
                path.moveTo(points[i].x1, points[i].y1);
                path.lineTo(points[i].x2, points[i].y2);
                path.lineTo(points[i].x3, points[i].y3);
                path.lineTo(points[i].x4, points[i].y4);
                path.close();
                paint.setShader(gradients[i]);
                offCanvas.drawPath(path, paint);
            }


            canvas.drawBitmap(offBitmap, 0, 0, paint);
            // DST_IN keeps the already drawn wave pixels only where the mask image is opaque.
            paint.setXfermode(xfermode);
            canvas.drawBitmap(waveImage, srcRect, dstRect, paint);
            // The xfermode is cleared so the next frame's strips are drawn onto the offscreen
            // bitmap in normal mode.
            paint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }
    }

    /**
     * 推进角度，更新各图形的顶点和渐变
     */
    public final void advance() {
        angleDeg = (angleDeg + speedDeg) % 360;
        for (int i = 0; i < points.length; i++) {
            // The local offsetX hides the field of the same name. Moving corner 2 by (d, -d*tilt)
            // slides the strip along its own long axis, by up to 100 px across and 65 px
            // vertically. For example, at angleDeg 30, strip 1 uses sin(120°) ≈ 0.866, which gives
            // d ≈ 86.6 px.
            double offsetX = amplitude * Math.sin(Math.toRadians(angleDeg + i * 90));
            WaveQuad quad = points[i];
            quad.x2 = (float) (baseX + offsetX);
            quad.y2 = (float) (baseY + unit / cosAngle * i - offsetX * tilt);
            quad.x1 = (float) (quad.x2 - gapWide * cosAngle);
            quad.y1 = (float) (quad.y2 + gapWide * sinAngle);
            quad.x3 = (float) (quad.x2 + unit * sinAngle);
            quad.y3 = (float) (quad.y2 + unit * cosAngle);
            quad.x4 = (float) (quad.x3 - gapWide * cosAngle);
            quad.y4 = (float) (quad.y3 + gapWide * sinAngle);
        }
        //--/reset gradients
        for (int i = 0; i < gradients.length; i++) {
            // A LinearGradient's end points are fixed when it is created, so each frame builds new
            // ones that match the moved corners.
            gradients[i] = new LinearGradient(points[i].x2, points[i].y2, points[i].x1, points[i].y1,
                    colors[2 * i], colors[2 * i + 1], Shader.TileMode.CLAMP);
        }
    }
}
