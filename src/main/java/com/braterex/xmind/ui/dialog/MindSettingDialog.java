/*
 * Shows a centred, cancelable DialogPlus popup built from the mind-map settings layout over the
 * editing activity. Item clicks do nothing, and initBGColorRecycler runs once the dialog is shown.
 */
package com.braterex.xmind.ui.dialog;

import android.view.Gravity;
import android.view.View;

import com.braterex.xmind.R;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.view.TreeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class MindSettingDialog {
    private EditMapActivity context;

    public MindSettingDialog(EditMapActivity context, TreeView editMapTreeView) {
        this.context = context;

    }

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Each call creates and shows a new dialog instance instead of reusing an earlier one.
     */
    public void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_mindmap_setting))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();

        dialog.show();
        initBGColorRecycler();
    }

    private void initBGColorRecycler() {

    }
}
