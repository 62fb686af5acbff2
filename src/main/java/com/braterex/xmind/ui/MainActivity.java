/*
 * Lists saved mind-map files as swipeable cards and lets the user create, delete or share them. On
 * start it checks the two storage permissions. Once they are granted, loadData scans the save
 * directory into infos, and initViewPager hands that list to the adapter. Page selection updates
 * currentPageIndex, which delete, share and the edit result use to pick their entry in infos.
 * Creating goes through a permission check and EditMapActivity, whose return reloads the list;
 * when infos ends up empty the pager and its action bar are hidden and the empty-state panel is
 * shown.
 */
package com.braterex.xmind.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.xmind.AppPermissions;
import com.braterex.xmind.R;
import com.braterex.xmind.adapter.MainItemAdapter;
import com.braterex.xmind.adapter.ScaleTransformer;
import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.util.AndroidUtil;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.util.Share;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.setting)
    ImageButton setting_ib;
    @BindView(R.id.toast_all)
    LinearLayout toastAll;
    @BindView(R.id.create_xmind)
    ImageButton createXmind_ib;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.main_fu)
    LinearLayout mainFuAll;
    @BindView(R.id.main_delete)
    ImageView deleteImageView;
    @BindView(R.id.main_share)
    ImageView shareImageView;

    /**
     * Backing list shared with the adapter; it is cleared, refilled or shrunk in place and the
     * adapter is then notified, so this same list object must stay in use.
     */
    private List<CurrentFileModel> infos;

    private MainItemAdapter mAdapter;

    /**
     * Index into infos of the last selected page; only the page-change listener updates it, so it
     * stays 0 until the user swipes.
     */
    private int currentPageIndex = 0;

    /**
     * Extra keys read from the result Intent of an edit in onActivityResult.
     */
    public static final String FILE_PATH = "file_path";
    public static final String IMAGE_PATH = "image_path";
    public static final String PROJECT_NAME = "project_name";

    /**
     * Request codes that let onActivityResult tell an edit result from a create result.
     */
    public static final int EDIT_REQUEST_CODE = 0x00;
    public static final int RESULT_CODE = 0x01;
    public static final int CREATE_REQUEST_CODE = 0x02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        infos = new ArrayList<>();

        // Both storage permissions are needed to scan the save directory; otherwise the request is
        // made and the list is filled later in onRequestPermissionsResult under the init request
        // code.
        if (ContextCompat.checkSelfPermission(this, AppPermissions.permission_storage[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, AppPermissions.permission_storage[1]) == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            // 请求权限 存储
            requestStoragePermission();
        }

        // While the permission request is pending infos is still empty here, so the empty-state
        // panel shows until the permission callback refills the list.
        if (infos.size() > 0){
            mainFuAll.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            initViewPager();
            toastAll.setVisibility(View.GONE);
        }else {
            mainFuAll.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            toastAll.setVisibility(View.VISIBLE);
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, AppPermissions.permission_storage, AppPermissions.request_permission_storage_init);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The grant result and the request code together pick the action: the init code reloads
        // the list, the create code opens the editor, and any denial shows a toast. A reload that
        // finds nothing leaves the empty-state panel from onCreate in place.
        if (AndroidUtil.verifyPermissions(grantResults) && requestCode == AppPermissions.request_permission_storage_init) {
            loadData();
            if (infos.size() > 0) {
                mainFuAll.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                initViewPager();
                toastAll.setVisibility(View.GONE);
            }
        } else if (AndroidUtil.verifyPermissions(grantResults) && (requestCode == AppPermissions.request_permission_storage_create)) {
            //如果同意了存储权限 就创建脑图
            startActivityForResult(new Intent(MainActivity.this,EditMapActivity.class),CREATE_REQUEST_CODE);
        }else {
            Toast.makeText(this,R.string.not_permission,Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick({R.id.create_xmind,R.id.setting,R.id.main_delete,R.id.main_share})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.create_xmind:
                // When isMPermission is false the editor opens without a runtime check; otherwise
                // a missing permission defers opening to onRequestPermissionsResult under the
                // create request code.
                if (AndroidUtil.isMPermission()) {
                    //如果是Android 6.0以上 判断是否有存储权限 如果没有进行申请
                    if(ContextCompat.checkSelfPermission(this,AppPermissions.permission_storage[0]) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this,AppPermissions.permission_storage[1]) == PackageManager.PERMISSION_GRANTED ){
                        startActivityForResult(new Intent(MainActivity.this,EditMapActivity.class),CREATE_REQUEST_CODE);
                    }else {
                        // 请求权限 存储
                        ActivityCompat.requestPermissions(this,
                                AppPermissions.permission_storage, AppPermissions.request_permission_storage_create);
                    }
                }else {
                    startActivityForResult(new Intent(MainActivity.this, EditMapActivity.class), CREATE_REQUEST_CODE);
                }
                break;
            case R.id.setting:
                startActivity(new Intent(MainActivity.this,SettingActivity.class));
                break;
            case R.id.main_delete:
                deleteItem();
                break;
            case R.id.main_share:
                shareItem();
                break;
        }
    }

    /**
     * Each call builds a new adapter over infos and adds one more page-change listener to the
     * pager.
     */
    void initViewPager() {

        mAdapter = new MainItemAdapter(this, infos);
        mViewPager.setAdapter(mAdapter);

        // 48 dp converted to pixels for the screen density, e.g. 96 px at density 2.0, used as the
        // gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);

        // The false argument keeps pages drawn in their normal order.
        mViewPager.setPageTransformer(false, new ScaleTransformer(this));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so deleteItem, shareItem and the edit result act on the card in view.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds infos from the save directory, keeping only regular files whose path ends in
     * .mindmap. Each one becomes a model holding the thumbnail path that readConf reads from the
     * file, its absolute path, its last-modified time formatted as yyyy-MM-dd HH:mm:ss, and a
     * display name.
     */
    void loadData() {
        File rootFile = new File(FileUtil.getMindSaveDir() + File.separator);
        Log.d("MainActivity", rootFile.getAbsolutePath());
        // Cleared first so repeated calls after a create or a permission grant do not add
        // duplicates.
        infos.clear();
        OwantFileCreate owantFileCreate = new OwantFileCreate();
        if (rootFile.exists()) {
            File[] files = rootFile.listFiles();
            // Walks the listing from the last entry to the first, so infos holds the reverse of
            // the order listFiles returns.
            for (int i = files.length - 1; i > -1; i--) {
                File file = files[i];
                if (file.isFile() && file.getAbsolutePath().endsWith(".mindmap")) {
                    String tempImagePath = owantFileCreate.readConf(file.getAbsolutePath());
                    Log.d("MainActivity","tempImagePath====="+tempImagePath);
                    CurrentFileModel model = new CurrentFileModel();
                    model.tempImagePath = tempImagePath;
                    model.filePath = file.getAbsolutePath();
                    model.editTime = AndroidUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", file.lastModified());

                    String fileName = file.getName();
                    // Cuts the name at its first dot, so a.b.mindmap becomes a; a name starting
                    // with a dot has indexOf 0 and is kept whole.
                    if (fileName.indexOf(".") > 0) {
                        fileName = fileName.substring(0, fileName.indexOf("."));
                    }
                    model.mapRoot = fileName;
                    infos.add(model);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result updates the entry at currentPageIndex in place instead of rescanning, so
        // it depends on that index still pointing at the edited entry; a null Intent leaves the
        // list unchanged.
        if (requestCode == EDIT_REQUEST_CODE) {
            if (data != null) {
                String filePath = data.getStringExtra(FILE_PATH);
                String thumbImagePath = data.getStringExtra(IMAGE_PATH);
                String fileName = data.getStringExtra(PROJECT_NAME);
                CurrentFileModel bean = infos.get(currentPageIndex);
                bean.tempImagePath = thumbImagePath;
                bean.filePath = filePath;
                bean.mapRoot = fileName;
                mAdapter.notifyDataSetChanged();
                Log.d("MainActivity","thumbImagePath:"+thumbImagePath+",filePath:"+filePath+",fileName:"+fileName);
            }
        } else if (requestCode == CREATE_REQUEST_CODE) {

            // The directory is rescanned because the new file is not in infos yet. An existing
            // adapter is only notified since it shares infos, while the first file ever builds the
            // pager.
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

    /**
     * Shows a confirmation dialog; only its ok button deletes, removing both the map file and its
     * thumbnail file and then dropping the entry from infos.
     */
    void deleteItem() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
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

                // Reads the entry under the current page when ok is pressed, not when the dialog
                // opened.
                CurrentFileModel bean = infos.get(currentPageIndex);
                OwantFileCreate owantFileCreate = new OwantFileCreate();
                File currentFile = new File(bean.filePath);
                owantFileCreate.delete(currentFile);
                File oldTempFile = new File(bean.tempImagePath);
                owantFileCreate.delete(oldTempFile);
                // Removing by object and notifying the adapter that shares infos refreshes the
                // pages; a list emptied this way switches to the empty-state panel.
                infos.remove(bean);
                mAdapter.notifyDataSetChanged();
                if(infos.size() == 0){
                    mainFuAll.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    toastAll.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });

    }

    void shareItem() {

        // Shares the thumbnail image of the current card, not its .mindmap file.
        String thumbImagePath = infos.get(currentPageIndex).tempImagePath;

        File file = new File(thumbImagePath);
        Uri imageUri;
        // From API 24 a file Uri handed to another app throws FileUriExposedException, so a
        // content Uri from FileProvider is used; this authority must match the provider declared
        // for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果 API level 是大于等于 24(N)则执行该方法
            imageUri = FileProvider.getUriForFile(MainActivity.this, "com.braterex.xmind.provider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        Share share = new Share.Builder(MainActivity.this).setContentType("image/*").setShareFileUri(imageUri).setTitle("Share").build();

        share.shareBySystem();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call so Umeng analytics can bracket the time the screen is
        // visible.
        MobclickAgent.onPause(this);
    }

}
