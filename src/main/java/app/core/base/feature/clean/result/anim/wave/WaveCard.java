/*
 * Draws one app card in an animated list: the icon flies in along a rising line, trailing a
 * gradient band, a pulsing ring bitmap and falling dots, with its title beside it. Every frame the
 * scene calls draw, which first calls advance to step a phase machine: 0 fly in, 1 progress, 2 fly
 * out, 3 trail closes. Only the animation for the current phase is stepped, and each animation
 * writes its results back into the card's shared position, rotation, scale, alpha and polygon
 * fields. release skips straight to the fly-out phase, and press and cancelPress run a short
 * shrink or restore. When the closing animation ends, advance posts a single CacheRequest for the
 * record.
 */
package app.core.base.feature.clean.result.anim.wave;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import app.anim.scene.AnimScene;
import app.anim.scene.BezierInterpolator;
import app.anim.scene.BoundedLayer;
import app.clean.model2.CacheRecord;
import app.clean.ui.CacheRequest;
import app.clean.ui.ScaleValue;
import app.packages.AppUtils2;
import app.anim.scene.wave.FallingDot;
import app.core.base.feature.packages.BitmapUtils;
import lib.common.ui.util.DensityUtil;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WaveCard extends BoundedLayer {
    public static int ITEM_SIZE;
    public static int ITEM_STEP;
    public static int RING_MAX;
    public static int RING_MIN;

    /**
     * Runs once when the class loads and sizes everything from the screen width. For example, a
     * 1080 px width gives ITEM_SIZE 167, ITEM_STEP 270, RING_MAX 378 and RING_MIN 162.
     */
    static
    {
        DensityUtil.init(ZBoostApplication.getAppContext());
        ITEM_SIZE = (int) (DensityUtil.screenWidth * 0.155f);
        ITEM_STEP = (int) (DensityUtil.screenWidth * 0.25f);

        RING_MAX = (int) (DensityUtil.screenWidth * 0.35f);
        RING_MIN = (int) (DensityUtil.screenWidth * 0.15f);
    }

    public Bitmap iconBitmap = null;
    public int   baseX = 0;
    public int   baseY = 0;
    public int   targetX = 0;
    public int   targetY = 0;
    public int   posX = 0;
    public int   posY = 0;
    public int   screenWidth = 0;
    public int   maxY = 0;
    public CacheRecord record = null;
    public Rect  iconSrc = null;
    public Rect  iconDst = null;
    public Paint paint = null;
    public Paint textPaint = null;
    public Paint dotPaint  = null;
    public Paint shadowPaint = null;
    public ReboundAnimation reboundAnim  = null;
    public boolean          visible      = false;
    public boolean          wasShown     = false;
    public ScrollView scrollView  = null;
    /**
     * Fields initialise in declaration order, so radius reads halfItem and ringCount after they
     * are set: with 1080 px, halfItem 83 and radius 86.
     */
    public int	halfItem =(int) (ITEM_SIZE*0.5f);

    public float ctrX = 0;
    public float ctrY = 0;
    public float gradX = 0;
    public float gradY = 0;
    public int	ringCount = 3;
    public int radius = halfItem+ringCount;
    public float slope = 0.65f;
    /**
     * atan(0.65) is about 33°, so sinA is about 0.545 and cosA about 0.838. (sinA, cosA) is the
     * unit normal to the direction of travel (cosA, -sinA), so centre ± radius*(sinA, cosA) gives
     * the two points where the trail edges touch the circle.
     */
    public double angleRad = Math.atan(slope);
    public double angleDeg = Math.toDegrees(Math.atan(slope));
    public double sinA = Math.sin(angleRad);
    public double cosA = Math.cos(angleRad);
    public Path path = new Path();
    public LinearGradient gradient = null;

    public Bitmap       ringBitmap = null;
    public int          ringX = 0;
    public int          ringY = 0;
    public int          ringW = 0;
    public int          ringH = 0;
    public Rect         ringSrc = null;
    public Rect         ringDst = null;
    public ValueAnimator alphaAnim = null;

    public int	rotation = 0;
    public final List<FallingDot> dots = new ArrayList<FallingDot>();

    public float textSize = 0;
    public float textWidth = 0;
    public boolean twoLines = false;
    public String  line1 = "";
    public String  line2 = "";
    // 0: fly in, 1: progress, 2: fly out, 3: trail closes
    public int	phase = 0;
    public ProgressAnimation	growAnim = null;
    public MoveAnimation	moveAnim = null;
    public ScrollAnimation	scrollAnim = null;
    public int	startRotation = 0;
    public int	slideStartX = 0;
    public int	slideStartY = 0;
    public int	slideEndX = 0;
    public int	slideEndY = 0;

    // corners of the trail polygon, kept for the last phase
    public float pX0 = 0;
    public float pY0 = 0;
    public float pX1 = 0;
    public float pY1 = 0;
    public float pX2 = 0;
    public float pY2 = 0;
    public float pX3 = 0;
    public float pY3 = 0;
    public float pX4 = 0;
    public float pY4 = 0;
    public float pX5 = 0;
    public float pY5 = 0;
    // trail Y values the closing animation starts from
    public float tailA = 0;
    public float tailB = 0;
    public float tailC = 0;
    public float tailD = 0;
    public int scrollFromY = 0;
    public int scrollToY = 0;
    public boolean finished = false;
    public int	mode = -1;
    public float shadowRadius = 0;
    public final float density;
    public int highlightColor = 0xFFF63B14;

    public ScaleAnimation scaleAnim = null;
    public float scale = 1.0f;
    public float alpha = 1.0f;


    /**
     * Builds the whole card up front: its path, icon, gradient, ring placement, alpha pulse and
     * dots. Only advance and draw change it afterwards.
     */
    public WaveCard(AnimScene scene, CacheRecord r, int index, ScrollView sv, Bitmap ring, int _mode)
    {
        super(scene);
        record = r;
        mode = _mode;
        DensityUtil.init(scene);
        screenWidth = DensityUtil.screenWidth;
        maxY = DensityUtil.screenHeight-scene.getResources().getDimensionPixelSize(R.dimen.grid_header_height);



        // The card starts one icon width left of the screen. Rows are ITEM_STEP apart and begin
        // two rows down, or three rows down in mode 1. Index 0 gives baseY 540, or 810 in mode 1.
        baseX = -ITEM_SIZE;
        baseY =(index+2)*ITEM_STEP;
        if (mode==1)
        {
            baseY =(index+3)*ITEM_STEP;
        }

        // Stop points move left by one fifth of the ring range per index. With 1080 px the step is
        // 43, so index 0 gives 378, index 4 gives 206, and index 5 or more jumps to RING_MIN 162.
        int ringStep = (RING_MAX- RING_MIN)/5;
        if (index<=4)
        {
            targetX = RING_MAX-(index*ringStep);
        }
        else
        {
            targetX = RING_MIN;
        }

        // Keeps the target on the same slope line as the start point. Index 0 gives 540 -
        // (378+167)*0.65 = 185.75, which truncates to 185.
        targetY = (int) (baseY - (targetX - baseX)*slope);
        posX = baseX;
        posY = baseY;

        // These fixed package names use icons bundled as resources. All other records use the
        // installed app's icon.
        if (r.packageName.equals("com.alnolix.magictest.clean.gameboost.plusgame"))
        {
            Bitmap bitmap =  BitmapFactory.decodeResource(scene.getResources(), R.mipmap.f_gameboost);
            iconBitmap = BitmapUtils.prepare(bitmap);
        }
        else if(r.packageName.equals("com.alnolix.magictest.clean.guide.name1"))
        {
            Bitmap bitmap =  BitmapFactory.decodeResource(scene.getResources(), R.mipmap.black_list);
            iconBitmap = BitmapUtils.prepare(bitmap);
        }
        else if(r.packageName.equals("com.alnolix.magictest.clean.guide.name2"))
        {
            Bitmap bitmap =  BitmapFactory.decodeResource(scene.getResources(), R.mipmap.clean_smsmser);
            iconBitmap = BitmapUtils.prepare(bitmap);
        }
        else if(r.packageName.equals("com.alnolix.magictest.clean.guide.name3"))
        {
            Bitmap bitmap =  BitmapFactory.decodeResource(scene.getResources(), R.mipmap.clean_junk);
            iconBitmap = BitmapUtils.prepare(bitmap);
        }
        else {
            Bitmap bitmap = AppUtils2.getAppBitmap(scene,r.packageName);
            iconBitmap = BitmapUtils.prepare(bitmap);
        }
        iconSrc = new Rect(0, 0,  iconBitmap.getWidth(), iconBitmap.getHeight());
        iconDst = new Rect(posX, posY, posX+ITEM_SIZE, posY+ITEM_SIZE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint.setColor(Color.WHITE);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shadowPaint.setColor(Color.BLACK);
        reboundAnim = new ReboundAnimation();
        reboundAnim.setDuration(3000);
        reboundAnim.setInterpolator(new BezierInterpolator(0, 0.98F, 0, 0.99F));
        // Only cards visible at scroll 0 get a staggered delay: 1000 ms per index in mode 1,
        // otherwise 100 ms. Cards that first appear later start with no delay.
        if (isOnScreen(0))
        {
            if (mode==1)
            {
                reboundAnim.setStartOffset(index*1000);
            }
            else
            {
                reboundAnim.setStartOffset(index*100);
            }
        }

        scrollView = sv;

        // record.hitCount is read as a colour. The gradient runs from it fully opaque to the same
        // RGB fully transparent.
        int startC = Color.argb(255, Color.red(record.hitCount),Color.green(record.hitCount),Color.blue(record.hitCount));
        int endC = Color.argb(0, Color.red(record.hitCount),Color.green(record.hitCount),Color.blue(record.hitCount));
        // (x1, y1) is the upper tangent point at the target position. The gradient goes
        // horizontally from there to x = 0, so the trail fades toward the left edge. It is fixed
        // in screen coordinates and does not follow posX.
        float x1 = (float) (targetX + halfItem - radius*sinA);
        float y1 = (float) (targetY + halfItem - radius*cosA);

        gradient = new LinearGradient( x1, y1,0,y1,startC,endC, Shader.TileMode.CLAMP);

        Random random = new Random();
        ringBitmap = ring;
        // The ring is as tall as the circle and 1.64 times as wide: 172 × 282 px with radius 86.
        // draw recomputes ringX and ringY every frame.
        ringH = radius*2;
        ringW = (int) (ringH * 1.64f);
        ringX = (int) (x1 - ringW + ITEM_SIZE);
        ringY = (int) (y1 + slope*(ringW-ITEM_SIZE));
        ringSrc = new Rect(0, 0,  ringBitmap.getWidth(), ringBitmap.getHeight());
        ringDst = new Rect(ringX, ringY, ringX+ringW, ringY+ringH);
        // Alpha pulses 128→255→128 over a random 1500–2999 ms so the cards flicker out of step
        // with each other. stopAnimation cancels it.
        alphaAnim = ValueAnimator.ofInt(128, 255, 128);
        alphaAnim.setDuration(random.nextInt(1500) + 1500);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        alphaAnim.setRepeatCount(1000);
        alphaAnim.start();

        // Each card gets between 3 and 7 dots. dotLength is the slope-line length that covers the
        // icon's width: 167/0.838 ≈ 199.
        int nc = random.nextInt(5) + 3;
        int	dotLength = (int) (ITEM_SIZE / cosA);
        for (int ii = 0; ii < nc; ii++)
        {
            FallingDot dot = new FallingDot(scene, dotPaint, random);
            dot.start(x1, y1, slope, dotLength);
            dots.add(dot);
        }

        // About 54 px text on a 1080 px screen. textWidth is measured from appLabel only and sets
        // the right edge of the hit area.
        textSize = (screenWidth * 0.050f);
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(record.appLabel);
        if (r.packageName.equals("com.alnolix.magictest.clean.guide.name3"))
        {
        }

        // ctrX and ctrY stay at the start centre, so the trail always reaches from where the card
        // entered to where it is now.
        ctrX = baseX + halfItem;
        ctrY = baseY + halfItem;
        gradX = (float) (radius*sinA);
        gradY = (float) (radius*cosA);

        density = scene.getResources().getDisplayMetrics().density;
        // 5 dp, used as the radius of the highlight dot drawn for fresh records.
        shadowRadius = density*5;
    }

    /**
     * Stops only the dots and the ring pulse. The phase animations are left as they are.
     */
    public void stopAnimation()
    {
        if (dots != null && dots.size()>=1)
        {
            for (FallingDot dot : dots)
            {
                dot.stopAnimation();
            }
        }
        if (alphaAnim != null)
        {
            alphaAnim.cancel();
        }

    }

    /**
     * Cancels any running scale animation and starts from the current scale and alpha, so a quick
     * press and release does not jump. advance steps the new animation, and its clock starts on
     * the first frame it is stepped.
     */
    public void press()
    {
        if (scaleAnim !=null)
        {
            scaleAnim.cancel();
            scaleAnim = null;
        }

        scaleAnim = new ScaleAnimation(scale,0.8f,alpha,0.5f);
        scaleAnim.setDuration(200);
    }

    public void cancelPress()
    {
        if (scaleAnim!=null)
        {
            scaleAnim.cancel();
            scaleAnim = null;
        }

        scaleAnim = new ScaleAnimation(scale,1.0f,alpha,1.0f);
        scaleAnim.setDuration(200);
    }

    /**
     * Abandons the fly-in wherever it is and slides out from the current position. startRotation
     * keeps the spin continuous. The end point stays on the card's slope line: 1247 px wide gives
     * 540 - 1414*0.65 ≈ -379, above the screen.
     */
    public void release() {
        reboundAnim.cancel();
        startRotation = rotation;

        moveAnim = new MoveAnimation();
        moveAnim.setDuration(500);
        moveAnim.setInterpolator(new BezierInterpolator(0.99F, -0.07F, 1, -0.12F));
        slideStartX = posX;
        slideStartY = posY;
        slideEndX = screenWidth + ITEM_SIZE;
        slideEndY = (int) (baseY - (slideEndX - baseX)*slope);
        phase = 2;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, long drawingTime, long currentRunTime) {
        // advance must run before drawing so positions reflect this frame. Hidden cards still
        // advance their phase check but draw nothing.
        advance(drawingTime);
        if (!visible)
        {
            return;
        }


        if (phase < 3) {
            // Corners of the trail quad: tangent points at the current icon centre (left/top,
            // right/bottom) and at the start centre (clx/cty, crx/cby).
            float left = posX + halfItem - gradX;
            float top = posY + halfItem - gradY;
            float clx = ctrX - gradX;
            float cty = ctrY - gradY;
            float right = posX + halfItem + gradX;
            float bottom = posY + halfItem + gradY;
            float crx = ctrX + gradX;
            float cby = ctrY + gradY;

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(gradient);
            path.reset();
            path.moveTo(clx, cty);
            path.lineTo(left, top);
            path.lineTo(right, bottom);
            path.lineTo(crx, cby);
            path.close();
            // The circle is added to the same path, so the band and the disc behind the icon are
            // filled in one gradient draw.
            path.addCircle(posX+halfItem, posY+halfItem,radius, Path.Direction.CW);
            canvas.drawPath(path, paint);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha((Integer) alphaAnim.getAnimatedValue());
            // The ring is anchored at the upper tangent point and rotated by -angleDeg about its
            // top-left corner so it lies along the slope.
            ringX = (int) (left - ringW + halfItem);
            ringY = (int) (top  + slope*(ringW-halfItem));
            ringDst.left = ringX;
            ringDst.top = ringY;
            ringDst.right = ringDst.left + ringW;
            ringDst.bottom = ringDst.top + ringH;
            canvas.save();
            canvas.rotate((float) (-angleDeg), ringX, ringY);
            canvas.drawBitmap(ringBitmap, ringSrc, ringDst, paint);
            canvas.restore();
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.save();
            // Rotation and press scale both pivot on the icon centre. iconDst itself is updated in
            // advance.
            canvas.rotate(rotation, posX+halfItem, posY+halfItem);
            canvas.scale(scale, scale ,posX+halfItem, posY+halfItem);
            canvas.drawBitmap(iconBitmap, iconSrc, iconDst, paint);
            canvas.restore();

            // Fresh records get a highlight dot and push the text from 1.5 to 1.85 radii. hitTest
            // uses the same factors, so the two must change together.
            boolean isFresh = record.isFresh();
            if (isFresh)
            {
                paint.setColor(highlightColor);
                canvas.drawCircle(posX+halfItem+(1.5f*radius),posY+ halfItem + (textSize / 6), shadowRadius, paint);
            }
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // While flying in, the title fades with the rebound progress. Afterwards it follows
            // the press alpha, e.g. 0.5 becomes 127.
            if (!reboundAnim.hasEnded()) {
                textPaint.setAlpha(reboundAnim.getAlpha());
            }else {
                textPaint.setAlpha((int) (alpha*255));
            }

            float textX = posX + halfItem+(1.5f*radius);
            if (isFresh)
            {
                textX = posX + halfItem+(1.85f*radius);
            }
            if (!twoLines)
            {
                canvas.drawText(record.appLabel, textX, posY+ halfItem + (textSize / 2), textPaint);
            }
            else
            {
                canvas.drawText(line1, textX, posY+ halfItem - (textSize / 2), textPaint);
                canvas.drawText(line2, textX, posY+ halfItem + (textSize / 2), textPaint);
            }
            for (int ii = 0; ii < dots.size(); ii++)
            {
                FallingDot dot = dots.get(ii);
                dot.draw(canvas, x, y, drawingTime,currentRunTime);
            }

            // Records the last drawn trail so phase 3 starts from exactly this frame. Points 1/2
            // and 4/5 start out equal so ScrollAnimation can split each one where the trail meets
            // the viewport edges.
            pX0 = clx;
            pX1 = left;
            pX2 = left;
            pX3 = right;
            pX4 = crx;
            pX5 = crx;

            pY0 = cty;
            pY1 = top;
            pY2 = top;
            pY3 = bottom;
            pY4 = cby;
            pY5 = cby;

            tailA = cty;
            tailB = top;
            tailC = bottom;
            tailD = cby;

        } else {
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(gradient);
            path.reset();

            path.moveTo(pX0, pY0);
            path.lineTo(pX1, pY1);
            path.lineTo(pX2, pY2);
            path.lineTo(pX3, pY3);
            path.lineTo(pX4, pY4);
            path.lineTo(pX5, pY5);
            path.close();
            canvas.drawPath(path, paint);

            shadowPaint.setAlpha(scrollAnim.getAlpha());
            canvas.drawPath(path, shadowPaint);

            ZBoostApplication.getEventBus().post(ScaleValue.obtain(scrollAnim.getAlpha()));
        }
    }


    public final void advance(long curTime)
    {
        // The finished flag makes the CacheRequest go out once. Later frames fall through and keep
        // the ended animation at its final state.
        if (!finished && phase == 3 && (scrollAnim != null) && scrollAnim.hasEnded())
        {
            ZBoostApplication.getEventBus().post(new CacheRequest(record));
            finished = true;
            return;
        }

        // In mode 1 the scroll offset is ignored, so visibility is judged as if the list were
        // never scrolled.
        int	scrollY = 0;
        if (mode!=1)
        {
            scrollY = scrollView.getScrollY();
        }



        if (isOnScreen(scrollY))
        {
            // The fly-in is reset only the first time the card appears, so cards scrolled into
            // view later start their entrance then. Hidden cards are not stepped, and because
            // animations are time-based, a card that returns shows the state for the current time.
            if (!visible && !wasShown)
            {
                reboundAnim.reset();
            }
            visible = true;
            wasShown = true;
        }
        else
        {
            visible = false;
        }

        if (visible)
        {

            // Leaves the progress phase once progress passes 0.35 and flies out with an
            // accelerating curve along the slope line.
            if (phase == 1 && (growAnim != null) && (growAnim.getProgress() > 0.35f))
            {
                phase = 2;
                moveAnim = new MoveAnimation();
                moveAnim.setDuration(500);
                moveAnim.setInterpolator(new AccelerateInterpolator(2.0f));
                slideStartX = posX;
                slideStartY = posY;
                slideEndX = screenWidth + ITEM_SIZE;
                slideEndY = (int) (baseY - (slideEndX - baseX)*slope);
            }
            else if (phase == 2)
            {
                if (moveAnim != null && moveAnim.hasEnded())
                {
                    // scrollFromY is the distance from the trail's upper start corner up to the
                    // viewport top. scrollToY is the distance from corner 3 down to the viewport
                    // bottom (scroll + maxY). These are the amounts the closing animation
                    // stretches the polygon.
                    phase = 3;
                    scrollFromY = (int)pY0 - scrollView.getScrollY();
                    scrollToY = (int)((maxY+scrollView.getScrollY()) - pY3);
                    scrollAnim = new ScrollAnimation(scrollView.getScrollY());
                    scrollAnim.setInterpolator(new DecelerateInterpolator(4.0f));
                    scrollAnim.setDuration(800);
                }
            }

            // Only the animation for the current phase is stepped. The press scale runs on top of
            // any phase.
            if (phase == 0) {
                reboundAnim.getTransformation(curTime, null);
            } else if (phase == 1 && (growAnim != null)){
                growAnim.getTransformation(curTime, null);
            } else if ((phase == 2) && (moveAnim != null)) {
                moveAnim.getTransformation(curTime, null);
            } else if ((phase == 3) && (scrollAnim != null)) {
                scrollAnim.getTransformation(curTime, null);
            }

            if (scaleAnim != null)
            {
                scaleAnim.getTransformation(curTime,null);
            }

            iconDst.left = posX;
            iconDst.top = posY;
            iconDst.right = posX + ITEM_SIZE;
            iconDst.bottom = posY + ITEM_SIZE;
        }
    }

    /**
     * Visible when the bottom of the start position is below the viewport top and the top of the
     * target position is above maxY. Both ends of the path are tested, so a card counts as visible
     * while any part of its route might be.
     */
    public boolean isOnScreen(int scrollY)
    {

            return (baseY + ITEM_SIZE - scrollY + 0>0) && (targetY - scrollY - 0 < maxY);

    }

    public boolean hitTest(MotionEvent e)
    {
        if (!visible)
        {
            return false;
        }
        float x = e.getX();
        float y = e.getY();
        // The hit area spans the icon and runs to the end of the title.
        float textEnd = posX + halfItem + ((record.isFresh() ? 1.85f : 1.5f)*radius) + textWidth;
        // Vertically the hit area covers the icon height only. Horizontally it runs from the
        // icon's left edge to the end of the title.
        if ((x > posX) && (x < textEnd) && (y > posY) && (y < posY+ITEM_SIZE))
        {
            return true;
        }
        return false;
    }

    /**
     * Moves linearly, in interpolated time, from the slide start to the off-screen end and adds
     * one full turn to the rotation the card had at release.
     */
    public class MoveAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            posX = (int) (slideStartX + (slideEndX - slideStartX)*interpolatedTime);
            posY = (int) (slideStartY + (slideEndY - slideStartY)*interpolatedTime);
            rotation = (int) (360*interpolatedTime) + startRotation;
        }
    }

    /**
     * Moves the card from base to target while fading alpha 0→255 and spinning one full turn. Its
     * alpha is separate from the card's press alpha.
     */
    public class ReboundAnimation extends Animation
    {
        public int alpha = 0;

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            posX = (int) (baseX + (targetX-baseX)*interpolatedTime);
            posY = (int) (baseY + (targetY-baseY)*interpolatedTime);
            alpha = (int) (interpolatedTime*255);
            rotation = (int) (interpolatedTime*360);
        }

        public int getAlpha()
        {
            return alpha;
        }
    }

    /**
     * applyTransformation is not overridden here, so stepping this animation does not change
     * progress.
     */
    public class ProgressAnimation extends Animation
    {
        public float progress;

        public float getProgress()
        {
            return progress;
        }
    }

    /**
     * Stretches the stored trail polygon: the upper corners move up by scrollFromY and the lower
     * ones down by scrollToY, while the overlay alpha rises 0→255. scrollTarget is the scroll
     * offset when the phase began, i.e. the viewport top.
     */
    public class ScrollAnimation extends Animation
    {
        public int alpha = 0;
        public int scrollTarget = 0;

        public ScrollAnimation(int scrollY)
        {
            scrollTarget = scrollY;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            pY0 = tailA - scrollFromY*interpolatedTime;
            pY2 = tailB - scrollFromY*interpolatedTime;
            pY1 = pY2;
            pY3 = tailC + scrollToY*interpolatedTime;
            pY5 = tailD + scrollToY*interpolatedTime;
            pY4 = pY5;
            // When the upper edge passes the viewport top, points 1 and 2 are pinned to it and pX1
            // is placed at the fraction of that edge above the line, scaled to screen width. With
            // pY0 300, pY2 -100 and top 0: 300/400*1080 = 810.
            if (pY2 < scrollTarget)
            {
                pY1 = scrollTarget;
                pX1 = (pY0 - scrollTarget)/(pY0 - pY2)*screenWidth;
                pY2 = scrollTarget;
            }

            // Same clamp at the viewport bottom. Points 4 and 5 are pinned there and pX4 uses the
            // fraction of the lower edge that lies beyond it.
            if (pY5 > scrollTarget + maxY)
            {
                pY4 = scrollTarget + maxY;
                pX4 = (pY5 - scrollTarget - maxY)/(pY5 - pY3)*screenWidth;
                pY5 = scrollTarget + maxY;
            }
            alpha = (int)(interpolatedTime*255f);
        }

        public int getAlpha()
        {
            return alpha;
        }
    }

    /**
     * Interpolates the card's own scale and alpha fields, which draw reads for the icon scale and
     * the title alpha.
     */
    public class ScaleAnimation extends Animation
    {
        public float fromScale = 0.0f;
        public float toScale = 0.0f;
        public float fromAlpha = 0.0f;
        public float toAlpha = 0.0f;

        public ScaleAnimation(float fs,float ts,float fa,float ta)
        {
            fromScale = fs;
            toScale = ts;
            fromAlpha = fa;
            toAlpha = ta;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            scale = fromScale + (toScale - fromScale)*interpolatedTime;
            alpha = fromAlpha + (toAlpha - fromAlpha)*interpolatedTime;
        }
    }
}
