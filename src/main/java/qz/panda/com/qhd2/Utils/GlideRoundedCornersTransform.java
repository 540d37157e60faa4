// App's own class, missing from the first commit: Glide transformation that center-crops and rounds the corners.
package qz.panda.com.qhd2.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * Prefix of the hash and the disk cache key, so cached results of this transformation do not
     * collide with those of others.
     */
    private static final String ID = "qz.panda.com.qhd2.Utils.GlideRoundedCornersTransform";

    private final float mRadius;
    private final CornerType mCornerType;

    /**
     * Only ALL exists; transform rounds all four corners and reads mCornerType only in equals,
     * hashCode and the cache key.
     */
    public enum CornerType {
        ALL
    }

    /**
     * @param radius     corner radius in px
     * @param cornerType which corners are rounded
     */
    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        mRadius = radius;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Scales the image to fill outWidth by outHeight and crops the overflow: a 200x100 bitmap
        // into a 100x100 target keeps its middle 100x100.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The corners left undrawn below must stay transparent, so the bitmap needs an alpha
        // channel.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Glide compares transformations when keying its memory cache, so two instances with the
        // same radius and corner type reuse each other's results.
        return other.mRadius == mRadius && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(mRadius) + mCornerType.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, the radius and the type: radius 12 gives ID followed by
        // "12.0ALL".
        messageDigest.update((ID + mRadius + mCornerType).getBytes(Charset.forName("UTF-8")));
    }
}
