// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which no registry serves. Holds the
// bytes of a decoded .svga file; the stand-in does not interpret them.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public int getSize() {
        return data.length;
    }
}
