/*
 * Shows a static protocol screen: the layout is inflated through data binding, and a toolbar with
 * a back action is titled from the protocol string resource.
 */
package com.teltevan.avatar.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.ActivityProtocolBinding;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.util.ToolbarHelper;

public class ProtocolActivity extends BaseActivity {

    private ActivityProtocolBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before ToolbarHelper.bind, because the toolbar is looked up
        // inside binding.getRoot().
        binding = DataBindingUtil.setContentView(this, R.layout.activity_protocol);
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitleRes(R.string.title_activity_protocol);
    }
}
