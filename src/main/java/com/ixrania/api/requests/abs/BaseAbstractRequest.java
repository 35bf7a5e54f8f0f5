/*
 * Template for one asynchronous HTTP call with OkHttp. execute asks the subclass for the URL, the
 * headers and, depending on the request type, a JSON or multipart body, then builds the request
 * and enqueues it. On OkHttp's callback thread the body is read and parseResponse runs. The
 * outcome is posted to the main looper, where workerCallback gets onSuccess or onError unless
 * cancel has set the cancelled flag. Subclasses provide buildUrl, inject and parseResponse; the
 * other hooks default to null or false.
 */
package com.ixrania.api.requests.abs;

import android.os.Handler;

import com.ixrania.api.Api;
import com.ixrania.api.HttpClientManager;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseAbstractRequest<T> {

	public enum REQUEST_TYPE {
		GET,
		POST,
		PUT,
		POST_MULTIPART,
		UNSPECIFIED
	}

	/**
	 * Sent in the Content-Type header for POST_MULTIPART requests.
	 */
	protected static final String MULTIPART_BOUNDARY = "-----ARCFormBoundary9dktzfnc91thuxr";

	private REQUEST_TYPE requestType = REQUEST_TYPE.GET;
	protected WorkerCallback<T> workerCallback;
	/**
	 * Set by execute and used by cancel; null until execute has run.
	 */
	private Call call;
	private boolean cancelled;

	protected static final MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
	protected static final MediaType CONTENT_TYPE_IMAGE_PNG = MediaType.parse("image/png");

	@Inject
	protected Api api;

	/**
	 * inject runs inside this constructor, before any subclass field initializers, so an
	 * implementation must not rely on subclass fields.
	 */
	public BaseAbstractRequest(WorkerCallback<T> workerCallback) {
		inject();
		this.workerCallback = workerCallback;
	}

	public BaseAbstractRequest(REQUEST_TYPE requestType, WorkerCallback<T> workerCallback) {
		this(workerCallback);
		this.requestType = requestType;
	}

	protected void setRequestType(REQUEST_TYPE requestType) {
		this.requestType = requestType;
	}


	/**
	 * Main function to call to query the server.
	 * Execution of the request method is encapsulated here
	 */
	public void execute() {

		URL url = buildUrl();
		Logger.debug(getClass(), "url: " + url);
		Request.Builder builder = new Request.Builder()
			.url(url);

		Map<String, String> headers = buildHeaders();
		Request request;
		// GET and UNSPECIFIED attach no body; for POST and PUT a null payload also leaves the
		// builder without a body.
		switch (requestType) {
			case GET:
				break;
			case POST:
				String requestPayload = buildRequestPayload();

				if (requestPayload != null) {
					builder.post(RequestBody.create(CONTENT_TYPE_JSON, requestPayload));
				}
				break;
			case PUT:
				String payload = buildRequestPayload();
				if (payload != null) {
					builder.put(RequestBody.create(CONTENT_TYPE_JSON, payload));
				}
				break;
			case POST_MULTIPART: {
				MultipartBody multipartBody = buildRequestMultipartPayload();

				// buildHeaders may return null, so a map is created here to carry the multipart
				// Content-Type.
				if (headers == null) {
					headers = new HashMap<>();
				}
				headers.put("Content-Type", "multipart/form-data; boundary=" + MULTIPART_BOUNDARY);

				if (multipartBody != null) {
					builder.post(multipartBody);
				}

				break;
			}
		}

		// A subclass may supply its own client; otherwise the shared client from HttpClientManager
		// is used for every request type.
		OkHttpClient client = getOkHttpClient();
		if (client == null) {
			switch (requestType) {
				case POST:
				case PUT:
					isHttps();
					client = HttpClientManager.getInstance().getOkHttpClient();
					break;
				default:
					client = HttpClientManager.getInstance().getOkHttpClient();
					break;
			}
		}

		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				builder.addHeader(key, headers.get(key));
			}

		}

		request = builder.build();
		call = client.newCall(request);
		// OkHttp runs these callbacks on its own threads, so each result is posted to the main
		// looper before workerCallback sees it.
		call.enqueue(new Callback() {

			Handler mainHandler = new Handler(ZeenApplication.getContext().getMainLooper());

			@Override
			public void onFailure(Call call, IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Logger.error(getClass(), "<api>error: " + e);
						// cancelled is read on the main thread at delivery, so a cancel that lands
						// before this runnable suppresses the error.
						if (!cancelled) {
							workerCallback.onError(e);
						}
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				try {
					// Reading the body and parsing with the HTTP status code happen here, off the
					// main thread; any exception, including one from parseResponse, becomes
					// onError instead of onSuccess.
					final String responseS = response.body().string();
					Logger.debug(getClass(), "<api>onResponse response: " + responseS);
					final T result = BaseAbstractRequest.this.parseResponse(responseS, response.code());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!cancelled) {
								workerCallback.onSuccess(result);
							}
						}
					});

				} catch (final Exception e) {
					Logger.error(getClass(), "onResponse exception: " + e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!cancelled) {
								workerCallback.onError(e);
							}
						}
					});
				} finally {
					// Closing in finally releases the response whether parsing succeeded or threw.
					response.close();
				}
			}
		});

	}

	/**
	 * Cancels the actual request.
	 */
	public void cancel() {
		if (call != null) {
			call.cancel();
			cancelled = true;
		}
		// onCanceled fires even when execute was never called and there is no call to cancel.
		workerCallback.onCanceled();
	}

	/**
	 * Should be implemented by subclasses, format url of the request
	 * @return url
	 */
	protected abstract URL buildUrl();

	/**
	 * Should be implemented by subclasses, injects the dependencies of the request.
	 */
	protected abstract void inject();

	/**
	 * Build headers of the request.
	 * @return headers
	 */
	protected Map<String, String> buildHeaders() {
		return null;
	}

	/**
	 * By default JSON object payload is expected here.
	 * @return JSON object payload
	 */
	protected String buildRequestPayload() {
		return null;
	}

	/**
	 * Used in case of Multipart requests like sending of images.
	 * @return Multipart content(s)
	 */
	protected MultipartBody buildRequestMultipartPayload() {
		return null;
	}

	/**
	 * Implementation parse incoming response to POJO
	 * @return Request result
	 */
	protected abstract T parseResponse(String response, int responseCode);

	protected OkHttpClient getOkHttpClient() {
		return null;
	}

	protected boolean isHttps() {
		return false;
	}

	protected boolean isHttpsTrustAll() {
		return false;
	}
}
