package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.player.NormalPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The short-video detail's player: a NormalPlayer engine per video, under the page's cover picture
 * until the video is prepared; the video loops. setPrepared prepares the pages around it, and a
 * video that was prepared (or played and left) is played by its own engine when its page comes,
 * so it needs no new preparing; the others are released.
 */
public class ShortVideo6Player extends FrameLayout {

    private final ImageView thumb;
    /**
     * Engines that are not current, keyed by URL. The current engine is never in this map:
     * engine() takes it out, and setVideoUrl puts it back when its page is left.
     */
    private final Map<String, NormalPlayer> prepared = new HashMap<>();
    /**
     * Engines whose prepared() callback has fired, whether or not they are current.
     */
    private final Set<NormalPlayer> ready = new HashSet<>();
    private NormalPlayer current;
    private VideoPreparedListener preparedListener;
    private int videoWidth = LayoutParams.MATCH_PARENT;
    private int videoHeight = LayoutParams.MATCH_PARENT;

    public interface VideoPreparedListener {
        void onPrepared();
    }

    public ShortVideo6Player(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added first, and engines go in at index 0, so a video stays under the cover
        // until showVideo hides it.
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The player's size (px), and its videos'. */
    public void setVideoLayoutData(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // Engines made after this call take the new size; those already made keep theirs.
        setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setVideoPreparedListener(VideoPreparedListener listener) {
        preparedListener = listener;
    }

    public boolean isPlay() {
        return current != null && current.isplay();
    }

    public void onPause() {
        if (current != null) {
            current.onpause();
        }
    }

    public void onResume() {
        if (current != null) {
            current.onresume();
        }
    }

    /** Releases every video. */
    public void onDestroy() {
        if (current != null) {
            removeView(current);
            current.onDestroy();
            current = null;
        }
        // With both URLs null, every parked engine is released, since no key equals null. This
        // runs after current is destroyed and removed.
        setPrepared(null, null);
        ready.clear();
    }

    /** The cover shows again, until the next video is prepared. */
    public void resetState() {
        thumb.setVisibility(VISIBLE);
    }

    public void setThumlData(Drawable drawable) {
        thumb.setImageDrawable(drawable);
    }

    /**
     * The video of the page that shows now; the one before is paused and kept, to be released by
     * setPrepared unless it is a neighbour. The way the pager moved (orientation) is not needed:
     * a prepared video is found by its URL.
     */
    public void setVideoUrl(String url, int orientation) {
        // The page being left is paused and parked under its URL. Coming back plays the same
        // engine without preparing it again.
        if (current != null) {
            removeView(current);
            current.onpause();
            prepared.put(current.getUrl(), current);
        }
        current = engine(url);
        addView(current, 0);
        // An engine that is already prepared shows at once. Otherwise its prepared() callback
        // shows it if it is still current then.
        if (ready.contains(current)) {
            showVideo();
        }
    }

    public void play() {
        if (current != null) {
            current.play();
        }
    }

    /**
     * Prepares the videos before and after the current one (either may be null) and releases the
     * other prepared ones.
     */
    public void setPrepared(String preUrl, String nextUrl) {
        for (Iterator<Map.Entry<String, NormalPlayer>> it = prepared.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, NormalPlayer> entry = it.next();
            // Only the neighbours survive. Moving from page 3 to 4 calls this with pages 3 and 5:
            // page 3 (just parked) is kept, page 2 is released and page 5 is made.
            if (!entry.getKey().equals(preUrl) && !entry.getKey().equals(nextUrl)) {
                entry.getValue().onDestroy();
                ready.remove(entry.getValue());
                it.remove();
            }
        }
        for (String url : new String[]{preUrl, nextUrl}) {
            // The current URL is skipped, so the video on screen never gets a second engine.
            if (url != null && !prepared.containsKey(url) && (current == null || !url.equals(current.getUrl()))) {
                prepared.put(url, engine(url));
            }
        }
    }

    /** The prepared engine of the URL, else a new one that prepares it. */
    private NormalPlayer engine(String url) {
        NormalPlayer engine = prepared.remove(url);
        if (engine != null) {
            return engine;
        }
        final NormalPlayer made = new NormalPlayer(getContext());
        made.setLayoutParams(new LayoutParams(videoWidth, videoHeight, Gravity.CENTER));
        // Not opaque: until the video draws, the player's black shows through (an opaque TextureView
        // leaves a hole where it is drawn in software).
        made.setOpaque(false);
        made.setPlayerListener(new VideoPlayerListener() {
            @Override
            public void prepared() {
                made.setLooping(true);
                ready.add(made);
                // A neighbour that finishes preparing first only joins ready; setVideoUrl shows it
                // when its page comes.
                if (made == current) {
                    showVideo();
                }
            }

            @Override
            public void buffered(String type, int percent) {
            }

            @Override
            public void error(String type, int what, int extra) {
            }

            @Override
            public void info(String type, int what, int extra) {
            }

            @Override
            public void completed() {
            }
        });
        made.setUrl(url);
        return made;
    }

    private void showVideo() {
        // The cover is hidden before the listener is told, so the video is already visible when it
        // hears.
        thumb.setVisibility(GONE);
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }
}
