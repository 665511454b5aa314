package tv.ixmevo.iptv.view.picasso;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a film cover to a fixed height, keeping its ratio.
 */
public class FilmInfoTransform implements Transformation {

    private static final int HEIGHT = 450;

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getHeight() == HEIGHT || source.getHeight() == 0) {
            return source;
        }
        int width = Math.max(1, Math.round(source.getWidth() * (float) HEIGHT / source.getHeight()));
        Bitmap result = Bitmap.createScaledBitmap(source, width, HEIGHT, true);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "FilmInfoTransform(height=" + HEIGHT + ")";
    }
}
