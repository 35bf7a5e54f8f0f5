/*
 * Caches post HTML on external storage, one file per post at <external storage>/<app id>/<post
 * id>.html. savePostContentPath writes the file through FileUtils and getPostContent reads it
 * back. The path and file URL helpers let a view load the cached page.
 */
package com.ixrania.helpers;

import android.os.Environment;

import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.io.File;

public class ResourcesHelper
{
    public String getCacheDir ()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Target.getTarget().getAppId() + "/";
    }

    public String getPostContentPath (Post post)
    {
        File folder = new File(getCacheDir());
        // For post id 42 this yields .../<app id>/42.html. File drops the trailing slash from
        // getCacheDir, so the path has a single separator.
        return folder.getAbsolutePath() + "/" + post.getId() + ".html";
    }

    public void savePostContentPath (Post post, String content)
    {
        File folder = new File(getCacheDir());
        File file = new File(getPostContentPath(post));
        // Overwrites any earlier copy, and write failures are only logged by FileUtils.
        FileUtils.writeStringToFile(ZeenApplication.getContext(), content, folder, file);
    }

    public String getPostContent (Post post)
    {
        try
        {
            return FileUtils.getStringFromFile(getPostContentPath(post));
        }
        catch (Exception e)
        {
            // Logged at debug level and reported as null, so callers treat a missing file as "not
            // cached".
            Logger.debug(getClass(), "< file> Failed to read post content: " + getPostContentPath(post));
        }
        return null;
    }

    public boolean isPostContentAvailable (Post post)
    {
        // Reads the whole file just to test for it, so the cost grows with the size of the
        // content.
        return getPostContent(post) != null;
    }

    public String getFileUrlForPostContent (Post post)
    {
        return "file://" + getPostContentPath(post);
    }
}
