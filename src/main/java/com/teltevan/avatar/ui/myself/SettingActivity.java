/*
 * Settings screen with rows for font size, app rating, cache clearing, the protocol page and
 * logout. onCreate inflates the layout and creates the permission requester and UserCache handle.
 * It then calls initPresenter, which decides whether the logout row shows, and initData, which
 * attaches a click handler to each row. The font size is stored under the settings key "TextSize"
 * and applied through FontScaleHelper. Cache clearing runs on an IO thread after storage
 * permission is granted. Logout saves a null user and closes the screen.
 */
package com.teltevan.avatar.ui.myself;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.common.StoragePaths;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.SettingBinding;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.FileUtils;
import com.teltevan.avatar.util.FontScaleHelper;
import com.teltevan.avatar.util.ToolbarHelper;

import java.io.File;

public class SettingActivity extends BaseActivity {

    private UserCache userSession;
    private RxPermissions permissions;
    private SettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitle("设置");

        // Created in onCreate, bound to this activity, before any click handler can request a
        // permission.
        permissions = new RxPermissions(this);
        userSession = UserCache.getInstance(context);
        initPresenter();
        initData();
    }

    @Override
    protected void initPresenter() {
        // The logout row is shown only while UserCache reports a logged-in user. It is hidden
        // otherwise.
        if (userSession.isLoggedIn()) {
            binding.tvLogout.setVisibility(View.VISIBLE);
        } else {
            binding.tvLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        binding.layoutTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] sizes = {"小", "中", "大"};
                // With nothing stored, the first label is the default, so index 0 is preselected.
                final String currentSize = settings.getString("TextSize", "小");
                // A one-element array lets the anonymous listeners change the choice. A stored
                // value that matches no label leaves it at 0.
                final int[] selected = {0};
                for (int i = 0; i < sizes.length; i++) {
                    if (currentSize.equals(sizes[i])) {
                        selected[0] = i;
                        break;
                    }
                }
                SettingActivity.this.showSingleChoiceDialog("字体大小", sizes, selected[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the tapped row. Nothing is saved until the confirm button
                        // is pressed.
                        selected[0] = which;
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String size = sizes[selected[0]];
                        // When the choice equals the stored label, nothing is written or rescaled,
                        // but the toast below still shows.
                        if (!currentSize.equals(size)) {
                            settings.putString("TextSize", size);
                            // Labels map to scale factors by position: first to 1.0, second to
                            // 1.08, anything else to 1.16. For example, choosing the third label
                            // stores it and applies 1.16.
                            if (size.equals("小")) {
                                FontScaleHelper.setFontScale(SettingActivity.this, 1.0f);
                            } else if (size.equals("中")) {
                                FontScaleHelper.setFontScale(SettingActivity.this, 1.08f);
                            } else {
                                FontScaleHelper.setFontScale(SettingActivity.this, 1.16f);
                            }
                        }
                        ToastUtil.show(context, "设置成功，应用重启后完全生效");
                    }
                });
            }
        });
        binding.layoutAppGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        binding.layoutAppClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested first. Its result arrives through accept below
                // and is passed to onPermissionResult.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer() {
                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // On grant, Glide's disk cache and the avatar directory are deleted
                            // inside an Observable. It is subscribed on the IO scheduler because
                            // both steps touch the disk, and observed on the main thread so the
                            // toasts run on the UI thread.
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) {
                                    try {
                                        Glide.get((Context) context).clearDiskCache();
                                        FileUtils.deleteFile(new File(StoragePaths.candyAvatarDirectory));
                                        // One empty item signals success. Any exception is
                                        // reported through onError as a new Throwable that carries
                                        // only the original message.
                                        emitter.onNext("");
                                        emitter.onComplete();
                                    } catch (Exception e) {
                                        emitter.onError(new Throwable(e.getMessage()));
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>(context, R.string.dialog_message_clear) {
                                // ApiObserver is given the clear-cache dialog message resource.
                                // These overrides only choose which toast to show.
                                @Override
                                protected void onSuccess(Object result) {
                                    ToastUtil.show(context, "清理成功");
                                }

                                @Override
                                protected void onError(String msg) {
                                    ToastUtil.show(context, "清理失败");
                                }
                            });
                        } else {
                            // A denied permission skips the clearing entirely.
                            ToastUtil.show(context, "操作内存卡权限被拒绝");
                        }
                    }

                    // The consumer is untyped, so the result is cast here
                    @Override
                    public void accept(Object result) {
                        onPermissionResult((Boolean) result);
                    }
                });
            }
        });

        binding.layoutAppProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProtocolActivity.class);
                startActivity(intent);
            }
        });

        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog(R.string.dialog_title, R.string.dialog_message_logout,
                        R.string.dialog_button_yes, R.string.dialog_button_no,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dlg, @NonNull DialogAction which) {
                                // Only the positive button logs out: it saves a null user to the
                                // cache, shows a toast and finishes this screen. Any other button
                                // only dismisses the dialog.
                                if (which == DialogAction.POSITIVE) {
                                    userSession.saveUser((UserInfo) null);
                                    ToastUtil.show(context, "退出成功");
                                    dlg.dismiss();
                                    finish();
                                } else {
                                    dlg.dismiss();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Opens the market details page for this package. If no app can handle the market URI,
     * startActivity throws, and the exception shows a toast instead. The finally block stores the
     * gradeApp flag and the current time whether or not the page opened.
     */
    public void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            ToastUtil.show(context, "该设备暂时不支持打分");
        } finally {
            settings.putBoolean("gradeApp", true);
            settings.putLong("gradeAppTime", System.currentTimeMillis());
        }
    }
}
