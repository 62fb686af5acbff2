/*
 * Shows a mind-map tree as a ViewGroup, with one NodeView child per NodeModel and a curved line
 * from each parent to each of its children. setTreeModel rebuilds all child views depth first from
 * the root. addNode, addSubNode and changeNodeValue change the model and add or replace a single
 * view, then call requestLayout. A layout manager places the children in both measure and layout.
 * The focused node is tracked by the model's focus flag and by the selected state of its view.
 * Views are matched to models by reference.
 */
package com.braterex.xmind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.braterex.xmind.AppConstants;
import com.braterex.xmind.R;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.model.TreeModel;
import com.braterex.xmind.util.DensityUtils;

/**
 * 思维导图:每个节点一个NodeView,父子节点之间画连线
 */
public class TreeView extends ViewGroup {

    private TreeModel<String> mTreeModel;
    /**
     * The node that new siblings and children attach to. setTreeModel sets it to the root, and
     * tapping a node moves it there.
     */
    private NodeModel<String> mCurrentFocus;
    private TreeLayoutManager mTreeLayoutManager;
    /**
     * Applied by createNodeView, so views built after setNodeTypeface, such as replaced nodes,
     * keep the chosen font.
     */
    private Typeface mTypeface;
    private Paint mPaint;
    /**
     * One path is reused for every connector so that drawing allocates nothing. It is reset before
     * each curve.
     */
    private Path mPath = new Path();

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtils.dp2px(context, 2));
        mPaint.setColor(getResources().getColor(R.color.text_gray));
        // The spacing values passed to the layout manager are 40 dp and 12 dp, converted to pixels
        // for this screen.
        mTreeLayoutManager = new StartTreeLayoutManager(DensityUtils.dp2px(context, 40), DensityUtils.dp2px(context, 12));
    }

    public TreeModel<String> getTreeModel() {
        return mTreeModel;
    }

    /**
     * 重新生成全部节点,根节点获得焦点
     */
    public void setTreeModel(TreeModel<String> treeModel) {
        mTreeModel = treeModel;
        // Old views are removed before the root takes focus and the whole tree is rebuilt.
        // treeModel must not be null.
        removeAllViews();
        mCurrentFocus = treeModel.getRootNode();
        mCurrentFocus.setFocus(true);
        addNodeViews(mCurrentFocus);
        requestLayout();
    }

    public NodeModel<String> getCurrentFocusNode() {
        return mCurrentFocus;
    }

    /**
     * 添加同级节点,放在当前节点之后;当前是根节点时添加子节点
     */
    public void addNode(NodeModel<String> nodeModel) {
        // The root has no parent and so cannot have a sibling, so the new node becomes its child
        // instead.
        NodeModel<String> parent = mCurrentFocus.getParentNode();
        if (parent == null) {
            addSubNode(nodeModel);
            return;
        }
        // Inserts the node right after the focus in the parent's list. For example, with focus at
        // index 1 of three children, the new node goes to index 2. Its view is appended at the end
        // of the child list whatever its tree position.
        parent.getChildNodes().add(parent.getChildNodes().indexOf(mCurrentFocus) + 1, nodeModel);
        nodeModel.setParentNode(parent);
        addView(createNodeView(nodeModel));
        requestLayout();
    }

    public void addSubNode(NodeModel<String> nodeModel) {
        // The model attaches nodeModel under the focus node. Its view is appended after all the
        // others.
        mTreeModel.addNode(mCurrentFocus, nodeModel);
        addView(createNodeView(nodeModel));
        requestLayout();
    }

    public void changeNodeValue(NodeModel<String> node, NodeModel<String> value) {
        node.setValue(value.getValue());
        node.setValueColorIndex(value.getValueColorIndex());
        node.setValueSize(value.getValueSize());
        // 重新生成节点,未选颜色时恢复默认颜色
        int index = indexOfChild(findNodeViewFromNodeModel(node));
        removeViewAt(index);
        addView(createNodeView(node), index);
        requestLayout();
        invalidate();
    }

    public void setNodeTypeface(Typeface typeface) {
        mTypeface = typeface;
        // Existing views get the face now. Views created later get it from mTypeface.
        for (int i = 0; i < getChildCount(); i++) {
            ((NodeView) getChildAt(i)).setTypeface(typeface);
        }
        requestLayout();
    }

    /**
     * A linear search that compares by reference, not equals. It returns null when no child holds
     * that exact model.
     */
    NodeView findNodeViewFromNodeModel(NodeModel<String> nodeModel) {
        for (int i = 0; i < getChildCount(); i++) {
            NodeView view = (NodeView) getChildAt(i);
            if (view.getTreeNode() == nodeModel) {
                return view;
            }
        }
        return null;
    }

    private void addNodeViews(NodeModel<String> node) {
        addView(createNodeView(node));
        for (NodeModel<String> child : node.getChildNodes()) {
            addNodeViews(child);
        }
    }

    private NodeView createNodeView(NodeModel<String> node) {
        // Depth counts the node's ancestors: 0 for the root, 1 for its children, 2 for
        // grandchildren. NodeView receives it at construction.
        int depth = 0;
        for (NodeModel<String> parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
            depth++;
        }
        NodeView view = new NodeView(getContext(), depth);
        view.setmTreeView(this);
        view.setTreeNode(node);
        // A value of -1 means no colour or size was chosen, so NodeView keeps its defaults. Any
        // other colour index selects an entry in AppConstants.fontDialogColors.
        if (node.getValueColorIndex() != -1) {
            view.setTextColor(getResources().getColor(AppConstants.fontDialogColors[node.getValueColorIndex()]));
        }
        if (node.getValueSize() != -1) {
            view.setTextSize(node.getValueSize());
        }
        if (mTypeface != null) {
            view.setTypeface(mTypeface);
        }
        // 接收按下事件,后续的抬起和拖动才会交给该节点
        view.setClickable(true);
        // Tapping a node moves the focus to it.
        view.setOnClickListener(new NodeView.NodeViewOnClickListener() {
            @Override
            public void onClickListener(View v) {
                focusNode((NodeView) v);
            }
        });
        return view;
    }

    private void focusNode(NodeView view) {
        // The old view is deselected only if it still exists. The old model's flag is cleared
        // either way before the tapped node gets both the flag and the selected state.
        NodeView old = findNodeViewFromNodeModel(mCurrentFocus);
        if (old != null) {
            old.setSelected(false);
        }
        mCurrentFocus.setFocus(false);
        mCurrentFocus = view.getTreeNode();
        mCurrentFocus.setFocus(true);
        view.setSelected(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured without limits, so each node takes its natural size. The layout
        // manager then places them and reports their bounding box, which becomes this view's size;
        // the parent's specs are ignored.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        mTreeLayoutManager.onTreeLayout(this);
        ViewBox box = mTreeLayoutManager.onTreeLayoutCallBack();
        // Example: a box from left 0 to right 600 and top -50 to bottom 250 gives 600 by 300.
        setMeasuredDimension(box.right - box.left, box.bottom - box.top);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout runs the manager again, placing the children at the sizes measured in onMeasure.
        mTreeLayoutManager.onTreeLayout(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn before super.dispatchDraw, so the node views paint over the ends of the
        // lines.
        if (mTreeModel != null) {
            drawLines(canvas, mTreeModel.getRootNode());
        }
        super.dispatchDraw(canvas);
    }

    private void drawLines(Canvas canvas, NodeModel<String> node) {
        NodeView from = findNodeViewFromNodeModel(node);
        for (NodeModel<String> child : node.getChildNodes()) {
            NodeView to = findNodeViewFromNodeModel(child);
            // Each curve runs from the middle of the parent's right edge to the middle of the
            // child's left edge, with both control points on the horizontal midpoint. Example:
            // start (100, 50) and end (200, 150) give controls (150, 50) and (150, 150), an S
            // shape.
            float startX = from.getRight();
            float startY = (from.getTop() + from.getBottom()) / 2f;
            float endX = to.getLeft();
            float endY = (to.getTop() + to.getBottom()) / 2f;
            float middleX = (startX + endX) / 2;
            mPath.reset();
            mPath.moveTo(startX, startY);
            mPath.cubicTo(middleX, startY, middleX, endY, endX, endY);
            canvas.drawPath(mPath, mPaint);
            // The recursion covers the whole subtree depth first.
            drawLines(canvas, child);
        }
    }
}
