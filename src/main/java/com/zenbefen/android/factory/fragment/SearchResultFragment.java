/*
 * Shows search results for one keyword in a pull-to-refresh list, with a row of type filters, a
 * row of time filters that can be shown or hidden, and an optional subscribe button.
 * getContentView inflates the layout once, then on every call sets up the adapter and listeners,
 * loads the filter definitions (first the stored copy, then the network) and sets the subscribe
 * label. Building the filter buttons sets the shared bundle_id and time fields and starts a
 * refresh. onLoadMore puts those fields and the keyword into the list URL and then fills the list,
 * a subscription header, or an alert. startSearch and setOnSearchContentListener should be called
 * before the content view is built, because initSubscribe and setListener read their values only
 * at that point.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SearchStyle1ResultAdapter;
import com.zenbefen.android.factory.adapter.SearchStyle1SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.SearchSubscribeBean;
import com.zenbefen.android.factory.bean.SearchSubscribeResult;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.utils.SearchStyle1DataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initListView as the list layout's load listener. The fragment also calls
 * onLoadMore itself, with isRefresh true, whenever a filter changes or the filter rows are
 * rebuilt.
 */
public class SearchResultFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerView;
    /**
     * These are the current filter values placed into the list URL. Both start empty, so a request
     * made before the filters load sends "bundle_id=" and "time=" with no value.
     */
    private String bundle_id = "", time = "";
    private LinearLayout search_result_fliter_layout,
            search_result_time_layout;
    private RadioGroup search_result_type_rg,
            search_result_time_rg;
    private TextView search_dy;
    private RelativeLayout search_dy_bootom;
    /**
     * Toggles the time filter row. Its checked state is flipped by hand in setListener, because a
     * CheckedTextView does not toggle itself on click.
     */
    private CheckedTextView search_result_filter_tv;

    /**
     * Parsed filter definitions, taken first from the stored copy and then from the network. If
     * the network request fails, the error listener rebuilds the filter rows from this value when
     * it is present and shows the failure view when it is null.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;
    /**
     * Set by startSearch. It is read by initSubscribe, the subscribe click handler, the list URL
     * and both adapters.
     */
    private String keyword;
    private Animation anim_fade_in, anim_fade_out;
    /**
     * One params object is shared by every filter button: wrap-content width and the full height
     * of the group.
     */
    private RadioGroup.LayoutParams fliterpar;
    private SearchStyle1ResultAdapter mAdapter;
    /**
     * Read from config in getContentView, with "#448aff" as the default. It colours the selected
     * filter text, the open filter toggle, the subscribe button background and the alert dialogs.
     */
    private int buttonColor;
    private boolean canSubscribe;
    /**
     * The subscribe broadcast action ends with this value, and sortUtil is built with it.
     */
    private String subscribeSign;
    private ColumnSortUtil sortUtil;
    private OnSearchContentListener onSearchContentListener;
    /**
     * The header views and the header adapter stay null until setHeaderData first receives
     * subscription data.
     */
    private View headerView;
    private RecyclerView headerRecycler;
    private TextView headerTitle;
    private SearchStyle1SubscribeAdapter headerAdapter;

    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The layout is inflated and looked up only once. Every statement after this block runs on
        // each call, so the adapter, the listeners and the filter request are created again each
        // time the view is shown.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search1_result_layout, null);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
        }
        // A reused view may still be attached to its previous container. An Android view can have
        // only one parent, so it is detached before being returned.
        ViewGroup vg = (ViewGroup) mContentView.getParent();
        if (vg != null) {
            vg.removeView(mContentView);
        }
        // Must be set before initSubscribe, which draws the subscribe button in this colour.
        buttonColor = ModuleData.getButtonBgColor(ConfigureUtils.config_map, "#448aff");
        initListView();
        setListener();
        getFilterDataFromDB();
        initSubscribe();
        // Set after setListener, which is fine because the subscribe click handler reads
        // subscribeSign and sortUtil only when the button is clicked.
        subscribeSign = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/subscribeSign",
                "");
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);

        return mContentView;
    }


    private void initView() {
        recyclerView = (SmartRecyclerViewLayout) mContentView
                .findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView
                .findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView
                .findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView
                .findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView
                .findViewById(R.id.search_result_time_rg);

        search_dy = (TextView) mContentView
                .findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);
    }

    /**
     * Loads the fade animations and prepares the list: refresh and load-more enabled, empty-state
     * text and image, and a background colour from "attrs/listBackground" (default "#f6f6f6"). It
     * then attaches a new adapter holding the current keyword and asks the list to start
     * refreshing.
     */
    private void initListView() {

        anim_fade_in = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_fade_out);
        fliterpar = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setSmartRecycleDataLoadListener(this);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setEmptyTipColor(Color.parseColor("#999999"));
        recyclerView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        recyclerView.setEmptyImg(R.drawable.submit_icon_null_2x);
        recyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        mAdapter = new SearchStyle1ResultAdapter(mContext, sign, module_data);
        mAdapter.setKeyword(this.keyword);
        recyclerView.setAdapter(mAdapter);
        recyclerView.startRefresh();
    }

    /**
     * Builds the subscription header as a horizontal list with a 10 spacing decoration and its own
     * adapter holding the current keyword.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.search1_result_subscribe, null);
        headerRecycler = headerView.findViewById(R.id.search_header_list);
        headerTitle = headerView.findViewById(R.id.search_header_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        headerRecycler.setLayoutManager(layoutManager);
        headerRecycler.addItemDecoration(new SpaceItemDecoration(10));
        headerAdapter = new SearchStyle1SubscribeAdapter(mContext, module_data);
        headerAdapter.setKeyword(this.keyword);
        headerRecycler.setAdapter(headerAdapter);

    }

    /**
     * The data passed in must not be null. The header is cleared first; it is attached with the
     * new title and items when the list is non-empty, and removed from the list otherwise.
     */
    private void setHeaderData(SearchSubscribeResult data) {
        if (headerView == null) {
            initHeader();
        }

        if (headerAdapter != null) {
            headerAdapter.clearData();
        }
        ArrayList<SearchSubscribeBean> list = data.getList();
        if (list != null && list.size() > 0) {
            headerTitle.setText(data.getTitle());
            headerAdapter.appendData(list);
            recyclerView.setHeaderView(headerView);
        } else {
            recyclerView.removeHeaderView();
        }
    }

    /**
     * Sets the subscribe label and redraws the button background in buttonColor.
     */
    private void setTextView(String sub) {
        search_dy.setText(sub);
        search_dy.setBackground(getGradientDrawable());

    }

    /**
     * Builds a rounded rectangle filled with buttonColor and given a 1px stroke of the same
     * colour. The eight-value array holds an x and a y radius for each of the four corners, and
     * all of them are 15dp converted to pixels.
     */
    public GradientDrawable getGradientDrawable() {

        int radius = SizeUtils.dp2px(15);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setColor(buttonColor);

        gradientDrawable1.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable1.setStroke(1, buttonColor);
        return gradientDrawable1;
    }


    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked toggle means the time row is open and the text is in buttonColor.
                // Unchecked means the row is hidden and the text is grey "#999999".
                if(search_result_filter_tv.isChecked()){
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                }else{
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });
        search_result_type_rg
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only buttons tagged with a SearchFliterBean change bundle_id and reload.
                        // Every button built in setFliterLayout has such a tag. The loop that
                        // follows gives the selected button buttonColor and every other button
                        // "#262626", replacing the "#000000" set when the buttons were built.
                        RadioButton child = (RadioButton) group.findViewById(checkedId);
                        if (child.getTag() != null) {
                            SearchFliterBean temp = (SearchFliterBean) child
                                    .getTag();
                            bundle_id = temp.getBundle_id();
                            // Passing true makes onLoadMore use offset 0, so the list restarts
                            // with the new type.
                            onLoadMore(recyclerView, true);
                        }
                        int count = group.getChildCount();
                        for (int i = 0; i < count; i++) {
                            child = (RadioButton) group.getChildAt(i);
                            if (child == group.findViewById(checkedId)) {
                                child.setTextColor(buttonColor);
                            } else {
                                child.setTextColor(Color.parseColor("#262626"));
                            }
                        }
                    }
                });

        search_result_time_rg
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        RadioButton child = (RadioButton) group.findViewById(checkedId);
                        if (child.getTag() != null) {
                            SearchFliterBean temp = (SearchFliterBean) child
                                    .getTag();
                            // Same flow as the type group, but it updates the time value sent in
                            // the URL.
                            time = temp.getDay();
                            onLoadMore(recyclerView, true);
                        }
                        int count = group.getChildCount();
                        for (int i = 0; i < count; i++) {
                            child = (RadioButton) group.getChildAt(i);
                            if (child == group.findViewById(checkedId)) {
                                child.setTextColor(buttonColor);
                            } else {
                                child.setTextColor(Color.parseColor("#262626"));
                            }
                        }
                    }
                });

        search_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored column for the keyword, a click saves one and the label becomes
                // the cancel text; otherwise a click deletes it and the label returns to
                // subscribe. In both cases a broadcast whose action ends with subscribeSign goes
                // out. The label here follows sortUtil, while initSubscribe chooses it from
                // TagBean rows.
                if (sortUtil.getColumnByKeyword(keyword) == null) {
                    sortUtil.saveSearcheColumn(keyword);
                    mContext.sendBroadcast(new Intent(
                            "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));
                } else {
                    sortUtil.deleteSearchColumn(keyword);
                    mContext.sendBroadcast(new Intent(
                            "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }
            }
        });

        // Passes along the listener held at this moment. A setOnSearchContentListener call made
        // after this point updates only the field, not the list.
        recyclerView.setOnSearchContentListener(onSearchContentListener);
    }

    private void initSubscribe() {
        // The "attrs/canSubscribe" value (default "0") is converted to a boolean. When it is
        // false, the button area keeps whatever visibility the layout gives it, and no label is
        // set.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        if (canSubscribe) {
            search_dy_bootom.setVisibility(View.VISIBLE);
            // quotes doubled so the keyword cannot break out of the SQL literal
            String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
            // Java string concatenation turns a null keyword into the text null, so with no
            // keyword this clause compares against that word.
            List<TagBean> datas = fdb.findAllByWhere(
                    TagBean.class, "keyword='" + safeKeyword + "'");
            if (datas == null || datas.size() == 0) {
                setTextView(getString(R.string.search_subscribe));
            } else {
                setTextView(getString(R.string.search_cancle_subscribe));
            }
        }
    }


    /**
     * A stored copy is looked up under the filter URL. If it parses, mSearchFliterBaseBean is set,
     * but no buttons are built from it here. If parsing throws, the field keeps its earlier value.
     * The network request is made in every case.
     */
    private void getFilterDataFromDB() {
        String url = SearchApi.getSearchType(api_data);
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(dbListBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFilterDataFromNet();
    }

    /**
     * On a non-empty response, the response is saved under the same URL, parsed, and the filter
     * rows are built from it. An empty response hides the filter area. On error, the stored copy
     * parsed earlier is used if there is one.
     */
    private void getFilterDataFromNet() {
        final String url = SearchApi.getSearchType(api_data);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!Util.isEmpty(response)) {
                    Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
                    Util.save(fdb, DBListBean.class, response, url);
                    mSearchFliterBaseBean = SearchParseJson.getFliterList(response);
                    setFliterLayout();
                } else {
                    Util.setVisibility(search_result_fliter_layout, View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                if (mSearchFliterBaseBean != null) {
                    setFliterLayout();
                } else {
                    recyclerView.showFailure();
                }
            }
        });
    }

    /**
     * The buttons of an earlier call (a content view shown again) are replaced, not added to. The
     * first entry of each group sets the starting bundle_id and time, and is drawn in the
     * highlight colour.
     */
    protected void setFliterLayout() {
        // With no filter data the filter area is hidden and no refresh is started from here.
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            return;
        }
        Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        search_result_type_rg.removeAllViews();
        search_result_time_rg.removeAllViews();
        ArrayList<SearchFliterBean> type = mSearchFliterBaseBean.getType();
        // This local variable hides the time field, which is why the first time entry is written
        // through this.time.
        ArrayList<SearchFliterBean> time = mSearchFliterBaseBean.getTime();
        if (type != null && type.size() > 0) {
            RadioButton tmp;
            SearchFliterBean item;
            for (int i = 0, j = type.size(); i < j; i++) {
                item = type.get(i);
                tmp = new RadioButton(mContext);
                // Type buttons have both their check drawable and background cleared; time buttons
                // do not. Both kinds then get the transparent button drawable.
                tmp.setButtonDrawable(null);
                tmp.setBackground(null);
                tmp.setTag(item);
                tmp.setText(item.getTitle());
                if (i == 0) {
                    tmp.setTextColor(buttonColor);
                    // Only the first button gets 10dp of padding on both sides. The other buttons
                    // get 10dp on the left only, which spaces the row evenly.
                    tmp.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    bundle_id = item.getBundle_id();
                } else {
                    tmp.setTextColor(Color.parseColor("#000000"));
                    tmp.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                tmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tmp.setButtonDrawable(R.drawable.transparence);
                tmp.setLayoutParams(fliterpar);
                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, tmp);
                }
                // The new buttons are added unchecked, so adding them does not run the group's
                // change listener. No button shows as checked until the user taps one.
                search_result_type_rg.addView(tmp, i);
            }
        }

        if (time != null && time.size() > 0) {
            RadioButton tmp;
            SearchFliterBean item;
            for (int i = 0, j = time.size(); i < j; i++) {
                item = time.get(i);
                tmp = new RadioButton(mContext);
                tmp.setTag(item);
                tmp.setText(item.getTitle());
                if (i == 0) {
                    tmp.setTextColor(buttonColor);
                    tmp.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    this.time = item.getDay();
                } else {
                    tmp.setTextColor(Color.parseColor("#000000"));
                    tmp.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                tmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tmp.setButtonDrawable(R.drawable.transparence);
                tmp.setLayoutParams(fliterpar);
                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, tmp);
                }
                search_result_time_rg.addView(tmp, i);
            }
        }
        // Refreshes the list with the bundle_id and time just taken from the first entries.
        onLoadMore(recyclerView, true);
    }

    /**
     * Updates the keyword used by later requests. If the adapter already exists, its keyword is
     * updated too. The subscribe label and the header adapter are not updated here.
     */
    public void startSearch(String key) {
        keyword = key;
        if (mAdapter != null) {
            mAdapter.setKeyword(key);
        }
    }


    private void showFilter(boolean isShow) {
        if (isShow) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }


    /**
     * On refresh the offset is 0. On load-more it is the current item count: for example, 20 items
     * already shown gives "&offset=20", so the server returns the rows after those.
     */
    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getItemCount();
        }
        // The same URL string is both the request and the cache key. Changing the order or
        // spelling of any parameter means cached pages saved under the old key are no longer
        // found. The keyword is URL-encoded.
        String url = SearchApi.getSearchList(api_data) + "&bundle_id=" + bundle_id + "&column_id=&time=" + time + "&search_text=" + Uri.encode(keyword) + "&offset=" + offset;

        // A stored page is shown only when refreshing into an empty list. Its key is the full URL
        // with offset 0, which matches the key used when a refresh response is saved.
        if (isRefresh && mAdapter.getItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                mAdapter.clearData();
                ArrayList<SearchResultBean> resultBeans = SearchParseJson.getNewsResultBeanList(dbListBean.getData());
                mAdapter.setBundleId(bundle_id);
                mAdapter.appendData(resultBeans);
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid body on refresh empties the list and shows the empty view. On
                // load-more, a literal "[]" is read as the end of the results: a toast is shown
                // and the load ends.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    if (!isRefresh) {
                        if (TextUtils.equals("[]", response)) {
                            ToastUtil.showToast(mContext, Util.getString(R.string.no_more_data));
                        }
                    }
                    recyclerView.showData(isRefresh);
                    return;
                }
                // A body containing "error_message" is turned into the empty-state tip and the
                // empty view is shown. The adapter's current items are not cleared on this path.
                if (response.contains("error_message")) {
                    String tip = SearchParseJson.parseInvalidWord(response);
                    recyclerView.setEmpty_tip(tip);
                    smartRecycleListener.showEmpty();
                    return;
                }
                ArrayList<SearchResultBean> data = null;

                // An object body without "subscribe" is read as a single result that may carry
                // masked words or a locked-account status. The list is left as it was in that
                // case. With "subscribe", the header is filled and the rows come from "content". A
                // JSONException leaves data null, which leads to the empty handling below.
                if (response.startsWith("{")) {//含有订阅信息的数据
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.has("subscribe")) {
                            SearchResultBean searchResultBean = SearchParseJson.getNewsResultBean(response);
                            setSearchTips(searchResultBean);
                            return;
                        } else {
                            SearchSubscribeResult subscribeData = SearchStyle1DataUtil.getSubscribeData(jsonObject.optJSONObject("subscribe"));
                            setHeaderData(subscribeData);
                            data = SearchParseJson.getNewsResultBeanList(jsonObject.optJSONArray("content"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only refresh responses in array form are saved. Object responses and later
                    // pages never reach the stored copy.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    data = SearchParseJson.getNewsResultBeanList(response);
                }
                // New rows replace the list on refresh and are appended on load-more. An empty
                // result clears the list on refresh and shows a "no more data" toast on load-more.
                if (data != null && data.size() != 0) {
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    mAdapter.setBundleId(bundle_id);
                    mAdapter.appendData(data);
                } else {
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                }
                recyclerView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                recyclerView.showFailure();
            }
        });

    }

    /**
     * Nothing is shown unless the result has at least one masked word, and this check also applies
     * to the locked-account branch.
     */
    private void setSearchTips(SearchResultBean bean) {
        if (bean == null ||
                bean.getMask_word() == null ||
                bean.getMask_word().size() <= 0) {
            return;
        }

        // Status "1" shows the masked word titles joined with commas: for example, titles "a" and
        // "b" become "a,b". Any other status shows the locked-account alert.
        if (TextUtils.equals("1", bean.getSearch_status())) {
            String mask_Word = "";
            for (int i = 0; i < bean.getMask_word().size(); i++) {
                if (i != 0) {
                    mask_Word = mask_Word + ",";
                }
                mask_Word = mask_Word + bean.getMask_word().get(i).getTitle();
            }
            String search_msg = bean.getSearch_msg();
            // A built-in message is used when the server sends no search_msg.
            search_msg = Util.isEmpty(search_msg) ? "您提交的内容含敏感词汇！" : search_msg;
            MMAlert.showAlert(mContext, search_msg, mask_Word, "知道了", null, null, false, buttonColor);
        } else {
            MMAlert.showAlert(mContext, "该账号已被锁定", null, "知道了",
                    null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String result) {
                            // Confirming the locked-account alert logs the user out and leaves the
                            // screen.
                            LoginBaseUtil.loginOut(mContext, false, null);
                            goBack();
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                    }, false, buttonColor);
        }
    }

}
