/*
 * Builds a tree of Node objects from a flat NodeResource list and shows it as an indented,
 * checkable ListView. The constructor links nodes to parents by id in two passes, expands the
 * roots, applies preselected flags, then flattens the visible nodes. refresh rebuilds shownNodes
 * depth-first from roots, going into children only of expanded nodes, and the adapter reads that
 * list by position. Row clicks toggle expansion of non-leaf nodes; checkbox clicks check or
 * uncheck a node and its whole subtree. get scans every node for its checked state.
 */
package com.draverix.passionlife.ui.property;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.passionlife.bean.property.NodeResource;
import com.draverix.passionlife.util.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可展开、可勾选的树形列表。点击有子节点的行展开或收起，勾选框选中节点及其全部子节点。
 */
public class TreeListView extends ListView {

    /**
     * Kept in the same order as the resources list, so index i matches resources.get(i); the flag
     * loop depends on this.
     */
    private List<Node> allNodes = new ArrayList<Node>();
    private List<Node> roots = new ArrayList<Node>();
    // 当前显示的节点
    private List<Node> shownNodes = new ArrayList<Node>();
    private TreeAdapter adapter;
    /**
     * Per-level indent of 24dp, also used as the icon size.
     */
    private int indent;

    public TreeListView(Context context, List<NodeResource> resources) {
        super(context);
        indent = (int) (24 * getResources().getDisplayMetrics().density);
        Map<String, Node> nodeMap = new HashMap<String, Node>();
        // First pass maps ids to nodes; with a duplicate id, the later node replaces the earlier
        // one in the map, so children attach to the later one.
        for (NodeResource res : resources) {
            Node node = new Node(res.getParentId(), res.getId(), res.getName(), res.getIconResId());
            allNodes.add(node);
            nodeMap.put(node.getCurId(), node);
        }
        // Runs after the map is complete, so a child may appear in the list before its parent.
        for (Node node : allNodes) {
            Node parent = nodeMap.get(node.getParentId());
            if (parent != null) {
                parent.add(node);
            } else {
                // 找不到父节点的是根节点，默认展开
                node.setExpanded(true);
                roots.add(node);
            }
        }
        // flag为"1"的节点已被选中（修改时）
        for (int i = 0; i < resources.size(); i++) {
            if ("1".equals(resources.get(i).getFlag())) {
                // setChecked cascades, so a flagged parent also checks all its descendants
                // whatever their own flags.
                allNodes.get(i).setChecked(true);
            }
        }
        // The adapter must exist before refresh, which calls notifyDataSetChanged on it.
        adapter = new TreeAdapter();
        refresh();
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position indexes shownNodes directly.
                Node node = shownNodes.get(position);
                if (!node.isLeaf()) {
                    node.setExpanded(!node.isExpanded());
                    refresh();
                }
            }
        });
    }

    /** 返回全部选中的节点 */
    public List<Node> get() {
        // Includes both parents and their checked children, in resource order.
        List<Node> checked = new ArrayList<Node>();
        for (Node node : allNodes) {
            if (node.isChecked()) {
                checked.add(node);
            }
        }
        return checked;
    }

    private void refresh() {
        shownNodes.clear();
        addShown(roots);
        adapter.notifyDataSetChanged();
    }

    private void addShown(List<Node> nodes) {
        for (Node node : nodes) {
            shownNodes.add(node);
            if (node.isExpanded()) {
                // With root expanded and child A collapsed, the shown list is root then A; A's
                // children appear only after A is expanded.
                addShown(node.getChildren());
            }
        }
    }

    private class TreeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownNodes.size();
        }

        @Override
        public Object getItem(int position) {
            return shownNodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Node node = shownNodes.get(position);
            // A new row is built on every call; convertView is not reused.
            LinearLayout row = new LinearLayout(getContext());
            // Indents by level, e.g. level 2 at density 2 gives 96 px.
            row.setPadding(node.getLevel() * indent, 0, 0, 0);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(node.getIconId());
            // The icon rotates 90 degrees when expanded; leaf icons are invisible but keep their
            // space so checkboxes line up.
            icon.setRotation(node.isExpanded() ? 90 : 0);
            icon.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
            row.addView(icon, new LinearLayout.LayoutParams(indent, indent));
            CheckBox checkBox = new CheckBox(getContext());
            // A non-focusable checkbox lets the row still receive item clicks for expand and
            // collapse.
            checkBox.setFocusable(false);
            checkBox.setChecked(node.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    node.setChecked(((CheckBox) v).isChecked());
                    // Redraws all rows so descendants changed by the cascade show their new state.
                    notifyDataSetChanged();
                }
            });
            row.addView(checkBox);
            TextView title = new TextView(getContext());
            title.setText(node.getTitle());
            row.addView(title);
            return row;
        }
    }
}
