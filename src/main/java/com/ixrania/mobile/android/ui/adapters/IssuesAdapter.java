/*
 * Shows a list of issues, each row with the issue's name, a cover image loaded from its URL and,
 * for issues flagged with an alternate PDF archive, a PDF link. getView inflates item_issue when
 * no recycled row is given, getHolder caches the row's child views in the row's tag, and bindView
 * fills them from getItem. Tapping the PDF link or the name of such an issue calls the
 * OpenPdfListener supplied at construction with the issue's name and PDF address.
 */
package com.ixrania.mobile.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.widgets.ScaledImageView;
import com.ixrania.model.Issue;
import com.garrolia.app.android.R;

import java.util.List;

public class IssuesAdapter extends BaseAdapter {
   
    private final LayoutInflater inflater;
    private List<Issue> issues;
    /**
     * Called from the click listeners that bindView sets on rows whose issue has a PDF archive.
     */
    private OpenPdfListener openPdfListener;

    public IssuesAdapter(Context context, List<Issue> issues,
            OpenPdfListener openPdfListener) {
        this.issues = issues;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.openPdfListener = openPdfListener;
    }

    public List<Issue> getIssues() {
        return issues;
    }

    /**
     * Keeps the given list reference and notifies the list view so rows are rebound.
     */
    public void setIssues(List<Issue> issues) {
        this.issues = issues;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflated with no parent, so the root element's own layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.item_issue, null, false);

        }

        // getHolder works for new and recycled rows alike, because it builds and tags the holder
        // on first use.
        holder = getHolder(convertView);
        bindView(holder, position);

        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {

        final Issue issue = (Issue) getItem(position);
        // A null issue, which getItem returns only for a null or empty list, leaves the row
        // unchanged.
        if (issue != null) {
            if (holder.name != null) {
                holder.name.setText(issue.getName());
            }

            // The default image is the placeholder NetworkImageView shows while the cover loads.
            holder.icon.setDefaultImageResId(R.drawable.no_image);
            holder.icon.setImageUrl(issue.getCoverImage(), ZeenApplication
                    .getApplication().getImageLoader());

            // Visibility and listeners are reset on every bind, so a recycled row doesn't keep the
            // previous issue's PDF link; the else branch clears the name's listener.
            boolean hasPdfLink = issue.isAlternatePdfArchive();
            holder.pdfLink.setVisibility(hasPdfLink ? View.VISIBLE : View.GONE);
            if (hasPdfLink) {
                // The listener captures this row's final issue, so a tap reports that issue's name
                // and PDF link; rebinding the row replaces it.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openPdfListener.onOpenPdfClick(issue.getName(), issue.getPdfLink());
                    }
                };
                holder.pdfLink.setOnClickListener(listener);
                holder.name.setOnClickListener(listener);
            } else {
                holder.name.setOnClickListener(null);
            }
        }
    }

    private ViewHolder getHolder(View convertView) {
        // A null tag marks a freshly inflated row that has no holder yet.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ScaledImageView) convertView
                    .findViewById(android.support.v4.R.id.icon);
            holder.pdfLink = (TextView) convertView.findViewById(R.id.show_pdf);
            // Sets the placeholder on the cover view once, when the holder is first built.
            holder.icon.setImageResource(R.drawable.no_image);

            convertView.setTag(holder);
        }

        return holder;
    }

    private static class ViewHolder {
        TextView name;
        ScaledImageView icon;
        TextView pdfLink;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows.
        return issues == null || issues.size() == 0 ? 0 : issues.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null or empty list; otherwise i must be in range or List.get
        // throws.
        return issues == null || issues.size() == 0 ? null : issues.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Callback the owner supplies to handle a tap on an issue's PDF link or name, given the issue
     * name and its PDF address.
     */
    public static interface OpenPdfListener {
        public void onOpenPdfClick(String issueName, String pdfUrl);
    }
}
