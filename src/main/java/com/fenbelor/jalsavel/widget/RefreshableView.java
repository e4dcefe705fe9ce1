/*
 * Pull-to-refresh container. It adds a header above its ExpandableListView child and hides the
 * header with a negative top margin equal to its height. While the list is at its top, dragging
 * down moves the header by half the drag distance. Lifting the finger with the header fully
 * exposed (release state) runs RefreshTask, which slides the header to margin 0, enters the
 * refreshing state and calls the listener. Lifting earlier runs ResetTask to slide the header back
 * out of view. finishRefresh stores the refresh time per id in SharedPreferences and hides the
 * header. The touch handler and both tasks share the state field and the header's layout params.
 */
package com.fenbelor.jalsavel.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {
    // 下拉
    public static final int STATE_PULL = 0;
    // 释放
    public static final int STATE_RELEASE = 1;
    // 刷新
    public static final int STATE_REFRESHING = 2;
    // 完成
    public static final int STATE_DONE = 3;
    /**
     * mId is appended to this key, for example "updated_at3", so each screen keeps its own refresh
     * time.
     */
    private static final String UPDATED_AT_KEY = "updated_at";
    /**
     * 1 分钟的毫秒值，单位ms
     */
    public static final long MINUTE_MILLIS = 1 * 60 * 1000;
    /**
     * 1小时的毫秒值，单位ms
     */
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * 1天的毫秒值，单位ms
     */
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * 1月的毫秒值，单位ms
     */
    public static final long MONTH_MILLIS = 30 * DAY_MILLIS;
    /**
     * 1年的毫秒值，单位ms
     */
    public static final long YEAR_MILLIS = 12 * MONTH_MILLIS;
    // 下拉刷新回调接口
    private OnRefreshListener mListener;
    // 下拉头部回滚的速度
    public static final int SCROLL_SPEED = -20;
    // 下拉头的View
    private View headerView;
    // 指示下拉和释放的箭头
    private ImageView arrowView;
    // 指示下拉和释放的文字描述
    private TextView descriptionView;
    // 上次更新时间的文字描述
    private TextView lastUpdatedView;
    // 下拉头的布局参数
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    // 为了防止不同界面的下拉刷新在上次更新时间上互相有冲突，使用id来做区分
    private int mId = -1;
    // 下拉头隐藏时的topMargin，即下拉头高度的负值
    private int hiddenTopMargin;
    // 下拉刷新的当前状态
    private int state = STATE_DONE;
    // 是否已加载过一次layout，这里onLayout中的初始化只需加载一次
    private boolean layoutInitialized;
    // 手指按下时的屏幕纵坐标
    private float touchStartY;
    // 上一次的状态
    private int previousState = state;
    // 当前是否可以下拉
    private boolean canPull;
    // 最后一次更新的时间
    private long lastUpdateTime;
    // 用于保存上次更新时间的SharedPreferences
    private SharedPreferences prefs;
    // 在被判定为滚动之前用户手指可以移动的最大值。
    private int touchSlop;
    /**
     * Shown only in the refreshing state, in place of the arrow; its animation is started once in
     * the constructor, and only its visibility changes afterwards.
     */
    private ImageView loadingView;
    private AnimationDrawable frameAnimation;

    /**
     * 下拉刷新控件的构造函数，会在运行时动态添加一个下拉头的布局。
     *
     * @param context
     * @param attrs
     */
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.item_pull_to_refresh, null, true);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        lastUpdatedView = (TextView) headerView.findViewById(R.id.updated_at);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs before setRefreshListener, so it reads the default key with id -1. The text is
        // refreshed on later state changes.
        updateLastUpdatedText();
        setOrientation(VERTICAL);
        // Index 0 puts the header before the children declared in the layout, which are added
        // after construction.
        addView(headerView, 0);
        // Looked up only after addView, so views inside the header can be found from this layout.
        loadingView = (ImageView) findViewById(R.id.iv_fresh);
        frameAnimation = (AnimationDrawable) loadingView.getDrawable();
        frameAnimation.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header's height is known only after layout, so the hidden margin is computed here,
        // and only once.
        if (changed && !layoutInitialized) {
            hiddenTopMargin = -headerView.getHeight();
            headerLayoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            headerLayoutParams.topMargin = hiddenTopMargin;
            // 获取下拉头之后的列表
            listView = (ExpandableListView) getChildAt(1);
            // The list is the child after the header, that is, the first child declared in the
            // layout, and it must be an ExpandableListView; its touches are routed to onTouch.
            listView.setOnTouchListener(this);
            layoutInitialized = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only while pulling or in the release state, so otherwise the list keeps
        // scrolling normally.
        boolean handled = false;
        // Pullability is re-checked on every event, because the list can reach or leave its top in
        // the middle of a gesture.
        setIsAbleToPull(event);
        if (canPull) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getRawY is screen-based, so the distance is not skewed as the list shifts
                    // down with the growing header.
                    int moveY = (int) (event.getRawY() - touchStartY);
                    // 向上滑动且下拉头已隐藏，或滑动距离不足时不处理该事件
                    if (moveY <= 0 && headerLayoutParams.topMargin <= hiddenTopMargin || moveY < touchSlop) {
                        return handled;
                    }
                    // While refreshing, drags neither move the header nor change the state.
                    if (state != STATE_REFRESHING) {
                        // The state is decided from the margin before this move is applied: a
                        // margin above 0 means the header is fully exposed.
                        if (headerLayoutParams.topMargin > 0) {
                            state = STATE_RELEASE;
                        } else {
                            state = STATE_PULL;
                        }
                        // Half the drag distance is added to the hidden margin. With a hidden
                        // margin of -150, a drag of 200 gives -50 (pull) and a drag of 400 gives
                        // 50, which turns into release on the next move.
                        headerLayoutParams.topMargin = (moveY / 2) + hiddenTopMargin;
                        headerView.setLayoutParams(headerLayoutParams);
                    }
                    break;
                // Covers UP, CANCEL and any other action. A DONE or REFRESHING state starts no
                // task.
                default:
                    if (state == STATE_RELEASE) {
                        new RefreshTask().execute();
                    } else if (state == STATE_PULL) {
                        new ResetTask().execute();
                    }
                    break;
            }
            // Clears the list's pressed and focus state so no item highlights during the pull.
            // previousState is updated after updateHeaderState, so header text changes only on
            // transitions.
            if (state == STATE_PULL || state == STATE_RELEASE) {
                updateHeaderState();
                listView.setPressed(false);
                listView.setFocusable(false);
                listView.setFocusableInTouchMode(false);
                previousState = state;
                handled = true;
            }
        }
        return handled;
    }

    /**
     * 给下拉刷新控件注册一个监听器。
     *
     * @param mListener 监听器的实现。
     * @param mId       为了防止不同界面的下拉刷新在上次更新时间上互相有冲突，所以此处要传入唯一标示
     */
    public void setRefreshListener(OnRefreshListener mListener, int mId) {
        // The id must differ between screens, or their last-update times overwrite each other.
        this.mListener = mListener;
        this.mId = mId;
    }

    /**
     * 当所有的刷新逻辑完成后，记录调用一下，否则你的ListView将一直处于下拉刷新状态
     */
    public void finishRefresh() {
        // State becomes DONE before the header slides away. commit writes the time synchronously.
        state = STATE_DONE;
        prefs.edit().putLong(UPDATED_AT_KEY + mId, System.currentTimeMillis()).commit();
        new ResetTask().execute();
    }

    /**
     * 根据当前ListView的滚动状态来设定 {@link #canPull} 的值，
     * 只有当前ListView中没有子项或者其中的第一个item在ListView最顶部的时候，才可以显示并且判断是否已经拉动的状态。
     *
     * @param event
     */
    private void setIsAbleToPull(MotionEvent event) {
        // An empty list has no first child and always counts as pullable.
        View firstChild = listView.getChildAt(0);
        if (firstChild != null) {
            if (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
                if (!canPull) {
                    // On becoming pullable, the start point is reset so the drag is measured from
                    // where the list reached its top.
                    touchStartY = event.getRawY();
                }
                canPull = true;
            } else {
                // Once the list scrolls away from the top, the header snaps straight back to
                // hidden.
                if (headerLayoutParams.topMargin != hiddenTopMargin) {
                    headerLayoutParams.topMargin = hiddenTopMargin;
                    headerView.setLayoutParams(headerLayoutParams);
                }
                canPull = false;
            }
        } else {
            canPull = true;
        }
    }

    /**
     * 更新下拉头中的信息。
     */
    private void updateHeaderState() {
        // Only transitions change the views, so repeated moves in the same state cost nothing.
        if (previousState != state) {
            if (state == STATE_PULL) {
                descriptionView.setText(getResources().getString(R.string.pull_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATE_RELEASE) {
                descriptionView.setText(getResources().getString(R.string.release_to_refresh));
                arrowView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                rotateArrow();
            } else if (state == STATE_REFRESHING) {
                descriptionView.setText(getResources().getString(R.string.refreshing));
                // clearAnimation drops the rotation held by fillAfter before the arrow is hidden.
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
            updateLastUpdatedText();
        }
    }

    /**
     * 根据当前的状态来旋转箭头。
     */
    private void rotateArrow() {
        // Rotates about the arrow's center.
        float pivotX = arrowView.getWidth() / 2f;
        float pivotY = arrowView.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Pull turns the arrow from 180 back to 360 degrees, and release flips it from 0 to 180
        // degrees.
        if (state == STATE_PULL) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (state == STATE_RELEASE) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // fillAfter keeps the final angle after the 100 ms animation ends.
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    /**
     * 更新刷新列表的更新时间，每个ListView的刷新时间需要分开记录，所以定义了一个id，用于区分。
     */
    private void updateLastUpdatedText() {
        // -1 is the default for an id that has never finished a refresh.
        lastUpdateTime = prefs.getLong(UPDATED_AT_KEY + mId, -1);
        long timePassed = System.currentTimeMillis() - lastUpdateTime;
        long timeIntoFormat;
        String updateAtValue;
        if (lastUpdateTime == -1) {
            updateAtValue = getResources().getString(R.string.not_updated_yet);
        } else if (timePassed < 0) {
            updateAtValue = getResources().getString(R.string.time_error);
        } else if (timePassed < MINUTE_MILLIS) {
            updateAtValue = getResources().getString(R.string.updated_just_now);
        } else if (timePassed < HOUR_MILLIS) {
            // Each band uses whole units of its own size. For example, 9,000,000 ms passed falls
            // below a day, and 9,000,000 / 3,600,000 gives 2, so it shows 2 hours.
            timeIntoFormat = timePassed / MINUTE_MILLIS;
            String value = timeIntoFormat + "分钟";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < DAY_MILLIS) {
            timeIntoFormat = timePassed / HOUR_MILLIS;
            String value = timeIntoFormat + "小时";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < MONTH_MILLIS) {
            timeIntoFormat = timePassed / DAY_MILLIS;
            String value = timeIntoFormat + "天";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else if (timePassed < YEAR_MILLIS) {
            // A month counts as 30 days and a year as 12 such months, 360 days.
            timeIntoFormat = timePassed / MONTH_MILLIS;
            String value = timeIntoFormat + "个月";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        } else {
            timeIntoFormat = timePassed / YEAR_MILLIS;
            String value = timeIntoFormat + "年";
            updateAtValue = String.format(getResources().getString(R.string.updated_at), value);
        }
        lastUpdatedView.setText(updateAtValue);
    }

    /**
     * 使当前线程睡眠指定的毫秒数。
     *
     * @param time 指定当前线程睡眠多久，以毫秒为单位
     */
    private void pauseMillis(int time) {
        try {
            // Runs on the task worker threads; if interrupted, the trace is printed and the
            // animation goes on.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step moves the header 20 px (SCROLL_SPEED) and then sleeps 10 ms.
     */
    class RefreshTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            animateToRefresh(arg0);
            return null;
        }

        // 下拉头回滚到完全显示的位置，然后进入刷新状态并回调监听器
        protected Void animateToRefresh(Void... arg0) {
            // Starting from a margin of 50, it publishes 30 and 10, then stops at -10 and pins the
            // margin to 0.
            int topMargin = headerLayoutParams.topMargin;
            while (true) {
                topMargin += SCROLL_SPEED;
                if (topMargin <= 0) {
                    break;
                }
                publishProgress(topMargin);
                pauseMillis(10);
            }
            // The state is set on the worker thread. publishProgress(0) then shows the header
            // fully and makes updateHeaderState switch to the refreshing views.
            state = STATE_REFRESHING;
            publishProgress(0);
            if (mListener != null) {
                // onRefresh runs on the AsyncTask background thread, not the main thread.
                mListener.onRefresh();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            // Runs on the main thread, so each step both moves the header and applies any pending
            // state change to its text.
            updateHeaderState();
            headerLayoutParams.topMargin = topMargin[0];
            headerView.setLayoutParams(headerLayoutParams);
        }
    }

    // 实现下拉头回滚的动画效果，最后再将状态重置为未刷新状态
    class ResetTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... arg0) {
            return animateBack(arg0);
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            headerLayoutParams.topMargin = topMargin[0];
            headerView.setLayoutParams(headerLayoutParams);
        }

        protected Integer animateBack(Void... arg0) {
            // With a hidden margin of -150 and a start of 0, it publishes -20 through -140, then
            // clamps to -150 and returns that value.
            int topMargin = headerLayoutParams.topMargin;
            while (true) {
                topMargin += SCROLL_SPEED;
                if (topMargin <= hiddenTopMargin) {
                    topMargin = hiddenTopMargin;
                    break;
                }
                publishProgress(topMargin);
                pauseMillis(10);
            }
            return topMargin;
        }

        @Override
        protected void onPostExecute(Integer topMargin) {
            // Applies the exact hidden margin and only then marks the state DONE.
            headerLayoutParams.topMargin = topMargin;
            headerView.setLayoutParams(headerLayoutParams);
            state = STATE_DONE;
        }
    }

    /**
     * Assigned during the first layout, which is also when onTouch is attached, so onTouch never
     * runs with it unset.
     */
    private ExpandableListView listView;

    /**
     * Called from RefreshTask once the header is fully shown. The implementation must call
     * finishRefresh when done, or the header stays in the refreshing state.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }
}
