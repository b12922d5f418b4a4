/*
 * Searches emoticons by a keyword typed into a search field and shows the hits in a paged list
 * with a load-more footer. onCreate sets things up in a fixed order: initView creates the
 * presenter, initPresenter finds the state views and builds the adapters, and initData attaches
 * the search and retry listeners, which use both. keyword and page are the shared state. A new
 * search or a retry resets page to 1, load-more increments it, and showResults and showError read
 * it to choose between replacing, appending, the empty state or the error state. Results from the
 * details screen update the matching row in place.
 */
package com.teltevan.avatar.ui.emot;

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
import com.teltevan.avatar.databinding.ActivityEmotSearchBinding;
import com.teltevan.avatar.model.emot.EmotInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.emot.adapter.EmotAdapter;
import com.teltevan.avatar.ui.emot.presenter.EmotSearchPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;
import com.teltevan.avatar.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Func 搜索表情
 */
public class EmotSearchActivity extends BaseActivity implements EmotAdapter.EmotActionListener,
        LoadMoreAdapter.LoadMoreListener {

    private ActivityEmotSearchBinding binding;
    private EmotSearchPresenter presenter;
    private EmotAdapter adapter;
    /**
     * The tvWifiOff view, shown with layoutLoadError as the tap-to-retry state after a failed
     * first page.
     */
    private TextView wifiOffView;
    /**
     * Text view inside layoutNoData whose message names the searched keyword.
     */
    private TextView noDataView;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Screen width in pixels from the default display, passed to EmotAdapter.
     */
    private int screenWidth3;
    private int page = 1;
    /**
     * Also the load-more threshold: only a page with at least this many items enables the footer.
     */
    private int pageSize = 15;
    private List<EmotInfo> emotList = new ArrayList<>();
    private LinearLayout layoutNoData;
    private LinearLayout layoutLoadError;
    /**
     * Last submitted query, already trimmed; null until the first search with non-blank text, then
     * reused by retry and load-more.
     */
    private String keyword;


    /**
     * The three init calls must keep this order, because initData's listeners use the presenter
     * from initView and wifiOffView from initPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emot_search);
        binding.layoutSearch.setVisibility(View.VISIBLE);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initPresenter();
        initData();
    }

    /**
     * Only creates the presenter; all view and adapter setup is in initPresenter.
     */
    @Override
    protected void initView() {
        presenter = new EmotSearchPresenter(this);
    }

    @Override
    public void onCollect(int index) {
        presenter.collectEmot(index);
    }

    @Override
    public void onZam(int index, int oldStatus) {
        presenter.zamEmot(index, oldStatus);
    }

    /**
     * Request code 1000 is the one onActivityResult matches to pick up the edited item on return.
     */
    @Override
    public void onItemClick(EmotInfo emotInfo) {
        // 跳转到详情页面
        Intent intent = new Intent(context, EmotDetailsActivity.class);
        intent.putExtra("emotInfo", emotInfo);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the picture viewer with a single URL at position 0 and applies the enter animation
     * right after starting it.
     */
    @Override
    public void onImageClick(String url) {
        ArrayList<String> strUrls = new ArrayList<>();
        strUrls.add(url);
        Intent intent = new Intent(context, PicsActivity.class);
        intent.putStringArrayListExtra("urls", strUrls);
        intent.putExtra("position", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.a5, 0);
    }


    /**
     * An empty page disables load-more. Only when it is page 1 does the list give way to the
     * no-data layout, and an empty later page leaves the current rows on screen. A non-empty page
     * hides both state layouts and enables load-more only for a full page (15 or more items). It
     * then replaces the list on page 1 or appends after the existing rows otherwise.
     */
    public void showResults(List<EmotInfo> emotList) {
        // Hidden up front so that any result clears a retry view left by an earlier failure.
        wifiOffView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (emotList.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (page == 1) {
                // The message embeds the keyword the search was run with, not the current text of
                // the field.
                noDataView.setText("没有找到“" + keyword + "“相关的内容");
                wifiOffView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.VISIBLE);
                layoutLoadError.setVisibility(View.GONE);
            }
        } else {
            layoutNoData.setVisibility(View.GONE);
            layoutLoadError.setVisibility(View.GONE);
            if (emotList.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            if (page == 1) {
                adapter.setEmotList(emotList);
                loadMoreAdapter.notifyDataSetChanged();
            } else {
                // The count is read before appending, so with 30 rows and a 15-item page the
                // insert covers positions 30 to 44.
                int start = adapter.getItemCount();
                adapter.addEmotList(emotList);
                loadMoreAdapter.notifyItemRangeInserted(start, emotList.size());
            }
        }
    }

    /**
     * Retry always restarts at page 1 with the last submitted keyword, so a failed load-more
     * followed by a retry rebuilds the list from the start.
     */
    @Override
    protected void initData() {
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                presenter.searchEmots(keyword, page, pageSize);
                wifiOffView.setVisibility(View.GONE);
            }
        });
        // 搜索按钮点击
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Blank or whitespace-only input
                // shows a hint and keeps the previous keyword and page. Returning false leaves the
                // event to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(context, binding.etSearch);
                    // The trimmed text is both checked and stored, so "  cat " is searched as
                    // "cat".
                    if (!binding.etSearch.getText().toString().trim().isEmpty()) {
                        keyword = binding.etSearch.getText().toString().trim();
                        page = 1;
                        presenter.searchEmots(keyword, page, pageSize);
                    } else {
                        ToastUtil.show(context, "请输入搜索关键字");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Must run before any showResults or showError call, since this is where the state views and
     * both adapters are assigned.
     */
    @Override
    protected void initPresenter() {
        layoutNoData = (LinearLayout) binding.getRoot().findViewById(R.id.layoutNoData);
        layoutLoadError = (LinearLayout) binding.getRoot().findViewById(R.id.layoutLoadError);
        wifiOffView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        noDataView = (TextView) binding.getRoot().findViewById(R.id.tvNoData);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth3 = dm.widthPixels;
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context,
                1, getResources().getDimensionPixelSize(R.dimen.recycler_line),
                ContextCompat.getColor(context, R.color.bg_color)));
        adapter = new EmotAdapter(context, emotList, screenWidth3, this);
        // The RecyclerView holds this wrapper, so every change notification goes through it.
        // Load-more starts off until a full page arrives.
        loadMoreAdapter = new LoadMoreAdapter<>(adapter);
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * A failed first page shows the error layout and hides the list and the no-data views. A
     * failed later page steps the counter back, from 4 to 3, so the next load-more requests page 4
     * again.
     */
    public void showError() {
        if (page == 1) {
            layoutLoadError.setVisibility(View.VISIBLE);
            wifiOffView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
        } else {
            page--;
        }
    }

    /**
     * The counter goes up before the request; showError rolls it back if this page fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        presenter.searchEmots(keyword, page, pageSize);
    }

    /**
     * Only RESULT_OK for request 1000 is handled. The returned EmotInfo is matched to a row by
     * eid, and that one row is replaced and redrawn. The loop stops at the first match, and
     * nothing changes when no row matches or the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1000:  // 表情详情页操作反馈
                        EmotInfo tempEmotInfo = (EmotInfo) imageReturnIntent.getSerializableExtra("emotInfo");
                        if (tempEmotInfo != null) {
                            for (int i = 0; i < adapter.getEmotList().size(); i++) {
                                if (tempEmotInfo.getEid() == adapter.getEmotList().get(i).getEid()) {
                                    adapter.updateEmot(i, tempEmotInfo);
                                    loadMoreAdapter.notifyItemRangeChanged(i, 1);
                                    return;
                                }
                            }
                        }
                        break;
                }
        }
    }
}
