/*
 * Edits two stored preferences, each written the moment it changes, with no save step. A radio
 * group chooses the node style, stored in MIND_STYLE as 1 to 4 by the checked button's position in
 * STYLE_IDS. A color grid stores the tapped position in FONT_COLOR_INDEX and updates the preview
 * text color.
 */
package com.braterex.xmind.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.xmind.R;
import com.braterex.xmind.adapter.ColorGridAdapter;
import com.braterex.xmind.util.SharedPreferencesUtil;

/**
 * 设置: 节点样式(MIND_STYLE 1-4)和默认文字颜色(FONT_COLOR_INDEX)
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Order defines the stored values: the id at index i is saved as style i + 1.
     */
    private static final int[] STYLE_IDS = {R.id.setting_style_one, R.id.setting_style_two,
            R.id.setting_style_three, R.id.setting_style_four};

    private SharedPreferencesUtil spUtil;
    private TextView colorPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        spUtil = new SharedPreferencesUtil(this);
        colorPreview = findViewById(R.id.setting_color_preview);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RadioGroup styleGroup = findViewById(R.id.setting_style_group);
        int mindStyle = (int) spUtil.getSharedPreference(SharedPreferencesUtil.MIND_STYLE, 1);
        // The stored style is 1-based and expected to be 1 to 4; for example, 3 checks
        // setting_style_three.
        styleGroup.check(STYLE_IDS[mindStyle - 1]);
        // The listener is registered after the initial check, so restoring the saved style does
        // not write it back.
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < STYLE_IDS.length; i++) {
                    if (STYLE_IDS[i] == checkedId) {
                        spUtil.put(SharedPreferencesUtil.MIND_STYLE, i + 1);
                    }
                }
            }
        });

        GridView colorGrid = findViewById(R.id.setting_color_grid);
        colorGrid.setAdapter(new ColorGridAdapter(this));
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is stored directly as an index into ColorGridAdapter.colorsBG.
                spUtil.put(SharedPreferencesUtil.FONT_COLOR_INDEX, position);
                showColor(position);
            }
        });
        // -1 means no color has been chosen yet.
        showColor((int) spUtil.getSharedPreference(SharedPreferencesUtil.FONT_COLOR_INDEX, -1));
    }

    private void showColor(int index) {
        // -1 falls back to node_text_color; any other value indexes colorsBG, so 2 gives
        // text_orange.
        int color = index == -1 ? R.color.node_text_color : ColorGridAdapter.colorsBG[index];
        colorPreview.setTextColor(getResources().getColor(color));
    }
}
