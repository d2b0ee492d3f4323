package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.func.Brightness;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.LINE;
import com.zenbefen.android.factory.utils.share.PicShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The share panel (the page "CompShareBase", opened by Go2Util.goShareActivity): the share
 * targets, then the actions that the bundle's flags ask for, each with its name and icon; a tap
 * hands the item the bundle that the panel was given (with "sign"). A tap on the dimmed area or
 * Cancel closes the panel.
 * Flags: "showCopyLink" (true unless false), "showCollection" (the item "id"), "show_other_menu"
 * "1" (delete and report), "newReportLink" (the report opens that page).
 */
public class CompShareBaseActivity extends Activity {

    protected Bundle bundle;
    protected List<IShare> items;
    protected final Map<String, Integer> icons = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(AppLanguageUtils.attachBaseContext(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra(Go2Util.EXTRA);
        bundle = extra == null ? new Bundle() : extra;
        initIcons();
        items = getItems(bundle);
        setContentView(R.layout.comp_share_layout);
        GridView grid = (GridView) findViewById(R.id.comp_share_grid);
        initGrid(grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = newItemView(parent);
                }
                IShare item = items.get(position);
                ((ImageView) view.findViewById(R.id.comp_share_item_icon)).setImageResource(item.getIcon(icons));
                ((TextView) view.findViewById(R.id.comp_share_item_name)).setText(item.getFuncName());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                items.get(position).send(bundle);
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.comp_share_root).setOnClickListener(close);
        findViewById(R.id.comp_share_cancel).setOnClickListener(close);
    }

    protected List<IShare> getItems(Bundle b) {
        List<IShare> list = new ArrayList<>();
        list.add(new DingTalk(this));
        list.add(new Email(this));
        list.add(new LINE(this));
        list.add(new FaceBook(this));
        list.add(new PicShare(this));
        if (b.getBoolean("showCopyLink", true)) {
            list.add(new CopyLink(this));
        }
        if (b.getBoolean("showCollection")) {
            list.add(new ShareCollection(this, b.getString("id")));
        }
        list.add(new NightMode(this));
        list.add(new Font(this));
        list.add(new Brightness(this));
        boolean other = "1".equals(b.getString("show_other_menu"));
        if (other) {
            list.add(new Delete(this));
        }
        if (!TextUtils.isEmpty(b.getString("newReportLink"))) {
            list.add(new NewReport(this));
        } else if (other) {
            list.add(new Report(this));
        }
        return list;
    }

    protected void initGrid(GridView grid) {
    }

    protected View newItemView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.comp_share_item, parent, false);
    }

    private void initIcons() {
        icons.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_icon_dingtalk);
        icons.put(SharePlatform.SHARE_EMAIL, R.drawable.share_icon_email);
        icons.put(SharePlatform.SHARE_LINE, R.drawable.share_icon_line);
        icons.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_icon_facebook);
        icons.put(SharePlatform.SHARE_PICTURE, R.drawable.share_icon_picture);
        icons.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_icon_copylink);
        icons.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_icon_collection);
        icons.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_icon_nightmode);
        icons.put(SharePlatform.SHARE_FONT, R.drawable.share_icon_font);
        icons.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_icon_brightness);
        icons.put(SharePlatform.SHARE_DELETE, R.drawable.share_icon_delete);
        icons.put(SharePlatform.SHARE_REPORT, R.drawable.share_icon_report);
        icons.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_icon_new_report);
    }
}
