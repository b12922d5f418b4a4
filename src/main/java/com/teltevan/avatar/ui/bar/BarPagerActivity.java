/*
 * Shows one bar's page: a header with the bar's details and follow controls above a paged list of
 * its posts, with ad items mixed into the list. onCreate reads the BarInfo extra, creates the
 * BarPostPresenter and asks it for the first page; showBarInfo, showPosts and showEmptyState then
 * update the screen. showBarInfo creates the LoadMoreAdapter that showPosts and the ad code
 * notify, so it has to run before any posts are shown. The adapters are stacked as PostListAdapter
 * inside HeaderAdapter inside LoadMoreAdapter, so adapter positions are one more than indexes in
 * the post list. A scroll listener fades in the title bar and slides the release button away and
 * back.
 */
package com.teltevan.avatar.ui.bar;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ad.AdLoadListener;
import com.teltevan.avatar.ad.AdLoader;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityBarPagerBinding;
import com.teltevan.avatar.databinding.BarPagerHeaderBinding;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.bar.PostContent;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.ui.bar.adapter.PostListAdapter;
import com.teltevan.avatar.ui.bar.presenter.BarPostPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.QqGroupUtil;
import com.teltevan.avatar.util.StatusBarUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives onLoadMore from the load-more footer and onPostClick from the post adapter; both are
 * registered on this activity in showBarInfo and initView.
 */
public class BarPagerActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, PostListAdapter.OnPostClickListener {

    private ActivityBarPagerBinding binding;
    private BarPagerHeaderBinding headerBinding;

    private List<PostInfo> postList = new ArrayList<>();
    private PostListAdapter postAdapter;
    private HeaderAdapter wrapperAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * page is 1 for the first load and onLoadMore raises it after each load-more request. showPosts and
     * insertAdsIntoPosts test page == 1 to tell a fresh list from an appended one.
     */
    private int page = 1;
    /**
     * A page returned with at least this many posts counts as full and keeps load-more on; a
     * shorter page ends paging.
     */
    private int pageSize = 15;

    /**
     * Running total of vertical scroll in pixels, summed from each onScrolled dy; the title bar
     * and release button react to it, and it is reset to 0 only when the title bar is hidden again
     * near the top.
     */
    private int scrollY = 0;

    private BarPostPresenter presenter;
    private BarInfo barInfo;
    private UserCache userSession;
    private TextView wifiOffView;

    /**
     * Ads returned by the first AdLoader request; it is null until then, and while it is null no
     * ads are inserted into arriving pages.
     */
    private List<Object> adList;
    /**
     * Ads go at post-list indexes adStartIndex, adStartIndex + adInterval, and so on: 3, 13 and 23
     * with these values. Both fields are public static, so a change applies to every instance.
     */
    public static int adStartIndex = 3;
    public static int adInterval = 10;
    /**
     * Maps each placed ad object to its list index; its size is the number of ads already placed
     * and also the index of the next ad to take from adList.
     */
    private HashMap<Object, Integer> adPositions = new HashMap<>();

    /**
     * Starts the screen with the bar passed as the barInfo parcelable extra, the same key onCreate
     * reads.
     */
    public static void start(Context context, BarInfo barInfo) {
        Intent intent = new Intent(context, BarPagerActivity.class);
        intent.putExtra("barInfo", barInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bar_pager);
        StatusBarUtils.setTransparentStatusBar(this, true);
        barInfo = getIntent().getParcelableExtra("barInfo");
        userSession = UserCache.getInstance(context);
        initPresenter();
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        try {
            wifiOffView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
            // onCreate makes the status bar transparent, so the title bar is padded down by the
            // status bar height to keep its content below it.
            binding.titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);

            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(layoutManager);
            try {
                // Turning off change animations stops rows from cross-fading when
                // notifyItemChanged refreshes them; the cast is guarded because the animator may
                // not be a SimpleItemAnimator.
                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
            } catch (Exception e) {}

            binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
                    ScreenUtils.dip2px(context, 1), ContextCompat.getColor(context, R.color.bg_color)));

            postAdapter = new PostListAdapter(context, postList, true, false, this);
            wrapperAdapter = new HeaderAdapter(postAdapter);
            headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_bar_pager_header, null, false);
            // The header is inflated without a parent, so it gets RecyclerView layout params here
            // to span the list width.
            headerBinding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            wrapperAdapter.setHeaderView(headerBinding.getRoot());
            binding.loadingView.show();

            // No adapter is attached to the list here; showBarInfo attaches the LoadMoreAdapter.
            presenter.loadFirstPage(barInfo.getId());

        } catch (Exception e) {}
    }

    @Override
    protected void initListener() {

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Fade range for the title bar, and the scroll distance past which the release button
            // may hide, both converted from dp to pixels.
            private int scrollThreshold = ScreenUtils.dip2px(context, 180);
            private boolean titleBarOpaque = true;
            public boolean lightStatusBar = false;

            // Sum of dy over consecutive reverse (dy <= 0) scroll events; any dy > 0 resets it to
            // 0.
            private int hiddenDistance;
            private int hideThreshold = ScreenUtils.dip2px(context, 200);
            private int hideLimit = -ScreenUtils.dip2px(context, 30);
            private boolean headerShown = true;
            // Distance in pixels the release button slides down when it is hidden.
            private int headerTranslation = ScreenUtils.dip2px(context, 96);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                scrollY += dy;

                //向上滚动过程中滚动距离小于180dp时
                if(scrollY <= scrollThreshold) {
                    //向上滚动过程中滚动距离大于20时
                    if(scrollY > 20){
                        //根据滚动距离而改变背景色
                        float alpha = (float) scrollY / scrollThreshold * 255;
                        // Within the fade range alpha grows linearly with scrollY. With a 360 px
                        // threshold (180 dp at density 2) and scrollY 180, alpha is 127, so the
                        // bar and its texts are about half visible. Nothing changes here while
                        // scrollY is 20 or less.
                        binding.titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        binding.tvTitle.setTextColor(Color.argb((int) alpha, 61, 61, 61));
                        binding.tvEdit.setTextColor(Color.argb((int) alpha, 61, 61, 61));
                        binding.titleDivider.setVisibility(View.GONE);

                        titleBarOpaque = true;
                    }

                    // The status bar text is set to dark once scrolling moves past 0, and back to
                    // light on return to 0 or below. lightStatusBar makes each switch happen once
                    // per crossing, and isFinishing skips the switch while the activity is
                    // closing.
                    if (!isFinishing()) {
                        if(scrollY > 0){
                            //标题栏背景色不透明时，判断是否需要修改状态栏文字颜色
                            if(!lightStatusBar){
                                //-修改状态栏文字颜色
                                LightStatusBarUtils.setLightStatusBar(BarPagerActivity.this, true);
                                lightStatusBar = true;
                                //-显示标题栏
                                binding.titleBar.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if(lightStatusBar){
                                // scrollY can drift below 0 from summed dy values, so it is pinned
                                // back to 0 here.
                                scrollY = 0;
                                //-恢复状态栏文字颜色
                                LightStatusBarUtils.setLightStatusBar(BarPagerActivity.this, false);
                                lightStatusBar = false;
                                //-隐藏标题栏
                                binding.titleBar.setVisibility(View.GONE);
                            }
                        }
                    }

                //向上滚动过程中滚动距离超过180dp时，且标题栏背景色透明
                }else if(titleBarOpaque) {
                    //-显示标题栏背景色并设置成不透明
                    binding.titleBar.setVisibility(View.VISIBLE);
                    // Past the fade range the bar is drawn solid once. titleBarOpaque is cleared
                    // so later events past the range skip this branch, and it is set again only
                    // after scrolling back into the fade range above 20.
                    binding.titleBar.setBackgroundResource(R.color.colorPrimary);
                    //-恢复标题栏标题颜色
                    binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                    binding.tvEdit.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                    binding.titleDivider.setVisibility(View.VISIBLE);
                    titleBarOpaque = false;
                }

                //-列表滑动时显示或隐藏发布按钮
                if(dy > 0) {
                    //-如果列表向下滚动则重置滚动距离为0
                    hiddenDistance = 0;
                } else {
                    // A dy of 0 also lands here and leaves the sum unchanged.
                    hiddenDistance += dy;
                }
                // The button hides once, when scrolling forward past hideThreshold, by animating
                // translationY from 0 to headerTranslation over 350 ms; headerShown stops repeat
                // animations.
                if (scrollY > hideThreshold && headerShown && dy > 0) {
                    headerShown = false;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnRelease, "translationY", new float[] {0, headerTranslation});
                    animator.setDuration(350);
                    animator.start();
                } else if (hiddenDistance < hideLimit && !headerShown && dy < 0) {
                    // The button returns once the reverse scroll sum goes past hideLimit. With
                    // hideLimit at -60 px, six reverse steps of -10 px reach only -60, and a
                    // seventh makes -70 and brings the button back.
                    headerShown = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnRelease, "translationY", new float[] {headerTranslation, 0});
                    animator.setDuration(350);
                    animator.start();
                }
            }
        });

        //-重新加载点击事件
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from the first page, so showPosts replaces the list instead of
                // appending to it.
                page = 1;
                presenter.loadFirstPage(barInfo.getId());
                wifiOffView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });

        headerBinding.layoutOwner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, barInfo.getUid(), barInfo.getNickname(), barInfo.getHeadUrl());
            }
        });

        headerBinding.layoutQqGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (barInfo.getQqGroup() != null && (!barInfo.getQqGroup().isEmpty())) {
                    QqGroupUtil.joinGroup(context, barInfo.getQqGroup());
                } else {
                    ToastUtil.show(context, "吧主暂无设置QQ群");
                }
            }
        });

        headerBinding.btnFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is updated right away without waiting for the follow request: the
                // buttons swap and the shown member count drops by one. Nothing happens unless
                // checkLoggedIn returns true.
                if (userSession.checkLoggedIn()) {
                    presenter.toggleFollow(barInfo.getId());
                    headerBinding.btnFollow.setVisibility(View.VISIBLE);
                    headerBinding.btnFollowed.setVisibility(View.GONE);
                    barInfo.setMemberNum(barInfo.getMemberNum() - 1);
                    headerBinding.tvMemberNum.setText(barInfo.getMemberNum() + "");
                }
            }
        });

        headerBinding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the unfollow handler: it swaps the buttons back and raises the member
                // count by one.
                if (userSession.checkLoggedIn()) {
                    presenter.toggleFollow(barInfo.getId());
                    headerBinding.btnFollow.setVisibility(View.GONE);
                    headerBinding.btnFollowed.setVisibility(View.VISIBLE);
                    barInfo.setMemberNum(barInfo.getMemberNum() + 1);
                    headerBinding.tvMemberNum.setText(barInfo.getMemberNum() + "");
                }
            }
        });

        headerBinding.layoutMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarUserActivity.start(context, barInfo.getId());
            }
        });

        binding.btnRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the post editor for a result under request code 1001, which
                // onActivityResult handles.
                if (barInfo != null) {
                    if (userSession.checkLoggedIn()) {
                        Intent intent = new Intent(context, ReleasePostActivity.class);
                        intent.putExtra("barInfo", barInfo);
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    ToastUtil.show(context, "获取贴吧信息失败！无法发帖");
                }
            }
        });
    }

    /**
     * Sets up everything that depends on the bar details: the owner-only edit link, header text
     * and images, follow button state and the LoadMoreAdapter. The adapter is created and attached
     * here, so each call replaces it, and showPosts must not run before the first call.
     */
    public void showBarInfo(BarInfo barInfo) {
        binding.loadingView.hide();
        this.barInfo = barInfo;

        // The edit link shows only when the logged-in user's id equals the bar's uid.
        if (userSession.isLoggedIn() && userSession.getUserId() == barInfo.getUid()) {
            binding.tvEdit.setVisibility(View.VISIBLE);
            binding.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CreateBarActivity.class);
                    intent.putExtra("barInfo", BarPagerActivity.this.barInfo);
                    startActivity(intent);
                }
            });
        }else {
            binding.tvEdit.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(context, headerBinding.ivBackground, barInfo.getIconUrl());
        ImageLoader.loadAvatar(context, headerBinding.ivIcon, barInfo.getIconUrl());
        headerBinding.tvBarName.setText(barInfo.getBarName());
        binding.tvTitle.setText(barInfo.getBarName());
        // A null or blank description falls back to placeholder text.
        if (barInfo.getDescStr() != null && (!barInfo.getDescStr().trim().isEmpty())) {
            headerBinding.tvDesc.setText(barInfo.getDescStr());
        } else {
            headerBinding.tvDesc.setText("暂无贴吧描述");
        }

        // For the owner neither follow button is touched, and for a logged-out user only btnFollow
        // is hidden. An isFollow above 0 means the user already follows the bar.
        if (userSession.isLoggedIn()) {
            if (userSession.getUserId() != barInfo.getUid()) {
                if (barInfo.getIsFollow() > 0) {
                    headerBinding.btnFollow.setVisibility(View.GONE);
                    headerBinding.btnFollowed.setVisibility(View.VISIBLE);
                } else {
                    headerBinding.btnFollow.setVisibility(View.VISIBLE);
                    headerBinding.btnFollowed.setVisibility(View.GONE);
                }
            }
        }else {
            headerBinding.btnFollow.setVisibility(View.GONE);
        }

        headerBinding.tvNickname.setText(barInfo.getNickname());
        headerBinding.tvQqGroup.setText(barInfo.getQqGroup());
        headerBinding.tvMemberNum.setText(barInfo.getMemberNum() + "");
        loadMoreAdapter = new LoadMoreAdapter(wrapperAdapter);
        // Load-more starts enabled here; showPosts turns it off once a page comes back short or
        // empty.
        loadMoreAdapter.setLoadMoreEnabled(true);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    public void showPosts(List<PostInfo> posts) {
        wifiOffView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty page ends paging and adds nothing; no ads are requested on this path.
        if (posts.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.notifyItemChanged(postAdapter.getItemCount() - 1);
        } else {
            // With pageSize 15, a page of 15 posts keeps load-more on, while a page of 9 turns it
            // off.
            if (posts.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }

            for (int i = 0; i < posts.size(); i++) {
                PostInfo post = posts.get(i);
                // Each post's content arrives as JSON text and is parsed into a PostContent here,
                // before any ad items are mixed in.
                PostContent content = new TypeToken<PostContent>(){}.fromJson(post.getContent());
                post.setPostContent(content);
            }

            // Ads are added to the incoming list itself, so the sizes used below count them.
            insertAdsIntoPosts(posts);
            if(page == 1) {
                postAdapter.setData(posts);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                // Appended rows start after the existing items, and the +1 skips the header row.
                // With 17 items present and 16 incoming (15 posts and an ad), the inserted range
                // starts at position 18 and covers 16 rows.
                int insertStart = postAdapter.getItemCount();
                postAdapter.addData(posts);
                loadMoreAdapter.notifyItemRangeInserted(insertStart + 1, posts.size());
            }

            // This requests ads only the first time; later pages get their ads through
            // insertAdsIntoPosts.
            loadAds();
        }
    }

    /**
     * Requests ads only while adList is null. When they arrive, ad items go straight into the
     * adapter for every slot the loaded posts already cover, because that page was shown before
     * any ads existed.
     */
    private void loadAds() {
        if(adList == null) {
            AdLoader.loadAds(context, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID",
                    10, 90, new AdLoadListener() {
                @Override
                public void onAdLoaded(List<Object> ads) {
                    adList = ads;

                    try {

                        // Stops when every loaded ad is already placed or the list has three items
                        // or fewer.
                        if (adList == null || adPositions.size() >= adList.size() || postAdapter.getItemCount() <= 3) {
                            return;
                        }

                        //计算广告位个数
                        int adNum = (postAdapter.getItemCount() - adStartIndex) / adInterval + 1;

                        // The slot count is (items - 3) / 10 + 1. With 15 posts that gives 2, so
                        // ads go to indexes 3 and 13 and the list grows to 17.
                        while (adPositions.size() < adNum) {
                            // Slots are filled in order, each with the next ad from adList;
                            // notifyItemInserted adds 1 for the header.
                            int position = adStartIndex + adInterval * adPositions.size();
                            adPositions.put(adList.get(adPositions.size()), position);
                            PostInfo postInfo = new PostInfo();
                            postInfo.setADData(true);
                            postInfo.setAdObject(adList.get(adPositions.size() - 1));
                            //插入广告数据
                            postAdapter.insertItem(position, postInfo);
                            //刷新此广告位置的数据
                            loadMoreAdapter.notifyItemInserted(position + 1);
                        }
                    } catch (Exception e) {}
                }

                @Override
                public void onAdError(Object error) {}
            });
        }
    }

    /**
     * Places ads into an incoming page before it reaches the adapter, for every slot up to the end
     * of the combined list that has no ad yet. Page 1 counts from index 0; an appended page starts
     * at the current adapter size, ads included.
     */
    private void insertAdsIntoPosts(List<PostInfo> posts) {
        try {
            if(adList == null || adPositions.size() >= adList.size()) return;

            int beginCount = 0;
            int endCount;

            if(page == 1) {
                endCount = posts.size();
            } else {
                beginCount = postAdapter.getItemCount();
                endCount = beginCount + posts.size();
            }

            // With three or fewer items the first slot, index 3, is out of reach.
            if(endCount <= 3) return;

            //计算广告位个数
            int adNum = (endCount - adStartIndex) / adInterval + 1;

            while (adPositions.size() < adNum) {
                // A slot's global index becomes an index within this batch by subtracting
                // beginCount. With 17 items present and 15 incoming, endCount is 32 and there are
                // 3 slots; with 2 already placed, the third goes to index 23, which is 6 in the
                // batch.
                int position = adStartIndex + adInterval * adPositions.size();
                adPositions.put(adList.get(adPositions.size()), position);
                PostInfo postInfo = new PostInfo();
                postInfo.setADData(true);
                postInfo.setAdObject(adList.get(adPositions.size() - 1));
                //插入广告数据
                posts.add(position >= beginCount ? position - beginCount : position, postInfo);
            }
        } catch (Exception e) {}
    }

    /**
     * 销毁广告
     */
    @Override
    public void onDestroy() {
        // Each ad object is released by reflection through a public no-argument destroy method. An
        // object without one, or a failing call, only prints a stack trace, and the loop moves on
        // to the next ad.
        super.onDestroy();
        if (adList != null) {
            for (Object videoAd : adList) {
                if (videoAd != null) {
                    try {
                        Method method = videoAd.getClass().getMethod("destroy");
                        method.invoke(videoAd);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void showEmptyState() {
        binding.loadingView.hide();
        // Only a failed first load swaps the list for the retry view; a failed later page leaves
        // the loaded posts on screen.
        if (page == 1) {
            wifiOffView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new BarPostPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // The request uses the current page before it is incremented, so when its result reaches
        // showPosts, page is already above 1 and the posts are appended.
        presenter.loadPosts(barInfo.getId(), page, pageSize);
        page ++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (barInfo != null) {
                    // After a successful post, the header switches to followed and the count rises
                    // by one, unless the followed button already shows. barInfo's isFollow is not
                    // updated, so this visibility check is what stops repeated posts from counting
                    // again.
                    if (barInfo.getIsFollow() == 0 && headerBinding.btnFollowed.getVisibility() != View.VISIBLE) {
                        headerBinding.btnFollow.setVisibility(View.GONE);
                        headerBinding.btnFollowed.setVisibility(View.VISIBLE);
                        barInfo.setMemberNum(barInfo.getMemberNum() + 1);
                        headerBinding.tvMemberNum.setText(barInfo.getMemberNum() + "");
                    }
                }
            } else if (requestCode == 1002 && data != null) {
                try {
                    // position is the list index handed to PostDetailsActivity in onPostClick and
                    // returned with the new comment count; the row is refreshed at position + 1
                    // because of the header.
                    int position = data.getIntExtra("position", 0);
                    int commentNum = data.getIntExtra("commentNum", 0);
                    ((PostInfo) postAdapter.getData().get(position)).setPostCommentNum(commentNum);
                    loadMoreAdapter.notifyItemChanged(position + 1);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    @Override
    public void onPostClick(int postId, int position) {
        // Passes the bar owner id, the post id and the post's list index; the result comes back
        // under request code 1002.
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("barUserId", barInfo.getUid());
        intent.putExtra("postId", postId);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1002);
    }
}
