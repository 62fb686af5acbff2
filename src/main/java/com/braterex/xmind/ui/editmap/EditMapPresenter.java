/*
 * Does the editor's file work for the view it is given. getOwantLists lists saved map names other
 * than the open one. doSaveFile renders the tree view to a PNG thumbnail and writes the map file
 * pointing at it. It then hands the paths back both as a CurrentFileModel and as the view's
 * activity result. The view reference is set in the constructor and cleared by onRecycle.
 */
package com.braterex.xmind.ui.editmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.ui.MainActivity;
import com.braterex.xmind.util.AndroidUtil;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.view.TreeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditMapPresenter implements EditMapContract.Presenter {

    private EditMapContract.View mView;

    public EditMapPresenter(EditMapContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onRecycle() {
        mView = null;
    }

    @Override
    public List<String> getOwantLists() {
        List<String> names = new ArrayList<>();
        File[] files = new File(FileUtil.getMindSaveDir()).listFiles();
        if (files == null) {
            return names;
        }
        // The open map is left out of the list. For a new map openName is null, and nothing is
        // excluded.
        String openName = mView.getOpenMapName();
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.endsWith(".mindmap")) {
                // The name is cut at its first dot, so "plan.v2.mindmap" gives "plan". A name
                // starting with a dot is kept whole.
                if (name.indexOf(".") > 0) {
                    name = name.substring(0, name.indexOf("."));
                }
                if (!name.equals(openName)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    @Override
    public CurrentFileModel doSaveFile(String name) {
        // Both directories are created if absent, and the result of mkdirs is not checked.
        new File(FileUtil.getMindSaveDir()).mkdirs();
        new File(FileUtil.getThumbDir()).mkdirs();

        // The thumbnail shares the map's name, so saving under an existing name overwrites both
        // files.
        String imagePath = FileUtil.getThumbDir() + File.separator + name + ".png";
        TreeView treeView = mView.getTreeView();
        // A view not yet laid out has zero size, and a zero-sized bitmap cannot be created.
        // Measuring with UNSPECIFIED lets the view take its natural content size.
        if (treeView.getWidth() == 0 || treeView.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            treeView.measure(spec, spec);
            treeView.layout(0, 0, treeView.getMeasuredWidth(), treeView.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(treeView.getWidth(), treeView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill keeps areas the tree does not paint from staying transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        treeView.draw(canvas);
        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("EditMapPresenter", "thumbnail " + imagePath, e);
        }
        bitmap.recycle();

        String filePath = FileUtil.getMindSaveDir() + File.separator + name + ".mindmap";
        // Written after the thumbnail attempt; the map records imagePath even if that attempt
        // failed.
        new OwantFileCreate().write(filePath, treeView.getTreeModel(), imagePath);

        CurrentFileModel model = new CurrentFileModel();
        model.filePath = filePath;
        model.tempImagePath = imagePath;
        model.mapRoot = name;
        // The edit time comes from the file's modification time. If the file does not exist,
        // lastModified gives 0.
        model.editTime = AndroidUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", new File(filePath).lastModified());

        Intent intent = new Intent();
        intent.putExtra(MainActivity.FILE_PATH, filePath);
        intent.putExtra(MainActivity.IMAGE_PATH, imagePath);
        intent.putExtra(MainActivity.PROJECT_NAME, name);
        // The same paths reach the caller through the activity result, under MainActivity's keys
        // and result code.
        mView.setResult(MainActivity.RESULT_CODE, intent);
        return model;
    }
}
