/*
 * Shows saved exports on two swipeable pages: images from the thumbnail folder and PDFs from the
 * PDF folder, each a RecyclerView built when the view is created. A segmented tab bar and the
 * ViewPager are kept in step: selecting a tab moves the pager, and a swipe selects the matching
 * tab. The file lists are read once per view creation, so files saved later appear only when the
 * view is rebuilt.
 */
package com.braterex.xmind.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braterex.xmind.R;
import com.braterex.xmind.ui.adapter.MyImageAdapter;
import com.braterex.xmind.ui.adapter.PDFAdapter;
import com.braterex.xmind.util.FileUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 草稿箱：保存的图片和 PDF 两个标签。
 */
public class DraftsFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, and null before that.
     */
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Order must match the pages: index 0 is images and 1 is PDFs.
     */
    private String[] titles = {"图片", "PDF"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drafts, container, false);
        ButterKnife.bind(this, view);

        // Both pages are created up front and kept here, so the pager adapter only attaches and
        // detaches these same views rather than building new ones.
        final RecyclerView[] pages = new RecyclerView[2];
        pages[0] = createList();
        // Thumbnails are saved as .png, and .jpg files are listed as well.
        pages[0].setAdapter(new MyImageAdapter(getActivity(), listFiles(FileUtil.getThumbDir(), ".png", ".jpg")));
        pages[1] = createList();
        pages[1].setAdapter(new PDFAdapter(getActivity(), listFiles(FileUtil.getPdfDir(), ".pdf")));

        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns each page as its own key, so identity comparison matches
                // them.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same instance is reused for a position, so destroyItem must detach it before
                // it can be added again.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager; the page listener below handles the reverse
                // direction.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A swipe updates the tab highlight, so the bar always marks the visible page.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        return view;
    }

    private RecyclerView createList() {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    /**
     * Returns absolute paths of plain files whose names end with any given suffix. A missing or
     * unreadable directory gives an empty list, and order follows listFiles, which the platform
     * does not fix.
     */
    private ArrayList<String> listFiles(String dir, String... suffixes) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            for (String suffix : suffixes) {
                if (file.isFile() && file.getName().endsWith(suffix)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
