/*
 * Checks that an image media bean works out its cut times and cache key from the clip start and
 * the cut rectangle. It also checks that copy() makes a new bean which equals the source once the
 * source's _id is set on it.
 */
package com.zenbefen.android.factory.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaBeanTest {

    @Test
    public void cacheKeyFollowsTheCutAndACopyKeepsAllButTheId() {
        MediaBean clip = MediaBean.newImageMedia(3, "a.mp4");
        clip.start = 1000;
        clip.cut.start = 500;
        clip.cut.end = 2500;
        clip.cut.x = 0;
        clip.cut.y = 0;
        clip.cut.width = 720;
        clip.cut.height = 1280;
        clip.name = "clip";
        clip.thumburi = "thumb.jpg";
        clip.width = 720;
        clip.height = 1280;
        assertEquals(MediaBean.IMG, clip.type);
        // The 3 passed to newImageMedia comes back as a duration of 3000000.
        assertEquals(3000000, clip.duration);
        // Cut times are shifted by the clip start: 1000 + 500 = 1500 and 1000 + 2500 = 3500.
        assertEquals(1500, clip.getCutStartTime());
        assertEquals(3500, clip.getCutEndTime());
        // The key joins the path, the cut x and y as floats, the width, the height, a 1.0 value
        // and the cut start time 1500, with '#' between them.
        assertEquals("a.mp4#0.0#0.0#720#1280#1.0#1500", clip.getCacheKey());

        MediaBean copy = clip.copy();
        assertNotEquals(clip, copy);
        assertEquals(clip.getCacheKey(), copy.getCacheKey());
        assertEquals("clip thumb.jpg 720x1280", copy.name + " " + copy.thumburi + " " + copy.width + "x" + copy.height);
        // The two beans stay unequal until the id is copied across, so the id is what equals still
        // tells apart.
        copy._id = clip._id;
        assertEquals(clip, copy);
    }
}
