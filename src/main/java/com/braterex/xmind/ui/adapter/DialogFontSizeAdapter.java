/*
 * Lists the font sizes from AppConstants.textsizes as text rows and reports the tapped position to
 * a listener. The item count and each row's label both come from that shared static array, so no
 * data is passed in. The reported position is an index into the same array.
 */
package com.braterex.xmind.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.braterex.xmind.AppConstants;
import com.braterex.xmind.R;

public class DialogFontSizeAdapter extends RecyclerView.Adapter<DialogFontSizeAdapter.MyViewHolder> {
    private Context context;
    private RequestOptions options;
    private LayoutInflater mInflater;
    /**
     * 初始化
     * @param context 传入上下文
     */
    public DialogFontSizeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public DialogFontSizeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogFontSizeAdapter.MyViewHolder(mInflater.inflate(R.layout.textsize_item, parent, false));
    }

    //RecyclerView中数据条数
    @Override
    public int getItemCount() {
        // The count is the length of the static array; an empty array gives an empty list.
        return AppConstants.textsizes.length;
    }

    //绑定holder
    @Override
    public void onBindViewHolder(DialogFontSizeAdapter.MyViewHolder holder, final int position) {
        // String.valueOf turns the numeric size into text, because setText with a bare int would
        // be read as a string resource id.
        holder.textSizeView.setText(String.valueOf(AppConstants.textsizes[position]));
        // Clicks are taken on the text view, not on the whole item view.
        holder.textSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemSelectListener != null)
                    onItemSelectListener.selected(position);
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
    /**
     * Null until setOnItemSelectListener is called; the click handler checks for that before
     * calling it.
     */
    OnItemSelectListener onItemSelectListener;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textSizeView ;
        public MyViewHolder(View view) {
            super(view);
            textSizeView = view.findViewById(R.id.text_size);
        }
    }
    public interface OnItemSelectListener{
        public void selected(int position);
    }
}
