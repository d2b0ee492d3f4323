package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picture slider of style 1 (the default that CompUtil.getSliderImage loads): the slides'
 * pictures side by side in a pager, the shown slide's title over its bottom edge.
 */
public class CompSliderStyle1View extends SliderImageViewBase {

    private final ViewPager pager;
    private final TextView titleView;
    private final List<ImageView> slides = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public CompSliderStyle1View(Context context) {
        super(context);
        pager = new ViewPager(context);
        // Added first, so the title, added after, draws over the pictures.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = Util.getNewTextView(context);
        titleView.setTextColor(Color.WHITE);
        // Black at alpha 0x80, about half transparent.
        titleView.setBackgroundColor(0x80000000);
        titleView.setSingleLine();
        int padding = Util.toDip(8);
        // 8 at the sides, 4 above and below.
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    @Override
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        // Full width; only the height comes from the caller.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * This style draws no page indicator: the title shows which slide is on.
     */
    @Override
    public void setPageIndicator(int style) {
    }

    @Override
    public void setTitles(ArrayList<String> titles) {
        // Null becomes empty, so every slide then hides its title.
        this.titles = titles == null ? new ArrayList<String>() : titles;
    }

    /**
     * The slides' beans are the callers' (their LoadImageCallback reads them).
     */
    @Override
    public void setHeadItems(ArrayList items) {
    }

    /**
     * Makes the slides: the count plus the two end slides that a looping slider adds (this one does
     * not loop, so it shows all count + 2), each picture filled by the callback at its position.
     */
    @Override
    public void setImages(int count, LoadImageCallback callback) {
        // Cleared first, so a second call replaces the slides rather than adding to them.
        slides.clear();
        // For count 3 this makes 5 slides, and the callback gets positions 0 to 4.
        for (int i = 0; i < count + 2; i++) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            callback.loadImage(i, new SliderImageViewItem() {
                @Override
                public ImageView getImageView() {
                    return imageView;
                }
            });
            slides.add(imageView);
        }
    }

    @Override
    public void show(Context context) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each slide is one view, added here and taken out in destroyItem, so it is in the
                // pager at most once.
                container.addView(slides.get(position));
                return slides.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Setting the adapter fires no onPageSelected for the first page, so its title is set
        // here.
        showTitle(0);
    }

    private void showTitle(int position) {
        // A position with no title, such as an end slide past the list, hides the title bar.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        titleView.setVisibility(position < titles.size() ? VISIBLE : GONE);
    }
}
