package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * The base of the module pages. Its arguments (a link's "extra" bundle) carry the module's sign;
 * before getContentView runs, the fields hold that module's config (module_data, its api map
 * api_data), the app's database, the network helper and the action bar (initActionBar has set its
 * title, colours and back button). The page's view is the action bar over getContentView's view,
 * both in layout_4. The page gets the app's events (EventUtil) in onEventMainThread while it lives.
 */
public abstract class BaseSimpleFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected ViewGroup layout_4;
    protected HogeActionBar actionBar;
    protected SystemBarTintManager tintManager;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    /** The count of the menus that the page added on the right of the action bar. */
    protected int rightMenuCount;

    /**
     * The page's own view (it may keep and reuse one view: the base takes it out of its old
     * parent only when the page does not).
     */
    protected abstract View getContentView(LayoutInflater inflater);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        Variable.WIDTH = display.widthPixels;
        Variable.HEIGHT = display.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get(ModuleData.API));
        fdb = Util.getFinalDb();
        // mContext comes from onAttach, which always runs before onCreate.
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        tintManager = new SystemBarTintManager(mActivity);
        EventUtil.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // A new layout and bar on each onCreateView, so a recreated view never reuses the old bar.
        layout_4 = new RelativeLayout(mContext);
        actionBar = new HogeActionBar(mContext);
        // Reset because the new bar holds no menus yet.
        rightMenuCount = 0;
        // The bar is set before getContentView, so the page can read or change it there.
        initActionBar();
        View content = getContentView(inflater);
        // A view the page keeps may still sit in the previous layout_4; it must be detached before
        // it can be added again.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar()) {
            params.addRule(RelativeLayout.BELOW, actionBar.getId());
            // When the bar is GONE (setHide_actionBar), the content then aligns to the top of the
            // parent instead.
            params.alignWithParent = true;
        }
        layout_4.addView(content, params);
        // Added after the content so the bar is drawn over it when isBelowActionBar returns false.
        layout_4.addView(actionBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout_4;
    }

    /**
     * Sets the action bar: the module's title and colours, and a back button unless the page is a
     * tab of the home.
     */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, ModuleData.NavBarTitle,
                ConfigureUtils.getMultiValue(module_data, ModuleData.Name, "")));
        actionBar.setBackgroundColor(ModuleData.getNavBarBackground(module_data));
        actionBar.setTitleColor(ModuleData.getNavBarTitleColor(module_data));
        // A tab of the home (MainActivity reporting isHome) gets no back button.
        boolean homeTab = mActivity instanceof MainActivity && ((MainActivity) mActivity).isHome();
        actionBar.setBackListener(homeTab ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Whether the content starts under the action bar (else the bar lies over it).
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Leaves the page: closes its screen, with the exit animation of the way it came in.
     */
    public void goBack() {
        // Does nothing before attach, when mActivity is still null.
        if (mActivity != null) {
            mActivity.finish();
            // The entry type comes from the arguments here, where the Activity base reads its
            // intent's extra; the exit type is again the entry type plus 100.
            int type = getArguments() == null ? 0 : getArguments().getInt("ActivityTransferType", 0);
            ActivityTransferUtil.finishActivity(mActivity, 100 + type);
        }
    }

    /**
     * Called with the page's bundle when its host shows it again (a home tab chosen anew).
     */
    public void setDynamicBundle(Bundle bundle) {
    }

    /** A hook for a swipe from right to left; the base does nothing. */
    public void right2Left() {
    }

    /** A hook for a swipe from left to right; the base does nothing. */
    public void left2Right() {
    }

    /**
     * The app's events (EventUtil) while the page lives; pick yours with EventUtil.isEvent.
     */
    public void onEventMainThread(EventBean event) {
    }

    public View findViewById(int id) {
        // Searches only mContentView, and is null until the page sets it.
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public void showToast(String message) {
        CustomToast.showToast(mContext, message, Toast.LENGTH_SHORT, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
