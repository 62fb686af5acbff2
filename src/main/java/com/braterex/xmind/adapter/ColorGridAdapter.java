/*
 * Feeds a grid of color swatches, one cell per entry of colorsBG, and the grid position doubles as
 * the color index that callers store. getView reuses a recycled cell when one is passed in and
 * otherwise inflates item_color_grid. In both cases it then paints the color_item view with the
 * resolved color.
 */
package com.braterex.xmind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braterex.xmind.R;

/**
 * 默认文字颜色选择网格, 每格显示一个颜色块
 */
public class ColorGridAdapter extends BaseAdapter {

    /**
     * Order matters because SettingActivity stores positions in this array as indices and resolves
     * them back by index, so reordering changes what a saved index means. It holds the same eight
     * colors in the same order as AppConstants.fontDialogColors.
     */
    public static int[] colorsBG = {
            R.color.text_black,
            R.color.text_red,
            R.color.text_orange,
            R.color.text_green,
            R.color.text_blue,
            R.color.text_purple,
            R.color.text_brown,
            R.color.text_gray
    };

    private Context context;

    public ColorGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return colorsBG.length;
    }

    @Override
    public Object getItem(int position) {
        return colorsBG[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_color_grid, parent, false);
        }
        // The color is set on every bind, because a recycled cell still carries the color of the
        // position it showed before.
        convertView.findViewById(R.id.color_item).setBackgroundColor(context.getResources().getColor(colorsBG[position]));
        return convertView;
    }
}
