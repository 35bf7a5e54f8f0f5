/*
 * Reads a serializable Author from the launching intent and fills two text views with it. The
 * custom back button in the action bar just replays the system back press.
 */
package com.ixrania.mobile.android.ui.sections.author;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.ixrania.model.Author;
import com.garrolia.app.android.R;

/**
 * Author page: the name and description of the author passed in AUTHOR_KEY.
 */
public class AuthorDetailsActivity extends BaseActivity {

    public static final String AUTHOR_KEY = "AuthorDetailsActivity.AUTHOR_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_details);

        findViewById(R.id.actionbar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A missing extra gives null, and the views then keep whatever the layout sets. An extra
        // of another type fails on this cast.
        Author author = (Author) getIntent().getSerializableExtra(AUTHOR_KEY);
        if (author != null) {
            ((TextView) findViewById(R.id.author_name)).setText(author.getDisplayName());
            ((TextView) findViewById(R.id.author_description)).setText(author.getDescription());
        }
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
