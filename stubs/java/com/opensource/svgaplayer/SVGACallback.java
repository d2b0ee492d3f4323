package com.opensource.svgaplayer;

/**
 * Stand-in for svgaplayer's animation callback (the library is not served).
 */
public interface SVGACallback {

    void onPause();

    /** The animation stopped. */
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
