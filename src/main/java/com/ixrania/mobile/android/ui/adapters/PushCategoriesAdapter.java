/*
 * Lists push categories as rows of name and checkbox, and keeps each category's selection inside
 * its PushCategory object. Tapping a row flips that object, redraws every row and then calls the
 * optional listener. setCategories swaps the whole list and redraws.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrania.model.PushCategory;
import com.garrolia.app.android.R;

import java.util.List;

/**
 * Rows of push categories with their selection. A row tap flips the category's selection before
 * the listener hears of it, so the listener sees the new state.
 */
public class PushCategoriesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held by reference and not copied: the adapter reads the caller's list and changes its items.
     * It must not be null, because getCount calls size on it.
     */
    private List<PushCategory> categories;
    private CategorySelectionListener listener;

    public PushCategoriesAdapter(Context context, List<PushCategory> categories) {
        this.categories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<PushCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row rather than a category and shifts
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and everything below is bound again, the click listener
        // included. A reused row therefore never acts on the category it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_push_category, parent, false);
        }

        final PushCategory category = (PushCategory) getItem(position);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(category.getName());

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        // The checkbox only shows the state. Taps go to the row, so the row's listener is the only
        // place where selection changes.
        checkBox.setClickable(false);
        checkBox.setChecked(category.isSelected());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category.setSelected(!category.isSelected());
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCategorySelected(category);
                }
            }
        });

        return convertView;
    }

    public interface CategorySelectionListener {
        void onCategorySelected(PushCategory category);
    }
}
