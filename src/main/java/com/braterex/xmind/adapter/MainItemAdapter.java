/*
 * Pager adapter that shows one page per CurrentFileModel, with its root title, edit time and a
 * thumbnail loaded by Glide. Tapping a page opens EditMapActivity for that entry's file path
 * through startActivityForResult, so the hosting activity receives the result. The adapter adds
 * and removes page views in the container itself. getItemPosition makes every page rebuild when
 * the data set changes.
 */
package com.braterex.xmind.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.braterex.xmind.R;
import com.braterex.xmind.model.CurrentFileModel;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.ui.fragment.MindHistoryFragment;

import java.util.List;

public class MainItemAdapter extends PagerAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<CurrentFileModel> list;

    public MainItemAdapter(Activity context, List<CurrentFileModel> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.vierpager_main_item, container, false);
        // Stores the position as a tag so the click listener can find which list entry was tapped.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                Intent intent = new Intent(context, EditMapActivity.class);
                intent.setData(Uri.parse(list.get(index).filePath));
                // The result comes back to the hosting activity's onActivityResult.
                context.startActivityForResult(intent, MindHistoryFragment.EDIT_REQUEST_CODE);
            }
        });
        ((TextView) view.findViewById(R.id.item_title)).setText(this.list.get(position).mapRoot);
        ((TextView) view.findViewById(R.id.item_create_time)).setText(this.list.get(position).editTime);
        Glide.with(this.context).load(this.list.get(position).tempImagePath).into((ImageView) view.findViewById(R.id.item_thumb));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; the object passed here is that same view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged every page is rebuilt, so titles and thumbnails follow the
        // current list.
        return POSITION_NONE;
    }
}
