/*
 * Publishes a new nickname, either a single ordinary name or a two-line lovers pair, under a
 * category fetched through ReleaseNicknamePresenter. onCreate fixes the order of setup. The
 * binding and toolbar come first, then initView creates the presenter. initPresenter finds the
 * error view, marks the default mode and requests the categories, and initData wires the mode and
 * retry clicks. Categories arrive in showNicknameTypes as radio buttons, or failure shows the
 * retry view. The toolbar's release action checks the fields for the current mode and the chosen
 * category before calling the presenter, and the back key asks for confirmation before leaving.
 */
package com.teltevan.avatar.ui.nickname;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.common.user.UserCache;
import com.teltevan.avatar.databinding.ReleaseNicknameBinding;
import com.teltevan.avatar.model.nickname.NicknameType;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.nickname.presenter.ReleaseNicknamePresenter;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.List;

/**
 * 发布网名
 */
public class ReleaseNicknameActivity extends BaseActivity {


    private ReleaseNicknameBinding binding;
    private ReleaseNicknamePresenter presenter;
    /**
     * Switched only by the two mode labels in initData; it decides which inputs the release action
     * checks and sends.
     */
    private int releaseMode = 1;//发布模式（1 普通  2 情侣网名）默认为1
    /**
     * -1 means no category picked; it is set from the checked radio button's tag and checked
     * before publishing.
     */
    private int selectedTypeId = -1;
    /**
     * Shared retry view, reused here to report a failed category load.
     */
    private TextView errorView;

    /**
     * Assigned in onCreate after the toolbar is built; the release click reads it only when
     * tapped, by which time it is set.
     */
    private UserCache userManager;

    @Override
    protected void initView() {
        // Runs first in onCreate because initPresenter calls loadTypes on this presenter.
        presenter = new ReleaseNicknamePresenter(this);
    }

    /**
     * 显示分类
     *
     * @param nicknametyps
     */
    public void showNicknameTypes(List<NicknameType> nicknametyps) {
        errorView.setVisibility(View.GONE);
        binding.layoutContent.setVisibility(View.VISIBLE);
        // One LayoutParams instance is shared by every button, each given a 40 px right margin as
        // spacing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (NicknameType nicknamettype : nicknametyps) {
            // Each button carries its category id under R.id.tag_first, so a check can be mapped
            // back to the id without a lookup table.
            RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_radiobutton, null);
            params.setMargins(0, 0, 40, 0);
            radio.setLayoutParams(params);
            radio.setText(nicknamettype.getTypeName());
            radio.setTag(R.id.tag_first, nicknamettype.getId());
            binding.rgType.addView(radio);
        }
        binding.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the view id of the newly checked button; its tag holds the category
                // id set above.
                View radioButton = radioGroup.findViewById(checkedId);
                selectedTypeId = (int) radioButton.getTag(R.id.tag_first);
            }
        });
    }

    @Override
    protected void initData() {
        // Tapping the retry view requests the categories again; showNicknameTypes hides it on
        // success.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadTypes();
            }
        });

        //选择普通网名
        binding.tvOrdinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check mark and visible inputs follow the mode: ordinary shows
                // layoutNickname, lovers shows layoutNickname1.
                binding.ivOrdinarySelect.setVisibility(View.VISIBLE);
                binding.ivLoversSelect.setVisibility(View.INVISIBLE);
                releaseMode = 1;
                binding.layoutNickname.setVisibility(View.VISIBLE);
                binding.layoutNickname1.setVisibility(View.GONE);
            }
        });
        //选择情侣网名
        binding.tvLovers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.ivLoversSelect.setVisibility(View.VISIBLE);
                binding.ivOrdinarySelect.setVisibility(View.INVISIBLE);
                releaseMode = 2;
                binding.layoutNickname.setVisibility(View.GONE);
                binding.layoutNickname1.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Found here because onCreate has already set the layout; initData attaches its click
        // listener afterwards.
        errorView = (TextView) findViewById(R.id.tvWifiOff);
        errorView.setText("加载分类失败，点击刷新");
        // releaseMode still holds its default 1 at this point, so the ordinary check mark is shown
        // first.
        if (releaseMode == 1) {
            binding.ivOrdinarySelect.setVisibility(View.VISIBLE);
            binding.ivLoversSelect.setVisibility(View.INVISIBLE);
        } else {
            binding.ivLoversSelect.setVisibility(View.VISIBLE);
            binding.ivOrdinarySelect.setVisibility(View.INVISIBLE);
        }
        // The answer comes back through showNicknameTypes or showLoadFailed.
        presenter.loadTypes();
    }

    public void showLoadFailed() {
        binding.layoutContent.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ToolbarHelper binds to its root and before any init method
        // reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_nickname);

        ToolbarHelper.bind(this, binding.getRoot())
                .setupBothSides(R.string.title_release_nickname, R.string.text_release, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is checked or sent unless the user is logged in.
                        if (userManager.checkLoggedIn()) {
                            if (releaseMode == 1) {
                                // Fields are checked on trimmed text so blank entries are
                                // rejected, but the untrimmed text is sent; the category is
                                // checked after the text.
                                if (binding.etNickname1.getText().toString().trim().isEmpty()) {
                                    ToastUtil.show(context, "请输入想要发布的网名");
                                } else if (selectedTypeId == -1) {
                                    ToastUtil.show(context, "请选择分类");
                                } else {
                                    // An ordinary name passes null as the second line.
                                    presenter.publishNickname(selectedTypeId, binding.etNickname1.getText().toString(), null);
                                }
                            } else {
                                // Lovers mode needs both lines filled, checked in order, and then
                                // a category.
                                if (binding.etNickname2.getText().toString().trim().isEmpty()) {
                                    ToastUtil.show(context, "请输入第一项签名");
                                } else if (binding.etNickname3.getText().toString().trim().isEmpty()) {
                                    ToastUtil.show(context, "请输入第二项签名");
                                } else if (selectedTypeId == -1) {
                                    ToastUtil.show(context, "请选择分类");
                                } else {
                                    presenter.publishNickname(selectedTypeId, binding.etNickname2.getText().toString(), binding.etNickname3.getText().toString());
                                }
                            }
                        }
                    }
                });
        userManager = UserCache.getInstance(context);
        initView();
        initPresenter();
        initData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is intercepted; returning true consumes it, so the
        // activity closes only when the dialog's positive button calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showMessageDialog(R.string.dialog_title, R.string.dialog_message_exit_edit, R.string.dialog_button_exit,
                    R.string.dialog_button_edit, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                dialog.dismiss();
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
