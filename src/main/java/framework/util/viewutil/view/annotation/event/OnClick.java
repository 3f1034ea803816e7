/*
 * Marks a method to handle clicks on each listed view id; it is kept at runtime for reflection.
 */
package framework.util.viewutil.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 把方法绑定为这些id的控件的监听
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick
{
	int[] value();
}
