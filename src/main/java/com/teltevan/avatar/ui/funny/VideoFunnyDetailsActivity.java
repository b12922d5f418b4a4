/*
 * Shows one video joke with its comments, and lets a logged-in user post comments, reply to them
 * and send a like. onCreate reads the FunnyInfo extra and then runs initView, initPresenter and
 * initData in that order: the presenter must exist and funnyInfo must be set before the adapters
 * and listeners use them. Comments sit in a CommentAdapter, which is wrapped by a HeaderAdapter
 * whose header is the video and text view, and then by a LoadMoreAdapter footer. For this reason
 * the notify calls count one position before the first comment. Leaving through the toolbar or the
 * back key returns the possibly updated funnyInfo as a RESULT_OK result.
 */
package com.teltevan.avatar.ui.funny;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.VideoFunnyDetailBinding;
import com.teltevan.avatar.databinding.VideoFunnyDetailsBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.funny.presenter.VideoFunnyDetailsPresenter;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.ToolbarHelper;
import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoFunnyDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener,
        CommentAdapter.CommentAdapterListener, PostCommentDialog.OnCommentSubmitListener {
    private VideoFunnyDetailsBinding binding;
    private VideoFunnyDetailsPresenter presenter;
    /**
     * Shared with the caller: the like and comment counters are changed in place, and the whole
     * object is returned in the result intent under the "funnyInfo" key that the list fragments
     * read back.
     */
    private FunnyInfo funnyInfo;//段子信息
    private CommentAdapter commentAdapter;//评论适配器
    private HeaderAdapter headerAdapter;
    private LoadMoreAdapter footerAdapter;
    private VideoFunnyDetailBinding detailBinding;
    /**
     * null means the next submitted text is a top-level comment; replyTo sets it, and the comment
     * button clears it.
     */
    private CommentInfo replyTarget;//回复目标
    private List<CommentInfo> commentList = new ArrayList<>();
    private MyLinearLayoutManager layoutManager;
    /**
     * Next comment page to request: onLoadMore sends the current value and then increments it, so
     * after the first load it is 2.
     */
    private int page = 1;//评论页数
    private int pageSize = 15;
    private UserCache userSession;//用户信息

    @Override
    protected void initView() {
        presenter = new VideoFunnyDetailsPresenter(this);
    }

    /**
     * Keeps the comment list and the counter in step with a newly posted comment, without
     * reloading the comments.
     */
    public void addComment(CommentInfo commentInfo) {
        // Only clears it when headerAdapter.getHeaderCount() is positive, the same guard used in showComments
        // and showCommentError.
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();
        }
        // For example, with 3 of 3 loaded the new comment is appended as the fourth, while with 15
        // of 40 loaded it is not added to the list and only the counter rises to 41. With no
        // comments at all, 0 equals 0, so the very first comment also lands here.
        if (commentAdapter.getItemCount() == funnyInfo.getCommentNum()) {//已加载全部评论，新评论直接加入列表尾部
            // Fewer than pageSize loaded means there is no further page, so the footer stops
            // asking for more.
            if (commentAdapter.getItemCount() < pageSize) {
                footerAdapter.setLoadMoreEnabled(false);
            }
            commentAdapter.addItem(commentInfo);
            // This runs after addItem, so getItemCount() equals the new comment's position once
            // the header in front of the comments is counted; a fourth comment goes to position 4.
            footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
        } else if (commentAdapter.getItemCount() == 0 && funnyInfo.getCommentNum() > 0) {//没加载评论，自动加载
            onLoadMore();
        }
        // Runs on every path, so the counter grows even when the comment is not inserted into the
        // list.
        funnyInfo.setCommentNum(funnyInfo.getCommentNum() + 1);
        binding.tvComment.setText(funnyInfo.getCommentNum() + "");
    }

    @Override
    public void onSubmit(String content) {
        // Top-level comments target the joke's fid, with -1 for the reply user and no parent id;
        // replies reuse the ids captured by replyTo.
        if (replyTarget == null) {//评论段子
            presenter.submitComment(funnyInfo.getFid(), -1, null, content);
        } else {//回复评论
            presenter.submitComment(replyTarget.getPostId(), replyTarget.getReplyUserId(),
                    replyTarget.getpId(), content);
        }
    }

    /**
     * 回复
     *
     * @param replyUserName 回复目标的名字
     * @param postId        帖子id
     * @param toUserId      被回复着id
     * @param pId           父评论id
     */
    @Override
    public void replyTo(String replyUserName, int postId, int toUserId, Integer pId) {
        // A fresh CommentInfo, used only to hold the three ids that onSubmit needs.
        replyTarget = new CommentInfo();
        replyTarget.setPostId(postId);
        replyTarget.setReplyUserId(toUserId);
        replyTarget.setpId(pId);
        showPostCommentDialog("回复 @" + replyUserName, this);
    }

    public void showComments(List<CommentInfo> commentList) {
        // An empty or null page ends paging; the no-data header is added only when no comment was
        // ever loaded.
        if (commentList == null || commentList.size() == 0) {//全部评论已加载
            footerAdapter.setLoadMoreEnabled(false);
            //无评论
            if (commentAdapter.getItemCount() == 0) {
                View notDataView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                notDataView.setLayoutParams(new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tvNoData = (TextView) notDataView.findViewById(R.id.tvNoData);
                tvNoData.setText("暂无评论");
                headerAdapter.addHeaderView(notDataView);
                if (headerAdapter.getHeaderCount() > 1) {
                    headerAdapter.removeHeader(0);
                }
            }
            // commentAdapter.getItemCount() + 1 is the position just after the last comment,
            // counting the header in front, so the footer row there is refreshed after load-more
            // has been turned off.
            footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
        } else {
            // A non-empty page first removes any no-data or error header, then enables load-more
            // only when the page is full, for example 15 of 15 items.
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            //是否还有下一页
            if (commentList.size() < pageSize) {
                footerAdapter.setLoadMoreEnabled(false);
            } else {
                footerAdapter.setLoadMoreEnabled(true);
            }
            commentAdapter.addItems(commentList);
            // The start position adds one for the header: with 15 comments shown and 15 more
            // added, getItemCount() is 30, so the insert starts at 16.
            footerAdapter.notifyItemRangeInserted((commentAdapter.getItemCount() - commentList.size() + 1),
                    commentList.size());
        }
    }

    @Override
    protected void initData() {
        //评论
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLoggedIn gates both buttons; clearing replyTarget here makes the dialog
                // post a top-level comment even after an earlier reply.
                if (userSession.checkLoggedIn()) {
                    replyTarget = null;
                    showPostCommentDialog(null, VideoFunnyDetailsActivity.this);
                }
            }
        });

        //喜欢
        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    // Liking works one way only: an already checked flower just shows a toast.
                    // Otherwise the counter and the checkbox are updated at once, and the
                    // presenter is told with -1 as the state value.
                    if (binding.checkFlower.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        funnyInfo.setIsZam(1);
                        funnyInfo.setZamNum(funnyInfo.getZamNum() + 1);
                        binding.checkFlower.setChecked(true);
                        binding.tvZamNum.setText(funnyInfo.getZamNum() + "");
                        presenter.reportFunny(funnyInfo.getFid(), -1);
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Shows the number only when there is at least one comment; otherwise it shows the label
        // text.
        if (funnyInfo.getCommentNum() > 0) {
            binding.tvComment.setText(funnyInfo.getCommentNum() + "");//评论
        } else {
            binding.tvComment.setText("评论");//评论
        }
        //喜欢
        binding.checkFlower.setChecked(funnyInfo.getIsZam() > 0);
        binding.tvZamNum.setText(funnyInfo.getZamNum() + "");
        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(context, commentList, this);
        // The wrapping order sets the positions: comments first, then the detail header in front
        // of them, then the load-more footer after everything.
        headerAdapter = new HeaderAdapter<>(commentAdapter);
        //段子内容
        detailBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_video_funny_detail, null, false);
        detailBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs before the header is attached; the image request completes later and only then
        // sizes the player.
        loadCover();
        headerAdapter.setHeaderView(detailBinding.getRoot());
        footerAdapter = new LoadMoreAdapter<>(headerAdapter);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);
    }

    /**
     * 加载封面图
     */
    private void loadCover() {
        detailBinding.contentText.setText(ClipboardUtils.removeWhitespace(funnyInfo.getContent()));
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(funnyInfo.getImgUrl())
                .apply(options)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {//原始尺寸
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        int bWidth = resource.getWidth();
                        int bHeight = resource.getHeight();
                        // The player is scaled to the screen width and capped at the screen height
                        // minus 87dp and the status bar. Example: a 1080 px wide screen and a
                        // 540x960 bitmap give ratio 2.0 and a height of 1920. On a 1920 px high
                        // screen at 3x density (261 px) with a 72 px status bar, the cap is 1587,
                        // so the long-image branch uses 1587.
                        int maxHeight = screenHeight - ScreenUtils.dip2px(context, 87) - getStatusBarHeight();
                        float ratio = (float) screenWidth / bWidth;
                        if ((int) (bHeight * ratio) > maxHeight) {//长图
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                    detailBinding.videoPlayer.getLayoutParams();
                            params.width = screenWidth;
                            params.height = maxHeight;
                            // The video URL is handed to the player only inside onResourceReady,
                            // so the player is set up only once the cover bitmap has loaded.
                            detailBinding.videoPlayer.setUp(funnyInfo.getVideoUrl(), 0, "");
                            detailBinding.videoPlayer.thumbImageView.setImageBitmap(resource);
                        } else {//短图
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                    detailBinding.videoPlayer.getLayoutParams();
                            params.width = screenWidth;
                            params.height = (int) (bHeight * ratio);
                            detailBinding.videoPlayer.setUp(funnyInfo.getVideoUrl(), 0, "");
                            detailBinding.videoPlayer.thumbImageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; returns 0 when no such
        // resource id is found.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void showCommentError() {
        // Failure stops further load-more. The error header appears only when no comments are on
        // screen, so a failed later page just ends paging.
        footerAdapter.setLoadMoreEnabled(false);
        if (commentAdapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            View errorView = getLayoutInflater().inflate(R.layout.include_load_error, null);
            errorView.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvWifiOff = (TextView) errorView.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            tvWifiOff.setText("加载评论失败，点击刷新");
            tvWifiOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts from page 1 and leaves page at 2, which matches the next-page rule
                    // used by onLoadMore.
                    page = 1;
                    presenter.loadComments(funnyInfo.getFid(), page, pageSize, true);
                    page++;
                }
            });
            headerAdapter.addHeaderView(errorView);
        }
        footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
    }

    @Override
    public void onLoadMore() {
        // page is never stepped back here; after a failure, showCommentError disables the footer
        // instead.
        presenter.loadComments(funnyInfo.getFid(), page, pageSize, false);
        page++;
    }

    /**
     * 拦截返回键，处理视频播放界面的返回操作
     */
    @Override
    public void onBackPressed() {
        // The activity closes only when backPress() returns false; unlike the toolbar button and
        // onKeyDown, this path sets no result.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_funny_details);
        ToolbarHelper.bind(this, binding.getRoot())
                .setupLeftIcon(R.string.title_activity_details, R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("funnyInfo", funnyInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        // funnyInfo must be read before initPresenter and initData, which use it right away.
        funnyInfo = (FunnyInfo) getIntent().getSerializableExtra("funnyInfo");
        userSession = UserCache.getInstance(context);
        initView();
        initPresenter();
        initData();
    }

    /**
     * 重写onKeyDown方法，实现返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Hardware back on key down first lets the player handle it; otherwise it returns the same
        // result as the toolbar back button. The event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!JCVideoPlayer.backPress()) {
                Intent intent = new Intent();
                intent.putExtra("funnyInfo", funnyInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 退出页面时停止播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
