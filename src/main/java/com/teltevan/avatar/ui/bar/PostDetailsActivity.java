/*
 * Shows one post above a paged list of its comments, and handles liking, following, replying and,
 * for the matching bar user, pinning or deleting the post. onCreate reads postId, position and
 * barUserId from the Intent, and initViews asks PostPresenter for the post. The presenter then
 * calls back into showPost, showNetworkError, showComments, showLoadMoreError and addComment.
 * CommentAdapter is wrapped by HeaderAdapter, which carries the post header, and that in turn by
 * LoadMoreAdapter, which adds the footer and triggers onLoadMore. Ad objects are spliced into the
 * comment list at fixed intervals and tracked in adPositions. Leaving through the back icon or the
 * back key returns the list position and the current comment count to the caller.
 */
package com.teltevan.avatar.ui.bar;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.ad.AdLoadListener;
import com.teltevan.avatar.ad.AdLoader;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityPostDetailsBinding;
import com.teltevan.avatar.databinding.IncludePostDetailBinding;
import com.teltevan.avatar.dialog.ReplyDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.bar.ImageInfo;
import com.teltevan.avatar.model.bar.PostCommentResult;
import com.teltevan.avatar.model.bar.PostContent;
import com.teltevan.avatar.model.bar.PostInfo;
import com.teltevan.avatar.ui.bar.presenter.PostPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.AiTeActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ImageUtils;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view for PostPresenter and as the listener for the load-more footer, the comment
 * row actions and the reply dialog, so all of these call back into this one instance.
 */
public class PostDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.OnCommentActionListener, ReplyDialog.OnReplyListener {
    /**
     * Set by showPost. Until then it is null, and it stays null if loading failed; the toolbar and
     * back handlers check for that before reading it.
     */
    private PostInfo post;
    /**
     * Read from the Intent with a default of 0. It is used for loadPost and its retry, while
     * comment requests use post.getId().
     */
    private int postId;
    private PostPresenter presenter;
    private MyLinearLayoutManager layoutManager;
    private IncludePostDetailBinding headerBinding;
    private CommentAdapter commentAdapter;
    /**
     * Passed to CommentAdapter at construction. Later reads in this class go through
     * commentAdapter.getComments() and getItemCount().
     */
    private List<CommentInfo> commentList = new ArrayList<>();
    private LoadMoreAdapter footerAdapter;
    private HeaderAdapter headerAdapter;
    private ActivityPostDetailsBinding binding;
    /**
     * Next comment page to request, starting at 1. onLoadMore and the retry click increment it
     * right after each request, so while a response is handled it is one ahead of the page that
     * was requested.
     */
    private int page = 1;
    /**
     * Comments per request. A batch shorter than this turns load-more off in showComments.
     */
    private int pageSize = 15;
    private ReplyDialog replyDialog;
    /**
     * Null when the next comment goes to the post itself. replyTo sets it to carry the parent id
     * and the reply user of a reply, the reply bar click clears it, and sendComment and addComment
     * read it.
     */
    private CommentInfo replyTarget;
    private TextView networkErrorView;
    /**
     * Index of this post in the caller's list, taken from the Intent. It is echoed back in the
     * result Intent together with the comment count.
     */
    private int position;
    //吧用户ID
    private int barUserId;
    /**
     * Holds the login state and the current user id. It is read at click time, so a login made
     * later still takes effect.
     */
    private UserCache userSession;

    /**
     * Ads go at comment indexes firstAdPosition, firstAdPosition + adInterval and so on, which is
     * 2, 12, 22 with these values. Because the fields are public and static, every instance sees
     * the same values.
     */
    public static int firstAdPosition = 2, adInterval = 10;
    /**
     * Ads delivered by AdLoader, null until the first load completes. A null value is also what
     * lets loadAds send a request, and onDestroy destroys each entry reflectively.
     */
    private List<Object> adObjects;
    /**
     * Maps each placed ad object to its comment index. Its size is the number of ads already
     * placed, and it selects both the next ad from adObjects and the next slot.
     */
    private HashMap<Object, Integer> adPositions = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_post_details);
        barUserId = getIntent().getIntExtra("barUserId", -1);

        userSession = UserCache.getInstance(context);
        // Only the user whose id equals barUserId gets the settings icon next to the back icon;
        // everyone else gets the back icon alone.
        if (userSession.isLoggedIn() && userSession.getUserId() == barUserId) {
            ToolbarHelper.bind(this, binding.getRoot()).setupBothIcons(R.string.title_activity_post_details, R.mipmap.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is set only once the post has loaded. It carries the caller's
                    // position and the live comment count, which addComment keeps current.
                    if (post != null) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("commentNum", post.getPostCommentNum());
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }, R.mipmap.icon_setting, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (post != null) {
                        // The first menu item toggles pinning: a pinned post calls setTop with 0,
                        // any other post calls it with 1. The second item deletes the post after a
                        // confirmation.
                        if (post.isIsTop()) {
                            new MaterialDialog.Builder(context).title("操作").items(new CharSequence[]{"取消置顶", "删除帖子"}).itemsColor(ContextCompat.getColor(context, R.color.color_black_66)).itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (position == 0) {
                                        presenter.setTop(post.getBarId(), post.getId(), 0);
                                    } else {
                                        // Deletion goes through a second confirm dialog. Only the
                                        // positive button calls deletePost; any other button just
                                        // dismisses the dialog.
                                        showMessageDialog(R.string.dialog_title, R.string.dialog_message_delete_post, R.string.dialog_button_delete, R.string.dialog_button_cancel, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (which == DialogAction.POSITIVE) {
                                                    presenter.deletePost(userSession.getUserId(), post.getBarId(), post.getId());
                                                    dialog.dismiss();
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }
                            }).show();
                        } else {
                            new MaterialDialog.Builder(context).title("操作").items(new CharSequence[]{"置顶帖子", "删除帖子"}).itemsColor(ContextCompat.getColor(context, R.color.color_black_66)).itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    if (position == 0) {
                                        presenter.setTop(post.getBarId(), post.getId(), 1);
                                    } else {
                                        showMessageDialog(R.string.dialog_title, R.string.dialog_message_delete_post, R.string.dialog_button_delete, R.string.dialog_button_cancel, new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (which == DialogAction.POSITIVE) {
                                                    presenter.deletePost(userSession.getUserId(), post.getBarId(), post.getId());
                                                    dialog.dismiss();
                                                } else {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    } else {
                        // Reached when the post failed to load or has not arrived yet.
                        ToastUtil.show(context, "获取帖子失败，无法操作");
                    }
                }
            });
        } else {
            ToolbarHelper.bind(this, binding.getRoot()).setupLeftIcon(R.string.title_activity_post_details, R.mipmap.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post != null) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("commentNum", post.getPostCommentNum());
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        }

        // These reads happen after the toolbar setup, which is fine because the toolbar only reads
        // position inside click handlers, so the handlers see this assignment when they run.
        postId = getIntent().getIntExtra("postId", 0);
        position = getIntent().getIntExtra("position", 0);

        // Order matters here. initViews calls presenter.loadPost, so the presenter must exist
        // first, and initListeners uses networkErrorView, which initViews looks up.
        initPresenter();
        initViews();
        initListeners();
    }


    @Override
    protected void initViews() {
        // This view in the activity layout is shown only for a failed post load. showLoadMoreError
        // inflates its own copy for failed comment loads.
        networkErrorView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(context, commentList, this);
        // HeaderAdapter wraps CommentAdapter here. showPost later wraps this in LoadMoreAdapter
        // and attaches the result to the RecyclerView, so the list shows nothing until the post
        // arrives.
        headerAdapter = new HeaderAdapter(commentAdapter);

        // The post header is inflated without a parent, so it is given explicit full-width,
        // wrap-height layout params below.
        headerBinding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.include_post_detail,
                null,
                false);
        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerAdapter.setHeaderView(headerBinding.getRoot());
        // The spinner stays until showPost or showNetworkError hides it.
        binding.loadingView.show();
        presenter.loadPost(postId);
    }

    @Override
    protected void initListeners() {
        binding.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSession.checkLoggedIn()) {
                    // Clearing replyTarget makes sendComment, and later addComment, treat the text
                    // as a top-level comment on the post.
                    replyTarget = null;
                    replyDialog = showReplyDialog(null, PostDetailsActivity.this);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动时恢复请求，滚动中暂停请求
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception from Glide is ignored, so scrolling is never interrupted by an
                    // image request failure.
                    try {
                        Glide.with(context).resumeRequests();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        Glide.with(context).pauseRequests();
                    } catch (Exception e) {

                    }
                }
            }
        });
        binding.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.checkLoggedIn()) {
                    // The checkbox doubles as the liked state, so a second tap only shows a toast.
                    // The first tap raises the count and checks the box locally before the request
                    // is sent, without waiting for the server.
                    if (binding.likeCheckBox.isChecked()) {
                        ToastUtil.show(context, "你已经给楼主送过小花了");
                    } else {
                        post.setIsZam(1);
                        post.setZamNum(post.getZamNum() + 1);
                        binding.likeCheckBox.setChecked(true);
                        binding.likeCountView.setText("" + post.getZamNum());
                        presenter.likePost(post.getUserId(), post.getBarId(), post.getId());
                    }
                }
            }
        });
        // Retrying hides the error view and shows the spinner again, and the request leads once
        // more to showPost or showNetworkError.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPost(postId);
                networkErrorView.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new PostPresenter(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar back icon, so both exits return the same result. Returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (post != null) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("commentNum", post.getPostCommentNum());
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called by the presenter with the loaded post. It fills the header, the bottom bar and the
     * like state, then builds the footer adapter and attaches the adapter chain. No comment
     * request is made in this method; comment pages are requested through onLoadMore, which the
     * footer adapter's listener calls.
     */
    public void showPost(PostInfo post) {
        this.post = post;
        commentAdapter.setPostUserId(post.getUserId());
        binding.loadingView.hide();
        // The VIP badge is chosen from the author's total score, which is converted to float
        // through its string form.
        ImageLoader.loadAvatarWithBitmap(context, headerBinding.avatarView, this.post.getHeadUrl(), VipIcons.getVipIcon(Float.parseFloat(this.post.getTotalScore() + ""), context));
        headerBinding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context,
                        PostDetailsActivity.this.post.getUserId(),
                        PostDetailsActivity.this.post.getNickname(), PostDetailsActivity.this.post.getHeadUrl());
            }
        });
        headerBinding.nicknameView.setText(this.post.getNickname());
        // createtime is a millisecond timestamp held as a string, as the comparison with
        // currentTimeMillis below also assumes. Long.parseLong throws if the string is not
        // numeric.
        headerBinding.timeView.setText(DateUtils.formatTime(Long.parseLong(post.getCreatetime()), "yyyy-MM-dd"));

        // The follow buttons are hidden on one's own post and otherwise chosen by isFollow.
        // Logged-out users see the follow button, and checkLoggedIn in its click handler decides
        // what happens next.
        if (userSession.isLoggedIn()) {
            if (userSession.getUserId() == post.getUserId()) {
                headerBinding.followButton.setVisibility(View.GONE);
                headerBinding.followedButton.setVisibility(View.GONE);
            } else {
                if (post.getIsFollow() > 0) {
                    headerBinding.followButton.setVisibility(View.GONE);
                    headerBinding.followedButton.setVisibility(View.VISIBLE);
                } else {
                    headerBinding.followButton.setVisibility(View.VISIBLE);
                    headerBinding.followedButton.setVisibility(View.GONE);
                }
            }
        } else {
            headerBinding.followButton.setVisibility(View.VISIBLE);
        }

        headerBinding.followedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSession.checkLoggedIn()) {
                    // Both buttons call toggleFollow and swap their visibility at once, without
                    // waiting for the result.
                    presenter.toggleFollow(PostDetailsActivity.this.post.getUserId());
                    headerBinding.followButton.setVisibility(View.VISIBLE);
                    headerBinding.followedButton.setVisibility(View.GONE);
                }
            }
        });
        headerBinding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSession.checkLoggedIn()) {
                    presenter.toggleFollow(PostDetailsActivity.this.post.getUserId());
                    headerBinding.followButton.setVisibility(View.GONE);
                    headerBinding.followedButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The title is built as HTML so that badge images can precede the text, and
        // ImageUtils.getImageGetter resolves each img src. A badge is added when the post is
        // pinned, when getIsHotCommentNum exceeds 20, and when the post is less than six hours old
        // (6 * 60 * 60 * 1000 = 21,600,000 ms).
        String postTitle = "";
        if (this.post.isIsTop()) {
            postTitle += "<img src='2130903083'/> ";
        }
        if (this.post.getIsHotCommentNum() > 20) {
            postTitle += "<img src='2130903081'/> ";
        }
        if (System.currentTimeMillis() - Long.parseLong(post.getCreatetime()) < 6 * 60 * 60 * 1000) {
            postTitle += "<img src='2130903082'/> ";
        }
        postTitle += " " + this.post.getTitle();
        headerBinding.titleView.setText(Html.fromHtml(postTitle, ImageUtils.getImageGetter(context), null));

        // The post body is stored as JSON in the content field and parsed here into text and an
        // image list.
        final PostContent content = new TypeToken<PostContent>() {
        }.fromJson(this.post.getContent());
        if (content.getContent() != null && !content.getContent().isEmpty()) {
            headerBinding.contentView.setVisibility(View.VISIBLE);
            headerBinding.contentView.setText(content.getContent());
            headerBinding.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false, so the long press is not consumed after copying.
                    ClipboardUtils.copyToClipboard(context, content.getContent());
                    return false;
                }
            });
        } else {
            headerBinding.contentView.setVisibility(View.GONE);
        }
        if (content.getImageInfoList() != null && content.getImageInfoList().size() > 0) {
            // An 8 dp gap goes below every image except the last.
            int space = ScreenUtils.dip2px(context, 8);
            headerBinding.imageContainer.setVisibility(View.VISIBLE);
            final List<ImageInfo> imageInfoList = content.getImageInfoList();
            for (int i = 0; i < imageInfoList.size(); i++) {
                final ImageInfo info = imageInfoList.get(i);
                int imgW = info.getWidth();
                int imgH = info.getHeight();
                float scaleH = 1;
                if (info.getWidth() > screenWidth - 48) {
                    /*
                    限制宽度不能超过屏幕，并按比例缩放高度
                     */
                    scaleH = (float) (screenWidth - 48) / (float) info.getWidth();
                    imgW = screenWidth - 48;
                }
                // Example with screenWidth 1080: a 2000 x 1000 image gives scaleH = 1032 / 2000 =
                // 0.516, so its view is 1032 x 516. Images no wider than 1032 keep their own size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgW, (int) (scaleH * imgH));
                if (i < imageInfoList.size() - 1) {
                    params.bottomMargin = space;
                }
                // Big-image URLs load with a placeholder. Other URLs get a view only when
                // checkMaxTextureSize(imgW, imgH) returns false; when it returns true, no view is
                // added for that image.
                if (WebViewHelper.isBigImageUrl(info.getUrl())) {
                    final ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadPlaceholderImage(context, imageView, info.getUrl());
                    headerBinding.imageContainer.addView(imageView);
                    // The index is captured so the viewer opens at the tapped image. The URL list
                    // is built from every entry of imageInfoList.
                    final int finalIndex = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> urlList = new ArrayList<>();
                            for (int i = 0; i < imageInfoList.size(); i++) {
                                urlList.add(imageInfoList.get(i).getUrl());
                            }
                            Intent intent = new Intent(context, PicsActivity.class);
                            intent.putStringArrayListExtra("urls", urlList);
                            intent.putExtra("position", finalIndex);
                            startActivity(intent);
                            overridePendingTransition(R.anim.a5, 0);
                        }
                    });
                } else {
                    if (!WebViewHelper.checkMaxTextureSize(imgW, imgH)) {
                        final ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (WebViewHelper.isGifUrl(info.getUrl())) {
                            ImageLoader.loadGif(context, imageView, info.getUrl());
                        } else {
                            ImageLoader.loadImage(context, imageView, info.getUrl());
                        }
                        headerBinding.imageContainer.addView(imageView);
                        final int finalIndex = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<String> urlList = new ArrayList<>();
                                for (int i = 0; i < imageInfoList.size(); i++) {
                                    urlList.add(imageInfoList.get(i).getUrl());
                                }
                                Intent intent = new Intent(context, PicsActivity.class);
                                intent.putStringArrayListExtra("urls", urlList);
                                intent.putExtra("position", finalIndex);
                                startActivity(intent);
                                overridePendingTransition(R.anim.a5, 0);
                            }
                        });
                    }
                }
            }
        } else {
            headerBinding.imageContainer.setVisibility(View.GONE);
        }

        // A count of 0 shows the label instead of a number. The adapter receives the count only
        // when it is positive.
        if (this.post.getPostCommentNum() > 0) {
            binding.commentCountView.setText(this.post.getPostCommentNum() + "");
            commentAdapter.setCommentNum(this.post.getPostCommentNum());
        } else {
            binding.commentCountView.setText("评论");
        }
        binding.likeCheckBox.setChecked(this.post.getIsZam() > 0);
        binding.likeCountView.setText(post.getZamNum() + "");

        binding.bottomBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // The footer adapter is created here rather than in initViews, so load-more and its
        // listener exist only after a post is shown. showComments, showLoadMoreError and
        // addComment use footerAdapter, so they rely on this having run.
        footerAdapter = new LoadMoreAdapter(headerAdapter);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreEnabled(true);
        footerAdapter.setLoadMoreListener(this);

        binding.recyclerView.setAdapter(footerAdapter);
    }

    /**
     * Called when the post fails to load. The error view's click handler from initListeners
     * retries loadPost.
     */
    public void showNetworkError() {
        binding.loadingView.hide();
        networkErrorView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Handles each comment page from the presenter. An empty page disables load-more and, if
     * nothing is listed yet, shows a no-comments header. Otherwise each comment's JSON body is
     * parsed, ads are spliced in, the batch is appended and the outer adapter is notified, and
     * then ads are requested.
     */
    public void showComments(PostCommentResult result) {
        List<CommentInfo> list = result.getPostComment();
        // Because onLoadMore advances page right after requesting, the first batch arrives with page
        // equal to 2. Hot comments are prepended only to that batch, and their count goes to the
        // adapter.
        if (page - 1 == 1) {
            if (list != null && result.getHotComment() != null && result.getHotComment().size() > 0) {
                list.addAll(0, result.getHotComment());
                commentAdapter.setHotCount(result.getHotComment().size());
            }
        }

        if (list == null || list.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);

            // The no-data header is added only while the list is still empty. The removal below
            // keeps the count of such headers at one when empty loads repeat.
            if (commentAdapter.getItemCount() == 0) {
                View inflate = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tvNoData = (TextView) inflate.findViewById(R.id.tvNoData);
                tvNoData.setText("暂无评论");
                headerAdapter.addHeaderView(inflate);
                if (headerAdapter.getHeaderCount() > 1) {
                    headerAdapter.removeHeader(0);
                }
            }
            // Refreshes the footer row, which sits after the post header and all comments, so it
            // shows that load-more is now off.
            footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
        } else {
            // Real comments replace any no-data or error header.
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            // Example with pageSize 15: a page of 9 comments ends paging, while a full page of 15
            // keeps it on.
            if (list.size() < pageSize) {
                footerAdapter.setLoadMoreEnabled(false);
            } else {
                footerAdapter.setLoadMoreEnabled(true);
            }
            for (int i = 0; i < list.size(); i++) {
                CommentInfo info = list.get(i);
                // Parsing happens before ads are inserted, so ad rows are never passed to
                // fromJson.
                PostContent content = new TypeToken<PostContent>() {
                }.fromJson(info.getContent());
                info.setPostContent(content);
            }
            // insertAds may grow list, so list.size() below counts the ads as well.
            insertAds(list);
            commentAdapter.addItems(list);
            // Outer adapter positions are comment indexes plus one, as the other notify calls here
            // assume. With 30 items after adding a batch of 16, ads included, the inserted range
            // starts at 15.
            footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount() - list.size() + 1, list.size());

            loadAds();
        }
    }

    /**
     * Sends an ad request only while adObjects is null. The callback stores the ads and places as
     * many as the current item count calls for, inserting each one straight into the adapter
     * because the batch is already on screen. Any exception during placement is ignored.
     */
    private void loadAds() {
        if (adObjects == null) {
            AdLoader.loadAds(context, "YOUR_AD_APP_ID", "YOUR_AD_POSITION_ID",
                    10, 268, new AdLoadListener() {
                        @Override
                        public void onAdLoaded(List<Object> ads) {
                            adObjects = ads;
                            try {
                                if (adObjects != null
                                        && adPositions.size() < adObjects.size()
                                        && commentAdapter.getItemCount() > 3) {
                                    int insertPosition;
                                    // Example: 30 listed items give (30 - 2) / 10 + 1 = 3 ads, at
                                    // indexes 2, 12 and 22.
                                    int adCount = (commentAdapter.getItemCount() - firstAdPosition) / adInterval + 1;
                                    while (adPositions.size() < adCount) {
                                        insertPosition = firstAdPosition + adInterval * adPositions.size();
                                        // The ad is recorded before its CommentInfo is built, so
                                        // adPositions.size() - 1 below picks that same ad.
                                        adPositions.put(adObjects.get(adPositions.size()), insertPosition);
                                        CommentInfo commentInfo = new CommentInfo();
                                        commentInfo.setADData(true);
                                        commentInfo.setAdObject(adObjects.get(adPositions.size() - 1));
                                        commentAdapter.insertComment(insertPosition, commentInfo);
                                        // The plus one accounts for the post header row.
                                        footerAdapter.notifyItemInserted(insertPosition + 1);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdError(Object ads) {

                        }
                    });
        }
    }

    //由于广告加载不是同步操作，所以需要动态插广告，第一个的插入略有区别
    private void insertAds(List<CommentInfo> comments) {
        // Places ads into the incoming batch before it reaches the adapter. Slots are absolute
        // comment indexes, insertIndex is the number of items already listed, and a slot inside
        // the batch is shifted down by insertIndex.
        try {
            if (adObjects != null && adPositions.size() < adObjects.size()) {
                int insertPosition, adCount;
                int insertIndex = 0;
                int maxIndex;
                if (page == 1) {
                    maxIndex = comments.size();
                } else {
                    // For a batch after earlier ones, maxIndex is the total number of items once
                    // this batch is added.
                    insertIndex = commentAdapter.getItemCount();
                    maxIndex = comments.size() + insertIndex;
                }

                // A total of three items or fewer places no ad.
                if (maxIndex > 3) {
                    // Example: 10 items already listed and a batch of 15 give maxIndex 25 and
                    // adCount (25 - 2) / 10 + 1 = 3. If one ad is already placed, slots 12 and 22
                    // land in the batch at 12 - 10 = 2 and 22 - 10 = 12.
                    adCount = (maxIndex - firstAdPosition) / adInterval + 1;
                    while (adPositions.size() < adCount) {
                        insertPosition = firstAdPosition + adInterval * adPositions.size();
                        adPositions.put(adObjects.get(adPositions.size()), insertPosition);
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setADData(true);
                        commentInfo.setAdObject(adObjects.get(adPositions.size() - 1));
                        if (insertPosition < insertIndex) {
                            comments.add(insertPosition, commentInfo);
                        } else {
                            comments.add(insertPosition - insertIndex, commentInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad objects have no shown type, so a public no-argument destroy method is looked up
        // and invoked by reflection. An object without one, or whose call throws, is logged and
        // skipped.
        if (adObjects != null) {
            for (Object object : adObjects) {
                if (object != null) {
                    try {
                        Method method = object.getClass().getMethod("destroy");
                        method.invoke(object);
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

    /**
     * Called when a comment page fails, and it stops paging. If no comments are listed, an error
     * header with tap-to-retry text replaces any other header; the footer row is refreshed in
     * either case.
     */
    public void showLoadMoreError() {
        footerAdapter.setLoadMoreEnabled(false);
        if (commentAdapter.getItemCount() == 0) {
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            View inflate = getLayoutInflater().inflate(R.layout.include_load_error, null);
            inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvWifiOff = (TextView) inflate.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            tvWifiOff.setText("加载评论失败，点击刷新");
            tvWifiOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry reloads from the first page. page then becomes 2, matching what onLoadMore
                    // leaves after its first request.
                    page = 1;
                    presenter.loadComments(post.getId(), page, pageSize, true);
                    page++;
                }
            });
            // The error header is added only when no comments are listed. When comments are shown,
            // the footer refresh below is the only visible change.
            headerAdapter.addHeaderView(inflate);
        }
        footerAdapter.notifyItemRangeChanged(commentAdapter.getItemCount() + 1, 1);
    }

    /**
     * 当添加评论成功后将新评论添加进列表
     */
    public void addComment(CommentInfo comment) {
        //如果评论对象不为空表示为某条评论的回复
        if (replyTarget != null) {
            // A reply updates its parent in place. The parent is the listed comment whose cId
            // equals the reply's pId; its childNum grows, and the reply is appended to the preview
            // list only while that list holds fewer than two entries.
            List<CommentInfo> list = commentAdapter.getComments();
            for (int i = 0; i < list.size(); i++) {
                CommentInfo parent = list.get(i);
                if (parent.getcId() == replyTarget.getpId()) {
                    parent.setChildNum(parent.getChildNum() + 1);
                    if (parent.getChildList() != null) {
                        if (parent.getChildList().size() < 2) {
                            parent.getChildList().add(comment);
                        }
                    } else {
                        List<CommentInfo> childList = new ArrayList<>();
                        childList.add(comment);
                        parent.setChildList(childList);
                    }
                    footerAdapter.notifyItemChanged(i + 1);
                    return;
                }
            }
            // Both returns skip the post-count update below, so replies never change the post's
            // comment count.
            return;
        } else {
            PostContent content = new TypeToken<PostContent>() {
            }.fromJson(comment.getContent());
            comment.setPostContent(content);
            // A top-level comment removes any no-data or error header.
            if (headerAdapter.getHeaderCount() > 0) {
                headerAdapter.removeAllHeaders();
            }
            // The new comment is appended only when the list already holds as many items as the
            // post's comment count; for example, 7 listed with a count of 7 makes it the eighth.
            // If nothing is listed yet but the post has comments, a page load starts instead.
            if (commentAdapter.getItemCount() == post.getPostCommentNum()) {
                if (commentAdapter.getItemCount() < pageSize) {
                    footerAdapter.setLoadMoreEnabled(false);
                }
                commentAdapter.addItem(comment);
                footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
            } else if (commentAdapter.getItemCount() == 0 && post.getPostCommentNum() > 0) {
                onLoadMore();
            }


        }
        // Only top-level comments reach this point. The new count goes to the bottom bar, to the
        // adapter, and to the result sent back on exit.
        post.setPostCommentNum(post.getPostCommentNum() + 1);
        binding.commentCountView.setText(post.getPostCommentNum() + "");
        commentAdapter.setCommentNum(post.getPostCommentNum());
    }

    @Override
    public void openCommentDetail(int position, CommentInfo info) {
        Intent intent = new Intent(context, CommentDetailsActivity.class);
        intent.putExtra("commentInfo", info);
        intent.putExtra("position", position);
        intent.putExtra("barId", post.getBarId());
        startActivityForResult(intent, 1003);
    }

    @Override
    public void replyTo(String name, int postId, int userId, Integer parentId) {
        replyTarget = new CommentInfo();
        replyTarget.setPostId(postId);
        replyTarget.setReplyUserId(userId);
        replyTarget.setpId(parentId);

        replyDialog = showReplyDialog("回复 @" + name, this);
    }

    @Override
    public void likeComment(CommentInfo comment) {
        // Only sends the request, using the current user, the bar and the comment id.
        presenter.zamComment(userSession.getUserId(), post.getBarId(), comment.getcId());
    }

    @Override
    public void onLoadMore() {
        presenter.loadComments(post.getId(), page, pageSize, false);
        page++;
    }

    @Override
    public void sendComment(int atUserId, String content, List<LocalMedia> images) {
        // There are four cases. An @-mentioned user (atUserId > 0) becomes the target with a final
        // flag of 1. Otherwise the target is the post author for a top-level comment, or the reply
        // user for a reply, with a flag of -1. The parent id is null for top-level comments and
        // replyTarget's pId for replies.
        if (replyTarget == null) {
            if (atUserId > 0) {
                presenter.sendComment(post.getBarId(), post.getId(), atUserId, null, content, images, 1);
            } else {
                presenter.sendComment(post.getBarId(), post.getId(), post.getUserId(), null, content, images, -1);
            }
        } else {
            if (atUserId > 0) {
                presenter.sendComment(post.getBarId(), post.getId(), atUserId, replyTarget.getpId(), content, images, 1);
            } else {
                presenter.sendComment(post.getBarId(), post.getId(), replyTarget.getReplyUserId(), replyTarget.getpId(), content, images, -1);
            }
        }
    }

    @Override
    public void selectImages(List<LocalMedia> images) {
        PictureSelectorHelper.openPictureSelectorCompact(this, images, 4);
    }

    @Override
    public void openAtSelector() {
        // Uses request code 1004. onActivityResult adds the picked user as a mention in the reply
        // dialog.
        startActivityForResult(new Intent(context, AiTeActivity.class), 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 381:
                    // Picked images go to the open reply dialog; if there is none, they are
                    // dropped.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        if (replyDialog != null) {
                            replyDialog.addImages(result);
                        }
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
                case 1003:
                    // The thread screen returns the row position and the updated comment. Its like
                    // flag, like count and replies are copied onto the local row, and any
                    // exception, such as a position outside the list or missing extras, is
                    // ignored.
                    try {
                        int position = data.getIntExtra("position", 0);
                        CommentInfo comment = data.getParcelableExtra("commentInfo");
                        CommentInfo localComment = commentAdapter.getComments().get(position);
                        localComment.setIsZam(comment.getIsZam() ? 1 : 0);
                        localComment.setZamNum(comment.getZamNum());
                        localComment.setChildList(comment.getChildList());
                        localComment.setChildNum(comment.getChildNum());
                        footerAdapter.notifyItemChanged(position + 1);
                    } catch (Exception e) {

                    }
                    break;
                case 1004:
                    // A mention needs both a returned user and a reply dialog; each missing piece
                    // shows its own toast.
                    if (data != null) {
                        UserFollow user = data.getParcelableExtra("userFollow");
                        if (user != null) {
                            if (replyDialog != null) {
                                replyDialog.addMention(user);
                            } else {
                                ToastUtil.show(context, "对话框被回收");
                            }
                        } else {
                            ToastUtil.show(context, "获取用户信息失败");
                        }
                    } else {
                        ToastUtil.show(context, "获取用户信息失败");
                    }
                    break;
            }
        }
    }
}
