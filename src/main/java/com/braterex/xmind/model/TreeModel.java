/*
 * Wraps the root NodeModel and links new nodes into the tree, keeping child lists and parent links
 * consistent.
 */
package com.braterex.xmind.model;

import java.io.Serializable;

public class TreeModel<T> implements Serializable {

    private NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() {
        return rootNode;
    }

    /**
     * Does not check for duplicates or an existing parent; adding the same node twice lists it
     * twice.
     */
    public void addNode(NodeModel<T> parent, NodeModel<T> child) {
        parent.getChildNodes().add(child);
        child.setParentNode(parent);
    }
}
