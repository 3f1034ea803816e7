/*
 * Stores response text in files and keeps an index row per entry in the CacheDaoBean table.
 * initCacheDir must run first: until it sets the static directory and DAO, saveCache skips and
 * getCacheToJson reports no cache. Entries expire cacheTime seconds after saving. saveCache
 * replaces entries with the same key, getCacheToJson reads only live ones, and the clear methods
 * remove expired, all or unindexed data.
 */
package framework.cache;

import android.content.Context;

import framework.db.BaseDbHelper;
import framework.db.CacheDaoBean;
import framework.db.orm.dao.AbDBDaoImpl;
import framework.http.client.JsonHttpResponseHandler;
import framework.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 请求内容的文件缓存：内容存在缓存目录的文件中，索引（键、文件、类型、时间）存在CacheDaoBean表
 */
public class CacheManager
{
	private static File cacheDir;
	private static AbDBDaoImpl<CacheDaoBean> cacheDao;

	/**
	 * 缓存目录为应用缓存目录下的path
	 */
	public static void initCacheDir(String path, Context context, BaseDbHelper dbHelper)
	{
		cacheDir = new File(context.getCacheDir(), path);
		cacheDir.mkdirs();
		cacheDao = new AbDBDaoImpl<CacheDaoBean>(dbHelper, CacheDaoBean.class);
	}

	/**
	 * 保存一条缓存，替换同键的旧缓存；cacheTime为有效秒数。未初始化时不缓存
	 */
	public static synchronized void saveCache(String key, String content, int cacheType, int cacheTime)
	{
		if (cacheDao == null)
		{
			return;
		}
		for (CacheDaoBean old : cacheDao.queryList("cacheKey=?", new String[] { key }))
		{
			delete(old);
		}
		CacheDaoBean bean = new CacheDaoBean();
		bean.cacheKey = key;
		// A random UUID name gives each save its own file, so the new file never collides with the
		// old entries' files deleted above.
		bean.filePath = new File(cacheDir, UUID.randomUUID().toString()).getAbsolutePath();
		bean.cacheType = cacheType;
		bean.saveTime = System.currentTimeMillis();
		bean.cacheTime = cacheTime;
		try
		{
			FileUtils.writeTextFile(new File(bean.filePath), content);
			// The index row is written only after the file, so a failed write leaves no row
			// pointing at missing content.
			cacheDao.insert(bean);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取未过期的缓存：JSON对象回调onSuccess(JSONObject)，没有缓存时传null；其他内容回调onSuccess(String)；读取或解析失败回调onFailure
	 */
	public static void getCacheToJson(String key, JsonHttpResponseHandler handler)
	{
		CacheDaoBean bean = null;
		// Only the index lookup holds the class lock. Reading the file and calling the handler run
		// outside it, on the caller's thread.
		synchronized (CacheManager.class)
		{
			if (cacheDao != null)
			{
				for (CacheDaoBean item : cacheDao.queryList("cacheKey=?", new String[] { key }))
				{
					if (!isExpired(item))
					{
						// If several live rows share the key, the last one returned wins.
						bean = item;
					}
				}
			}
		}
		if (bean == null)
		{
			handler.onSuccess((JSONObject) null);
			return;
		}
		String content = null;
		try
		{
			content = FileUtils.readTextFile(new File(bean.filePath));
			// Only text starting with { is parsed; a JSON array or plain text reaches
			// onSuccess(String).
			if (content.trim().startsWith("{"))
			{
				handler.onSuccess(new JSONObject(content));
			}
			else
			{
				handler.onSuccess(content);
			}
		}
		catch (IOException e)
		{
			handler.onFailure(e, content);
		}
		catch (JSONException e)
		{
			handler.onFailure(e, content);
		}
	}

	// 清除所有缓存
	public static synchronized void clearAllCache()
	{
		cacheDao.deleteAll();
		FileUtils.deleteDirectory(cacheDir, false);
	}

	// 清除该类型中已过期的缓存
	public static synchronized void clearNeedClearCache(int cacheType)
	{
		for (CacheDaoBean bean : cacheDao.queryList("cacheType=?", new String[] { String.valueOf(cacheType) }))
		{
			if (isExpired(bean))
			{
				delete(bean);
			}
		}
	}

	// 删除索引中没有的缓存文件
	public static synchronized void clearUnUserFile()
	{
		Set<String> used = new HashSet<String>();
		for (CacheDaoBean bean : cacheDao.queryList())
		{
			used.add(bean.filePath);
		}
		for (File file : cacheDir.listFiles())
		{
			if (!used.contains(file.getAbsolutePath()))
			{
				file.delete();
			}
		}
	}

	private static boolean isExpired(CacheDaoBean bean)
	{
		// saveTime is in milliseconds and cacheTime in seconds. An entry saved at 1,000,000 ms
		// with cacheTime 60 expires once the clock passes 1,060,000 ms.
		return bean.saveTime + bean.cacheTime * 1000 < System.currentTimeMillis();
	}

	private static void delete(CacheDaoBean bean)
	{
		// filePath is unique per save, so this removes exactly that entry's row.
		cacheDao.delete("filePath=?", new String[] { bean.filePath });
		new File(bean.filePath).delete();
	}
}
