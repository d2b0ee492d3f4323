/*
 * Runs NewsAsyncTask against the app's FinalDb after seeding history rows for two columns. The
 * task should leave a single row for its column, keyed by the given news item's id, with the other
 * items listed in audio_list. The row of the other column must stay as it was. The test polls the
 * done-next listener before it reads the table, so the task's write is finished by then.
 */
package com.zenbefen.android.factory.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.testing.Await;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class NewsAsyncTaskTest {

    /**
     * Builds a news item that has only an id, a title and a column.
     */
    private static NewsBean news(String id, String column) {
        NewsBean bean = new NewsBean();
        bean.setId(id);
        bean.setTitle("title " + id);
        bean.setColumn_id(column);
        return bean;
    }

    /**
     * Builds a history row with only its cid and column name set.
     */
    private static NewsHistoryBean row(String cid, String column) {
        NewsHistoryBean row = new NewsHistoryBean();
        row.setCid(cid);
        row.setColumnname(column);
        return row;
    }

    @Test
    public void replacesTheColumnsHistoryRowThenCallsDoNext() {
        FinalDb db = Util.getFinalDb();
        // The quote in c'1 checks that a column name containing a quote works all the way through
        // the task's database calls.
        db.save(row("1", "c'1"));
        db.save(row("2", "c2"));
        NewsAsyncTask task = new NewsAsyncTask(news("5", "c'1"), Arrays.asList(news("6", "c'1"), news("7", "c'1")), "c'1");
        AtomicBoolean done = new AtomicBoolean();
        task.setDoNextListener(() -> done.set(true));
        task.execute();
        // execute() runs off the test thread, so the test polls the flag that the listener sets.
        Await.until(done::get);

        // SQL escapes a single quote by doubling it.
        List<NewsHistoryBean> rows = db.findAllByWhere(NewsHistoryBean.class, "columnname='c''1'");
        assertEquals(1, rows.size());
        assertEquals("5", rows.get(0).getCid());
        // audio_list holds one JSON object for each listed item, each followed by ';'. The two
        // items therefore split into two parts, and the text ends in '};'.
        String[] list = rows.get(0).getAudio_list().split(";");
        assertEquals(2, list.length);
        assertTrue(list[1], list[1].startsWith("{") && list[1].contains("\"cid\":\"7\""));
        assertTrue(rows.get(0).getAudio_list().endsWith("};"));
        // The column c2 still has exactly one row.
        assertEquals(1, db.findAllByWhere(NewsHistoryBean.class, "columnname='c2'").size());
    }
}
