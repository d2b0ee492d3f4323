/*
 * A LinearLayout that inflates an image-and-text layout into itself when constructed. setImageSrc
 * and setText then fill the two child views, which exist only after init has run; the constructor
 * calls init.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle6.R;

public class BottomViewStyle1 extends LinearLayout {
    public BottomViewStyle1(Context context) {
        super(context);
        init(context);
    }

    private ImageView ivStyle1;
    private TextView tvStyle1;

    public void init(Context context) {
        // Inflating with this as the root attaches the layout's views directly to this view, so
        // the lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottomview_style1, this);
        ivStyle1 = view.findViewById(R.id.iv_style1);
        tvStyle1 = view.findViewById(R.id.tv_style1);
    }

    public void setImageSrc(int resId) {
        ivStyle1.setImageResource(resId);
    }

    public void setText(String txt) {
        tvStyle1.setText(txt);
    }
}
