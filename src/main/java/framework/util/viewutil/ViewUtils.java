/*
 * Injects views and resources into annotated fields and binds annotated methods as click,
 * item-click and touch listeners, using reflection on the target's own declared members. Every
 * entry point ends in inject(target, root), which fills the fields before wiring the events, and
 * all ids are looked up under root. Listeners call the method through invoke, which makes it
 * accessible and rethrows its exceptions as unchecked.
 */
package framework.util.viewutil;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;
import framework.util.viewutil.view.annotation.event.OnItemClick;
import framework.util.viewutil.view.annotation.event.OnTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入：控件、资源按id注入字段，方法绑定为控件的监听
 */
public class ViewUtils
{
	// 注入自定义控件自身
	public static void inject(View view)
	{
		inject(view, view);
	}

	// 注入Activity，从其窗口查找控件
	public static void inject(Activity activity)
	{
		// The decor view spans the whole window, so ids from setContentView are found under it.
		inject(activity, activity.getWindow().getDecorView());
	}

	// 注入对象，从root中查找控件
	public static void inject(Object target, View root)
	{
		injectFields(target, root);
		injectEvents(target, root);
	}

	private static void injectFields(Object target, View root)
	{
		Resources res = root.getContext().getResources();
		// getDeclaredFields leaves out inherited fields, so annotations in a superclass are not
		// injected.
		for (Field field : target.getClass().getDeclaredFields())
		{
			Object value = null;
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			ResInject resInject = field.getAnnotation(ResInject.class);
			// ViewInject wins when a field carries both annotations.
			if (viewInject != null)
			{
				value = root.findViewById(viewInject.value());
			}
			else if (resInject != null)
			{
				switch (resInject.type())
				{
				case String:
					value = res.getString(resInject.id());
					break;
				case Drawable:
					value = res.getDrawable(resInject.id());
					break;
				case StringArray:
					value = res.getStringArray(resInject.id());
					break;
				}
			}
			// 找不到或类型不符的字段跳过
			if (!field.getType().isInstance(value))
			{
				continue;
			}
			try
			{
				// setAccessible lets private fields be written.
				field.setAccessible(true);
				field.set(target, value);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	private static void injectEvents(final Object target, View root)
	{
		for (final Method method : target.getClass().getDeclaredMethods())
		{
			OnClick onClick = method.getAnnotation(OnClick.class);
			OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
			OnTouch onTouch = method.getAnnotation(OnTouch.class);
			if (onClick != null)
			{
				// One method can serve several ids, and ids missing under root are ignored.
				for (int id : onClick.value())
				{
					View view = root.findViewById(id);
					if (view != null)
					{
						view.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The method must take exactly one View parameter, which receives
								// the clicked view.
								invoke(method, target, v);
							}
						});
					}
				}
			}
			if (onItemClick != null)
			{
				for (int id : onItemClick.value())
				{
					View view = root.findViewById(id);
					// instanceof also rejects null, so missing ids and views that are not
					// AdapterViews are skipped.
					if (view instanceof AdapterView)
					{
						((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent, View v, int position, long itemId)
							{
								// Arguments follow the OnItemClickListener order, so the method
								// must take (AdapterView, View, int, long).
								invoke(method, target, parent, v, position, itemId);
							}
						});
					}
				}
			}
			if (onTouch != null)
			{
				for (int id : onTouch.value())
				{
					View view = root.findViewById(id);
					if (view != null)
					{
						view.setOnTouchListener(new View.OnTouchListener()
						{
							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								// The method must take (View, MotionEvent) and return a boolean,
								// which decides whether the touch is consumed.
								return (Boolean) invoke(method, target, v, event);
							}
						});
					}
				}
			}
		}
	}

	private static Object invoke(Method method, Object target, Object... args)
	{
		try
		{
			method.setAccessible(true);
			return method.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			Throwable cause = e.getTargetException();
			// Unchecked exceptions from the handler surface unwrapped; checked ones are wrapped
			// once.
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
