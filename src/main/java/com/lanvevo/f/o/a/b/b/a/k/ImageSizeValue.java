package com.lanvevo.f.o.a.b.b.a.k;

/**
 * The plain value behind {@link ImageSize}.
 */
public final class ImageSizeValue implements ImageSize {
    private final long expireTime;
    private final int imageSize;

    public ImageSizeValue(long expireTime, int imageSize) {
        this.expireTime = expireTime;
        this.imageSize = imageSize;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public int getImageSize() {
        return imageSize;
    }
}
