package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ReasonBean;

import java.util.ArrayList;

/**
 * Gets the reasons that the user chose in the "not interested" popup (empty when none).
 */
public interface OnDeleteLikeListener {
    /**
     * An empty list means the popup was left with no reason chosen.
     */
    void setOnDeleteLikeListener(ArrayList<ReasonBean> reasons);
}
