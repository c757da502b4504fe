// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.refresh.view.kit: an arrow pointing down, in one colour.
package lib.refresh.view.kit.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PullArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        Path arrow = new Path();
        arrow.moveTo(b.left + w * 0.4f, b.top);
        arrow.lineTo(b.left + w * 0.6f, b.top);
        arrow.lineTo(b.left + w * 0.6f, b.top + h * 0.6f);
        arrow.lineTo(b.right, b.top + h * 0.6f);
        arrow.lineTo(b.left + w * 0.5f, b.bottom);
        arrow.lineTo(b.left, b.top + h * 0.6f);
        arrow.lineTo(b.left + w * 0.4f, b.top + h * 0.6f);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
