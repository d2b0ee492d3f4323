/*
 * Shows a list of NewsBean items as rows, each with an image, a title, a publish time and a
 * source. getView inflates a row once and caches its four child views in a Holder on the row's
 * tag. On every bind it sets all four views, so a recycled row shows only the current item.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;

public class WeatherNewsAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewsBean> mList;

    public WeatherNewsAdapter(Context mContext, List<NewsBean> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The adapter keeps the caller's list reference, so changes to that list show up after
        // notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the NewsBean.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private ImageView weatherNewsImg;
        private TextView weatherNewsTitle;
        private TextView weatherNewsTime;
        private TextView weatherNewsPublish;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_news, null);
            holder.weatherNewsImg = (ImageView) convertView.findViewById(R.id.weather_news_img);
            holder.weatherNewsTitle = (TextView) convertView.findViewById(R.id.weather_news_title);
            holder.weatherNewsTime = (TextView) convertView.findViewById(R.id.weather_news_time);
            holder.weatherNewsPublish = (TextView) convertView.findViewById(R.id.weather_news_publish);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // The image is loaded only when a URL exists; a recycled row with no URL shows the
        // placeholder instead of the previous row's image.
        if (mList.get(position).getImgUrl() != null) {
            ImageLoaderUtil.loadingImg(
                    mContext, mList.get(position).getImgUrl(), holder.weatherNewsImg);
        } else {
            ImageLoaderUtil.loadingImg(mContext, null, holder.weatherNewsImg);
        }
        // The three text fields are set on every bind and are passed whatever the bean holds.
        Util.setText(holder.weatherNewsTitle, mList.get(position).getTitle());
        Util.setText(holder.weatherNewsTime, mList.get(position).getPublish_time());
        Util.setText(holder.weatherNewsPublish, mList.get(position).getSource());
        return convertView;
    }

}
