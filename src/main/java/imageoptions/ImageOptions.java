package imageoptions;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {
    /** Glide's default request options. */
    public static RequestOptions defaultOptions() {
        return new RequestOptions();
    }
}
