/*
 * Exercises DownloadDBHelper and VideoCacheSharedPreferenceService. The first test saves one
 * record keyed by its md5 value, then updates it by saving again. It sets the watch time through a
 * local playback URL, reads the record back from the finished list, and deletes it together with
 * its folder. The md5 value contains an apostrophe, so every lookup built from it carries a quote
 * character. The second test stores an int and a string setting and checks that clear() returns
 * both to the defaults passed to get.
 */
package com.zenbefen.android.factory.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.videocache.util.VideoCacheSharedPreferenceService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The video cache's records (DownloadDBHelper on the app's FinalDb) and its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadIsSavedOnceByItsMd5UrlAndKeepsItsWatchTimeStateAndFiles() throws Exception {
        DownloadDBHelper helper = DownloadDBHelper.getInstance(Util.getFinalDb(), context);
        // The record's folder is the "videos" cache path with the md5 value appended directly,
        // with no separator added here. A ts subfolder is created so that delete has nested files
        // to remove.
        File files = new File(VideoCacheUtil.getPath(context, "videos") + "a'b");
        assertTrue(new File(files, "ts").mkdirs());
        DownloadInfo info = new DownloadInfo();
        info.setMd5_url("a'b");
        info.setVideo_id("v1");
        info.setFileSavePath(files.getPath());
        info.setState_int(2);
        // State 2 places the row in the downloading list, from which it is read back next.
        helper.saveOrUpdate(info);
        DownloadInfo saved = helper.getListOfDownloading().get(0);
        saved.setState_int(5);
        // Saving the loaded row again with state 5 updates it in place: the finished list below
        // holds one row, whose state reads back as SUCCESS.
        helper.saveOrUpdate(saved);

        // The matching URL is the record's folder path plus m3u8File.m3u8 behind a localhost host
        // and port; it stores 42000 as the watched time.
        helper.updateWatchTime("http://localhost:12345" + VideoCacheUtil.getPath(context, "videos") + "a'b/m3u8File.m3u8", 42000, context, "videos");
        // Same md5 segment under a different path: the watched time stays 42000, so the full
        // folder path, not just the md5, selects the row.
        helper.updateWatchTime("http://localhost:12345/elsewhere/a'b/m3u8File.m3u8", 7, context, "videos");
        List<DownloadInfo> rows = helper.getListOfDownloadFinish();
        assertEquals(1, rows.size());
        assertEquals(42000, rows.get(0).getWatched_time());
        assertEquals(HttpHandler.State.SUCCESS, rows.get(0).getState());
        assertTrue(helper.isHaveDownload("v1"));
        assertFalse(helper.isHaveDownload("v2"));
        // An empty video id matches no record.
        assertFalse(helper.isHaveDownload(""));

        // Deleting the row also removes its folder and the ts subfolder inside it.
        helper.delete(rows.get(0));
        assertTrue(helper.getListOfDownloading().isEmpty());
        assertFalse(files.exists());
    }

    @Test
    public void theSettingsKeepTheirValuesUntilCleared() {
        VideoCacheSharedPreferenceService settings = VideoCacheSharedPreferenceService.getInstance(context);
        settings.put("size", 3);
        settings.put("dir", "videos");
        assertEquals(3, settings.get("size", 0));
        assertEquals("videos", settings.get("dir", ""));
        settings.clear();
        // After clear(), each key returns the default passed to get.
        assertEquals(0, settings.get("size", 0));
        assertEquals("", settings.get("dir", ""));
    }
}
