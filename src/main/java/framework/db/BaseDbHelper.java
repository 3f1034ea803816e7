/*
 * Creates and upgrades an SQLite schema by reflection. For each class given, a CREATE TABLE is
 * built from its @Table name and from the name and type of every @Column field it declares. An
 * upgrade drops these tables and recreates them empty.
 */
package framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

import java.lang.reflect.Field;

/**
 * 数据库管理：每个带@Table的类建一张表，列取自@Column字段
 */
public class BaseDbHelper extends SQLiteOpenHelper
{
	private Class<?>[] tables;

	public BaseDbHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] tables)
	{
		super(context, name, factory, version);
		this.tables = tables;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		for (Class<?> clz : tables)
		{
			// For CacheDaoBean this builds CREATE TABLE IF NOT EXISTS CacheDaoBean (cacheKey TEXT,
			// filePath TEXT, ...). Each class must carry @Table, and only fields declared in the
			// class itself are read.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clz.getAnnotation(Table.class).name()).append(" (");
			String split = "";
			for (Field field : clz.getDeclaredFields())
			{
				Column column = field.getAnnotation(Column.class);
				if (column != null)
				{
					sql.append(split).append(column.name()).append(' ').append(column.type());
					split = ", ";
				}
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	// 版本升级时删除旧表后重建
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		for (Class<?> clz : tables)
		{
			db.execSQL("DROP TABLE IF EXISTS " + clz.getAnnotation(Table.class).name());
		}
		onCreate(db);
	}
}
