/*
 * Checks RoundedBorderTransformation, a Glide bitmap transformation, on a solid red 60×40 bitmap,
 * drawn with Robolectric's native graphics so that pixel reads return real drawn values. One test
 * checks that the output keeps the source size and that only the corner selected by the mask turns
 * transparent. The other checks that equals, hashCode and the disk cache key all change when a
 * constructor argument changes. Glide relies on these three to tell cached results apart.
 */
package app.ui.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedFlagTest {

    @Test
    public void keepsTheSizeAndRoundsOnlyTheMaskedCorners() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap flag = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        flag.eraseColor(Color.RED);
        // As the location screen draws its flag, but with only bit 2 (top-right) set.
        RoundedBorderTransformation rounded = new RoundedBorderTransformation(context, 8, 0, 1, Color.GRAY, 4);
        // The transformation is asked for a 100×100 target, so the 60×40 checks below show that
        // the target size is not applied to the output.
        Bitmap out = rounded.transform(context,
                BitmapResource.obtain(flag, Glide.get(context).getBitmapPool()), 100, 100).get();

        assertEquals(60, out.getWidth());
        assertEquals(40, out.getHeight());
        // (59, 0) is the top-right pixel and alpha 0 means it was cut away, while the other three
        // corner pixels stay fully opaque.
        assertEquals(0, Color.alpha(out.getPixel(59, 0)));
        assertEquals(255, Color.alpha(out.getPixel(0, 0)));
        assertEquals(255, Color.alpha(out.getPixel(0, 39)));
        assertEquals(255, Color.alpha(out.getPixel(59, 39)));
        // The centre keeps the exact source red, so nothing is painted over the interior.
        assertEquals(Color.RED, out.getPixel(30, 20));
    }

    @Test
    public void cacheIdentityFollowsTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RoundedBorderTransformation a = new RoundedBorderTransformation(context, 8, 0, 1, Color.GRAY, 15);
        RoundedBorderTransformation same = new RoundedBorderTransformation(context, 8, 0, 1, Color.GRAY, 15);
        // Differs from a and same only in the last argument, 4 instead of 15.
        RoundedBorderTransformation other = new RoundedBorderTransformation(context, 8, 0, 1, Color.GRAY, 4);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertNotEquals(a, other);
        assertNotEquals(a.hashCode(), other.hashCode());
        assertNotEquals(diskKey(a), diskKey(other));
    }

    /**
     * Feeds the transformation's cache key bytes into a SHA-256 digest and returns the digest as
     * text, so that two keys can be compared with equals.
     */
    private static String diskKey(RoundedBorderTransformation transformation) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transformation.updateDiskCacheKey(digest);
        return Arrays.toString(digest.digest());
    }
}
