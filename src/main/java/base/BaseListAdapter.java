/*
 * Adapts a caller-owned List to an Android list view. Subclasses supply getView, while the count,
 * the item and the id all come from the list and the position.
 */
package base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据list与context，子类只需实现getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
	public List<T> list;
	public Context context;

	public BaseListAdapter(List<T> list, Context context)
	{
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, and because list is a public field it can be assigned
		// later.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the row position, so an item's id changes when it moves.
		return position;
	}
}
