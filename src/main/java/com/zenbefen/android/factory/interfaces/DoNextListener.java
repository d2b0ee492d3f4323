package com.zenbefen.android.factory.interfaces;

/**
 * What to do once a background task is done (it may be called off the main thread).
 */
public interface DoNextListener {

    /**
     * This may run off the main thread, so post any view work.
     */
    void doNext();
}
