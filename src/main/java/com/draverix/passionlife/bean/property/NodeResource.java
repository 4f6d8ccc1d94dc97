/*
 * Holds the data of one tree-list node. All six values are set once in the constructor and there
 * are no setters, so a node cannot change after creation. A node refers to its parent only through
 * parentId and keeps no list of children.
 */
package com.draverix.passionlife.bean.property;

/**
 * 树形列表（TreeListView）的一个节点的数据：父节点ID、节点ID、名称、值、图标和选中标记（"1" 为选中）。
 */
public class NodeResource {
	private String parentId;
	private String id;
	private String name;
	private String value;
	private int iconResId;
	private String flag;

	public NodeResource(String parentId, String id, String name, String value,
			int iconResId, String flag) {
		this.parentId = parentId;
		this.id = id;
		this.name = name;
		this.value = value;
		this.iconResId = iconResId;
		this.flag = flag;
	}
	public String getParentId() {
		return parentId;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getIconResId() {
		return iconResId;
	}
	public String getFlag() {
		return flag;
	}
}
