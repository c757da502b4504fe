package app.photo.duplicate.hash;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Perceptual fingerprint of a photo: the picture is shrunk to 32x32 grey levels and the 8x8
 * lowest frequencies of its discrete cosine transform are kept. Two fingerprints are compared by
 * the correlation of those frequencies (without the overall brightness term), 1 meaning the same
 * picture.
 */
public class ImageHasher {

    public static final int SAMPLE_SIZE = 32;

    public static final int HASH_SIZE = 8;

    public static double[][] computeFingerprint(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, SAMPLE_SIZE, SAMPLE_SIZE, true);
        double[][] grey = new double[SAMPLE_SIZE][SAMPLE_SIZE];
        for (int y = 0; y < SAMPLE_SIZE; y++) {
            for (int x = 0; x < SAMPLE_SIZE; x++) {
                int pixel = scaled.getPixel(x, y);
                grey[y][x] = 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
            }
        }
        if (scaled != bitmap) {
            scaled.recycle();
        }
        double[][] result = new double[HASH_SIZE][HASH_SIZE];
        for (int u = 0; u < HASH_SIZE; u++) {
            for (int v = 0; v < HASH_SIZE; v++) {
                double sum = 0;
                for (int y = 0; y < SAMPLE_SIZE; y++) {
                    double cosY = Math.cos((2 * y + 1) * u * Math.PI / (2 * SAMPLE_SIZE));
                    for (int x = 0; x < SAMPLE_SIZE; x++) {
                        sum += grey[y][x] * cosY * Math.cos((2 * x + 1) * v * Math.PI / (2 * SAMPLE_SIZE));
                    }
                }
                double cu = u == 0 ? Math.sqrt(1.0 / SAMPLE_SIZE) : Math.sqrt(2.0 / SAMPLE_SIZE);
                double cv = v == 0 ? Math.sqrt(1.0 / SAMPLE_SIZE) : Math.sqrt(2.0 / SAMPLE_SIZE);
                result[u][v] = cu * cv * sum;
            }
        }
        return result;
    }

    /**
     * Correlation (-1 to 1) of the two fingerprints' frequencies, the brightness term [0][0] left
     * out. Two flat pictures (no variation at all) count as the same when their brightness is.
     */
    public static double similarity(double[][] a, double[][] b) {
        int n = HASH_SIZE * HASH_SIZE - 1;
        double meanA = 0;
        double meanB = 0;
        for (int u = 0; u < HASH_SIZE; u++) {
            for (int v = 0; v < HASH_SIZE; v++) {
                if (u == 0 && v == 0) {
                    continue;
                }
                meanA += a[u][v];
                meanB += b[u][v];
            }
        }
        meanA /= n;
        meanB /= n;
        double cov = 0;
        double varA = 0;
        double varB = 0;
        for (int u = 0; u < HASH_SIZE; u++) {
            for (int v = 0; v < HASH_SIZE; v++) {
                if (u == 0 && v == 0) {
                    continue;
                }
                double da = a[u][v] - meanA;
                double db = b[u][v] - meanB;
                cov += da * db;
                varA += da * da;
                varB += db * db;
            }
        }
        if (varA == 0 || varB == 0) {
            return (varA == varB && Math.abs(a[0][0] - b[0][0]) < 1e-6) ? 1 : 0;
        }
        return cov / Math.sqrt(varA * varB);
    }
}
