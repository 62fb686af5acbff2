/*
 * Lists downloadable fonts, each row with a button whose label and action depend on a status: 0
 * not downloaded, 1 downloaded, 2 in use. Every bind recomputes the status from DownloadUtil by
 * comparing the font's URL with the one saved under the "url" preference, then stores it on the
 * FontInfo. Tapping starts a download for status 0; status 1 saves the URL as active, and both 1
 * and 2 close the activity. Download callbacks become messages to the handler, which updates the
 * shared progress dialog, relabels the tracked buttons on success and finishes the activity.
 */
package com.braterex.xmind.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.braterex.xmind.R;
import com.braterex.xmind.bean.FontInfo;
import com.braterex.xmind.util.DownloadUtil;
import com.braterex.xmind.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FontAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private Activity context;
    private ArrayList<FontInfo> infos;
    private DownloadUtil downloadUtil;
    SharedPreferencesUtil sharedPreferencesUtil;
    //下载按钮动态数量
    private HashMap<Integer,TextView> downloadBts = new HashMap<>();

    public FontAdapter(Activity context, ArrayList<FontInfo> infos) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.infos = infos;
        downloadUtil = DownloadUtil.get();
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HuaZhanHolder(mLayoutInflater.inflate(R.layout.adapter_font,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HuaZhanHolder huaZhanHolder = (HuaZhanHolder)holder;
        final FontInfo info = infos.get(position);
        // URL of the font currently in use, or empty when the key has never been written.
        String saveUrl = (String) sharedPreferencesUtil.getSharedPreference("url", "");
        int statusType = downloadUtil.getFileStatusType(info.getFontUrl().getUrl(),saveUrl);
        // The status is written onto the FontInfo so the click listener and the download handler
        // later read the same value.
        info.statusType = statusType;
        Log.d("FontAdapter","saveUrl:"+saveUrl+",url:"+info.getFontUrl().getUrl());
        Log.d("FontAdapter","position:"+position+",statusType:"+statusType);
        huaZhanHolder.title.setText(info.getTitle());
        // 0: 未下载, 1: 已下载, 2: 正在使用
        switch (info.statusType){
            case 0:
                huaZhanHolder.download.setText("下载");
                break;
            case 1:
                huaZhanHolder.download.setText("已下载");
                break;
            case 2:
                huaZhanHolder.download.setText("正在使用");
                break;
        }
        // The click handler reads the index back from this tag.
        huaZhanHolder.download.setTag(position);
        downloadBts.put(position,huaZhanHolder.download);
        huaZhanHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int)view.getTag();
                // Reads the status at click time, which the download handler may have changed
                // since this row was bound.
                switch (info.statusType){
                    case 0:
                        //下载资源
                        downloadFont(index);
                        break;
                    case 1:
                        huaZhanHolder.download.setText("正在使用");
                        // Saving the URL under "url" is what later binds compare against when they
                        // choose status 2.
                        sharedPreferencesUtil.put("url",infos.get(index).getFontUrl().getUrl());
                        notifyDataSetChanged();
                        Toast.makeText(context,"设置成功",Toast.LENGTH_SHORT).show();
                        context.finish();
                        break;
                    case 2:
                        Toast.makeText(context,"设置成功",Toast.LENGTH_SHORT).show();
                        huaZhanHolder.download.setText("正在使用");
                        context.finish();
                        break;
                }

            }
        });
    }
    /**
     * A single field shared across downloads; the handler always uses the dialog created by the
     * most recent downloadFont call.
     */
    private SweetAlertDialog progressDialog;
    //下载资源至本地
    private void downloadFont(final int position) {
        progressDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitle("请稍后");
        progressDialog.setContentText("正在下载中...");
        progressDialog.show();
        final FontInfo info = infos.get(position);
        String url = info.getFontUrl().getUrl();
        downloadUtil.download(url, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // obtainMessage takes a pooled Message already aimed at this handler; what 0 means
                // success, with the FontInfo and its position attached.
                Message message = handler.obtainMessage();
                message.obj = info;
                message.arg1 = position;
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                Log.d("FontAdapter","progress:"+progress);
                Message message = handler.obtainMessage();
                message.what = 1;
                // arg1 carries the progress value, which the handler shows in the dialog as KB.
                message.arg1 = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed() {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the adapter; DownloadUtil callbacks go through it before any view is touched.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:     //下载完成
                    progressDialog.dismissWithAnimation();
                    FontInfo fontInfo = (FontInfo) msg.obj;
                    int position = msg.arg1;
                    // The downloaded font becomes the active one at once, just as when an already
                    // downloaded font is chosen.
                    sharedPreferencesUtil.put("url",fontInfo.getFontUrl().getUrl());
                    fontInfo.statusType = 2;
                    // Relabels indexes 0 up to the map size. The chosen position becomes in use
                    // (2), rows at 0 stay download, and every other row, including the old in-use
                    // font, drops to downloaded (1). Example: statuses [2,0,0] and a download at
                    // index 2 give [1,0,2].
                    for(int i = 0; i < downloadBts.size(); i++){
                        FontInfo cur = infos.get(i);
                        int oldType = cur.statusType;
                        if(i == position){
                            downloadBts.get(i).setText("正在使用");
                            cur.statusType = 2;
                        }else{
                            if(oldType == 0){
                                downloadBts.get(i).setText("下载");
                                cur.statusType = 0;
                            }else{
                                downloadBts.get(i).setText("已下载");
                                cur.statusType = 1;
                            }
                        }
                        Log.d("FontAdapter","type:"+oldType+",position:"+i);
                    }
                    // The full rebind then recomputes each status from DownloadUtil and the newly
                    // saved URL.
                    notifyDataSetChanged();
                    context.finish();
                    Toast.makeText(context,"设置成功",Toast.LENGTH_SHORT).show();
                    Log.d("FontAdapter","onDownloadSuccess");
                    break;
                case 1:     //正在下载
                    // Updated for each progress message while the dialog is open.
                    progressDialog.setContentText("已下载: "+msg.arg1+" KB");
                    break;
                case 2:     //下载失败
                    // On failure the statuses stay unchanged, so the row still offers a download.
                    progressDialog.dismissWithAnimation();
                    Toast.makeText(context,"下载出现问题",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * ButterKnife.bind fills these fields through FontAdapter$HuaZhanHolder_ViewBinding.
     */
    public static class HuaZhanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.download)
        TextView download;
        @BindView(R.id.viewAll)
        RelativeLayout viewAll;

        HuaZhanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
