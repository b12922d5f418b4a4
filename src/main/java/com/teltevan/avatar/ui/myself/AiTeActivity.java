/*
 * Lists the users the current user follows, a page at a time, with keyword search, and hands the
 * picked user back to the calling screen. AiTePresenter does the loading and searching and calls
 * back into showFollowList, showSearchResult or showLoadError. pageIndex, the follows snapshot and
 * searchKeyword are shared between those callbacks and the search box listeners. The first search
 * saves the unfiltered list in follows, and clearing the box puts it back. A row's follow button
 * ends the screen with that user as an OK result.
 */
package com.teltevan.avatar.ui.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.c.ActivityAiTeBinding;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.UserFollow;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.FollowAdapter;
import com.teltevan.avatar.ui.myself.c.AiTePresenter;

import java.util.ArrayList;
import java.util.List;

public class AiTeActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, FollowAdapter.FollowListener {

    /**
     * One-based page number. onLoadMore raises it before asking for a page, and showLoadError
     * lowers it again when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    private ActivityAiTeBinding binding;
    private AiTePresenter presenter;
    private FollowAdapter followAdapter;
    /**
     * Holds the unfiltered list saved when the first search starts, so that clearing the search
     * box can show it again.
     */
    private List<UserFollow> follows = new ArrayList<>();
    private LoadMoreAdapter footerAdapter;
    /**
     * Null means no search is active. The first search sets it and clearing the text box sets it
     * back to null.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_ai_te);
        initPresenter();
        initViews();
        initListeners();
    }

    @Override
    protected void initPresenter() {
        presenter=new AiTePresenter(this);
    }

    @Override
    protected void initViews() {
        MyLinearLayoutManager layoutManager=new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
                ScreenUtils.dip2px(context,1), ContextCompat.getColor(context, R.color.bg_color)));

        followAdapter=new FollowAdapter(context,follows,this);
        // recycleView底部加载更多
        footerAdapter = new LoadMoreAdapter<>(followAdapter);
        // Stays off until a full first page arrives, so an empty or short list never shows the
        // footer loader.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);

        // Asks for page 1. The loading view stays up until showFollowList or showLoadError hides
        // it.
        presenter.loadFollowList(pageIndex,pageSize);
        binding.loadingView.show();
    }

    @Override
    protected void initListeners() {
        binding.tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error layout is shown only while pageIndex is 1, so this retries the first
                // page.
                presenter.loadFollowList(pageIndex,pageSize);
                binding.layoutError.setVisibility(View.GONE);
                binding.loadingView.show();
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    try {
                        // Hides the soft keyboard, and any failure doing so is ignored so that the
                        // search still runs.
                        InputMethodManager imm= (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(),0);
                    }catch (Exception ignored){}

                    if(!binding.etSearch.getText().toString().trim().isEmpty()){
                        // Saves the list only on the first search, so a second search does not
                        // replace the saved list with filtered results.
                        if(searchKeyword==null){
                            follows=followAdapter.getFollows();
                        }
                        searchKeyword =binding.etSearch.getText().toString().trim();
                        presenter.searchFollow(searchKeyword);
                    }else{
                        ToastUtil.show(context,"请输入关键字");
                    }
                }
                // Returns false, so the event still goes on to the editor's default handling.
                return false;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the box leaves search mode and shows the saved list again, or the
                // empty-state text if nothing was saved.
                if(charSequence.length()==0){
                    searchKeyword=null;
                    if(follows==null || follows.size()==0){
                        follows=new ArrayList<>();
                        binding.tvEmpty.setText("你还没有关注其他用户无法使用@功能！");
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutError.setVisibility(View.GONE);
                    }else{
                        binding.layoutEmpty.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.layoutError.setVisibility(View.GONE);
                        followAdapter.setFollows(follows);
                        footerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void showFollowList(List<UserFollow> userFollows){
        binding.loadingView.hide();
        binding.recyclerView.setVisibility(View.VISIBLE);

        // An empty page turns the footer off. Only on page 1 does it also switch to the
        // empty-state layout; on later pages the rows already loaded stay visible.
        if(userFollows.size()==0){
            //显示没有更多数据
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(followAdapter.getItemCount()-1);
            if(pageIndex==1){
                binding.tvEmpty.setText("你还没有关注其他用户无法使用@功能！");
                binding.layoutEmpty.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.layoutError.setVisibility(View.GONE);
            }
        }else {
            // A full page may mean more pages exist. With pageSize 15, a page of 15 turns
            // load-more on and a page of 9 turns it off.
            if(userFollows.size()>=pageSize){
                footerAdapter.setLoadMoreEnabled(true);
            }else{
                footerAdapter.setLoadMoreEnabled(false);
            }

            if(pageIndex==1){
                followAdapter.setFollows(userFollows);
                footerAdapter.notifyDataSetChanged();
            }else{
                // New rows go after the old ones. For example, 15 rows plus 15 new ones are
                // announced as inserted at positions 15 to 29.
                int start=followAdapter.getItemCount();
                followAdapter.addFollows(userFollows);
                footerAdapter.notifyItemRangeInserted(start,userFollows.size());
            }
        }
    }

    /**
     * Search results replace the adapter's list outright. The saved list in follows is left alone,
     * so clearing the box can restore it.
     */
    public void showSearchResult(List<UserFollow> userFollows){
        if(userFollows.size()==0){
            //显示没有更多数据
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(followAdapter.getItemCount()-1);
            binding.tvEmpty.setText("你关注的用户没有包含“"+searchKeyword+"“的用户");
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.layoutError.setVisibility(View.GONE);
        }else {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.layoutError.setVisibility(View.GONE);
            followAdapter.setFollows(userFollows);
            footerAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadError() {
        binding.loadingView.hide();
        // A failed later page lowers pageIndex again, so the next load-more asks for the same page
        // instead of skipping it.
        if(pageIndex==1) {
            binding.layoutError.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }else{
            pageIndex -=1;
        }
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        pageIndex +=1;
        presenter.loadFollowList(pageIndex,pageSize);
    }

    /**
     * A row's follow button picks that user.
     */
    @Override
    public void toggleFollow(int uid) {
        // Searches only the rows now shown, which are either search results or the paged list. An
        // unmatched uid does nothing.
        for (UserFollow follow : followAdapter.getFollows()) {
            if (follow.getUid() == uid) {
                onUserSelected(follow);
                return;
            }
        }
    }

    public void onUserSelected(UserFollow follow) {
        Intent intent=new Intent();
        // putExtra with an object needs UserFollow to be Serializable or Parcelable, and the
        // caller reads it back under the key "userFollow".
        intent.putExtra("userFollow",follow);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
