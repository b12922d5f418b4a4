/*
 * Loads another user's profile and sends follow requests, and shows the results in
 * UserHomepageActivity or as a toast. Both calls put their arguments into the inherited params map
 * and send it through ApiService with the shared scheduler transformer. An anonymous ApiObserver
 * then sends success to the activity and failure to a toast.
 */
package com.teltevan.avatar.ui.myself.presenter;

import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.myself.UserHomepageActivity;

public class UserHomepagePresenter extends BasePresenter {
  private UserHomepageActivity activity;
  private UserCache userSession;

  public UserHomepagePresenter(UserHomepageActivity activity) {
    super(activity);
    this.activity = activity;
    userSession = UserCache.getInstance(context);
  }

  public void loadUserInfo(int userId) {
    params.put("userId", userId);
    // userId is always sent, and inquirerId only while a session is logged in, so a logged-out
    // viewer requests the profile without being identified.
    if (userSession.isLoggedIn()) {
      params.put("inquirerId", userSession.getUserId());
    }
    ApiService.getInstance()
      .getUserProfile(params)
      .compose(RxTransformers.applySchedulers())
      .subscribe(new ApiObserver<UserInfo>(context, true) {
        @Override
        protected void onSuccess(UserInfo userInfo) {
          activity.showUserInfo(userInfo);
        }

        @Override
        protected void onError(String message) {
          ToastUtil.show(UserHomepagePresenter.this.context, message);
        }
      });
  }

  public void followUser(int followUserId) {
    // The follower id is read from the session with no login check here, so a logged-out call
    // sends whatever id UserCache returns.
    params.put("userId", userSession.getUserId());
    params.put("followUserId", followUserId);
    ApiService.getInstance()
      .addFollow(params)
      .compose(RxTransformers.applySchedulers())
      .subscribe(new ApiObserver(context, false) {
        @Override
        protected void onSuccess(Object result) {
          // This observer is untyped, so the result arrives as Object and is cast to String for
          // the toast; any other type throws ClassCastException at this cast.
          onFollowSuccess((String) result);
        }

        @Override
        protected void onError(String message) {
          ToastUtil.show(UserHomepagePresenter.this.context, message);
        }

        protected void onFollowSuccess(String messsage) {
          ToastUtil.show(UserHomepagePresenter.this.context, messsage);
        }
      });
  }

}
