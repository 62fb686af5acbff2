package com.braterex.xmind.view;

/**
 * Every method does nothing, and onTreeLayoutCallBack returns null, so callers get no ViewBox.
 */
public class StartTreeLayoutManager implements TreeLayoutManager {

	@Override
	public void onTreeLayout(TreeView treeView) {

	}

	@Override
	public ViewBox onTreeLayoutCallBack() {
		return null;
	}

	@Override
	public void correctLayout(TreeView treeView, NodeView childView) {

	}

}
