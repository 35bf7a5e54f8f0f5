/*
 * Creates or edits a comment with replies, choosing the HTTP method and body from two inputs: the
 * target's photo-editing flag for comments and whether an existing comment is being edited. The
 * constructor settles the method at once by trying to build a multipart body. With photo editing
 * on, a new comment goes as a multipart POST carrying the text, post id, parent id and a
 * downscaled PNG. With photo editing off, a new comment goes as a JSON POST, and any edit goes as
 * a JSON PUT to the edit URL. parseResponse maps the reply into a CommentWithReplyResponse.
 */
package com.ixrania.api.requests.comments;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.comments.CommentWithReplyResponse;
import com.ixrania.api.models.comments.EditCommentWithReplyRequestInfo;
import com.ixrania.api.models.comments.PostCommentWithReplyRequestInfo;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.tuples.ImageWithPreview;
import com.ixrania.helpers.BitmapHelper;
import com.ixrania.helpers.FileUtils;
import com.ixrania.helpers.Logger;
import com.ixrania.helpers.StringUtils;
import com.ixrania.main.ZeenApplication;
import com.ixrania.model.Comment;
import com.ixrania.model.Post;
import com.ixrania.targets.Target;

import java.io.ByteArrayOutputStream;
import java.net.URL;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostCommentWithReplyRequest extends BaseDKRequest<CommentWithReplyResponse> {

	/**
	 * Serves as the size bound passed when decoding the image from its URI, and as the width or
	 * height above which the bitmap is resized.
	 */
	private static final int IMAGE_MAX_SIZE = 150;

	private Post post;
	private String comment;
	private String parentCommentId;
	private ImageWithPreview image;
	private Comment editingComment;

	public PostCommentWithReplyRequest(Post post, String comment, String parentCommentId, WorkerCallback<CommentWithReplyResponse> callback) {
		this(post, comment, parentCommentId, null, null, callback);
	}

	public PostCommentWithReplyRequest(Post post, String comment, WorkerCallback<CommentWithReplyResponse> callback) {
		this(post, comment, null, null, null, callback);
	}

	public PostCommentWithReplyRequest(Post post, String comment, String parentCommentId, ImageWithPreview image, WorkerCallback<CommentWithReplyResponse> callback) {
		this(post, comment, parentCommentId, image, null, callback);
	}

	public PostCommentWithReplyRequest(Post post, String comment, String parentCommentId, ImageWithPreview image, Comment editingComment, WorkerCallback<CommentWithReplyResponse> callback) {
		// specifyRequestType replaces the method passed here at the end of the constructor.
		super(BaseAbstractRequest.REQUEST_TYPE.UNSPECIFIED, callback);

		this.post = post;
		this.comment = comment;
		this.parentCommentId = parentCommentId;
		this.image = image;
		this.editingComment = editingComment;

		// This runs after all fields are set, because the choice depends on image, editingComment
		// and the target flag. With photo editing on and no edit, it already builds the multipart
		// body, which decodes the image and stores a copy on the device.
		specifyRequestType();
	}

	private void specifyRequestType() {
		// buildRequestMultipartPayload sets POST_MULTIPART on every call, so a null result has to
		// be followed by setting the simple type, or an edit would stay marked as multipart. For
		// example, with photo editing on and a comment being edited, the call returns null and the
		// type then becomes PUT.
		if (buildRequestMultipartPayload() == null) {
			super.setRequestType(getSimpleRequestType());
		} else {
			super.setRequestType(BaseAbstractRequest.REQUEST_TYPE.POST_MULTIPART);
		}
	}

	private BaseAbstractRequest.REQUEST_TYPE getSimpleRequestType() {
		// A new comment without photo editing goes as a plain JSON POST (with photo editing it goes
		// as multipart); edits use PUT.
		if(!Target.getTarget().isPhotoEditingForCommentsEnabled() && editingComment == null ){
            return BaseAbstractRequest.REQUEST_TYPE.POST;
        } else {
            return BaseAbstractRequest.REQUEST_TYPE.PUT;
        }
	}

	@Override
	protected CommentWithReplyResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "<PostComment> response: " + response);
        Logger.debug(getClass(), "<PostComment> response code: " + responseCode);

		// A malformed body makes Gson throw, and nothing here catches it.
		CommentWithReplyResponse postCommentWithReplyResponse = new Gson().fromJson(response, new TypeToken<CommentWithReplyResponse>(){}.getType());
		postCommentWithReplyResponse.setResponseCode(responseCode);

		return postCommentWithReplyResponse;
	}

	@Override
	protected URL buildUrl() {
		String service;
        // Edits go to a URL built from the edited comment, while new comments and replies share a
        // single posting URL.
        if (editingComment != null) {
            service = api.getEditCommentsWithReplyUrlString(editingComment);
        } else {
            service = api.getPostCommentsWithReplyUrlString();
        }

        Logger.debug(getClass(), "<PostComment> url: " + service);

		URL url = api.getRequestUrl(service);

		return url;
	}

	@Override
	protected String buildRequestPayload() {
		String body;

		// Recomputing the simple type picks the JSON shape. A POST sends the post id, text and
		// parent id, with a missing parent sent as "0"; any other case sends only the new text.
		if(getSimpleRequestType() == BaseAbstractRequest.REQUEST_TYPE.POST) {
			body = new GsonBuilder().create().toJson(PostCommentWithReplyRequestInfo.create(post.getId() + "", comment, parentCommentId == null ? "0" : parentCommentId));
	        Logger.debug(getClass(), "<PostComment> post body: " + body);
		} else {
			body = new GsonBuilder().create().toJson(EditCommentWithReplyRequestInfo.create(comment));
	        Logger.debug(getClass(), "<PostComment> put body: " + body);
			// PUT is set again because buildRequestMultipartPayload writes POST_MULTIPART each
			// time it is called.
			super.setRequestType(BaseAbstractRequest.REQUEST_TYPE.PUT);
		}

		return body;
	}

	@Override
	protected MultipartBody buildRequestMultipartPayload() {
		// The type is set to POST_MULTIPART before the result is known, which is why
		// specifyRequestType resets it when null comes back.
		super.setRequestType(BaseAbstractRequest.REQUEST_TYPE.POST_MULTIPART);

		// Multipart is used only for a new comment on a target with photo editing enabled. Every
		// other case returns null, and the request then uses a JSON body.
		if (Target.getTarget().isPhotoEditingForCommentsEnabled()) {
			if (editingComment == null) {
				return buildMultipart();
			}
		}

		return null;
	}

	protected MultipartBody buildMultipart() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder("-----ARCFormBoundary9dktzfnc91thuxr");
        multipartBuilder.setType(MultipartBody.FORM);

        multipartBuilder.addFormDataPart("content", comment);
        multipartBuilder.addFormDataPart("post_id", post.getId() + "");

        Logger.debug(getClass(), "<PostComment> content: " + comment);
        Logger.debug(getClass(), "<PostComment> post_id: " + post.getId());

        // comment_id is added only when an edited comment is set.
        if(editingComment != null){
            multipartBuilder.addFormDataPart("comment_id", editingComment.getCommentId());
            Logger.debug(getClass(), "<PostComment> comment_id: " + editingComment.getCommentId());
        }

        // A missing parent is sent as "-1" here, and the field itself is changed. The JSON path
        // sends "0" instead, but when buildMultipart is reached through
        // buildRequestMultipartPayload, photo editing is on, whereas the JSON POST requires it to
        // be off.
        if (parentCommentId == null) {
            parentCommentId = "-1";
        }
        multipartBuilder.addFormDataPart("parent", parentCommentId);

		if (Target.getTarget().isPhotoEditingForCommentsEnabled()) {
			addPhotoEntity(multipartBuilder);
		}

        MultipartBody requestBody = multipartBuilder.build();

        return requestBody;
	}

	private void addPhotoEntity(MultipartBody.Builder multipartBuilder) {
		Bitmap commentBitmap = null;
		// When the image has a URI, the bitmap is decoded from it. If there is no URI or decoding
		// gives null, the image's preview bitmap is used instead.
		if (image != null) {
			if (image.getImageUri() != null) {
				commentBitmap = BitmapHelper.decodeBitmapFromUri(ZeenApplication.getContext(), image.getImageUri(), IMAGE_MAX_SIZE);
			}
			if (commentBitmap == null) {
				commentBitmap = image.getPreview();
			} else {
				Logger.debug(getClass(), "<PostComment> bitmap width: " + commentBitmap.getWidth() + ", height: " + commentBitmap.getHeight());
			}
		}
		if (commentBitmap != null) {
	        // A bitmap is passed to getResizedBitmap with 150 for both sides whenever either side
	        // exceeds the bound. For example, a 300 by 120 bitmap qualifies because of its width,
	        // while a 150 by 150 one does not.
	        if (commentBitmap.getWidth() > IMAGE_MAX_SIZE || commentBitmap.getHeight() > IMAGE_MAX_SIZE) {
	        	commentBitmap = BitmapHelper.getResizedBitmap(commentBitmap, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
	        }
			ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
			// The bitmap is encoded as PNG so the part matches the PNG content type and the .png
			// extension of its random name.
			commentBitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
			byte[] bitmapByteArray = bitmapStream.toByteArray();
			String randomName = StringUtils.generateRandomName("image_attachment", "png");
	        multipartBuilder.addFormDataPart("comment_file", randomName, RequestBody.create(CONTENT_TYPE_IMAGE_PNG, bitmapByteArray));
	        Logger.debug(getClass(), "<PostComment> comment_file: " + randomName);

            // A copy is also saved on the device together with the target's app id. New comments
            // use a fixed name, and edits use the comment id.
            String filename = "comment_attachment";
            if (editingComment != null) {
                filename = editingComment.getCommentId();
            }
	        FileUtils.storeImage(ZeenApplication.getContext(), filename, Target.getTarget().getAppId(), commentBitmap);
		}

		// The state part is sent only for edits: "unlink" when no image is given, "replace" when
		// the image was picked locally, and nothing otherwise.
		String bitmapState = calculateBitmapState();
		if (bitmapState != null) {
	        multipartBuilder.addFormDataPart("comment_file_state", bitmapState);
		}
        Logger.debug(getClass(), "<PostComment> comment_file_state: " + bitmapState);
	}

    /**
     * Returns null for every new comment, so the state only describes a change to an edited
     * comment's image.
     */
    private String calculateBitmapState() {
        if (editingComment != null) {
            if (image == null) {
                return "unlink";
            } else if(image.isImageSelectedLocaly()) {
                return "replace";
            }
        }
        return null;
    }

	@Override
	protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
