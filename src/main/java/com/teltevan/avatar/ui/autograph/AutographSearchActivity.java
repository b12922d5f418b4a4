/*
 * Searches autographs by keyword and shows the results page by page in a RecyclerView. The list is
 * wrapped by LoadMoreAdapter, whose footer triggers onLoadMore. A search from the keyboard or the
 * retry view resets page to 1 and asks AutographSearchPresenter for pageSize items. The presenter
 * answers through showSearchResults or showLoadError, which switch between the list, the no-data
 * layout and the load-error layout. Item actions from AutographAdapter go to the presenter, a copy
 * dialog or other screens, and an edited item returned from the details screen replaces its
 * matching row.
 */
package com.teltevan.avatar.ui.autograph;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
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
import com.teltevan.avatar.databinding.AutographSearchActivityBinding;
import com.teltevan.avatar.model.autograph.AutographInfo;
import com.teltevan.avatar.ui.autograph.adapter.AutographAdapter;
import com.teltevan.avatar.ui.autograph.presenter.AutographSearchPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Autograph search page
 */
public class AutographSearchActivity extends BaseActivity
        implements LoadMoreAdapter.LoadMoreListener, AutographAdapter.ItemActionListener {
    private AutographSearchActivityBinding binding;
    private LinearLayout loadErrorLayout, noDataLayout;
    private TextView noDataView, wifiOffView;
    /**
     * Stays null until the first non-empty search; onLoadMore and the retry view reuse it, so
     * paging follows the last submitted keyword.
     */
    private String keyword;                                  // 搜索关键字
    /**
     * 1-based page of the current or last request; onLoadMore raises it before requesting, and
     * showLoadError lowers it back when a later page fails.
     */
    private int page = 1;                                    // 当前页码
    /**
     * Also the threshold for more pages: a response with at least 15 items turns on the footer's
     * load-more.
     */
    private int pageSize = 15;                               // 每页大小
    private List<AutographInfo> autographs = new ArrayList<>();   // 搜索结果签名
    private AutographAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    /**
     * Display width in pixels, read in initPresenter and handed to AutographAdapter.
     */
    private int screenWidth2;
    private AutographSearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用DataBindingUtil设置ContentView
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autograph_search);
        binding.layoutSearch.setVisibility(View.VISIBLE);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: initPresenter looks up wifiOffView, and initData then attaches a listener
        // to it, so swapping those two calls would use a null view; initView creates the presenter
        // that the listeners and onLoadMore call.
        initView();
        initPresenter();
        initData();
    }

    /**
     * 创建Presenter
     */
    @Override
    protected void initView() {
        presenter = new AutographSearchPresenter(this);
    }

    /**
     * 设置监听
     */
    @Override
    protected void initData() {
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page counter is reset and the first page is requested again.
                page = 1;
                wifiOffView.setVisibility(View.GONE);
                // Retries the first page with the keyword of the last submitted search.
                presenter.searchAutographs(keyword, page, pageSize);
            }
        });

        // 监听软键盘的搜索按钮
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyboardUtil.hideKeyboard(context, binding.etSearch);

                    // The trimmed text must be non-empty; a blank entry only shows a toast and
                    // keeps the previous keyword and results.
                    if (!binding.etSearch.getText().toString().trim().isEmpty()) {
                        keyword = binding.etSearch.getText().toString().trim();
                        // A new keyword always restarts at page 1, so showSearchResults replaces
                        // the list instead of appending to it.
                        page = 1;
                        presenter.searchAutographs(keyword, page, pageSize);
                    } else {
                        ToastUtil.show(context, "请输入搜索关键字");
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 初始化视图与列表
     */
    @Override
    protected void initPresenter() {
        noDataLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutNoData);
        loadErrorLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutLoadError);

        wifiOffView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        noDataView = (TextView) binding.getRoot().findViewById(R.id.tvNoData);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth2 = dm.widthPixels;

        // RecyclerView
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(
                context, LinearLayout.VERTICAL, getResources().getDimensionPixelSize(R.dimen.recycler_line),
                ContextCompat.getColor(context, R.color.bg_color)));

        adapter = new AutographAdapter(context, autographs, screenWidth2, this);
        footerAdapter = new LoadMoreAdapter<>(adapter);     // 初始化Footer
        // Load-more stays off until a full page arrives, so the footer cannot ask for page 2
        // before any search.
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);     // 设置footer的样式
        // This activity is also the LoadMoreAdapter.LoadMoreListener listener, implemented by e() below.
        footerAdapter.setLoadMoreListener(this);

        binding.recyclerView.setAdapter(footerAdapter);
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void onLoadMore() {
        // Advances before the request; if this page fails, showLoadError steps back, e.g. page 3
        // failing returns page to 2, so the next scroll asks for 3 again.
        page++;
        presenter.searchAutographs(keyword, page, pageSize);
    }

    @Override
    public void onCollectClick(int aid) {
        presenter.favoriteAutograph(aid);
    }

    @Override
    public void onZamClick(int userId, int aid) {
        presenter.followAutographCreator(userId, aid);
    }

    @Override
    public void onTextLongClick(String text) {
        showCopyDialog(text);
    }

    @Override
    public void onItemClick(AutographInfo info) {
        Intent intent = new Intent(context, AutographDetailsActivity.class);
        intent.putExtra("autographInfo", info);
        // Request code 1000 is matched in onActivityResult to pick up the edited item.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onImageClick(String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);

        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        // The one-element url list is opened at its only entry.
        intent.putExtra("position", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.a5, 0);
    }

    // 加载错误
    public void showLoadError() {
        // Only a failed first page replaces the screen with the error view; a failed later page
        // keeps the shown items and just undoes the increment from onLoadMore.
        if (page == 1) {
            loadErrorLayout.setVisibility(View.VISIBLE);
            wifiOffView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    // 显示搜索结果，第一页未搜索到结果时显示没有数据的提示
    public void showSearchResults(List<AutographInfo> list) {
        // An empty response turns load-more off; on page 1 it also swaps the list for a no-data
        // message naming the keyword, while on later pages the items already shown stay.
        wifiOffView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // 判断是否有更多数据
        if (list.size() == 0) {                                  // 没有更多数据
            // 显示“没有更多数据”
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);

            if (page == 1) {                                    // 第一页没有数据
                noDataView.setText("没有找到“" + keyword + "“相关的内容");
                wifiOffView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadErrorLayout.setVisibility(View.GONE);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            loadErrorLayout.setVisibility(View.GONE);
            // 15 or more items enable the footer for another page; e.g. 9 items mark the last
            // page, so load-more turns off.
            if (list.size() >= pageSize) {        // 显示“正在加载更多数据”
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }

            if (page == 1) {
                // Page 1 replaces the data and redraws everything, which covers a new keyword
                // arriving after earlier results.
                adapter.setData(list);
                footerAdapter.notifyDataSetChanged();
            } else {
                adapter.appendData(list);
                // Inserts only the new rows: with 15 shown and 15 appended, the count becomes 30
                // and the inserted range starts at 15.
                footerAdapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful return from the details screen that onItemClick opened with
        // code 1000.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // 获取回传的签名信息
            AutographInfo autographInfo = (AutographInfo) data.getSerializableExtra("autographInfo");
            if (autographInfo != null) {
                // 接受返回的签名信息并更新页面相应的签名
                for (int i = 0; i < adapter.getAutographs().size(); i++) {
                    if (autographInfo.getAid() == adapter.getAutographs().get(i).getAid()) {
                        adapter.updateItem(i, autographInfo);
                        footerAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }
}
