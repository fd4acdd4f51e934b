package ru.mw.utils.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that scales the image to the width of the view it is shown in,
 * keeping its proportions. Before the view is laid out (width 0) the image stays as it is.
 */
public class ImageViewTarget implements Transformation {

    private final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = view.getWidth();
        if (width <= 0 || width == source.getWidth()) {
            return source;
        }
        int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ImageViewTarget(" + view.getWidth() + ")";
    }
}
