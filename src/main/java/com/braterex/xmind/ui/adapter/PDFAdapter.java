/*
 * Lists saved PDF file paths. Each row shows a fixed PDF icon, the file name and the full path,
 * and a tap opens the file in a PDF viewer. The path travels from bind to click as the row view's
 * tag. From Android N on the file is exposed through the app's FileProvider, while older versions
 * use a plain file URI; any exception while building the URI or starting the activity ends in a
 * toast.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braterex.xmind.R;

import java.io.File;
import java.util.ArrayList;

public class PDFAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> infos;


    public PDFAdapter(Context context, ArrayList<String> infos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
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
        return new HuaZhanHolder(mLayoutInflater.inflate(R.layout.adapter_time_line,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HuaZhanHolder huaZhanHolder = (HuaZhanHolder)holder;
        String s = infos.get(position);
        huaZhanHolder.tempView.setImageResource(R.mipmap.icon_save_pdf);
        huaZhanHolder.dateView.setText("路径："+s);
        // File.getName takes the last path segment, so "/sdcard/a/map.pdf" shows as "map.pdf".
        huaZhanHolder.titleView.setText(new File(s).getName());
        huaZhanHolder.allView.setTag(s);
        huaZhanHolder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = (String) view.getTag();
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                try {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                    else {
                        uri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills the four fields through PDFAdapter$HuaZhanHolder_ViewBinding.
     */
    public static class HuaZhanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.temp)
        ImageView tempView;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.date)
        TextView dateView;
        @BindView(R.id.his_all)
        View allView;

        HuaZhanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
