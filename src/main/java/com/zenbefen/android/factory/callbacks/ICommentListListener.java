package com.zenbefen.android.factory.callbacks;

/**
 * Gets a page of comments (the reply text) or its failure, as any data request does.
 */
public interface ICommentListListener extends IDataRequestListener {
}
