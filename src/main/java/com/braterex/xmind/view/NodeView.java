/*
 * A TextView that draws one node of the mind-map tree. Every constructor funnels into the
 * three-argument one, which applies the saved font size and colour from the "cardinfo"
 * preferences. setTreeNode binds a NodeModel and picks a background from the saved mind style and
 * the colour index given at construction. setmTreeView attaches the move-and-scale handler that
 * receives each touch. Touches also feed a timed tap check that reports short presses to the
 * NodeViewOnClickListener.
 */
package com.braterex.xmind.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braterex.xmind.R;
import com.braterex.xmind.adapter.ColorGridAdapter;
import com.braterex.xmind.control.MoveAndScaleHandler;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.util.DensityUtils;
import com.braterex.xmind.util.SharedPreferencesUtil;

/**
 * 实现自定义节点VIEW
 * 使用注意:
 * 该NODE由于继承了TEXTVIEW 因此高度布局等属性
 * 请勿修改
 *
 */
public class NodeView extends TextView {
	private NodeViewOnClickListener listener;
	/**
	 * Colour slot chosen at construction; setTreeNode uses it modulo 5 to pick one of five
	 * backgrounds.
	 */
	private int bgIndex;
	private Context context;
	/**
	 * 设置水平方向的padding,单位为dp
	 */
	private int leftPadding = 8;
	/**
	 * 设置垂直方向的padding,单位为dp
	 */
	private int topPadding = 6;
	public NodeModel<String> treeNode = null;
	private long actionDownTime;
	private long actionUpTime;
	private MoveAndScaleHandler mMoveAndScaleHandler;
	private TreeView mTreeView;
	SharedPreferencesUtil spUtil;

	public void setmTreeView(TreeView mTreeView) {
		this.mTreeView = mTreeView;
		// Built from the context field, which only the (Context, int) constructor assigns. Until
		// this is called, onTouchEvent forwards nothing to a handler.
		mMoveAndScaleHandler = new MoveAndScaleHandler(context, mTreeView);
	}

	public NodeView(Context context, int index) {
		// The delegated constructor runs first and styles the view using its own context
		// parameter, so bgIndex and the context field are set only after that styling is done.
		this(context, null, 0);
		this.bgIndex = index;
		this.context = context;
	}

	public NodeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("NodeView" , "NodeView");
		//设置设置好的字体
		spUtil = new SharedPreferencesUtil(context);
		// The stored font size is taken as sp and converted to pixels, so it is applied with
		// COMPLEX_UNIT_PX. With nothing saved, 6 sp is used.
		int fontSize = (int)spUtil.getSharedPreference(SharedPreferencesUtil.FONT_SIZE,6);
		int size = DensityUtils.sp2px(context,fontSize);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		//设置保存的字体颜色
		int colorIndex = (int)spUtil.getSharedPreference(SharedPreferencesUtil.FONT_COLOR_INDEX,-1);
		// -1 is the default meaning no colour was saved. Any other value indexes
		// ColorGridAdapter.colorsBG to get a colour resource.
		if(colorIndex!=-1){
			int bg = ColorGridAdapter.colorsBG[colorIndex];
			this.setTextColor(context.getResources().getColor(bg));
		}else{
			this.setTextColor(context.getResources().getColor(R.color.node_text_color));
		}
		/**
		 * 给TEXTVIEW设置最大显示字符串数 超过最大显示字符数换行显示
		 */
		this.setMaxEms(20);
		this.setPadding(DensityUtils.dp2px(context,leftPadding), DensityUtils.dp2px(context,topPadding), DensityUtils.dp2px(context,leftPadding), DensityUtils.dp2px(context,topPadding));
	}

	public NodeModel<String> getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(NodeModel<String> node) {
		Log.d("NodeView" , "setTreeNode");
		this.treeNode = node;
		this.setSelected(treeNode.isFocus());
		this.setText(node.getValue());
		//设置字体大小为sp大小,未保存字号时为22
		this.setTextSize((int)spUtil.getSharedPreference(SharedPreferencesUtil.FONT_SIZE,22));
		Drawable drawable = null;
		Log.d("NodeView" , "treeNode.getValueSize():" + treeNode.getValueSize());

		// Styles 1 to 4 each select a set of five backgrounds. Any other value leaves drawable
		// null, and setting a null background removes it.
		int mindStyle = (int) spUtil.getSharedPreference(SharedPreferencesUtil.MIND_STYLE,1);

		if(mindStyle == 1){

			// Java's % keeps the sign of bgIndex, so the last else branch is reached only for
			// negative indexes; for example, -3 % 5 is -3. Index 7 gives 2 and the third
			// background.
			if(bgIndex % 5 == 0){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_one);
			}else if(bgIndex % 5 == 1){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_two);
			}else if(bgIndex % 5 == 2){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_three);
			}else if(bgIndex % 5 == 3){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_four);
			}else if(bgIndex % 5 == 4){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_five);
			}else{
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_other);
			}

		}else if(mindStyle == 2){

			if(bgIndex % 5 == 0){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_one_10);
			}else if(bgIndex % 5 == 1){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_two_10);
			}else if(bgIndex % 5 == 2){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_three_10);
			}else if(bgIndex % 5 == 3){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_four_10);
			}else if(bgIndex % 5 == 4){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_five_10);
			}else{
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_other_10);
			}

		}else if(mindStyle == 3){

			if(bgIndex % 5 == 0){
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_one);
			}else if(bgIndex % 5 == 1){
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_two);
			}else if(bgIndex % 5 == 2){
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_three);
			}else if(bgIndex % 5 == 3){
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_four);
			}else if(bgIndex % 5 == 4){
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_five);
			}else {
				drawable =  context.getResources().getDrawable(R.mipmap.icon_line_other);
			}
		}else if(mindStyle == 4){
			if(bgIndex % 5 == 0){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_one_recg);
			}else if(bgIndex % 5 == 1){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_two_recg);
			}else if(bgIndex % 5 == 2){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_three_recg);
			}else if(bgIndex % 5 == 3){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_four_recg);
			}else if(bgIndex % 5 == 4){
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_five_recg);
			}else{
				drawable =  context.getResources().getDrawable(R.drawable.node_view_bg_other_recg);
			}
		}
		this.setBackgroundDrawable(drawable);
	}

	/**
	 * 重置onTouchEvent方法,设置onTouch事件
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The handler sees each event, moves included, before the tap logic below runs.
		if(mMoveAndScaleHandler != null)
			mMoveAndScaleHandler.onTouchEvent(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			actionDownTime = System.currentTimeMillis();
			Log.d("NodeView","node view ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("NodeView","node view ACTION_MOVE");
			// Returning false here skips super.onTouchEvent, so TextView's own handling is
			// bypassed for moves.
			return false;
		case MotionEvent.ACTION_UP:
			actionUpTime = System.currentTimeMillis();
			long t = actionUpTime - actionDownTime;
			// A press counts as a tap only when down to up takes under 200 ms. For example, down
			// at 1000 ms and up at 1150 ms gives 150, which fires the listener.
			if(t < 200 && listener != null){
				listener.onClickListener(this);
			}
			Log.d("NodeView","node view ACTION_UP");
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Overloads View.setOnClickListener with a different parameter type. The listener stored here
	 * is reached only through the timed tap check in onTouchEvent.
	 */
	public void setOnClickListener(NodeViewOnClickListener listener) {
		this.listener = listener;
	}


	public interface NodeViewOnClickListener {

		void onClickListener(View v);
	}

}
