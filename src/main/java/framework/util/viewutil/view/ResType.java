/*
 * Selects which Resources getter fills a ResInject field.
 */
package framework.util.viewutil.view;

/**
 * 资源注入的类型
 */
public enum ResType
{
	String, Drawable, StringArray
}
