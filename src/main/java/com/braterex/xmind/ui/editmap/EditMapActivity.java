/*
 * Hosts the map editor: a TreeView inside a TreeViewPartent, toolbar buttons that open node, input
 * and settings dialogs, and an EditMapPresenter that does the saving. The presenter registers
 * itself through setPresenter from its constructor, so the field is set before start runs.
 * currentNodeType tells the input dialog what to do with entered text. isEdit decides whether back
 * asks to save first. A font chosen on another screen is applied on return through a stored url
 * preference.
 */
package com.braterex.xmind.ui.editmap;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.xmind.R;
import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.model.TreeModel;
import com.braterex.xmind.ui.dialog.InputTextDialog;
import com.braterex.xmind.ui.dialog.MindSettingDialog;
import com.braterex.xmind.ui.dialog.NodeSelectDialog;
import com.braterex.xmind.ui.dialog.SaveConfirmDialog;
import com.braterex.xmind.util.DownloadUtil;
import com.braterex.xmind.util.SharedPreferencesUtil;
import com.braterex.xmind.view.TreeView;
import com.braterex.xmind.view.TreeViewPartent;

import java.io.File;

/**
 * Edits one map. With intent data (a .mindmap path) it opens that map, otherwise it starts a new
 * one and asks for its title.
 */
public class EditMapActivity extends AppCompatActivity implements EditMapContract.View {

    /**
     * Any result with this code, even a cancelled one, triggers reapplying the stored font.
     */
    public static final int FONT_REQUEST_CODE = 111;

    /**
     * 0 adds a sub node, 1 a sibling node, 2 edits the focused node.
     */
    public int currentNodeType = 0;
    /**
     * Root text as loaded from file. It serves as the open map's name even after the root is
     * renamed.
     */
    public String initRootNodeValue;
    /**
     * True only when a saved map was loaded; getOpenMapName returns null otherwise.
     */
    public boolean isEditMode = false;

    /**
     * Set from outside through setEdit. While it is false, back leaves without asking to save.
     */
    private boolean isEdit = false;
    private TreeView treeView;
    private EditMapContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_map);

        TreeViewPartent treeViewPartent = (TreeViewPartent) findViewById(R.id.edit_map_tree_view_partent);
        treeView = (TreeView) findViewById(R.id.edit_map_tree_view);
        treeViewPartent.setmTreeView(treeView);

        // The constructor calls setPresenter on this activity, which fills presenter, so start
        // must come after this line.
        new EditMapPresenter(this);
        presenter.start();

        findViewById(R.id.edit_map_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NodeSelectDialog(EditMapActivity.this).showDialog();
            }
        });
        findViewById(R.id.edit_map_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentNodeType(2);
            }
        });
        findViewById(R.id.edit_map_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MindSettingDialog(EditMapActivity.this, treeView).showDialog();
            }
        });

        Uri data = getIntent().getData();
        if (data != null) {
            // Only the path part of the URI is used, as a plain file path.
            TreeModel<String> treeModel = new OwantFileCreate().read(data.getPath());
            // read returns null on any I/O or JSON error, and the activity then closes after a
            // toast instead of showing an empty map.
            if (treeModel == null) {
                Toast.makeText(this, R.string.editor_read_failed, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            isEditMode = true;
            // Recorded before any editing, so the presenter can leave this map's own file out of
            // name lists.
            initRootNodeValue = treeModel.getRootNode().getValue();
            treeView.setTreeModel(treeModel);
        } else {
            // A new map starts with a single root titled my_plan, and the input dialog opens at
            // once with type 2 so the user can retitle it.
            treeView.setTreeModel(new TreeModel<>(new NodeModel<>(getString(R.string.my_plan))));
            setCurrentNodeType(2);
        }
    }

    public int getCurrentNodeType() {
        return currentNodeType;
    }

    /**
     * Sets the type and opens InputTextDialog for it.
     */
    public void setCurrentNodeType(int type) {
        // The type is set before the dialog is shown, so it is current by the time the dialog
        // appears.
        this.currentNodeType = type;
        InputTextDialog dialog = new InputTextDialog();
        dialog.setContext(this);
        dialog.setEditMapTreeView(treeView);
        dialog.show(getSupportFragmentManager(), "InputTextDialog");
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    @Override
    public void setPresenter(EditMapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TreeView getTreeView() {
        return treeView;
    }

    @Override
    public String getOpenMapName() {
        return isEditMode ? initRootNodeValue : null;
    }

    @Override
    public void onBackPressed() {
        if (isEdit) {
            new SaveConfirmDialog(this, treeView, presenter).showDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FONT_REQUEST_CODE) {
            // An empty default means no font was chosen, and nothing is applied.
            String url = (String) new SharedPreferencesUtil(this).getSharedPreference("url", "");
            if (!TextUtils.isEmpty(url)) {
                File file = DownloadUtil.get().getFontFile(url);
                // Only a font whose file is already downloaded is applied; a missing file leaves
                // the current typeface.
                if (file.exists()) {
                    treeView.setNodeTypeface(Typeface.createFromFile(file));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference, so getOwantLists and doSaveFile must not be
        // called after this.
        presenter.onRecycle();
    }
}
