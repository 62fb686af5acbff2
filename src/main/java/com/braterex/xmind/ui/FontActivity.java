/*
 * Lists downloadable fonts. loadFonts reads the bundled fonts.json array and turns each entry's
 * "title" and "file" into a FontInfo, whose URL is the font_server_url string followed by the file
 * name. The resulting list goes to a FontAdapter in a vertical RecyclerView, and the back button
 * just finishes the activity.
 */
package com.braterex.xmind.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braterex.xmind.R;
import com.braterex.xmind.bean.FontInfo;
import com.braterex.xmind.ui.adapter.FontAdapter;
import com.braterex.xmind.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 字体列表: assets/fonts.json 中的字体, 从 font_server_url 下载
 */
public class FontActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.font_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FontAdapter(this, loadFonts()));
    }

    private ArrayList<FontInfo> loadFonts() {
        ArrayList<FontInfo> infos = new ArrayList<>();
        String baseUrl = getString(R.string.font_server_url);
        try {
            // The asset is read synchronously during onCreate.
            JSONArray array = new JSONArray(FileUtil.readText(getAssets().open("fonts.json")));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // The URL is plain concatenation, so the base string must end with a separator.
                // For example, a base ending in "/" plus "a.ttf" gives the full file location.
                infos.add(new FontInfo(item.getString("title"), baseUrl + item.getString("file")));
            }
        } catch (IOException | JSONException e) {
            // On a read or parse error, the entries collected before the failure are kept, so the
            // list shows partial or empty results rather than crashing.
            Log.e("FontActivity", "load fonts.json failed", e);
        }
        return infos;
    }
}
