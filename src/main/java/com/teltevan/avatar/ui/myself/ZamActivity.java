/*
 * Paged list of ZamInfo records, loaded pageSize items at a time through ZamPresenter. The
 * recycler view uses a chain of adapters. ZamAdapter holds the items, HeaderAdapter wraps it to
 * add no-data or error header views, and LoadMoreAdapter wraps that to add a footer and call
 * onLoadMore. onCreate builds the chain and requests page 1. showZamList and showError then decide
 * whether further pages may be requested, and showError rolls the page counter back when a later
 * page fails.
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.recycler.adapter.wrapper.HeaderAdapter;
import com.widget.recycler.adapter.wrapper.LoadMoreAdapter;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.ZamBinding;
import com.teltevan.avatar.model.ZamInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.ZamAdapter;
import com.teltevan.avatar.ui.myself.presenter.ZamPresenter;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class ZamActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener {

    private ZamBinding binding;
    private HeaderAdapter headerAdapter;
    private ZamAdapter zamAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private ZamPresenter presenter;
    private List<ZamInfo> zamList = new ArrayList<>();

    /**
     * The current page, starting at 1. onLoadMore raises it before each request, and showError
     * lowers it again after a failed later page, so the next load-more asks for the same page.
     */
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zam);
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitleRes(R.string.title_activity_zam);
        initView();
        initPresenter();
        binding.loading.a();
        presenter.loadZamList(page, pageSize, false);
    }

    @Override
    protected void initView() {
        presenter = new ZamPresenter(this);
    }

    @Override
    protected void initPresenter() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        zamAdapter = new ZamAdapter(context, zamList);
        headerAdapter = new HeaderAdapter<>(zamAdapter);
        loadMoreAdapter = new LoadMoreAdapter<>(headerAdapter);
        loadMoreAdapter.setFooterLayout(R.layout.recycleview_footer);
        loadMoreAdapter.setLoadMoreListener(this);
        // Paging starts off and is switched on only once a full page arrives.
        loadMoreAdapter.setLoadMoreEnabled(false);
        binding.recyclerView.setAdapter(loadMoreAdapter);
    }

    public void showZamList(List<ZamInfo> zamList) {
        binding.loading.b();
        // An empty result stops paging. On the first page it also adds a no-data header
        // screenHeight / 1.2 tall, for example 1000 px on a 1200 px screen.
        if (zamList.size() == 0) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            if (page == 1) {
                View nodata = LayoutInflater.from(context).inflate(R.layout.include_load_nodata,
                        null);
                nodata.setLayoutParams(new LinearLayout.LayoutParams(-1,
                        (int) (screenHeight / 1.2)));
                headerAdapter.addHeaderView(nodata);
                loadMoreAdapter.notifyDataSetChanged();
            }
            loadMoreAdapter.notifyItemChanged(zamAdapter.getItemCount());
        } else {
            // A page with at least pageSize items means more may follow, and a shorter one ends
            // paging. For example, 15 items enable load-more and 9 disable it.
            if (zamList.size() >= pageSize) {
                loadMoreAdapter.setLoadMoreEnabled(true);
            } else {
                loadMoreAdapter.setLoadMoreEnabled(false);
            }
            // New items are appended to those already shown, and then the outer adapter refreshes.
            zamAdapter.addZams(zamList);
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    public void showError() {
        binding.loading.b();
        // Only a first-page failure shows the error header, which is screenHeight / 1.5 tall.
        // Tapping it removes all headers and requests the same page again with the third argument
        // true.
        if (page == 1) {
            View error = LayoutInflater.from(context).inflate(R.layout.include_load_error,
                    null);
            ((TextView) error.findViewById(R.id.tvWifiOff)).setVisibility(View.VISIBLE);
            error.setLayoutParams(new LinearLayout.LayoutParams(-1,
                    (int) (screenHeight / 1.5)));
            headerAdapter.addHeaderView(error);
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headerAdapter.removeAllHeaders();
                    loadMoreAdapter.notifyDataSetChanged();
                    presenter.loadZamList(page, pageSize, true);
                }
            });
            // Setting the adapter again makes the recycler view rebind everything, including the
            // new header.
            binding.recyclerView.setAdapter(loadMoreAdapter);
        } else {
            // A failed later page undoes the increment from onLoadMore, so the next load-more
            // retries that page.
            page--;
        }
    }

    // Called by the load-more wrapper when the list end is reached
    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request, and showError reverts it if the request
        // fails.
        page++;
        presenter.loadZamList(page, pageSize, false);
    }
}
