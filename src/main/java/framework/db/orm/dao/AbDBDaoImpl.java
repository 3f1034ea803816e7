/*
 * Maps an annotated entity class to rows of its table by reflection. The constructor reads the
 * table name and collects the @Column fields once. insert turns those fields into string column
 * values. queryList builds a new entity per row through the no-argument constructor and sets
 * fields by their Java type, and delete forwards a where clause.
 */
package framework.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按@Table/@Column注解读写实体的通用Dao
 */
public class AbDBDaoImpl<T>
{
	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private List<Field> fields = new ArrayList<Field>();

	public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz)
	{
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		this.tableName = clazz.getAnnotation(Table.class).name();
		for (Field field : clazz.getDeclaredFields())
		{
			if (field.isAnnotationPresent(Column.class))
			{
				// Made accessible once here so that insert and queryList can read and write
				// private fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
	}

	/**
	 * 插入一条记录，返回行号，失败返回-1
	 */
	public long insert(T entity)
	{
		ContentValues values = new ContentValues();
		try
		{
			for (Field field : fields)
			{
				Object value = field.get(entity);
				if (value instanceof Boolean)
				{
					// Booleans are stored as 1 or 0, which queryList reads back as getInt != 0.
					value = (Boolean) value ? 1 : 0;
				}
				// 数值由列的类型转换存储
				values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
			}
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
		return dbHelper.getWritableDatabase().insert(tableName, null, values);
	}

	public List<T> queryList()
	{
		return queryList(null, null);
	}

	/**
	 * 按条件查询，selection中的?由selectionArgs依次代入
	 */
	public List<T> queryList(String selection, String[] selectionArgs)
	{
		List<T> list = new ArrayList<T>();
		Cursor cursor = dbHelper.getReadableDatabase().query(tableName, null, selection, selectionArgs, null, null, null);
		try
		{
			// The entity needs a no-argument constructor, which may be private.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext())
			{
				T entity = constructor.newInstance();
				for (Field field : fields)
				{
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					// A field whose column is missing from the result, or NULL in this row, keeps
					// its default value. Fields of types not listed below are also left unset.
					if (index < 0 || cursor.isNull(index))
					{
						continue;
					}
					Class<?> type = field.getType();
					if (type == int.class || type == Integer.class)
						field.set(entity, cursor.getInt(index));
					else if (type == long.class || type == Long.class)
						field.set(entity, cursor.getLong(index));
					else if (type == double.class || type == Double.class)
						field.set(entity, cursor.getDouble(index));
					else if (type == float.class || type == Float.class)
						field.set(entity, cursor.getFloat(index));
					else if (type == boolean.class || type == Boolean.class)
						field.set(entity, cursor.getInt(index) != 0);
					else if (type == String.class)
						field.set(entity, cursor.getString(index));
				}
				list.add(entity);
			}
		}
		catch (ReflectiveOperationException e)
		{
			// Reflection failures are rethrown unchecked; the finally block still closes the
			// cursor.
			throw new RuntimeException(e);
		}
		finally
		{
			cursor.close();
		}
		return list;
	}

	/**
	 * 按条件删除，返回删除的行数
	 */
	public long delete(String whereClause, String[] whereArgs)
	{
		return dbHelper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
	}

	/**
	 * 清空表，返回删除的行数
	 */
	public long deleteAll()
	{
		// A where clause of 1 is used because SQLiteDatabase.delete returns the number of removed
		// rows only when a clause is given; with null it reports 0.
		return delete("1", null);
	}
}
