package com.zenbefen.android.factory.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenbefen.android.factory.modshortvideostyle6.R;

/**
 * The like button: shows liked (red) or not (grey). A tap asks the listener to like or unlike;
 * the listener sets the state that results (setLiked and updateState never call it).
 */
public class ShortVideo6LikeButton extends ImageView {

    private boolean liked;
    private OnShortVideo6LikeListener listener;

    public ShortVideo6LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts not liked, with the grey icon, until the screen sets the real state.
        setLiked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; the state never changes by itself.
                if (listener == null) {
                    return;
                }
                // The choice follows the current state, which stays until setLiked or updateState
                // runs, so two quick taps both ask for the same action.
                if (liked) {
                    listener.unLiked(ShortVideo6LikeButton.this);
                } else {
                    listener.liked(ShortVideo6LikeButton.this);
                }
            }
        });
    }

    public void setOnLikeListener(OnShortVideo6LikeListener listener) {
        this.listener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? R.drawable.short_video_6_praised : R.drawable.short_video_6_unpraise);
    }

    /** The state after a like or unlike. */
    public void updateState(boolean liked) {
        setLiked(liked);
    }

    /** The button swells and settles back. */
    public void animOfLike() {
        // The pivot is the view's centre in px, which is 0 before layout. The icon grows to 1.4
        // times in 150 ms and one reverse repeat brings it back: 300 ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, getWidth() / 2f, getHeight() / 2f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        startAnimation(animation);
    }
}
