package com.braterex.xmind.ui.editmap;

import android.content.Intent;

import com.braterex.xmind.base.BasePresenter;
import com.braterex.xmind.base.BaseView;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.view.TreeView;

import java.util.List;

public interface EditMapContract {

    interface Presenter extends BasePresenter {
        List<String> getOwantLists();

        CurrentFileModel doSaveFile(String name);
    }

    interface View extends BaseView<Presenter> {
        TreeView getTreeView();

        /**
         * The name of the saved map that is open, null for a new map.
         */
        String getOpenMapName();

        void setResult(int resultCode, Intent data);
    }
}
