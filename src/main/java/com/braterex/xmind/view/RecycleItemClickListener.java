/*
 * Callback for a click on the item at a given list position.
 */
package com.braterex.xmind.view;

import android.view.View;

public interface RecycleItemClickListener {
    void onItemClick(View view, int position);
}
