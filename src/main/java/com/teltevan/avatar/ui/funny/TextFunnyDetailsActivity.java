/*
 * Shows one text joke with its comments and lets the user comment, reply, send a flower and copy
 * the text, returning the edited FunnyInfo to the caller. onCreate reads the post from the
 * "funnyInfo" extra, then runs initView, initPresenter and initData in that order, since list
 * setup reads the post and listeners use the presenter. The RecyclerView holds CommentAdapter
 * inside HeaderAdapter, which carries the joke text, inside LoadMoreAdapter for paging. onLoadMore
 * requests pages through the presenter, and showComments, showLoadError and addComment bring
 * results into the list using the shared page and pageSize.
 */
package com.teltevan.avatar.ui.funny;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.TextFunnyDetailBinding;
import com.teltevan.avatar.databinding.TextFunnyDetailsBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.funny.presenter.TextFunnyDetailsPresenter;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.ToolbarHelper;
import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字笑话详情
 */
public class TextFunnyDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.CommentAdapterListener, PostCommentDialog.OnCommentSubmitListener {

    private TextFunnyDetailsBinding binding;

    private MyLinearLayoutManager layoutManager;
    private CommentAdapter commentAdapter;//评论适配器
    private HeaderAdapter headerAdapter;//评论列表头部
    private LoadMoreAdapter footerAdapter;//加载更多的适配器

    private List<CommentInfo> comments = new ArrayList<>();//评论列表数据集合
    /**
     * Next page to request; raised as soon as a request is sent.
     */
    private int page = 1;//页码
    /**
     * Request size and full-page threshold: fewer than 15 results means the last page.
     */
    private int pageSize = 15;//每页数量

    private TextFunnyDetailBinding itemBinding;

    private UserCache loginChecker;
    /**
     * Null means a top-level comment; replyTo sets it and the comment bar clears it.
     */
    private CommentInfo replyTarget;//要回复的评论
    private TextFunnyDetailsPresenter presenter;
    /**
     * Loaded from the intent, edited when counts change and returned as the result.
     */
    private FunnyInfo funnyInfo;//段子内容

    /**
     * 初始化段子内容控件
     */
    private void initContent() {
        // The shown text has whitespace removed by ClipboardUtils, while the copy dialog gets the
        // raw content.
        itemBinding.contentText.setText(ClipboardUtils.removeWhitespace(funnyInfo.getContent()));
        itemBinding.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyDialog(funnyInfo.getContent());
                // Returning false leaves the long click unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // Created first because listeners and paging methods call the presenter.
        presenter = new TextFunnyDetailsPresenter(this);
    }

    //添加新评论
    public void addComment(CommentInfo commentInfo) {
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();//移除头部
        }

        //评论已全部加载时，直接添加到列表
        if (commentAdapter.getItemCount() == funnyInfo.getCommentNum()) {
            if (commentAdapter.getItemCount() < pageSize) {
                footerAdapter.setLoadMoreEnabled(false);//禁止上拉加载
            }
            commentAdapter.addItem(commentInfo);//添加评论
            footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
        } else if (commentAdapter.getItemCount() == 0 && funnyInfo.getCommentNum() > 0) {
            // If none are shown but the post has some, a page is loaded instead; a partly loaded
            // list only gets the new count.
            onLoadMore();//重新加载评论
        }

        // Raised after the checks so they compare against the old total.
        funnyInfo.setCommentNum(funnyInfo.getCommentNum() + 1);
        binding.tvComment.setText("" + funnyInfo.getCommentNum());
    }

    //发表新评论
    @Override
    public void onSubmit(final String content) {
        // Without a reply target the comment goes to the post with -1 and null; with one, the ids
        // saved by replyTo are used.
        if (replyTarget == null)
            presenter.submitComment(funnyInfo.getFid(), -1, null, content);
        else
            presenter.submitComment(replyTarget.getPostId(), replyTarget.getReplyUserId(), replyTarget.getpId(), content);
    }

    //评论回复
    @Override
    public void replyTo(String nickname, int fid, int replyUserId, Integer pId) {
        // Only records the target; the dialog's submit later sends it through onSubmit.
        replyTarget = new CommentInfo();
        replyTarget.setPostId(fid);
        replyTarget.setReplyUserId(replyUserId);
        replyTarget.setpId(pId);
        showPostCommentDialog("回复 @" + nickname, this);
    }

    //显示评论数据
    public void showComments(List<CommentInfo> commentInfoList) {
        // A null or empty result stops paging and shows a no-comments notice only when the list is
        // empty.
        if (commentInfoList == null || commentInfoList.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            if (commentAdapter.getItemCount() == 0) {
                View headView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                headView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                ((TextView) headView.findViewById(R.id.tvNoData)).setText("暂无评论");
                headerAdapter.addHeaderView(headView);
                if (headerAdapter.getHeaderCount() > 1) {
                    // Keeps a single notice if empty results arrive more than once.
                    headerAdapter.removeHeader(0);//移除多余的头部
                }
            }
            //当列表显示为空
            footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
            return;
        }

        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();//移除头部
        }
        // A full page of 15 keeps paging on; a short one ends it.
        if (commentInfoList.size() < pageSize) {
            footerAdapter.setLoadMoreEnabled(false);//禁止上拉加载
        } else {
            footerAdapter.setLoadMoreEnabled(true);//允许上拉加载
        }

        commentAdapter.addItems(commentInfoList);//添加评论
        // Reports the newly added rows as inserted, offset by one leading row. For example, 15 old plus 15
        // new gives the range 16..30.
        footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount() - commentInfoList.size() + 1, commentInfoList.size());

    }

    @Override
    protected void initData() {
        //输入评论
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginChecker.checkLoggedIn()) {
                    replyTarget = null;
                    showPostCommentDialog(null, TextFunnyDetailsActivity.this);
                }
            }
        });

        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when checkLoggedIn returns true; a flower already given only shows a
                // notice.
                if (loginChecker.checkLoggedIn()) {
                    if (binding.checkFlower.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        // Model and views change before reportFunny is sent, so the returned
                        // FunnyInfo carries the new count whatever the response.
                        funnyInfo.setIsZam(1);
                        funnyInfo.setZamNum(funnyInfo.getZamNum() + 1);

                        binding.checkFlower.setChecked(true);
                        binding.tvZamNum.setText("" + funnyInfo.getZamNum());

                        presenter.reportFunny(funnyInfo.getFid(), -1);
                    }
                }
            }
        });
    }

    /**
     * A missing extra leaves funnyInfo null, which throws on the first getCommentNum call here.
     */
    @Override
    protected void initPresenter() {
        //初始化段子详情部分
        if (funnyInfo.getCommentNum() > 0) {
            binding.tvComment.setText("" + funnyInfo.getCommentNum());
        } else {
            binding.tvComment.setText("评论");
        }
        binding.checkFlower.setChecked(funnyInfo.getIsZam() > 0);
        binding.tvZamNum.setText("" + funnyInfo.getZamNum());

        //初始化评论部分
        //创建列表布局管理器,并绑定到列表视图 MyLinearLayoutManager
        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        //创建列表适配器,并绑定到列表视图
        commentAdapter = new CommentAdapter(context, comments, this);

        //头部加载适配器(包装评论的适配器)
        headerAdapter = new HeaderAdapter<>(commentAdapter);

        //创建视图（头部内容）
        itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_text_funny_detail, null, false);
        itemBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        //处理详情数据
        initContent();

        // The joke view becomes the list header after initContent has filled it.
        headerAdapter.setHeaderView(itemBinding.getRoot());//添加头部

        //底部加载适配器（包装加载头部的适配器）
        footerAdapter = new LoadMoreAdapter<>(headerAdapter);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);

        // The outer LoadMoreAdapter is what the RecyclerView shows, so notifications in this class
        // go through footerAdapter.
        binding.recyclerView.setAdapter(footerAdapter);
    }

    //显示页面加载失败
    public void showLoadError() {
        // Failure stops paging; the tap-to-retry notice replaces the headers only when no comments
        // are shown.
        footerAdapter.setLoadMoreEnabled(false);
        if (commentAdapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();//移除头部
            }
            //添加新的头部加载提示
            View headView = getLayoutInflater().inflate(R.layout.include_load_error, null);
            headView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TextView tvWifiOff = headView.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            tvWifiOff.setText("加载评论失败，点击刷新");
            tvWifiOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry requests page 1 again and leaves page at 2 for the next load-more.
                    page = 1;
                    presenter.loadComments(funnyInfo.getFid(), page, pageSize, true);
                    page++;
                }
            });
            headerAdapter.addHeaderView(headView);
        }
        //当列表加载失败时
        footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
    }

    //加载下一页
    @Override
    public void onLoadMore() {
        // The page advances right after the request, not on success.
        presenter.loadComments(funnyInfo.getFid(), page, pageSize, false);
        page++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_text_funny_details);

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

        Intent intent = getIntent();
        // The toolbar listener reads funnyInfo only on click, so assigning it after the toolbar
        // setup is enough.
        funnyInfo = (FunnyInfo) intent.getSerializableExtra("funnyInfo");
        loginChecker = UserCache.getInstance(context);

        initView();
        initPresenter();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Back key-down and returns the edited post with RESULT_OK, like the toolbar
        // icon.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("funnyInfo", funnyInfo);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
