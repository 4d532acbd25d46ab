/* Stand-in for xUtils3 (org.xutils): a small working replacement written for this project. */
package org.xutils.image;

/** How x.image().bind shows an image: placeholder ids, circle or rounded-corner crop, memory cache. */
public class ImageOptions {
    private int radius;
    private boolean circular;
    private int loadingDrawableId;
    private int failureDrawableId;
    private boolean useMemCache = true;

    protected ImageOptions() {
    }

    /** Corner radius in px (0 = square corners). */
    public int getRadius() {
        return radius;
    }

    public boolean isCircular() {
        return circular;
    }

    /** 0 = none. */
    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    /** 0 = none. */
    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
