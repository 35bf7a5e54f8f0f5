/*
 * Shows a grid of magazine issues for the menu element passed in its arguments and lets the user
 * open one. On start, if nothing is loaded yet, it fetches either the full list of past issues or
 * only the current issue, depending on the menu element. Both callbacks feed updateIssues, which
 * caches the results or falls back to stored issues, then toggles the grid and empty views. For
 * current-issue and home elements, checkIsCurrentIssue opens the first issue at once. Opening an
 * issue shows either its posts list or a PDF, and the PDF is gated by subscription and login
 * state.
 */
package com.ixrania.mobile.android.ui.sections.issuem;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrania.api.models.issuem.IssueResponse;
import com.ixrania.api.models.issuem.IssuesResponse;
import com.ixrania.api.requests.issuem.GetIssueRequest;
import com.ixrania.api.requests.issuem.GetIssuesRequest;
import com.ixrania.core.events.MenuElementSelectedEvent;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.post.PostsRepository;
import com.ixrania.core.services.post.PostsService;
import com.ixrania.enums.Screen;
import com.ixrania.helpers.DialogHelper;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.mobile.android.ui.adapters.IssuesAdapter;
import com.ixrania.mobile.android.ui.base.BaseFragment;
import com.ixrania.mobile.android.ui.widgets.EndlessGridView;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.targets.Target;
import com.garrolia.app.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IssueMListFragment extends BaseFragment implements EndlessGridView.OnLoadMoreListener {
    /**
     * Arguments key under which the caller must place a serializable MenuElement; later steps
     * dereference it without a null check.
     */
    public static final String MENU_ELEMENT_KEY = "MENU_ELEMENT_KEY";

    private MenuElement menuElement;

    @Inject
    PostsService postService;

    @BindView(R.id.grid_view)
    EndlessGridView issuesGridView;

    @BindView(R.id.progressbar)
    ProgressBar loadingNextPageProgressBar;

    @BindView(R.id.no_content_view)
    View noContentView;

    @BindView(R.id.progressbar_layout)
    View progressBarView;

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.actionbar_menu_settings)
    ImageView settingsButton;

    @BindView(R.id.grid_title)
    TextView gridTitle;

    @Inject
    PostsRepository postsRepository;

    /**
     * Null until a response or error has been handled, which is how onStart tells that no load has
     * finished yet.
     */
    private List<Issue> issues;

    /**
     * Non-null only while a request is running; callbacks and onStop clear it, and onStart starts
     * a new load only when both request fields are null.
     */
    private GetIssuesRequest getIssuesRequest;
    private WorkerCallback<IssuesResponse> issuesCallback;

    private GetIssueRequest getCurrentIssueRequest;
    private WorkerCallback<IssueResponse> currentIssueCallback;

    private IssuesAdapter issuesAdapter;

    private IssuesAdapter.OpenPdfListener openPdfListener = new IssuesAdapter.OpenPdfListener() {
        @Override
        public void onOpenPdfClick(String name, String pdfLink) {
            // With that login system, an unsubscribed user only gets a toast; everyone else goes
            // on to the access check in showPDFIfAvailable, which may still show the subscription
            // dialog.
            if (Target.getTarget().isUseMDLoginSystem() && !sessionService.isSubscribed()) {
                Toast.makeText(getContext(), getString(R.string.open_archive_subscription_required), Toast.LENGTH_SHORT).show();
                return;
            }

            showPDFIfAvailable(name, pdfLink);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_issues_list, null);

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        // Fills the @BindView fields; they must be bound before onViewCreated touches gridTitle,
        // settingsButton and the grid.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuElement = (MenuElement) getArguments().getSerializable(MENU_ELEMENT_KEY);
        // Current-issue and home elements share a pinned title in capitals; other elements keep
        // the layout's title.
        if (menuElement.isCurrentIssue() || menuElement.isHomeElement()) {
            gridTitle.setAllCaps(true);
            gridTitle.setText(getString(R.string.current_issue_pinned_header_title));
        }

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuElement menuElement = new MenuElement();
                menuElement.setTitle("Settings");
                bus.post(new MenuElementSelectedEvent(menuElement));
                intentsHelper.pushSettingsFragment(getBaseActivity());
            }
        });

        if (Target.getTarget().isAdsOnTop()) {
            reorderAdsAndView(mainLayout, true);
        }

        adView.setScreen(Screen.ISSUES_LIST);
        setupGridView();
        showMenuButton();
    }

    private void setupGridView() {
        // On first setup issues is still null, so the adapter starts without data and gets the
        // list later through setIssues in updateIssues.
        issuesAdapter = new IssuesAdapter(getBaseActivity(), issues, openPdfListener);
        issuesGridView.setAdapter(issuesAdapter);
        issuesGridView.setOnLoadMoreListener(this);

        issuesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                startIssue(position, true);
            }
        });
    }

    private boolean isUserHasPdfAccess(String url) {
        // && binds tighter than ||, so access goes to subscribers, or to authorized users when the
        // target allows PDFs with a login; an unauthorized non-subscriber is refused.
        return (sessionService.isSubscribed() || sessionService.isAuthorized() && Target.getTarget().isShowPDFWithUserLogin());
    }

    @Override
    public boolean onLoadMore() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending requests are cancelled and their fields cleared, so if nothing had loaded, the
        // next onStart sees both fields null and issues still null and loads again.
        if (getIssuesRequest != null) {
            getIssuesRequest.cancel();
            getIssuesRequest = null;
        }

        if (getCurrentIssueRequest != null) {
            getCurrentIssueRequest.cancel();
            getCurrentIssueRequest = null;
        }

        hideProgressDialog();
        Logger.debug(getClass(), "onStop");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: the first start has all three null and loads; a restart after results arrived
        // has issues set and skips loading, but still runs the current-issue check below.
        if (issues == null && getIssuesRequest == null && getCurrentIssueRequest == null) {
            showProgress();

            // Past-issues elements fetch the whole list; any other element fetches one issue,
            // which the callback wraps in a one-item list so checkIsCurrentIssue can open it at
            // position 0.
            if (menuElement.isPastIssues()) {
                getIssuesRequest = new GetIssuesRequest(getIssuesCallback());
                getIssuesRequest.execute();

            } else {
                getCurrentIssueRequest = new GetIssueRequest((getCurrentIssueCallback()));
                getCurrentIssueRequest.execute();
            }
        }

        // Runs on every start, so for current-issue and home elements with issues loaded, coming
        // back to this fragment opens the first issue again.
        checkIsCurrentIssue();
    }

    private void checkIsCurrentIssue() {
        Logger.debug(getClass(), "<Issues> Checking if current issue");
        // Needs a non-empty list; while issues is null or empty nothing opens, and updateIssues
        // calls this again once data arrives.
        if (issues != null && issues.size() > 0 && (menuElement.isCurrentIssue() || menuElement.isHomeElement())) {
            Logger.debug(getClass(), "<Issues> Starting current issue");
            startIssue(0, false);
        }
    }

    /**
     * Example for a current-issue element: a failed request leaves issues null, so it becomes
     * empty and nothing is cached. The stored issues for this element are then loaded, and if
     * those are empty too and the target allows it, the home element's stored issues are used
     * before the empty view is chosen.
     */
    private void updateIssues() {
        if (issues == null) {
            issues = new ArrayList<>();
        }

        // Only fresh non-empty results are saved, and only when content caching is on; lists read
        // from the repository below are not written back.
        if (issues.size() > 0  && postService.isCachingContentEnabled()) {
            postsRepository.saveIssuesToMenuElementRelation(menuElement, issues);
        }

        if (issues.size() == 0) {
            issues = postsRepository.getAllIssuesForMenuElement(menuElement);
        }

        if (issues.size() == 0 && Target.getTarget().shouldUseContentFromHomeMenu(menuElement)) {
            issues = postsRepository.getAllIssuesForMenuElement(MenuElement.getHomeElement());
        }

        if (issues.size() == 0) {
            noContentView.setVisibility(View.VISIBLE);
            issuesGridView.setVisibility(View.GONE);
        } else {
            noContentView.setVisibility(View.GONE);
            issuesGridView.setVisibility(View.VISIBLE);
        }

        // The adapter gets the final list, which may be a repository list rather than the response
        // list.
        issuesAdapter.setIssues(issues);

        checkIsCurrentIssue();
    }

    private void showProgress() {
        progressBarView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        issuesGridView.setVisibility(View.GONE);
    }

    private void hideProgress() {
        progressBarView.setVisibility(View.GONE);
    }

    private WorkerCallback<IssuesResponse> getIssuesCallback() {
        if (issuesCallback == null) {
            issuesCallback = new WorkerCallback<IssuesResponse>() {
                @Override
                public void onSuccess(IssuesResponse response) {
                    getIssuesRequest = null;

                    hideProgress();
                    issues = response.getIssues();
                    updateIssues();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgress();
                    // Errors still run updateIssues, so stored issues or the empty view replace
                    // the progress bar; issues keeps any earlier value or becomes empty.
                    updateIssues();
                    getIssuesRequest = null;
                }

                @Override
                public void onError(Exception exc) {
                    hideProgress();
                    updateIssues();
                    getIssuesRequest = null;
                }

                @Override
                public void onCanceled() {
                    hideProgress();
                }
            };
        }

        return issuesCallback;
    }

    private WorkerCallback<IssueResponse> getCurrentIssueCallback() {
        if (currentIssueCallback == null) {
            currentIssueCallback = new WorkerCallback<IssueResponse>() {
                @Override
                public void onSuccess(IssueResponse response) {
                    getCurrentIssueRequest = null;

                    hideProgress();
                    issues = new ArrayList<>();
                    issues.add(response.getIssue());
                    updateIssues();
                }

                @Override
                public void onError(com.ixrania.api.models.Error error) {
                    hideProgress();
                    updateIssues();
                    getCurrentIssueRequest = null;
                }

                @Override
                public void onError(Exception exc) {
                    hideProgress();
                    updateIssues();
                    getCurrentIssueRequest = null;
                }

                @Override
                public void onCanceled() {
                    hideProgress();
                }
            };
        }

        return currentIssueCallback;
    }

    private void startIssue(int position, boolean animated) {
        Logger.debug(getClass(), "<Issues> Starting issue");

        Issue issue = issues.get(position);

        // Non-archive issues open as a posts list when their count is not "0" or they have no PDF
        // link. Example: count "0" with a link shows the PDF; count "0" without a link still opens
        // the posts list; archives always take the PDF path.
        if (!issue.isPDFArchive() && (!issue.getCount().equalsIgnoreCase("0") || StringUtils.isEmpty(issue.getPDFLink()))) {
            // The issue is stored app-wide and on the menu element before reloadPosts receives
            // that element.
            ZeenApplication.getApplication().setCurrentIssueId(issue.getTermId());
            menuElement.setIssue(issue);
            postService.reloadPosts(menuElement);
            intentsHelper.showPostsListFragment(getBaseActivity(), issue, menuElement, animated);

        } else {
            showPDFIfAvailable(issue.getName(), issue.getPDFLink());
        }
    }

    private void showPDFIfAvailable(String name, String pdfLink) {
        if (isUserHasPdfAccess(name)) {
            intentsHelper.openShowPdfActivity(getActivity(), pdfLink);

        } else {
            // Without access the user gets a two-button dialog: the first listener opens the
            // subscription screen, and the second has an empty body.
            DialogHelper.showDoubleButtonDialog(getActivity(),
                getString(R.string.open_pdf_subscription_required),
                R.string.ok_message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        intentsHelper.pushSubscriptionFragment(getBaseActivity());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        }
    }
}
