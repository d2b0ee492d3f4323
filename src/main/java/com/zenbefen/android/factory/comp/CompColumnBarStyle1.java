/*
 * Draws style 1 of the column (tab) bar on top of CompColumnBarBaseView. It sets the fade edge
 * images, builds the cursor view and each tab's TextView from the base class's style fields, and
 * decides the tab width in initTagWidth. That width decision also turns the fade edges off when
 * the tabs share the screen equally, or on when they wrap their text. initTagWidth sets itemWidth,
 * and getItemView then reads it, so the tab views built afterwards use that width.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

public class CompColumnBarStyle1 extends CompColumnBarBaseView {
    /**
     * Overwritten each time getItemView runs, so it refers to the layout params of the most
     * recently built tab.
     */
    protected LinearLayout.LayoutParams tagviewpar;
    public CompColumnBarStyle1(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1 getInstance(Context context) {
        // Passes the application context, not the caller's, so the bar holds no Activity
        // reference.
        return new CompColumnBarStyle1(context.getApplicationContext());
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor) {
        return super.setIColumnBarCursor(iColumnBarCursor);
    }

    @Override
    protected void initFadeView() {
        // The base creates the fade views first; the images can only be set after that.
        super.initFadeView();
        ThemeUtil.setImageResource(mContext, mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mContext, mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {
            @Override
            public View getCursorView() {
                // Each call inflates a new cursor and replaces mCursorView and mCursorLine, so the
                // fields refer to the latest cursor only.
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                RelativeLayout.LayoutParams clineParam = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                clineParam.height = cursorLineHeight;
                // A width of zero keeps the cursor line width from the inflated layout.
                if (columnLineWidth != 0) {
                    clineParam.width = columnLineWidth;
                }
                if (columnLineCorner != 0) {
                    // A nonzero corner radius needs a GradientDrawable, because a plain color
                    // cannot have rounded corners.
                    mCursorLine.setBackgroundDrawable(getDrawableBackGround(cursorLineColor, columnLineCorner));
                } else {
                    mCursorLine.setBackgroundColor(cursorLineColor);
                }
                mCursorLine.setLayoutParams(clineParam);
                // Bottom padding raises the line by columnBottomLineDistance from the bottom edge.
                mCursorView.setPadding(0,0,0,columnBottomLineDistance);
                return mCursorView;
            }
        };
    }

    @Override
    public IColumnBarItem getiColumnBarItem() {
        return new IColumnBarItem() {
            @Override
            public View getItemView(int index, TabData tabData) {
                TextView tab = Util.getNewTextView(mContext);
                tab.setText(tabData.getTitle());
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tab.setTextColor(getColumnTextColor());
                tab.setBackgroundColor(columnTextColorBg);
                // Horizontal padding is tagPading and vertical padding is Util.toDip(2.0f) on each
                // side.
                tab.setPadding(tagPading, Util.toDip(2.0f), tagPading, Util.toDip(2.0f));
                // A positive itemWidth gives a fixed width. Otherwise, including the WRAP_CONTENT
                // value set in initTagWidth, the tab wraps its text. Tabs always fill the bar's
                // height.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                tab.setLayoutParams(tagviewpar);
                return tab;
            }


        };
    }
    @Override
    protected void initTagWidth(){
        // Three tabs or fewer always share the width equally. columnAverage is never set to false
        // here, so a true value set earlier also stays.
        if(tagsList.size() <= 3){
            columnAverage = true;
        }
        // With exactly four tabs, equal width is used only if the titles total at most 12
        // characters. For example, "News", "Sport", "Tech" and "Life" come to 4+5+4+4 = 17, which
        // is over 12, so they keep their previous mode.
        if(tagsList.size() == 4){
            String str = "";
            for(int i=0;i<4;i++){
                str += tagsList.get(i).getTitle();
            }
            if(str.length() <= 12){
                columnAverage = true;
            }
        }
        if (columnAverage) {
            // Divides by the smaller of maxCount and the tab count, at least 1 (an empty bar).
            int tagSize = Math.max(1, maxCount < tagsList.size() ? maxCount : tagsList.size());
            // Example: Variable.WIDTH 1080, extraWidthPixels 0, four tabs and maxCount 5 give 1080
            // / 4 = 270 px per tab.
            itemWidth = (Variable.WIDTH - extraWidthPixels) / tagSize - (columnAverage?0:tagPading*2);
            isHasFadeView = false;
        } else {
            // Wrapped tabs can overflow the bar, so the fade edges are shown to hint at scrolling.
            itemWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * Gives a solid shape with the same radius on every corner. The eight values are x/y radius
     * pairs for the top-left, top-right, bottom-right and bottom-left corners.
     */
    public Drawable getDrawableBackGround(int backgroundColor, int radius) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(backgroundColor);
        float[] radiusArray = new float[8];
        radiusArray[0] = radiusArray[1] = radius;
        radiusArray[2] = radiusArray[3] = radius;
        radiusArray[4] = radiusArray[5] = radius;
        radiusArray[6] = radiusArray[7] = radius;
        normalDrawable.setCornerRadii(radiusArray);
        return normalDrawable;
    }
}
