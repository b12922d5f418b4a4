/*
 * Shows one nickname with its author, follow buttons, flower, collect and comment counters, and a
 * paged comment list. The RecyclerView adapters are nested three deep. CommentAdapter holds the
 * comments. HeaderAdapter wraps it and holds the detail header plus any empty or error view.
 * LoadMoreAdapter wraps that, adds the footer and calls onLoadMore. NicknameDetailPresenter
 * answers through showComments, showCommentsError and addComment. Local edits to nicknameInfo go
 * back to the caller as the activity result when the back icon or back key closes the screen.
 */
package com.teltevan.avatar.ui.nickname;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityNicknameDetailsBinding;
import com.teltevan.avatar.databinding.NicknameDetailBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.nickname.presenter.NicknameDetailPresenter;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class NicknameDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.CommentAdapterListener, PostCommentDialog.OnCommentSubmitListener {
  private ActivityNicknameDetailsBinding binding;
  private MyLinearLayoutManager layoutManager;
  private CommentAdapter commentAdapter;
  private HeaderAdapter headerAdapter;
  private LoadMoreAdapter loadMoreAdapter;
  private NicknameDetailBinding headerBinding;
  private NicknameDetailPresenter commentPresenter;
  private NicknameInfo nicknameInfo;
  /**
   * A null value means the next submit is a top-level comment. replyTo fills it in, and the
   * comment bar click clears it.
   */
  private CommentInfo replyTarget;
  private List<CommentInfo> comments = new ArrayList<>();
  /**
   * page is the next page to request; onLoadMore sends it and then increments it. pageSize 15 is
   * also the full-page test: a shorter page turns load-more off.
   */
  private int page = 1;
  private int pageSize = 15;

  private UserCache userSession;

  /**
   * Fills the header binding from nicknameInfo. It must run after headerBinding is inflated and
   * before the header is given to headerAdapter, which is the order initView uses.
   */
  private void bindDetails() {
    // nickname
    ImageLoader.loadAvatar(context, headerBinding.headImage, nicknameInfo.getHeadUrl());
    headerBinding.headImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserHomepageActivity.start(context, nicknameInfo.getUid(), nicknameInfo.getNickname(), nicknameInfo.getHeadUrl());
      }
    });
    headerBinding.nicknameText.setText(nicknameInfo.getNickname());
    // createtime is a numeric string; Long.parseLong throws NumberFormatException if it holds
    // anything else.
    headerBinding.createTimeText.setText(DateUtils.formatTime(Long.parseLong(nicknameInfo.getCreatetime()), "yyyy-MM-dd"));

    // 情侣名
    if (nicknameInfo.isLovers()) {
      headerBinding.layoutNickname.setVisibility(View.GONE);
      headerBinding.layoutNickname1.setVisibility(View.VISIBLE);
      headerBinding.nickname2Text.setText(nicknameInfo.getContent());
      headerBinding.nickname3Text.setText(nicknameInfo.getContent1());
    } else {
      headerBinding.layoutNickname.setVisibility(View.VISIBLE);
      headerBinding.layoutNickname1.setVisibility(View.GONE);
      headerBinding.nickname1Text.setText(nicknameInfo.getContent());
    }

    headerBinding.layoutNickname.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        showCopyDialog(nicknameInfo.getContent());
        return true;
      }
    });
    headerBinding.layoutNickname1.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // The copied text joins both halves with two spaces, so "A" and "B" become "A  B".
        showCopyDialog(nicknameInfo.getContent() + "  " + nicknameInfo.getContent1());
        return true;
      }
    });

    // 关注
    if (userSession.isLoggedIn()) {
      // On the user's own nickname both follow buttons are hidden. For anyone else, isFollow > 0
      // picks which one shows.
      if (userSession.getUserId() == nicknameInfo.getUid()) {
        headerBinding.followOffCheck.setVisibility(View.GONE);
        headerBinding.followOnCheck.setVisibility(View.GONE);

      } else {
        if (nicknameInfo.getIsFollow() > 0) {
          headerBinding.followOffCheck.setVisibility(View.GONE);
          headerBinding.followOnCheck.setVisibility(View.VISIBLE);
        } else {
          headerBinding.followOffCheck.setVisibility(View.VISIBLE);
          headerBinding.followOnCheck.setVisibility(View.GONE);
        }
      }

    } else {
      // When logged out, only followOffCheck is made visible, and followOnCheck keeps whatever
      // visibility the layout gave it.
      headerBinding.followOffCheck.setVisibility(View.VISIBLE);
    }
    headerBinding.followOnCheck.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (userSession.checkLoggedIn()) {
          // Both buttons send the same followUser call and swap their visibility at once, without
          // waiting for the request's result.
          commentPresenter.followUser(nicknameInfo.getUid());
          headerBinding.followOffCheck.setVisibility(View.VISIBLE);
          headerBinding.followOnCheck.setVisibility(View.GONE);
        }
      }
    });

    headerBinding.followOffCheck.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (userSession.checkLoggedIn()) {
          commentPresenter.followUser(nicknameInfo.getUid());
          headerBinding.followOffCheck.setVisibility(View.GONE);
          headerBinding.followOnCheck.setVisibility(View.VISIBLE);
        }
      }
    });

  }

  @Override
  protected void initPresenter() {
    commentPresenter = new NicknameDetailPresenter(this);
  }

  /**
   * Adds a newly posted comment. It appends locally only when every comment the server counts is
   * already loaded; e.g. with 3 of 3 loaded, it becomes the fourth row. If nothing is loaded yet
   * but the count is above zero, it fetches the first page instead. In every other case the
   * comment only shows up once paging reaches it. Either way the counter goes up by one.
   */
  public void addComment(CommentInfo comment) {
    if (headerAdapter.getHeaderCount() > 0) {
      headerAdapter.removeAllHeaders();
    }
    if (commentAdapter.getItemCount() == nicknameInfo.getCommentNum()) {
      // Fewer than pageSize loaded means the list is already complete, so load-more stays off
      // after this append.
      if (commentAdapter.getItemCount() < pageSize) {
        loadMoreAdapter.setLoadMoreEnabled(false);
      }
      commentAdapter.addItem(comment);
      // One row sits ahead of the comments, so after the add the new last comment sits at index
      // itemCount; e.g. 4 comments gives index 4.
      loadMoreAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
    } else if (commentAdapter.getItemCount() == 0 && nicknameInfo.getCommentNum() > 0) {
      onLoadMore();
    }

    nicknameInfo.setCommentNum(nicknameInfo.getCommentNum() + 1);
    binding.tvComment.setText("" + nicknameInfo.getCommentNum());
  }

  @Override
  public void onSubmit(String content) {
    // A top-level comment uses the nickname's nid and the author's uid with no parent id. A reply
    // uses the ids stored by replyTo.
    if (replyTarget == null) {
      commentPresenter.postComment(nicknameInfo.getNid(), nicknameInfo.getUid(), null, content);
    } else {
      commentPresenter.postComment(replyTarget.getPostId(), replyTarget.getReplyUserId(), Integer.valueOf(replyTarget.getpId()), content);
    }
  }

  @Override
  public void replyTo(String userName, int postId, int userId, Integer pId) {
    replyTarget = new CommentInfo();
    replyTarget.setPostId(postId);
    replyTarget.setReplyUserId(userId);
    replyTarget.setpId(pId);
    showPostCommentDialog("回复 @" + userName, this);
  }

  public void showComments(List<CommentInfo> comments) {
    // An empty or null page ends paging. If no comments were ever loaded, a "暂无评论" header is
    // added, and the first header is removed whenever that leaves more than one. The footer is
    // refreshed at itemCount + 1, which is past the leading row and all comments.
    if (comments == null || comments.size() == 0) {
      loadMoreAdapter.setLoadMoreEnabled(false);
      if (commentAdapter.getItemCount() == 0) {
        // 暂无评论
        View emptyView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tvNoData);
        emptyText.setText("暂无评论");
        headerAdapter.addHeaderView(emptyView);
        if (headerAdapter.getHeaderCount() > 1) {
          headerAdapter.removeHeader(0);
        }
      }

      loadMoreAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
    } else {
      if (headerAdapter.getHeaderCount() > 0) {
        headerAdapter.removeAllHeaders();
      }

      // A full page of 15 keeps load-more on, and a short page such as 9 marks the last page.
      if (comments.size() < pageSize) {
        loadMoreAdapter.setLoadMoreEnabled(false);
      } else {
        loadMoreAdapter.setLoadMoreEnabled(true);
      }
      commentAdapter.addItems(comments);
      // The start index accounts for the leading row; e.g. 15 old plus 15 new gives itemCount 30
      // and a start of 30 - 15 + 1 = 16.
      loadMoreAdapter.notifyItemRangeInserted(commentAdapter.getItemCount() - comments.size() + 1, comments.size());
    }
  }

  @Override
  protected void initListener() {
    binding.layoutComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (userSession.checkLoggedIn()) {
          replyTarget = null;
          showPostCommentDialog(null, NicknameDetailsActivity.this);
        }
      }
    });

    binding.layoutZan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (userSession.checkLoggedIn()) {
          // A flower can only be given, never taken back. The count goes up locally before
          // followCreator is sent.
          if (binding.checkFlower.isChecked()) {
            ToastUtil.show(context, "你已经给作者送过小花了");
          } else {
            nicknameInfo.setIsZam(1);
            nicknameInfo.setZamNum(nicknameInfo.getZamNum() + 1);
            binding.checkFlower.setChecked(true);
            binding.tvZamNum.setText("" + nicknameInfo.getZamNum());
            commentPresenter.followCreator(nicknameInfo.getNid(), nicknameInfo.getUid());
          }
        }

      }
    });

    binding.layoutCollect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (userSession.checkLoggedIn()) {
          if (userSession.isUserId(nicknameInfo.getUid())) {
            ToastUtil.show(context, "不能收藏自己的作品");
          } else {
            // Both lines read the checkbox before it flips, so the flip has to come last; e.g.
            // checked with 5 gives isCollect 0 and a count of 4, then unchecked. Both directions
            // send the same collectNickname call.
            nicknameInfo.setIsCollect(binding.checkCollect.isChecked() ? 0 : 1);
            nicknameInfo.setCollectNum(binding.checkCollect.isChecked() ? nicknameInfo.getCollectNum() - 1 : nicknameInfo.getCollectNum() + 1);
            binding.tvCollectNum.setText("" + nicknameInfo.getCollectNum());
            binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
            commentPresenter.collectNickname(nicknameInfo.getNid());
          }
        }
      }
    });
  }

  @Override
  protected void initView() {
    if (nicknameInfo.getCommentNum() > 0) {
      binding.tvComment.setText("" + nicknameInfo.getCommentNum());
    } else {
      // A comment count of zero shows the label "评论" instead of a number.
      binding.tvComment.setText("评论");
    }
    binding.checkCollect.setChecked(nicknameInfo.getIsCollect() > 0);
    binding.checkFlower.setChecked(nicknameInfo.getIsZam() > 0);
    binding.tvCollectNum.setText("" + nicknameInfo.getCollectNum());
    binding.tvZamNum.setText("" + nicknameInfo.getZamNum());
    layoutManager = new MyLinearLayoutManager(context);
    binding.recyclerView.setLayoutManager(layoutManager);
    commentAdapter = new CommentAdapter(context, comments, this);
    headerAdapter = new HeaderAdapter<>(commentAdapter);
    headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_nickname_detail, null, false);
    headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    bindDetails();
    headerAdapter.setHeaderView(headerBinding.getRoot());
    loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);
    loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
    loadMoreAdapter.setLoadMoreListener(this);
    // The RecyclerView gets the outermost adapter, so change notifications in this class go
    // through loadMoreAdapter.
    binding.recyclerView.setAdapter(loadMoreAdapter);
  }

  /**
   * The error view replaces all headers only when no comments are loaded yet; otherwise only
   * paging stops and the footer is refreshed.
   */
  public void showCommentsError() {
    loadMoreAdapter.setLoadMoreEnabled(false);
    if (commentAdapter.getItemCount() == 0) {
      if (headerAdapter.getHeaderCount() > 0) {
        headerAdapter.removeAllHeaders();
      }
      View errorView = getLayoutInflater().inflate(R.layout.include_load_error, null);
      errorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      TextView errorText = (TextView) errorView.findViewById(R.id.tvWifiOff);
      errorText.setVisibility(View.VISIBLE);
      errorText.setText("加载评论失败，点击刷新");
      errorText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A retry restarts at page 1 and then moves page to 2, which matches onLoadMore's
          // send-then-increment rule.
          page = 1;
          commentPresenter.loadComments(nicknameInfo.getNid(), page, pageSize, true);
          page += 1;
        }
      });
      headerAdapter.addHeaderView(errorView);
    }

    loadMoreAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
  }

  /**
   * Sends the current page and then advances it; e.g. the first call asks for page 1 and leaves
   * page at 2.
   */
  @Override
  public void onLoadMore() {
    commentPresenter.loadComments(nicknameInfo.getNid(), page, pageSize, false);
    page += 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_nickname_details);
    ToolbarHelper
            .bind(this, binding.getRoot())
            .setupLeftIcon(R.string.title_activity_details, R.mipmap.icon_back, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The back icon and the back key both return nicknameInfo as the result, so the
                // opening list can update its counters.
                Intent data = new Intent();
                data.putExtra("nicknameInfo", nicknameInfo);
                setResult(RESULT_OK, data);
                finish();
              }
            });
    // nicknameInfo is read before initView, which depends on it; the toolbar click reads the field
    // only later, when tapped.
    nicknameInfo = (NicknameInfo) getIntent().getSerializableExtra("nicknameInfo");
    userSession = UserCache.getInstance(context);
    initPresenter();
    initView();
    initListener();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean b;
    // Only the ACTION_DOWN of the back key is intercepted; every other key goes to the default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      Intent data = new Intent();
      data.putExtra("nicknameInfo", nicknameInfo);
      setResult(RESULT_OK, data);
      finish();
      b = true;
    } else {
      b = super.onKeyDown(keyCode, event);
    }
    return b;
  }
}
