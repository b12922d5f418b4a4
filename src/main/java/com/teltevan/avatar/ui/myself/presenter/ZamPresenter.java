/*
 * Fetches one page of the session user's Zam list and passes that page's result list to
 * ZamActivity. On failure it shows a toast and then calls the activity's showError. The caller
 * supplies page numbers, and this class keeps no paging state.
 */
package com.teltevan.avatar.ui.myself.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.ZamInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.ZamActivity;

import java.util.List;

public class ZamPresenter extends BasePresenter {
  ZamActivity activity;
  UserCache userSession;

  public ZamPresenter(ZamActivity activity) {
    super(activity);
    this.activity = activity;
    userSession = UserCache.getInstance(context);
  }

  public void loadZamList(int page, int pageSize, boolean showLoading) {
    // Each call writes userId, page and pageSize into the inherited params map before sending it,
    // so the request carries the values from this call.
    params.put("userId", userSession.getUserId());
    params.put("page", page);
    params.put("pageSize", pageSize);
    ApiService.getInstance()
      .getUserZam(params)
      .compose(RxTransformers.applySchedulers())
      .subscribe(new ApiObserver<PageModel<List<ZamInfo>>>(activity, showLoading) {
        @Override
        protected void onSuccess(PageModel<List<ZamInfo>> result) {
          // Only the inner list reaches the activity; the other PageModel fields are dropped here.
          activity.showZamList(result.getResult());
        }

        @Override
        protected void onError(String message) {
          ToastUtil.show(ZamPresenter.this.context, message);
          // showError runs after the toast on every failure, so the activity always learns that
          // the request ended without data.
          activity.showError();
        }
      });
  }
}
