/*
 * Runs avatar searches in one of two modes and shows paged results with a load-more footer. When
 * the launching intent carries a "label" extra, the screen shows a toolbar titled with it and
 * searches by that label at once. Without that extra, it shows a search box and searches by the
 * typed keyword when the keyboard's search action fires. The presenter reports back through
 * showResult or showLoadError, and the page field decides whether results replace or extend the
 * list. Label mode wins over keyword in both retry and load-more. Tapping an item opens the
 * details screen, and an edited item returned from it replaces the match in the list.
 */
package com.teltevan.avatar.ui.head;

import android.app.Activity;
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
import com.teltevan.avatar.databinding.AvatarSearchActivityBinding;
import com.teltevan.avatar.model.avatar.AvatarInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.head.adapter.AvatarListAdapter;
import com.teltevan.avatar.ui.head.presenter.AvatarSearchPresenter;
import com.teltevan.avatar.util.KeyboardUtil;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class AvatarSearchActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener, AvatarListAdapter.AvatarActionListener {

    private AvatarSearchActivityBinding binding;
    private AvatarListAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    /**
     * This is the display width in pixels, read in initViews and handed to the list adapter.
     */
    private int screenWidth4;

    private AvatarSearchPresenter presenter;

    private LinearLayout noDataLayout;
    private LinearLayout loadErrorLayout;
    private TextView wifiOffView;
    private TextView noDataView;


    /**
     * label is fixed for the activity's lifetime once onCreate reads the intent extra. keyword
     * stays null until a non-blank search is submitted.
     */
    private String label;
    private String keyword;
    /**
     * page is 1-based and is the page most recently requested. pageSize 15 is also the full-page
     * threshold in showResult.
     */
    private int page = 1;
    private int pageSize = 15;

    private List<AvatarInfo> avatarInfos = new ArrayList<>();

    @Override
    protected void initPresenter() {
        presenter = new AvatarSearchPresenter(this);
    }

    @Override
    public void onCollect(int collectId) {
        presenter.collectAvatar(collectId);
    }

    @Override
    public void onZam(int avatarId, int typeId) {
        presenter.reportAvatar(avatarId, typeId);
    }

    @Override
    public void onItemClick(AvatarInfo avatarInfo) {
        Intent intent = new Intent(context, AvatarDetailsActivity.class);
        intent.putExtra("avatarInfo", avatarInfo);
        // Request code 1000 is matched again in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    public void showResult(List<AvatarInfo> data) {

        // Any result, including an empty one, clears the retry view and shows the list before the
        // branches below decide what stays visible.
        wifiOffView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        // An empty batch always disables load-more. Only on page 1 does it also swap the list for
        // the no-results message. That message names the label when one is set, and the keyword
        // otherwise.
        if (data.size() == 0) {
            footerAdapter.setLoadMoreEnabled(false);
            footerAdapter.notifyItemChanged(adapter.getItemCount() - 1);
            if (page == 1) {
                noDataView.setText("没有找到“" + (label != null ? label : keyword) + "“相关的内容");
                wifiOffView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadErrorLayout.setVisibility(View.GONE);
            }
        } else {
            // A non-empty batch hides both the no-data and the load-error layouts.
            noDataLayout.setVisibility(View.GONE);
            loadErrorLayout.setVisibility(View.GONE);
            // With pageSize 15, a batch of 15 leaves the footer able to load the next page, while
            // a batch of 14 or fewer ends paging.
            if (data.size() >= pageSize) {
                footerAdapter.setLoadMoreEnabled(true);
            } else {
                footerAdapter.setLoadMoreEnabled(false);
            }
            // Page 1 replaces the list, which covers a new keyword search. A later page appends
            // its batch.
            if (page == 1) {
                adapter.setData(data);
                footerAdapter.notifyDataSetChanged();
            } else {
                // The start is captured before addData. For example, 15 shown plus 15 new items
                // gives an insert at 15 with a count of 15.
                int start = adapter.getItemCount();
                adapter.addData(data);
                footerAdapter.notifyItemRangeInserted(start, data.size());
            }
        }
    }

    @Override
    protected void initListeners() {
        wifiOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry always starts over from page 1 in the current mode. If neither label
                // nor keyword is set, nothing is requested, but the retry view is still hidden.
                if (label != null) {
                    page = 1;
                    presenter.searchByLabel(label, page, pageSize);
                } else if (keyword != null) {
                    page = 1;
                    presenter.searchByKeyword(keyword, page, pageSize);
                }
                wifiOffView.setVisibility(View.GONE);
            }
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击搜索的时候隐藏键盘
                        KeyboardUtil.hideKeyboard(context, binding.etSearch);
                        // Only a non-blank entry starts a search. It is stored trimmed and starts
                        // again at page 1. A blank entry only shows a prompt.
                        if (!binding.etSearch.getText().toString().trim().isEmpty()) {
                            keyword = binding.etSearch.getText().toString().trim();
                            page = 1;
                            presenter.searchByKeyword(keyword, page, pageSize);
                        } else {
                            ToastUtil.show(context, "请输入搜索关键字");
                        }
                        break;
                }
                // Returning false leaves the editor action unconsumed for every action id,
                // including search.
                return false;
            }
        });

    }

    @Override
    protected void initViews() {

        noDataLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutNoData);
        loadErrorLayout = (LinearLayout) binding.getRoot().findViewById(R.id.layoutLoadError);
        wifiOffView = (TextView) binding.getRoot().findViewById(R.id.tvWifiOff);
        noDataView = (TextView) binding.getRoot().findViewById(R.id.tvNoData);

        // The width comes from the default display's metrics rather than the view, so it is
        // already known before layout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth4 = dm.widthPixels;

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, getResources().getDimensionPixelSize(R.dimen.recycler_line), ContextCompat.getColor(context, R.color.bg_color)));

        adapter = new AvatarListAdapter(context, avatarInfos, screenWidth4, this);
        // Load-more starts disabled and is turned on only by a full page in showResult.
        footerAdapter = new LoadMoreAdapter(adapter);
        footerAdapter.setLoadMoreEnabled(false);
        footerAdapter.setFooterLayout(R.layout.recycleview_footer);
        footerAdapter.setLoadMoreListener(this);
        binding.recyclerView.setAdapter(footerAdapter);

        // In label mode the first search starts here. This needs presenter to exist already, which
        // onCreate guarantees by calling initPresenter first.
        if (label != null) {
            presenter.searchByLabel(label, page, pageSize);
        }
    }

    public void showLoadError() {
        // A failed first page shows the error layout and retry view and hides everything else. A
        // failed later page only steps the page back, so the same page is asked for on the next
        // load-more.
        if (page == 1) {
            loadErrorLayout.setVisibility(View.VISIBLE);
            wifiOffView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            page -= 1;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; a failed later page steps it back so it is asked for again.
        // Label mode takes precedence over keyword.
        page += 1;
        if (label != null) {
            presenter.searchByLabel(label, page, pageSize);
        } else {
            // In keyword mode this depends on keyword having been set by a prior search, because
            // load-more is only enabled after a result arrives.
            presenter.searchByKeyword(keyword, page, pageSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1000 are used. The first item with the same aid is replaced and
        // redrawn, and the scan stops there.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            AvatarInfo avatarInfo = (AvatarInfo) data.getSerializableExtra("avatarInfo");
            if (avatarInfo != null) {
                //更新数据
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (avatarInfo.getAid() == ((AvatarInfo) adapter.getData().get(i)).getAid()) {
                        adapter.updateItem(i, avatarInfo);
                        footerAdapter.notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_avatar_search);
        // A non-null label selects label mode. This has to be read before initViews, which checks
        // it to start the first search.
        label = getIntent().getStringExtra("label");

        if (label != null) {
            binding.toolBarLayout.setVisibility(View.VISIBLE);
            binding.layoutSearch.setVisibility(View.GONE);
            ToolbarHelper.bind(this, binding.getRoot()).setBackTitle(label);
        } else {
            binding.toolBarLayout.setVisibility(View.GONE);
            binding.layoutSearch.setVisibility(View.VISIBLE);
            // In keyword mode the cancel text simply closes the activity.
            binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The order matters: initViews uses presenter in label mode, and initListeners uses views
        // that initViews looks up.
        initPresenter();
        initViews();
        initListeners();
    }
}
