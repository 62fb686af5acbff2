package com.braterex.xmind.view;

/**
 * Positions the NodeViews of a TreeView; StartTreeLayoutManager lays them out to the right.
 */
public interface TreeLayoutManager {
	void onTreeLayout(TreeView treeView);
	ViewBox onTreeLayoutCallBack();
	/**
	 * 矫正布局
	 */
	void correctLayout(TreeView mTreeView, NodeView childView);

}
