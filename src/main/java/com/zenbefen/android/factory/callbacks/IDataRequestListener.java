package com.zenbefen.android.factory.callbacks;

/**
 * Gets a request's reply (the raw reply text as the object) or its failure.
 */
public interface IDataRequestListener {
    void loadSuccess(Object object, boolean isRefresh);

    /**
     * No reason is passed, so a listener can only report a general failure.
     */
    void loadFailure();
}
