/*
 * Application entry point: at process start it stores itself for getApplication, initialises the
 * shared-preferences helper with the application context, installs MultiDex, initialises xUtils
 * and starts the ad SDK. getDBConfig is separate and is not called from onCreate; it builds a
 * database configuration on each call.
 */
package com.braterex.xmind;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.braterex.xmind.util.SharedPreferencesUtil;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class App extends Application {
    private static App myApplication;

    /**
     * Returns null until onCreate has run.
     */
    public static App getApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        SharedPreferencesUtil.getInstance().init(getApplicationContext());
        MultiDex.install(this);
        initDB();
        TTAdConfig adConfig = new TTAdConfig.Builder().appId("YOUR_APP_ID").useTextureView(true).appName(getApplicationInfo().name).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(false).debug(false).directDownloadNetworkType(4).supportMultiProcess(true).asyncInit(true).build();
        TTAdSdk.init(this, adConfig);
    }

    private void initDB() {
        x.Ext.init(this);
    }

    /**
     * Version 1 with empty create and upgrade listeners, so raising the version alters no existing
     * tables.
     */
    public static DbManager.DaoConfig getDBConfig() {
        return new DbManager.DaoConfig().setDbName("my_db.db").setDbVersion(1).setAllowTransaction(true).setTableCreateListener(new DbManager.TableCreateListener() {
            @Override
            public void onTableCreated(DbManager db, TableEntity<?> table) {
            }
        }).setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                // Enables write-ahead logging on every open, so reads can run alongside a write.
                db.getDatabase().enableWriteAheadLogging();
            }
        }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
            }
        });
    }
}
