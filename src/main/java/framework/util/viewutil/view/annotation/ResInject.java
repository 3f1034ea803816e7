/*
 * Marks a field to receive a resource by id, read at runtime, with type choosing a string, a
 * drawable or a string array.
 */
package framework.util.viewutil.view.annotation;

import framework.util.viewutil.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按id与类型注入资源
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject
{
	int id();

	ResType type();
}
