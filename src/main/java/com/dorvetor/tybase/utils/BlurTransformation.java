/*
 * Blurs a bitmap for Coil's transformation pipeline. transform shrinks the input by the sampling
 * factor, runs a stack blur with the radius scaled down by the same factor, and returns the
 * smaller blurred bitmap. stackBlur makes a horizontal pass into per-channel buffers and then a
 * vertical pass back into the pixel array. Both passes share one ring of window entries and one
 * position table. radius and sampling are checked once in the constructor and feed the cache key,
 * equals and hashCode, so two instances with equal values are interchangeable for caching.
 */
package com.dorvetor.tybase.utils;

import android.graphics.Bitmap;

import coil3.size.Size;
import coil3.transform.Transformation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 图像高斯模糊 Transformation
 *
 * @property radius 模糊半径, 取值范围为: [0, 25]
 * @property sampling 采样比例, 取值范围(0, ∞)
 */
public final class BlurTransformation extends Transformation {

    private static final float DEFAULT_RADIUS = 20.0f;
    private static final float DEFAULT_SAMPLING = 1.0f;
    private final float radius;
    private final float sampling;
    /**
     * Built once from the class name, radius and sampling; radius 20 and sampling 1 give the class
     * name followed by "-20.0-1.0", which keeps cached results for different settings apart.
     */
    private final String cacheKey;

    private static final Companion Companion_instance = new Companion();
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
    public BlurTransformation(float radius, float sampling) {
        super();
        this.radius = radius;
        this.sampling = sampling;
        float f = 0.0f;
        // The negated range test also rejects NaN, since every comparison with NaN is false.
        if (!(0.0f <= this.radius ? this.radius <= 25.0f : false)) {
            throw new IllegalArgumentException("radius must be in [0, 25].");
        }
        float f2 = this.sampling;
        // A positive sampling passes through, while zero, negatives and NaN collapse to 0 and fail
        // the next check, which keeps the divisions in transform finite.
        float f3 = f2 > f ? f2 : 0.0f;
        if (f3 <= 0.0f) {
            throw new IllegalArgumentException("sampling must be > 0.");
        }
        this.cacheKey = BlurTransformation.class.getName() + "-" + this.radius + "-" + this.sampling;
    }
    /**
     * Default-argument bridge: bit 1 of the mask replaces radius with 20 and bit 2 replaces
     * sampling with 1, whatever values were passed.
     */
    public BlurTransformation(float radius, float sampling, int defaultConstructorMarker, DefaultConstructorMarker marker){
        this(((defaultConstructorMarker & 1) != 0) ? 20.0f : radius, ((defaultConstructorMarker & 2) != 0) ? 1.0f : sampling);
    }
    public BlurTransformation(){
        // Mask 3 sets both bits, so this gives radius 20 and sampling 1.
        this(0.0f, 0.0f, 3, null);
    }
    /**
     * Blurs a mutable copy of bmp and returns that copy, leaving bmp untouched; with radius below
     * 1, bmp itself comes back. Each channel is averaged with a triangular weight over a window of
     * 2·radius+1 pixels, first along rows and then along columns. Running sums keep the cost per
     * pixel constant whatever the radius.
     */
    private final Bitmap stackBlur(Bitmap bmp, int radius) {
        if (radius < 1) {
            return bmp;
        }

        Bitmap.Config config = bmp.getConfig();
        // A null config falls back to ARGB_8888 so copy gets a concrete format.
        if (config == null) config = Bitmap.Config.ARGB_8888;
        Bitmap newBmp = bmp.copy(config, true);
        Bitmap bitmap = newBmp;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);


        // Last valid column and row index, used to clamp window reads so edge pixels repeat past
        // the border.
        int wm = width - 1;
        int hm = height - 1;
        int diameter = radius + radius + 1;
        int[] redSum = new int[pixelCount];
        int[] greenSum = new int[pixelCount];
        int[] blueSum = new int[pixelCount];
        int[] xPositions = new int[Math.max(width, height)];
        // dv becomes (radius+1)², the sum of the weights radius+1−|i| over the window; for radius
        // 2 the weights 1,2,3,2,1 add up to 9.
        int dv = diameter + 1 >> 1;
        dv = dv * dv;


        // Precomputed quotients: any weighted sum is at most 255·dv, which is below dv·256, so
        // divideTable[sum] gives the weighted average without a division per pixel; for radius 2 a
        // sum of 2295 maps to 255.
        int[] divideTable = new int[dv * 256];
        int dvTableSize = divideTable.length;
        int i = 0;

        while (i < dvTableSize) {
            divideTable[i] = i / dv;
            i++;
        }


        int nDivideTableSize = diameter;
        // Ring of diameter entries, each holding one pixel's red, green and blue, reused by both
        // passes; the window's oldest entry is overwritten with the newest.
        Object[] stackItems = new Object[nDivideTableSize];
        int i2 = 0;

        while (i2 < nDivideTableSize) {
            stackItems[i2] = new int[3];

            i2++;

        }

        Object[] stack = stackItems;
        // radius+1 is the centre weight, and in the vertical pass it is also the row offset of the
        // pixel entering the window.
        int stackPointerPos = radius + 1;
        int pixelIndex = 0;
        int yOffsetX = 0;

        for(int y = 0; y < height; ++y) {
            // outSum covers the left half of the window including the centre and inSum the right
            // half; sum is the weighted total, which shifts by these halves at each step.
            int sumRed = 0, sumGreen = 0, sumBlue = 0;
            int inSumRed = 0, inSumGreen = 0, inSumBlue = 0;
            int outSumRed = 0, outSumGreen = 0, outSumBlue = 0;

            int i3;
            for(i3 = -radius; i3 <= radius; ++i3) {
                // Indices below 0 read column 0, so the initial window repeats the row's first
                // pixel on its left side.
                int pixelValue = pixels[pixelIndex + Math.min(wm, Math.max(i3, 0))];
                int[] stackValue = (int[])stack[i3 + radius];
                // Splits the packed ARGB int into red, green and blue; alpha is not blurred.
                stackValue[0] = (pixelValue & 16711680) >> 16;
                stackValue[1] = (pixelValue & '\uff00') >> 8;
                stackValue[2] = pixelValue & 255;
                int rbs = stackPointerPos - Math.abs(i3);
                sumRed += stackValue[0] * rbs;
                sumGreen += stackValue[1] * rbs;
                sumBlue += stackValue[2] * rbs;
                if (i3 > 0) {
                    inSumRed += stackValue[0];
                    inSumGreen += stackValue[1];
                    inSumBlue += stackValue[2];
                } else {
                    outSumRed += stackValue[0];
                    outSumGreen += stackValue[1];
                    outSumBlue += stackValue[2];
                }
            }

            i3 = radius;

            for(int x = 0; x < width; ++x) {
                // The horizontal result goes into the channel buffers rather than into pixels,
                // because this row's original values are still read ahead of x.
                redSum[pixelIndex] = divideTable[sumRed];
                greenSum[pixelIndex] = divideTable[sumGreen];
                blueSum[pixelIndex] = divideTable[sumBlue];
                sumRed -= outSumRed;
                sumGreen -= outSumGreen;
                sumBlue -= outSumBlue;
                // Oldest entry of the window, which leaves it; its values are taken out of the
                // left half.
                int[] stackValuePtr = (int[])stack[(i3 - radius + diameter) % diameter];

                outSumRed -= stackValuePtr[0];
                outSumGreen -= stackValuePtr[1];
                outSumBlue -= stackValuePtr[2];
                if (y == 0) {
                    // Column entering the window, clamped to the last column; it is computed
                    // during the first row only and reused for every later row.
                    xPositions[x] = Math.min(x + radius + 1, wm);

                }

                int rgbValue = pixels[yOffsetX + xPositions[x]];
                stackValuePtr[0] = (rgbValue & 16711680) >> 16;
                stackValuePtr[1] = (rgbValue & '\uff00') >> 8;
                stackValuePtr[2] = rgbValue & 255;
                inSumRed += stackValuePtr[0];
                inSumGreen += stackValuePtr[1];
                inSumBlue += stackValuePtr[2];
                sumRed += inSumRed;
                sumGreen += inSumGreen;
                sumBlue += inSumBlue;
                // Advances the ring pointer with wraparound; the entry now at the centre moves
                // from the right half to the left half.
                i3 = ++i3 % diameter;
                int[] statePtr = (int[])stack[i3 % diameter];
                outSumRed += statePtr[0];
                outSumGreen += statePtr[1];
                outSumBlue += statePtr[2];
                inSumRed -= statePtr[0];
                inSumGreen -= statePtr[1];
                inSumBlue -= statePtr[2];
                ++pixelIndex;

            }

            yOffsetX += width;

        }

        for(int x = 0; x < width; ++x) {
            int sumRed = 0, sumGreen = 0, sumBlue = 0;
            int inSumRed = 0, inSumGreen = 0, inSumBlue = 0;
            int outSumRed = 0, outSumGreen = 0, outSumBlue = 0;
            // Starts radius rows above the top; max(0, yPos) clamps those reads to row 0,
            // repeating the top edge.
            int yPos = -radius * width;

            int i3;
            for(i3 = -radius; i3 <= radius; ++i3) {
                int offsetYPos = Math.max(0, yPos) + x;
                int[] statePtr = (int[])stack[i3 + radius];
                statePtr[0] = redSum[offsetYPos];
                statePtr[1] = greenSum[offsetYPos];
                statePtr[2] = blueSum[offsetYPos];
                int rbs = stackPointerPos - Math.abs(i3);
                sumRed += redSum[offsetYPos] * rbs;
                sumGreen += greenSum[offsetYPos] * rbs;
                sumBlue += blueSum[offsetYPos] * rbs;
                if (i3 > 0) {
                    inSumRed += statePtr[0];
                    inSumGreen += statePtr[1];
                    inSumBlue += statePtr[2];

                } else {
                    outSumRed += statePtr[0];
                    outSumGreen += statePtr[1];
                    outSumBlue += statePtr[2];

                }

                // yPos stops advancing at the last row, so in an image shorter than the window the
                // bottom row is repeated.
                if (i3 < hm) {
                    yPos += width;
                }
            }

            i3 = radius;
            int yi = x;

            for(int y = 0; y < height; ++y) {
                // Keeps the original alpha byte and writes the red, green and blue averaged from
                // the vertical sums.
                pixels[yi] = pixels[yi] & -16777216 | (divideTable[sumRed] << 16) | (divideTable[sumGreen] << 8) | divideTable[sumBlue];
                sumRed -= outSumRed;
                sumGreen -= outSumGreen;
                sumBlue -= outSumBlue;
                int[] stackValuePtr = (int[])stack[(i3 - radius + diameter) % diameter];
                outSumRed -= stackValuePtr[0];
                outSumGreen -= stackValuePtr[1];
                outSumBlue -= stackValuePtr[2];
                if (x == 0) {
                    // Start index of the row entering the window, clamped to the last row; it is
                    // filled while processing column 0, reused for the other columns, and
                    // overwrites the column table from the horizontal pass.
                    xPositions[y] = Math.min(y + stackPointerPos, hm) * width;
                }

                int yb = xPositions[y] + x;
                stackValuePtr[0] = redSum[yb];
                stackValuePtr[1] = greenSum[yb];
                stackValuePtr[2] = blueSum[yb];
                inSumRed += stackValuePtr[0];
                inSumGreen += stackValuePtr[1];
                inSumBlue += stackValuePtr[2];
                sumRed += inSumRed;
                sumGreen += inSumGreen;
                sumBlue += inSumBlue;
                i3 = ++i3 % diameter;
                int[] stackValue = (int[])stack[i3];
                outSumRed += stackValue[0];
                outSumGreen += stackValue[1];
                outSumBlue += stackValue[2];
                inSumRed -= stackValue[0];
                inSumGreen -= stackValue[1];
                inSumBlue -= stackValue[2];
                yi += width;

            }
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    @Override
    public Object transform(Bitmap bitmap, Size size, Continuation continuation) {
        // Dimensions are divided by sampling and truncated. A 400×300 bitmap with sampling 4
        // becomes 100×75, and radius 20 becomes a blur radius of 5, so the blur looks alike at the
        // smaller size at lower cost. The result is not scaled back up.
        Bitmap input = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / this.sampling),(int)(bitmap.getHeight() / this.sampling),true);
        Bitmap output = stackBlur(input, (int) (this.radius / this.sampling));
        // 半径小于 1 时 stackBlur 原样返回 input, 不能回收
        if (output != input && input != bitmap) {
            // Only the scaled copy is recycled; when sampling leaves the size unchanged,
            // createScaledBitmap can return bitmap itself, which belongs to the caller.
            input.recycle();
        }
        return output;

    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlurTransformation)) return false;
        BlurTransformation transformation = (BlurTransformation) other;
        // Compares the same two values that build cacheKey and hashCode.
        return this.radius == transformation.radius && this.sampling == transformation.sampling;
    }
    @Override
    public String getCacheKey() {
        return this.cacheKey;
    }
    @Override
    public int hashCode() {
        return Float.hashCode(this.radius) * 31 + Float.hashCode(this.sampling);
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";

    }


}
