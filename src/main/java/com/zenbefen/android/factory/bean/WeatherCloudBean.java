package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A weather entry of the mix-list header (the element type of MarqueeFlipperView's data list);
 * nothing reads its fields here.
 */
public class WeatherCloudBean implements Serializable {
}
