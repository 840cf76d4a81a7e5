// Stand-in for the IM kit's image loader display options (io.rong.imageloader.core.DisplayImageOptions):
// the options the app builds; the app loads its images with Glide.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;

import io.rong.imageloader.core.assist.ImageScaleType;

public class DisplayImageOptions {
    private DisplayImageOptions() {
    }

    public static class Builder {
        public Builder resetViewBeforeLoading(boolean reset) {
            return this;
        }

        public Builder delayBeforeLoading(int delayMillis) {
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            return this;
        }

        public Builder handler(Handler handler) {
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions();
        }
    }
}
