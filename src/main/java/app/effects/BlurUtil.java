/*
 * Produces a blurred copy of a bitmap by shrinking it to 60 percent and running RenderScript's
 * intrinsic Gaussian blur at radius 25, the largest the intrinsic accepts. Any exception or
 * OutOfMemoryError is logged and the input bitmap is returned instead.
 */
package app.effects;

import app.packages.AppLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtil {

    /**
     * Gaussian blur using RenderScript with 0.6 scale factor.
     *
     * @param context application context for RenderScript
     * @param source  the Bitmap to blur.
     * @return        the blurred Bitmap, or the original on failure.
     */
    public static Bitmap fastBlur(Context context, Bitmap source) {
        try {
            float blurFactor = 0.6f;
            int blurRadius = 25;

            // Shrinking first cuts the pixel work and makes the fixed radius blur more of the
            // image: a 1000×500 source becomes 600×300.
            int scaledWidth = Math.round((float) source.getWidth() * blurFactor);
            int scaledHeight = Math.round((float) source.getHeight() * blurFactor);

            Bitmap scaledSource = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
            Bitmap output = Bitmap.createBitmap(scaledSource);

            // Initialise the RenderScript engine.
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur engine = null;
            Allocation inAlloc = null;
            Allocation outAlloc = null;
            try {
                // U8_4 means four 8-bit channels per pixel, which the bitmap allocations below
                // must match.
                engine = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                // Allocate buffers, load source, set radius, execute, and copy back.
                inAlloc = Allocation.createFromBitmap(rs, scaledSource);
                outAlloc = Allocation.createFromBitmap(rs, output);
                engine.setRadius((float) blurRadius);
                engine.setInput(inAlloc);
                engine.forEach(outAlloc);
                // forEach writes the blurred pixels into the output allocation, and copyTo moves
                // them into the output bitmap.
                outAlloc.copyTo(output);
            } finally {
                // Native objects are destroyed whether or not the blur succeeds, in reverse order
                // of creation.
                if (outAlloc != null) outAlloc.destroy();
                if (inAlloc != null) inAlloc.destroy();
                if (engine != null) engine.destroy();
                rs.destroy();
            }

            AppLog.log("fastblur", "\u6210\u529f");
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log("fastblur", "e " + e.getMessage());
            return source;
        } catch (OutOfMemoryError e) {
            AppLog.log("fastblur", "OutOfMemoryError " + e.getMessage());
            return source;
        }
    }
}
