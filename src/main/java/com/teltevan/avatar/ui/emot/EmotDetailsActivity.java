/*
 * Shows one emoticon post with a comment list below it, and lets the user follow the author, like,
 * collect, comment and reply. The RecyclerView adapter is layered: LoadMoreAdapter wraps
 * HeaderAdapter, which wraps CommentAdapter over the shared comments list. The post itself is
 * bound into a header view by bindDetail. Paging state (page, pageSize) drives onLoadMore, and the
 * presenter calls back into showComments, showLoadError and addComment. onCreate reads the post
 * from the intent before the init methods, which all depend on it. Leaving by the toolbar or the
 * back key returns the changed post to the caller.
 */
package com.teltevan.avatar.ui.emot;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.EmotDetailHeaderBinding;
import com.teltevan.avatar.databinding.EmotDetailsActivityBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.emot.presenter.EmotDetailsPresenter;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.ArrayList;
import java.util.List;

public class EmotDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.CommentAdapterListener, PostCommentDialog.OnCommentSubmitListener {

    private EmotDetailsActivityBinding binding;
    private EmotDetailsPresenter presenter;
    private UserCache session;
    private EmotInfo emotInfo;
    private MyLinearLayoutManager layoutManager;
    private LoadMoreAdapter loadMoreAdapter;
    private CommentAdapter commentAdapter;
    /**
     * The same list instance is handed to CommentAdapter, so the adapter sees the comments it
     * holds.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private HeaderAdapter headerAdapter;
    private EmotDetailHeaderBinding headerBinding;
    /**
     * Target of the next submitted comment. null means a top-level comment on the post; otherwise
     * it holds only the post id, reply user id and parent id copied in replyTo.
     */
    private CommentInfo replyTo;
    /**
     * Number of the next page to request. It starts at 1 and is incremented after each load
     * request.
     */
    private int page = 1;
    private int pageSize = 15;

    /**
     * Fills the inflated header binding from emotInfo, so headerBinding, session and presenter
     * must already be set.
     */
    private void bindDetail() {
        headerBinding.tvTitle.setText(emotInfo.getTitle());
        ImageLoader.loadAvatar(context, headerBinding.ivAvatar, emotInfo.getHeadUrl());
        headerBinding.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, emotInfo.getUid(), emotInfo.getNickname(), emotInfo.getHeadUrl());
            }
        });
        headerBinding.tvNickname.setText(emotInfo.getNickname());
        // Long.parseLong throws NumberFormatException if the creation time is not a decimal
        // string.
        headerBinding.tvTime.setText(DateUtils.formatTime(Long.parseLong(emotInfo.getCreatetime()), "yyyy-MM-dd"));

        if (session.isLoggedIn()) {
            if (session.getUserId() == emotInfo.getUid()) {// 自己的说说,不显示关注
                headerBinding.btnFollow.setVisibility(View.GONE);
                headerBinding.btnUnfollow.setVisibility(View.GONE);
            } else if (emotInfo.getIsFollow() > 0) {//已关注
                headerBinding.btnFollow.setVisibility(View.GONE);
                headerBinding.btnUnfollow.setVisibility(View.VISIBLE);
            } else {
                headerBinding.btnFollow.setVisibility(View.VISIBLE);
                headerBinding.btnUnfollow.setVisibility(View.GONE);
            }
        } else {
            headerBinding.btnFollow.setVisibility(View.VISIBLE);
        }
        // Both buttons call presenter.followUser with the author id and swap the two buttons at
        // once, without waiting for the request result.
        headerBinding.btnUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    presenter.followUser(emotInfo.getUid());
                    headerBinding.btnFollow.setVisibility(View.VISIBLE);
                    headerBinding.btnUnfollow.setVisibility(View.GONE);
                }
            }
        });
        headerBinding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    presenter.followUser(emotInfo.getUid());
                    headerBinding.btnFollow.setVisibility(View.GONE);
                    headerBinding.btnUnfollow.setVisibility(View.VISIBLE);
                }
            }
        });
        final List<String> emotUrls = emotInfo.getEmotUrls();
        // Exactly one URL uses the single-image view; any other count, including zero, falls
        // through to the grid.
        if (emotUrls.size() == 1) {
            headerBinding.ivEmot.setVisibility(View.VISIBLE);
            headerBinding.gvEmots.setVisibility(View.GONE);
            int width = emotInfo.getWidth();
            int height = emotInfo.getHeight();
            // The image fills the screen width minus 48 pixels, with height scaled to keep the
            // aspect ratio. For example, a screen 1080 wide and an image 500x400 give a scale of
            // 1032/500 = 2.064 and a size of 1032x825.
            float changescale = (float) (screenWidth - 48) / width;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headerBinding.ivEmot.getLayoutParams();
            param.width = screenWidth - 48;
            param.height = (int) (height * changescale);
            headerBinding.ivEmot.setScaleType(ImageView.ScaleType.FIT_XY);
            if (WebViewHelper.isGifUrl(emotUrls.get(0))) {
                //gif动图
                if (width > height * 1.2) {//长方形  匹配宽度
                    param.width = screenWidth - 48;
                    param.height = (int) (height * changescale);
                } else {
                    if (width > height) {//宽略大于高,宽度为200
                        changescale = (float) ScreenUtils.dip2px(context, 200) / width;
                        param.width = ScreenUtils.dip2px(context, 200);
                        param.height = (int) (changescale * height);
                    } else {//瘦高型,高度为200
                        param.width = (int) ((float) ScreenUtils.dip2px(context, 200) / height * width);
                        param.height = ScreenUtils.dip2px(context, 200);
                    }
                }
                ImageLoader.loadGifWithBaseUrl(context, headerBinding.ivEmot, emotUrls.get(0));
            } else {
                // When checkMaxTextureSize returns true the image goes to the WebView, whose page
                // can call back through JsPicBridge. Otherwise the ImageView shows it, as a
                // placeholder if isBigImageUrl matches.
                if (!WebViewHelper.checkMaxTextureSize(width, height)) {
                    if (WebViewHelper.isBigImageUrl(emotUrls.get(0))) {
                        ImageLoader.loadPlaceholderImage(context, headerBinding.ivEmot, emotUrls.get(0));
                    } else {
                        ImageLoader.loadBigImage(context, headerBinding.ivEmot, emotUrls.get(0));
                    }
                    headerBinding.ivEmot.setVisibility(View.VISIBLE);
                    headerBinding.webView.setVisibility(View.GONE);
                } else {//超大图用webview加载
                    headerBinding.ivEmot.setVisibility(View.GONE);
                    headerBinding.webView.setVisibility(View.VISIBLE);
                    headerBinding.webView.setFocusable(false);
                    headerBinding.webView.addJavascriptInterface(new JsPicBridge(), "picturejs");
                    WebViewHelper.loadImageHtml(headerBinding.webView, emotUrls.get(0));
                }
            }
            // The click opens the viewer on just this URL at position 0. The same code runs in
            // JsPicBridge for the WebView case.
            headerBinding.ivEmot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(emotUrls.get(0));
                    Intent intent = new Intent(context, PicsActivity.class);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            });
        } else {
            headerBinding.ivEmot.setVisibility(View.GONE);
            headerBinding.gvEmots.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(context, emotInfo.getEmotUrls(), screenWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin), context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, true);
            headerBinding.gvEmots.setAdapter(adapter);
            headerBinding.gvEmots.requestFocus();
            headerBinding.gvEmots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PicsActivity.class);
                    // The grid opens the viewer with every URL, starting at the tapped index.
                    intent.putStringArrayListExtra("urls", emotInfo.getArrayEmotUrls());
                    intent.putExtra("position", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            });
        }
    }

    @Override
    protected void initView() {
        presenter = new EmotDetailsPresenter(this);
    }

    /**
     * Called after a comment is posted. Any empty-state or error header is removed first. If every
     * comment is already loaded (the count equals the total), the new one is appended locally. If
     * none are loaded but the total is above zero, a page is fetched instead. In all cases the
     * total and its label go up by one.
     */
    public void addComment(CommentInfo comment) {
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();
        }
        if (commentAdapter.getItemCount() == emotInfo.getCommentNum()) {
            if (commentAdapter.getItemCount() < pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            commentAdapter.addItem(comment);
            // The adapter position is one past the new comment's index. With 3 comments loaded,
            // the count becomes 4 and row 4 is inserted.
            loadMoreAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
        } else if (commentAdapter.getItemCount() == 0 && emotInfo.getCommentNum() > 0) {
            //总评论数>0,手动刷新
            onLoadMore();
        }
        emotInfo.setCommentNum(emotInfo.getCommentNum() + 1);
        binding.tvComment.setText("" + emotInfo.getCommentNum());
    }

    /**
     * Chooses between a top-level comment on the post and a reply, depending on whether replyTo
     * was set.
     */
    @Override
    public void onSubmit(String content) {
        if (replyTo == null) {
            //主评论
            presenter.submitComment(emotInfo.getEid(), emotInfo.getUid(), null, content);
        } else {
            presenter.submitComment(replyTo.getPostId(), replyTo.getReplyUserId(), replyTo.getpId(), content);
        }
    }

    @Override
    public void replyTo(String replyUserName, int postId, int replyUserId, Integer replyId) {
        replyTo = new CommentInfo();
        replyTo.setPostId(postId);
        replyTo.setReplyUserId(replyUserId);
        replyTo.setpId(replyId);
        showPostCommentDialog("回复 @" + replyUserName, this);
    }

    /**
     * Handles one page of comments from the presenter. An empty or null page ends paging and, if
     * nothing is loaded yet, shows a no-comments header. Only one such header is kept by dropping
     * the oldest when a second is added.
     */
    public void showComments(List<CommentInfo> comments) {
        if (comments == null || comments.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            if (commentAdapter.getItemCount() == 0) {
                View headerView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tv = (TextView) headerView.findViewById(R.id.tvNoData);
                tv.setText("暂无评论");
                headerAdapter.addHeaderView(headerView);
                if (headerAdapter.getHeaderCount() > 1) {
                    headerAdapter.removeHeader(0);
                }
            }
            // Refreshes the footer row, which sits just after the comments in adapter positions.
            loadMoreAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
        } else {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            // A page shorter than pageSize is taken as the last one. For example, 15 of 15 keeps
            // load-more on, while 7 of 15 turns it off.
            if (comments.size() < pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(true);
            }
            commentAdapter.addItems(comments);
            // For example, with 15 already loaded and 15 added, the count is 30 and the inserted
            // range starts at 16.
            loadMoreAdapter.notifyItemRangeInserted(commentAdapter.getItemCount() - comments.size() + 1, comments.size());
        }
    }

    @Override
    protected void initData() {
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    //评论
                    replyTo = null;
                    showPostCommentDialog(null, EmotDetailsActivity.this);
                }
            }
        });
        // The flower can only be given once: once checked, further taps only show a notice. The
        // count and checkbox are updated before the request is sent.
        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    //点赞
                    if (binding.checkFlower.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        emotInfo.setIsZam(1);
                        emotInfo.setZamNum(emotInfo.getZamNum() + 1);
                        binding.checkFlower.setChecked(true);
                        binding.tvZamNum.setText("" + emotInfo.getZamNum());
                        presenter.zamEmot(emotInfo.getEid(), emotInfo.getUid());
                    }
                }
            }
        });
        binding.layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.checkLoggedIn()) {
                    if (session.isUserId(emotInfo.getUid())) {
                        ToastUtil.show(context, "不能收藏自己的作品");
                    } else {
                        //收藏/取消
                        emotInfo.setIsCollect(binding.checkCollect.isChecked() ? 0 : 1);
                        emotInfo.setCollectNum(binding.checkCollect.isChecked() ? (emotInfo.getCollectNum() - 1) : (emotInfo.getCollectNum() + 1));
                        binding.tvCollectNum.setText("" + emotInfo.getCollectNum());
                        binding.checkCollect.setChecked(binding.checkCollect.isChecked() ? false : true);
                        presenter.collectEmot(emotInfo.getEid());
                    }
                }
            }
        });
    }

    /**
     * Sets the action bar counters from emotInfo, then builds the adapter chain and binds the
     * header. bindDetail must run after headerBinding is inflated. The load-more listener is what
     * triggers the first page of comments.
     */
    @Override
    protected void initPresenter() {

        if (emotInfo.getCommentNum() > 0) {
            binding.tvComment.setText("" + emotInfo.getCommentNum());
        } else {
            binding.tvComment.setText("评论");
        }

        // Any value above 0 counts as collected or liked.
        binding.checkCollect.setChecked(emotInfo.getIsCollect() > 0 ? true : false);// 收藏标记  0取消  1收藏
        binding.checkFlower.setChecked(emotInfo.getIsZam() > 0 ? true : false);// 点赞标记  0未点赞   1点赞
        binding.tvCollectNum.setText("" + emotInfo.getCollectNum());
        binding.tvZamNum.setText("" + emotInfo.getZamNum());

        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(context, comments, EmotDetailsActivity.this);
        headerAdapter = new HeaderAdapter<>(commentAdapter);
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_emot_detail, null, false);
        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindDetail();
        //设置头部view
        headerAdapter.setHeaderView(headerBinding.getRoot());
        //footer
        loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        //设置加载更多监听对象
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * Stops paging. If no comments are loaded, it replaces any header with a tap-to-retry message.
     */
    public void showLoadError() {
        loadMoreAdapter.setLoadMoreEnabled(false);
        //加载评论失败     显示刷新
        if (commentAdapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            View headerView = getLayoutInflater().inflate(R.layout.include_load_error, null);
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv = (TextView) headerView.findViewById(R.id.tvWifiOff);
            tv.setVisibility(View.VISIBLE);
            tv.setText("加载评论失败，点击刷新");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts at page 1 with the last argument set to true, then moves page
                    // to 2 for later loads.
                    page = 1;
                    presenter.loadComments(emotInfo.getEid(), page, pageSize, true);
                    page++;
                }
            });
            headerAdapter.addHeaderView(headerView);
        }
        loadMoreAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
    }

    /**
     * Requests the current page and then advances page, so page always names the next one to
     * fetch.
     */
    @Override
    public void onLoadMore() {
        presenter.loadComments(emotInfo.getEid(), page, pageSize, false);
        page++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emot_details);
        // The back icon returns the possibly changed emotInfo with RESULT_OK, so the caller can
        // refresh counters such as likes, collects and comments.
        ToolbarHelper.bind(this, binding.getRoot()).setupLeftIcon(R.string.title_activity_details, R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("emotInfo", emotInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // emotInfo and session must be set before the init calls, because initPresenter and
        // bindDetail read both.
        emotInfo = (EmotInfo) getIntent().getSerializableExtra("emotInfo");
        session = UserCache.getInstance(context);
        initView();
        initPresenter();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gives the same result as the toolbar back icon, and returning true
        // stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("emotInfo", emotInfo);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered on the header WebView as "picturejs", so the loaded image page can call onClick.
     * It opens the viewer on the first image, as the ImageView click does.
     */
    final class JsPicBridge {
        @JavascriptInterface
        public void onClick() {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(emotInfo.getEmotUrls().get(0));
            Intent intent = new Intent(context, PicsActivity.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("position", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.a5, 0);
        }
    }
}
