package com.opensource.svgaplayer;

/**
 * Stand-in for svgaplayer's parsed animation (the library is not served): the bytes of the SVGA
 * file. The animation renderer is not rebuilt, so its frames are not read.
 */
public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
