/*
 * Binds a list of short-video items into rows that show a cover, title, duration, author avatar
 * and name, publish date and the watch, comment and praise counts, and it wires each row's tap
 * targets. The constructor reads this module's configuration for the given sign once, and a flag
 * from it hides the praise, comment and avatar areas and changes how the play URL is built. Praise
 * state is checked against, and written to, the local database in fdb, and goPraise changes the
 * bean's praise count so a rebound row shows the same number. The cover carries a ListVideoBean
 * tag for the play listener, while comment, share and row taps pass Bundles to Go2Util for
 * navigation.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.VideoListItemBean;
import com.zenbefen.android.factory.bean.VideoListModel;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModShortVideo6Adapter extends BaseSimpleSmartRecyclerAdapter<VideoListItemBean, RVBaseViewHolder> {

    /**
     * Module sign used to read this module's configuration and passed on to the login, comment and
     * share navigation calls.
     */
    private final String sign;
    /**
     * Set from outside through setOnPlayListener; bind attaches it to the cover only when it is
     * non-null.
     */
    private OnClickEffectiveListener onPlayListener;
    /**
     * Fallback avatar and name for items whose subscriber lacks them; null until setDefaultAccount
     * is called, and setting it does not rebind rows already shown.
     */
    private VideoListModel.DefaultAccount defaultAccount;
    /**
     * Local database that bind queries and goPraise updates to track which items the user has
     * praised.
     */
    private FinalDb fdb;
    /**
     * Configuration map for sign, read once here; only the flag below is taken from it.
     */
    private Map<String, String> module_data;
    private boolean is_jilin_short_video;

    public ModShortVideo6Adapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        fdb = Util.getFinalDb();
        module_data = ConfigureUtils.getModuleData(sign);
        // Read from attrs/is_jilin_short_video with default "0"; when true, rows hide praise,
        // comment and avatar, and play URLs are built from host, path and file name.
        is_jilin_short_video = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_jilin_short_video", "0"));
    }

    @Override
    public int getAdapterItemCount() {
        // An empty list yields 0, which is the same as its size, so the count equals items.size().
        return items.size() == 0 ? 0 : items.size();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row uses this one layout; viewType and isItem are not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video6_list_item_layout, parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Child views are looked up by id on each bind, and every one of them is then set for this
        // item so nothing from a recycled row's old item stays.
        final VideoListItemBean bean = items.get(position);
        ImageView shortVideoItemPic = (ImageView) holder.itemView.findViewById(R.id.short_video6_pic);
        TextView shortVideoItemTitle = (TextView) holder.itemView.findViewById(R.id.short_video6_title);
        TextView shortItemDuration = (TextView) holder.itemView.findViewById(R.id.list_item_duration);
        ImageView shortItemAvatar = (ImageView) holder.itemView.findViewById(R.id.iv_avatar);
        TextView shortItemNickName = (TextView) holder.itemView.findViewById(R.id.tv_nickname);
        TextView shortItemPublishDate = (TextView) holder.itemView.findViewById(R.id.tv_publish_date);
        TextView shortItemWatchNum = (TextView) holder.itemView.findViewById(R.id.tv_watch_num);
        final TextView shortItemPraiseNum = (TextView) holder.itemView.findViewById(R.id.tv_praise_num);
        TextView shortItemCommentNum = (TextView) holder.itemView.findViewById(R.id.tv_comment_num);
        ImageView shortItemComment = (ImageView) holder.itemView.findViewById(R.id.iv_comment);
        ImageView shortItemShare = (ImageView) holder.itemView.findViewById(R.id.iv_share);
        RelativeLayout shortItemRlShare = (RelativeLayout) holder.itemView.findViewById(R.id.rl_share);
        RelativeLayout shortItemRlPraise = (RelativeLayout) holder.itemView.findViewById(R.id.rl_praise);
        RelativeLayout shortItemRlComment = (RelativeLayout) holder.itemView.findViewById(R.id.rl_comment);
        final ImageView shortItemPraise = (ImageView) holder.itemView.findViewById(R.id.iv_praise);
        final View divider = holder.itemView.findViewById(R.id.divider);

        // With no cover the placeholder shows, so a recycled row drops the previous item's picture.
        if (bean.getCover() != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getCover().toString(), shortVideoItemPic, R.drawable.default_logo_loading_400);
        } else {
            ImageLoaderUtil.loadingImg(mContext, "", shortVideoItemPic, R.drawable.default_logo_loading_400);
        }
        Util.setText(shortVideoItemTitle, bean.getTitle());
        Util.setText(shortItemDuration, bean.getDuration());

        // Made visible first because an earlier bind of this recycled row may have hidden it.
        Util.setVisibility(shortItemNickName, View.VISIBLE);
        // Avatar and name each fall back in order: the subscriber's own value, then
        // defaultAccount, then a placeholder image or a hidden name; for example, a subscriber
        // with an empty name and no default account hides the nickname.
        VideoListItemBean.Subscriber subscribe = bean.getSubscribe();
        if (subscribe != null) {
            VideoListItemBean.MediaInfo indexpic = subscribe.getIndexpic();
            if (indexpic != null) {
                String imageUrl = indexpic.toString();
                ImageLoaderUtil.loadingImg(mContext, imageUrl, shortItemAvatar, R.drawable.user_default_icon);
            } else if (defaultAccount != null) {
                String imageUrl = defaultAccount.getAvatar();
                ImageLoaderUtil.loadingImg(mContext, imageUrl, shortItemAvatar, R.drawable.user_default_icon);
            } else {
                ImageLoaderUtil.loadingImg(mContext, "", shortItemAvatar, R.drawable.user_default_icon);
            }
            if (!TextUtils.isEmpty(subscribe.getName())) {
                Util.setText(shortItemNickName, subscribe.getName());
            } else if (defaultAccount != null) {
                Util.setText(shortItemNickName, defaultAccount.getName());
            } else {
                Util.setVisibility(shortItemNickName, View.GONE);
            }
        } else if (defaultAccount != null) {
            ImageLoaderUtil.loadingImg(mContext, defaultAccount.getAvatar(), shortItemAvatar, R.drawable.user_default_icon);
            Util.setText(shortItemNickName, defaultAccount.getName());
        } else {
            ImageLoaderUtil.loadingImg(mContext, "", shortItemAvatar, R.drawable.user_default_icon);
            Util.setVisibility(shortItemNickName, View.GONE);
        }

        // The publish date is parsed as "yyyy-MM-dd HH:mm:ss" and shown only as month and day,
        // "MM/dd".
        Util.setText(shortItemPublishDate, DataConvertUtil.formatTime(bean.getPublishDate(), "yyyy-MM-dd HH:mm:ss", "MM/dd"));
        Util.setText(shortItemWatchNum, bean.getClickNum());
        Util.setText(shortItemCommentNum, bean.getCommentNum());

        // These views are only ever hidden here and never set back to visible, which works because
        // the flag is fixed for the adapter's lifetime.
        if (is_jilin_short_video) {
            Util.setVisibility(shortItemRlPraise, View.GONE);
            Util.setVisibility(shortItemRlComment, View.GONE);
            Util.setVisibility(shortItemAvatar, View.GONE);
        }

        // The praise key is the item id plus the module id, with "video" when the module id is
        // empty; goPraise builds the same key.
        String praiseNum = bean.getPraiseNum();
        //判断是否已经点赞
        if (CommomLocalPraiseUtil.isPraise(fdb, bean.getId(), TextUtils.isEmpty(bean.getModuleId()) ? "video" : bean.getModuleId())) {
            ThemeUtil.setImageResource(shortItemPraise, R.drawable.short_video_6_praised);
            if ("0".equals(praiseNum)) {//已点赞但点赞数为0时显示为1
                // Writing "1" back into the bean keeps later binds and goPraise in step, so a
                // later cancel takes the count from 1 to 0 instead of -1.
                bean.setPraiseNum("1");
                Util.setText(shortItemPraiseNum, bean.getPraiseNum());
            } else {
                Util.setText(shortItemPraiseNum, praiseNum);
            }
        } else {//本地未点赞则显示后台返回的点赞数量
            ThemeUtil.setImageResource(shortItemPraise, R.drawable.short_video_6_unpraise);
            Util.setText(shortItemPraiseNum, bean.getPraiseNum());
        }

        shortItemRlComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens comments with an empty sort type and recomment set to false.
                goCommentActivity(sign, bean, bean.getId(), "", false);
            }
        });

        shortItemRlPraise.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Login is needed only when attrs/draftPraiseNeedLogin is true (default "1") and
                // no user token is stored; in that case the praise runs only after a successful
                // login, inside the listener.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1")) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            goPraise(bean, shortItemPraise, shortItemPraiseNum);
                        }
                    });
                } else {
                    goPraise(bean, shortItemPraise, shortItemPraiseNum);
                }
            }
        });
        shortItemRlShare.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bottom share bundle presets the content and title only when the subscriber
                // has a name, and getShareBundle keeps those presets and fills in the rest.
                goShareActivity(sign, bean, bean.getId(), getBottomShareBundle(bean));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics map goes into the module link that Go2Util.join builds, and the
                // item id travels in the bundle.
                Map<String, String> statisticMap = new HashMap<>();
                statisticMap.put("title", bean.getTitle());
                statisticMap.put("content_fromid", bean.getContentFromId());
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModuleId(), "", statisticMap), bean.getOutlink(), "", bundle);
            }
        });
        // Set on every bind so a recycled cover carries this row's item and position for the play
        // listener.
        shortVideoItemPic.setTag(getListVideoBean(bean, position));
        if (onPlayListener != null) {
            shortVideoItemPic.setOnClickListener(onPlayListener);
        }
        // The divider shows only under the last row; with 5 items, only position 4 shows it.
        if (position == getAdapterItemCount() - 1) {
            Util.setVisibility(divider, View.VISIBLE);
        } else {
            Util.setVisibility(divider, View.GONE);
        }
    }

    public void setOnPlayListener(OnClickEffectiveListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * A null item yields an empty bean; numeric ids are turned into text by appending "".
     */
    private ListVideoBean getListVideoBean(VideoListItemBean item, int position) {
        ListVideoBean bean = new ListVideoBean();
        if (item == null) {
            return bean;
        }
        bean.setSite_id(item.getSiteId() + "");
        VideoListItemBean.MediaInfo video = item.getVideo();
        if (video != null) {
            // With the flag set, host "h", filepath "a/" and filename "b.mp4" give "h/a/b.mp4";
            // otherwise the MediaInfo's own string form is used.
            if (is_jilin_short_video) {
                bean.setUrl(video.getHost() + "/" + video.getFilepath() + video.getFilename());
            } else {
                bean.setUrl(video.toString());
            }
            bean.setIs_svideo(video.getIs_svideo());
        }
        bean.setPosition(position);
        bean.setTitle(item.getTitle());
        bean.setBundle_id(item.getBundleId());
        bean.setModule_id(item.getModuleId());
        bean.setColumn_id(item.getColumnId() + "");
        bean.setColumnName(item.getColumnName());
        bean.setContent_fromid(item.getContentFromId() + "");
        bean.setId(item.getId() + "");
        bean.setOutlink(item.getOutlink());
        // The item's duration is stored as the periocal field.
        bean.setPeriocal(item.getDuration());
        bean.setStatisticsShareBean(getCloudStatiticsBean(item));
        return bean;
    }

    public void setDefaultAccount(VideoListModel.DefaultAccount defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    /**
     * 跳转到评论
     */
    private void goCommentActivity(String sign, VideoListItemBean bean, String dataId, String sort_type, boolean recomment) {
        // A null bean returns without navigating.
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // cmid is the data id, sort_type is stored as moduleSignForApi (empty for the row's
        // comment tap), and praise_comment is fixed at "0".
        bundle.putString("cmid", dataId);
        bundle.putString("app_uniqueid", bean.getBundleId());
        bundle.putString("mod_uniqueid", bean.getModuleId());
        bundle.putString("content_id", bean.getContentFromId());
        bundle.putString("column_id", bean.getColumnId() + "");
        bundle.putString("column_name", bean.getColumnName());
        bundle.putString("content_title", bean.getTitle());
        bundle.putString("moduleSignForApi", sort_type);
        bundle.putString("site_id", String.valueOf(bean.getSiteId()));
        bundle.putString("praise_comment", "0");
        Go2Util.goToComment(mContext, sign, recomment, bundle);
    }

    /**
     * Toggles the praise: a praised item is cancelled and its count drops by one, and an unpraised
     * one is recorded and its count rises by one, with the icon and text updated in place.
     */
    private void goPraise(final VideoListItemBean bean, ImageView shortItemPraise, TextView shortItemPraiseNum) {
        String cmid = bean.getId();
        String mod_uniqueid = TextUtils.isEmpty(bean.getModuleId()) ? "video" : bean.getModuleId();
        // Uses the same key as bind, so a tap acts on the state the row is showing.
        if (CommomLocalPraiseUtil.isPraise(fdb, cmid, mod_uniqueid)) {
            //重复提交取消点赞
            CommomLocalPraiseUtil.canclePraiseAction(fdb, cmid, mod_uniqueid);
            if (!TextUtils.isEmpty(bean.getPraiseNum())) {
                // Parsed, decremented and written back as text; for example, "12" becomes "11",
                // and an empty count is left untouched.
                bean.setPraiseNum(ConvertUtils.toInt(bean.getPraiseNum()) - 1 + "");
            }
            ThemeUtil.setImageResource(shortItemPraise, R.drawable.short_video_6_unpraise);
            Util.setText(shortItemPraiseNum, bean.getPraiseNum());
        } else {
            // The statistics bean carries the already-increased count and the module id with the
            // same "video" fallback that isPraise uses.
            CloudStatisticsShareBean cloudBean = getCloudStatiticsBean(bean);
            if (null != cloudBean) {
                cloudBean.setPraise_num(String.valueOf(ConvertUtils.toInt(bean.getPraiseNum()) + 1));
                cloudBean.setModule_id(mod_uniqueid);
            }
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, cloudBean);
            ThemeUtil.setImageResource(shortItemPraise, R.drawable.short_video_6_praised);
            // The count is only bumped when the bean has a value; the bean keeps it, so a rebound
            // row shows it too.
            if (!TextUtils.isEmpty(bean.getPraiseNum())) {
                String praiseNum = ConvertUtils.toInt(bean.getPraiseNum()) + 1 + "";
                bean.setPraiseNum(praiseNum);
                Util.setText(shortItemPraiseNum, praiseNum);
            }
        }
    }

    /**
     * Returns null for a null bean, which is why goPraise checks the result before setting it up;
     * the content type is fixed to StatsContentType.content and the pre-action is empty.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(VideoListItemBean bean) {
        CloudStatisticsShareBean cloudStatisticsBean = null;
        if (bean != null) {
            cloudStatisticsBean = new CloudStatisticsShareBean();
            cloudStatisticsBean.setSite_id(bean.getSiteId() + "");
            cloudStatisticsBean.setBundle_id(bean.getBundleId());
            cloudStatisticsBean.setColumn_id(bean.getColumnId() + "");
            cloudStatisticsBean.setColumn_name(bean.getColumnName());
            cloudStatisticsBean.setContent_fromid(bean.getContentFromId());
            cloudStatisticsBean.setContent_id(bean.getId() + "");
            cloudStatisticsBean.setPublish_time(bean.getPublishDate());
            cloudStatisticsBean.setTitle(bean.getTitle());
            cloudStatisticsBean.setModule_id(bean.getModuleId());
            cloudStatisticsBean.setContent_type(StatsContentType.content + "");
            cloudStatisticsBean.setId(bean.getId());
            cloudStatisticsBean.setStatiticsPreAction("");
            cloudStatisticsBean.setShareUrl(bean.getContentUrl());
            cloudStatisticsBean.setPraise_num(bean.getPraiseNum());
        }
        return cloudStatisticsBean;
    }

    private void goShareActivity(String sign, VideoListItemBean bean, String dataId, Bundle shareBundle) {
        // A null bundle, caused by a missing item or an empty title, means the share screen is not
        // opened.
        Bundle bundle = getShareBundle(bean, dataId, shareBundle);
        if (bundle != null) {
            // show_other_menu is copied from the bottom share bundle and defaults to "0".
            bundle.putString("show_other_menu", shareBundle != null ? shareBundle.getString("show_other_menu", "0") : "0");
            bundle.putString("share_brightness", mContext.toString());
            // When attrs/newReportLink is configured, the app, module and content ids go along
            // with it so the share screen can offer reporting.
            String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
            if (!TextUtils.isEmpty(newReportLink)) {
                bundle.putString("app_uniqueid", bean.getBundleId());
                bundle.putString("mod_uniqueid", bean.getModuleId());
                bundle.putString("content_id", bean.getContentFromId());
                bundle.putString("newReportLink", newReportLink);
            }
            // A fresh statistics bean is built here and stored as a Serializable under
            // CloudStatisticsbean.
            bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(bean));
            Go2Util.goShareActivity(mContext, sign, bundle, null);
        }
    }

    /**
     * Returns null when the item is null or has no title; otherwise it fills outBundle, or a new
     * Bundle when that is null, and returns it.
     */
    public Bundle getShareBundle(VideoListItemBean item, String id, Bundle outBundle) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }
        String shareLink = "";
        // A share link is asked of ShareUtils only when a share URL prefix is configured.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            shareLink = ShareUtils.getShareLink(item.getModuleId(), item.getId(), "", "");
        }
        // The fallback runs when no link came back or it is the text "null"; it starts from the
        // content URL when that is not empty.
        if (TextUtils.isEmpty(shareLink) || "null".equals(shareLink)) {
            if (!Util.isEmpty(item.getContentUrl())) {
                shareLink = item.getContentUrl();
            }
            if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                // With no default link, the detail route is added as a query: a URL that already
                // has "?" gets "&_hgOutLink=vod/VideoDetail&id=<id>", and an empty content URL
                // gives "?_hgOutLink=vod/VideoDetail&id=<id>".
                if (shareLink.contains("?")) {
                    shareLink = shareLink + "&_hgOutLink=vod/VideoDetail&id=" + id;
                } else {
                    shareLink = shareLink + "?_hgOutLink=vod/VideoDetail&id=" + id;
                }
            } else {
                // A configured default link replaces the content URL entirely with its news page
                // for this id.
                shareLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + id;
            }
        }
        VideoListItemBean.MediaInfo cover = item.getCover();
        String picUrl = cover != null ? cover.toString() : "";
        // The passed bundle is changed in place; content, title and sub_title already in it are
        // kept, while id, content_url and pic_url are always overwritten.
        Bundle bundle = outBundle;
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putString("id", id);
        if (TextUtils.isEmpty(bundle.getString("content"))) {
            bundle.putString("content", ShareUtils.getShareContent(item.getBrief()));
        }
        if (TextUtils.isEmpty(bundle.getString("title"))) {
            bundle.putString("title", item.getTitle());
        }
        if (TextUtils.isEmpty(bundle.getString("sub_title"))) {
            bundle.putString("sub_title", item.getBrief());
        }
        bundle.putString("content_url", shareLink);

        VideoListItemBean.ContentUrls contentUrls = item.getContentUrls();
        if (contentUrls != null) {
            // The www content URL is added for Weibo sharing only when it is not empty.
            String weiboContentUrl = contentUrls.getWww();
            if (!Util.isEmpty(weiboContentUrl)) {
                bundle.putString("content_url_weibo", weiboContentUrl);
            }
        }
        // The cover URL is sized to 640 by 480 after dip conversion, and an empty cover gives an
        // empty picUrl.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(picUrl, Util.toDip(640), Util.toDip(480)));
        return bundle;
    }

    private Bundle getBottomShareBundle(VideoListItemBean item) {
        Bundle bundle = new Bundle();
        // Only an item whose subscriber has a name gets the brief prefix and title postfix;
        // otherwise an empty bundle is returned.
        VideoListItemBean.Subscriber subscribe = item.getSubscribe();
        if (subscribe != null && !TextUtils.isEmpty(subscribe.getName())) {
            bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(item.getBrief()));
            bundle.putString("title", item.getTitle() + Variable.titlePostfix);
        }
        return bundle;
    }
}
