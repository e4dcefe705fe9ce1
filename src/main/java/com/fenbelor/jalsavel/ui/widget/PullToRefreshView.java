package com.fenbelor.jalsavel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container for one content view (e.g. a WebView). Pulling down while the content
 * is at its top opens a header; releasing it far enough calls the OnRefreshListener and keeps the
 * header open until onRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /** Called when the user released a pull far enough. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView headerView;
    /** Header height (px) from which a release refreshes. */
    private final int refreshHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private int state = STATE_DONE;
    private float downY;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Closes the header after a refresh. */
    public void onRefreshComplete() {
        state = STATE_DONE;
        setHeaderHeight(0);
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean contentAtTop() {
        View content = getContent();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getY() - downY > touchSlop && contentAtTop()) {
                state = STATE_PULL;
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // no child took the touch: the whole gesture comes here
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (state == STATE_DONE && event.getY() - downY > touchSlop && contentAtTop()) {
                state = STATE_PULL;
            }
            if (state != STATE_DONE) {
                // the header follows half of the finger's way
                int height = (int) Math.max(0, (event.getY() - downY) / 2);
                state = height >= refreshHeight ? STATE_RELEASE : STATE_PULL;
                setHeaderHeight(height);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (state == STATE_RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
                state = STATE_REFRESHING;
                setHeaderHeight(refreshHeight);
                if (listener != null) {
                    listener.onRefresh();
                }
            } else if (state != STATE_DONE) {
                onRefreshComplete();
            }
            return true;
        default:
            return true;
        }
    }

    private void setHeaderHeight(int height) {
        switch (state) {
        case STATE_PULL:
            headerView.setText("下拉刷新");
            break;
        case STATE_RELEASE:
            headerView.setText("释放立即刷新");
            break;
        case STATE_REFRESHING:
            headerView.setText("正在刷新...");
            break;
        default:
            headerView.setText("");
            break;
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }
}
