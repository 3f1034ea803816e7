/*
 * Works as BaseDbHelper does, but the database name is resolved against the external storage root
 * and passed on as an absolute path.
 */
package framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Environment;

import java.io.File;

/**
 * 数据库文件放在SD卡上的数据库管理，name为相对SD卡根目录的路径
 */
public class BaseSdDbHelper extends BaseDbHelper
{
	public BaseSdDbHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] tables)
	{
		super(context, new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath(), factory, version, tables);
	}
}
