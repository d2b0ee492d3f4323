/*
 * Binds a recycler list of subscribed content items. Each row shows the publisher's logo and name,
 * a play badge for video, an optional index picture, title, formatted publish time, source, an
 * unread count and a praise count with its icon. The praise count merges the server value with the
 * local praise record, and tapping the icon marks the item praised and passes a statistics bean
 * built from it to the local praise utility. A tap on the row layout opens the publisher's
 * user-center page by site id. A tap on the whole item opens the content through Go2Util and
 * reports a click statistic for outlink items.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModHarvestStyle6HomeSubscribeAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest6ItemBean, RVBaseViewHolder> {

    /**
     * Module sign, passed to the user-center page and put into the content link as
     * moduleSignForApi.
     */
    private String sign;

    public ModHarvestStyle6HomeSubscribeAdapter(Context context,  String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isPreFooterView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest6_subscribed_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isPreFooterView) {
        super.onBindViewHolder(holder, position, isPreFooterView);
        final Harvest6ItemBean bean = items.get(position);

        holder.setImageView(R.id.harvest6_subscribed_logo,bean.getImgUrl(), SizeUtils.dp2px(30),SizeUtils.dp2px(30),ImageLoaderUtil.default_avatar);

        holder.setTextView(R.id.harvest6_subscribed_name, bean.getName());

        View retrieveView = holder.retrieveView(R.id.harvest6_subscribed_playBtn_img);
        // The play badge appears only for type "video"; any other or null type hides it.
        Util.setVisibility(retrieveView, TextUtils.equals(bean.getType(), "video") ? View.VISIBLE : View.GONE);
        // The index picture shows only when the item has one.
        if (!TextUtils.isEmpty(bean.getIndexPic())) {
            holder.setVisibiity(R.id.harvest6_subscribed_indexpic,true);
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), (ImageView) holder.retrieveView(R.id.harvest6_subscribed_indexpic));
        } else {
            holder.setVisibiity(R.id.harvest6_subscribed_indexpic,false);
        }

        holder.setTextView(R.id.harvest6_subscribed_title, bean.getTitle());

        holder.setTextViewVisible(R.id.harvest6_subscribed_time, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));

        holder.setTextView(R.id.harvest6_subscribed_column_name, bean.getSource());

        // The unread badge is hidden for an empty value or exactly "0"; any other string, such as
        // "3", is shown as it is.
        if (TextUtils.isEmpty(bean.getUnread_total()) || TextUtils.equals("0", bean.getUnread_total())){
            holder.retrieveView(R.id.harvest6_subscribed_num).setVisibility(View.GONE);
        }else {
            holder.setTextView(R.id.harvest6_subscribed_num, bean.getUnread_total());
            holder.retrieveView(R.id.harvest6_subscribed_num).setVisibility(View.VISIBLE);
        }

        // The shown praise count is the larger of the server count and the locally stored one.
        // Server "12" with a local record of "13" shows 13, and an empty server value counts as 0.
        String interTotalStr = bean.getPraise_num();
        int interTotal = 0;
        if (!TextUtils.isEmpty(interTotalStr)) {
            interTotal = ConvertUtils.toInt(interTotalStr);
        }
        // The local record is looked up by both the item id and its module id.
        DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        if (dbPraiseBean != null) {
            interTotal = Math.max(interTotal, ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
        }
        String praiseNum = interTotal == 0 ? "0" : Integer.toString(interTotal);
        holder.setTextView(R.id.harvest6_subscribed_praise_num, praiseNum);

        // The icon follows the bean's praise flag, which the icon tap sets in memory.
        if (bean.isPraise()) {
            holder.setImageResource(R.id.harvest6_subscribed_praise_icon, R.drawable.harvest6_subscribed_praised);
        } else {
            holder.setImageResource(R.id.harvest6_subscribed_praise_icon, R.drawable.harvest6_subscribed_praise);
        }


        // A tap on the row layout opens the publisher's user center, passing the site id under
        // "id".
        holder.retrieveView(R.id.harvest6_subscribed_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id",bean.getSite_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle6UserCenter", null, bundle);
            }
        });

        holder.retrieveView(R.id.harvest6_subscribed_praise_icon).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only the first tap acts; once the flag is set, later taps do nothing while this
                // bean stays in memory.
                if (!bean.isPraise()){
                    // The flag is set before the count is parsed, so an empty or non-numeric
                    // praise_num still marks the item praised but leaves the shown number
                    // unchanged.
                    bean.setPraise(true);

                    try {
                        // Increments the server count held in the bean, so "5" becomes "6"; this
                        // can differ from the merged number shown at bind time.
                        int number = Integer.parseInt(bean.getPraise_num());
                        bean.setPraise_num(String.valueOf(number + 1));
                        holder.setTextView(R.id.harvest6_subscribed_praise_num, bean.getPraise_num());
                    } catch (Exception e) {
                    }

                    CloudStatisticsShareBean data = new CloudStatisticsShareBean();
                    data.setSite_id(bean.getSite_id());
                    data.setBundle_id(bean.getBundle_id());
                    data.setColumn_id(bean.getColumn_id());
                    data.setColumn_name(bean.getColumn_name());
                    data.setContent_fromid(bean.getContent_fromid());
                    // Items from "youliao" report their infoId as content id and the others their
                    // own id; a missing value becomes an empty string.
                    if (TextUtils.equals("youliao", bean.getFrom())) {
                        data.setContent_id(!Util.isEmpty(bean.getInfoId()) ? bean.getInfoId() : "");
                    } else {
                        data.setContent_id(!Util.isEmpty(bean.getId()) ? bean.getId() : "");
                    }
                    data.setPublish_time(bean.getPublish_time());
                    data.setTitle(bean.getTitle());
                    data.setModule_id(bean.getModule_id());
                    data.setId(bean.getId());
                    data.setPraise_num(bean.getPraise_num());

                    // The icon switches to the praised state at once, before the praise action is
                    // sent.
                    holder.setImageResource(R.id.harvest6_subscribed_praise_icon, R.drawable.harvest6_subscribed_praised);
                    //点赞
                    CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), data);
                }
            }
        });

        // A tap on the whole item builds a content link from the module id and a map of id, title,
        // content_fromid and the sign, and passes the outlink alongside it.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());
                map.put("moduleSignForApi",sign);

                Bundle bundle = new Bundle();
                bundle.putInt("cur_position", position);
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "" ,map), bean.getOutlink(), "", null);
//			增加url类型的统计
                if(!TextUtils.isEmpty(bean.getOutlink())){
                    // The click statistic goes out only for items with a non-empty outlink, using
                    // the record from getCloudStatiticsBean.
                    CloudStatisticsUtil.sendContent(mContext, getCloudStatiticsBean(bean), String.valueOf(CloudEvent.click));
                }

            }
        });
    }

    /**
     * Builds the statistics record for a content click and returns null for a null bean. Unlike
     * the praise path, the content id is always the item's own id, and the content type is set to
     * content.
     */
    public CloudStatisticsShareBean getCloudStatiticsBean(Harvest6ItemBean bean){
        CloudStatisticsShareBean data = null;
        if(bean != null){
            data = new CloudStatisticsShareBean();
            data.setSite_id(bean.getSite_id());
            data.setBundle_id(bean.getBundle_id());
            data.setColumn_id(bean.getColumn_id());
            data.setColumn_name(bean.getColumn_name());
            data.setContent_fromid(bean.getContent_fromid());
            data.setContent_id(bean.getId());
            data.setPublish_time(bean.getPublish_time());
            data.setTitle(bean.getTitle());
            data.setModule_id(bean.getModule_id());
            data.setContent_type(String.valueOf(CloudContentType.content));
            data.setId(bean.getId());
        }
        return data;
    }

}
