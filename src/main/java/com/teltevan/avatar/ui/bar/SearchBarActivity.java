/*
 * Searches bars by keyword and lists them in pages, with a load-more footer from LoadMoreAdapter
 * wrapped around BarListAdapter. Pressing the keyboard's search action stores the keyword, resets
 * pageNumber to 1 and asks SearchBarPresenter for that page. Results come in through showResults,
 * which replaces the list on page 1 and appends on later pages. showEmptyState handles the failure
 * path. pageNumber is the state shared by all of these, so onLoadMore, the retry click and both
 * display methods have to stay consistent about it. Tapping a bar opens BarPagerActivity.
 */
package com.teltevan.avatar.ui.bar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.SearchBarBinding;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.ui.bar.adapter.BarListAdapter;
import com.teltevan.avatar.ui.bar.presenter.SearchBarPresenter;
import com.teltevan.avatar.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchBarActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, BarListAdapter.BarListCallback {

    private SearchBarBinding binding;
    private SearchBarPresenter presenter;
    private TextView emptyView;

    private List<BarInfo> barList = new ArrayList<>();
    private BarListAdapter barAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Page currently requested or shown. It starts at 1, is raised by onLoadMore, and is lowered
     * again by showEmptyState when a later page fails.
     */
    private int pageNumber = 1;
    /**
     * Requested page length. A returned page of exactly this size or more is taken to mean more
     * pages may exist.
     */
    private int pageSize = 15;
    /**
     * Last submitted keyword, reused by retry and load-more so that they keep querying the same
     * search.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_bar);
        initPresenter();
        initViews();
        initListeners();
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchBarPresenter(this);
    }

    @Override
    protected void initViews() {
        emptyView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
                ScreenUtils.dip2px(context, 1), ContextCompat.getColor(context, R.color.bg_color)));
        barAdapter = new BarListAdapter(context, barList, this);
        loadMoreAdapter = new LoadMoreAdapter<>(barAdapter);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        // Load-more stays off until showResults receives a full page.
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    protected void initListeners() {
        //点击返回按钮
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击输入法的搜索按钮
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏输入法
                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    String keyword = binding.etSearch.getText().toString().trim();
                    if (!keyword.isEmpty()) {
                        SearchBarActivity.this.keyword = keyword;
                        pageNumber = 1;
                        //搜索关键字
                        presenter.searchBars(SearchBarActivity.this.keyword, pageNumber, pageSize);
                    } else {
                        ToastUtil.show(context, "请输入关键字");
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
        //点击加载失败时重新加载
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always starts over from page 1, so a successful reply replaces the list.
                pageNumber = 1;
                emptyView.setVisibility(View.GONE);
                presenter.searchBars(keyword, pageNumber, pageSize);
            }
        });
    }

    @Override
    public void onBarClick(BarInfo barInfo) {
        BarPagerActivity.start(context, barInfo);
    }

    public void showResults(List<BarInfo> barList) {
        emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // An empty page disables the footer. On page 1 it also shows the not-found text and
        // turns off the retry click, so tapping the not-found text does nothing.
        if (barList.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            // The footer sits one position past the last bar, so this redraws it in its disabled
            // state.
            loadMoreAdapter.notifyItemChanged(barAdapter.getItemCount());
            if (pageNumber == 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setClickable(false);
                binding.recyclerView.setVisibility(View.GONE);
                emptyView.setText("没有找到“" + keyword + "“相关的贴吧");
            }
            return;
        } else if (barList.size() >= pageSize) {
            loadMoreAdapter.setLoadMoreEnabled(true);
        } else {
            loadMoreAdapter.setLoadMoreEnabled(false);
        }
        if (pageNumber == 1) {
            barAdapter.setData(barList);
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            // The new rows are inserted after the existing ones. For example, with 15 bars shown
            // and 7 arriving, positions 15 to 21 are reported as inserted.
            int start = barAdapter.getItemCount();
            barAdapter.addData(barList);
            loadMoreAdapter.notifyItemRangeInserted(start, barList.size());
        }
    }

    /**
     * A failed first page shows the empty view as a clickable retry. A failed later page winds
     * pageNumber back, so the next load-more asks for that same page again, e.g. a failed page 3
     * leaves 2 and the next scroll asks for 3.
     */
    public void showEmptyState() {
        if (pageNumber == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setClickable(true);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            pageNumber--;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNumber is raised before the request is issued, since the search itself asked for
        // page 1. showResults reads pageNumber to choose between replace and append.
        pageNumber++;
        //请求更多数据
        presenter.searchBars(keyword, pageNumber, pageSize);
    }
}
