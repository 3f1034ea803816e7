/*
 * Thin subclass of the platform LruCache that only forwards the maximum size.
 */
package framework.cache;

/**
 * 最近最少使用缓存，按sizeOf计量、超出maxSize时淘汰最久未用的项
 */
public class LruCache<K, V> extends android.util.LruCache<K, V>
{
	public LruCache(int maxSize)
	{
		super(maxSize);
	}
}
