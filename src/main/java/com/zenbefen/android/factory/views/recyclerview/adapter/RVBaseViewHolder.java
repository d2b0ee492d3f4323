package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A row's holder that finds its views by id once and binds them.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views are cached by id, so each id is looked up in the row only once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View retrieveView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the row caches null, so it is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setTextView(int viewId, String text) {
        ((TextView) retrieveView(viewId)).setText(text);
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public void setTextViewVisible(int viewId, String text) {
        TextView textView = (TextView) retrieveView(viewId);
        // The text is still set when hidden, so no old text shows if the view is later made
        // visible.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public void setVisibiity(int viewId, boolean visible) {
        // Hidden rows use GONE, so they also give up their space.
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) retrieveView(viewId)).setImageResource(resId);
    }

    /**
     * Shows the placeholder, then the image of the URL at the given size.
     */
    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageLoaderUtil.loadingImg(itemView.getContext(), url, (ImageView) retrieveView(viewId), placeholder, width, height);
    }
}
