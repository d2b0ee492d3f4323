package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What a content's share carries (the photo set keeps one).
 */
public class ShareBean implements Serializable {
}
