/*
 * Fills the slider header of a SmartRecyclerViewLayout from a JSON array of slide items, and
 * builds share and comment Bundles for a Harvest6ItemBean. The slide height is fixed in the
 * constructor as screen width times the module's aspect ratio, and it is reused both when creating
 * the slider and when loading each image. adapterSliderData removes the header when there are no
 * slides. Otherwise it reuses or creates the slider and registers a callback that loads each
 * slide's image and sets a click handler. That handler reports ad and outlink statistics,
 * navigates, and saves browse history.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Harvest6Helper {

    private Context mContext;
    private Map<String, String> module_data;
    /**
     * In pixels. For example, a width of 1080 with the fallback "0.563" gives (int) 608.04 = 608.
     */
    private int slideHeight;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private SliderImageViewBase sliderImageView;

    public Harvest6Helper(Context context, Map<String, String> module_data, SmartRecyclerViewLayout smartRecyclerViewLayout) {
        this.mContext = context;
        this.module_data = module_data;
        this.smartRecyclerViewLayout = smartRecyclerViewLayout;
        // "0.563" is passed as the fallback ratio.
        String aspectRatio = ModuleData.getSliderAspectRatio(module_data, "0.563");
        slideHeight = (int) (Variable.WIDTH * ConvertUtils.toFloat(aspectRatio));
    }

    public void adapterSliderData(String sliderData) {
        try {
            // Any parse or bean-building exception is caught below and only printed, leaving the
            // header as it was.
            JSONArray slides = new JSONArray(sliderData);
            final ArrayList<Harvest6ItemBean> slideList = Harvest6JsonUtil.getItemBeanList(slides);
            ArrayList<String> titles = new ArrayList<>();

            if (listIsEmpty(slideList)) {//没有轮播
                smartRecyclerViewLayout.removeHeaderView();
                return;
            }

            for (int i = 0; i < slideList.size(); i++) {
                titles.add(slideList.get(i).getTitle());
            }

            // If no header exists and getSlideImage returns null, the variable stays null. The
            // next call then throws, and the catch absorbs it.
            SliderImageViewBase sliderImageViewBase = (SliderImageViewBase) smartRecyclerViewLayout.getHeaderView();
            if (sliderImageViewBase == null) {
                sliderImageViewBase = getSlideImage();
                if (sliderImageViewBase != null) {
                    smartRecyclerViewLayout.setHeaderView(sliderImageViewBase);
                }
            }
            sliderImageViewBase.setVisibility(View.VISIBLE);
            sliderImageViewBase.setTitles(titles);
            sliderImageViewBase.setHeadItems(slideList);
            //因为头尾会多两写图片 减去2
            sliderImageViewBase.setImages(slideList.size() - 2, new LoadImageCallback() {
                @Override
                public void loadImage(int position, SliderImageViewItem item) {
                    // position indexes slideList directly, so the slider's positions must match
                    // the list order.
                    initImageView(slideList, position, item);
                }
            });
            sliderImageViewBase.show(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImageView(List list, int position, SliderImageViewItem item) {
        // This lookup is outside the try, so a position beyond the list throws to the caller.
        final Harvest6ItemBean bean = (Harvest6ItemBean) list.get(position);
        try {
            ImageView imageView = item.getImageView();
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_400, Variable.WIDTH, slideHeight);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map<String, String> map = new HashMap<>();

                    // An ad click is reported only when the bean is an ad, the global switch is on
                    // and a response object is present.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                    // Statistics are recorded only for slides with an outlink; navigation below
                    // happens in every case.
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    }

                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    // The module's "uniqueid" entry is passed along as the API module sign.
                    map.put("moduleSignForApi", module_data.get("uniqueid"));
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);

                    //保存浏览过的文章
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(),
                            bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SliderImageViewBase getSlideImage() {
        SliderImageViewBase imageView = CompUtil.getSliderImage(mContext, module_data);
        if (imageView != null) {
            imageView.setAttr(mContext, module_data, Variable.WIDTH, slideHeight);
            imageView.setPageIndicator(0);
            imageView.setVisibility(View.VISIBLE);
            return imageView;
        }
        return null;
    }

    private boolean listIsEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static String getText(String num) {
        // Hides zero and empty counts: "0", null and "" give "", while "12" stays "12".
        if (TextUtils.equals(num, "0") || TextUtils.isEmpty(num)) {
            return "";
        }
        return num;
    }

    public static Bundle getShareBundle(Harvest6ItemBean bean) {
        // No Bundle is built without a bean and title. The URL comes first from the share link
        // when a share prefix is set; otherwise from content_url, then adjusted by bundle id.
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }
        String url = "";
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {//外链
            url = ShareUtils.getShareLink(bean.getModule_id(), bean.getId(), null, null);
        }

        if (Util.isEmpty(url)) {
            if (!Util.isEmpty(bean.getContent_url())) {
                url = bean.getContent_url();
            } else {
                url = "";
            }

            if (!TextUtils.isEmpty(bean.getBundle_id())) {
                String bundle = "";
                if (TextUtils.equals(bean.getBundle_id(), "vod")) {
                    bundle = "vod/VideoDetail";
                } else if (TextUtils.equals(bean.getBundle_id(), "news")) {
                    bundle = "news/NewsDetail";
                } else if (TextUtils.equals(bean.getBundle_id(), "tuji")) {
                    bundle = "tuji/PhotosDetail";
                }
                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (url.contains("?")) {
                        url += "&_hgOutLink=" + bundle + "&id=" + bean.getId();
                    } else {
                        url += "?_hgOutLink=" + bundle + "&id=" + bean.getId();
                    }
                } else {
                    // Both vod and news map to the news page. Any other bundle id leaves url
                    // unchanged.
                    if (TextUtils.equals(bean.getBundle_id(), "vod")) {
                        url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                    } else if (TextUtils.equals(bean.getBundle_id(), "news")) {
                        url = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
                    } else if (TextUtils.equals(bean.getBundle_id(), "tuji")) {
                        url = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + bean.getId();
                    }
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("content_url", url);
        bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(bean.getBrief()));
        bundle.putString("title", bean.getTitle() + Variable.titlePostfix);
        // Util.toDip of 640 and 480 is passed as the width and height for the picture URL.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getImgUrl(), Util.toDip(640.0F), Util.toDip(480.0F)));
        bundle.putBoolean("showCopyLink", true);
        return bundle;
    }

    /**
     * bean must be non-null, since its getters are called with no check.
     */
    public static Bundle getCommentBundle(Harvest6ItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", bean.getId());
        bundle.putString("app_uniqueid", bean.getBundle_id());
        bundle.putString("mod_uniqueid", bean.getModule_id());
        bundle.putString("content_id", bean.getContent_fromid());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("column_name", bean.getColumn_name());
        bundle.putString("content_title", bean.getTitle());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(bean));
        return bundle;
    }

    /**
     * Returns null for a null item. Otherwise it copies the item's identifying fields and always
     * sets the content type to CloudContentType.content.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(Harvest6ItemBean itemBean) {
        if (itemBean != null) {
            CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
            bean.setSite_id(itemBean.getSite_id());
            bean.setBundle_id(itemBean.getBundle_id());
            bean.setColumn_id(itemBean.getColumn_id());
            bean.setColumn_name(itemBean.getColumn_name());
            bean.setContent_fromid(itemBean.getContent_fromid());
            bean.setContent_id(itemBean.getContent_id());
            bean.setPublish_time(itemBean.getPublish_time());
            bean.setTitle(itemBean.getTitle());
            bean.setModule_id(itemBean.getModule_id());
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setId(itemBean.getId());
            return bean;
        }
        return null;
    }
}
