/*
 * Immutable holder of a request's cache type, cache lifetime in seconds and whether to cache the
 * response.
 */
package framework.http.client;

/**
 * 请求的缓存参数：缓存类型、有效秒数、是否缓存返回内容
 */
public class CacheParams
{
	public final int cacheType;
	public final int cacheTime;
	public final boolean isCache;

	public CacheParams(int cacheType, int cacheTime, boolean isCache)
	{
		this.cacheType = cacheType;
		this.cacheTime = cacheTime;
		this.isCache = isCache;
	}
}
