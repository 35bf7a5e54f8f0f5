/*
 * Shows one post's details in a child fragment, with an ad view beside it. onStart copies the
 * incoming arguments into a new DetailsFragment, places it in post_content_frame, arranges the ad
 * and then chooses the navigation button. The bound mainLayout is the container that the ad
 * reordering acts on.
 */
package com.ixrania.mobile.android.ui.sections.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.enums.Screen;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.model.Issue;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

public class PostDetailsIncludingAdFragment extends BaseFragment {

	@BindView(R.id.main_layout)
	LinearLayout mainLayout;
	@BindView(R.id.include_view_header)
	View header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_post_details, container, false);
		ButterKnife.bind(this, view);
		return view;
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
        // This runs on every start, not only the first, so the child details fragment is built
        // again and replaced each time the fragment returns to the foreground.
        setupPostContent();
	}

	private void setupPostContent() {
		Post post = (Post)getArguments().getSerializable("POST_KEY");
		// Missing id and flag arguments fall back to 0 and false. Missing POST_KEY, POST_URL_KEY
		// and ISSUE_KEY values come back null and are passed on as null.
		long postId = getArguments().getLong("POST_ID_KEY", 0L);
		String postUrl = getArguments().getString("POST_URL_KEY", null);
		Issue issue = (Issue)getArguments().getSerializable("ISSUE_KEY");
		boolean showBackButton = getArguments().getBoolean("SHOW_BACK_BUTTON_KEY", false);
		boolean showSubscribeButton = getArguments().getBoolean("SHOW_SUBSCRIBE_BUTTON", false);
		boolean passedFromMenu = getArguments().getBoolean("PASS_FROM_MENU", false);

        DetailsFragment postDetailsFragment = new DetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("POST_KEY", post);
        arguments.putLong("POST_ID_KEY", postId);
        arguments.putSerializable("POST_URL_KEY", postUrl);
        arguments.putSerializable("ISSUE_KEY", issue);
		// The child always gets SHOW_HEADER_KEY false, whatever the caller sent. Every other key
		// is passed through under the same name.
		arguments.putBoolean("SHOW_HEADER_KEY",false);
        arguments.putBoolean("SHOW_BACK_BUTTON_KEY", showBackButton);
        arguments.putBoolean("SHOW_SUBSCRIBE_BUTTON", showSubscribeButton);
		arguments.putBoolean("PASS_FROM_MENU", passedFromMenu);
        postDetailsFragment.setArguments(arguments);
        replaceChild(postDetailsFragment, R.id.post_content_frame);

		setupAdView();

		// Exactly one of the two buttons is shown: the menu button, unless the caller asked for a
		// back button.
		if (!showBackButton) {
			showMenuButton();
		} else {
            showBackButton();
        }

	}


	private void setupAdView() {
		// adView and reorderAdsAndView come from the base class. mainLayout is only reordered when
		// the target puts ads on top, but the ad is tagged as an article screen in every case.
		if (Target.getTarget().isAdsOnTop()) {
			reorderAdsAndView(mainLayout, true);
		}
		adView.setScreen(Screen.ARTICLE);
	}


}
