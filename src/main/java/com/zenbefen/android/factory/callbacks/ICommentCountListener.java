package com.zenbefen.android.factory.callbacks;

/**
 * Gets a content's comment count (a failed request calls nothing).
 */
public interface ICommentCountListener {
    /**
     * Not called on failure, so a missing call leaves the old count standing.
     */
    void onNext(int count);
}
