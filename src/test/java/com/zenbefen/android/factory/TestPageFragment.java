package com.zenbefen.android.factory;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A module page for the tests (the page "TestPage"): shows its sign, its module's name and its
 * "id" argument, and keeps the events of its sign that reached it on the main thread.
 */
public class TestPageFragment extends BaseSimpleFragment {

    /**
     * Added only on the main thread; tests read it after idling the main looper.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        TextView text = new TextView(mContext);
        // With no "id" argument the text ends in "null", as in "news News null".
        text.setText(sign + " " + module_data.get(ModuleData.Name) + " " + getArguments().getString("id"));
        mContentView = text;
        return mContentView;
    }

    public String text() {
        return ((TextView) mContentView).getText().toString();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Only events of this page's sign count, and only on the main thread, so a post from
        // another thread is seen once it reaches the main looper.
        if (EventUtil.isEvent(event, sign, event.action) && Looper.myLooper() == Looper.getMainLooper()) {
            events.add(event.action + ":" + event.object);
        }
    }
}
