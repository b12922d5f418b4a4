/*
 * Shows the cached user's profile, with head image, nickname, sex, birthday, score, signature and
 * photo album, and lets the user edit it. Values come from UserCache first and are drawn by
 * initPresenter. Each edit dialog passes its one field to presenter.updateProfile with the other
 * three arguments null, in the order nickname, sex, birthday, signature. Picked images go through
 * a storage permission request and the picture selector, and come back in onActivityResult to be
 * uploaded. The presenter reports back through onUserLoaded, which caches the new user and
 * redraws, and through onScoreUpdated.
 */
package com.teltevan.avatar.ui.myself;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityPersonalBinding;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.dialog.NoStopDatePickerDialog;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.util.DateUtils;
import com.teltevan.avatar.util.ImageLoader;
import com.teltevan.avatar.util.StatusBarUtils;
import com.teltevan.avatar.model.UserInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.myself.adapter.ImageGridAdapter;
import com.teltevan.avatar.ui.myself.presenter.PersonalPresenter;
import com.teltevan.avatar.ui.photoview.PicsActivity;

import java.util.Calendar;
import java.util.List;

public class PersonalActivity extends BaseActivity {

    private ActivityPersonalBinding binding;
    private UserCache userCache;
    private UserInfo user;
    private RxPermissions permissions;
    private PersonalPresenter presenter;
    private ImageGridAdapter albumAdapter;
    /**
     * The display width in pixels, measured in onCreate and passed to the album grid adapter.
     */
    private int screenWidth5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal);
        StatusBarUtils.setTransparentStatusBar(this, false);
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth5 = outMetrics.widthPixels;
        userCache = UserCache.getInstance(this);
        user = userCache.getUser();
        permissions = new RxPermissions(this);
        presenter = new PersonalPresenter(this);
        // presenter must exist before initPresenter, which ends with presenter.loadAlbum().
        initPresenter();
        initData();
    }

    /**
     * Replaces the shown user with the presenter's result, saves it to UserCache and redraws;
     * initPresenter reloads the head image and rebuilds the album grid only when they changed.
     */
    public void onUserLoaded(UserInfo user) {
        this.user = user;
        userCache.saveUser(user);
        initPresenter();
    }

    public void onScoreUpdated(String memberScore) {
        // The score text is parsed as a double, so a non-numeric value throws
        // NumberFormatException; the label shows the value cut to an int, so "12.7" shows 12.
        user.setMemberScore(Double.parseDouble(memberScore));
        userCache.saveUser(user);
        binding.tvScore.setText((int) user.getMemberScore().doubleValue() + "");
    }

    @Override
    protected void initData() {
        binding.ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the head image first asks for storage read permission; if it is
                // refused, only a toast is shown and no picker opens.
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    PictureSelectorHelper.openPictureSelector(PersonalActivity.this);
                                } else {
                                    ToastUtil.show(PersonalActivity.this, R.string.picture_jurisdiction);
                                }
                            }

                        });
            }
        });

        binding.layoutNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog limits the nickname to 2 to 8 characters and uses the current
                // nickname as both hint and prefill. Unlike the signature dialog, it sends the
                // input without comparing it to the current value.
                new MaterialDialog.Builder(PersonalActivity.this)
                        .title("昵称")
                        .inputType(8289)
                        .contentColor(getResources().getColor(R.color.color_black))
                        .inputRange(2, 8).positiveText("提交")
                        .input(user.getNickname(), user.getNickname(),
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        dialog.dismiss();
                                        presenter.updateProfile(input.toString(), null, null, null);
                                    }
                                })
                        .show();
            }
        });
        binding.layoutScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The score rule screen is looked up by class name at run time; if that class
                    // is missing, the stack trace is printed and nothing opens.
                    Class c = Class.forName("com.teltevan.avatar.ui.myself.ScoreRuleActivity");
                    Intent intent = new Intent(PersonalActivity.this, c);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        binding.layoutDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(PersonalActivity.this)
                        .title("签名").contentColor(getResources().getColor(R.color.color_black))
                        .inputType(8289)
                        .inputRange(0, 100).positiveText("提交")
                        .input(user.getDescStr(), user.getDescStr(),
                                new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        dialog.dismiss();
                                        // Empty input sends nothing. Other input is sent when
                                        // there was no signature yet or when the text differs, so
                                        // a current "hello" with input "hello" sends nothing.
                                        if (input.length() > 0) {
                                            if (user.getDescStr() == null) {
                                                presenter.updateProfile(null, null, null, input.toString());
                                            } else {
                                                if (!user.getDescStr().equals(input.toString())) {
                                                    presenter.updateProfile(null, null, null, input.toString());
                                                }
                                            }
                                        }
                                    }
                                })
                        .show();
            }
        });
        binding.layoutSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects index 0 when sex is 1 or null, and index 1 for any other value; the
                // chosen index maps back as 0 to "1" and 1 to "2".
                new MaterialDialog.Builder(PersonalActivity.this)
                        .title("性别")
                        .items(R.array.sex)
                        .itemsCallbackSingleChoice((user.getSex() == null ? 1 : user.getSex()) == 1 ? 0 : 1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                dialog.dismiss();
                                if (which == 0) {
                                    // Only a change is sent: picking the entry that matches the
                                    // stored sex does nothing, while a null sex is always updated.
                                    if (user.getSex() == null || user.getSex() != 1)
                                        presenter.updateProfile(null, "1", null, null);
                                } else {
                                    if (user.getSex() == null || user.getSex() != 2)
                                        presenter.updateProfile(null, "2", null, null);
                                }
                                return false;
                            }
                        })
                        .positiveText("提交")
                        .show();
            }
        });
        binding.layoutBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                // The picker opens at the stored birthday, which DateUtils parses to milliseconds.
                calendar.setTimeInMillis(DateUtils.parseToMillis(user.getBirthday()));
                NoStopDatePickerDialog dialog = new NoStopDatePickerDialog(PersonalActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dialog, int year, int month, int day) {
                        String m = "";
                        // DatePicker months are zero-based, so 1 is added, and month and day are
                        // padded to two digits; year 1995, month 2, day 7 becomes "1995-03-07".
                        month = month + 1;
                        if (month >= 10) {
                            m = month + "";
                        } else {
                            m = "0" + month;
                        }
                        String d = "";
                        if (day >= 10) {
                            d = day + "";
                        } else {
                            d = "0" + day;
                        }
                        presenter.updateProfile(null, null, year + "-" + m + "-" + d, null);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                // Only dates from 1 January 1950 (month 0 is January in Calendar) up to now can be
                // chosen.
                datePicker.setMaxDate(System.currentTimeMillis());
                Calendar min = Calendar.getInstance();
                min.set(1950, 0, 1);
                datePicker.setMinDate(min.getTimeInMillis());
                dialog.show();
            }
        });

        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag(R.id.tag_first) instanceof String) {
                    openAlbumPicker(4 - albumAdapter.getImages().size());
                }
            }
        });
        binding.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Cells whose tag_first tag is a String are the add slot, so only the other cells,
                // the photos, offer deletion. Returning true consumes the long press, so no click
                // follows it.
                if (!(view.getTag(R.id.tag_first) instanceof String)) {
                    new MaterialDialog.Builder(PersonalActivity.this)
                            .title("删除")
                            .content("确定删除图片？")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // Removes the photo at the long-pressed position in the
                                    // adapter's list; position is final so the dialog callback can
                                    // still read it.
                                    presenter.removeAlbumPhoto(albumAdapter.getImages().get(position));
                                }
                            }).show();
                    return true;
                }
                return false;
            }
        });
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add slot opens the picker for the places still free out of 4, so 1 photo
                // allows 3 more. Any other cell opens the album viewer with all URLs, starting at
                // the tapped position.
                if (view.getTag(R.id.tag_first) instanceof String) {
                    openAlbumPicker(4 - user.getArrayAlbumUrl().size());
                } else {
                    Intent intent = new Intent(PersonalActivity.this, PicsActivity.class);
                    intent.putStringArrayListExtra("urls", user.getArrayAlbumUrl());
                    intent.putExtra("position", position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            }
        });
    }

    /** Opens the picker for up to maxCount album images once the storage permission is granted. */
    private void openAlbumPicker(final int maxCount) {
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureSelectorHelper.openPictureSelectorWithMax(PersonalActivity.this, maxCount);
                        } else {
                            ToastUtil.show(PersonalActivity.this, R.string.picture_jurisdiction);
                        }
                    }

                });
    }

    @Override
    protected void initPresenter() {
        // The background is loaded from the head URL only while the head view carries no tag yet,
        // that is, before the next block first tags it, so later redraws leave the background
        // unchanged.
        if (binding.ivHeadImg.getTag(R.id.tag_first) == null) {
            ImageLoader.loadTransformed(this, binding.ivHeadBg, user.getHeadUrl());
        }
        // tag_first on the head view remembers the last loaded URL, so the avatar is reloaded only
        // when the URL differs.
        if (binding.ivHeadImg.getTag(R.id.tag_first) == null ||
                !binding.ivHeadImg.getTag(R.id.tag_first).equals(user.getHeadUrl())) {
            ImageLoader.loadAvatar(this, binding.ivHeadImg, user.getHeadUrl());
            binding.ivHeadImg.setTag(R.id.tag_first, user.getHeadUrl());
        }
        List<String> arrays = user.getAlbumUrl();
        // The grid adapter is rebuilt only on the first draw or when the photo count changes, for
        // example from 3 photos to 4.
        if (albumAdapter == null || albumAdapter.getImages().size() != arrays.size()) {
            albumAdapter = new ImageGridAdapter(this, arrays, screenWidth5, getResources().getDimensionPixelSize(R.dimen.gridview_margin1), getResources().getDimensionPixelSize(R.dimen.gridview_padding1), true);
            binding.gridView.setAdapter(albumAdapter);
        }

        binding.tvNickName.setText(user.getNickname());
        // A null sex is shown the same way as sex 1.
        binding.tvSex.setText((user.getSex() == null ? 1 : user.getSex()) == 1 ? "男" : "女");
        binding.tvBirthday.setText(user.getBirthday());
        // A null score shows 0; any other score is cut to an int.
        binding.tvScore.setText(user.getMemberScore() == null ? "0" : (int) user.getMemberScore().doubleValue() + "");
        binding.tvDesc.setText(user.getDescStr());
        // Every redraw, including the one from onUserLoaded, asks the presenter for the album
        // again.
        presenter.loadAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // head image picked
                case 188:
                    // The selected media are read from the result intent; a null or empty list
                    // shows a toast instead of starting an upload.
                    List<LocalMedia> headImg = PictureSelector.obtainMultipleResult(data);
                    if (headImg != null && headImg.size() > 0) {
                        presenter.uploadHead(headImg);
                    } else {
                        ToastUtil.show(this, "获取图片失败");
                    }
                    break;

                // album images picked
                case 383:
                    List<LocalMedia> albumImage = PictureSelector.obtainMultipleResult(data);
                    if (albumImage != null && albumImage.size() > 0) {
                        presenter.uploadAlbum(albumImage);
                    } else {
                        ToastUtil.show(this, "获取图片失败");
                    }
                    break;
            }
        }
    }


}
