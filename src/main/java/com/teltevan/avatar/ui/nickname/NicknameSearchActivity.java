/*
 * Searches nicknames by keyword and lists the results with paging. A search action or a retry tap
 * sets page to 1 and asks the presenter. The presenter answers through showResults or
 * showLoadError, which read page to choose between replacing or appending and whether to show
 * full-screen empty or error layouts. Items open NicknameDetailsActivity for a result, and the
 * returned nicknameInfo replaces the row with the same nid.
 */
package com.teltevan.avatar.ui.nickname;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.ActivityNicknameSearchBinding;
import com.teltevan.avatar.model.nickname.NicknameInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.nickname.adapter.NicknameAdapter;
import com.teltevan.avatar.ui.nickname.presenter.NicknameSearchPresenter;
import com.teltevan.avatar.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class NicknameSearchActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, NicknameAdapter.NicknameActionListener {
  private ActivityNicknameSearchBinding binding;
  private NicknameAdapter searchAdapter;
  private LoadMoreAdapter loadMoreAdapter;
  private TextView wifiOffView;
  private TextView noDataText;
  private LinearLayout noDataLayout;
  private LinearLayout loadErrorLayout;
  private NicknameSearchPresenter presenter;
  private List<NicknameInfo> results = new ArrayList<>();
  /**
   * Set only by a search action with non-blank trimmed text; the retry and load-more requests
   * reuse it.
   */
  private String keyword;
  /**
   * Unlike in the details screen, page is the page last requested: onLoadMore increments before
   * sending, and showLoadError steps back on failure.
   */
  private int page = 1;
  private int pageSize = 15;

  @Override
  protected void initPresenter() {
    presenter = new NicknameSearchPresenter(this);
  }

  @Override
  public void onCollect(int nid) {
    presenter.collectNickname(nid);
  }

  @Override
  public void onItemClick(NicknameInfo nicknameInfo) {
    Intent intent = new Intent(context, NicknameDetailsActivity.class);
    intent.putExtra("nicknameInfo", nicknameInfo);
    // Request code 1000 must match the check in onActivityResult.
    startActivityForResult(intent, 1000);
  }

  @Override
  public void onItemLongClick(String content) {
    showCopyDialog(content);
  }

  public void showResults(List<NicknameInfo> nicknames) {
    wifiOffView.setVisibility(View.GONE);
    loadErrorLayout.setVisibility(View.GONE);
    binding.recyclerView.setVisibility(View.VISIBLE);
    if (nicknames.size() == 0) {
      // An empty page turns load-more off. Only on page 1 are the list hidden and the keyword
      // shown in the no-data message; on later pages the existing results stay.
      loadMoreAdapter.setLoadMoreEnabled(false);
      loadMoreAdapter.notifyItemChanged(searchAdapter.getItemCount() - 1);
      if (page == 1) {
        noDataText.setText("没有找到“" + keyword + "“相关的内容");
        wifiOffView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        loadErrorLayout.setVisibility(View.GONE);
      }
    } else {
      noDataLayout.setVisibility(View.GONE);
      // A full page of 15 keeps paging on, and a short page such as 7 ends it.
      if (nicknames.size() >= pageSize) {
        loadMoreAdapter.setLoadMoreEnabled(true);
      } else {
        loadMoreAdapter.setLoadMoreEnabled(false);
      }
      // Page 1 replaces the data and redraws everything. Later pages append from the old count;
      // e.g. 15 rows plus 15 more are inserted at 15 through 29.
      if (page == 1) {
        searchAdapter.setNicknames(nicknames);
        loadMoreAdapter.notifyDataSetChanged();
      } else {
        int start = searchAdapter.getItemCount();
        searchAdapter.appendNicknames(nicknames);
        loadMoreAdapter.notifyItemRangeInserted(start, nicknames.size());
      }
    }
  }

  @Override
  public void onZam(int nid, int uid) {
    presenter.followCreator(nid, uid);
  }

  @Override
  protected void initListener() {
    wifiOffView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        page = 1;
        // The retry hides its own view and repeats page 1 with the stored keyword.
        wifiOffView.setVisibility(View.GONE);
        presenter.searchNicknames(keyword, page, pageSize);
      }
    });

    binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          KeyboardUtil.hideKeyboard(context, binding.etSearch);
          if (!binding.etSearch.getText().toString().trim().isEmpty()) {
            keyword = binding.etSearch.getText().toString().trim();
            page = 1;
            presenter.searchNicknames(keyword, page, pageSize);
          } else {
            ToastUtil.show(context, "请输入搜索关键字");
          }
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
      }
    });
  }

  @Override
  protected void initView() {
    noDataLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutNoData);
    loadErrorLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutLoadError);
    wifiOffView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
    noDataText = (TextView) binding.getRoot().findViewById(R.id.tvNoData);
    binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
    binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line),
                                                                     ContextCompat.getColor(context, R.color.bg_color)));
    searchAdapter = new NicknameAdapter(context, results, this);
    loadMoreAdapter = new LoadMoreAdapter<>(searchAdapter);
    // Load-more starts off, so nothing pages before the first search returns a full page.
    loadMoreAdapter.setLoadMoreEnabled(false);
    loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
    loadMoreAdapter.setLoadMoreListener(this);
    binding.recyclerView.setAdapter(loadMoreAdapter);
  }

  public void showLoadError() {
    // A page 1 failure shows the full error layout. A later failure steps page back so the next
    // load-more asks for the same page again; e.g. a failure on 3 sets page to 2, and the next
    // onLoadMore requests 3.
    if (page == 1) {
      // 加载失败
      loadErrorLayout.setVisibility(View.VISIBLE);
      wifiOffView.setVisibility(View.VISIBLE);
      binding.recyclerView.setVisibility(View.GONE);
      noDataText.setVisibility(View.GONE);
      noDataLayout.setVisibility(View.GONE);
    } else {
      page -= 1;
    }
  }

  @Override
  public void onLoadMore() {
    page += 1;
    presenter.searchNicknames(keyword, page, pageSize);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 1000) {
      // Only code 1000 with RESULT_OK is handled, and the details screen always puts nicknameInfo
      // in its result.
      NicknameInfo callbackInfo = (NicknameInfo) data.getSerializableExtra("nicknameInfo");
      if (callbackInfo != null) {
        // This is a linear scan by nid that replaces the first match only. There is no header in
        // this adapter chain, so the list index is also the adapter position.
        for (int i = 0; i < searchAdapter.getNicknames().size(); i++) {
          if (callbackInfo.getNid() == searchAdapter.getNicknames().get(i).getNid()) {
            searchAdapter.updateItem(i, callbackInfo);
            loadMoreAdapter.notifyItemRangeChanged(i, 1);
            break;
          }
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_nickname_search);
    // The search bar is shown here at runtime and its cancel button closes the screen; the search
    // and retry listeners are attached later in initListener.
    binding.layoutSearch.setVisibility(View.VISIBLE);
    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    initPresenter();
    initView();
    initListener();
  }
}
