/*
 * Shows comments in an Android list view, one row per comment, with the author name and text
 * HTML-unescaped, the date, an avatar loaded from the gravatar address when one is set, and
 * alternating light and dark backgrounds. getView reuses the recycled row the list passes in and
 * otherwise inflates item_comment, then bindView fills that row from getItem. No holder is cached,
 * so every child view is looked up again on each bind. setComments swaps the backing list and
 * notifies the list so it redraws.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.garrolia.app.android.R;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class CommentAdapter extends BaseAdapter {
   
    private Post post;
    private final LayoutInflater inflater;
    private List<Comment> comments;
    private Context context;

    public CommentAdapter(Context context, Post post, List<Comment> comments) {
        this.post = post;
        this.comments = comments;
        this.context = context;

        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Keeps the given list reference itself; notifyDataSetChanged makes the attached list view ask
     * getCount and getView again.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row's layout params resolve
            // against the list without adding it; the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
        }

        bindView(convertView, position);

        return convertView;
    }

    private void bindView(View view, int position) {

        // The cast holds because getItem returns the comment at this position; for an empty list
        // getView is never reached, since getCount is 0.
        Comment comment = (Comment) getItem(position);

        TextView authorName = (TextView) view.findViewById(R.id.author);
        authorName.setText(StringEscapeUtils.unescapeHtml4(comment.getAuthorDisplayName()));

        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(comment.getCommentDate());

        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(StringEscapeUtils.unescapeHtml4(comment.getCommentContent()));

        NetworkImageView icon = (NetworkImageView) view.findViewById(android.support.v4.R.id.icon);
        // TextUtils.isEmpty is true for null as well as "", so a comment without a gravatar hides
        // the icon with GONE, taking no space; the else branch makes it visible again for recycled
        // rows.
        if (TextUtils.isEmpty(comment.getGravatarUrl())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageUrl(comment.getGravatarUrl(), ZeenApplication.getApplication()
                    .getImageLoader());
            icon.setVisibility(View.VISIBLE);
        }
        
        ViewGroup commentLayout =  (ViewGroup) view.findViewById(R.id.root_layout);
        
        // Parity of the position picks the color: rows 0, 2, 4 get entry_row_light and 1, 3, 5 get
        // entry_row_dark, whatever row view is being reused.
        if (position % 2 == 0) {
        	commentLayout.setBackgroundColor(context.getResources().getColor(R.color.entry_row_light));
        } else {
        	commentLayout.setBackgroundColor(context.getResources().getColor(R.color.entry_row_dark));
        }
        
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows.
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null or empty list; otherwise i must be in range or List.get
        // throws.
        return comments == null || comments.size() == 0 ? null : comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

}
