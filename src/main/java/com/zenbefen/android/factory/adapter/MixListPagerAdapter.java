/*
 * Supplies ViewPager pages, one freshly inflated card per NewsBean, each showing the item's image
 * at the constructor's size, its title and an optional content-type tag. instantiateItem builds a
 * card and fills it through setDataToView, which reads the tag switch from moduleData and the
 * colour scheme from the global config map. getItemPosition answers POSITION_NONE, so every
 * notifyDataSetChanged from setItemBeans makes the pager drop and rebuild all cards instead of
 * keeping old ones. Tapping a card hands its bean to the registered OnItemClickListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MixListPagerAdapter extends PagerAdapter {

    /**
     * Raw list; setDataToView casts each element to NewsBean, so any other element type fails with
     * a ClassCastException when its page is built.
     */
    private List itemBeans = new ArrayList();
    private Context context;
    private int imageWidth;
    private int imageHeight;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only when a card is built, so it should be set before setItemBeans for the tag switch
     * to reach the first cards.
     */
    private Map<String, String> moduleData;

    public MixListPagerAdapter(Context context, int imageWidth, int imageHeight) {
        super();
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list is accepted; getCount then reports zero pages.
     */
    public void setItemBeans(List itemBeans) {
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans != null ? itemBeans.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which instantiateItem returns and destroyItem
        // removes.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_48_sub_list_item, container, false);
        setDataToView(view, position);
        container.addView(view);
        return view;
    }

    private void setDataToView(View view, int position) {
        final NewsBean itemBaseBean = (NewsBean) itemBeans.get(position);
        RoundedImageView contentIV = (RoundedImageView) view.findViewById(R.id.mix_sub_list_index_iv);
        final TextView subTitleTV = (TextView) view.findViewById(R.id.mix_sub_title_tv);
        TextView mixTypeNameTV = (TextView) view.findViewById(R.id.mix_content_type_info_name_tv);
        TextView mixTypeTagTV = (TextView) view.findViewById(R.id.mix_sub_list_tag_name);

        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), contentIV, R.drawable.default_logo_loading_400, imageWidth, imageHeight);
        subTitleTV.setText(itemBaseBean.getTitle());

        // The tag shows only if the module's itemVIew48PicTag value converts to true, with "0" as
        // the fallback.
        boolean isShowTag = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/itemVIew48PicTag", "0"));
        showTag(mixTypeTagTV, itemBaseBean, isShowTag);

        // The scheme colour, with "#3e69e0" as fallback, becomes a 9 dp rounded background on the
        // type-name label, which is still kept hidden.
        final int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#3e69e0");
        int radius = SizeUtils.dp2px(9.0f);
        Drawable drawable = ShapeUtil.getRoundDrawable(color, radius, radius, 0, 0);
        mixTypeNameTV.setBackgroundDrawable(drawable);
        mixTypeNameTV.setVisibility(View.GONE);

        // The bean is captured per card, so the callback gets the item this page was built for,
        // and nothing happens without a listener.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(itemBaseBean);
                }
            }
        });
    }

    /**
     * Picks the tag's background and label from the bundle id: livmedia, news, special and tuji
     * each have a style, and any other id gets the news style. A null view or bean leaves the tag
     * untouched.
     */
    private void showTag(TextView mixTypeBtn, NewsBean data, boolean isShowTag) {
        if (mixTypeBtn == null || data == null) {
            return;
        }
        String bundleId = data.getBundle_id();
        // A null bundle id is switched as "" and so gets the default tag.
        switch (bundleId == null ? "" : bundleId) {
            case "livmedia":
                setTagBackground(mixTypeBtn, isShowTag, R.drawable.view_48_tag_bg_livemedia, "视频");
                break;
            case "news":
                setTagBackground(mixTypeBtn, isShowTag, R.drawable.view_48_tag_bg_news, "文稿");
                break;
            case "special":
                setTagBackground(mixTypeBtn, isShowTag, R.drawable.view_48_tag_bg_special, "专题");
                break;
            case "tuji":
                setTagBackground(mixTypeBtn, isShowTag, R.drawable.view_48_tag_bg_tuji, "图集");
                break;
            default:
                setTagBackground(mixTypeBtn, isShowTag, R.drawable.view_48_tag_bg_news, "文稿");
                break;
        }
    }

    /**
     * When the tag is hidden, its text and background stay as inflated, which holds because each
     * card is inflated anew.
     */
    private void setTagBackground(TextView textView, boolean isShowTag, int res, String str) {
        Util.setVisibility(textView, isShowTag ? View.VISIBLE : View.GONE);
        if (isShowTag) {
            Util.setText(textView, str);
            textView.setBackgroundResource(res);
        }
    }


    /**
     * A click callback despite its setter-like method name; it receives the bean of the tapped
     * card.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(NewsBean clickItemBean);
    }

    /**
     * Existing pages are not refreshed; the value reaches cards instantiated afterwards.
     */
    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
    }
}
