package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The base of the Activity pages. The intent's "extra" bundle (a link's) carries the module's
 * sign; after super.onCreate the fields hold that module's config (module_data, its api map
 * api_data), the app's database, settings and network helper, and the action bar, which
 * setContentView puts over the page's layout with the module's title and a back button. The page
 * gets the app's events (EventUtil) in onEventMainThread while it lives.
 */
public class BaseSimpleActivity extends FragmentActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    protected void attachBaseContext(Context base) {
        // The language context comes first and the Calligraphy wrapper is outermost, as in the
        // speech BaseActivity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(AppLanguageUtils.attachBaseContext(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        DisplayMetrics display = getResources().getDisplayMetrics();
        // Every page created overwrites these, so they follow the display of the latest page,
        // including after rotation.
        Variable.WIDTH = display.widthPixels;
        Variable.HEIGHT = display.heightPixels;
        Bundle extra = getIntent().getBundleExtra(Go2Util.EXTRA);
        // With no extra bundle or no "sign", sign is null.
        sign = extra == null ? null : extra.getString("sign");
        bundle = extra;
        module_data = ConfigureUtils.getModuleData(sign);
        // This assumes getModuleData returns a map and never null.
        api_data = ConfigureUtils.toMap(module_data.get(ModuleData.API));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        actionBar = new HogeActionBar(this);
        // NavBarTitle first, else Name, else an empty title.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, ModuleData.NavBarTitle,
                ConfigureUtils.getMultiValue(module_data, ModuleData.Name, "")));
        actionBar.setBackgroundColor(ModuleData.getNavBarBackground(module_data));
        actionBar.setTitleColor(ModuleData.getNavBarTitleColor(module_data));
        actionBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Paired with unregister in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a root, so the layout's own root layout params are dropped;
        // setContentView(View) gives it new ones.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * Shows the view under the action bar.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Call this only once per page: after the first call the action bar already has a parent.
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all the height left under the bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * Leaves the page (the back button and the back key): closes it with the exit animation of
     * the way it came in.
     */
    public void goBack() {
        finish();
        Bundle extra = getIntent().getBundleExtra(Go2Util.EXTRA);
        // The exit type is the entry type plus 100. For example, a page that came in with type 3
        // leaves with 103, and one with no type leaves with 100.
        ActivityTransferUtil.finishActivity(this, 100 + (extra == null ? 0 : extra.getInt("ActivityTransferType", 0)));
    }

    @Override
    public void onBackPressed() {
        // The back key goes through goBack, so a page that overrides goBack handles both the key
        // and the button.
        goBack();
    }

    /**
     * The app's events (EventUtil) while the page lives; pick yours with EventUtil.isEvent.
     */
    public void onEventMainThread(EventBean event) {
    }

    public void showToast(String message) {
        showToast(message, 0);
    }

    /**
     * Shows the message; the type (0 plain, 100 and up: the kinds of message) goes to CustomToast.
     */
    public void showToast(String message, int type) {
        CustomToast.showToast(this, message, Toast.LENGTH_SHORT, type);
    }

    public void showToast(int messageId, int type) {
        showToast(getString(messageId), type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /** The intent's "extra" bundle (the link's params), null when it has none. */
    protected Bundle bundle;
}
