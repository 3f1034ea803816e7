/*
 * Empty callbacks for subclasses to override; the package-private sendSuccess routes each success
 * to onSuccess(int, String).
 */
package framework.http.client;

/**
 * 请求结果回调，在主线程调用
 */
public class AsyncHttpResponseHandler
{
	// 读取缓存得到的内容
	public void onSuccess(String content)
	{
	}

	public void onSuccess(int statusCode, String content)
	{
	}

	// 连接失败、非2xx返回或内容无法解析
	public void onFailure(Throwable error, String content)
	{
	}

	void sendSuccess(int statusCode, String content)
	{
		onSuccess(statusCode, content);
	}
}
