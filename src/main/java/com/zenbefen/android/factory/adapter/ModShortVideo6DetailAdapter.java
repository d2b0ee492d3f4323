/*
 * Binds the rows of a short-video detail list: each row shows a cover image, comment and praise
 * counts, and a like button whose state comes from a local praise store. Rows stay unfilled until
 * `setCurrentIndex` supplies a non-negative index. During binding, the comment and share clicks
 * are passed to an optional action listener, and the share click also opens the share screen with
 * a link built from the item. The like button toggles the stored praise through `praiseAction` and
 * keeps the shown count in step with it. Each bind also sends a click statistics report for its
 * item.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo6Bean;
import com.zenbefen.android.factory.constant.ShortVideoStyle6Constant;
import com.zenbefen.android.factory.listener.ShortVideo6ActionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.like.OnShortVideo6LikeListener;
import com.zenbefen.android.factory.view.like.ShortVideo6LikeButton;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ModShortVideo6DetailAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private OnClickEffectiveListener imgListener;
    /**
     * Starts at -1, so `onBindViewHolder` returns early and leaves every row empty until
     * `setCurrentIndex` is called with zero or more.
     */
    private int index = -1;
    /**
     * Overwritten on each bind and in each like callback, so it refers to the button of the last
     * row touched, not to a fixed row.
     */
    private ShortVideo6LikeButton likeButton;
    private String sign;
    private String className;
    private ShortVideo6ActionListener listener;

    private Map<String, String> api_data;

    public ModShortVideo6DetailAdapter(Map<String, String> api_data, Context mContext, String sign, String className) {
        super(mContext);
        this.api_data = api_data;
        this.sign = sign;
        this.className = className;
    }

    public void setShortVideoActionListener(ShortVideo6ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only the sign of this value is checked during binding.
     */
    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * Attached to each row's cover image, whose tag carries a `ListVideoBean` with the video URL
     * and row position for this listener to read.
     */
    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.imgListener = listener;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLastItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video6_detail_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isScrolling) {
        // The cast runs before the index check, so a non-`ShortVideo6Bean` item fails even while
        // rows are otherwise skipped.
        final ShortVideo6Bean video6Bean = (ShortVideo6Bean) items.get(position);
        if (index < 0) {
            return;
        }
        likeButton = ((ShortVideo6LikeButton) holder.retrieveView(R.id.short_video6_like_btn));
        ListVideoBean data = new ListVideoBean();

        holder.setTextView(R.id.short_video6_comment_num_tv, video6Bean.getCommentNum());

        FinalDb finalDb = Util.getFinalDb();
        String id = video6Bean.getId();
        // An empty module id falls back to "vod", the same key `praiseAction` uses, so the praise
        // lookups made here and in `praiseAction` use one key.
        String modUId = TextUtils.isEmpty(video6Bean.getModuleId()) ? "vod" : video6Bean.getModuleId();
        holder.setTextView(R.id.short_video6_praise_num_tv, video6Bean.getPraiseNum());
        boolean isPraise = CommomLocalPraiseUtil.isPraise(finalDb, id, modUId);
        if (isPraise) {
            video6Bean.setIsPraise("1");
            likeButton.setLiked(true);
            // 本地已赞但赞总数为 0 时，显示为 1
            if ("0".equals(video6Bean.getPraiseNum())) {
                video6Bean.setPraiseNum("1");
                holder.setTextView(R.id.short_video6_praise_num_tv, "1");
            }
        } else {
            likeButton.setLiked(false);
        }

        data.setUrl(video6Bean.getVideoUrl());
        data.setPosition(position);
        holder.setImageView(R.id.short_video6_index_pic_iv, video6Bean.getIndexPic(), Variable.WIDTH, Variable.HEIGHT, R.drawable.default_logo_loading_400);
        // The tag must be set before the listener fires, because the click listener has only the
        // view to work from.
        holder.retrieveView(R.id.short_video6_index_pic_iv).setTag(data);
        holder.retrieveView(R.id.short_video6_index_pic_iv).setOnClickListener(imgListener);
        // `INVISIBLE` rather than `GONE` keeps the praise area's space in the row when collection
        // is hidden.
        Util.setVisibility(holder.retrieveView(R.id.short_video6_praise_layout),
                ShortVideoStyle6Constant.isHiddenCollection ? View.INVISIBLE : View.VISIBLE);
        holder.retrieveView(R.id.short_video6_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onComment(video6Bean);
                }
            }
        });
        holder.retrieveView(R.id.short_video6_share_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onShare();
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", video6Bean.getTitle());
                bundle.putString("content", video6Bean.getBrief());
                bundle.putString("pic_url", video6Bean.getIndexPic());
                String itemUrl = video6Bean.getContentUrl();
                // When `SHARE_Default_Link` is set, it wins and becomes that link plus
                // "pages/news/index.html?id=" and the item id. Otherwise a content URL that
                // already has "?" gets "&_hgOutLink=vod/VideoDetail&id=<id>" appended and one
                // without gets "?_hgOutLink=..." appended. An empty content URL falls back to
                // `SHARE_URL_DEFAULT`.
                itemUrl = TextUtils.isEmpty(Variable.SHARE_Default_Link) ? (
                        !TextUtils.isEmpty(itemUrl) ? (
                                itemUrl.contains("?") ? (itemUrl + "&_hgOutLink=vod/VideoDetail&id=" + video6Bean.getId()) : (itemUrl + "?_hgOutLink=vod/VideoDetail&id=" + video6Bean.getId()))
                                : Variable.SHARE_URL_DEFAULT) : (Variable.SHARE_Default_Link + "pages/news/index.html?id=" + video6Bean.getId());
                bundle.putString("content_url", itemUrl);
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        likeButton.setOnLikeListener(new OnShortVideo6LikeListener() {

            @Override
            public void liked(ShortVideo6LikeButton button) {
                // With no user token, only login is started and nothing is stored; the login
                // callback is empty, so the praise is not repeated after login.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, className, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });
                } else {
                    likeButton = button;
                    praiseAction(holder, video6Bean, likeButton);
                }
            }

            @Override
            public void unLiked(ShortVideo6LikeButton button) {
                // Unliking does not check the token, so a stored praise can be cancelled while
                // logged out.
                likeButton = button;
                praiseAction(holder, video6Bean, likeButton);
            }

        });

        // 点击上报
        CloudStatisticsShareBean clickBean = getCloudStatiticsBean(video6Bean);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, clickBean, String.valueOf(StatsEventType.click)));
    }

    /**
     * Chooses cancel or praise from the local store, not from the button's state. For example, a
     * stored praise with count "5" is cancelled and the count becomes "4". With an empty count,
     * the store and button change but the count text does not.
     */
    private void praiseAction(RVBaseViewHolder holder, ShortVideo6Bean item, ShortVideo6LikeButton likeButton) {
        FinalDb db = Util.getFinalDb();
        String id = item.getId();
        String modUId = TextUtils.isEmpty(item.getModuleId()) ? "vod" : item.getModuleId();
        boolean isPraise = CommomLocalPraiseUtil.isPraise(db, id, modUId);
        if (isPraise) {
            CommomLocalPraiseUtil.canclePraiseAction(db, id, modUId);
            likeButton.updateState(false);
            if (TextUtils.isEmpty(item.getPraiseNum())) {
                return;
            }
            // `ConvertUtils.toInt` does the parsing, and the shown number is written back to the
            // item so a later bind shows the same value.
            int praiseNum = ConvertUtils.toInt(item.getPraiseNum());
            praiseNum--;
            item.setPraiseNum(praiseNum + "");
            holder.setTextView(R.id.short_video6_praise_num_tv, praiseNum + "");
        } else {
            // The statistics bean sent with the praise carries the count after it is raised, so
            // "5" is sent as "6" and an empty count as "1". Its module id is replaced with the
            // fallback key.
            CloudStatisticsShareBean statisticsBean = getCloudStatiticsBean(item);
            if (statisticsBean != null) {
                statisticsBean.setPraise_num(TextUtils.isEmpty(item.getPraiseNum())
                        ? "1" : String.valueOf(ConvertUtils.toInt(item.getPraiseNum()) + 1));
                statisticsBean.setModule_id(modUId);
            }
            CommomLocalPraiseUtil.onPraiseAction(mContext, db, statisticsBean);
            likeButton.updateState(true);
            if (TextUtils.isEmpty(item.getPraiseNum())) {
                return;
            }
            int praiseNum = ConvertUtils.toInt(item.getPraiseNum());
            praiseNum++;
            item.setPraiseNum(praiseNum + "");
            holder.setTextView(R.id.short_video6_praise_num_tv, praiseNum + "");
        }
    }

    /**
     * Returns null only for a null item; otherwise copies the item's site, column, content, title,
     * URL and praise fields into a new bean with content type `content`. The module id is copied
     * raw and may be empty; `praiseAction` replaces it with "vod" in that case.
     */
    private CloudStatisticsShareBean getCloudStatiticsBean(ShortVideo6Bean item) {
        CloudStatisticsShareBean statisticsBean = null;
        if (item != null) {
            statisticsBean = new CloudStatisticsShareBean();

            statisticsBean.setSite_id(item.getSiteId());
            statisticsBean.setBundle_id(item.getBundleId());
            statisticsBean.setColumn_id(item.getColumnId());
            statisticsBean.setColumn_name(item.getColumnName());
            statisticsBean.setContent_fromid(item.getContentFromId());
            statisticsBean.setContent_id(item.getContentId());
            statisticsBean.setPublish_time(item.getPublishTime());
            statisticsBean.setTitle(item.getTitle());
            statisticsBean.setModule_id(item.getModuleId());
            statisticsBean.setContent_type(String.valueOf(StatsContentType.content));

            statisticsBean.setId(item.getId());
            // An empty pre-action is set for every bean built here.
            statisticsBean.setStatiticsPreAction("");
            statisticsBean.setShareUrl(item.getContentUrl());

            statisticsBean.setPraise_num(item.getPraiseNum());
        }
        return statisticsBean;
    }
}
