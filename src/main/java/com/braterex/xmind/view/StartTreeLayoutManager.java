/*
 * Positions each NodeView of a TreeView recursively, starting from the root at (0, 0). Each node
 * gets a block as tall as the larger of its own view and its stacked children. The far right and
 * bottom edges are recorded in a ViewBox, which onTreeLayoutCallBack returns.
 */
package com.braterex.xmind.view;

import com.braterex.xmind.model.NodeModel;

/**
 * 向右展开的布局:根节点在最左边,子节点依次竖直排在父节点右侧,父节点在子节点块的竖直中间
 */
public class StartTreeLayoutManager implements TreeLayoutManager {

	private int mDx;
	private int mDy;
	private ViewBox mViewBox = new ViewBox();

	/**
	 * @param dx 父子节点之间的水平间距(px)
	 * @param dy 兄弟节点之间的竖直间距(px)
	 */
	public StartTreeLayoutManager(int dx, int dy) {
		mDx = dx;
		mDy = dy;
	}

	@Override
	public void onTreeLayout(TreeView treeView) {
		// Cleared first so the box reflects only this pass; with no tree model it stays empty.
		mViewBox.clear();
		if (treeView.getTreeModel() == null) {
			return;
		}
		layoutNode(treeView, treeView.getTreeModel().getRootNode(), 0, 0);
	}

	@Override
	public ViewBox onTreeLayoutCallBack() {
		return mViewBox;
	}

	@Override
	public void correctLayout(TreeView treeView, NodeView childView) {
		// Re-runs the whole layout pass rather than adjusting only the given child.
		onTreeLayout(treeView);
	}

	private void layoutNode(TreeView treeView, NodeModel<String> node, int left, int top) {
		NodeView view = treeView.findNodeViewFromNodeModel(node);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// Example: a 40 px node whose children have subtree heights 30 and 50, with mDy 10, gets
		// childrenHeight 90. blockHeight is then 90, the node's top is top + 25, and the children
		// start at top + 0.
		int blockHeight = subtreeHeight(treeView, node);
		int nodeTop = top + (blockHeight - height) / 2;
		view.layout(left, nodeTop, left + width, nodeTop + height);
		mViewBox.right = Math.max(mViewBox.right, left + width);
		mViewBox.bottom = Math.max(mViewBox.bottom, top + blockHeight);

		int childTop = top + (blockHeight - childrenHeight(treeView, node)) / 2;
		for (NodeModel<String> child : node.getChildNodes()) {
			layoutNode(treeView, child, left + width + mDx, childTop);
			childTop += subtreeHeight(treeView, child) + mDy;
		}
	}

	private int subtreeHeight(TreeView treeView, NodeModel<String> node) {
		return Math.max(treeView.findNodeViewFromNodeModel(node).getMeasuredHeight(), childrenHeight(treeView, node));
	}

	private int childrenHeight(TreeView treeView, NodeModel<String> node) {
		int height = 0;
		for (NodeModel<String> child : node.getChildNodes()) {
			if (height > 0) {
				height += mDy;
			}
			height += subtreeHeight(treeView, child);
		}
		return height;
	}

}
