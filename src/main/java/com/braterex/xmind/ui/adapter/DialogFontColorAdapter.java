/*
 * Shows a list of color resource ids as swatches in a RecyclerView and reports which one the user
 * taps. Each bound row clears its image view and paints the view's background with the color that
 * the resource id at that position resolves to. A click passes the row's position to the listener
 * set through setOnItemSelectListener, if one is set. The constructor stores the caller's list in
 * a field, and the count and colors are read from that list.
 */
package com.braterex.xmind.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.braterex.xmind.R;

import java.util.List;

public class DialogFontColorAdapter extends RecyclerView.Adapter<DialogFontColorAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Each element is a color resource id, not an ARGB value, because onBindViewHolder passes it
     * to Resources.getColor.
     */
    private List<Integer> infos;
    private Context context;
    private RequestOptions options;

    public DialogFontColorAdapter(Context context, LayoutInflater mInflater, List<Integer> infos) {
        this.mInflater = mInflater;
        this.infos = infos;
        this.context = context;
        options = new RequestOptions()
                .bitmapTransform(new CircleCrop())
                .placeholder(R.color.wh)
                .centerCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.list_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Clears any drawable left in a recycled row so that the background color is what shows.
        myViewHolder.imageView.setImageDrawable(null);
        myViewHolder.imageView.setBackgroundColor(context.getResources().getColor(infos.get(position)));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemSelectListener != null){
                    // The position captured at bind time is passed as-is, so the listener indexes
                    // the same list that was handed to the constructor.
                    onItemSelectListener.selected(position);
                }
            }
        });
    }
    /**
     * Package-visible and null until it is set; taps before then do nothing.
     */
    OnItemSelectListener onItemSelectListener;
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }



    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView ;
        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }

    /**
     * Receives the adapter position of the tapped swatch.
     */
    public interface OnItemSelectListener{
        public void selected(int position);
    }
}
