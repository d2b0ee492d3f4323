package com.zenbefen.android.factory.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.BottomViewStyle1;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher and the host of the fragment pages. The home shows the config's modules that have
 * a page here as bottom tabs (a BottomViewStyle1 each: the module's icon and name) and the chosen
 * module's main page
 * (its "native_ui", a factory.&lt;Page&gt;Fragment) above them; a tap on a tab shows its module. An
 * intent that names a fragment page (Go2Util.FRAGMENT) shows that page alone, with the intent's
 * "extra" bundle as its arguments.
 */
public class MainActivity extends FragmentActivity {

    public static boolean is_landscape = false;

    private static final long EXIT_INTERVAL = 2000;

    private final List<String> signs = new ArrayList<>();
    private final List<BottomViewStyle1> tabs = new ArrayList<>();
    private LinearLayout tabBar;
    private TextView emptyView;
    private boolean home;
    /**
     * Starts more than one interval back, so the first press always shows the tip: at uptime 500,
     * 500 - (-2001) = 2501 > 2000.
     */
    private long lastBackPress = -EXIT_INTERVAL - 1;

    @Override
    protected void attachBaseContext(Context base) {
        // The language context is built first and Calligraphy's wrapper goes around it, so views
        // inflated here get both the app's locale and its fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(AppLanguageUtils.attachBaseContext(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started from the launcher (as the larger app's splash screen is), it fetches the
        // server's config (api "config"); the screens built before it arrives keep the old one.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            WriteConfigures.downloadConfigures(this, Variable.IS_DEBUG,
                    ConfigureUtils.getUrl(ConfigureUtils.api_map, "config"), null);
        }
        // Read on every create, so after a rotation Variable.WIDTH and HEIGHT hold the new screen
        // size.
        DisplayMetrics display = getResources().getDisplayMetrics();
        Variable.WIDTH = display.widthPixels;
        Variable.HEIGHT = display.heightPixels;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_page_container);
        // Height 0 with weight 1 lets the page container take whatever the tab bar or action bar
        // leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String page = getIntent().getStringExtra(Go2Util.FRAGMENT);
        if (page != null) {
            // On a recreate, the fragment manager restores the page itself; adding it again would
            // stack a second copy.
            if (savedInstanceState == null) {
                Fragment fragment = newPage(page, getIntent().getBundleExtra(Go2Util.EXTRA));
                // A class that does not load leaves the screen empty.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.main_page_container, fragment).commitNow();
                }
            }
            // Returns before home is set and before registering, so a page shown alone gets no
            // tabs and no tab events, and back leaves it at once.
            return;
        }
        home = true;
        EventUtil.getInstance().register(this);
        // The empty text stays until select shows a page over it.
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.main_no_module);
        container.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(ModuleData.getGlobalBackground());
        for (Map<String, String> module : ConfigureUtils.getModules().values()) {
            // A module without a page of its own (a part that other pages host, such as search)
            // gets no tab.
            if (!Go2Util.hasPage(this, ConfigureUtils.getMultiValue(module, ModuleData.Ui, ""))) {
                continue;
            }
            // Taken before the add, so index is the tab's position in both signs and tabs.
            final int index = signs.size();
            BottomViewStyle1 tab = new BottomViewStyle1(this);
            tab.setText(ConfigureUtils.getMultiValue(module, ModuleData.Name, ""));
            String icon = ConfigureUtils.getMultiValue(module, ModuleData.Icon, "");
            if (!icon.isEmpty()) {
                ImageLoaderUtil.loadingImg(this, icon, (ImageView) tab.findViewById(R.id.iv_style1), R.drawable.bottom_tab_icon);
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            signs.add(module.get(ModuleData.Sign));
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab the same share of the bar, 56dp high.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, SizeUtils.dp2px(56), 1));
        }
        // With no module that has a page, the screen shows an action bar with the app name over
        // the empty text, and no tab bar.
        if (signs.isEmpty()) {
            HogeActionBar bar = new HogeActionBar(this);
            bar.setTitle(getString(R.string.app_name));
            bar.setBackgroundColor(ModuleData.getNavBarBackground(ConfigureUtils.config_map));
            bar.setTitleColor(ModuleData.getNavBarTitleColor(ConfigureUtils.config_map));
            root.addView(bar, 0);
            return;
        }
        root.addView(tabBar);
        select(0);
    }

    /**
     * Whether this screen is the home (not a page shown alone).
     */
    public boolean isHome() {
        return home;
    }

    /**
     * Shows the module's main page: its fragment above the tabs, or else (an Activity page) opens
     * it; a page that the app does not hold leaves the home as it is.
     */
    private void select(int index) {
        // Looked up by the sign tag, so a page added before is reused, including one the fragment
        // manager restored after a recreate.
        String sign = signs.get(index);
        Fragment page = getSupportFragmentManager().findFragmentByTag(sign);
        if (page == null) {
            String ui = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), ModuleData.Ui, "");
            Bundle arguments = new Bundle();
            arguments.putString("sign", sign);
            // For example, a ui of "News" loads com.zenbefen.android.factory.NewsFragment.
            page = newPage("com.zenbefen.android.factory." + ui + "Fragment", arguments);
            if (page == null) {
                // Returns before the transaction, so the page shown and the tab selection stay as
                // they were.
                Go2Util.goTo(this, sign, "", "", null);
                return;
            }
        } else if (page instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) page).setDynamicBundle(page.getArguments());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other pages are hidden, not removed, so they keep their state when their tab is
        // picked again.
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown != page) {
                transaction.hide(shown);
            }
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.main_page_container, page, sign);
        }
        // Committed now, so the page is in place before the empty text is hidden and the tabs are
        // marked.
        transaction.commitNow();
        emptyView.setVisibility(View.GONE);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }

    private Fragment newPage(String className, Bundle arguments) {
        try {
            // This needs a public no-argument constructor. Any failure, such as a missing class or
            // one that is not a Fragment, is caught below and gives null.
            Fragment page = (Fragment) Class.forName(className).newInstance();
            page.setArguments(arguments);
            return page;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Hides the tabs (action 2) or shows them again (1), for a page that plays full screen.
     */
    public void onEventMainThread(EventBean event) {
        // tabBar is null on a page shown alone.
        if (EventUtil.isEvent(event, "hide_main_tab_sign", "hide_main_tab_action") && tabBar != null) {
            // Only an object equal to 2 hides the bar; any other value, null included, shows it.
            tabBar.setVisibility(Integer.valueOf(2).equals(event.object) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * On the home, the first back shows the exit tip and a second one within 2 s leaves.
     */
    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // Presses at 10000 and 11500 ms are 1500 apart, within the interval, so the second one
        // leaves. Presses at 10000 and 12500 are 2500 apart, so the tip shows again and the window
        // starts over. A screen that is not the home always takes the default back.
        if (home && now - lastBackPress > EXIT_INTERVAL) {
            lastBackPress = now;
            ToastUtil.exitApplicationToast(this, getString(R.string.main_exit_tip));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
