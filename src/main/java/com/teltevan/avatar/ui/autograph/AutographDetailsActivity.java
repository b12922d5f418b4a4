/*
 * Displays one autograph post in full with its comments paged below it, and lets the reader follow
 * the author, give a flower, collect the post, comment and reply. The post arrives as a
 * serializable intent extra and is kept in autograph; button handlers change its counts and flags
 * locally before calling the presenter, and both back paths return that object as the activity
 * result. Comments run through three wrapped adapters, CommentAdapter inside HeaderAdapter inside
 * LoadMoreAdapter, so the post is a header row at outer position 0 and each outer position is the
 * comment position plus one. showComments, showCommentsError and addComment are the public entry
 * points that update the list.
 */
package com.teltevan.avatar.ui.autograph;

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
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityAutographDetailsBinding;
import com.teltevan.avatar.databinding.AutographDetailItemBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.ui.autograph.presenter.AutographDetailsPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class AutographDetailsActivity extends BaseActivity
        implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.CommentAdapterListener,
        PostCommentDialog.OnCommentSubmitListener {

    private ActivityAutographDetailsBinding binding;
    private AutographInfo autograph;
    private AutographDetailsPresenter presenter;
    private List<CommentInfo> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private HeaderAdapter headerAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private MyLinearLayoutManager layoutManager;
    private AutographDetailItemBinding headerBinding;

    /**
     * Next page number to request; onLoadMore sends it and then increments it, so it stays one
     * ahead of the last page asked for.
     */
    private int page = 1;
    /**
     * Sent with every request; a result shorter than this is treated as the last page.
     */
    private int pageSize = 15;

    private UserCache loginManager;

    /**
     * Set by replyTo and cleared by the comment button; onSubmit checks it to choose between a
     * reply and a top-level comment.
     */
    private CommentInfo replyTarget; // 回复的目标评论对象

    /**
     * Registered on the WebView as picturejs only when a single oversized image is shown there;
     * its onClick opens the picture viewer on that first image alone.
     */
    final class PictureJsBridge {
        @JavascriptInterface
        public void onClick() {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(autograph.getImgUrls().get(0));
            Intent intent = new Intent(context, PicsActivity.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("position", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.a5, 0);
        }
    }

    /**
     * Fills the post header from autograph and wires its listeners; it needs autograph,
     * loginManager and headerBinding already set, which onCreate and initPresenter arrange before
     * calling it.
     */
    private void bindDetailHeader() {
        ImageLoader.loadAvatar(context, headerBinding.avatar, autograph.getHeadUrl());
        headerBinding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, autograph.getUid(), autograph.getNickname(),
                        autograph.getHeadUrl());
            }
        });

        headerBinding.nickName.setText(autograph.getNickname());
        // createtime is held as a numeric string; Long.parseLong throws NumberFormatException if
        // it is not one.
        headerBinding.createTime.setText(DateUtils.formatTime(
                Long.parseLong(autograph.getCreatetime()), "yyyy-MM-dd"));

        // A lovers post has two text parts shown in their own layout; any other post shows only
        // the first part.
        if (autograph.isLovers()) {
            headerBinding.normalContentLayout.setVisibility(View.GONE);
            headerBinding.loversLayout.setVisibility(View.VISIBLE);

            headerBinding.loversContent.setText(autograph.getContent());
            headerBinding.loversContent1.setText(autograph.getContent1());
        } else {
            headerBinding.normalContentLayout.setVisibility(View.VISIBLE);
            headerBinding.loversLayout.setVisibility(View.GONE);

            headerBinding.normalContent.setText(autograph.getContent());
        }

        // The follow pair is hidden on the reader's own post and otherwise chosen by isFollow;
        // when logged out only followButton is made visible and unfollowButton keeps whatever
        // visibility the layout gives it.
        if (loginManager.isLoggedIn()) {
            if (loginManager.getUserId() == autograph.getUid()) {
                headerBinding.followButton.setVisibility(View.GONE);
                headerBinding.unfollowButton.setVisibility(View.GONE);
            } else {
                if (autograph.getIsFollow() > 0) {
                    headerBinding.followButton.setVisibility(View.GONE);
                    headerBinding.unfollowButton.setVisibility(View.VISIBLE);
                } else {
                    headerBinding.followButton.setVisibility(View.VISIBLE);
                    headerBinding.unfollowButton.setVisibility(View.GONE);
                }
            }
        } else {
            headerBinding.followButton.setVisibility(View.VISIBLE);
        }

        // Both buttons send the same followUser request with the author id and then swap which
        // button is visible, without waiting for a result.
        headerBinding.unfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginManager.checkLoggedIn()) {
                    presenter.followUser(autograph.getUid());
                    headerBinding.followButton.setVisibility(View.VISIBLE);
                    headerBinding.unfollowButton.setVisibility(View.GONE);
                }
            }
        });
        headerBinding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginManager.checkLoggedIn()) {
                    presenter.followUser(autograph.getUid());
                    headerBinding.followButton.setVisibility(View.GONE);
                    headerBinding.unfollowButton.setVisibility(View.VISIBLE);
                }
            }
        });

        headerBinding.normalContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyDialog(autograph.getContent());
                // Returning true consumes the long click so no ordinary click follows it.
                return true;
            }
        });

        headerBinding.loversLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The two lover texts are joined with two spaces for copying.
                showCopyDialog(autograph.getContent() + "  " + autograph.getContent1());
                return true;
            }
        });

        List<String> imgUrls = autograph.getImgUrls();

        // Three layouts by image count: none, one large image (in the ImageView or the WebView),
        // or a grid for two or more.
        if (imgUrls.size() == 0) {
            // 没有图片
            headerBinding.singleImage.setVisibility(View.GONE);
            headerBinding.gridView.setVisibility(View.GONE);
        } else if (imgUrls.size() == 1) {
            // 只有一张图片
            headerBinding.singleImage.setVisibility(View.VISIBLE);
            headerBinding.gridView.setVisibility(View.GONE);

            headerBinding.singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicsActivity.class);
                    intent.putStringArrayListExtra("urls", autograph.getArrayImgUrls());
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            });

            int width = autograph.getWidth();
            int height = autograph.getHeight();

            // The image is fit to screenWidth minus 48 px and its height scaled by the same factor
            // to keep the aspect ratio; e.g. screenWidth 1080 and a 516x800 image give width 1032,
            // scale 2.0, height 1600.
            float scale = (float) (screenWidth - 48) / width;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerBinding.singleImage
                    .getLayoutParams();
            params.width = screenWidth - 48;
            params.height = (int) (height * scale);

            headerBinding.singleImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // When checkMaxTextureSize returns true for these dimensions the image goes to the
            // WebView with the picturejs bridge instead of the ImageView.
            if (WebViewHelper.checkMaxTextureSize(width, height)) {
                headerBinding.singleImage.setVisibility(View.GONE);
                headerBinding.webView.setVisibility(View.VISIBLE);
                headerBinding.webView.setFocusable(false);

                headerBinding.webView.addJavascriptInterface(new PictureJsBridge(), "picturejs");
                WebViewHelper.loadImageHtml(headerBinding.webView, imgUrls.get(0));
            } else {
                if (WebViewHelper.isBigImageUrl(imgUrls.get(0)))
                    ImageLoader.loadPlaceholderImage(context, headerBinding.singleImage,
                            imgUrls.get(0));
                else
                    ImageLoader.loadBigImage(context, headerBinding.singleImage, imgUrls.get(0));
                headerBinding.singleImage.setVisibility(View.VISIBLE);
                headerBinding.webView.setVisibility(View.GONE);
            }

        } else {
            // 多张图片
            headerBinding.singleImage.setVisibility(View.GONE);
            headerBinding.gridView.setVisibility(View.VISIBLE);

            ImageGridAdapter gridAdapter = new ImageGridAdapter(
                    context, imgUrls, screenWidth,
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_margin),
                    context.getResources().getDimensionPixelSize(R.dimen.gridview_padding),
                    3, true);
            headerBinding.gridView.setAdapter(gridAdapter);
            headerBinding.gridView.requestFocus();
            headerBinding.gridView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            Intent intent = new Intent(context, PicsActivity.class);
                            intent.putStringArrayListExtra("urls", autograph.getArrayImgUrls());
                            // The tapped grid position opens the viewer on that same image within
                            // the full URL list.
                            intent.putExtra("position", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.a5, 0);
                        }
                    });
        }
    }

    @Override
    protected void initView() {
        presenter = new AutographDetailsPresenter(this);
    }

    /**
     * A new comment goes on the end only when every earlier one is on screen, since appending it
     * sooner would put it ahead of pages not yet fetched. E.g. commentNum 3 with 3 loaded appends
     * it as the fourth row; with 0 loaded and commentNum 3 the first page is requested instead.
     */
    public void addComment(CommentInfo comment) {
        // Drops any counted header, including a no-data or error placeholder added while the list
        // was empty.
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();
        }
        // 只有加载完成了所有评论, 才能新增评论
        if (adapter.getItemCount() == autograph.getCommentNum()) {
            // Fewer loaded than a full page means nothing is left to fetch, so the loading footer
            // is switched off.
            if (adapter.getItemCount() < pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            adapter.addItem(comment);
            // After addItem the count already includes the new comment, and with the post header
            // at outer position 0 that count is its outer position; e.g. the fourth comment lands
            // at position 4.
            loadMoreAdapter.notifyItemRangeInserted(adapter.getItemCount(), 1);
        } else {
            if (adapter.getItemCount() == 0 && autograph.getCommentNum() > 0)
                onLoadMore();
        }

        // Raised after the comparison above, which needs the count from before this comment; the
        // displayed count goes up in every case.
        autograph.setCommentNum(autograph.getCommentNum() + 1);
        binding.commentCount.setText(autograph.getCommentNum() + "");
    }

    @Override
    public void onSubmit(String text) {
        if (replyTarget == null) {
            // A top-level comment targets the post id and its author, with no parent id.
            presenter.submitComment(autograph.getAid(), autograph.getUid(), null, text);
        } else {
            // Here replyTarget is only a holder: its postId carries the comment id that replyTo
            // received.
            presenter.submitComment(replyTarget.getPostId(), replyTarget.getReplyUserId(),
                    replyTarget.getpId(), text);
        }
    }

    @Override
    public void replyTo(String nickName, int commentId, int replyUserId, Integer pId) {
        // A fresh object each time, so a reply never keeps fields from an earlier one.
        replyTarget = new CommentInfo();
        replyTarget.setPostId(commentId);
        replyTarget.setReplyUserId(replyUserId);
        replyTarget.setpId(pId);
        showPostCommentDialog("回复 @" + nickName, this);
    }

    public void showComments(List<CommentInfo> comments) {
        // Null or empty means the end of the list: load-more stops, and if nothing was ever loaded
        // a 暂无评论 placeholder is shown.
        if (comments == null || comments.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            if (adapter.getItemCount() == 0) {
                View contentView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) contentView.findViewById(R.id.tvNoData)).setText("暂无评论");
                headerAdapter.addHeaderView(contentView);
                // Repeated empty results would add another placeholder each time; removing the
                // first keeps only one.
                if (headerAdapter.getHeaderCount() > 1)
                    headerAdapter.removeHeader(0);
            }
            // Outer position count + 1 is the row after the last comment (post header at 0,
            // comments at 1..count), i.e. the footer, refreshed now that load-more is off.
            loadMoreAdapter.notifyItemRangeChanged(adapter.getItemCount() + 1, 1);
            return;
        }
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();
        }
        // Only a full page keeps load-more on: 15 comments back enables it, 7 disables it.
        if (comments.size() < pageSize)
            loadMoreAdapter.setLoadMoreEnabled(false);
        else loadMoreAdapter.setLoadMoreEnabled(true);

        adapter.addItems(comments);
        // The start is the outer position of the first new comment: with 15 loaded before and 15
        // added, the count is 30 and the range covers 16 to 30.
        loadMoreAdapter
                .notifyItemRangeInserted(adapter.getItemCount() - comments.size() + 1,
                        comments.size());
    }

    @Override
    protected void initData() {
        binding.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.checkLoggedIn()) {
                    // Clearing the reply target makes onSubmit post a top-level comment.
                    replyTarget = null;
                    showPostCommentDialog(null, AutographDetailsActivity.this);
                }
            }
        });
        binding.zamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.checkLoggedIn()) {
                    // Giving a flower is one-way: an already checked box only shows a toast.
                    if (binding.zamBox.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        // Model and counters change before the request is sent, so the screen does
                        // not wait on the presenter.
                        autograph.setIsZam(1);
                        autograph.setZamNum(autograph.getZamNum() + 1);
                        binding.zamBox.setChecked(true);
                        binding.zamCount.setText(autograph.getZamNum() + "");
                        presenter.followAutographCreator(autograph.getAid(), autograph.getUid());
                    }
                }
            }
        });
        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.checkLoggedIn()) {
                    if (loginManager.isUserId(autograph.getUid())) {
                        ToastUtil.show(context, "不能收藏自己的作品");
                    } else {
                        // Both new values come from the box before it is flipped; e.g. checked
                        // with 5 collects gives isCollect 0 and a count of 4, then the box is
                        // unchecked. Calling setChecked first would invert both values.
                        autograph.setIsCollect(binding.collectBox.isChecked() ? 0 : 1);
                        autograph.setCollectNum(binding.collectBox.isChecked() ? autograph.getCollectNum() - 1 : autograph.getCollectNum() + 1);
                        binding.collectCount.setText(autograph.getCollectNum() + "");
                        binding.collectBox.setChecked(!binding.collectBox.isChecked());
                        presenter.favoriteAutograph(autograph.getAid());
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Zero comments shows the word 评论 instead of a number.
        if (autograph.getCommentNum() > 0)
            binding.commentCount.setText(autograph.getCommentNum() + "");
        else binding.commentCount.setText("评论");

        binding.collectBox.setChecked(autograph.getIsCollect() > 0);
        binding.zamBox.setChecked(autograph.getIsZam() > 0);
        binding.collectCount.setText(autograph.getCollectNum() + "");
        binding.zamCount.setText(autograph.getZamNum() + "");

        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        // comments starts empty; rows come in later through addItem and addItems.
        adapter = new CommentAdapter(context, comments, this);
        headerAdapter = new HeaderAdapter<>(adapter);

        // Inflated with no parent, so the layout params are set here to make the header span the
        // full width.
        headerBinding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.include_autograph_detail, null, false);
        headerBinding.getRoot().setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // bindDetailHeader reads loginManager, autograph and headerBinding, all of which are set
        // by this point.
        bindDetailHeader();
        headerAdapter.setHeaderView(headerBinding.getRoot());

        // The outer adapter adds the footer row after the comments and reaches onLoadMore through
        // the listener set below.
        loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * With nothing loaded, the list is replaced by an error view whose text reloads the first page
     * when tapped.
     */
    public void showCommentsError() {
        loadMoreAdapter.setLoadMoreEnabled(false);
        if (adapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            View contentView = getLayoutInflater().inflate(R.layout.include_load_error, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView errorText = (TextView) contentView.findViewById(R.id.tvWifiOff);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("加载评论失败，点击刷新");
            errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests page 1 and leaves page at 2, so the next onLoadMore asks for the
                    // second page.
                    page = 1;
                    presenter.loadComments(autograph.getAid(), page, pageSize, true);
                    page++;
                }
            });
            headerAdapter.addHeaderView(contentView);
        }
        // Refreshes the footer row after the last comment, as showComments does.
        loadMoreAdapter.notifyItemRangeChanged(adapter.getItemCount() + 1, 1);
    }

    // Loads the next page of comments
    @Override
    public void onLoadMore() {
        // page is sent before it is incremented, so the first call asks for page 1.
        presenter.loadComments(autograph.getAid(), page, pageSize, false);
        page++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autograph_details);
        ToolbarHelper helper = ToolbarHelper.bind(this, binding.getRoot());
        helper.setupLeftIcon(R.string.title_activity_details, R.mipmap.icon_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("autographInfo", autograph);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        // Must be read before initPresenter, which sets the counters from it and calls
        // bindDetailHeader; loginManager, which bindDetailHeader also reads, is set on the next
        // line for the same reason.
        autograph = (AutographInfo) getIntent().getSerializableExtra("autographInfo");
        loginManager = UserCache.getInstance(this.context);

        // The presenter is created in initView; initPresenter then builds the header and the
        // adapter chain, and initData wires the bottom buttons.
        initView();
        initPresenter();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;

        // Back hands the possibly changed autograph to the caller as RESULT_OK, as the toolbar
        // back icon does, so the caller receives the updated counts and flags.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("autographInfo", autograph);
            setResult(RESULT_OK, intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
