/*
 * Declares the image-loading calls the picker screens make, leaving the choice of image library to
 * an implementing class.
 */
package imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.util.concurrent.ExecutionException;

/** Loads picked images for the image picker screens. */
public interface ImageLoader {
    /**
     * The checked exceptions let an implementation wait on a pending load, so callers must handle
     * interruption and a failed load.
     */
    Bitmap loadBitmap(Context context, Uri imagePath, int width, int height) throws InterruptedException, ExecutionException;

    void loadDrawable(Context context, Uri imagePath, ImageView imageView);

    void loadImage(Context context, Uri imageUri, ImageView imageView);

    void loadBitmapInto(Context context, Uri imageUri, ImageView imageView);
}
