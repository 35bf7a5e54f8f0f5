/*
 * Decides which comment actions and comment views the UI should offer, combining the current
 * session, per-target feature flags from Target.getTarget() and the post's own state. The
 * constructor injects sessionService through the application component, so every method depends on
 * that injection having run. isAuthor is the shared check that lets authors edit their own
 * comments and stops them liking them.
 */
package com.ixrania.policy;

import com.ixrania.api.models.content.ArticleResponse;
import com.ixrania.core.services.SessionService;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import javax.inject.Inject;

/**
 * Helper class responsible for determinating comments behviour.
 * <p/>
 *
 */
public class CommentsBehviourPolicy
{
	@Inject
	SessionService sessionService;

	public CommentsBehviourPolicy()
	{
		// Fills sessionService before any check can run; every method except hasComments reads it.
		ZeenApplication.getDiAppComponent().inject(this);		
	}

	/**
	 * Checks run in order: feature flag, signed-in state, then administrator, who may edit any
	 * comment, and finally authorship.
	 */
	public boolean canEditComment(Comment comment)
	{
		if (comment == null)
		{
			return false;
		}
		if (Target.getTarget().isCommentEditEnabled() == false)
		{
			return false;
		}
		if (sessionService.isAuthorized() == false)
		{
			return false;
		}
		if (sessionService.isAdministrator() == true)
		{
			return true;
		}
		if (isAuthor(comment) == true)
		{
			return true;
		}
		return false;
	}

	/**
	 * Likes are refused for an already-liked comment and for the user's own comment, so users
	 * cannot like what they wrote.
	 */
	public boolean canLikeComment(Comment comment)
	{
		if (comment == null)
		{
			return false;
		}
		if (Target.getTarget().isCommentLikeEnabled() == false)
		{
			return false;
		}
		if (comment.isAlreadyLiked() == true)
		{
			return false;
		}
		if (sessionService.isAuthorized() == false)
		{
			return false;
		}
		if (isAuthor(comment) == true)
		{
			return false;
		}
		return true;
	}

	public boolean shouldShowPostCommentButton(Post post)
	{
		// A null post skips the per-post switch, and the decision then rests on the session and
		// target flags alone.
		if (post != null && post.isCommentsEnabled() == false)
		{
			return false;
		}

		// An anonymous user qualifies only when both anonymous-comment flags are on; in addition,
		// both comment-support flags must be on.
		if (sessionService.isAuthorized() == true || (Target.getTarget().isPostAnonimousCommentsSupportedForUnauthorizedUser() == true && Target.getTarget()
		        .isAnonymousCommentsSupported() == true))
		{
			if (Target.getTarget().isCommentsSupported() == true && Target.getTarget().isPostCommentsSupported() == true)
			{
				return true;
			}
		}
		return false;
	}

	public boolean shouldShowCommentsLayout(Post post,
	        ArticleResponse response)
	{
		boolean hasComments = hasComments(post);
		if (hasComments)
		{
			// A null response is treated as no error, so only an explicitly failed response hides
			// the layout.
			if (response != null && response.isSuccess() == false)
			{
				return false;
			}
			if (Target.getTarget().isCommentsSupported() == true)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The post and response arguments are not used; only the target flag and signed-in state
	 * matter.
	 */
	public boolean shouldShowLoginToViewCommentsLayout(Post post,
	        ArticleResponse response)
	{
		if (Target.getTarget().isShowLoginToViewComments() == false)
		{
			return false;
		}
		return sessionService.isAuthorized() == false;
	}

	private boolean hasComments(Post post)
	{
		if (post == null)
		{
			return false;
		}
		// A null post, or a count of zero or less, counts as having no comments.
		return post.getCommentCountIntValue() > 0;
	}

	/**
	 * Compares the comment author with the session user's username, ignoring case; a missing
	 * author or user gives false.
	 */
	public boolean isAuthor(Comment comment)
	{		

		if (comment == null)
		{
			return false;
		}
		else if (comment.getCommentAuthor() == null || sessionService.getUser() == null || comment.getCommentAuthor().equalsIgnoreCase(sessionService.getUser().getUsername()) == false)
		{
			return false;
		}
		else
		{
			return true;
		}

	}
}
