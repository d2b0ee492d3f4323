/*
 * Shows a full-screen, vertically paged list of short videos that is parsed from a JSON string in
 * the fragment arguments and starts at a given index. getContentView builds the views, the player,
 * the listeners and the data in that order. loadData then scrolls to the start index, and
 * setVideoData waits until the list has laid out before it calls startPlay. One ShortVideo6Player
 * instance is moved into whichever page the snap helper settles on. currentPos, currentPosId,
 * currentBean and likeButton track that page for the like, comment and preload logic, while the
 * lifecycle callbacks pause, resume and destroy the same player.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideo6DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ShortVideo6Bean;
import com.zenbefen.android.factory.constant.ShortVideoStyle6Constant;
import com.zenbefen.android.factory.listener.ShortVideo6ActionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo6JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideo6CommentPop;
import com.zenbefen.android.factory.view.ShortVideo6Player;
import com.zenbefen.android.factory.view.ShortVideo6SwipeRecyclerView;
import com.zenbefen.android.factory.view.ShortVideo6ZanView;
import com.zenbefen.android.factory.view.help.ShortVideo6SnapHelper;
import com.zenbefen.android.factory.view.like.ShortVideo6LikeButton;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModShortVideoStyle6DetailFragment extends BaseSimpleFragment {


    private ShortVideo6SwipeRecyclerView mRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * Raw result of the JSON parser; loadData copies it into both mVideoList and the adapter.
     */
    private ArrayList mVlist;
    private ModShortVideo6DetailAdapter mAdapter;
    private String passJsonData;
    private static final String WONDERFUL_SHORT_VIDEO_KEY = "WONDERFUL_SHORT_VIDEO_KEY";
    private static final String DEFAULT_AVATAR = "DEFAULT_AVATAR";
    private static final String DEFAULT_NICKNAME = "DEFAULT_NICKNAME";
    private static final String CURRENT_INDEX = "CURRENT_INDEX";
    /**
     * Set true by a like action and false by a tap on the player; the tap's delayed toggle reads
     * it, so a like arriving within 300 ms cancels the play/pause switch.
     */
    private boolean changeLike;

    //现在播放的是哪个position,播放完了之后需要判断该播放谁
    private int currentPos;
    //当前播放ID
    private String currentPosId;
    /**
     * True from a share action until the next onResume; while it is set, onPause does not pause
     * the player and that onResume does not resume it.
     */
    private boolean isGoShare;
    private ImageView short_video6_release_iv;
    private LinearLayout short_video6_title_layout;
    private ImageView short_video6_back_iv;
    private TextView short_video6_title_tv;
    private TextView short_video6_info_brief_tv;
    private ImageView short_video6_avatar;
    private TextView short_video6_info_user_name_tv;
    private ShortVideo6ZanView shortVideoZanView;
    private ImageView request_loading_iv;
    private ShortVideo6SnapHelper snapHelper;
    /**
     * Rebound in startPlay to the like button of the page now playing, so the like action always
     * targets the visible video; it stays null until the first startPlay.
     */
    private ShortVideo6LikeButton likeButton;
    private View mFirstView;//当前显示view
    /**
     * A single player for the whole list, moved between page containers rather than created per
     * page.
     */
    private ShortVideo6Player mVideoView;
    /**
     * Typed copy of the list used for index lookups; its size bounds currentPos in setVideoData
     * and startPlay.
     */
    private ArrayList<ShortVideo6Bean> mVideoList;
    /**
     * Bean of the page now playing; the comment popup uses it instead of the bean the adapter
     * passes.
     */
    private ShortVideo6Bean currentBean;
    private ShortVideo6CommentPop commentPop;
    private String mDefaultAvatar, mDefaultNickname;

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        // Keeps the screen awake for as long as this window is showing video.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContentView = mLayoutInflater.inflate(R.layout.short_video6_detail_layout, null);
        // Read before initView, which hides the zan view when this flag is on; with the default
        // "0" the flag is off.
        ShortVideoStyle6Constant.isHiddenCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHiddenCollection", "0"));
        passJsonData = getArguments().getString(WONDERFUL_SHORT_VIDEO_KEY);
        mDefaultAvatar = getArguments().getString(DEFAULT_AVATAR, "");
        mDefaultNickname = getArguments().getString(DEFAULT_NICKNAME, "");
        //解析数据
        mVlist = ShortVideo6JsonUtil.getWonderfulShortVideoInfo(passJsonData);
        // Read after mVlist is parsed and before loadData, which scrolls to and plays this index;
        // it defaults to 0 when absent. A caller's bundle gives it as an int, a link's params as text.
        currentPos = ConvertUtils.toInt(String.valueOf(getArguments().get(CURRENT_INDEX)));
        // initView creates snapHelper, mAdapter and mVideoList, which setListener and loadData
        // use, and initVideo creates the player before loadData can schedule playback.
        initView();
        initVideo();
        setListener();
        loadData();
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar is made transparent, emptied and hidden so the video can use the whole
        // screen.
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setTitle("");
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void initView() {
        mRefreshView = (ShortVideo6SwipeRecyclerView) mContentView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off because the list comes only from the arguments.
        mRefreshView.setEnabled(false);
        short_video6_release_iv = (ImageView) mContentView.findViewById(R.id.short_video6_release_iv);
        Util.setVisibility(short_video6_release_iv, View.GONE);
        short_video6_title_layout = (LinearLayout) mContentView.findViewById(R.id.short_video6_title_layout);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)short_video6_title_layout.getLayoutParams();
        // Moves the title row down by Variable.BARHEIGHT plus 10 dp, since the layout is not
        // placed below the action bar.
        rl.topMargin = Variable.BARHEIGHT + SizeUtils.dp2px(10);
        short_video6_back_iv = (ImageView) mContentView.findViewById(R.id.short_video6_back_iv);
        request_loading_iv = (ImageView) mContentView.findViewById(R.id.request_loading_iv);
        initRequestLoadingAnimation(request_loading_iv);
        short_video6_title_tv = (TextView) mContentView.findViewById(R.id.short_video6_title_tv);
        Util.setVisibility(short_video6_title_tv, View.GONE);
        short_video6_info_brief_tv = (TextView) mContentView.findViewById(R.id.short_video6_info_brief_tv);
        short_video6_avatar = (ImageView) mContentView.findViewById(R.id.iv_short_video6_avatar);
        short_video6_info_user_name_tv = (TextView) mContentView.findViewById(R.id.short_video6_info_user_name_tv);
        shortVideoZanView = (ShortVideo6ZanView) mContentView.findViewById(R.id.shortVideoZanView);
        Util.setVisibility(shortVideoZanView, ShortVideoStyle6Constant.isHiddenCollection ? View.GONE : View.VISIBLE);
        //视频列表初始化
        mRecyclerView = mRefreshView.getRecyclerView();
        snapHelper = new ShortVideo6SnapHelper();
        // Pages settle one item at a time, and the helper reports each settled page through the
        // listener set in setListener.
        snapHelper.attachToRecyclerView(mRecyclerView);
        mAdapter = new ModShortVideo6DetailAdapter(api_data, mContext, sign, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);
        mVideoList = new ArrayList<>();
    }

    private void setListener() {
        shortVideoZanView.setZanLayoutClickListener(new ShortVideo6ZanView.IZanLayoutClickListener() {
            @Override
            public void zanActionNext() {
                // Without a token the login flow starts, and its success callback is empty, so the
                // like is not applied after login and must be repeated.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, ModShortVideoStyle6DetailFragment.this.getClass().getName(),
                            new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                }
                            });
                    return;
                }
                changeLike = true;
                // Only an unliked button is liked (through its tap, which stores the praise and
                // counts it) and animated; a repeated like leaves the state untouched.
                if (!likeButton.isLiked()) {
                    likeButton.performClick();
                    likeButton.animOfLike();
                }
            }
        });
        snapHelper.setOnPageChangedListener(new ShortVideo6SnapHelper.onPageChangedListener() {
            @Override
            public void getPosition(int position) {
            }

            @Override
            public void next(View view, int position) {
                // Settling back on the page already playing does nothing, so playback is not
                // restarted.
                if (currentPos == position) {
                    return;
                }
                showLoadingView(true);
                // Going from page 3 to page 4 gives -1, and going back from 4 to 3 gives 1; the
                // sign reaches setVideoUrl as the direction of travel.
                int orientation = currentPos - position;
                currentPos = position;
                startPlay(view, orientation);
            }
        });

        mAdapter.setShortVideoActionListener(new ShortVideo6ActionListener() {
            @Override
            public void onComment(ShortVideo6Bean bean) {
                // Nothing opens before the first page has started playing.
                if (currentBean == null) {
                    return;
                }
                // A new popup is built for every tap, so it always carries the current bean.
                commentPop = new ShortVideo6CommentPop(mActivity);
                commentPop.initParams(currentBean, sign, mDataRequestUtil);
                commentPop.showAtLocation(findViewById(R.id.short_main_layout), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onShare() {
                //记录进入分享页面  判断是否需要暂停视频播放
                isGoShare = true;
            }
        });

        short_video6_release_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When logged out, the camera page opens only from the login success callback;
                // otherwise it opens directly.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, ModShortVideoStyle6DetailFragment.this.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            Go2Util.startDetailActivity(context, sign, "ModShortVideoStyle6Camera", null, null);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModShortVideoStyle6Camera", null, null);
                }
            }
        });
        short_video6_back_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
    }

    /**
     * 视频初始化
     */
    private void initVideo() {
        mVideoView = new ShortVideo6Player(mContext);
        // The player is sized to the full Variable.WIDTH by Variable.HEIGHT area.
        mVideoView.setVideoLayoutData(Variable.WIDTH, Variable.HEIGHT);
        //加载监听
        mVideoView.setVideoPreparedListener(new ShortVideo6Player.VideoPreparedListener() {
            @Override
            public void onPrepared() {
                // Hides the loading indicator that the page change turned on.
                showLoadingView(false);
            }
        });
        //点击切换播放/暂停
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared here so that only a like made after this tap can veto the toggle below.
                changeLike = false;
                //延迟判断，期间若触发点赞则不切换播放状态
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!changeLike) {
                            if (mVideoView.isPlay()) {
                                mVideoView.onPause();
                            } else {
                                mVideoView.onResume();
                            }
                        }
                    }
                }, 300);
            }
        });
    }

    //等列表布局完成后，设置当前视频跟position相关的view信息,并播放
    private void setVideoData() {
        // This also covers an empty list, where currentPos 0 is not below size 0.
        if (currentPos >= mVideoList.size()) {
            return;
        }
        // Skips work when the video with this id is already the one playing.
        if (TextUtils.equals(currentPosId, mVideoList.get(currentPos).getId())) {
            return;
        }
        // Posted so that it runs after the scrollToPosition in loadData has laid out, when
        // findViewByPosition can return the page view.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Ends any previous playback before the player is attached to the new page.
                mVideoView.onDestroy();
                mFirstView = mRecyclerView.getLayoutManager().findViewByPosition(currentPos);
                startPlay(mFirstView, 0);
            }
        });
    }

    //播放视频
    private void startPlay(View view, int orientation) {
        // A page that is not laid out, or an index past the list, leaves the current state
        // unchanged.
        if (view == null || currentPos >= mVideoList.size()) {
            return;
        }
        currentBean = mVideoList.get(currentPos);
        Util.setTextView(short_video6_title_tv, currentBean.getTitle());
        // Both text views show the title; the title view itself stays hidden from initView.
        Util.setTextView(short_video6_info_brief_tv, currentBean.getTitle());
        // Falls back to the avatar and nickname passed in the arguments when the bean's own values
        // are empty.
        if (!TextUtils.isEmpty(currentBean.getSubscribeAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, currentBean.getSubscribeAvatar(), short_video6_avatar, R.drawable.user_default_icon);
        } else {
            ImageLoaderUtil.loadingImg(mContext, mDefaultAvatar, short_video6_avatar, R.drawable.user_default_icon);
        }
        if (!TextUtils.isEmpty(currentBean.getSubscribeNickname())) {
            Util.setTextView(short_video6_info_user_name_tv, currentBean.getSubscribeNickname());
        } else {
            Util.setTextView(short_video6_info_user_name_tv, mDefaultNickname);
        }
        // Recorded so that setVideoData can recognise this video and not restart it.
        currentPosId = currentBean.getId();
        ViewParent parent = mVideoView.getParent();
        // A view may have only one parent, so the player is detached from the previous page's
        // container before addView.
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
        ((FrameLayout) view.findViewById(R.id.short_video1_container_layout)).addView(mVideoView);
        ImageView short_video1_index_pic_iv = (ImageView) view.findViewById(R.id.short_video6_index_pic_iv);
        // The cover image is shown again and handed to the player as its thumbnail until playback
        // starts.
        Util.setVisibility(short_video1_index_pic_iv, View.VISIBLE);
        likeButton = (ShortVideo6LikeButton) view.findViewById(R.id.short_video6_like_btn);
        mVideoView.resetState();
        mVideoView.setThumlData(short_video1_index_pic_iv.getDrawable());
        mVideoView.setVideoUrl(currentBean.getVideoUrl(), orientation);
        mVideoView.play();
        //设置预加载
        String mNextVideoUrl = null, mPreVideoUrl = null;
        // Preloads the neighbours: at index 0 of three items only item 1's URL is given, and at
        // the last index only the previous one.
        if (currentPos + 1 < mVideoList.size()) {
            mNextVideoUrl = mVideoList.get(currentPos + 1).getVideoUrl();
        }
        if (currentPos - 1 >= 0) {
            mPreVideoUrl = mVideoList.get(currentPos - 1).getVideoUrl();
        }
        mVideoView.setPrepared(mPreVideoUrl, mNextVideoUrl);
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the share page consumes the flag and leaves the player as it was.
        if (isGoShare) {
            isGoShare = false;
            return;
        }
        mVideoView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses on stop even during sharing, since onPause skipped that case.
        mVideoView.onPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isGoShare) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player and ends the login registration made in getContentView.
        mVideoView.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The fragment list and the adapter are both refilled from mVlist so their indexes match
        // currentPos.
        mVideoList.clear();
        mVideoList.addAll(mVlist);
        mAdapter.clearData();
        mAdapter.appendData(mVlist);
        mAdapter.setSelected(currentPos);
        mAdapter.setCurrentIndex(currentPos);
        mRecyclerView.scrollToPosition(currentPos);
        // Runs after the scroll is requested; the actual start is posted inside setVideoData.
        setVideoData();
        mRefreshView.showData();
    }

    /**
     * 加载中动画
     */
    public void showLoadingView(boolean show) {
        // The null check covers a call before initView has found the view.
        if (request_loading_iv != null) {
            request_loading_iv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void initRequestLoadingAnimation(ImageView imageView) {
        //加载loading
        if (imageView != null) {
            // Shows the shared loading drawable in the indicator that showLoadingView toggles.
            Drawable drawable = Util.getRequestLoading(mContext);
            imageView.setImageDrawable(drawable);
        }
    }
}
