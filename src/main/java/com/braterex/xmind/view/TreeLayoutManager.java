package com.braterex.xmind.view;

/**
 * Positions the NodeViews of a TreeView; StartTreeLayoutManager implements every method as a
 * no-op.
 */
public interface TreeLayoutManager {
	void onTreeLayout(TreeView treeView);
	ViewBox onTreeLayoutCallBack();
	/**
	 * 矫正布局
	 */
	void correctLayout(TreeView mTreeView, NodeView childView);

}
