/*
 * Runs HTTP requests on a thread pool with HttpURLConnection and posts results back to the main
 * thread. Each public method builds a URL or body and a cache key and hands them to send, which
 * records the request under its Context and submits it. Request.run performs the call and saves
 * 2xx bodies to CacheManager when CacheParams asks. deliver then removes the request from the map
 * and calls the handler unless it was cancelled. There are two shared clients: one on a cached
 * pool, and one on a fixed pool whose extra header goes on every request it sends.
 */
package framework.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import framework.cache.CacheManager;
import framework.util.FileUtils;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步HTTP请求：在线程池中联网，结果在主线程回调；成功的返回内容按CacheParams写入缓存
 */
public class AsyncHttpClient
{
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	public static Context context;// 应用上下文
	private static AsyncHttpClient instance;
	private static AsyncHttpClient poolInstance;
	private ExecutorService executor;
	private String headerName;
	private String headerValue;
	// 按发起请求的上下文记录未完成的请求，用于取消
	private Map<Context, List<Request>> requests = new WeakHashMap<Context, List<Request>>();

	private AsyncHttpClient(ExecutorService executor)
	{
		this.executor = executor;
	}

	public static synchronized AsyncHttpClient getHttpClientInstance()
	{
		if (instance == null)
		{
			// Created lazily on first use; a cached pool starts threads as needed and reuses idle
			// ones.
			instance = new AsyncHttpClient(Executors.newCachedThreadPool());
		}
		return instance;
	}

	/**
	 * 固定线程数的客户端，之后发起的请求都带上这个请求头（值为null时不带）
	 */
	public static synchronized AsyncHttpClient getHttpClientAndFixedThreadPool(int threadCount, String headerName, String headerValue)
	{
		if (poolInstance == null)
		{
			// threadCount counts only on the first call. Later calls keep the existing pool but
			// replace the header for all requests sent afterwards.
			poolInstance = new AsyncHttpClient(Executors.newFixedThreadPool(threadCount));
		}
		poolInstance.headerName = headerName;
		poolInstance.headerValue = headerValue;
		return poolInstance;
	}

	public void get(Context context, String url, CacheParams cacheParams, AsyncHttpResponseHandler handler)
	{
		get(context, url, null, null, cacheParams, handler);
	}

	public void get(Context context, String url, Map<String, String> headers, RequestParams params, CacheParams cacheParams, AsyncHttpResponseHandler handler)
	{
		if (params != null)
		{
			// Parameters are appended to any existing query: the url a?x=1 with k=v becomes
			// a?x=1&k=v, and that full url is the cache key.
			url += (url.contains("?") ? "&" : "?") + encode(params.params);
		}
		send(context, "GET", url, headers, null, null, url, cacheParams, handler);
	}

	public void post(Context context, String url, RequestParams params, CacheParams cacheParams, AsyncHttpResponseHandler handler)
	{
		String form = params == null ? "" : encode(params.params);
		// The cache key is the url followed directly by the form, so url u with k=v gives the key
		// uk=v. An empty form leaves the key equal to the url.
		send(context, "POST", url, null, FORM, form.getBytes(StandardCharsets.UTF_8), url + form, cacheParams, handler);
	}

	/**
	 * 以JSON文本为请求体POST，缓存键为url加param
	 */
	public void postToJsonParam(Context context, String url, CacheParams cacheParams, String json, String param, AsyncHttpResponseHandler handler) throws UnsupportedEncodingException
	{
		// Unlike the other methods, the cache key uses the separate param argument, not the JSON
		// body.
		send(context, "POST", url, null, "application/json; charset=UTF-8", json.getBytes("UTF-8"), url + param, cacheParams, handler);
	}

	// 表单POST
	public void postToNameValuePair(Context context, String url, CacheParams cacheParams, List<NameValuePair> list, AsyncHttpResponseHandler handler) throws UnsupportedEncodingException
	{
		String form = encode(list);
		send(context, "POST", url, null, FORM, form.getBytes("UTF-8"), url + form, cacheParams, handler);
	}

	/**
	 * 取消该上下文发起的未完成请求，取消后不再回调
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning)
	{
		List<Request> list;
		synchronized (requests)
		{
			// Removing the list under the lock means requests sent after this call start a fresh
			// list and are not cancelled.
			list = requests.remove(context);
		}
		if (list != null)
		{
			for (Request request : list)
			{
				// This flag is what stops the callback. deliver checks it on the main thread,
				// which also covers requests that already finished and have a delivery queued.
				request.cancelled = true;
				request.future.cancel(mayInterruptIfRunning);
			}
		}
	}

	private static String encode(List<NameValuePair> list)
	{
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : list)
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			// Names and values are URL-encoded as UTF-8, so a space becomes + and & becomes %26.
			form.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
		}
		return form.toString();
	}

	private void send(Context context, String method, String url, Map<String, String> headers, String contentType, byte[] body, String cacheKey, CacheParams cacheParams, AsyncHttpResponseHandler handler)
	{
		Request request = new Request();
		request.context = context;
		request.method = method;
		request.url = url;
		// Caller headers are copied so that adding the shared header never changes the caller's
		// map.
		request.headers = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
		if (headerName != null && headerValue != null)
		{
			request.headers.put(headerName, headerValue);
		}
		request.contentType = contentType;
		request.body = body;
		request.cacheKey = cacheKey;
		request.cacheParams = cacheParams;
		request.handler = handler;
		synchronized (requests)
		{
			List<Request> list = requests.get(context);
			if (list == null)
			{
				list = new ArrayList<Request>();
				requests.put(context, list);
			}
			list.add(request);
			// Submitting while holding the lock ensures cancelRequests never sees this request
			// before its future is set.
			request.future = executor.submit(request);
		}
	}

	private class Request implements Runnable
	{
		Context context;
		String method;
		String url;
		Map<String, String> headers;
		String contentType;
		byte[] body;
		String cacheKey;
		CacheParams cacheParams;
		AsyncHttpResponseHandler handler;
		Future<?> future;
		/**
		 * Written by cancelRequests and read on the main thread in deliver, hence volatile.
		 */
		volatile boolean cancelled;

		@Override
		public void run()
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				connection.setRequestMethod(method);
				for (Map.Entry<String, String> header : headers.entrySet())
				{
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
				int statusCode;
				String content = "";
				try
				{
					if (body != null)
					{
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", contentType);
						OutputStream out = connection.getOutputStream();
						try
						{
							out.write(body);
						}
						finally
						{
							out.close();
						}
					}
					statusCode = connection.getResponseCode();
					// For status 400 and above the body is read from the error stream, so the
					// server's error text reaches onFailure.
					InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
					if (in != null)
					{
						try
						{
							content = new String(FileUtils.readAll(in), "UTF-8");
						}
						finally
						{
							in.close();
						}
					}
				}
				finally
				{
					connection.disconnect();
				}
				// Any non-2xx code fails: 304 gives 3 and 500 gives 5. Only 2xx bodies are cached.
				if (statusCode / 100 != 2)
				{
					deliver(statusCode, content, new IOException("HTTP " + statusCode + " " + url));
					return;
				}
				if (cacheParams != null && cacheParams.isCache)
				{
					CacheManager.saveCache(cacheKey, content, cacheParams.cacheType, cacheParams.cacheTime);
				}
				deliver(statusCode, content, null);
			}
			catch (IOException e)
			{
				// Network errors report status 0, with the exception text as the content.
				deliver(0, e.toString(), e);
			}
		}

		private void deliver(final int statusCode, final String content, final Throwable error)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					// The request leaves its context's list on every outcome, including cancelled
					// ones.
					synchronized (requests)
					{
						List<Request> list = requests.get(context);
						if (list != null)
						{
							list.remove(Request.this);
						}
					}
					if (cancelled || handler == null)
					{
						return;
					}
					if (error != null)
					{
						handler.onFailure(error, content);
					}
					else
					{
						handler.sendSuccess(statusCode, content);
					}
				}
			});
		}
	}
}
