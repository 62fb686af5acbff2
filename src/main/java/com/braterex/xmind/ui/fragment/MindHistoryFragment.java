/*
 * Shows the .mindmap files in the app's save directory as a swipeable card pager, with delete and
 * share buttons for the card on screen and a placeholder panel when there are none. loadData
 * rebuilds the infos list from disk. onActivityCreated, onResume and the create result call it,
 * then build or refresh the adapter and switch between the pager and the placeholder.
 * currentPageIndex, set by the pager's page listener, is what delete, share and the edit result
 * use to pick a model. Storage permission is checked first and requested through the host activity
 * when missing.
 */
package com.braterex.xmind.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braterex.xmind.AppPermissions;
import com.braterex.xmind.R;
import com.braterex.xmind.adapter.MainItemAdapter;
import com.braterex.xmind.adapter.ScaleTransformer;
import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.ui.MainTabActivity;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.util.AndroidUtil;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.util.Share;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MindHistoryFragment extends Fragment {
    /**
     * mainFuAll, holding the delete and share buttons, and the pager are always shown or hidden
     * together, with toastAll, the empty-state panel, set the opposite way.
     */
    @BindView(R.id.toast_all)
    LinearLayout toastAll;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_fu)
    LinearLayout mainFuAll;
    @BindView(R.id.main_delete)
    ImageView deleteImageView;
    @BindView(R.id.main_share)
    ImageView shareImageView;
    /**
     * loadData clears and refills this same list object rather than assigning a new one, so it
     * stays the object that initViewPager hands to the adapter.
     */
    private List<CurrentFileModel> infos;
    private MainItemAdapter mAdapter;
    /**
     * Changed only by onPageSelected, so it stays 0 until the user swipes.
     */
    private int currentPageIndex = 0;
    private Unbinder unbinder;
    public static final String FILE_PATH = "file_path";
    public static final String PROJECT_NAME = "project_name";
    public static final String IMAGE_PATH = "image_path";
    /**
     * Tell apart the edit and create returns in onActivityResult; CREATE_REQUEST_CODE is also used
     * after a storage grant.
     */
    public static final int EDIT_REQUEST_CODE = 0;
    public static final int RESULT_CODE = 1;
    public static final int CREATE_REQUEST_CODE = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_history, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * The title argument is ignored; each call returns a new fragment with no arguments.
     */
    public static MindHistoryFragment getInstance(String title) {
        MindHistoryFragment mindHistoryFragment = new MindHistoryFragment();
        return mindHistoryFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        infos = new ArrayList<>();
        // Both entries of permission_storage must be granted. Otherwise a request goes out and
        // infos stays empty here, so the placeholder is shown.
        if (ContextCompat.checkSelfPermission(getActivity(), AppPermissions.permission_storage[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), AppPermissions.permission_storage[1]) == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            requestStoragePermission();
        }
        if (infos.size() > 0) {
            mainFuAll.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            toastAll.setVisibility(View.GONE);
        } else {
            mainFuAll.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            toastAll.setVisibility(View.VISIBLE);
        }
        // Built even when infos is empty, so onResume and the create result can later refresh it
        // instead of building it again.
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is null only before initViewPager has run; after that, each resume re-reads the
        // directory, so files added or removed meanwhile show up.
        if (mAdapter != null) {
            loadData();
            mAdapter.notifyDataSetChanged();
        }
        Log.d("MindHistoryFragment", "onResume size = " + infos.size());
        if (infos.size() > 0) {
            mainFuAll.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            toastAll.setVisibility(View.GONE);
        } else {
            mainFuAll.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            toastAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * request storage permission
     */
    private void requestStoragePermission() {
        // Uses the init request code, which onRequestPermissionsResult maps to loadData.
        ActivityCompat.requestPermissions(
                getActivity(),
                AppPermissions.permission_storage,
                AppPermissions.request_permission_storage_init);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant under the init code loads the files. A grant under the create code opens the
        // editor, whose result returns under CREATE_REQUEST_CODE. A refusal or any other code
        // shows the not_permission toast.
        if (AndroidUtil.verifyPermissions(grantResults) && requestCode == AppPermissions.request_permission_storage_init) {
            loadData();
        } else if (AndroidUtil.verifyPermissions(grantResults) && requestCode == AppPermissions.request_permission_storage_create) {
            startActivityForResult(new Intent(getActivity(), EditMapActivity.class), CREATE_REQUEST_CODE);
        } else {
            Toast.makeText(getActivity(), R.string.not_permission, Toast.LENGTH_SHORT).show();
        }
    }

    void initViewPager() {
        mAdapter = new MainItemAdapter(getActivity(), infos);
        mViewPager.setAdapter(mAdapter);
        // 48dp converted to pixels for the screen density, for example 96 px at density 2.0.
        mViewPager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        ScaleTransformer mScaleTransformer = new ScaleTransformer(getActivity());
        mViewPager.setPageTransformer(false, mScaleTransformer);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取sdcard上的.mindmap文件
     */
    void loadData() {
        File file = new File(FileUtil.getMindSaveDir() + File.separator);
        Log.d("MainActivity", file.getAbsolutePath());
        // Each call is a full rebuild; if the directory is missing or cannot be listed, infos ends
        // up empty.
        infos.clear();
        OwantFileCreate filecreate = new OwantFileCreate();
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            // Walks the listing from last entry to first, so the cards follow the reverse of
            // listFiles order, which the library does not sort.
            for (int i = files.length - 1; i > -1; i--) {
                File item = files[i];
                Log.d("MindHistoryFragment", "item=====" + item.getAbsolutePath());
                if (item.isFile()) {
                    // Only regular files ending in .mindmap become cards.
                    if (item.getAbsolutePath().endsWith(".mindmap")) {
                        // The thumbnail path read here is what share and delete use later.
                        String tempImagePath = filecreate.readConf(item.getAbsolutePath());
                        Log.d("MindHistoryFragment", "tempImagePath=====" + tempImagePath);
                        CurrentFileModel model = new CurrentFileModel();
                        model.tempImagePath = tempImagePath;
                        model.filePath = item.getAbsolutePath();
                        model.editTime = AndroidUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", item.lastModified());
                        String mapRoot = item.getName();
                        // Keeps the name up to the first dot, so notes.v2.mindmap gives notes; a
                        // name starting with a dot has indexOf 0 and is kept whole.
                        if (mapRoot.indexOf(".") > 0) {
                            mapRoot = mapRoot.substring(0, mapRoot.indexOf("."));
                        }
                        model.mapRoot = mapRoot;
                        infos.add(model);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned path, thumbnail and name overwrite the model at currentPageIndex in place,
        // so that index must still point at the card that was edited; with null data nothing
        // changes.
        if (requestCode == EDIT_REQUEST_CODE) {
            if (data != null) {
                String filePath = data.getStringExtra(FILE_PATH);
                String thumbImagePath = data.getStringExtra(IMAGE_PATH);
                String filename = data.getStringExtra(PROJECT_NAME);
                CurrentFileModel model = infos.get(currentPageIndex);
                model.tempImagePath = thumbImagePath;
                model.filePath = filePath;
                model.mapRoot = filename;
                mAdapter.notifyDataSetChanged();
                Log.d("MainActivity", "thumbImagePath:" + thumbImagePath + ",filePath:" + filePath + ",fileName:" + filename);
            }
        } else if (requestCode == CREATE_REQUEST_CODE) {
            // Reloads from disk to pick up the new file, and builds the adapter only if none
            // exists yet.
            loadData();
            if (infos.size() > 0) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    initViewPager();
                }
                mainFuAll.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                toastAll.setVisibility(View.GONE);
            } else {
                mainFuAll.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                toastAll.setVisibility(View.VISIBLE);
            }
        }
    }

    void deleteItem() {
        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_confirm))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes both the map file and its thumbnail, then drops the model. The pager is
                // hidden only when the last card is gone.
                CurrentFileModel model = infos.get(currentPageIndex);
                OwantFileCreate owantFileCreate = new OwantFileCreate();
                owantFileCreate.delete(new File(model.filePath));
                owantFileCreate.delete(new File(model.tempImagePath));
                infos.remove(model);
                mAdapter.notifyDataSetChanged();
                if (infos.size() == 0) {
                    mainFuAll.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    toastAll.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });

    }

    void shareItem() {
        // The thumbnail image is shared, not the .mindmap file.
        CurrentFileModel model = infos.get(currentPageIndex);
        String filePath = model.tempImagePath;
        File fileToShare = new File(filePath
        );
        Uri uriToImage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriToImage = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", fileToShare);
        } else {
            uriToImage = Uri.fromFile(fileToShare);
        }
        Share share = new Share.Builder(getActivity())
                .setContentType("image/*")
                .setShareFileUri(uriToImage)
                .setTitle("Share")
                .build();
        share.shareBySystem();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners; the null check skips this if binding
        // never took place.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.main_delete, R.id.go_to_create, R.id.main_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_to_create:
                // Assumes the host is MainTabActivity; any other host throws ClassCastException
                // here.
                MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
                mainTabActivity.showMunu();
                break;
            case R.id.main_delete:
                deleteItem();
                break;
            case R.id.main_share:
                shareItem();
                break;
        }
    }
}
