/*
 * Shows one comment with its replies, and lets the logged-in user like the comment, reply to it
 * with text, images and mentions, and page through the replies. The comment arrives as a
 * Parcelable extra and fills a header row. Requests go out through CommentDetailsPresenter, and
 * the public onLoadChildSuccess, onLoadChildFailed and onReplySuccess methods take in their
 * results. The RecyclerView shows a CommentAdapter wrapped first by a HeaderAdapter and then by a
 * LoadMoreAdapter, so list positions are shifted past the header. Likes and replies change the
 * same commentInfo object, which is returned with its position as the activity result when the
 * screen is left by the toolbar icon or the back key.
 */
package com.teltevan.avatar.ui.bar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.adapter.CommentAdapter;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.TypeToken;
import com.teltevan.avatar.common.VipIcons;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ActivityCommentDetailsBinding;
import com.teltevan.avatar.databinding.IncludePostCommentDetailsHeaderBinding;
import com.teltevan.avatar.dialog.ReplyDialog;
import com.teltevan.avatar.model.CommentInfo;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.model.bar.ImageInfo;
import com.teltevan.avatar.model.bar.PostContent;
import com.teltevan.avatar.ui.bar.presenter.CommentDetailsPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.AiTeActivity;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.ClipboardUtils;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.ToolbarHelper;
import com.teltevan.avatar.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailsActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener,CommentAdapter.OnZamListener,ReplyDialog.OnReplyListener{
    private ActivityCommentDetailsBinding binding;
    private CommentInfo commentInfo;
    private UserCache userManager;
    private MyLinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    private HeaderAdapter headerWrapper;
    /**
     * Backing list handed to CommentAdapter at construction; replies are added through the
     * adapter, and adapter.getItemCount() is what the paging and reply logic compare against.
     */
    private List<CommentInfo> commentList = new ArrayList<>();
    private LoadMoreAdapter loadMoreWrapper;
    private IncludePostCommentDetailsHeaderBinding headerBinding;
    private CommentDetailsPresenter presenter;
    /**
     * page is the next page number to request and is advanced right after each request is issued;
     * pageSize (15) also serves as the end test, since a shorter page means no more replies;
     * position is the caller's index for this comment and is only echoed back in the result; barId
     * is -1 when the extra is absent.
     */
    private int page = 1,pageSize = 15,position,barId;
    /**
     * Set only when the reply dialog is opened from llReply; onActivityResult feeds picked images
     * and mentions into it and has to cope with it still being null.
     */
    private ReplyDialog commentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(CommentDetailsActivity.this, R.layout.activity_comment_details);
        // Leaving by the toolbar icon returns the possibly changed commentInfo (like state, reply
        // count, preview children) with its position; both are read at click time, so it does not
        // matter that they are assigned after this listener.
        ToolbarHelper.bind(CommentDetailsActivity.this, binding.getRoot())
                .setupLeftIcon(R.string.title_activity_post_comment_details, R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        intent.putExtra("commentInfo",commentInfo);
                        CommentDetailsActivity.this.setResult(RESULT_OK,intent);
                        CommentDetailsActivity.this.finish();
                    }
                });
        // commentInfo must be present, because initView and initHeader dereference it without a
        // null check.
        commentInfo = getIntent().getParcelableExtra("commentInfo");
        position = getIntent().getIntExtra("position",0);
        barId = getIntent().getIntExtra("barId",-1);
        userManager = UserCache.getInstance(context);
        initPresenter();
        initView();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the toolbar back action; returning true consumes the key, so the
        // default back handling cannot finish the activity without setting the result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("position",position);
            intent.putExtra("commentInfo",commentInfo);
            CommentDetailsActivity.this.setResult(RESULT_OK,intent);
            CommentDetailsActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initPresenter() {
        presenter = new CommentDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        // With no replies the counter shows a text label instead of 0.
        if(commentInfo.getChildNum() > 0){
            binding.tvCommentNum.setText(commentInfo.getChildNum()+"");
        }else{
            binding.tvCommentNum.setText("评论");
        }
        binding.cbZam.setChecked(commentInfo.getIsZam());
        binding.tvZamNum.setText(commentInfo.getZamNum()+"");
        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(context,commentList,this);
        // Adapter chain: CommentAdapter rows sit inside the header wrapper, which sits inside the
        // load-more wrapper that owns the footer; only the outermost one is set on the
        // RecyclerView, so change notifications go to loadMoreWrapper using positions offset past
        // the header.
        headerWrapper = new HeaderAdapter<>(adapter);
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_post_comment_details_header, null, false);
        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        initHeader();
        headerWrapper.setHeaderView(headerBinding.getRoot());
        loadMoreWrapper = new LoadMoreAdapter(headerWrapper);
        loadMoreWrapper.setFooterLayout(R.layout.recycleview_footer);
        loadMoreWrapper.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected void initListener() {
        binding.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLoggedIn gates the reply action, and a user cannot reply to a comment they
                // wrote themselves.
                if (userManager.checkLoggedIn()) {
                    if (userManager.getUserId() == commentInfo.getcUid()) {
                        ToastUtil.show(context, "不能回复自己");
                    } else {
                        commentDialog = showReplyDialog("回复 @" + commentInfo.getcNickname(), CommentDetailsActivity.this);
                    }
                }
            }
        });
        binding.llZam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userManager.checkLoggedIn()){
                    // The like is toggled locally before the request is sent: the flag flips and
                    // the count moves one step in the same direction, e.g. unliking a comment with
                    // 5 likes shows 4 right away.
                    if (binding.cbZam.isChecked()) {
                        commentInfo.setIsZam(0);
                        commentInfo.setZamNum(commentInfo.getZamNum()-1);
                        binding.cbZam.setChecked(false);
                        binding.tvZamNum.setText(commentInfo.getZamNum()+"");
                    }else{
                        commentInfo.setIsZam(1);
                        commentInfo.setZamNum(commentInfo.getZamNum()+1);
                        binding.cbZam.setChecked(true);
                        binding.tvZamNum.setText(commentInfo.getZamNum()+"");
                    }
                    presenter.zamComment(userManager.getUserId(),barId,commentInfo.getcId());
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading pauses while the list is being dragged or is settling and resumes
                // once it is idle; any exception from Glide is swallowed so that a scroll callback
                // cannot crash the screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try{
                        Glide.with(context).resumeRequests();
                    } catch (Exception e){
                    }
                } else {
                    try{
                        Glide.with(context).pauseRequests();
                    } catch (Exception e){
                    }
                }
            }
        });
    }

    private void initHeader() {
        // The score is converted to a float through its string form to pick the VIP badge; a
        // non-numeric value would throw here.
        ImageLoader.loadAvatarWithBitmap(context, headerBinding.ivHead,commentInfo.getcHeadUrl(),VipIcons.getVipIcon(Float.parseFloat(commentInfo.getTotalScore() + ""),context));
        headerBinding.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(context, commentInfo.getcUid(),commentInfo.getcNickname(),commentInfo.getcHeadUrl());
            }
        });
        headerBinding.tvNickname.setText(commentInfo.getcNickname());
        // createtime must hold a numeric string, otherwise Long.parseLong throws.
        headerBinding.tvTime.setText(DateUtils.formatTime(Long.parseLong(commentInfo.getCreatetime()), "yyyy-MM-dd"));
        // postContent must already be set on the incoming comment; replies loaded later have
        // theirs parsed in onLoadChildSuccess instead.
        final PostContent postContent = commentInfo.getPostContent();
        if (postContent.getContent() != null && !postContent.getContent().isEmpty()) {
            headerBinding.tvContent.setVisibility(View.VISIBLE);
            headerBinding.tvContent.setText(postContent.getContent());
            // A long press copies the text; returning false leaves the event unconsumed.
            headerBinding.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copyToClipboard(context, postContent.getContent());
                    return false;
                }
            });
        } else {
            headerBinding.tvContent.setVisibility(View.GONE);
        }
        if (postContent.getImageInfoList() != null && postContent.getImageInfoList().size() > 0) {
            int spacing = ScreenUtils.dip2px(context, 8);
            headerBinding.llImages.setVisibility(View.VISIBLE);
            final List<ImageInfo> imageInfoList = postContent.getImageInfoList();
            for (int i = 0; i < imageInfoList.size(); i++) {
                ImageInfo info = imageInfoList.get(i);
                int width = info.getWidth();
                int height = info.getHeight();
                float scale = 1;
                // This local screenWidth is a fixed 70.75dp margin converted to pixels, while
                // this.screenWidth is the inherited field; the difference between them is the
                // widest an image may be drawn.
                int screenWidth = ScreenUtils.dip2px(context,70.75f);
                // Wider images are scaled down with their aspect ratio kept; e.g. with 600 px
                // available, a 1200x800 image becomes 600x400 (scale 0.5), while a 400x300 image
                // keeps its size.
                if(width>(this.screenWidth-screenWidth)){
                    scale = ((float)(this.screenWidth-screenWidth) / (float)width);
                    width = this.screenWidth-screenWidth;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,(int)(scale*height));
                // Spacing goes below every image except the last.
                if(i < imageInfoList.size()-1){
                    layoutParams.bottomMargin = spacing;
                }
                // GIF URLs always get a view; other images are checked against the texture size
                // limit first.
                if (WebViewHelper.isGifUrl(info.getUrl())) {                   //gif动画
                    final ImageView view = new ImageView(context);
                    view.setLayoutParams(layoutParams);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadGif(context, view, info.getUrl());
                    headerBinding.llImages.addView(view);
                    // The loop index is copied into a final local so the click listener can use
                    // it; it is the position in the full image list, which matches the URL list
                    // built on click.
                    final int index = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> images = new ArrayList<>();
                            for (int i = 0; i < imageInfoList.size(); i++) {
                                images.add(imageInfoList.get(i).getUrl());
                            }
                            Intent intent = new Intent(CommentDetailsActivity.this.context, PicsActivity.class);
                            intent.putStringArrayListExtra("urls", images);
                            intent.putExtra("position", index);
                            CommentDetailsActivity.this.context.startActivity(intent);
                        }
                    });
                }else{
                    // Images that fail this test get no view, but their URLs still stay in the
                    // viewer's list, so the indexes stay aligned.
                    if(!WebViewHelper.checkMaxTextureSize(width, height)){    //排除长图
                        final ImageView view = new ImageView(context);
                        view.setLayoutParams(layoutParams);
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Big-image URLs load through the placeholder loader, and all other URLs
                        // through the plain loader.
                        if(WebViewHelper.isBigImageUrl(info.getUrl())){
                            ImageLoader.loadPlaceholderImage(context,view,info.getUrl());
                        }else{
                            ImageLoader.loadImage(context,view,info.getUrl());
                        }
                        headerBinding.llImages.addView(view);
                        final int index = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> images = new ArrayList<>();
                                for (int i = 0; i < imageInfoList.size(); i++) {
                                    images.add(imageInfoList.get(i).getUrl());
                                }
                                Intent intent = new Intent(CommentDetailsActivity.this.context, PicsActivity.class);
                                intent.putStringArrayListExtra("urls", images);
                                intent.putExtra("position", index);
                                CommentDetailsActivity.this.context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        } else {
            headerBinding.llImages.setVisibility(View.GONE);
        }
    }

    /**
     * Takes one page of replies; a null or empty page turns paging off and, if nothing has been
     * loaded yet, shows a no-comments row as an extra header.
     */
    public void onLoadChildSuccess(List<CommentInfo> list) {
        if (list == null || list.size() == 0) {
            loadMoreWrapper.setLoadMoreEnabled(false);
            if(adapter.getItemCount() == 0){
                View view = getLayoutInflater().inflate(R.layout.include_load_nodata, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView tv = (TextView) view.findViewById(R.id.tvNoData);
                tv.setText("暂无评论");
                headerWrapper.addHeaderView(view);
                // Removing the header at index 0 whenever there is more than one stops repeated
                // empty loads from stacking rows.
                if(headerWrapper.getHeaderCount() > 1){
                    headerWrapper.removeHeader(0);
                }
            }
            // Refreshes the single row at item count plus one, the slot after the header and the
            // loaded replies, so that it reflects the disabled load-more.
            loadMoreWrapper.notifyItemRangeChanged(adapter.getItemCount()+1,1);
        } else {
            // Real data replaces any no-data or error row that was added as a header.
            if(headerWrapper.getHeaderCount()>0){
                headerWrapper.removeAllHeaders();
            }
            // A short page is treated as the last one; e.g. 9 replies with pageSize 15 turns
            // load-more off, while exactly 15 keeps it on even if no more replies exist.
            if(list.size() < pageSize){
                loadMoreWrapper.setLoadMoreEnabled(false);
            }else{
                loadMoreWrapper.setLoadMoreEnabled(true);
            }
            // Each reply's raw content string is parsed into a PostContent before it reaches the
            // adapter.
            for (int i = 0; i < list.size(); i++) {
                CommentInfo info = list.get(i);
                info.setPostContent(new TypeToken<PostContent>(){}.fromJson(info.getContent()));
            }
            headerBinding.tvReplyCount.setVisibility(View.VISIBLE);
            headerBinding.tvReplyCount.setText("全部回复（"+commentInfo.getChildNum()+"）");
            adapter.addItems(list);
            // Insertion starts one past the previous last item; e.g. 15 rows loaded plus 15 new
            // gives a count of 30 and notifies 15 rows starting at position 16.
            loadMoreWrapper.notifyItemRangeInserted(adapter.getItemCount() - list.size() + 1, list.size());
        }
    }

    /**
     * A failed load turns paging off; only when no replies are shown yet does an error row replace
     * the headers and offer a tap to retry.
     */
    public void onLoadChildFailed() {
        loadMoreWrapper.setLoadMoreEnabled(false);
        if(adapter.getItemCount() == 0){
            if (headerWrapper.getHeaderCount() > 0) {
                headerWrapper.removeAllHeaders();
            }
            View view = getLayoutInflater().inflate(R.layout.include_load_error, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            final TextView tvWifiOff = (TextView) view.findViewById(R.id.tvWifiOff);
            tvWifiOff.setVisibility(View.VISIBLE);
            tvWifiOff.setText("加载评论失败，点击刷新");
            tvWifiOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts from page 1, then advances page to 2 so the next onLoadMore
                    // continues from there.
                    page = 1;
                    presenter.loadChildComments(commentInfo.getcId(),page,pageSize,true);
                    page++;
                }
            });
            headerWrapper.addHeaderView(view);
        }
        loadMoreWrapper.notifyItemRangeChanged(adapter.getItemCount() + 1, 1);
    }

    /**
     * The count comparison below must run before childNum is incremented at the end of this
     * method.
     */
    public void onReplySuccess(CommentInfo reply) {
        reply.setPostContent(new TypeToken<PostContent>(){}.fromJson(reply.getContent()));
        if(headerWrapper.getHeaderCount() > 0){
            headerWrapper.removeAllHeaders();
        }
        // The reply is appended locally only when every reply is already loaded; e.g. childNum 3
        // with 3 rows appends it, and childNum then becomes 4 to match.
        if (adapter.getItemCount() == commentInfo.getChildNum()){
            // With fewer than a full page loaded there are no further pages, so load-more is
            // switched off.
            if(adapter.getItemCount() < pageSize){
                loadMoreWrapper.setLoadMoreEnabled(false);
            }
            adapter.addItem(reply);
            // After addItem the new row's item index equals the old count, and adding the header
            // offset gives the new count.
            loadMoreWrapper.notifyItemRangeInserted(adapter.getItemCount(), 1);
        } else if(adapter.getItemCount() == 0 && commentInfo.getChildNum() > 0){
            page = 1;
            onLoadMore();
        }
        commentInfo.setChildNum(commentInfo.getChildNum()+1);
        binding.tvCommentNum.setText(commentInfo.getChildNum()+"");
        headerBinding.tvReplyCount.setVisibility(View.VISIBLE);
        headerBinding.tvReplyCount.setText("全部回复（"+commentInfo.getChildNum()+"）");
        // childList is a short preview on the parent comment; a reply is added only while the list
        // holds fewer than 2 entries.
        if(commentInfo.getChildList() != null){
            if(commentInfo.getChildList().size()<2){
                commentInfo.getChildList().add(reply);
            }
        }else{
            List<CommentInfo> childList = new ArrayList<>();
            childList.add(reply);
            commentInfo.setChildList(childList);
        }
    }

    /**
     * Only sends the like request for the tapped reply; the parameter shadows the commentInfo
     * field.
     */
    @Override
    public void onZam(CommentInfo commentInfo) {
        presenter.zamComment(userManager.getUserId(),barId,commentInfo.getcId());
    }

    // Loads the next page of replies
    @Override
    public void onLoadMore() {
        // Requests the current page and then advances it, so the next call asks for the following
        // page; the last argument is false here and true on the retry path.
        presenter.loadChildComments(commentInfo.getcId(),page,pageSize,false);
        page++;
    }

    @Override
    public void sendComment(int reqId, String content, List<LocalMedia> result) {
        // A positive reqId goes in the slot that otherwise holds the comment author's uid, with
        // flag 1; if not, the author's uid is sent with flag -1, and the comment id is passed in
        // both cases.
        if(reqId > 0) {
            presenter.sendComment(barId, commentInfo.getPostId(), reqId, commentInfo.getcId(), content, result, 1);
        } else {
            presenter.sendComment(barId, commentInfo.getPostId(), commentInfo.getcUid(), commentInfo.getcId(), content, result, -1);
        }
    }

    @Override
    public void selectImages(final List<LocalMedia> list) {
        // Passes the dialog's current selection on to the picker helper.
        PictureSelectorHelper.openPictureSelectorCompact(this,list,4);
    }

    @Override
    public void openAtSelector() {
        // 1004 is the request code that onActivityResult matches for the mention picker.
        this.startActivityForResult(new Intent(context, AiTeActivity.class), 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and request code 381 carries picker results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 381:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        // Picked images are dropped without notice when no reply dialog has been
                        // opened, whereas a mention shows a toast in the same situation.
                        if(commentDialog != null){
                            commentDialog.addImages(result);
                        }
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
                case 1004:
                    if (data != null) {
                        // The chosen user comes back as the Parcelable userFollow extra.
                        UserFollow userFollow = data.getParcelableExtra("userFollow");
                        if (userFollow != null) {
                            if(commentDialog != null){
                                commentDialog.addMention(userFollow);
                            }else{
                                ToastUtil.show(context, "对话框被回收");
                            }
                        } else {
                            ToastUtil.show(context, "获取用户信息失败");
                        }
                    }else{
                        ToastUtil.show(context, "获取用户信息失败");
                    }
                    break;
            }
        }
    }
}
