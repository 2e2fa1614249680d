/*
 * Implements the image picker's ImageLoader on top of Glide and is shared through a lazily created
 * singleton. getInstance checks the field, locks on the class, and checks again before creating
 * it. loadBitmap blocks for a decoded bitmap of the requested size. The other three methods start
 * asynchronous loads into an ImageView: one as a drawable, one with Glide's default type, and one
 * as a bitmap.
 */
package com.melnobex.qifo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.util.concurrent.ExecutionException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import imagepicker.ImageLoader;

/**
 * 图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    public static GlideImageLoader instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap loadBitmap(Context context, Uri imagePath, int width, int height) throws InterruptedException, ExecutionException {
        // submit(width, height).get() blocks the calling thread until decoding finishes. A failed
        // load comes back as ExecutionException, and an interrupt while waiting as
        // InterruptedException.
        return Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .submit(width, height).get();
    }

    @Override
    public void loadDrawable(Context context, Uri imagePath, ImageView imageView) {
        Glide.with(context)
                .asDrawable()
                .load(imagePath)
                .apply(new RequestOptions())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri imageUri, ImageView imageView) {
        Glide.with(context)
                .load(imageUri)
                .apply(new RequestOptions())
                .into(imageView);
    }

    @Override
    public void loadBitmapInto(Context context, Uri imageUri, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(imageUri)
                .into(imageView);
    }
}
