/*
 * Turns touch events into panning and pinch-zooming of a TreeView by changing its translation and
 * scale properties. A first finger starts drag mode, and each move adds the raw screen delta to
 * the translation. A second finger whose spread from the first is nonzero switches to zoom mode,
 * where the scale is the scale at that moment times the ratio of the current spread to the
 * starting spread. Lifting any finger, or a cancel, returns to idle, so the remaining finger does
 * not drag again until a new first touch.
 */
package com.braterex.xmind.control;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.braterex.xmind.view.TreeView;

/**
 * 单指拖动导图,双指缩放导图
 */
public class MoveAndScaleHandler {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private TreeView mTreeView;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    public MoveAndScaleHandler(Context context, TreeView treeView) {
        mTreeView = treeView;
    }

    /**
     * Always returns true, so the caller receives and consumes the whole gesture stream.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 节点会随导图移动,所以用屏幕坐标
                mode = MODE_DRAG;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // If both fingers land on the same point the spread is 0, and mode stays drag.
                // This also keeps the later division by startDistance away from zero.
                startDistance = distance(event);
                if (startDistance > 0) {
                    mode = MODE_ZOOM;
                    startScale = mTreeView.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    mTreeView.setTranslationX(mTreeView.getTranslationX() + event.getRawX() - lastX);
                    mTreeView.setTranslationY(mTreeView.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == MODE_ZOOM && event.getPointerCount() > 1) {
                    // For example, startScale 1.0 with a 200 px spread at the second touch and 300
                    // px now gives 1.5. Both axes get the same value, so the map keeps its aspect
                    // ratio.
                    float scale = startScale * distance(event) / startDistance;
                    mTreeView.setScaleX(scale);
                    mTreeView.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx;
        float dy;
        // getRawX(int) only exists from Q on. Earlier versions fall back to view-local
        // coordinates, which change as the map itself scales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 节点收到的坐标会随导图缩放,屏幕坐标不会
            dx = event.getRawX(0) - event.getRawX(1);
            dy = event.getRawY(0) - event.getRawY(1);
        } else {
            dx = event.getX(0) - event.getX(1);
            dy = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
