/*
 * ListView that wraps every adapter row in a MenuRow. The row's creator-built menu sits just right
 * of the content and is revealed by shifting both left by an offset. onInterceptTouchEvent records
 * the touched row and takes over after a horizontal move past the touch slop. onTouchEvent then
 * follows the finger and snaps the row open or shut on release. openRow tracks at most one open
 * row: touching another row, rebinding it or clicking one of its items clears it.
 */
package framework.ui.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 可侧滑出菜单的列表：每行右侧放着 SwipeMenuCreator 建的菜单，向左滑过菜单一半宽度松手即展开，
 * 否则收回；点菜单项回调 OnMenuItemClickListener 并收起；滑动开始、结束回调 OnSwipeListener。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    /**
     * Minimum travel in pixels before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX, downY;
    private int touchPosition = INVALID_POSITION;
    private MenuRow touchRow;
    /**
     * The row whose menu was left open, or null.
     */
    private MenuRow openRow;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping means rows from this adapter always reach the list as MenuRow views.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row this is INVALID_POSITION, so getChildAt returns null and touchRow is
                // null, and the touch goes to the plain list.
                touchPosition = pointToPosition((int) downX, (int) downY);
                View child = getChildAt(touchPosition - getFirstVisiblePosition());
                touchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // Touching anywhere but the open row closes it and intercepts, so the touched
                // child gets no click from this gesture.
                if (openRow != null && openRow != touchRow) {
                    openRow.setOffset(0);
                    openRow = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as a swipe only past the slop and when it is more horizontal than
                // vertical, so vertical scrolling stays with the list.
                if (touchRow != null && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startSwipe();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startSwipe() {
        swiping = true;
        // Stops an enclosing scrolling parent from taking the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (onSwipeListener != null) onSwipeListener.onSwipeStart(touchPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Rows without menu items behave as normal list rows.
        if (touchRow == null || touchRow.menuWidth == 0) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // If no child consumed ACTION_DOWN, later moves arrive here without passing
                // onInterceptTouchEvent, so the swipe can also start here.
                if (!swiping && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startSwipe();
                }
                if (swiping) {
                    // Dragging an open row starts from its full menu width. For example, with
                    // menuWidth 200 and the row open, moving the finger 50px right gives offset
                    // 150.
                    int base = touchRow == openRow ? touchRow.menuWidth : 0;
                    touchRow.setOffset((int) (base + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // The menu opens only past half its width: with menuWidth 200, offset 120
                    // snaps to 200 and offset 90 snaps back to 0.
                    boolean open = touchRow.offset > touchRow.menuWidth / 2;
                    touchRow.setOffset(open ? touchRow.menuWidth : 0);
                    openRow = open ? touchRow : null;
                    swiping = false;
                    if (onSwipeListener != null) onSwipeListener.onSwipeEnd(touchPosition);
                    // A copy turned into ACTION_CANCEL resets the list's own press and scroll
                    // tracking, so the swipe is not also taken as an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 一行：内容在左，菜单接在内容右侧，offset 为整行左移的像素
     */
    private class MenuRow extends ViewGroup {
        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int position;
        int offset;
        int menuWidth;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        void bind(View newContent, int position) {
            this.position = position;
            // The wrapped adapter may hand back the view it was given; only a new view replaces
            // the old content.
            if (content != newContent) {
                if (content != null) removeView(content);
                content = newContent;
                addView(content, 0);
            }
            // A recycled row keeps the first menu built for it, so menuCreator runs once per
            // MenuRow rather than once per position.
            if (menu == null && menuCreator != null) {
                menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                List<SwipeMenuItem> items = menu.getMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    menuView.addView(itemView(items.get(i), i), new LinearLayout.LayoutParams(
                            items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
                    menuWidth += items.get(i).getWidth();
                }
            }
            // A recycled row may now show another position, so it starts closed and stops being
            // the open row.
            setOffset(0);
            if (openRow == this) openRow = null;
        }

        private View itemView(SwipeMenuItem item, final int index) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setBackground(item.getBackground());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        // position is read at click time, so it is the row's current position
                        // after any rebinding; index stays fixed per item.
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    setOffset(0);
                    if (openRow == MenuRow.this) openRow = null;
                }
            });
            return tv;
        }

        void setOffset(int offset) {
            // Clamped, so a leftward drag stops at menuWidth and a rightward drag stops at 0.
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            // The menu gets exactly its summed width and the content's height; the row takes the
            // full width and that height.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The content shifts left by offset and the menu follows at its right edge. For
            // example, width 1080, menuWidth 200 and offset 200 give content at -200..880 and the
            // menu at 880..1080; at offset 0 the menu lies past the right edge.
            content.layout(-offset, 0, r - l - offset, b - t);
            menuView.layout(r - l - offset, 0, r - l - offset + menuWidth, b - t);
        }
    }

    /**
     * 把原适配器的每一行放进 MenuRow
     */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
            // Passing the row's old content as convertView lets the wrapped adapter reuse it.
            row.bind(adapter.getView(position, row.content, row), position);
            return row;
        }

        /**
         * This and every method below delegate unchanged, so counts, ids and view types match the
         * wrapped adapter.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
