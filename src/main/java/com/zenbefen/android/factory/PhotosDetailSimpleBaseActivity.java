package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BaseBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.compnewsdetailstyle6.R;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteJsonUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

/**
 * The base of the photo-set detail pages ("PhotosDetail<style>", opened by a link with the set's
 * "id"; a topic's link adds its "specialOperation" and "topicId"). It loads the set through
 * NewsDetailBiz from the app's api "photo_detail" (id appended), shows its photos in a pager with
 * the set's title, the photo's number and the set's brief, then calls showSuccessPage; a failure
 * shows "tap to retry". Share opens the share panel with the set and the style's getShareBundle;
 * the panel's Collect (an event for the page's sign) adds the set to the member's cloud favorites.
 */
public abstract class PhotosDetailSimpleBaseActivity extends BaseSimpleActivity {

    /** PhotosBean keeps its own shareMap: BaseBean's field stays out of the JSON. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaringClass() == BaseBean.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /** The set's id; a topic's operation for the credit and the topic's id (both may be null). */
    protected String id, specialOperation, topicId;
    protected PhotosBean photosBean;
    private ViewPager pager;
    private TextView title, index, brief, state;

    protected abstract int getResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        id = bundle.getString("id");
        specialOperation = bundle.getString("specialOperation");
        topicId = bundle.getString("topicId");
        initModuleData();
        initView();
        loadData();
    }

    /**
     * Reads the style's settings from the config (the base reads none).
     */
    protected void initModuleData() {
    }

    protected void initView() {
        pager = (ViewPager) findViewById(R.id.photo_detail_pager);
        title = (TextView) findViewById(R.id.photo_detail_title);
        index = (TextView) findViewById(R.id.photo_detail_index);
        brief = (TextView) findViewById(R.id.photo_detail_brief);
        state = (TextView) findViewById(R.id.photo_detail_state);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        state.setOnClickListener(v -> loadData());
        findViewById(R.id.photo_detail_share).setOnClickListener(v -> goShare());
    }

    private void loadData() {
        state.setText(R.string.smart_rv_loading);
        state.setVisibility(View.VISIBLE);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "photo_detail") + "&id=" + id;
        new NewsDetailBiz(this, fdb, mDataRequestUtil).getPhotoDetailData(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isRefresh) {
                PhotosBean bean;
                try {
                    bean = GSON.fromJson((String) object, PhotosBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null || bean.getImgs() == null) {
                    loadFailure();
                } else {
                    showSuccessPage(bean, false);
                }
            }

            @Override
            public void loadFailure() {
                state.setText(R.string.smart_rv_failure);
            }
        });
    }

    /**
     * Shows the set: its photos, title and brief, at the first photo.
     */
    public void showSuccessPage(PhotosBean photosBean, boolean pullToRefresh) {
        this.photosBean = photosBean;
        state.setVisibility(View.GONE);
        title.setText(photosBean.getTitle());
        brief.setText(photosBean.getBrief());
        final ArrayList<ImageData> imgs = photosBean.getImgs();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderUtil.loadingImg(mContext, imgs.get(position).getUrl(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndex(0);
    }

    private void showIndex(int position) {
        int count = photosBean.getImgs().size();
        index.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    /**
     * What the style adds to the share panel's bundle.
     */
    protected Bundle getShareBundle() {
        return new Bundle();
    }

    private void goShare() {
        if (photosBean == null) {
            return;
        }
        Bundle share = new Bundle();
        share.putString("id", photosBean.getId());
        share.putString("title", photosBean.getTitle());
        share.putString("content", photosBean.getBrief());
        share.putString("content_url", photosBean.getContent_url());
        if (!photosBean.getImgs().isEmpty()) {
            share.putString("pic_url", photosBean.getImgs().get(0).getUrl());
        }
        share.putAll(getShareBundle());
        Go2Util.goShareActivity(mContext, sign, share, null);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "share_action_collect") && photosBean != null) {
            FavoriteJsonUtil.addNetFavor(mContext, sign, (String) event.object, sign, photosBean.getBundle_id(), "", null);
        }
    }

    /**
     * Whether the credit is the common one (no topic's operation).
     */
    protected boolean isCommonOperate() {
        return TextUtils.isEmpty(specialOperation);
    }
}
