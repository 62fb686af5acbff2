/*
 * Hosts the home screen: a container that switches between the map history fragment and a lazily
 * created drafts fragment, a settings button, and a bottom menu for creating a map. Fragments are
 * hidden and shown rather than replaced, so each keeps its state while the other is visible, and
 * currentFragment tracks the one on screen. Permission and activity results are forwarded to the
 * history fragment, because the create flow in showMunu uses that fragment's request code. While
 * the PRIVACY preference is false, a privacy dialog opens at startup.
 */
package com.braterex.xmind.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braterex.xmind.AppPermissions;
import com.braterex.xmind.R;
import com.braterex.xmind.ui.dialog.PrivacyDialog;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.ui.fragment.DraftsFragment;
import com.braterex.xmind.ui.fragment.MindHistoryFragment;
import com.braterex.xmind.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * 启动页：两个标签（我的导图、草稿箱）和设置入口。
 */
public class MainTabActivity extends AppCompatActivity {

    private MindHistoryFragment historyFragment;
    private DraftsFragment draftsFragment;
    /**
     * Must always hold a fragment already added to the container, since showFragment hides it. It
     * starts as historyFragment.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        historyFragment = MindHistoryFragment.getInstance("我的导图");
        // The history fragment is added once here; any other fragment is added the first time
        // showFragment displays it.
        getSupportFragmentManager().beginTransaction().add(R.id.container, historyFragment).commit();
        currentFragment = historyFragment;
        findViewById(R.id.tab_history).setSelected(true);

        findViewById(R.id.tab_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(historyFragment);
            }
        });
        findViewById(R.id.tab_drafts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drafts fragment is created on the first tap only, so its file lists are not
                // built until needed.
                if (draftsFragment == null) {
                    draftsFragment = new DraftsFragment();
                }
                showFragment(draftsFragment);
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTabActivity.this, SettingActivity.class));
            }
        });

        SharedPreferencesUtil util = new SharedPreferencesUtil(this);
        // The Boolean cast relies on the util returning the stored type, or the false default when
        // nothing is stored.
        if (!(Boolean) util.getSharedPreference(SharedPreferencesUtil.PRIVACY, false)) {
            new PrivacyDialog(this).showDialog();
        }
    }

    private void showFragment(Fragment fragment) {
        // Tapping the tab already shown returns early, so no transaction is committed.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        // A fragment shown before is still attached and only needs show; one never shown must be
        // added first.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
        // Selection follows the shown fragment, so exactly one of the two tabs ends up
        // highlighted.
        findViewById(R.id.tab_history).setSelected(fragment == historyFragment);
        findViewById(R.id.tab_drafts).setSelected(fragment == draftsFragment);
    }

    /**
     * Shows a bottom sheet with a create entry. If both storage permissions are granted, the
     * editor starts for a result with the history fragment's CREATE_REQUEST_CODE. Otherwise the
     * permissions are requested with the create code, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void showMunu() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_menu))
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .create();
        dialog.show();
        dialog.findViewById(R.id.menu_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both entries of permission_storage must be granted, so the array must hold at
                // least two.
                if (ContextCompat.checkSelfPermission(MainTabActivity.this, AppPermissions.permission_storage[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainTabActivity.this, AppPermissions.permission_storage[1]) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MainTabActivity.this, EditMapActivity.class), MindHistoryFragment.CREATE_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(MainTabActivity.this,
                            AppPermissions.permission_storage, AppPermissions.request_permission_storage_create);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded for every request code, without filtering.
        historyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity, not the fragment, started the editor, so its result arrives here; passing
        // it on lets the history fragment see it.
        historyFragment.onActivityResult(requestCode, resultCode, data);
    }
}
