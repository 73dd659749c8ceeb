package com.lanvevo.f.o.a.b.b.a.k;

/**
 * The image size limit a setting sets ("imgsz") and until when it holds ("let").
 */
public interface ImageSize {

    long getExpireTime();

    int getImageSize();
}
