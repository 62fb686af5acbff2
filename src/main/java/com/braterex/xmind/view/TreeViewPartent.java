/*
 * Container layout that passes every touch event it receives to a MoveAndScaleHandler bound to a
 * TreeView, logs down, move and up actions, and always consumes the event. The handler exists only
 * after setmTreeView is called; until then touches are logged and consumed but not forwarded.
 */
package com.braterex.xmind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.braterex.xmind.control.MoveAndScaleHandler;

public class TreeViewPartent extends FrameLayout {

    private Context context;
    private TreeView mTreeView;

    public void setmTreeView(TreeView mTreeView) {
        this.mTreeView = mTreeView;
        // Builds a fresh handler on each call, using the context saved by the constructor, so it
        // always targets the latest tree view.
        mMoveAndScaleHandler = new MoveAndScaleHandler(context,mTreeView);
    }

    private MoveAndScaleHandler mMoveAndScaleHandler;

    public TreeViewPartent(Context context) {
        super(context);
        this.context = context;
    }

    public TreeViewPartent(Context context , AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    public TreeViewPartent(Context context , AttributeSet attrs , int defStyleAttr){
        super(context, attrs,defStyleAttr);
        this.context = context;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        // Still null until setmTreeView has run.
        if(mMoveAndScaleHandler != null){
            mMoveAndScaleHandler.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("TreeViewPartent","node view ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("TreeViewPartent","node view ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.d("TreeViewPartent","node view ACTION_UP");
                break;
        }
        // Returning true claims the gesture, so later move and up events keep arriving here.
        return true;
    }
}
