package com.teltevan.avatar.ui.bar.presenter;

import com.afollestad.materialdialogs.MaterialDialog;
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
            updateBar(uid, barId, qqGroup, desc, null, null);
            return;
        }
        QiniuUploader.getInstance(activity).uploadImage(iconPath, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadComplete(MaterialDialog dialog, List<QnPathData> results) {
                updateBar(uid, barId, qqGroup, desc, "http://images.example/" + results.get(0).getPath(), dialog);
            }
        });
    }

    /**
     * Sends the bar's new details; iconUrl is null when the icon stays.
     */
    private void updateBar(int uid, int barId, String qqGroup, String desc, String iconUrl, MaterialDialog uploadDialog) {
        params = new HashMap<>();
        params.put("userId", uid);
        params.put("barId", barId);
        params.put("qqGroup", qqGroup);
        params.put("descStr", desc);
        if (iconUrl != null) {
            params.put("iconUrl", iconUrl);
        }
        submit(ApiService.getInstance().updateBar(params), uploadDialog, "修改成功");
    }

    /**
     * Sends the bar; the upload dialog, when there is one, stays up until the answer comes.
     */
    private void submit(Observable<BaseModel<BarInfo>> request,
                        MaterialDialog uploadDialog, final String successText) {
        request.compose(RxTransformers.<BarInfo>applySchedulers())
                .subscribe(new AfterUploadObserver<BarInfo>(context, uploadDialog) {
                    @Override
                    protected void onSuccess(BarInfo data) {
                        ToastUtil.show(context, successText);
                        activity.finish();
                    }
                });
    }
}
