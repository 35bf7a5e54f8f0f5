package com.ixrania.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixrania.helpers.Logger;
import com.ixrania.model.Author;
import com.ixrania.model.ImageMeta;
import com.ixrania.model.ImageSize;
import com.ixrania.model.ImageSizes;
import com.ixrania.model.Issue;
import com.ixrania.model.MenuElement;
import com.ixrania.model.Post;
import com.ixrania.model.PostImage;
import com.ixrania.model.Taxonomies;
import com.ixrania.model.Taxonomy;
import com.ixrania.model.User;
import com.ixrania.model.db.IssuePost;
import com.ixrania.model.db.MenuElementIssue;
import com.ixrania.model.db.MenuElementPost;

import java.sql.SQLException;

/**
 * Opens the database file and owns one lazily created Dao per table; the getters cache each Dao
 * after the first call.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Database name
     */
    private static final String DATABASE_NAME = "zeen.db";
    /**
     * Database version
     */
    private static final int DATABASE_VERSION = 11;
    // The following Daos are used internally, so are private
    /**
     * Dao for table Post
     */
    private Dao<Post, Integer> postDao;
    /**
     * Dao for table Author
     */
    private Dao<Author, Integer> authorDao;
    /**
     * Dao for table Taxonomy
     */
    private Dao<Taxonomy, Integer> taxonomyDao;
    /**
     * Dao for table Taxonomies
     */
    private Dao<Taxonomies, Integer> taxonomiesDao;
    /**
     * Dao for table PostImage
     */
    private Dao<PostImage, Integer> postImageDao;
    /**
     * Dao for table ImageSize
     */
    private Dao<ImageSize, Integer> imageSizeDao;
    /**
     * Dao for table ImageSizes
     */
    private Dao<ImageSizes, Integer> imageSizesDao;
    /**
     * Dao for table MenuElement
     */
    private Dao<MenuElement, Integer> menuElementDao;
    /**
     * Dao for table MenuElementPost
     */
    private Dao<MenuElementPost, Integer> menuElementPostDao;
    /**
     * Dao for table MenuElementIssue
     */
    private Dao<MenuElementIssue, Integer> menuElementIssueDao;
    /**
     * Dao for table Issue
     */
    private Dao<Issue, Integer> issueDao;
    /**
     * Dao for table IssuePost
     */
    private Dao<IssuePost, Integer> issuePostDao;
    /**
     * Dao for table User
     */
    private Dao<User, Integer> userDao;
    /**
     * Dao for table ImageMeta
     */
    private Dao<ImageMeta, Integer> imageMetaDao;

    /**
     * Constructor
     *
     * @param context Context
     */
    public DatabaseHelper(final Context context) {
        // Passes null for the cursor factory, so the default one is used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Tables are created in a fixed order; a new model class needs a line here and a matching drop
     * in onUpgrade, or it will never exist or never be rebuilt.
     */
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        try {
            Logger.debug(getClass(), "onCreate");
            TableUtils.createTable(connectionSource, Post.class);
            TableUtils.createTable(connectionSource, Author.class);
            TableUtils.createTable(connectionSource, ImageSize.class);
            TableUtils.createTable(connectionSource, ImageSizes.class);
            TableUtils.createTable(connectionSource, PostImage.class);
            TableUtils.createTable(connectionSource, Taxonomy.class);
            TableUtils.createTable(connectionSource, Taxonomies.class);
            TableUtils.createTable(connectionSource, MenuElement.class);
            TableUtils.createTable(connectionSource, MenuElementPost.class);
            TableUtils.createTable(connectionSource, MenuElementIssue.class);
            TableUtils.createTable(connectionSource, Issue.class);
            TableUtils.createTable(connectionSource, IssuePost.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, ImageMeta.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Upgrade does no migration: it drops every table whatever oldVersion and newVersion are, then
     * recreates them, so all cached content and the stored user are lost.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,
                          final int oldVersion, final int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            // The true flag ignores errors, so a table missing from an older schema does not stop
            // the upgrade.
            TableUtils.dropTable(connectionSource, Post.class, true);
            TableUtils.dropTable(connectionSource, Author.class, true);
            TableUtils.dropTable(connectionSource, ImageSize.class, true);
            TableUtils.dropTable(connectionSource, ImageSizes.class, true);
            TableUtils.dropTable(connectionSource, PostImage.class, true);
            TableUtils.dropTable(connectionSource, Taxonomy.class, true);
            TableUtils.dropTable(connectionSource, Taxonomies.class, true);
            TableUtils.dropTable(connectionSource, MenuElement.class, true);
            TableUtils.dropTable(connectionSource, MenuElementPost.class, true);
            TableUtils.dropTable(connectionSource, MenuElementIssue.class, true);
            TableUtils.dropTable(connectionSource, Issue.class, true);
            TableUtils.dropTable(connectionSource, IssuePost.class, true);
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, ImageMeta.class, true);

            // Recreates the schema through the same path as a fresh install, so both always match.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Provides access to Post table.
     *
     * @return Dao<Post, Integer> table dao
     * @throws SQLException
     */
    public Dao<Post, Integer> getPostDao() throws SQLException {
        // Not synchronized; two threads calling at once may each fetch a Dao, and the last
        // assignment wins.
        if (postDao == null) {
            postDao = getDao(Post.class);
        }
        return postDao;
    }

    /**
     * Provides access to Author table.
     *
     * @return Dao<Author, Integer> table dao
     * @throws SQLException
     */
    public Dao<Author, Integer> getAuthorDao() throws SQLException {
        if (authorDao == null) {
            authorDao = getDao(Author.class);
        }
        return authorDao;
    }

    /**
     * Provides access to Taxonomy table.
     *
     * @return Dao<Taxonomy, Integer> table dao
     * @throws SQLException
     */
    public Dao<Taxonomy, Integer> getTaxonomyDao() throws SQLException {
        if (taxonomyDao == null) {
            taxonomyDao = getDao(Taxonomy.class);
        }
        return taxonomyDao;
    }

    /**
     * Provides access to Taxonomies table.
     *
     * @return Dao<Taxonomies, Integer> table dao
     * @throws SQLException
     */
    public Dao<Taxonomies, Integer> getTaxonomiesDao() throws SQLException {
        if (taxonomiesDao == null) {
            taxonomiesDao = getDao(Taxonomies.class);
        }
        return taxonomiesDao;
    }

    /**
     * Provides access to PostImage table.
     *
     * @return Dao<PostImage, Integer> table dao
     * @throws SQLException
     */
    public Dao<PostImage, Integer> getPostImageDao() throws SQLException {
        if (postImageDao == null) {
            postImageDao = getDao(PostImage.class);
        }
        return postImageDao;
    }

    /**
     * Provides access to ImageSizes table.
     *
     * @return Dao<ImageSizes, Integer> table dao
     * @throws SQLException
     */
    public Dao<ImageSizes, Integer> getImageSizesDao() throws SQLException {
        if (imageSizesDao == null) {
            imageSizesDao = getDao(ImageSizes.class);
        }
        return imageSizesDao;
    }

    /**
     * Provides access to ImageSize table.
     *
     * @return Dao<ImageSize, Integer> table dao
     * @throws SQLException
     */
    public Dao<ImageSize, Integer> getImageSizeDao() throws SQLException {
        if (imageSizeDao == null) {
            imageSizeDao = getDao(ImageSize.class);
        }
        return imageSizeDao;
    }

    /**
     * Provides access to MenuElement table.
     *
     * @return Dao<MenuElement, Integer> table dao
     * @throws SQLException
     */
    public Dao<MenuElement, Integer> getMenuElementDao() throws SQLException {
        if (menuElementDao == null) {
            menuElementDao = getDao(MenuElement.class);
        }
        return menuElementDao;
    }

    /**
     * Provides access to MenuElementPost table.
     *
     * @return Dao<MenuElementPost, Integer> table dao
     * @throws SQLException
     */
    public Dao<MenuElementPost, Integer> getMenuElementPostDao() throws SQLException {
        if (menuElementPostDao == null) {
            menuElementPostDao = getDao(MenuElementPost.class);
        }
        return menuElementPostDao;
    }

    /**
     * Provides access to MenuElementIssue table.
     *
     * @return Dao<MenuElementIssue, Integer> table dao
     * @throws SQLException
     */
    public Dao<MenuElementIssue, Integer> getMenuElementIssueDao() throws SQLException {
        if (menuElementIssueDao == null) {
            menuElementIssueDao = getDao(MenuElementIssue.class);
        }
        return menuElementIssueDao;
    }

    /**
     * Provides access to Issue table.
     *
     * @return Dao<Issue, Integer> table dao
     * @throws SQLException
     */
    public Dao<Issue, Integer> getIssueDao() throws SQLException {
        if (issueDao == null) {
            issueDao = getDao(Issue.class);
        }
        return issueDao;
    }

    /**
     * Provides access to IssuePost table.
     *
     * @return Dao<IssuePost, Integer> table dao
     * @throws SQLException
     */
    public Dao<IssuePost, Integer> getIssuePostDao() throws SQLException {
        if (issuePostDao == null) {
            issuePostDao = getDao(IssuePost.class);
        }
        return issuePostDao;
    }

    /**
     * Provides access to User table.
     *
     * @return Dao<User, Integer> table dao
     * @throws SQLException
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    /**
     * Provides access to ImageMeta table.
     *
     * @return Dao<ImageMeta, Integer> table dao
     * @throws SQLException
     */
    public Dao<ImageMeta, Integer> getImageMetaDao() throws SQLException {
        if (imageMetaDao == null) {
            imageMetaDao = getDao(ImageMeta.class);
        }
        return imageMetaDao;
    }

    /**
     * Only postDao is cleared; the other cached Daos stay set after close and are handed out again
     * by their getters.
     */
    @Override
    public void close() {
        super.close();
        postDao = null;
    }
}
