/*
 * Tree node holding ids, display data and checked and expanded state. Links are made only through
 * add, which sets both the child list and the child's parent, so getLevel can walk up the parents.
 */
package com.draverix.passionlife.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点
 */
public class Node {

    private Node parent;
    private List<Node> children = new ArrayList<Node>();
    private String curId;
    private String parentId;
    private String title;
    private int iconId;
    private boolean checked;
    private boolean expanded;

    public Node(String parentId, String curId, String title, int iconId) {
        this.parentId = parentId;
        this.curId = curId;
        this.title = title;
        this.iconId = iconId;
    }

    public Node getParent() {
        return parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    /**
     * Sets the back reference as well, which getLevel relies on.
     */
    public void add(Node child) {
        children.add(child);
        child.parent = this;
    }

    public String getCurId() {
        return curId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isChecked() {
        return checked;
    }

    /** 选中或取消时，子节点跟着变化 */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Recurses through the whole subtree; the parent's own state is not changed.
        for (Node child : children) {
            child.setChecked(checked);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 层级，根节点为0 */
    public int getLevel() {
        // Counts parents up to the root: a root's grandchild is level 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
