/*
 * Asks whether to save the mind map open in EditMapActivity; both buttons close the dialog and
 * finish the activity, and OK saves first. saveFile uses the root node's value from the TreeView
 * as the map's name and asks the presenter for the list of existing names. It writes through the
 * presenter only when that name is not already in the list. In edit mode, a changed root name also
 * removes the map stored under the activity's initRootNodeValue.
 */
package com.braterex.xmind.ui.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braterex.xmind.R;
import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.ui.editmap.EditMapContract;
import com.braterex.xmind.util.LOG;
import com.braterex.xmind.view.TreeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class SaveConfirmDialog {

    private String text;
    private EditMapActivity context;
    private TreeView editMapTreeView;
    private String name;
    private String filePath;
    private String imagePath;

    /**
     * Supplies both the existing map names and the save operation used by saveFile.
     */
    private EditMapContract.Presenter mEditMapPresenter;

    public SaveConfirmDialog(EditMapActivity context, TreeView editMapTreeView, EditMapContract.Presenter mEditMapPresenter) {
        this.context = context;
        this.editMapTreeView = editMapTreeView;
        this.mEditMapPresenter = mEditMapPresenter;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void showDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_save_confirm))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        textView.setText(R.string.is_confirm_save);

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel finishes the activity without calling saveFile, so unsaved edits are
                // dropped.
                context.finish();
            }
        });

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // saveFile runs to completion before finish(), because it reads the activity's
                // isEditMode and initRootNodeValue and the tree model.
                saveFile();
                context.finish();
            }
        });
    }

    /**
     * An empty root value returns at once, so nothing is deleted or saved. A null list also skips
     * both steps. Example with initRootNodeValue "A" and list ["A","C"]: a root of "B" deletes "A"
     * and saves "B"; a root of "C" or "A" is already listed, so nothing is written.
     */
    void saveFile() {
        List<String> tempLists = mEditMapPresenter.getOwantLists();
        String currentValue = editMapTreeView.getTreeModel().getRootNode().getValue();
        if (TextUtils.isEmpty(currentValue)) {
            return;
        }
        name = currentValue;
        Log.d("SaveConfirmDialog", "initRootNodeValue=" + context.initRootNodeValue + ",currentValue=" + currentValue);
        // In edit mode, a changed root means the map was stored under initRootNodeValue. That old
        // map is deleted first, so a rename does not leave two copies, but only when the new
        // name is saved below.
        if (context.isEditMode) {
            // All three conditions must hold: the name changed, the list exists, and the new name
            // is not taken. This matches the save condition below, so a delete is always followed
            // by a save.
            if (!currentValue.equals(context.initRootNodeValue) && tempLists != null && !tempLists.contains(currentValue)) {
                OwantFileCreate create = new OwantFileCreate();
                create.deleteMindMap(context.initRootNodeValue);
            }
        }

        if (tempLists != null) {
            // This loop only logs each existing name.
            for (String mapName : tempLists) {
                LOG.jLogi("list=%s", mapName);

            }
            if (!tempLists.contains(currentValue)) {
                // The returned model's filePath and tempImagePath are kept in this instance's
                // fields.
                CurrentFileModel model = mEditMapPresenter.doSaveFile(currentValue);
                this.filePath = model.filePath;
                this.imagePath = model.tempImagePath;
            }
        }
    }

}
