package com.zenbefen.android.util;

/**
 * The library parts' name for the shape helpers; the work is factory.util.ui.ShapeUtil's.
 */
public class ShapeUtil extends com.zenbefen.android.factory.util.ui.ShapeUtil {
}
