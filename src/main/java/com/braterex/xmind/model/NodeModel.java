/*
 * One node of a mind map tree: its value, a link up to its parent, an ordered list of children, a
 * focus flag, and an optional text color index and size that are -1 when unset. It is
 * Serializable, so a whole tree can travel as one object graph, provided the value type is
 * serializable too.
 */
package com.braterex.xmind.model;

import java.io.Serializable;
import java.util.LinkedList;

public class NodeModel<T> implements Serializable {

    private T value;
    /**
     * Stays null unless set. TreeModel.addNode never sets it on the root.
     */
    private NodeModel<T> parentNode;
    /**
     * getChildNodes returns this live list, so callers add to it directly. TreeModel.addNode does
     * that and also sets the child's parent link, which adding to the list alone does not.
     */
    private LinkedList<NodeModel<T>> childNodes = new LinkedList<>();
    private boolean focus = false;
    /**
     * -1 表示未设置,否则为AppConstants.fontDialogColors的下标
     */
    private int valueColorIndex = -1;
    /**
     * -1 表示未设置,否则为字体大小(sp)
     */
    private int valueSize = -1;

    public NodeModel(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public NodeModel<T> getParentNode() {
        return parentNode;
    }

    public void setParentNode(NodeModel<T> parentNode) {
        this.parentNode = parentNode;
    }

    public LinkedList<NodeModel<T>> getChildNodes() {
        return childNodes;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public int getValueColorIndex() {
        return valueColorIndex;
    }

    public void setValueColorIndex(int valueColorIndex) {
        this.valueColorIndex = valueColorIndex;
    }

    public int getValueSize() {
        return valueSize;
    }

    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }
}
