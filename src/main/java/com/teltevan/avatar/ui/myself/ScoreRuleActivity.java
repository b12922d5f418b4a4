/*
 * Shows the score rule screen: the layout is inflated through data binding, and a toolbar with a
 * back action is titled from the rule string resource.
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ScoreRuleBinding;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ToolbarHelper;

public class ScoreRuleActivity extends BaseActivity {
    private ScoreRuleBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view must exist before ToolbarHelper.bind, which receives it to find the
        // toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_rule);
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitleRes(R.string.title_activity_rule);
    }
}
