package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An entry of a mix-list item's subscription list (Mix12Bean.subscribeBeans); nothing reads its
 * fields here.
 */
public class Mix12SubscribeListBean implements Serializable {
}
