package com.teltevan.avatar.ui.bar.presenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.QnPathData;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.base.BaseModel;
import com.teltevan.avatar.ui.bar.CreateBarActivity;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.util.QiniuUploader;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for {@link CreateBarActivity}: the picked icon is uploaded first, then the bar is
 * created or changed with the uploaded icon's address. The screen closes on success.
 */
public class CreateBarPresenter extends BasePresenter {

    private CreateBarActivity activity;

    public CreateBarPresenter(CreateBarActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 创建贴吧
     */
    public void createBar(final int uid, final String barName, final String qqGroup, final String desc, String iconPath) {
        QiniuUploader.getInstance(activity).uploadImage(iconPath, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results) {
                params = new HashMap<>();
                params.put("userId", uid);
                params.put("barName", barName);
                params.put("qqGroup", qqGroup);
                params.put("descStr", desc);
                params.put("iconUrl", "http://images.example/" + results.get(0).getPath());
                submit(ApiService.getInstance().addBar(params), dialog, "创建成功");
            }
        });
    }

    /**
     * 修改贴吧信息; iconPath is null when no new icon was picked, and the bar keeps its icon.
     */
    public void modifyBar(final int uid, final int barId, final String qqGroup, final String desc, String iconPath) {
        if (iconPath == null) {
            params = new HashMap<>();
            params.put("userId", uid);
            params.put("barId", barId);
            params.put("qqGroup", qqGroup);
            params.put("descStr", desc);
            submit(ApiService.getInstance().updateBar(params), null, "修改成功");
            return;
        }
        QiniuUploader.getInstance(activity).uploadImage(iconPath, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results) {
                params = new HashMap<>();
                params.put("userId", uid);
                params.put("barId", barId);
                params.put("qqGroup", qqGroup);
                params.put("descStr", desc);
                params.put("iconUrl", "http://images.example/" + results.get(0).getPath());
                submit(ApiService.getInstance().updateBar(params), dialog, "修改成功");
            }
        });
    }

    /**
     * Sends the bar; the upload dialog, when there is one, stays up until the answer comes.
     */
    private void submit(Observable<BaseModel<BarInfo>> request,
                        final MaterialDialog uploadDialog, final String successText) {
        request.compose(RxTransformers.<BarInfo>applySchedulers())
                .subscribe(new ApiObserver<BarInfo>(context, uploadDialog == null ? R.string.dialog_message_submit : 0) {
                    @Override
                    protected void onSuccess(BarInfo data) {
                        if (uploadDialog != null) {
                            uploadDialog.dismiss();
                        }
                        ToastUtil.show(context, successText);
                        activity.finish();
                    }

                    @Override
                    protected void onError(String s) {
                        if (uploadDialog != null) {
                            uploadDialog.dismiss();
                        }
                        ToastUtil.show(context, s);
                    }
                });
    }
}
