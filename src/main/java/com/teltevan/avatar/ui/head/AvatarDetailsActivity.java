/*
 * Shows one avatar post from the AvatarInfo passed in the "avatarInfo" intent extra, with its
 * comments paged in below it. A details header (author, follow buttons, up to three labels, image
 * grid) and the comments share one RecyclerView, through a chain of CommentAdapter, HeaderAdapter
 * and LoadMoreAdapter built in initPresenter. The presenter loads comment pages and sends
 * comments, follows, flowers and collects; it calls back into showComments, showCommentsError and
 * addComment. Counters and flags are changed on the local avatarInfo as the user acts, and that
 * object is returned as the activity result on leaving.
 */
package com.teltevan.avatar.ui.head;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.AvatarDetailsActivityBinding;
import com.teltevan.avatar.databinding.IncludeAvatarDetailBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.head.presenter.AvatarDetailsPresenter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class AvatarDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener , CommentAdapter.CommentAdapterListener , PostCommentDialog.OnCommentSubmitListener {


    private AvatarDetailsActivityBinding binding;
    private AvatarInfo avatarInfo;

    /**
     * Read in bindDetails and the click handlers, so it is set in onCreate before initView,
     * initPresenter and initData run.
     */
    private UserCache userSession;

    private MyLinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    private HeaderAdapter headerAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    private IncludeAvatarDetailBinding headerBinding;

    /**
     * List handed to CommentAdapter in initPresenter.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * Page number sent on the next comment request; onLoadMore increments it after each request
     * whatever the result.
     */
    private int pageIndex = 1;
    /**
     * A page with fewer comments than this is taken to mean no more pages exist.
     */
    private int pageSize = 15;

    private AvatarDetailsPresenter presenter;
    /**
     * Null means a new comment goes on the post itself; replyTo sets it and the comment bar click
     * clears it.
     */
    private CommentInfo replyTarget;


    @Override
    protected void initView() {
        presenter = new AvatarDetailsPresenter(this);
    }

    //绑定各种详情
    private void bindDetails() {
        headerBinding.tvTitle.setText(avatarInfo.getTitle());
        ImageLoader.loadAvatar(this.context, headerBinding.ivHead, avatarInfo.getHeadUrl());
        // Opens the author's homepage with the uid, nickname and head image URL from avatarInfo.
        headerBinding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, avatarInfo.getUid(), avatarInfo.getNickname(), avatarInfo.getHeadUrl());
            }
        });
        headerBinding.tvNickname.setText(avatarInfo.getNickname());
        // createtime is parsed as a long, so a non-numeric value throws NumberFormatException
        // here.
        headerBinding.tvCreateTime.setText(DateUtils.formatTime(Long.parseLong(avatarInfo.getCreatetime()), "yyyy-MM-dd"));

        // Own post hides both buttons, an existing follow shows only btnFollowed, otherwise only
        // btnFollow shows; logged-out users see btnFollow, and btnFollowed keeps its layout
        // visibility.
        if (userSession.isLoggedIn()) {
            if (userSession.getUserId() == avatarInfo.getUid()) {
                headerBinding.btnFollow.setVisibility(View.GONE);
                headerBinding.btnFollowed.setVisibility(View.GONE);
            } else if (avatarInfo.getIsFollow() > 0) {
                headerBinding.btnFollow.setVisibility(View.GONE);
                headerBinding.btnFollowed.setVisibility(View.VISIBLE);
            } else {
                headerBinding.btnFollow.setVisibility(View.VISIBLE);
                headerBinding.btnFollowed.setVisibility(View.GONE);
            }
        } else {
            headerBinding.btnFollow.setVisibility(View.VISIBLE);
        }
        // Both buttons send the same followUser call; the shown state flips on the tap itself,
        // without waiting for the presenter.
        headerBinding.btnFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    presenter.followUser(avatarInfo.getUid());
                    headerBinding.btnFollow.setVisibility(View.VISIBLE);
                    headerBinding.btnFollowed.setVisibility(View.GONE);
                }
            }
        });
        headerBinding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    presenter.followUser(avatarInfo.getUid());
                    headerBinding.btnFollow.setVisibility(View.GONE);
                    headerBinding.btnFollowed.setVisibility(View.VISIBLE);
                }
            }
        });

        //显示标签
        List<String> labelNames = avatarInfo.getLabelNames();
        if (labelNames.size() > 0) {

            headerBinding.layoutLabels.setVisibility(View.VISIBLE);


            //显示标签
            for (int i = 0; i < labelNames.size(); i++) {
                // Only the first three labels get a view; with five labels, tvLabel1 to tvLabel3
                // show labels 0 to 2 and the rest are ignored, while unused label views keep their
                // layout visibility.
                if (i < 3) {
                    if (i == 0) {
                        headerBinding.tvLabel1.setText(labelNames.get(i));
                        headerBinding.tvLabel1.setVisibility(View.VISIBLE);
                        headerBinding.tvLabel1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, AvatarSearchActivity.class);
                                // The search is seeded with the label's displayed text, and
                                // CLEAR_TOP clears activities above an existing search screen in
                                // the stack.
                                intent.putExtra("label", headerBinding.tvLabel1.getText());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                    if (i == 1) {
                        headerBinding.tvLabel2.setText(labelNames.get(i));
                        headerBinding.tvLabel2.setVisibility(View.VISIBLE);
                        headerBinding.tvLabel2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, AvatarSearchActivity.class);
                                intent.putExtra("label", headerBinding.tvLabel2.getText());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                    if (i == 2) {
                        headerBinding.tvLabel3.setText(labelNames.get(i));
                        headerBinding.tvLabel3.setVisibility(View.VISIBLE);
                        headerBinding.tvLabel3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, AvatarSearchActivity.class);
                                intent.putExtra("label", headerBinding.tvLabel3.getText());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                }

            }
        } else {
            headerBinding.layoutLabels.setVisibility(View.GONE);
        }


        ImageGridAdapter imageAdapter = new ImageGridAdapter(context, avatarInfo.getAvatarUrls(), screenWidth, context.getResources().getDimensionPixelSize(R.dimen.gridview_margin), context.getResources().getDimensionPixelSize(R.dimen.gridview_padding), 3, false);

        headerBinding.gridView.setAdapter(imageAdapter);
        headerBinding.gridView.requestFocus();
        headerBinding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The viewer gets the full URL list plus the tapped index so it can open at that
                // picture.
                Intent intent = new Intent(context, PicsActivity.class);
                intent.putStringArrayListExtra("urls", avatarInfo.getArrayAvatarUrls());
                intent.putExtra("position", i);
                startActivity(intent);
                overridePendingTransition(R.anim.a5, 0);
            }
        });
    }

    /**
     * Adds a newly posted comment to the list when possible and always bumps the shown comment
     * count.
     */
    public void addComment(CommentInfo comment) {

        //先判断headerAdapter有没有header，如果有就清除
        if (headerAdapter.getHeaderCount() > 0) {
            // Drops header rows so a no-comments or load-error placeholder added by showComments
            // or showCommentsError does not stay above the new comment.
            headerAdapter.removeAllHeaders();
        }


        // The comment is appended locally only when every comment is already loaded; with
        // commentNum 4 and 4 items loaded, it becomes item 5 and load-more turns off since 4 < 15.
        if (adapter.getItemCount() == avatarInfo.getCommentNum()) {//如果列表中有评论数量等于详情中的评论数量则添加item

            //列表中的评论数量小于pageSize，说明此时到达底部，设置没有更多
            if (adapter.getItemCount() < pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            adapter.addItem(comment);
            // The position is the new item count because one row sits ahead of the comments; the
            // fifth comment (index 4) lands at position 5.
            loadMoreAdapter.notifyItemRangeInserted(adapter.getItemCount(), 1);

        } else if (adapter.getItemCount() == 0 && avatarInfo.getCommentNum() > 0) {
            //列表中还未加载评论，则刷新评论
            onLoadMore();
        }

        avatarInfo.setCommentNum(avatarInfo.getCommentNum() + 1);
        binding.tvComment.setText("" + avatarInfo.getCommentNum());

    }

    @Override
    public void onSubmit(String content) {
        if (replyTarget == null) {
            presenter.submitComment(avatarInfo.getAid(), avatarInfo.getUid(), null, content);
        } else {
            presenter.submitComment(replyTarget.getPostId(), replyTarget.getReplyUserId(), replyTarget.getpId(), content);
        }
    }

    @Override
    public void replyTo(String toUserName, int postId, int uId, Integer pId) {

        replyTarget = new CommentInfo();
        this.replyTarget.setPostId(postId);
        this.replyTarget.setReplyUserId(uId);
        this.replyTarget.setpId(pId);

        showPostCommentDialog("回复 @" + toUserName , this);

    }

    //加载评论并显示
    public void showComments(List<CommentInfo> list) {
        // Null or empty turns load-more off; an empty list is expected to show the no-comments
        // placeholder only when nothing was loaded before.
        if (list == null || list.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            if (adapter.getItemCount() == 0) {//加载的数据为0且列表中暂时没有评论，显示暂无评论
                View header = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((TextView)header.findViewById(R.id.tvNoData)).setText("暂无评论");
                headerAdapter.addHeaderView(header);
                // When the header count goes above one after the add, the header at index 0 is
                // removed.
                if (headerAdapter.getHeaderCount() > 1) {
                    headerAdapter.removeHeader(0);
                }
            }
            // Position itemCount + 1 is the row after the last comment, the load-more footer,
            // refreshed so it reflects the disabled state.
            loadMoreAdapter.notifyItemRangeChanged(adapter.getItemCount() + 1, 1);

        } else {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }

            // Load-more stays on only after a full page: 15 comments enable it, 9 disable it.
            if (list.size() < pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(false);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(true);
            }
            adapter.addItems(list);
            // Start position skips the one row ahead of the comments: 15 existing plus 15 new
            // gives count 30 and start 30 - 15 + 1 = 16.
            loadMoreAdapter.notifyItemRangeInserted(adapter.getItemCount() - list.size() + 1, list.size());
        }
    }

    @Override
    protected void initData() {
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    // Resets any earlier reply target so the dialog posts a top-level comment
                    // through onSubmit.
                    replyTarget = null;
                    showPostCommentDialog(null, AvatarDetailsActivity.this);
                }
            }
        });
        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    // A flower can be given once; the local flag, count and checkbox change before
                    // the presenter call is made.
                    if (binding.checkFlower.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        avatarInfo.setIsZam(1);
                        avatarInfo.setZamNum(avatarInfo.getZamNum() + 1);
                        binding.checkFlower.setChecked(true);
                        binding.tvZamNum.setText("" + avatarInfo.getZamNum());
                        presenter.reportAvatar(avatarInfo.getAid(), avatarInfo.getUid());
                    }
                }
            }
        });
        binding.layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {

                    if(userSession.isUserId(avatarInfo.getUid())){
                        ToastUtil.show(context, "不能收藏自己的作品");
                    }else {
                        // Both lines read the checkbox before it flips: checked means un-collect
                        // (flag 0, count - 1), unchecked means collect (flag 1, count + 1).
                        avatarInfo.setIsCollect(binding.checkCollect.isChecked() ? 0 : 1);
                        avatarInfo.setCollectNum(binding.checkCollect.isChecked() ? avatarInfo.getCollectNum() - 1 : avatarInfo.getCollectNum() + 1);
                        binding.tvCollectNum.setText("" + avatarInfo.getCollectNum());
                        binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
                        // The same collectAvatar call is made for collect and un-collect.
                        presenter.collectAvatar(avatarInfo.getAid());
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {

        // A zero count shows a text label instead of the number.
        if (avatarInfo.getCommentNum() > 0) {
            binding.tvComment.setText("" + avatarInfo.getCommentNum());
        } else {
            binding.tvComment.setText("评论");
        }

        binding.checkCollect.setChecked(avatarInfo.getIsCollect() > 0);
        binding.checkFlower.setChecked(avatarInfo.getIsZam() > 0);

        binding.tvCollectNum.setText("" + avatarInfo.getCollectNum());
        binding.tvZamNum.setText("" + avatarInfo.getZamNum());

        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(context, comments, this);

        // HeaderAdapter wraps the comment adapter, and LoadMoreAdapter wraps that, so the
        // RecyclerView gets the outer adapter and row positions include the header rows ahead of
        // the comments.
        headerAdapter = new HeaderAdapter<>(adapter);

        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_avatar_detail, null, false);

        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Must run after headerBinding is inflated, since bindDetails fills that binding, and
        // after initView, since its click handlers call the presenter.
        bindDetails();

        headerAdapter.setHeaderView(headerBinding.getRoot());

        loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        // Scrolling to the footer calls onLoadMore on this activity.
        loadMoreAdapter.setLoadMoreListener(this);

        binding.recyclerView.setAdapter(loadMoreAdapter);

    }

    //加载评论异常时显示错误信息
    public void showCommentsError() {
        loadMoreAdapter.setLoadMoreEnabled(false);
        // The error placeholder replaces the headers only when no comment is loaded; with comments
        // already shown, only load-more is turned off.
        if (adapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            View header = getLayoutInflater().inflate(R.layout.include_load_error, null);
            header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView errorText = (TextView) header.findViewById(R.id.tvWifiOff);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("加载评论失败，点击刷新");
            errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry restarts from page 1, passes true as the last argument to the
                    // presenter, and leaves pageIndex at 2 for the next load-more.
                    pageIndex = 1;
                    presenter.loadComments(avatarInfo.getAid(), pageIndex, pageSize , true);

                    pageIndex++;
                }
            });
            headerAdapter.addHeaderView(header);
        }

        loadMoreAdapter.notifyItemRangeChanged(adapter.getItemCount() + 1, 1);
    }

    @Override
    public void onLoadMore() {
        // Requests the current page, then advances: the first call asks for page 1 and leaves
        // pageIndex at 2.
        presenter.loadComments(avatarInfo.getAid(), pageIndex, pageSize , false);
        pageIndex++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(this, R.layout.activity_avatar_details);

        // The back icon returns the locally updated avatarInfo as RESULT_OK, the same as the
        // hardware back key in onKeyDown.
        ToolbarHelper.bind(this, binding.getRoot()).setupLeftIcon(R.string.title_activity_details, R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("avatarInfo", avatarInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // Read before the init methods because initPresenter and bindDetails dereference
        // avatarInfo.
        avatarInfo = (AvatarInfo) getIntent().getSerializableExtra("avatarInfo");
        userSession = UserCache.getInstance(this.context);

        initView();
        initPresenter();
        initData();




    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            intent.putExtra("avatarInfo", avatarInfo);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
