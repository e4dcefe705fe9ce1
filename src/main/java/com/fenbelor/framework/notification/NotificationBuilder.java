/*
 * Builds and shows a notification whose content is a custom RemoteViews layout. The setters either
 * write straight into the small RemoteViews or, when it is null, queue the values in maps that
 * updateContent replays. updateContent also wires button clicks and creates the
 * NotificationCompat.Builder, and show must follow it. Button clicks travel as package-restricted
 * broadcasts carrying a per-process token to a non-exported receiver, which then launches the
 * intents registered for that button. The receiver is registered by setButtonIntents and stays
 * registered until unregisterButtonReceiver is called.
 */
package com.fenbelor.framework.notification;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.fenbelor.framework.util.DeviceSettings;
import com.fenbelor.jalsavel.util.Logger;

import java.util.Map;
import java.util.UUID;

public class NotificationBuilder {
    static final boolean DEBUG = true;
    /**
     * One broadcast action serves every button; buttons are told apart by the EXTRA_BUTTON_ID
     * extra.
     */
    private static final String ACTION_BUTTON_CLICK = "com.notifications.intent.action.ButtonClick";
    private static final String EXTRA_BUTTON_ID = "extra_button_id";
    private static final String EXTRA_CLICK_TOKEN = "extra_click_token";

    /** 按钮点击广播的进程内标识，仅本应用发出的点击意图携带 */
    private static final String CLICK_TOKEN = UUID.randomUUID().toString();

    /** 上下文 */
    Context mContext;

    /** 通知管理器 */
    NotificationManager mNotificationManager;

    /** 通知内容 */
    RemoteViews mRemoteViews;

    /** 展开后的通知内容 */
    RemoteViews mBigRemoteViews;

    /** 通知 */
    NotificationCompat.Builder mBuilder;

    /** 通知时间 */
    long mWhen;

    /** 自动取消 */
    boolean mAutoCancel;

    /** 状态栏小图标 */
    int mSmallIcon = -1;

    /** 通知点击事件 */
    PendingIntent mContentIntent;

    /** 按钮点击接收器 */
    private ButtonClickReceiver mButtonReceiver;

    /** 待应用的图片资源（控件ID -> 资源ID） */
    ArrayMap<Integer, Integer> mImageResources = new ArrayMap<>();

    /** 待应用的文字（控件ID -> 文字） */
    ArrayMap<Integer, CharSequence> mTexts = new ArrayMap<>();

    /** 待应用的文字颜色（控件ID -> 颜色） */
    ArrayMap<Integer, Integer> mTextColors = new ArrayMap<>();

    /** 待应用的文字大小（控件ID -> 大小） */
    ArrayMap<Integer, Integer> mTextSizes = new ArrayMap<>();

    /** 待应用的文字区域图标（控件ID -> 左、上、右、下图标） */
    ArrayMap<Integer, Integer[]> mTextDrawables = new ArrayMap<>();

    /** 同上，支持RTL */
    ArrayMap<Integer, Integer[]> mTextDrawablesRelative = new ArrayMap<>();

    /** 待应用的控件可见性（控件ID -> 可见性） */
    ArrayMap<Integer, Integer> mVisibilities = new ArrayMap<>();

    /** 记录按钮ID与通知点击意图的对应关系 */
    ArrayMap<Integer, Intent[]> mButtonIntents = new ArrayMap<>();

    /**
     * Inflates the given layout id from this app's package as the collapsed content, with no
     * expanded view.
     */
    public NotificationBuilder(Context context, int layoutContent) {
        mRemoteViews = new RemoteViews(context.getPackageName(), layoutContent);

        init(context);
    }

    /**
     * If small is null, the setters below queue their values instead of applying them.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationBuilder(Context context, RemoteViews big, RemoteViews small) {
        mRemoteViews = small;
        mBigRemoteViews = big;

        init(context);
    }

    /**
     * Shared by both constructors.
     */
    void init(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 设置通知时间
     *
     * @param when
     *     时间（毫秒）
     *
     * @return 通知构建器
     *
     * @see NotificationCompat.Builder#setWhen(long)
     */
    public NotificationBuilder setWhen(long when) {
        // Zero means unset; updateContent then leaves the builder's default time.
        mWhen = when;
        return this;
    }

    /**
     * 设置通知小图标
     *
     * @param id
     *     图标ID
     *
     * @return 通知构建器
     *
     * @see NotificationCompat.Builder#setSmallIcon(int)
     */
    public NotificationBuilder setSmallIcon(int id) {
        // -1 is the unset marker; updateContent substitutes the application icon.
        mSmallIcon = id;
        return this;
    }

    /**
     * 设置自动取消
     *
     * @param flag
     *     false则不自动取消
     *
     * @return 通知构建器
     *
     * @see NotificationCompat.Builder#setAutoCancel(boolean)
     */
    public NotificationBuilder setAutoCancel(boolean flag) {
        mAutoCancel = flag;
        return this;
    }

    /**
     * 设置通知点击事件
     *
     * @param intent
     *     点击后启动的意图
     *
     * @return 通知构建器
     *
     * @see NotificationCompat.Builder#setContentIntent(PendingIntent)
     */
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        mContentIntent = intent;
        return this;
    }

    /**
     * 设置图片资源
     *
     * @param id
     *     图片控件ID
     * @param resource
     *     资源ID
     */
    public NotificationBuilder setImageResource(int id, int resource) {
        // Each setter follows the same pattern: apply now when the collapsed view exists,
        // otherwise store by view id. updateContent then replays the last value stored for each
        // id.
        if(mRemoteViews == null) {
            mImageResources.put(id, resource);
        } else {
            mRemoteViews.setImageViewResource(id, resource);
        }

        return this;
    }

    /**
     * 设置文字
     *
     * @param id
     *     文字控件ID
     * @param text
     *     文字内容
     */
    public NotificationBuilder setText(int id, CharSequence text) {
        if(mRemoteViews == null) {
            mTexts.put(id, text);
        } else {
            mRemoteViews.setTextViewText(id, text);
        }

        return this;
    }

    /**
     * 设置文字大小
     *
     * @param id
     *     文字控件ID
     * @param size
     *     文字大小（sp）
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationBuilder setTextSize(int id, int size) {
        // Below Jelly Bean the call does nothing: the size is neither applied nor queued.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(mRemoteViews == null) {
                mTextSizes.put(id, size);
            } else {
                mRemoteViews.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, size);
            }
        }

        return this;
    }

    /**
     * 设置文字区域图标
     *
     * @param id
     *     文字控件ID
     * @param start
     *     左侧图标
     * @param top
     *     顶部图标
     * @param end
     *     右侧图标
     * @param bottom
     *     底部图标
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationBuilder setTextDrawables(int id, int start, int top, int end, int bottom) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(mRemoteViews == null) {
                mTextDrawables.put(id, new Integer[] {start, top, end, bottom});
            } else {
                mRemoteViews.setTextViewCompoundDrawables(id, start, top, end, bottom);
            }
        }

        return this;
    }

    /**
     * 设置文字区域图标（支持RTL）
     *
     * @param id
     *     文字控件ID
     * @param start
     *     左侧图标
     * @param top
     *     顶部图标
     * @param end
     *     右侧图标
     * @param bottom
     *     底部图标
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationBuilder setTextDrawablesRelative(int id, int start, int top, int end, int bottom) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(mRemoteViews == null) {
                mTextDrawablesRelative.put(id, new Integer[] {start, top, end, bottom});
            } else {
                mRemoteViews.setTextViewCompoundDrawablesRelative(id, start, top, end, bottom);
            }
        }

        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param id
     *     文字控件ID
     * @param color
     *     文字颜色
     */
    public NotificationBuilder setTextColor(int id, int color) {
        if(mRemoteViews == null) {
            mTextColors.put(id, color);
        } else {
            mRemoteViews.setTextColor(id, color);
        }

        return this;
    }

    /**
     * 设置控件可见性
     *
     * @param id
     *     控件ID
     * @param visibility
     *     可见性
     */
    public NotificationBuilder setVisibility(int id, int visibility) {
        // The Honeycomb check works the same way: on older versions the value is neither applied
        // nor queued.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(mRemoteViews == null) {
                mVisibilities.put(id, visibility);
            } else {
                mRemoteViews.setViewVisibility(id, visibility);
            }
        }

        return this;
    }

    /**
     * 设置按钮点击意图
     *
     * @param buttonId
     *     按钮ID
     * @param intents
     *     按钮点击意图，结合多个Intent可启动AppTask
     */
    public NotificationBuilder setButtonIntents(int buttonId, Intent[] intents) {
        // Putting the same buttonId again replaces its intents. The receiver is registered on the
        // first call only.
        mButtonIntents.put(buttonId, intents);

        registerButtonReceiver();

        return this;
    }

    /**
     * 添加子视图
     *
     * @param viewId
     *     父视图ID
     * @param view
     *     子视图
     */
    public NotificationBuilder addChildView(int viewId, RemoteViews view) {
        // Unlike the other setters, nothing is queued when there is no collapsed view, so the
        // child is dropped.
        if(mRemoteViews != null) {
            mRemoteViews.addView(viewId, view);
        }

        return this;
    }

    /**
     * 获取通知内容
     *
     * @return 通知内容
     */
    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    /**
     * 删除通知
     *
     * @param id
     *     通知ID
     */
    public void remove(int id) {
        mNotificationManager.cancel(id);
    }

    /**
     * A builder supplied here is used as is. updateContent then skips small icon, auto-cancel,
     * content intent and time, and only sets the content views.
     */
    public NotificationBuilder setBuilder(NotificationCompat.Builder builder) {
        mBuilder = builder;
        return this;
    }

    /** 更新内容 */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateContent() {
        // Replays the values queued while there was no collapsed view, each map holding the last
        // value stored per view id.
        for(Map.Entry<Integer, Integer> entry : mImageResources.entrySet()) {
            mRemoteViews.setImageViewResource(entry.getKey(), entry.getValue());
        }

        for(Map.Entry<Integer, CharSequence> entry : mTexts.entrySet()) {
            mRemoteViews.setTextViewText(entry.getKey(), entry.getValue());
        }

        for(Map.Entry<Integer, Integer> entry : mTextColors.entrySet()) {
            mRemoteViews.setTextColor(entry.getKey(), entry.getValue());
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            for(Map.Entry<Integer, Integer> entry : mTextSizes.entrySet()) {
                mRemoteViews.setTextViewTextSize(entry.getKey(), TypedValue.COMPLEX_UNIT_SP, entry.getValue());
            }
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            for(Map.Entry<Integer, Integer[]> entry : mTextDrawables.entrySet()) {
                mRemoteViews.setTextViewCompoundDrawables(entry.getKey(), entry.getValue()[0], entry.getValue
                                                              ()[1], entry.getValue()[2], entry.getValue()[3]);
            }
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            for(Map.Entry<Integer, Integer[]> entry : mTextDrawablesRelative.entrySet()) {
                mRemoteViews.setTextViewCompoundDrawablesRelative(entry.getKey(), entry.getValue()[0], entry.getValue()[1],
                                                                  entry.getValue()[2], entry.getValue()[3]);
            }
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            for(Map.Entry<Integer, Integer> entry : mVisibilities.entrySet()) {
                mRemoteViews.setViewVisibility(entry.getKey(), entry.getValue());
            }
        }

        for(Map.Entry<Integer, Intent[]> entry : mButtonIntents.entrySet()) {
            Intent intent = new Intent(ACTION_BUTTON_CLICK);
            intent.putExtra(EXTRA_BUTTON_ID, entry.getKey());
            intent.putExtra(EXTRA_CLICK_TOKEN, CLICK_TOKEN);
            // setPackage limits delivery of the click broadcast to this app.
            intent.setPackage(mContext.getPackageName());

            // The request code is the button id, so each button gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code, and
            // FLAG_IMMUTABLE stops whoever fires it from filling in other extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, entry.getKey(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mRemoteViews.setOnClickPendingIntent(entry.getKey(), pendingIntent);
        }

        // The builder is created only on the first call and reused afterwards. Changes to time,
        // icon, auto-cancel or content intent made after that are not picked up, while the content
        // views are reset on every call.
        if(mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mContext);

            mBuilder.setSmallIcon(mSmallIcon == -1 ? mContext.getApplicationInfo().icon : mSmallIcon);
            mBuilder.setAutoCancel(mAutoCancel).setContentIntent(mContentIntent);
            if(mWhen != 0) {
                mBuilder.setWhen(mWhen);
            }
        }

        mBuilder.setContent(mRemoteViews);
        if(mBigRemoteViews != null) {
            mBuilder.setCustomBigContentView(mBigRemoteViews);
        }
    }

    /**
     * 显示通知，需先调用{@link #updateContent()}
     *
     * @param id
     *     通知ID
     */
    public void show(int id) {
        // mBuilder exists only after updateContent or setBuilder has run.
        if(mBuilder == null) {
            throw new NullPointerException("Must invoke method build befor show!");
        }

        // Each call builds a fresh Notification from the builder; reusing an id replaces the
        // notification already shown.
        mNotificationManager.notify(id, mBuilder.build());
    }

    void registerButtonReceiver() {
        if(mButtonReceiver == null) {
            mButtonReceiver = new ButtonClickReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_BUTTON_CLICK);

            // Not exported, so only broadcasts from this app reach it; the token check in
            // onReceive is a second filter.
            mContext.registerReceiver(mButtonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * The field is cleared only after a successful unregister, so a failed attempt is logged and
     * can be retried.
     */
    public void unregisterButtonReceiver() {
        if(mButtonReceiver != null) {
            try {
                mContext.unregisterReceiver(mButtonReceiver);
                mButtonReceiver = null;
            } catch(Exception e) {
                Logger.logThrowable(e);
            }
        }
    }

    class ButtonClickReceiver extends BroadcastReceiver {
        /**
         * 此方法由主线程回调
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the action and the per-process token must match before any intent is started.
            if(ACTION_BUTTON_CLICK.equals(intent.getAction())
                && CLICK_TOKEN.equals(intent.getStringExtra(EXTRA_CLICK_TOKEN))) {
                // A missing extra yields 0, which matches only if a button was registered with id
                // 0.
                int id = intent.getIntExtra(EXTRA_BUTTON_ID, 0);

                for(Map.Entry<Integer, Intent[]> entry : mButtonIntents.entrySet()) {
                    if(id == entry.getKey()) {
                        // On a match, DeviceSettings.setNotificationPanel is called with false
                        // before anything is launched.
                        DeviceSettings.setNotificationPanel(mContext, false);

                        Intent[] i = entry.getValue();

                        // NEW_TASK is needed to start an activity from a receiver context. The
                        // flag is added to the stored intents themselves, so repeated clicks set
                        // it again on the same objects without further effect.
                        for(Intent intent1 : i) {
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // When startActivities reports failure, only the last intent of the array
                        // is started, on its own.
                        if(!ContextCompat.startActivities(context, i)) {
                            context.startActivity(i[i.length - 1]);
                        }
                    }
                }
            }
        }
    }
}
