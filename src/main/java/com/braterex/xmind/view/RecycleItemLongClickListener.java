/*
 * Callback for a long click on the item at a given list position.
 */
package com.braterex.xmind.view;

import android.view.View;

public interface RecycleItemLongClickListener {

    void onItemLongClick(View view, int position);

}
