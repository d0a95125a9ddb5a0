package app.console.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Makes a scaled copy of a drawable as a new BitmapDrawable, e.g. the panels' CPU and percent
 * label images for the current font size level.
 */
public final class DrawableScaler {
    private DrawableScaler() {
    }

    /**
     * @param drawable the drawable to copy; it is drawn at its intrinsic size, times the scales
     * @param filter   whether the copy is drawn with bitmap filtering
     * @param res      resources for the copy's density; null keeps the density of the pixels
     * @param config   pixel format of the copy; null takes the source bitmap's, else ARGB_8888
     * @param scaleX   horizontal scale, e.g. 0.8f
     * @param scaleY   vertical scale
     */
    public static Drawable scaleDrawable(Drawable drawable, boolean filter, Resources res,
                                         Bitmap.Config config, float scaleX, float scaleY) {
        int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scaleX));
        int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scaleY));
        if (config == null) {
            config = drawable instanceof BitmapDrawable
                    && ((BitmapDrawable) drawable).getBitmap().getConfig() != null
                    ? ((BitmapDrawable) drawable).getBitmap().getConfig() : Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY);
        Rect oldBounds = drawable.copyBounds();
        drawable.setFilterBitmap(filter);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return res != null ? new BitmapDrawable(res, bitmap) : new BitmapDrawable(bitmap);
    }
}
