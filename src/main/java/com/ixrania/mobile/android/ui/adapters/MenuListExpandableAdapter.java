/*
 * Adapts a list of MenuItem objects to an expandable list. Each top-level item becomes a row with
 * a title rendered from HTML and either a down or a right arrow. Its children become indented
 * rows. One selected item, set directly or by matching its title, is drawn in the selected colors,
 * and each change of selection triggers a redraw. When the target supports sub-menus as tabs,
 * every group reports zero children, so no group expands.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrania.mobile.android.ui.sections.menu.model.MenuItem;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.List;

public class MenuListExpandableAdapter extends BaseExpandableListAdapter {
	private final List<MenuItem> groups;
	private final LayoutInflater inflater;
	private Context context;
	
	/**
	 * Can hold a top-level item or a child item. Rows find it with indexOf, so the match uses
	 * equals.
	 */
	private MenuItem selected;

	/**
	 * Keeps a reference to the caller's list rather than a copy.
	 */
	public MenuListExpandableAdapter(Context context, List<MenuItem> groups) {
		this.groups = groups;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public MenuItem getSelected() {
		return selected;
	}

	public void setSelected(MenuItem selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	/**
	 * Only top-level items are searched, and the first match wins. Items with a null title are
	 * skipped. If nothing matches, the selection and the display stay unchanged.
	 */
	public void setSelectedByTitle(String selectedTitle) {

		for (MenuItem item : groups) {
			if (item.getTitle(context) != null) {
				if (item.getTitle(context).equals(selectedTitle)) {
					selected = item;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * Children are always counted from the item's list unless the target shows them as tabs, in
	 * which case the count is zero.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		MenuItem item = groups.get(groupPosition);
		//children are shown as tabs when sub-menu-to-tabs is supported
		if (Target.getTarget().isSubMenuToTabsSupported()) return 0;
		
		return item.getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MenuItem item = groups.get(groupPosition);

		// A recycled row keeps its old arrows and colors, so every branch below sets both of them
		// again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_menu_item, parent, false);
		}

		MenuItem menuItem = groups.get(groupPosition);
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);

		View arrowDown = convertView.findViewById(R.id.arrow_down);
		View arrowRight = convertView.findViewById(R.id.arrow_right);

		String menuItemString = menuItem.getTitle(context);

		
        // The title is parsed as HTML, so markup in a menu title is rendered rather than shown as
        // text; a null title is shown as empty.
        titleView.setText(menuItemString != null ? Html.fromHtml(menuItemString) : "");
        
        // A group gets the down arrow and any other item gets the right arrow.
        if (item.isGroup()) {
            arrowDown.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.GONE);
        }
        else {
            arrowRight.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        }
        
		// For example, with groups [A, B] and B selected, indexOf returns 1, so only row 1 is
		// highlighted. A selected child returns -1 here, so no group row is highlighted.
		if (selected != null && groups.indexOf(selected) == groupPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.menu_item_selected_color));
			titleView.setTextColor(context.getResources().getColor(R.color.menu_item_selected_text_color));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.menu_item_color));
			titleView.setTextColor(context.getResources().getColor(R.color.menu_item_text_color));
		}

		return convertView;
	}

    /**
     * Returns true at the first item that is a group. An empty list gives false.
     */
    private boolean isAnyGroupContainChildren()
    {
    	for (MenuItem item : groups) {
    		if (item.isGroup()) return true;
    	}
    	return false;
    }
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_menu_item, parent, false);
		}

		MenuItem group = groups.get(groupPosition);
		MenuItem child = (MenuItem) group.getChildren().get(childPosition);
		
		TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);

		// The left padding indents child rows under their group.
		convertView.findViewById(R.id.left_padding).setVisibility(View.VISIBLE);
		
        String childTitle = child.getTitle(context);
        titleView.setText(childTitle != null ? Html.fromHtml(childTitle) : "");
        
        convertView.findViewById(R.id.arrow_down).setVisibility(View.GONE);
        
        // The selected item is looked up in this group's children only. A selected top-level item
        // normally gives -1, so no child row matches it.
        if (selected != null && group.getChildren().indexOf(selected) == childPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.menu_item_selected_color));
            titleView.setTextColor(context.getResources().getColor(R.color.menu_item_selected_text_color));
		} else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.menu_item_color));
            titleView.setTextColor(context.getResources().getColor(R.color.menu_item_text_color));
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
