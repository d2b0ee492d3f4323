package com.zenbefen.android.factory.view.like;

/**
 * Told when the like button is tapped: liked for a button not liked yet, else unLiked.
 */
public interface OnShortVideo6LikeListener {
    /**
     * Neither call changes the button; the listener sets the new state.
     */
    void liked(ShortVideo6LikeButton button);

    void unLiked(ShortVideo6LikeButton button);
}
