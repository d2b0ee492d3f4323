package com.zenbefen.android.factory.views;

/**
 * Loads a topic ("special"): its detail and its content pages, by column and offset.
 */
public interface ISpecialData {

    /**
     * The detail comes back through the listener, not as a return value.
     */
    void getSpecialDetail(String id, SpecialData.getDetailListener listen);

    /**
     * tag 2 loads more (a later page); newStyle 0, 1 or 2 goes to the server as new_style.
     */
    void getSpecialList(String column_id, int offset, int tag, int newStyle, SpecialData.getContentListener listener);
}
