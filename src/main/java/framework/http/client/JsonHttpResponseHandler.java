/*
 * Parses a successful body before dispatching it. An array goes to the JSONArray overload, an
 * object or a blank body goes to the JSONObject overload, and anything else goes to onFailure.
 */
package framework.http.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 把返回内容解析为JSONObject或JSONArray再回调，解析失败回调onFailure
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler
{
	// 读取缓存得到的对象，没有缓存时为null
	public void onSuccess(JSONObject response)
	{
	}

	public void onSuccess(int statusCode, JSONObject response)
	{
	}

	public void onSuccess(int statusCode, JSONArray response)
	{
	}

	@Override
	void sendSuccess(int statusCode, String content)
	{
		Object json;
		try
		{
			// 空内容回调null对象
			json = content.trim().length() == 0 ? null : new JSONTokener(content).nextValue();
			// nextValue also yields strings, numbers or booleans (for example "42" gives an
			// Integer), so those become a failure.
			if (json != null && !(json instanceof JSONObject) && !(json instanceof JSONArray))
			{
				throw new JSONException("不是JSON对象或数组");
			}
		}
		catch (JSONException e)
		{
			onFailure(e, content);
			return;
		}
		if (json instanceof JSONArray)
		{
			onSuccess(statusCode, (JSONArray) json);
		}
		else
		{
			onSuccess(statusCode, (JSONObject) json);
		}
	}
}
