/*
 * A bottom dialog where the user types text for a mind-map node, picks a colour and a size, and
 * then either rewrites the focused node or adds a new one through the TreeView. bindView wires
 * everything up, and it needs setContext and setEditMapTreeView to have been called first because
 * it uses both fields at once. When the activity's node type is 2, the field is prefilled from the
 * focused node. On confirm, a renamed root is checked against the names of the saved map files,
 * and then a NodeModel carrying the chosen colour and size is applied according to the node type.
 */
package com.braterex.xmind.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braterex.xmind.AppConstants;
import com.braterex.xmind.R;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.ui.FontActivity;
import com.braterex.xmind.ui.adapter.DialogFontColorAdapter;
import com.braterex.xmind.ui.adapter.DialogFontSizeAdapter;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.util.AndroidUtil;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.view.TreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputTextDialog extends BaseBottomDialog implements View.OnClickListener {

    private EditMapActivity context;

    public void setContext(EditMapActivity context) {
        this.context = context;
    }

    public void setEditMapTreeView(TreeView editMapTreeView) {
        this.editMapTreeView = editMapTreeView;
    }

    private EditText mEditText;

    private TextView fontSizeView;
    private TextView fontColorView;
    private TextView fontView;

    private RecyclerView recyclerView;

    DialogFontColorAdapter fontColorAdapter;
    private DialogFontSizeAdapter fontSizeAdapter;

    /**
     * Stays -1 until a colour is tapped and is stored on the node as-is, so a node confirmed
     * without a pick carries -1.
     */
    private int colorIndex = -1;

    /**
     * Holds the value taken from AppConstants.textsizes, not an index; it is -1 until a size is
     * tapped.
     */
    private int size = -1;

    private TreeView editMapTreeView;

    /**
     * Set only when editing (type 2) a node that has no parent; it gates the duplicate-name check
     * on confirm.
     */
    private boolean isMainTitle = false;

    /**
     * Refilled by loadData each time a root title is confirmed.
     */
    private ArrayList<CurrentFileModel> infos = new ArrayList<>();


    @Override
    public void bindView(View view) {
        mEditText = (EditText) view.findViewById(R.id.edit_text);

        // Type 2 means the dialog edits the focused node's existing text; other types leave the
        // field empty for a new node.
        if (context.getCurrentNodeType() == 2) {
            if (editMapTreeView.getCurrentFocusNode().getParentNode() == null) {
                // 是主标题
                isMainTitle = true;
            } else {
                isMainTitle = false;
            }
            String value = editMapTreeView.getCurrentFocusNode().getValue();
            if (!TextUtils.isEmpty(value)) {
                // The my_plan placeholder is shown as a hint, not as text, so the user starts
                // typing on an empty field.
                if (value.equals(context.getResources().getString(R.string.my_plan))) {
                    mEditText.setHint(R.string.mind_main_title_hint);
                } else {
                    mEditText.setText(value);
                    // Puts the caret after the last character so typing appends.
                    mEditText.setSelection(value.length());
                }
            }
        }

        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard request is posted so it runs after the current pass, once the focused
        // EditText is attached to the window.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling while the focused node still holds the my_plan placeholder replaces
                // it with the main_xmind_title string, keeping any colour or size already picked;
                // the node type is not reset on this path.
                String value = editMapTreeView.getCurrentFocusNode().getValue();
                if (!TextUtils.isEmpty(value)
                        && value.equals(context.getResources().getString(R.string.my_plan))
                        && context.getCurrentNodeType() == 2) {
                    NodeModel<String> nodeModel = new NodeModel<>(context.getResources().getString(R.string.main_xmind_title));
                    nodeModel.setValueColorIndex(colorIndex);
                    nodeModel.setValueSize(size);
                    editMapTreeView.changeNodeValue(editMapTreeView.getCurrentFocusNode(), nodeModel);
                }

                dismiss();
            }
        });

        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry is refused with a toast and the dialog stays open.
                if (mEditText == null || TextUtils.isEmpty(mEditText.getText().toString())) {
                    Toast.makeText(context, R.string.please_input_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                String changeValue = mEditText.getText().toString();
                if (isMainTitle) {
                    // 是主标题
                    loadData();
                    for (CurrentFileModel model : infos) {
                        // A clash counts only against other maps: with "Trip" open and files
                        // Trip.mindmap and Work.mindmap, "Work" is rejected and "Trip" passes.
                        if (changeValue.equals(model.mapRoot) && !changeValue.equals(context.getOpenMapName())) {
                            // CycleInterpolator(7) swings the 10 px sideways shift back and forth
                            // seven times within the 1000 ms, shaking the field.
                            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 10, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                            translateAnimation.setDuration(1000);
                            CycleInterpolator cycleInterpolator = new CycleInterpolator(7);
                            translateAnimation.setInterpolator(cycleInterpolator);
                            mEditText.startAnimation(translateAnimation);

                            Toast.makeText(context, R.string.mind_name_exist, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                NodeModel<String> nodeModel = new NodeModel<>(changeValue);
                nodeModel.setValueColorIndex(colorIndex);
                nodeModel.setValueSize(size);

                // Type 2 replaces the focused node's value. Otherwise a focused root always gets a
                // sub node, and a non-root gets addNode for type 1 and addSubNode for any other
                // type.
                if (context.getCurrentNodeType() == 2) {
                    editMapTreeView.changeNodeValue(editMapTreeView.getCurrentFocusNode(), nodeModel);
                } else {
                    if (editMapTreeView.getCurrentFocusNode().getParentNode() == null) {
                        editMapTreeView.addSubNode(nodeModel);
                    } else {
                        if (context.getCurrentNodeType() == 1) {
                            editMapTreeView.addNode(nodeModel);
                        } else {
                            editMapTreeView.addSubNode(nodeModel);
                        }
                    }
                }

                context.setEdit(true);
                // Setting the field directly returns the activity to type 0, so the next dialog
                // opens in add mode unless a type is chosen again.
                context.currentNodeType = 0;

                dismiss();
            }
        });

        fontSizeView = (TextView) view.findViewById(R.id.dialog_font_size);
        fontColorView = (TextView) view.findViewById(R.id.dialog_font_color);
        fontView = (TextView) view.findViewById(R.id.dialog_font);
        fontView.setOnClickListener(this);
        fontColorView.setOnClickListener(this);
        fontSizeView.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        initRecycle();
    }

    private void initRecycle() {
        // The colour tab starts out selected to match the colour adapter attached below.
        fontColorView.setSelected(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        List<Integer> colors = Arrays.asList(AppConstants.fontDialogColors);
        fontColorAdapter = new DialogFontColorAdapter(context, getLayoutInflater(), colors);
        fontColorAdapter.setOnItemSelectListener(new DialogFontColorAdapter.OnItemSelectListener() {
            @Override
            public void selected(int index) {
                colorIndex = index;

                // fontDialogColors holds colour resource ids, so the picked index is resolved
                // through getColor before it tints the text.
                mEditText.setTextColor(context.getResources().getColor(AppConstants.fontDialogColors[index]));
            }
        });
        recyclerView.setAdapter(fontColorAdapter);

        // The size adapter is built now but is only attached when the size tab is tapped; both
        // adapters keep their listeners while they are swapped.
        fontSizeAdapter = new DialogFontSizeAdapter(context);
        fontSizeAdapter.setOnItemSelectListener(new DialogFontSizeAdapter.OnItemSelectListener() {
            @Override
            public void selected(int index) {
                size = AppConstants.textsizes[index];

                // setTextSize(float) reads the value as scaled pixels, so the preview grows with
                // the chosen size.
                mEditText.setTextSize(AppConstants.textsizes[index]);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The two tabs swap the single RecyclerView's adapter and toggle their selected states so
        // exactly one tab shows as active.
        switch (view.getId()) {
            case R.id.dialog_font_color:

                fontColorView.setSelected(true);
                fontSizeView.setSelected(false);
                recyclerView.setAdapter(fontColorAdapter);
                break;
            case R.id.dialog_font_size:

                fontSizeView.setSelected(true);
                fontColorView.setSelected(false);
                recyclerView.setAdapter(fontSizeAdapter);
                break;
            case R.id.dialog_font:

                Intent intent = new Intent(context, FontActivity.class);
                // Started from the activity, so the result comes back to the activity's
                // onActivityResult, not to this dialog.
                context.startActivityForResult(intent, EditMapActivity.FONT_REQUEST_CODE);

                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public float getDimAmount() {
        return 0.9f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_text;
    }

    /**
     * Lists only the top level of the base folder and keeps files ending in ".mindmap"; a missing
     * folder leaves infos empty.
     */
    void loadData() {
        File file = new File(FileUtil.getBasePath());
        infos.clear();

        if (!file.exists()) {
            return;
        } else {

            File[] files = file.listFiles();
            for (File item : files) {
                if (item.isFile() && item.getAbsolutePath().endsWith(".mindmap")) {
                    CurrentFileModel model = new CurrentFileModel();
                    model.filePath = item.getAbsolutePath();
                    // 设置更新日期
                    model.editTime = AndroidUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", item.lastModified());
                    String mapName = item.getName();
                    // The name is cut at its first dot, so "Trip.v2.mindmap" gives "Trip", while a
                    // name starting with a dot is kept whole because indexOf returns 0.
                    if (mapName.indexOf(".") > 0) {
                        mapName = mapName.substring(0, mapName.indexOf("."));
                    }
                    model.mapRoot = mapName;
                    infos.add(model);
                }
            }
        }
    }
}
