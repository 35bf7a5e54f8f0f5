/*
 * Stores and loads posts together with their author, taxonomies, featured image, attachments and
 * each image's sizes, spreading them across separate tables reached through the shared
 * DatabaseHelper. Saving creates the post row first and then walks its object graph, writing each
 * child row. Deleting walks the same graph, removing children before their parents and the post
 * last. Loading reads all post rows and rebuilds every child by querying on foreign-key columns,
 * so the column names and the featured and type values written on save must match what the reads
 * filter on. Any SQLException is logged and becomes a null return or a no-op.
 */
package com.ixrania.dao.impl;

import com.ixrania.dao.PostsDao;
import com.ixrania.db.DatabaseHelper;
import com.ixrania.db.DatabaseProvider;
import com.ixrania.helpers.Logger;
import com.ixrania.model.Author;
import com.ixrania.model.ImageSize;
import com.ixrania.model.ImageSizes;
import com.ixrania.model.Post;
import com.ixrania.model.PostImage;
import com.ixrania.model.Taxonomies;
import com.ixrania.model.Taxonomy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PostsDaoImpl implements PostsDao {

    @Override
    public List<Post> getAll() {
        try {
            List<Post> posts = DatabaseProvider.getHelper().getPostDao().queryForAll();
            for (Post post : posts) {
                refreshPost(DatabaseProvider.getHelper(), post);
            }
            return posts;
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to fetch posts from DB: " + e);
            return null;
        }
    }

    @Override
    public Post save(Post post) {
        try {
            post.setupObjectGraph();
            DatabaseProvider.getHelper().getPostDao().create(post);

            saveAuthor(DatabaseProvider.getHelper(), post.getAuthor());
            // The featured image is flagged 1 before insert because fetchImagesList tells it apart
            // from attachments only by the featured column.
            if (post.getFeaturedImage() != null) {
                post.getFeaturedImage().setFeatured(1);
            }
            // savePostImage ignores null, so a post without a featured image needs no guard here.
            savePostImage(DatabaseProvider.getHelper(), post.getFeaturedImage());
            saveTaxonomies(DatabaseProvider.getHelper(), post.getTaxonomies());
            savePostImageList(DatabaseProvider.getHelper(), post.getAttachments());

            Logger.debug(getClass(), "Saved post in db: " + post.getId());
            return post;
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to save post: " + e + ", post id: " + post.getId());
            return null;
        }
    }

    @Override
    public void delete(Post post) {
        try {
            DatabaseHelper databaseHelper = DatabaseProvider.getHelper();
            deletePostImage(databaseHelper, post.getFeaturedImage());
            deletePostImageList(databaseHelper, post.getAttachments());
            deleteAuthor(DatabaseProvider.getHelper(), post.getAuthor());
            deleteTaxonomies(DatabaseProvider.getHelper(), post.getTaxonomies());
            DatabaseProvider.getHelper().getPostDao().delete(post);

            Logger.debug(getClass(), "Deleted post from db: " + post.getId());
        } catch (SQLException e) {
            Logger.error(getClass(), "Failed to save post: " + e + ", post id: " + post.getId());
        }
    }

    /**
     * Sizes are removed before the image row, the reverse of the order savePostImage uses.
     */
    private void deletePostImage(DatabaseHelper databaseHelper, PostImage postImage) throws SQLException {
        if (postImage != null) {
            deleteImageSizes(databaseHelper, postImage.getSizes());
            databaseHelper.getPostImageDao().delete(postImage);
        }
    }

    /**
     * Each of the seven size slots is deleted, skipping empty ones, before the ImageSizes row that
     * groups them.
     */
    private void deleteImageSizes(DatabaseHelper databaseHelper, ImageSizes sizes) throws SQLException {
        if (sizes != null) {
            deleteImageSize(databaseHelper, sizes.getThumbnail());
            deleteImageSize(databaseHelper, sizes.getPostThumbnail());
            deleteImageSize(databaseHelper, sizes.getMedium());
            deleteImageSize(databaseHelper, sizes.getIssuemCoverImage());
            deleteImageSize(databaseHelper, sizes.getIssuemFeaturedRotatorImage());
            deleteImageSize(databaseHelper, sizes.getIssuemFeaturedThumbImage());
            deleteImageSize(databaseHelper, sizes.getFiatThumb());
            databaseHelper.getImageSizesDao().delete(sizes);
        }
    }

    /**
     * A null list is ignored, and null entries are skipped by deletePostImage.
     */
    private void deletePostImageList(DatabaseHelper databaseHelper, Collection<PostImage> postImageList) throws SQLException {
        if (postImageList != null) {
            for (PostImage postImage : postImageList) {
                deletePostImage(databaseHelper, postImage);
            }
        }
    }


    private void deleteImageSize(DatabaseHelper databaseHelper, ImageSize imageSize) throws SQLException {
        if (imageSize != null) {
            databaseHelper.getImageSizeDao().delete(imageSize);
        }
    }

    private void deleteAuthor(DatabaseHelper databaseHelper, Author author) throws SQLException {
        if (author != null) {
            databaseHelper.getAuthorDao().delete(author);
        }
    }

    /**
     * Tags and categories are deleted before the Taxonomies row they belong to.
     */
    private void deleteTaxonomies(DatabaseHelper databaseHelper, Taxonomies taxonomies) throws SQLException {
        if (taxonomies != null) {
            deleteTaxonomyList(databaseHelper, taxonomies.getTags());
            deleteTaxonomyList(databaseHelper, taxonomies.getCategories());
            databaseHelper.getTaxonomiesDao().delete(taxonomies);
        }
    }

    private void deleteTaxonomy(DatabaseHelper databaseHelper, Taxonomy taxonomy) throws SQLException {
        if (taxonomy != null) {
            databaseHelper.getTaxonomyDao().delete(taxonomy);
        }
    }

    private void deleteTaxonomyList(DatabaseHelper databaseHelper, Collection<Taxonomy> taxonomies) throws SQLException {
        if (taxonomies != null) {
            for (Taxonomy taxonomy : taxonomies) {
                deleteTaxonomy(databaseHelper, taxonomy);
            }
        }
    }

    /**
     * The image row is created before its sizes, the opposite of deletePostImage.
     */
    private void savePostImage(DatabaseHelper databaseHelper, PostImage postImage) throws SQLException {
        if (postImage != null) {
            databaseHelper.getPostImageDao().create(postImage);
            saveImageSizes(databaseHelper, postImage.getSizes());
        }
    }

    private void savePostImageList(DatabaseHelper databaseHelper, Collection<PostImage> postImageList) throws SQLException {
        if (postImageList != null) {
            for (PostImage postImage : postImageList) {
                savePostImage(databaseHelper, postImage);
            }
        }
    }

    /**
     * The grouping row is created first, then each slot is stamped with its type code before
     * insert. fetchImageSize finds a slot only by imageSizes_id plus type, so a size saved without
     * its type would never be read back into its slot.
     */
    private void saveImageSizes(DatabaseHelper databaseHelper, ImageSizes imageSizes) throws SQLException {
        if (imageSizes != null) {
            databaseHelper.getImageSizesDao().create(imageSizes);

            setImageSizeType(imageSizes.getThumbnail(), ImageSize.ImageSizeType.THUMBNAIL);
            setImageSizeType(imageSizes.getPostThumbnail(), ImageSize.ImageSizeType.POST_THUMBNAIL);
            setImageSizeType(imageSizes.getMedium(), ImageSize.ImageSizeType.MEDIUM);
            setImageSizeType(imageSizes.getIssuemCoverImage(), ImageSize.ImageSizeType.COVER_IMAGE);
            setImageSizeType(imageSizes.getIssuemFeaturedRotatorImage(), ImageSize.ImageSizeType.FEATURED_ROTATOR_IMAGE);
            setImageSizeType(imageSizes.getIssuemFeaturedThumbImage(), ImageSize.ImageSizeType.FEATURED_THUMB_IMAGE);
            setImageSizeType(imageSizes.getFiatThumb(), ImageSize.ImageSizeType.FIAT_THUMB_IMAGE);

            saveImageSize(databaseHelper, imageSizes.getThumbnail());
            saveImageSize(databaseHelper, imageSizes.getPostThumbnail());
            saveImageSize(databaseHelper, imageSizes.getMedium());
            saveImageSize(databaseHelper, imageSizes.getIssuemCoverImage());
            saveImageSize(databaseHelper, imageSizes.getIssuemFeaturedRotatorImage());
            saveImageSize(databaseHelper, imageSizes.getIssuemFeaturedThumbImage());
            saveImageSize(databaseHelper, imageSizes.getFiatThumb());
        }
    }

    /**
     * Only sets a field despite declaring SQLException; null slots are skipped.
     */
    private void setImageSizeType(ImageSize imageSize, ImageSize.ImageSizeType type) throws SQLException {
        if (imageSize != null) {
            imageSize.setType(type.getType());
        }
    }

    private void saveImageSize(DatabaseHelper databaseHelper, ImageSize imageSize) throws SQLException {
        if (imageSize != null) {
            databaseHelper.getImageSizeDao().create(imageSize);
        }
    }

    private void saveAuthor(DatabaseHelper databaseHelper, Author author) throws SQLException {
        if (author != null) {
            databaseHelper.getAuthorDao().create(author);
        }
    }

    /**
     * Creates the Taxonomies row, then every tag row followed by every category row.
     */
    private void saveTaxonomies(DatabaseHelper databaseHelper, Taxonomies taxonomies) throws SQLException {
        if (taxonomies != null) {
            databaseHelper.getTaxonomiesDao().create(taxonomies);

            saveTaxonomyList(databaseHelper, taxonomies.getTags());
            saveTaxonomyList(databaseHelper, taxonomies.getCategories());
        }
    }

    private void saveTaxonomy(DatabaseHelper databaseHelper, Taxonomy taxonomy) throws SQLException {
        if (taxonomy != null) {
            databaseHelper.getTaxonomyDao().create(taxonomy);
        }
    }

    private void saveTaxonomyList(DatabaseHelper databaseHelper, Collection<Taxonomy> taxonomies) throws SQLException {
        if (taxonomies != null) {
            for (Taxonomy taxonomy : taxonomies) {
                saveTaxonomy(databaseHelper, taxonomy);
            }
        }
    }

    /**
     * Replaces the post's taxonomies, author, attachments and featured image with freshly queried
     * objects; any of them may come back null.
     */
    private void refreshPost(DatabaseHelper databaseHelper, Post post) throws SQLException {
        refreshTaxonomies(databaseHelper, post);
        refreshAuthor(databaseHelper, post);
        refreshImages(databaseHelper, post);
    }

    private void refreshImages(DatabaseHelper databaseHelper, Post post) throws SQLException {
        // Both image queries filter on the same post_id and differ only in the featured value.
        post.setAttachments(fetchAttachments(databaseHelper, post));
        post.setFeaturedImage(fetchFeaturedImage(databaseHelper, post));
    }

    /**
     * Only the first row with featured = 1 is used; further rows are ignored without a warning.
     */
    private PostImage fetchFeaturedImage(DatabaseHelper databaseHelper, Post post) throws SQLException {
        List<PostImage> featuredImageList = fetchImagesList(databaseHelper, post, true);
        PostImage featuredImage = null;
        if (featuredImageList != null && featuredImageList.size() > 0) {
            featuredImage = featuredImageList.get(0);
        }
        return featuredImage;
    }

    private List<PostImage> fetchAttachments(DatabaseHelper databaseHelper, Post post) throws SQLException {
        return fetchImagesList(databaseHelper, post, false);
    }

    /**
     * Filters on post_id and the featured column as 1 or 0, then fills in each image's sizes. An
     * empty result returns null, not an empty list, so a post without attachments ends up with
     * null attachments.
     */
    private List<PostImage> fetchImagesList(DatabaseHelper databaseHelper, Post post, boolean isFeatured) throws SQLException {
        List<PostImage> imageList = databaseHelper.getPostImageDao().queryBuilder()
                .where()
                .eq("post_id", post.getId())
                .and()
                .eq("featured", isFeatured ? 1 : 0)
                .query();
        if (imageList != null && imageList.size() > 0) {
            for (PostImage postImage : imageList) {
                refreshImageSizes(databaseHelper, postImage);
            }

            return imageList;
        } else {
            return null;
        }
    }

    /**
     * The sizes object is set even when null, clearing any previous value on the image.
     */
    private void refreshImageSizes(DatabaseHelper databaseHelper, PostImage postImage) throws SQLException {
        ImageSizes imageSizes = fetchImageSizes(databaseHelper, postImage);
        postImage.setSizes(imageSizes);

        // All seven slots are read back, including the fiat thumb saved by saveImageSizes.
        if (imageSizes != null) {
            imageSizes.setThumbnail(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.THUMBNAIL));
            imageSizes.setMedium(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.MEDIUM));
            imageSizes.setPostThumbnail(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.POST_THUMBNAIL));
            imageSizes.setIssuemCoverImage(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.COVER_IMAGE));
            imageSizes.setIssuemFeaturedThumbImage(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.FEATURED_THUMB_IMAGE));
            imageSizes.setIssuemFeaturedRotatorImage(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.FEATURED_ROTATOR_IMAGE));
            imageSizes.setFiatThumb(fetchImageSize(databaseHelper, imageSizes, ImageSize.ImageSizeType.FIAT_THUMB_IMAGE));
        }
    }

    /**
     * Matches on imageSizes_id and the type code stamped by setImageSizeType, returning the first
     * match or null when the slot was never saved.
     */
    private ImageSize fetchImageSize(DatabaseHelper databaseHelper, ImageSizes imageSizes, ImageSize.ImageSizeType imageSizeType) throws SQLException {
        List<ImageSize> list = databaseHelper.getImageSizeDao().queryBuilder()
                .where()
                .eq("imageSizes_id", imageSizes.getId())
                .and()
                .eq("type", imageSizeType.getType())
                .query();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Expects one ImageSizes row per image through postImage_id. Extra rows are logged and the
     * first wins; none logs a warning and returns null, after which refreshImageSizes queries no
     * slots.
     */
    private ImageSizes fetchImageSizes(DatabaseHelper databaseHelper, PostImage postImage) throws SQLException {
        List<ImageSizes> taxonomiesList = databaseHelper.getImageSizesDao().queryBuilder()
                .where()
                .eq("postImage_id", postImage.getId())
                .query();
        if (taxonomiesList != null && taxonomiesList.size() > 0) {
            if (taxonomiesList.size() > 1) {
                Logger.warn(getClass(), "Too many image sizes for image: " + postImage.getId());
            }

            return taxonomiesList.get(0);
        } else {
            Logger.warn(getClass(), "Sizes not exist for image: " + postImage.getId());
            return null;
        }
    }

    private void refreshAuthor(DatabaseHelper databaseHelper, Post post) throws SQLException {
            post.setAuthor(fetchAuthor(databaseHelper, post));
    }

    /**
     * One author row per post is expected through post_id, with the same first-wins, warn-and-null
     * rules as fetchImageSizes.
     */
    private Author fetchAuthor(DatabaseHelper databaseHelper, Post post) throws SQLException {
        List<Author> taxonomiesList = databaseHelper.getAuthorDao().queryBuilder()
                .where()
                .eq("post_id", post.getId())
                .query();
        if (taxonomiesList != null && taxonomiesList.size() > 0) {
            if (taxonomiesList.size() > 1) {
                Logger.warn(getClass(), "Too many authors for post: " + post.getId());
            }

            return taxonomiesList.get(0);
        } else {
            Logger.warn(getClass(), "Author not exist for post: " + post.getId());
            return null;
        }
    }

    private void refreshTaxonomies(DatabaseHelper databaseHelper, Post post) throws SQLException {
        post.setTaxonomies(fetchTaxonomies(databaseHelper, post));
    }

    /**
     * Applies the same one-row rule on post_id; tag and category lists are loaded only when a row
     * is found, so a null result carries no lists.
     */
    private Taxonomies fetchTaxonomies(DatabaseHelper databaseHelper, Post post) throws SQLException {
        List<Taxonomies> taxonomiesList = databaseHelper.getTaxonomiesDao().queryBuilder()
                .where()
                .eq("post_id", post.getId())
                .query();
        Taxonomies taxonomies = null;
        if (taxonomiesList != null && taxonomiesList.size() > 0) {
            if (taxonomiesList.size() > 1) {
                Logger.warn(getClass(), "Too many taxonomies for post: " + post.getId());
            }

            taxonomies = taxonomiesList.get(0);
        } else {
            Logger.warn(getClass(), "Taxonomies not exist for post: " + post.getId());
        }

        if (taxonomies != null) {
            refreshTaxonomyList(databaseHelper, taxonomies);
        }

        return taxonomies;
    }

    /**
     * Both lists are overwritten, even with null, so earlier values on the object do not survive a
     * refresh.
     */
    private void refreshTaxonomyList(DatabaseHelper databaseHelper, Taxonomies taxonomies) throws SQLException {
        taxonomies.setTags(fetchTaxonomyListWithType(databaseHelper, taxonomies, "post_tag"));
        taxonomies.setCategories(fetchTaxonomyListWithType(databaseHelper, taxonomies, "category"));
    }

    private List<Taxonomy> fetchTaxonomyListWithType(DatabaseHelper databaseHelper, Taxonomies taxonomies, String type) throws SQLException {
        if (type.equals("post_tag")) {
            return new ArrayList<Taxonomy>();
        } else {
            // Category rows are found by taxonomies_id and the taxonomy column holding the type
            // string; none found logs a warning and returns null.
            List<Taxonomy> taxonomyList = databaseHelper.getTaxonomyDao().queryBuilder()
                    .where()
                    .eq("taxonomies_id", taxonomies.getId())
                    .and()
                    .eq("taxonomy", type)
                    .query();

            if (taxonomyList != null && taxonomyList.size() > 0) {
                return taxonomyList;
            } else {
                Logger.warn(getClass(), "Taxonomy not exist for taxonomies: " + taxonomies.getId() + ", type: " + type);
                return null;
            }
        }
    }
}
