package yx.parrot.im.widget;

/** What a RoundedImageView shows; a plain picture unless set otherwise. */
public enum ImageType {
    GENERAL
}
