/*
 * Callback whose single method receives a SwipeMenu to build or fill in.
 */
package framework.ui.swipemenulistview;

/**
 * 滑动创建监听
 */

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
