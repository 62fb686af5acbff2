/*
 * Shows a centred DialogPlus popup where the user picks what kind of node to add, storing the
 * choice on the activity: sub_node sets node type 0 and node sets type 1. InputTextDialog's
 * confirm later reads that type, calling addNode for 1 and addSubNode for other types.
 */
package com.braterex.xmind.ui.dialog;

import android.view.Gravity;
import android.view.View;

import com.braterex.xmind.R;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class NodeSelectDialog {
    private EditMapActivity context;

    public NodeSelectDialog(EditMapActivity context) {
        this.context = context;

    }

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public void showDialog() {

        // Declared final so the click listeners below can dismiss this same dialog.
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_node_select))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();

        // The views are found right after create(), before show, because the content layout is
        // already inflated at that point.
        dialog.findViewById(R.id.sub_node).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.setCurrentNodeType(0);

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.node).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.setCurrentNodeType(1);

                dialog.dismiss();
            }
        });

        // Closing the dialog without tapping either option leaves the activity's node type
        // unchanged.
        dialog.show();
    }
}
