/*
 * Shows one image post with its comments and lets the user comment, reply and send a flower,
 * returning the edited FunnyInfo to the caller. onCreate reads the post from the "funnyInfo" extra
 * and then runs initView, initPresenter and initData in that order, because the list setup reads
 * the post and the click listeners use the presenter. The RecyclerView gets a chain of adapters:
 * CommentAdapter inside HeaderAdapter, which holds the post view, inside LoadMoreAdapter, which
 * pages. onLoadMore asks the presenter for a page, and results come back through showComments,
 * showLoadError and addComment, which all rely on page, pageSize and the adapters.
 */
package com.teltevan.avatar.ui.funny;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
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
import com.teltevan.avatar.databinding.ActivityImgFunnyDetailsBinding;
import com.teltevan.avatar.databinding.ImgFunnyDetailBinding;
import com.teltevan.avatar.dialog.PostCommentDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.funny.FunnyInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.funny.presenter.ImgFunnyDetailsPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;
import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣图详情
 */
public class ImgFunnyDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, CommentAdapter.CommentAdapterListener, PostCommentDialog.OnCommentSubmitListener {

    private ActivityImgFunnyDetailsBinding binding;

    private MyLinearLayoutManager layoutManager;
    private CommentAdapter commentAdapter;//评论适配器
    private HeaderAdapter headerAdapter;//评论列表头部
    private LoadMoreAdapter footerAdapter;//加载更多的适配器

    /**
     * Handed to CommentAdapter when the list is built in initPresenter.
     */
    private List<CommentInfo> comments = new ArrayList<>();//评论列表数据集合
    /**
     * Number of the next page to request; it starts at 1 and is raised right after each request is
     * sent, not when its result arrives.
     */
    private int page = 1;//页码
    /**
     * Used both as the request size and as the full-page threshold: a page shorter than 15 means
     * there are no more pages, so load-more is turned off.
     */
    private int pageSize = 15;//每页数量

    private ImgFunnyDetailBinding itemBinding;

    private UserCache loginChecker;
    /**
     * Null means the next submission is a top-level comment on the post; replyTo sets it and
     * tapping the comment bar clears it.
     */
    private CommentInfo replyTarget;//要回复的评论
    private ImgFunnyDetailsPresenter presenter;
    /**
     * Read from the launch intent, edited in place when comments or flowers are added, and sent
     * back as the activity result.
     */
    private FunnyInfo funnyInfo;//段子内容

    /**
     * 初始化段子内容控件
     */
    private void initContent() {
        itemBinding.tvContent.setText(ClipboardUtils.removeWhitespace(funnyInfo.getContent()).trim());

        int width = funnyInfo.getWidth();
        int height = funnyInfo.getHeight();

        // The image is scaled to the screen width minus 40 px, keeping its aspect ratio. For
        // example, on a 1080 px screen a 500x800 image gets ratio 1040/500 = 2.08 and a height of
        // 1664. A width of 0 makes the ratio infinite, so a positive width is expected.
        float ratio = (float) (screenWidth - 40) / width;
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemBinding.imageView.getLayoutParams();
        layoutParams.width = screenWidth - 40;
        layoutParams.height = (int) (height * ratio);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.bg_no_image1)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        itemBinding.imageView.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸铺满显示

        //判断动态图
        if (WebViewHelper.isGifUrl(funnyInfo.getImgUrl())) {
            //调整图片显示比例
            if (width > height * 1.2) {
                // Wider than 1.2 times the height: near full width with a 48 px margin, but the
                // height still uses the ratio from the 40 px margin. A 600x400 GIF on a 1080 px
                // screen becomes 1032 by 400*1040/600 = 693.
                layoutParams.width = screenWidth - 48;
                layoutParams.height = (int) (height * ratio);
            } else if (width > height) {
                // Slightly wide (wider than tall but not over 1.2 times): fit 200 dp wide. At 3x
                // density 200 dp is 600 px, so a 450x400 GIF becomes 600 by 533.
                float ratio2 = (float) ScreenUtils.dip2px(context, 200) / width;
                layoutParams.width = ScreenUtils.dip2px(context, 200);
                layoutParams.height = (int) (height * ratio2);//等比缩小
            } else {
                // Square or tall: fit 200 dp high and scale the width by the same factor; at 3x
                // density a 300x600 GIF becomes 300 by 600.
                layoutParams.width = (int) (width * ((float) ScreenUtils.dip2px(context, 200) / height));//等比缩小
                layoutParams.height = ScreenUtils.dip2px(context, 200);
            }

            // GIFs are decoded as animations into the ImageView, with the shared placeholder and
            // full disk caching.
            Glide.with(context)
                    .asGif()
                    .load(funnyInfo.getImgUrl())
                    .apply(options)
                    .into(itemBinding.imageView);
        } else if (!WebViewHelper.checkMaxTextureSize(width, height)) {
            // When checkMaxTextureSize returns false, the image goes into the ImageView and the
            // WebView is hidden.
            ImageLoader.loadPlaceholderImage(context, itemBinding.imageView, funnyInfo.getImgUrl());
            itemBinding.imageView.setVisibility(View.VISIBLE);
            itemBinding.webView.setVisibility(View.GONE);
        } else {
            // Otherwise the image is shown as HTML in the WebView; the ImageView is hidden, so its
            // click listener below has no effect here and taps arrive through JsImageBridge
            // instead.
            itemBinding.imageView.setVisibility(View.GONE);
            itemBinding.webView.setVisibility(View.VISIBLE);

            itemBinding.webView.setFocusable(false);
            // Registered before the HTML is loaded so the page can call JsImageBridge under the
            // name picturejs.
            itemBinding.webView.addJavascriptInterface(new JsImageBridge(), "picturejs");
            WebViewHelper.loadImageHtml(itemBinding.webView, funnyInfo.getImgUrl());
        }

        // Tapping the image opens PicsActivity with a one-item url list at position 0 and the
        // isBdjImg flag.
        itemBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                images.add(funnyInfo.getImgUrl());
                Intent intent = new Intent(context, PicsActivity.class);
                intent.putStringArrayListExtra("urls", images);
                intent.putExtra("position", 0);
                intent.putExtra("isBdjImg", true);
                startActivity(intent);
                overridePendingTransition(R.anim.a5, 0);
            }
        });

    }

    @Override
    protected void initView() {
        // The presenter is made first because initData's listeners and the paging methods call it.
        presenter = new ImgFunnyDetailsPresenter(this);
    }

    //添加新评论
    public void addComment(CommentInfo commentInfo) {
        if (headerAdapter.getHeaderCount() > 0) {
            headerAdapter.removeAllHeaders();//移除头部
        }

        //评论已全部加载时，直接添加到列表
        if (commentAdapter.getItemCount() == funnyInfo.getCommentNum()) {
            // All comments are loaded when the adapter count equals commentNum, so the new one can
            // be appended locally; a count below pageSize means there is no further page. For
            // example, with 3 of 3 loaded the fourth is appended and load-more is turned off.
            if (commentAdapter.getItemCount() < pageSize) {
                footerAdapter.setLoadMoreEnabled(false);//禁止上拉加载
            }
            commentAdapter.addItem(commentInfo);//添加评论
            footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount(), 1);
        } else if (commentAdapter.getItemCount() == 0 && funnyInfo.getCommentNum() > 0) {
            // Nothing is shown yet although the post has comments: fetch the current page instead
            // of appending. In any other partly loaded state only the count changes.
            onLoadMore();//重新加载评论
        }

        // The count is raised in every case, after the checks above so they compare against the
        // old total.
        funnyInfo.setCommentNum(funnyInfo.getCommentNum() + 1);
        binding.tvComment.setText("" + funnyInfo.getCommentNum());
    }

    //发表新评论
    @Override
    public void onSubmit(final String content) {
        // Without a reply target this is a top-level comment on the post, with -1 as reply user
        // and a null parent; otherwise the ids stored by replyTo are sent.
        if (replyTarget == null)
            presenter.submitComment(funnyInfo.getFid(), -1, null, content);
        else
            presenter.submitComment(replyTarget.getPostId(), replyTarget.getReplyUserId(), replyTarget.getpId(), content);
    }

    //评论回复
    @Override
    public void replyTo(String nickname, int fid, int replyUserId, Integer pId) {
        // Only stores the ids; the dialog's submit later reaches onSubmit, which posts them as a
        // reply.
        replyTarget = new CommentInfo();
        replyTarget.setPostId(fid);
        replyTarget.setReplyUserId(replyUserId);
        replyTarget.setpId(pId);
        showPostCommentDialog("回复 @" + nickname, this);
    }

    //显示评论数据
    public void showComments(List<CommentInfo> commentInfoList) {
        // A null or empty result stops paging and, if no comment is shown, puts a no-comments
        // notice in the header area.
        if (commentInfoList == null || commentInfoList.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            if (commentAdapter.getItemCount() == 0) {
                View headView = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                headView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                ((TextView) headView.findViewById(R.id.tvNoData)).setText("暂无评论");
                headerAdapter.addHeaderView(headView);
                // Drops the header at index 0 when more than one exists, so repeated empty results
                // leave a single notice.
                if (headerAdapter.getHeaderCount() > 1) {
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
        // A full page of 15 keeps load-more on; a shorter one, say 7, marks the last page.
        if (commentInfoList.size() < pageSize) {
            footerAdapter.setLoadMoreEnabled(false);//禁止上拉加载
        } else {
            footerAdapter.setLoadMoreEnabled(true);//允许上拉加载
        }

        commentAdapter.addItems(commentInfoList);//添加评论
        // Reports the rows just added as inserted, shifted by one leading row. For example, with 15 old and
        // 15 new comments the count is 30 and the range is 16..30.
        footerAdapter.notifyItemRangeInserted(commentAdapter.getItemCount() - commentInfoList.size() + 1, commentInfoList.size());

    }

    /**
     * Both buttons act only when checkLoggedIn returns true.
     */
    @Override
    protected void initData() {
        //输入评论
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginChecker.checkLoggedIn()) {
                    // Clearing the reply target makes this a top-level comment even after an
                    // earlier reply.
                    replyTarget = null;
                    showPostCommentDialog(null, ImgFunnyDetailsActivity.this);
                }
            }
        });

        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginChecker.checkLoggedIn()) {
                    // One flower per user: an already checked box only shows a notice and sends
                    // nothing.
                    if (binding.checkFlower.isChecked()) {
                        ToastUtil.show(context, "你已经给作者送过小花了");
                    } else {
                        // The model and views change before reportFunny is sent, so the new count
                        // shows at once and is part of the returned FunnyInfo whatever the
                        // response.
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
        itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_img_funny_detail, null, false);
        itemBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        //处理详情数据
        initContent();

        // The post view becomes the list header after initContent has sized and filled it.
        headerAdapter.setHeaderView(itemBinding.getRoot());//添加头部

        //底部加载适配器（包装加载头部的适配器）
        footerAdapter = new LoadMoreAdapter<>(headerAdapter);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);

        // The outermost LoadMoreAdapter is the one given to the RecyclerView, so row notifications
        // in this class are sent on footerAdapter.
        binding.recyclerView.setAdapter(footerAdapter);
    }

    //显示页面加载失败
    public void showLoadError() {
        // Any failure stops paging; the error notice appears only when no comment is shown, so a
        // failed later page leaves loaded comments in place.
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
                    // Retry starts over from page 1 and then sets page to 2, keeping onLoadMore's
                    // request-then-increment order.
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
        // Requests the current page, then advances, so successive calls ask for pages 1, 2, 3 and
        // so on.
        presenter.loadComments(funnyInfo.getFid(), page, pageSize, false);
        page++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_img_funny_details);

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
        // The toolbar listener above reads funnyInfo only when tapped, so assigning it here, after
        // that setup, is enough.
        funnyInfo = (FunnyInfo) intent.getSerializableExtra("funnyInfo");
        loginChecker = UserCache.getInstance(context);

        initView();
        initPresenter();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled; returning true consumes it so the default back
        // handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("funnyInfo", funnyInfo);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives taps from the WebView page; the JavascriptInterface annotation is what makes
     * onClick callable from the page's script.
     */
    final class JsImageBridge {

        @JavascriptInterface
        public void onClick() {
            // Opens the viewer with the single image like the ImageView tap, but without the
            // isBdjImg extra.
            ArrayList<String> images = new ArrayList<>();
            images.add(funnyInfo.getImgUrl());
            Intent intent = new Intent(context, PicsActivity.class);
            intent.putStringArrayListExtra("urls", images);
            intent.putExtra("position", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.a5, 0);
        }
    }
}
