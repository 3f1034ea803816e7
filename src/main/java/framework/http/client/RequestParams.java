/*
 * Collects form fields as ordered name-value pairs; put appends, so repeating a key keeps both
 * entries.
 */
package framework.http.client;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单请求参数
 */
public class RequestParams
{
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void put(String key, String value)
	{
		params.add(new BasicNameValuePair(key, value));
	}
}
