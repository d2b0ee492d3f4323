package com.zenbefen.android.factory.constants;

/**
 * Keys of the image selector's bundle.
 */
public class CameraConfig {

    /** int: how many images may be chosen. */
    public static final String camera_image_max_num = "camera_image_max_num";
}
