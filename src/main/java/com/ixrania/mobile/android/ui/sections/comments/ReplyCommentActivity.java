/*
 * Activity shell for the reply screen. On first creation it builds a ReplyCommentFragment,
 * forwards the whole intent extras bundle as the fragment's arguments, places it in the content
 * frame and records it as mainFragment.
 */
package com.ixrania.mobile.android.ui.sections.comments;

import android.os.Bundle;

import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseActivity;
import com.garrolia.app.android.R;

/**
 * Hosts ReplyCommentFragment in the shared content frame; the intent extras (ReplyCommentFragment
 * POST_KEY and COMMENT_KEY) become the fragment's arguments.
 */
public class ReplyCommentActivity extends BaseActivity {

    private static final int CONTENT_HOLDER_ID = R.id.content_frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the post details layout, which has to contain R.id.content_frame for the replace
        // below.
        setContentView(R.layout.activity_post_details);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. On that path mainFragment is not assigned here.
        if (savedInstanceState == null) {
            ReplyCommentFragment fragment = new ReplyCommentFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceIn(fragment, CONTENT_HOLDER_ID);
            mainFragment = fragment;
        }
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public int getContentHolderId() {
        return CONTENT_HOLDER_ID;
    }
}
