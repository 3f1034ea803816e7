/*
 * Index row for one CacheManager entry, mapped to its table through @Table and @Column. saveTime
 * is in milliseconds and cacheTime in seconds, as CacheManager's expiry check reads them.
 */
package framework.db;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

/**
 * 请求缓存的索引：缓存键、缓存文件、类型、保存时间与有效秒数
 */
@Table(name = "CacheDaoBean")
public class CacheDaoBean
{
	@Column(name = "cacheKey", type = "TEXT")
	public String cacheKey;
	@Column(name = "filePath", type = "TEXT")
	public String filePath;
	@Column(name = "cacheType", type = "INTEGER")
	public int cacheType;
	@Column(name = "saveTime", type = "INTEGER")
	public long saveTime;
	@Column(name = "cacheTime", type = "INTEGER")
	public long cacheTime;
}
