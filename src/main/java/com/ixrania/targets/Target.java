/*
 * Serves the app's build-time settings from one shared object. The first call to getTarget creates
 * the instance and loads the Properties set named by PROPS_TARGET_CONFIG, using a reader built
 * from ZeenApplication.getContext(). Every later call returns that same instance. Each accessor
 * then reads one key from that set, mostly through PropertiesUtils, and turns it into a boolean,
 * int, double, String or enum, with a default where the call supplies one. A few accessors combine
 * values: post orders fall back through other keys and flags, the IssueM host falls back to the
 * content host, the DFP flag switches off the default-ad flag, and the body font size grows on
 * tablets.
 */
package com.ixrania.targets;

import com.ixrania.enums.CommentSortOrder;
import com.ixrania.enums.LocalPostOrder;
import com.ixrania.enums.PostsOrder;
import com.ixrania.helpers.AssetsPropertyReader;
import com.ixrania.helpers.DeviceConfiguration;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.PropertiesUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.MenuElement;

import java.util.Locale;
import java.util.Properties;

import org.apache.http.util.TextUtils;

/**
 * No constructor is declared, so Java's default public one exists. An instance made with new
 * Target() never runs loadTarget, and its properties field stays null. Accessors are meant to be
 * reached through getTarget(), which loads before returning. No setters are shown, so after
 * loading every accessor reads the same Properties object.
 */
public class Target {

    /**
     * Name of the config set handed to AssetsPropertyReader.getProperties in loadTarget. Every
     * accessor in the class reads keys from the set loaded under this name.
     */
    private static final String PROPS_TARGET_CONFIG = "target.config";
    private static final String PROPS_STAGE_SUBSCRIPTION = "stage_subscription.config";

    /**
     * Shared instance. It stays null until the first getTarget() call creates it and loads its
     * properties; from then on the same object is returned.
     */
    private static Target instance;

    /**
     * The key/value set that every accessor reads. It is filled once by loadTarget and never
     * replaced afterwards, because loadTarget only assigns while this is null.
     */
    private Properties properties;
    private Properties propertiesStageSubscription;

    /**
     * Passed as the default to getBodyContentPaddingsInPixels, so a config without
     * "bodyContentPaddingsInPixels" is read as 5.
     */
    private static final int DEFAULT_CONTENT_PADDINGS_IN_PIXELS = 5;
    /**
     * Starting point for defaultBodyFontSize when "defaultBodyFontSize" is absent. The tablet
     * increment is added on top of it, giving 12 on phones and 14 on tablets.
     */
    private static final int FONT_SIZE_DEFAULT = 12;
    /**
     * Added to whatever body font size was read, default or configured, only when
     * DeviceConfiguration.isTablet() reports a tablet.
     */
    private static final int FONT_SIZE_TABLET_INCREMENT = 2;

    /**
     * Reads the config only while properties is still null, so a second call keeps the set already
     * loaded instead of reading it again. The reader is built from the application context only
     * when a load is actually needed. If getProperties returns null, properties stays null and the
     * next call tries again.
     */
    private void loadTarget() {
        if (properties == null) {
            AssetsPropertyReader propertyReader = new AssetsPropertyReader(ZeenApplication.getContext());
            if (properties == null) {
                properties = propertyReader.getProperties(PROPS_TARGET_CONFIG);
            }
        }
    }

    /**
     * Creates the shared instance on first use and loads it before handing it out, so callers
     * never see an instance whose properties were not requested. The first call does the read;
     * later calls only return the cached object.
     */
    public static Target getTarget() {
        if (instance == null) {
            instance = new Target();
            // Must run before the return below. Otherwise the first caller would get an instance
            // whose properties field is null.
            instance.loadTarget();
        }
        return instance;
    }

    /**
     * Uses Properties.getProperty directly instead of PropertiesUtils. A missing "packageName" key
     * therefore yields null, with no default supplied here.
     */
    public String getPackageName() {
        return properties.getProperty("packageName");
    }

    /**
     * Same direct lookup as getPackageName, so a missing "appId" returns null.
     */
    public String getAppId() {
        return properties.getProperty("appId");
    }

    /**
     * Two-argument form. What a missing or unparsable "isDebug" value turns into is decided inside
     * PropertiesUtils, not here. The same holds for every other two-argument getBooleanValue and
     * getStringValue call in this class.
     */
    public boolean isDebugMode() {
        return PropertiesUtils.getBooleanValue(properties, "isDebug");
    }

    public boolean isLoginAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isLoginAvailable");
    }

    public boolean isSubscriptionAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isSubscriptionAvailable");
    }

    public boolean isGetWebAccessAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isGetWebAccessAvailable");
    }

    public boolean isVideoSplash() {
        return PropertiesUtils.getBooleanValue(properties, "isVideoSplash");
    }

    public boolean isSaveImageProportionsOnSplash() {
        return PropertiesUtils.getBooleanValue(properties, "isSaveImageProportionsOnSplash");
    }

    public boolean isIssueMAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isIssueMAvailable");
    }

    /**
     * Also the fallback that getIssuemHost returns when "issuemHost" is empty, so changing this
     * key changes both hosts in that case.
     */
    public String getContentHost() {
        return PropertiesUtils.getStringValue(properties, "contentHost");
    }

    public String getSubscriptionHost() {
        return PropertiesUtils.getStringValue(properties, "subscriptionHost");
    }

    public String getSubscriptionApiVersion() {
        return PropertiesUtils.getStringValue(properties, "subscriptionApiVersion");
    }

    public boolean isSubscriptionApiSecured() {
        // The call supplies true as the default, whereas isContentApiSecured below supplies false.
        // The two APIs therefore differ when both keys are left out of the config.
        return PropertiesUtils.getBooleanValue(properties, "isSubscriptionApiSecured", true);
    }

    public String getIssuemHost() {
        // Read first, so an explicit IssueM host takes precedence over the content host.
        String issuemHost = PropertiesUtils.getStringValue(properties, "issuemHost");
        // TextUtils.isEmpty treats both null and "" as empty. For example, with
        // contentHost=example.org and no issuemHost, this returns example.org; with
        // issuemHost=issues.example.org, it returns that value instead.
        return TextUtils.isEmpty(issuemHost) ? getContentHost() : issuemHost;
    }

    public String getSubscriptionApiKey() {
        return PropertiesUtils.getStringValue(properties, "subscriptionApiKey");
    }

    /**
     * The key begins with an uppercase "GCM". Properties keys are case-sensitive, so the config
     * must use exactly "GCMProjectId".
     */
    public String getGCMProjectId() {
        return PropertiesUtils.getStringValue(properties, "GCMProjectId");
    }

    public boolean isLogoutSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isLogoutSupported", true);
    }

    public boolean isContentApiSecured() {
        return PropertiesUtils.getBooleanValue(properties, "isContentApiSecured", false);
    }

    public boolean isTrustAllCertsEnabled() {
        // Reads a plain flag with false as the default it passes; how the flag is applied to
        // connections is decided by whoever calls this.
        return PropertiesUtils.getBooleanValue(properties, "isTrustAllCertsEnabled", false);
    }

    public boolean isCommentReplyForDKEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentReplyForDKEnabled");
    }

    public boolean isCommentReplyEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentReplyEnabled");
    }

    public boolean isCommentPostReplyEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentPostReplyEnabled");
    }

    public boolean isCommentLikeEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentLikeEnabled");
    }

    public boolean isCommentEditEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentEditEnabled");
    }

    public boolean isShowLoginToViewComments() {
        return PropertiesUtils.getBooleanValue(properties, "isShowLoginToViewComments");
    }

    public boolean isCommentsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentsSupported", true);
    }

    public boolean areCommentsShownInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "areCommentsShownInFeed", true);
    }

    /**
     * Whatever string the helper returns for "commentsSortOrder", including its result for a
     * missing key, goes unchecked to CommentSortOrder.getOrder, and that method decides the enum
     * value.
     */
    public CommentSortOrder commentsSortOrder() {
        String sorOrderStr = PropertiesUtils.getStringValue(properties, "commentsSortOrder");
        return CommentSortOrder.getOrder(sorOrderStr);
    }

    /**
     * The key is spelled "isPostAnonimousCommentsSupported", and the config must match that
     * spelling. The next method reads a separate key whose call supplies true rather than false.
     */
    public boolean isPostAnonimousCommentsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isPostAnonimousCommentsSupported", false);
    }

    public boolean isPostAnonimousCommentsSupportedForUnauthorizedUser() {
        return PropertiesUtils.getBooleanValue(properties, "isPostAnonimousCommentsSupportedForUnauthorizedUser", true);
    }

    public boolean isCategoryDisplayedInPostsList() {
        return PropertiesUtils.getBooleanValue(properties, "isCategoryDisplayedInPostsList", false);
    }

    public boolean isDateDisplayedInPostsList() {
        return PropertiesUtils.getBooleanValue(properties, "isDateDisplayedInPostsList", true);
    }

    public boolean isDateDisplayedInPostsDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isDateDisplayedInPostsDetails", false);
    }

    public boolean isAuthorDisplayedInPostsList() {
        return PropertiesUtils.getBooleanValue(properties, "isAuthorDisplayedInPostsList", true);
    }

    public boolean isImagesWithRightAligningSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isImagesWithRightAligningSupported", false);
    }

    /**
     * Also one of the four flags that localPostOrder falls back to when "localPostOrder" does not
     * name an order.
     */
    public boolean isIssuePostsSortingByGroups() {
        return PropertiesUtils.getBooleanValue(properties, "isIssuePostsSortingByGroups", false);
    }

    public boolean isPostsSortingByServer() {
        return PropertiesUtils.getBooleanValue(properties, "isPostsSortingByServer", false);
    }

    public boolean isPostsSortingByMenuOrder() {
        return PropertiesUtils.getBooleanValue(properties, "isPostsSortingByMenuOrder", false);
    }

    public boolean isIssuePostsSortingByIssue() {
        return PropertiesUtils.getBooleanValue(properties, "isIssuePostsSortingByIssue", false);
    }

    public boolean isIssuePostSortingByGroupAlphabetically() {
        return PropertiesUtils.getBooleanValue(properties, "isIssuePostSortingByGroupAlphabetically", false);
    }

    /**
     * An explicit "localPostOrder" name wins. Only when it maps to LocalPostOrder.None does the
     * method fall back to the four legacy sorting flags, checked in a fixed order. Example:
     * suppose getOrderByName gives None, isIssuePostsSortingByGroups is false, and both
     * isIssuePostsSortingByIssue and isPostsSortingByServer are true; the result is ByIssue,
     * because the issue flag is checked before the server flag.
     */
    public LocalPostOrder localPostOrder() {
        LocalPostOrder localPostOrder = null;
        String localPostOrderStr = PropertiesUtils.getStringValue(properties, "localPostOrder");
        localPostOrder = LocalPostOrder.getOrderByName(localPostOrderStr);
        // The fallback runs only for None. Any other value from getOrderByName, whatever it is, is
        // returned unchanged.
        if(localPostOrder == LocalPostOrder.None) {
            // The first true flag decides the order; later flags are then ignored even if they are
            // also set. If all four are false, localPostOrder keeps the None it already held, and
            // None is returned.
            if(isIssuePostsSortingByGroups()) {
                localPostOrder = LocalPostOrder.ByGroups;
            } else if(isIssuePostsSortingByIssue()) {
                localPostOrder = LocalPostOrder.ByIssue;
            } else if(isPostsSortingByServer()) {
                localPostOrder = LocalPostOrder.ByServer;
            } else if(isPostsSortingByMenuOrder()) {
                localPostOrder = LocalPostOrder.ByMenuOrder;
            }
        }
        return localPostOrder;
    }

    /**
     * Unlike the primary and home orders, this one has no fallback. The result of getOrderByName
     * for "localPostOrderSecondary" is returned as is, including None.
     */
    public LocalPostOrder localPostOrderSecondary() {
        LocalPostOrder localPostOrder;
        String localPostOrderStr = PropertiesUtils.getStringValue(properties, "localPostOrderSecondary");
        localPostOrder = LocalPostOrder.getOrderByName(localPostOrderStr);
        return localPostOrder;
    }

    /**
     * Resolution for the home screen: "localPostOrderForHome" is used when it names an order other
     * than None. Otherwise the general localPostOrder() result is used, with its own flag
     * fallback.
     */
    public LocalPostOrder localPostOrderForHome() {
        LocalPostOrder localPostOrder;
        String localPostOrderStr = PropertiesUtils.getStringValue(properties, "localPostOrderForHome");
        localPostOrder = LocalPostOrder.getOrderByName(localPostOrderStr);
        if(localPostOrder == LocalPostOrder.None) {
            // Delegates to the full primary resolution rather than just reading "localPostOrder".
            // For example, with no home key, no "localPostOrder", and isPostsSortingByMenuOrder
            // the only flag set, the home order becomes ByMenuOrder.
            localPostOrder = localPostOrder();
        }
        return localPostOrder;
    }

    public boolean isGroupAllPostListsEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isGroupAllPostListsEnabled", false);
    }

    public boolean isGroupingEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isGroupingEnabled", true);
    }

    public boolean isGroupingEnabledOptionSimilarToIssues() {
        return PropertiesUtils.getBooleanValue(properties, "isGroupingEnabledOptionSimilarToIssues", false);
    }

    public boolean isPostsSortingInversed() {
        return PropertiesUtils.getBooleanValue(properties, "isPostsSortingInversed", false);
    }

    public boolean ignoreAdditionalPostsSorting() {
        return PropertiesUtils.getBooleanValue(properties, "ignoreAdditionalPostsSorting", false);
    }

    public boolean isAuthorDisplayedPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isAuthorDisplayedPostDetails", false);
    }

    public boolean isAuthorFollowAfterDateInPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isAuthorFollowAfterDateInPostDetails", false);
    }

    public boolean isCategoriesDisplayedInPostsList() {
        return PropertiesUtils.getBooleanValue(properties, "isCategoriesDisplayedInPostsList", false);
    }

    public boolean isDisplayHeaderLogoInPostsGallery() {
        return PropertiesUtils.getBooleanValue(properties, "isDisplayHeaderLogoInPostsGallery", false);
    }

    public boolean isPostCommentsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isPostCommentsSupported", false);
    }

    public boolean isSearchSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isSearchSupported", false);
    }

    public boolean isApplyOrderParamsForHome() {
        return PropertiesUtils.getBooleanValue(properties, "isApplyOrderParamsForHome", false);
    }

    public boolean isApplyOrderParamsForAllSections() {
        return PropertiesUtils.getBooleanValue(properties, "isApplyOrderParamsForAllSections", true);
    }

    public boolean isApplyOrderByParamsForHome() {
        return PropertiesUtils.getBooleanValue(properties, "isApplyOrderByParamsForHome", false);
    }

    public boolean isApplyOrderByParamsForAllSections() {
        return PropertiesUtils.getBooleanValue(properties, "isApplyOrderByParamsForAllSections", true);
    }

    /**
     * Passes null explicitly as the default, so a missing "postsOrder" key leaves result null and
     * getOrderByName is never called. Callers must handle a null PostsOrder.
     */
    public PostsOrder getPostsOrder() {
        PostsOrder result = null;
        String propStr = PropertiesUtils.getStringValue(properties, "postsOrder", null);
        if(propStr != null) {
            result = PostsOrder.getOrderByName(propStr);
        }
        return result;
    }

    /**
     * Returns the raw string rather than a PostsOrder, with "DESC" supplied as the default. It is
     * not passed through PostsOrder.getOrderByName.
     */
    public String getArticlePostsOrder() {
        return PropertiesUtils.getStringValue(properties, "articlePostsOrder", "DESC");
    }

    /**
     * Null is the explicit default here, so callers get null rather than an empty string when
     * "postsOrderBy" is absent.
     */
    public String getPostsOrderBy() {
        return PropertiesUtils.getStringValue(properties, "postsOrderBy", null);
    }

    /**
     * Same null handling as getPostsOrder, but reads the separate "postsOrderForHome" key. This
     * method never falls back to "postsOrder"; any such fallback would have to happen in the
     * caller.
     */
    public PostsOrder getPostsOrderForHome() {
        PostsOrder result = null;
        String propStr = PropertiesUtils.getStringValue(properties, "postsOrderForHome", null);
        if(propStr != null) {
            result = PostsOrder.getOrderByName(propStr);
        }
        return result;
    }

    public String getPostsOrderByForHome() {
        return PropertiesUtils.getStringValue(properties, "postsOrderByForHome", null);
    }

    public boolean shouldUseContentFromHomeMenu(MenuElement menuElement) {
        // Reads the flag through the shared instance rather than this; for instances obtained from
        // getTarget the two are the same object. The && short-circuits, so menuElement is only
        // dereferenced when IssueM is available: a null menuElement returns false when the flag is
        // off, but fails when it is on.
        return  Target.getTarget().isIssueMAvailable() && menuElement.isCurrentIssue();
    }

    public boolean isCurrentIssueHomeElement() {
        return PropertiesUtils.getBooleanValue(properties, "isCurrentIssueHomeElement", true);
    }

    public boolean isFullscreenSplash() {
        return PropertiesUtils.getBooleanValue(properties, "isFullscreenSplash", false);
    }

    /**
     * The method name says "Key", but the config key read is "inAppPurchaseLicense".
     */
    public String getInAppPurchaseKey() {
        return PropertiesUtils.getStringValue(properties, "inAppPurchaseLicense");
    }

    public boolean isDetailsTopIconCropped() {
        return PropertiesUtils.getBooleanValue(properties, "isDetailsTopIconCropped", true);
    }

    public boolean isPlaceholderDisplayedWhenPostIconNotAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isPlaceholderDisplayedWhenPostIconNotAvailable", false);
    }

    public boolean isPastIssuePlaceholderCropped() {
        return PropertiesUtils.getBooleanValue(properties, "isPastIssuePlaceholderCropped", true);
    }

    public boolean isPullToRefreshEnabledForPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isPullToRefreshEnabledForPostDetails", false);
    }

    public boolean isPostTagsShouldBeCollapsedOnScroll() {
        return PropertiesUtils.getBooleanValue(properties, "isPostTagsShouldBeCollapsedOnScroll", true);
    }

    public boolean isPostTitleShouldBeCollapsedOnScroll() {
        return PropertiesUtils.getBooleanValue(properties, "isPostTitleShouldBeCollapsedOnScroll", false);
    }

    public boolean isShowPostTagsOnDetailsScreen() {
        return PropertiesUtils.getBooleanValue(properties, "isShowPostTagsOnDetailsScreen", true);
    }

    public boolean isShowPostCategoryOnDetailsScreen() {
        return PropertiesUtils.getBooleanValue(properties, "isShowPostCategoryOnDetailsScreen", false);
    }

    public boolean isGoogleAdDFPSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isGoogleAdDFPSupported", false);
    }

    /**
     * The DFP flag overrides this one. When isGoogleAdDFPSupported is true, the result is false
     * even if "isDefaultAdSupported" is set to true. Only with DFP off is the key read, with true
     * as the default.
     */
    public boolean isDefaultAdSupported() {
        if (isGoogleAdDFPSupported()) {
            return false;
        }
        return PropertiesUtils.getBooleanValue(properties, "isDefaultAdSupported", true);
    }

    public boolean isSoundsEffectsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isSoundsEffectsSupported", false);
    }

    public boolean isDisplayAuthorFirstAndLastName() {
        return PropertiesUtils.getBooleanValue(properties, "isDisplayAuthorFirstAndLastName", false);
    }

    public boolean isAuthorNameInteractive() {
        return PropertiesUtils.getBooleanValue(properties, "isAuthorNameInteractive", false);
    }

    public boolean isHomeMenuAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isHomeMenuAvailable", true);
    }

    public boolean isHomeMenuForIssueMAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isHomeMenuForIssueMAvailable", false);
    }

    public boolean isFitImagesToMatchScreenWidth() {
        return PropertiesUtils.getBooleanValue(properties, "isFitImagesToMatchScreenWidth", false);
    }

    public boolean isRemoveSourceSetForImagesInContent() {
        return PropertiesUtils.getBooleanValue(properties, "isRemoveSourceSetForImagesInContent", false);
    }

    public boolean isAlignSmallImagesInContentToLeft() {
        return PropertiesUtils.getBooleanValue(properties, "isAlignSmallImagesInContentToLeft", false);
    }

    public boolean isShowIssueMCategoriesInPostFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isShowIssueMCategoriesInPostFeed", false);
    }

    public boolean isPostIconFixedRatio() {
        return PropertiesUtils.getBooleanValue(properties, "isPostIconFixedRatio", false);
    }

    public boolean isCaptionCentered() {
        return PropertiesUtils.getBooleanValue(properties, "isCaptionCentered", true);
    }

    public boolean isShowCaptionForFeaturedImage() {
        return PropertiesUtils.getBooleanValue(properties, "isShowCaptionForFeaturedImage", false);
    }

    public boolean isShownTopArticleImage() {
        return PropertiesUtils.getBooleanValue(properties, "isShownTopArticleImage", true);
    }

    public boolean isRecreateContentViewOnLoadContent() {
        return PropertiesUtils.getBooleanValue(properties, "isRecreateContentViewOnLoadContent", false);
    }

    public boolean isForceRefreshDetailsViewOnShow() {
        return PropertiesUtils.getBooleanValue(properties, "isForceRefreshDetailsViewOnShow", false);
    }

    public boolean isOpenArticleByDomainUrlSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isOpenArticleByDomainUrlSupported", false);
    }

    public boolean isUpdateAdWithIntervals() {
        return PropertiesUtils.getBooleanValue(properties, "isUpdateAdWithIntervals", false);
    }

    /**
     * Separate from isDisableAdsForLoggedInUsers further down. Each reads its own key, and nothing
     * here ties the two together.
     */
    public boolean isAdHiddenForLoggedInUsers() {
        return PropertiesUtils.getBooleanValue(properties, "isAdHiddenForLoggedInUsers", false);
    }

    public boolean isIconOnDetailsHasFixedProportions() {
        return PropertiesUtils.getBooleanValue(properties, "isIconOnDetailsHasFixedProportions", true);
    }

    public boolean isScreenRotationSupportedForPhones() {
        return PropertiesUtils.getBooleanValue(properties, "isScreenRotationSupportedForPhones", false);
    }

    public boolean isCheckForNewPostsOnSilentPush() {
        return PropertiesUtils.getBooleanValue(properties, "isCheckForNewPostsOnSilentPush", false);
    }

    public boolean isDownloadPostOnSilentPush() {
        return PropertiesUtils.getBooleanValue(properties, "isDownloadPostOnSilentPush", true);
    }

    public boolean isFacebookCommentsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isFacebookCommentsSupported", false);
    }

    public String facebookAppId() {
        // An empty string is passed as the default rather than null, so callers get "" when
        // "facebookAppId" is missing.
        return PropertiesUtils.getStringValue(properties, "facebookAppId", "");
    }

    public boolean isAnonymousCommentsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isAnonymousCommentsSupported", false);
    }

    public boolean isLoadHtmlAsExternalUrl() {
        return PropertiesUtils.getBooleanValue(properties, "isLoadHtmlAsExternalUrl", false);
    }

    public boolean isUseDKAuthorizationSystem() {
        return PropertiesUtils.getBooleanValue(properties, "isUseDKAuthorizationSystem", false);
    }

    public boolean isGoogleAdMobSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isGoogleAdMobSupported", false);
    }

    public boolean isPhotoEditingForCommentsEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isPhotoEditingForCommentsEnabled", false);
    }

    public boolean isOptimizeIconsLoadingSpeedInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isOptimizeIconsLoadingSpeedInFeed", true);
    }

    public boolean isGAAdvertisingFeaturesEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isGAAdvertisingFeaturesEnabled", false);
    }

    public boolean isRefreshCommentsOnPageRefresh() {
        return PropertiesUtils.getBooleanValue(properties, "isRefreshCommentsOnPageRefresh", true);
    }

    public boolean isRightHeaderSupportedInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isRightHeaderSupportedInFeed", true);
    }

    public boolean showRightHeaderTextInFeedFromLeftSide() {
        return PropertiesUtils.getBooleanValue(properties, "showRightHeaderTextInFeedFromLeftSide", false);
    }

    /**
     * Defaults to "" rather than null, matching facebookAppId and interstitialAdId, while
     * getUserAccountWebPage below defaults to null.
     */
    public String getCustomHeaderTextForNullValuesInFeed() {
        return PropertiesUtils.getStringValue(properties, "customHeaderTextForNullValuesInFeed", "");
    }

    public String getUserAccountWebPage() {
        return PropertiesUtils.getStringValue(properties, "userAccountWebPage", null);
    }

    public double getIframeRatio() {
        // Read as a double, with 0.66 supplied as the default.
        return PropertiesUtils.getDoubleValue(properties, "iframeRatio", 0.66);
    }

    public int getSoundcloudHeight() {
        // The call passes 0 as the default height.
        return PropertiesUtils.getIntValue(properties, "soundcloudHeight", 0);
    }

    public String getGATrackerCombined() {
        return PropertiesUtils.getStringValue(properties, "GATrackerCombined", null);
    }

    public String getGATrackerScreenView() {
        return PropertiesUtils.getStringValue(properties, "GATrackerScreenView", null);
    }

    public String getGATrackerPageView() {
        return PropertiesUtils.getStringValue(properties, "GATrackerPageView", null);
    }

    public String getGATrackerPage() {
        return PropertiesUtils.getStringValue(properties, "GATrackerPage", null);
    }

    public boolean isShowLogoutInMainMenu() {
        return PropertiesUtils.getBooleanValue(properties, "isShowLogoutInMainMenu", false);
    }

    public boolean isRestoreAvailableInSubscription() {
        return PropertiesUtils.getBooleanValue(properties, "isRestoreAvailableInSubscription", true);
    }

    public boolean isRemoveListAnchorsFromHtml() {
        return PropertiesUtils.getBooleanValue(properties, "isRemoveListAnchorsFromHtml", true);
    }

    public boolean isOpenImageInArticleAsExternalUrl() {
        return PropertiesUtils.getBooleanValue(properties, "isOpenImageInArticleAsExternalUrl", true);
    }

    public boolean isAddFigureCaptionForAllImageIncludedInHref() {
        return PropertiesUtils.getBooleanValue(properties, "isAddFigureCaptionForAllImageIncludedInHref", false);
    }

    public boolean isPushByCategoriesAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isPushByCategoriesAvailable", false);
    }

    public boolean isUseFullDomainForGATracking() {
        return PropertiesUtils.getBooleanValue(properties, "isUseFullDomainForGATracking", true);
    }

    public boolean isUseFixedRatioForFeedHeader() {
        return PropertiesUtils.getBooleanValue(properties, "isUseFixedRatioForFeedHeader", false);
    }

    public boolean isShowInterstitialAdOnArticleSwipe() {
        return PropertiesUtils.getBooleanValue(properties, "isShowInterstitialAdOnArticleSwipe", false);
    }

    public boolean isShowInterstitialAdOnArticleBack() {
        return PropertiesUtils.getBooleanValue(properties, "isShowInterstitialAdOnArticleBack", false);
    }

    public String interstitialAdId() {
        return PropertiesUtils.getStringValue(properties, "interstitialAdId", "");
    }

    public boolean isShowAuthorNamePrefixInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isShowAuthorNamePrefixInFeed", false);
    }

    public boolean isRequiresMenuBeforeLoadPosts() {
        return PropertiesUtils.getBooleanValue(properties, "isRequiresMenuBeforeLoadPosts", false);
    }

    public String getRegisterUserExternalUrl() {
        return PropertiesUtils.getStringValue(properties, "registerUserExternalUrl", "");
    }

    public boolean isRegistrationAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isRegistrationAvailable", true);
    }

    public boolean isLoginWithUsernameSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isLoginWithUsernameSupported", false);
    }

    public boolean isShowCommentsBoxTextAllCaps() {
        return PropertiesUtils.getBooleanValue(properties, "isShowCommentsBoxTextAllCaps", false);
    }

    public boolean isArticleBodyFontMatchArticleTitleFont() {
        return PropertiesUtils.getBooleanValue(properties, "isArticleBodyFontMatchArticleTitleFont", false);
    }

    public boolean isOpenAdClickLinkInsideApp() {
        return PropertiesUtils.getBooleanValue(properties, "isOpenAdClickLinkInsideApp", true);
    }

    public int getBodyContentPaddingsInPixels() {
        // The constant DEFAULT_CONTENT_PADDINGS_IN_PIXELS is passed as the default, so an absent
        // key is read as 5.
        return PropertiesUtils.getIntValue(properties, "bodyContentPaddingsInPixels", DEFAULT_CONTENT_PADDINGS_IN_PIXELS);
    }

    public boolean isBodyContentLeftRightPaddingTheSameAsTitle() {
        return PropertiesUtils.getBooleanValue(properties, "isBodyContentLeftRightPaddingTheSameAsTitle", false);
    }

    public int getBodyContentMarginTop() {
        // The key read here is literally "getBodyContentMarginTop", "get" prefix included, so a
        // config must spell it that way to change the 0 default.
        return PropertiesUtils.getIntValue(properties, "getBodyContentMarginTop", 0);
    }

    public boolean isImagesInContentShouldMatchFullWidth() {
        return PropertiesUtils.getBooleanValue(properties, "isImagesInContentShouldMatchFullWidth", true);
    }

    public boolean isUseGeneralFontForCaptions() {
        return PropertiesUtils.getBooleanValue(properties, "isUseGeneralFontForCaptions", false);
    }

    public boolean isReplaceFontSizeInContentWithSystemFontSize() {
        return PropertiesUtils.getBooleanValue(properties, "isReplaceFontSizeInContentWithSystemFontSize", true);
    }

    public boolean isAddBrowserInShareDialog() {
        return PropertiesUtils.getBooleanValue(properties, "isAddBrowserInShareDialog", false);
    }

    public boolean isPublishedByTextAvailableInSettings() {
        return PropertiesUtils.getBooleanValue(properties, "isPublishedByTextAvailableInSettings", false);
    }

    public boolean isOpenUrlInsideInternalWebView() {
        return PropertiesUtils.getBooleanValue(properties, "isOpenUrlInsideInternalWebView", false);
    }

    /**
     * Read independently of isLogoutOnlyWithServer below. Both flags can be true at once, and this
     * class does nothing to reconcile them.
     */
    public boolean isLogoutWithoutServerAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isLogoutWithoutServerAvailable", false);
    }

    public boolean isLogoutOnlyWithServer() {
        return PropertiesUtils.getBooleanValue(properties, "isLogoutOnlyWithServer", false);
    }

    /**
     * The key is spelled "isDeeplinkingForPushAvaibale", and the config must use that exact
     * spelling.
     */
    public boolean isDeeplinkingForPushAvaibale() {
        return PropertiesUtils.getBooleanValue(properties, "isDeeplinkingForPushAvaibale", false);
    }

    public boolean isOfflineModeEnabledByDefault() {
        return PropertiesUtils.getBooleanValue(properties, "isOfflineModeEnabledByDefault", false);
    }

    public boolean isShowDescriptionForSubscriptionClick() {
        return PropertiesUtils.getBooleanValue(properties, "isShowDescriptionForSubscriptionClick", false);
    }

    public boolean isAlignFeaturedCaptionsToLeft() {
        return PropertiesUtils.getBooleanValue(properties, "isAlignFeaturedCaptionsToLeft", false);
    }

    public boolean isPushSoundEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isPushSoundEnabled", false);
    }

    public boolean isFirstPushSkippingEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isFirstPushSkippingEnabled", false);
    }

    public boolean isShowTargetLogoInSettings() {
        return PropertiesUtils.getBooleanValue(properties, "isShowTargetLogoInSettings", false);
    }

    public boolean isShowZeroCommentsCount() {
        return PropertiesUtils.getBooleanValue(properties, "isShowZeroCommentsCount", true);
    }

    public boolean isShowPostAuthorLineOnPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isShowPostAuthorLineOnPostDetails", false);
    }

    /**
     * The size comes from "defaultBodyFontSize", or 12 when the call's default applies, and 2 is
     * then added on tablets. Examples: no key on a phone gives 12, no key on a tablet gives 14,
     * and defaultBodyFontSize=16 on a tablet gives 18.
     */
    public int defaultBodyFontSize() {
        int fontSize = PropertiesUtils.getIntValue(properties, "defaultBodyFontSize", FONT_SIZE_DEFAULT);
        // Checked on every call, not cached, so the answer follows whatever
        // DeviceConfiguration.isTablet() returns at that moment.
        if (DeviceConfiguration.isTablet()) {
            fontSize += FONT_SIZE_TABLET_INCREMENT;
        }
        return fontSize;
    }

    public boolean isShownColumnsLeftLineOnPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isShownColumnsLeftLineOnPostDetails", true);
    }

    public boolean isAddExtraHeadersToPostRequests() {
        return PropertiesUtils.getBooleanValue(properties, "isAddExtraHeadersToPostRequests", true);
    }

    public boolean isCropIconInPostsFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isCropIconInPostsFeed", true);
    }

    public boolean isGoBackFromArticleDetailsOnSwipeRight() {
        return PropertiesUtils.getBooleanValue(properties, "isGoBackFromArticleDetailsOnSwipeRight", false);
    }

    public boolean isEmailShouldPresentInLoginScreen() {
        return PropertiesUtils.getBooleanValue(properties, "isEmailShouldPresentInLoginScreen", false);
    }

    public boolean isScrollToTopButtonAvailableOnDetailsScreen() {
        return PropertiesUtils.getBooleanValue(properties, "isScrollToTopButtonAvailableOnDetailsScreen", false);
    }

    public boolean isFeaturedCaptionShouldBeBelowImage() {
        return PropertiesUtils.getBooleanValue(properties, "isFeaturedCaptionShouldBeBelowImage", false);
    }

    public boolean isCaptionForFeaturedImageBottom() {
        return PropertiesUtils.getBooleanValue(properties, "isCaptionForFeaturedImageBottom", false);
    }

    public boolean isFeaturedCaptionShouldBeAlignedToTheImageBottom() {
        return PropertiesUtils.getBooleanValue(properties, "isFeaturedCaptionShouldBeAlignedToTheImageBottom", false);
    }

    public boolean isShowExcerptOnDetailsForUnauthorizedUsers() {
        return PropertiesUtils.getBooleanValue(properties, "isShowExcerptOnDetailsForUnauthorizedUsers", false);
    }

    public boolean isShowTagsForIssuemTarget() {
        return PropertiesUtils.getBooleanValue(properties, "isShowTagsForIssuemTarget", false);
    }

    public boolean isShowIssueNameForIssuemTarget() {
        return PropertiesUtils.getBooleanValue(properties, "isShowIssueNameForIssuemTarget", true);
    }

    public boolean isShowIssueNameRightToAuthorForIssuemTarget() {
        return PropertiesUtils.getBooleanValue(properties, "isShowIssueNameRightToAuthorForIssuemTarget", false);
    }

    public boolean isOpenHomeElementAsCurrentIssue() {
        return PropertiesUtils.getBooleanValue(properties, "isOpenHomeElementAsCurrentIssue", false);
    }

    public boolean isImagesAlignmentLeft() {
        return PropertiesUtils.getBooleanValue(properties, "isImagesAlignmentLeft", false);
    }

    public boolean isClearFontFaceInContent() {
        return PropertiesUtils.getBooleanValue(properties, "isClearFontFaceInContent", true);
    }

    public boolean isMoveUnipressVideoFromContentToScreenTop() {
        return PropertiesUtils.getBooleanValue(properties, "isMoveUnipressVideoFromContentToScreenTop", true);
    }

    public boolean isCommentsMenuIconShownInPostDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isCommentsMenuIconShownInPostDetails", false);
    }

    public boolean isCategoryTitleDisplayedInNewestEntriesPinnedHeader() {
        return PropertiesUtils.getBooleanValue(properties, "isCategoryTitleDisplayedInNewestEntriesPinnedHeader", false);
    }

    /**
     * The general list supplies "post" as its default, while the articles and IssueM lists supply
     * "article", so the three can differ even when none of their keys are set.
     */
    public String postListTypeForGeneralPostList() {
        return PropertiesUtils.getStringValue(properties, "postListTypeForGeneralPostList", "post");
    }

    public String postListTypeForArticlesPostList() {
        return PropertiesUtils.getStringValue(properties, "postListTypeForArticlesPostList", "article");
    }

    public String postListTypeForIssueMPostList() {
        // This reads its own "postListTypeForIssueMPostList" key, separate from the key used by
        // postListTypeForGeneralPostList(), and "article" applies here only when the key is absent.
        return PropertiesUtils.getStringValue(properties, "postListTypeForIssueMPostList", "article");
    }

    /**
     * Supplies "post" as its default, like the general post list, though it reads its own key.
     */
    public String postListTypeForTaxonomyList() {
        return PropertiesUtils.getStringValue(properties, "postListTypeForTaxonomyList", "post");
    }

    public boolean isHintToSwipeShown() {
        return PropertiesUtils.getBooleanValue(properties, "isHintToSwipeShown", false);
    }

    public boolean ignoreUnsupportedIFrameDomains() {
        return PropertiesUtils.getBooleanValue(properties, "ignoreUnsupportedIFrameDomains", false);
    }

    public boolean isAllPostsInFeedEqual() {
        return PropertiesUtils.getBooleanValue(properties, "isAllPostsInFeedEqual", true);
    }

    public boolean isArticleDetailsDescriptionCollapsable() {
        return PropertiesUtils.getBooleanValue(properties, "isArticleDetailsDescriptionCollapsable", false);
    }

    public boolean isArticlesOnlyFromChosenIssue() {
        return PropertiesUtils.getBooleanValue(properties, "isArticlesOnlyFromChosenIssue", false);
    }

    public boolean feedContainsFeaturedPost() {
        return PropertiesUtils.getBooleanValue(properties, "feedContainsFeaturedPost", false);
    }

    public boolean isArticleStickPlaceholderOnTheTop() {
        return PropertiesUtils.getBooleanValue(properties, "isArticleStickPlaceholderOnTheTop", false);
    }

    public boolean isShownUnipressLogoInSettings() {
        return PropertiesUtils.getBooleanValue(properties, "isShownUnipressLogoInSettings", true);
    }

    public boolean isArticleStickPlaceholderScrolledAsPartOfArticle() {
        return PropertiesUtils.getBooleanValue(properties, "isArticleStickPlaceholderScrolledAsPartOfArticle", false);
    }

    public boolean isAnnualSubscriptionAvailableOnlyOnWeb() {
        return PropertiesUtils.getBooleanValue(properties, "isAnnualSubscriptionAvailableOnlyOnWeb", false);
    }

    public boolean isAdsShownInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isAdsShownInFeed", false);
    }

    public boolean isAdsShownInDetailsBottom() {
        return PropertiesUtils.getBooleanValue(properties, "isAdsShownInDetailsBottom", false);
    }

    /**
     * Builds the locale only when "locale_lang" and "locale_country" are both non-null and
     * non-empty. Otherwise it uses Locale.getDefault(). Example: locale_lang=en with
     * locale_country=US gives Locale("en", "US"), while locale_lang=en with no country falls back
     * to the default locale.
     */
    public Locale getTargetLocale() {
        Locale tagetLocale;
        String lang = PropertiesUtils.getStringValue(properties, "locale_lang");
        String country = PropertiesUtils.getStringValue(properties, "locale_country");
        // Both raw values are logged on every call, before any check, so null or empty settings
        // also show up in the debug output.
        Logger.debug(getClass(), "getTargetLocale lang: " + lang);
        Logger.debug(getClass(), "getTargetLocale country: " + country);
        // The null checks come before isEmpty so that a missing key does not throw. A language
        // without a country is not used on its own; the whole pair falls back to the default.
        if (lang != null && country != null && !lang.isEmpty() && !country.isEmpty()) {
            tagetLocale = new Locale(lang, country);
        } else {
            tagetLocale = Locale.getDefault();
        }
        return tagetLocale;
    }

    public boolean isDateWithoutCaps() {
        return PropertiesUtils.getBooleanValue(properties, "isDateWithoutCaps", false);
    }

    public boolean isDateAllCaps() {
        return PropertiesUtils.getBooleanValue(properties, "isDateAllCaps", false);
    }

    public boolean isCategoriesTitleInHeaderViewAllCaps() {
        return PropertiesUtils.getBooleanValue(properties, "isCategoriesTitleInHeaderViewAllCaps", false);
    }

    public boolean isTeaserDisplayedInPostsList() {
        return PropertiesUtils.getBooleanValue(properties, "isTeaserDisplayedInPostsList", false);
    }

    public boolean isTeaserDisplayedInDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isTeaserDisplayedInDetails", false);
    }

    public boolean removeCoverImagesSizes() {
        return PropertiesUtils.getBooleanValue(properties, "removeCoverImagesSizes", true);
    }

    public boolean showSubscriptionLevelInvalidDialog() {
        return PropertiesUtils.getBooleanValue(properties, "showSubscriptionLevelInvalidDialog", true);
    }

    public boolean openExternalLinksInBrowser() {
        return PropertiesUtils.getBooleanValue(properties, "openExternalLinksInBrowser", false);
    }

    public boolean isPostTitleAllCapsInDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isPostTitleAllCapsInDetails", false);
    }

    public boolean isPostAuthorAllCapsInDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isPostAuthorAllCapsInDetails", false);
    }

    public boolean isPostAuthorRightAlignedInDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isPostAuthorRightAlignedInDetails", false);
    }

    public boolean isIssueNameDisplayedUnderTitleInDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isIssueNameDisplayedUnderTitleInDetails", true);
    }

    public boolean isTeaserDisplayedInFeaturedImage() {
        return PropertiesUtils.getBooleanValue(properties, "isTeaserDisplayedInFeaturedImage", false);
    }

    public boolean isAdsOnTop() {
        return PropertiesUtils.getBooleanValue(properties, "isAdsOnTop", false);
    }

    public boolean isIssuemTitleVisibleInHeader() {
        return PropertiesUtils.getBooleanValue(properties, "isIssuemTitleVisibleInHeader", false);
    }

    public boolean isIssueMTitleShownInFeed() {
        return PropertiesUtils.getBooleanValue(properties, "isIssueMTitleShownInFeed", true);
    }

    public boolean areAuthorDetailsShownAfterArticle() {
        return PropertiesUtils.getBooleanValue(properties, "areAuthorDetailsShownAfterArticle", false);
    }

    public boolean isUseMDLoginSystem() {
        return PropertiesUtils.getBooleanValue(properties, "isUseMDLoginSystem", false);
    }

    public boolean isShowPDFWithUserLogin() {
        return PropertiesUtils.getBooleanValue(properties, "isShowPDFWithUserLogin", false);
    }

    public boolean isShowNewPostsButtonSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isShowNewPostsButtonSupported", true);
    }

    public boolean isClickableLogoSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isClickableLogoSupported", false);
    }

    public boolean isSubMenuToTabsSupported() {
        return PropertiesUtils.getBooleanValue(properties, "isSubMenuToTabsSupported", false);
    }

    public boolean isShowFullSizeFeaturedImage() {
        return PropertiesUtils.getBooleanValue(properties, "isShowFullSizeFeaturedImage", false);
    }

    public boolean isShowMenuOnItemPosterLoader() {
        return PropertiesUtils.getBooleanValue(properties, "isShowMenuOnItemPosterLoader", false);
    }

    public boolean isDifferentColorFirstPosts() {
        return PropertiesUtils.getBooleanValue(properties, "isDifferentColorFirstPosts", false);
    }

    /**
     * The key is spelled "isGallereyAvailable", and the config must match it.
     */
    public boolean isGallereyAvailable() {
        return PropertiesUtils.getBooleanValue(properties, "isGallereyAvailable", false);
    }

    public boolean isShowAuthorIfPassOnMenuPost() {
        return PropertiesUtils.getBooleanValue(properties, "isShowAuthorIfPassOnMenuPost", true);
    }

    public boolean isAlwaysMaxSizeOfTheTopImage() {
        return PropertiesUtils.getBooleanValue(properties, "isAlwaysMaxSizeOfTheTopImage", false);
    }

    public boolean isShowCommentsOnTheTopDetails() {
        return PropertiesUtils.getBooleanValue(properties, "isShowCommentsOnTheTopDetails", true);
    }

    /**
     * The method name and the key both spell "Intersitial", and the key starts with an uppercase
     * "S". The call supplies -1 as the default.
     */
    public int getShowIntersitialEveryNumber() {
        return PropertiesUtils.getIntValue(properties, "ShowIntersitialEveryNumber", -1);
    }

    /**
     * The key begins with an uppercase "L", and Properties keys are case-sensitive. The call
     * passes 2 as the default.
     */
    public int getLinesOfPostListTitle() {
        return PropertiesUtils.getIntValue(properties, "LinesOfPostListTitle", 2);
    }

    public boolean showExcerptInTheTop() {
        return PropertiesUtils.getBooleanValue(properties, "showExcerptInTheTop", true);
    }

    /**
     * Also an uppercase key, "LinesTitleOnTopPostList", with 3 as the default it passes, one more
     * than getLinesOfPostListTitle.
     */
    public int getLinesTitleOnTopPostList() {
        return PropertiesUtils.getIntValue(properties, "LinesTitleOnTopPostList", 3);
    }

    public boolean isPushLoaderItemMenu() {
        return PropertiesUtils.getBooleanValue(properties, "isPushLoaderItemMenu", true);
    }

    public boolean isSensorScreenOrientation() {
        return PropertiesUtils.getBooleanValue(properties, "isSensorScreenOrientation", false);
    }

    /**
     * The key is spelled "isForceReloadLunch", and the config must use that spelling.
     */
    public boolean isForceReloadLunch() {
        return PropertiesUtils.getBooleanValue(properties, "isForceReloadLunch", false);
    }

    public boolean isReverseTabsOnHome() {
        return PropertiesUtils.getBooleanValue(properties, "isReverseTabsOnHome", false);
    }

    public boolean isRandomParamForContent() {
        return PropertiesUtils.getBooleanValue(properties, "isRandomParamForContent", false);
    }

    public boolean isForgotPasswordOnUsernameLogin() {
        return PropertiesUtils.getBooleanValue(properties, "isForgotPasswordOnUsernameLogin", false);
    }

    /**
     * The URL defaults to null, so callers that check isForgotPasswordOnUsernameLogin still need
     * to handle a missing URL.
     */
    public String forgotPasswordOnUsernameUrl() {
        return PropertiesUtils.getStringValue(properties, "forgotPasswordOnUsernameUrl", null);
    }

    public boolean isShowLatestNewsForCurrentIssue() {
        return PropertiesUtils.getBooleanValue(properties, "isShowLatestNewsForCurrentIssue", false);
    }

    public boolean isKeepFlashScripts() {
        return PropertiesUtils.getBooleanValue(properties, "isKeepFlashScripts", false);
    }

    public boolean isReplaceSettingsButtonWithArticle() {
        return PropertiesUtils.getBooleanValue(properties, "isReplaceSettingsButtonWithArticle", false);
    }

    /**
     * A separate key from "isAdHiddenForLoggedInUsers". Each method answers only for its own key.
     */
    public boolean isDisableAdsForLoggedInUsers() {
        return PropertiesUtils.getBooleanValue(properties, "isDisableAdsForLoggedInUsers", false);
    }

    public boolean isLocalBookmarksEnabled() {
        return PropertiesUtils.getBooleanValue(properties, "isLocalBookmarksEnabled", false);
    }

    public boolean isUseHtmlInfoOnWebAccess() {
        return PropertiesUtils.getBooleanValue(properties, "isUseHtmlInfoOnWebAccess", false);
    }

    public boolean isUseFirebaseAnalytics() {
        return PropertiesUtils.getBooleanValue(properties, "isUseFirebaseAnalytics", false);
    }

    /**
     * Like the other three-argument reads, the call supplies its own default, true here, for when
     * "isUseImageSizeClasses" is left out of the config.
     */
    public boolean isUseImageSizeClasses() {
        return PropertiesUtils.getBooleanValue(properties, "isUseImageSizeClasses", true);
    }
}
