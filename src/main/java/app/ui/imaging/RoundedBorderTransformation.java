package app.ui.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Glide transformation that draws a bitmap with rounded corners and a border.
 */
public class RoundedBorderTransformation implements Transformation<Bitmap> {

    public int radius;
    public int margin;
    public int borderWidth;
    public int borderColor;
    /**
     * Bits from lowest select bottom-left (1), bottom-right (2), top-right (4) and top-left (8).
     * For example, 12 rounds only the top corners.
     */
    public int cornerMask;
    public final String cacheKey = RoundedBorderTransformation.class.getName();

    public BitmapPool bitmapPool;

    public RoundedBorderTransformation(
            Context context, int radius, int margin, int borderWidth, int borderColor, int cornerMask
    ) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.cornerMask = cornerMask;
    }

    /**
     * Equality, hashCode and updateDiskCacheKey follow every setting, so images drawn with other
     * settings are cached apart.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoundedBorderTransformation)) {
            return false;
        }
        RoundedBorderTransformation other = (RoundedBorderTransformation) obj;
        return radius == other.radius && margin == other.margin && borderWidth == other.borderWidth
                && borderColor == other.borderColor && cornerMask == other.cornerMask;
    }

    @Override
    public int hashCode() {
        // The class name's hash combined with the settings
        return Objects.hash(cacheKey, radius, margin, borderWidth, borderColor, cornerMask);
    }

    /**
     * The output keeps the source bitmap's size. outWidth and outHeight are not used.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Get new Bitmap from the pool
        Bitmap bitmapPooled = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        // Fallback if the pool has no bitmap
        if (bitmapPooled == null) {
            bitmapPooled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmapPooled);

        // --- 1. Paint for Image (Image Shader) ---
        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        // The bitmap is used as the shader source
        imagePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // --- 2. Paint for Border (Stroke) ---
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on the path, so half of it lies outside the shape. The rect below is
        // inset to compensate.
        borderPaint.setStrokeWidth(this.borderWidth);

        // --- 3. Path for Rounded Rectangle ---
        // Define the final drawing coordinates, adjusting for margin and border
        float left = this.margin;
        float top = this.margin;
        float right = width - this.margin;
        float bottom = height - this.margin;

        // Inset the shape by half the border width (integer division) for correct border drawing
        float halfBorderWidth = this.borderWidth / 2;
        RectF roundRectF = new RectF(
                left + halfBorderWidth,
                top + halfBorderWidth,
                right - halfBorderWidth,
                bottom - halfBorderWidth
        );

        Path path = new Path();

        // radii defines the X/Y radii for each of the four corners (8 values total)
        float[] radii = new float[8];
        // Bits are consumed lowest first while corners run from 3 down to 0, so bit 0 maps to
        // bottom-left.
        int tempMask = this.cornerMask;

        // Iterate through the 4 corners and set their radii based on the cornerMask
        for (int corner = 3; corner >= 0; corner--) {
            // Path radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left,
            // so index runs 6, 4, 2, 0.
            int index = corner * 2;

            // If the bit for this corner is set in the mask, apply the radius
            int isCornerRounded = tempMask & 1;

            // The two values for the corner (X and Y radius) are the same
            radii[index + 1] = isCornerRounded > 0 ? radius : 0;
            radii[index] = isCornerRounded > 0 ? radius : 0;

            // Move to the next bit
            tempMask >>= 1;
        }

        path.addRoundRect(roundRectF, radii, Path.Direction.CW);

        // --- Drawing Steps ---
        canvas.drawPath(path, imagePaint);  // Draw the shape filled with the image
        // The border is drawn second so it covers the image's anti-aliased edge.
        canvas.drawPath(path, borderPaint); // Draw the border over the filled shape

        // Return the new Bitmap resource to the Glide engine
        return BitmapResource.obtain(bitmapPooled, this.bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key is the class name followed by the settings
        messageDigest.update((cacheKey + "(" + radius + "," + margin + "," + borderWidth + ","
                + borderColor + "," + cornerMask + ")").getBytes(Key.CHARSET));
    }
}
