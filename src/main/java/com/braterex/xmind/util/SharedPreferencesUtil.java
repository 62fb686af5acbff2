/*
 * Wraps one Android SharedPreferences file, by default "cardinfo", together with a single editor
 * created alongside it. Every write goes through that editor and is committed at once. Instances
 * come from one of two places. The public constructors open the file immediately. The lazily
 * created singleton from getInstance has no file until init is called with a Context. put and
 * getSharedPreference pick the typed accessor from the runtime type of the value or default passed
 * in. The constants at the end name preference keys, several of which NodeView reads.
 */
package com.braterex.xmind.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 封装SharedPreferences,
 * 支持String，Integer，Boolean，Float，Long
 * Map<String, ?>：参数类型为？，表示可变
 */
public class SharedPreferencesUtil {


    private static SharedPreferencesUtil instance;
    private SharedPreferences sharedPreferences;
    /**
     * Shared by put, remove and clear, and each of them commits right after its change, so no edit
     * is left pending between calls.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("cardinfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferencesUtil(Context context) {
        sharedPreferences = context.getSharedPreferences("cardinfo" , Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferencesUtil(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The branch is chosen by the value's runtime type. Anything other than String, Integer,
     * Boolean, Float or Long is stored as its toString() text; for example, a Double 1.5 is saved
     * as the String "1.5".
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (int) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // commit writes synchronously and returns only once the change is persisted.
        editor.commit();
    }

    /**
     * The default's runtime type chooses the getter, and the returned Object has that type, so
     * callers cast it back, as NodeView does with (int) for an Integer default. Any other default
     * type reads the key as a String whose fallback is null.
     */
    public Object getSharedPreference(String key, Object object) {
        if (object instanceof String) {
            return sharedPreferences.getString(key, (String) object);
        } else if (object instanceof Integer) {
            return sharedPreferences.getInt(key, (int) object);
        } else if (object instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (boolean) object);
        } else if (object instanceof Float) {
            return sharedPreferences.getFloat(key, (float) object);
        } else if (object instanceof Long) {
            return sharedPreferences.getLong(key, (long) object);
        } else {
            return sharedPreferences.getString(key, null);
        }
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    public void clear(){
        editor.clear();
        editor.commit();
    }

    public Boolean contain(String key){
        return sharedPreferences.contains(key);
    }

    public Map<String, ?> getAll(){
        return sharedPreferences.getAll();
    }

    /**
     * 导航示例使用
     */
    public static final String GUIDE_SP="guide_sp";
    /**
     * 隐私认证
     */
    public static final String PRIVACY = "privacy";

    /**
     * 支付宝
     */
    public static final String ALI = "ali_zhifu";

    /**
     * 广告点击处理
     * */
    public static final String ADS = "ads";
    /**
     * 思维导图节点模板
     * */
    public static final String MIND_STYLE = "mind_style";
    /**
     * 保存字体大小
     * */
    public static final String FONT_SIZE = "font_size";
    /**
     * 保存字体颜色下标
     * */
    public static final String FONT_COLOR_INDEX = "font_color_index";
    /**
     * 保存默认主题文件名称
     * */
    public static final String DEFAULT_STORAGE_PATH = "default_storage_path";

    public static final String STORAGE_PATH = "storage_path";

    public static final String SYSTEM_STORAGE_PATH = "system_storage_path";
}
