/*
 * A popup that collects "not interested" reasons. It holds a two-column grid of ReasonBean items
 * from MixListDeleteLikeAdapter, a hint line and a confirm button. The constructor resolves the
 * accent colour, builds the views, then wires the listeners. showPopupWindow places it above or
 * below an anchor, aims an arrow image at the anchor's content centre, and dims the host activity
 * until dismissal. The button dismisses the popup and passes the adapter's tag list to the
 * OnDeleteLikeListener.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixListDeleteLikeAdapter;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class MixListDeleteLikePopupWindow extends PopupWindow {
    private View popup_view;
    private Activity context;
    private LinearLayout mix_list_delete_like_ll;
    private ImageView mix_list_delete_like_top_iv;
    private ImageView mix_list_delete_like_bottom_iv;
    private RecyclerView mix_delete_like_rv;
    private MixListDeleteLikeAdapter delete_like_adapter;
    private OnDeleteLikeListener onDeleteLikeListener;
    private TextView mix_optimization_suggestion_tv;
    private TextView mix_list_no_watch_tv;
    private Map<String, String> module_data;
    private int button_color;

    public static MixListDeleteLikePopupWindow getInstance(Context context, Map<String, String> module_data, ArrayList<ReasonBean> tagModels, OnDeleteLikeListener listener) {
        return new MixListDeleteLikePopupWindow(context, module_data, tagModels, listener);
    }

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data, ArrayList<ReasonBean> tagModels, OnDeleteLikeListener listener) {
        super(context);
        // The cast requires an Activity, whose window darkenBackgroud changes; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
        this.module_data = module_data;

        // An empty colour falls back to Variable.MAIN_COLOR, and so does an unparseable one, since
        // Color.parseColor throws.
        String buttonColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "");
        if (!TextUtils.isEmpty(buttonColor)) {
            try {
                button_color = Color.parseColor(buttonColor);
            } catch (Exception e) {
                button_color = Variable.MAIN_COLOR;
            }
        } else {
            button_color = Variable.MAIN_COLOR;
        }

        this.onDeleteLikeListener = listener;
        // initPopupWindow must run first, because setListener uses the adapter and text views it
        // creates.
        initPopupWindow(context, tagModels);
        setListener();
    }

    /**
     * @Description: 设置各view的宽高以及设置popupWindow的宽高
     */
    public void initPopupWindow(Context context, ArrayList<ReasonBean> tagLists) {
        popup_view = LayoutInflater.from(context).inflate(R.layout.mix_list_delete_like_layout, null);

        mix_list_delete_like_ll = (LinearLayout) popup_view.findViewById(R.id.mix_list_delete_like_ll);
        mix_list_delete_like_ll.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(8), ConfigureUtils.parseColor("#ffffff")));
        mix_list_delete_like_top_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_top_iv);
        mix_list_delete_like_bottom_iv = (ImageView) popup_view.findViewById(R.id.mix_list_delete_like_bottom_iv);
        mix_delete_like_rv = (RecyclerView) popup_view.findViewById(R.id.mix_list_delete_like_rv);
        mix_optimization_suggestion_tv = (TextView) popup_view.findViewById(R.id.mix_optimization_suggestion_tv);
        mix_list_no_watch_tv = (TextView) popup_view.findViewById(R.id.mix_list_no_watch_tv);
        // The confirm button always uses MAIN_COLOR, even when button_color differs.
        mix_list_no_watch_tv.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(15), Variable.MAIN_COLOR));

        delete_like_adapter = new MixListDeleteLikeAdapter(module_data, context, tagLists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mix_delete_like_rv.setLayoutManager(gridLayoutManager);
        int padding = SizeUtils.dp2px(18);
        // An 18dp spacing gives 9dp on each inner side of a cell, and the outer edges get 0
        // because setPadding is not called.
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(padding);
        mix_delete_like_rv.addItemDecoration(spacingItemDecoration);
        mix_delete_like_rv.setAdapter(delete_like_adapter);
        mix_delete_like_rv.setBackgroundColor(ConfigureUtils.parseColor("#ffffff"));
        setContentView(popup_view);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Screen width minus 20dp pairs with the 10dp x offset in calculatePopWindowPos, leaving
        // 10dp on each side.
        setWidth(Variable.WIDTH - SizeUtils.dp2px(20));
        // Being focusable with a non-null transparent background lets touches outside the popup
        // and Back dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.delete_like_anim);
    }

    public void setListener() {
        mix_list_no_watch_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (delete_like_adapter != null && onDeleteLikeListener != null) {
                    // The tags are read before dismiss, whose listener then restores the window
                    // alpha.
                    ArrayList<ReasonBean> tagLists = delete_like_adapter.getTagLists();
                    dismiss();
                    onDeleteLikeListener.setOnDeleteLikeListener(tagLists);
                }

            }
        });
        delete_like_adapter.setOnItemClickListener(new MixListDeleteLikeAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int count) {
                // count comes from the adapter on each item click; the hint and button text switch
                // on whether it is above zero.
                String number = ConvertUtils.toString(count);
                if (count > 0) {
                    String tips = context.getResources().getString(R.string.mix_optimization, number);
                    SpannableString spannableString = new SpannableString(tips + "");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(button_color);
                    // Colours from index 2 for as many characters as the number has, so the number
                    // must sit at index 2 of the formatted mix_optimization string. A count of 12
                    // colours indices 2 to 3.
                    spannableString.setSpan(colorSpan, 2, number.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mix_optimization_suggestion_tv.setText(spannableString);
                    mix_list_no_watch_tv.setText(R.string.ok_label);
                } else {
                    // At zero, the default hint and the "no watch" label are restored.
                    mix_optimization_suggestion_tv.setText(R.string.mix_optimization_suggestion);
                    mix_list_no_watch_tv.setText(R.string.mix_no_watch);
                }
            }
        });
    }

    /**
     * @Description: 在View的坐标位置展示PopupWindow
     */
    public void showPopupWindow(View view) {
        // The position is recomputed on every show, because the above-or-below choice depends on
        // where the anchor currently is.
        int[] position = calculatePopWindowPos(view, popup_view);
        showAtLocation(view, Gravity.TOP | Gravity.START, position[0], position[1]);
        darkenBackgroud(0.7f);
    }

    /**
     * Sets the alpha of the whole activity window; the dismiss listener calls this with 1 to undo
     * the dimming.
     */
    private void darkenBackgroud(Float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 计算popWindow显示的左上角位置
     *
     * @param anchorView 点击的控件
     * @param popView    展开的view
     */
    private int[] calculatePopWindowPos(final View anchorView, final View popView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // Measures unconstrained to get the popup's natural height before it is shown.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = popView.getMeasuredHeight();
        // Uses menuActualHeight, then menuHeight, then 0.
        int menuActualHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        // The space reserved at the bottom of the screen: 45dp plus the menu height plus
        // Variable.VIRTUAL_HEIGHT.
        int menuHeight = SizeUtils.dp2px(45) + menuActualHeight + Variable.VIRTUAL_HEIGHT;

        // The popup goes above when the room below the anchor, minus the reserved space, is less
        // than its height. With HEIGHT 2000, anchor top 1500, anchor height 100 and reserved 200,
        // that leaves 200, so a 400-pixel popup goes above.
        boolean isNeedShowUp = (Variable.HEIGHT - anchorLoc[1] - anchorHeight - menuHeight < windowHeight);

        if (isNeedShowUp) {
            windowPos[0] = SizeUtils.dp2px(10);
            // Places the bottom of the popup 2dp above the anchor's top.
            windowPos[1] = anchorLoc[1] - windowHeight - SizeUtils.dp2px(2);
            mix_list_delete_like_top_iv.setVisibility(View.VISIBLE);
            mix_list_delete_like_bottom_iv.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mix_list_delete_like_top_iv.getLayoutParams();
            // The distance from the screen's right edge to the anchor's content centre, minus the
            // popup's 10dp side margin, used as the top arrow's right margin. At density 3, with
            // WIDTH 1080, anchor x 980, width 100 and no padding, this is 1080-980-100+50-30 =
            // 20px.
            int distanceRight = Variable.WIDTH - anchorLoc[0] - anchorWidth + ((anchorWidth - anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2) + anchorView.getPaddingRight() - SizeUtils.dp2px(10);
            layoutParams.rightMargin = distanceRight;
        } else {
            windowPos[0] = SizeUtils.dp2px(10);
            // Starts at the anchor's bottom minus its bottom padding, so the popup overlaps that
            // padding.
            windowPos[1] = anchorLoc[1] + anchorHeight - anchorView.getPaddingBottom();
            mix_list_delete_like_top_iv.setVisibility(View.GONE);
            mix_list_delete_like_bottom_iv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mix_list_delete_like_bottom_iv.getLayoutParams();
            // The bottom arrow takes off a further 8dp and is held to at least 7.5dp from the
            // right.
            int distanceRight = Variable.WIDTH - anchorLoc[0] - anchorWidth + ((anchorWidth - anchorView.getPaddingLeft() - anchorView.getPaddingRight()) / 2) - SizeUtils.dp2px(10) - SizeUtils.dp2px(8);
            if (distanceRight < (SizeUtils.dp2px(7.5f))) {
                distanceRight = SizeUtils.dp2px(7.5f);
            }
            layoutParams.rightMargin = distanceRight;
        }
        // Set on every show, so each dismissal brings the activity window back to full opacity.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        return windowPos;
    }
}
