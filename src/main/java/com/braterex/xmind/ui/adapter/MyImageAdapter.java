/*
 * Shows a list of image file paths as rounded thumbnails with the path as subtitle, and opens the
 * tapped image in another app. Glide loads each path using one set of request options shared by
 * all rows: centre crop plus a rounded-corner transform of 10. On a tap the row's tag gives back
 * the path. On KitKat and later the file is shared through a FileProvider content URI with read
 * permission granted, and any failure shows a toast.
 */
package com.braterex.xmind.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braterex.xmind.R;
import com.braterex.xmind.util.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;

public class MyImageAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private ArrayList<String> infos;
    /**
     * Built once in the constructor and applied to every row's Glide request.
     */
    RequestOptions myOptions;

    public MyImageAdapter(Context context, ArrayList<String> infos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
        myOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context,10));
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuaZhanHolder(mLayoutInflater.inflate(R.layout.adapter_my_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HuaZhanHolder huaZhanHolder = (HuaZhanHolder) holder;
        String imagePath = infos.get(position);
        // Glide.with ties the load to the context's lifecycle, and loading into a recycled view
        // cancels the request it had before.
        Glide.with(context).load(imagePath).apply(myOptions).into(huaZhanHolder.templateImage);
        huaZhanHolder.viewAll.setTag(position);
        huaZhanHolder.template_sub_title.setText("存放路径："+imagePath);
        // This replaces the integer tag set above, so the click handler always gets a String back.
        huaZhanHolder.viewAll.setTag(imagePath);
        huaZhanHolder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = (String) view.getTag();
                Intent intent = new Intent();
                File file = new File(path);
                try {
                    // Below KitKat this only asks for any image by MIME type; the tapped file itself
                    // is not passed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        // Replaces the empty intent created above with a view intent for this
                        // specific file.
                        intent = new Intent(Intent.ACTION_VIEW);
                        // The authority must match a provider declared as the package name plus
                        // ".FileProvider".
                        Uri contentUri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".FileProvider", file);
                        intent.setDataAndType(contentUri, "image/*");
                        // Without this flag the receiving app could not read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No image viewer, or a file outside the provider's paths.
                    Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills the three fields through MyImageAdapter$HuaZhanHolder_ViewBinding.
     */
    public static class HuaZhanHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.template_image)
        ImageView templateImage;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;
        @BindView(R.id.template_sub_title)
        TextView template_sub_title;

        HuaZhanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
