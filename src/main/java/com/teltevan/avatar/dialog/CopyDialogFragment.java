/*
 * A dialog whose whole content view is one click target: a tap copies a text to the clipboard and
 * closes the dialog. The text is kept in the fragment arguments, which Android restores when it
 * recreates the fragment. The context and text fields are set only by newInstance, and the click
 * handler reads the text from the arguments.
 */
package com.teltevan.avatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.teltevan.avatar.R;
import com.teltevan.avatar.databinding.CopyDialogBinding;
import com.teltevan.avatar.util.ClipboardUtils;

public class CopyDialogFragment extends DialogFragment {

    private static final String ARG_TEXT = "text";

    private CopyDialogBinding binding;
    private Context context;
    private String text;

    public CopyDialogFragment() {
    }

    /**
     * Use this rather than the empty constructor; it sets the text passed to ClipboardUtils.
     */
    public static CopyDialogFragment newInstance(Context context, String text) {
        CopyDialogFragment dialogFragment = new CopyDialogFragment();
        dialogFragment.context = context;
        dialogFragment.text = text;
        Bundle args = new Bundle();
        // The arguments Bundle survives the fragment being recreated, but the plain fields do not.
        args.putString(ARG_TEXT, text);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_copy, container, false);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text from the arguments, so it still works after the fragment has been
                // recreated. A null text is passed on as it is.
                ClipboardUtils.copyToClipboard(view.getContext(), getArguments().getString(ARG_TEXT));
                CopyDialogFragment.this.dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes the screen width divided by 1.2. For example, 1080 px gives 900 px,
            // and the height wraps its content.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels / 1.2);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

}
