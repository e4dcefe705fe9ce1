/*
 * Shared string keys and integer constants for the app. The string keys name extras and messages
 * (error, download task, progress, app info, share result, dragged-item data), plus two broadcast
 * action names for moving and deleting main-page items. Nested classes group related int codes:
 * task states, list item display modes, side menu direction, screen orientation and WeChat share
 * type. Senders and receivers must use the same constant for a value to match, so renaming a
 * string value breaks any stored or broadcast data that uses the old one.
 */
package com.fenbelor.jalsavel.util;

/**
 * Holds only compile-time constants, so references to these fields are inlined by the Java
 * compiler into the classes that use them.
 */
public class CommonKeys {
    /** 错误码  */
    public static final String ERROR_CODE = "error_code";
    /** 错误信息  */
    public static final String ERROR_INFO = "error_info";
    /** 提示信息  */
    public static final String MSG = "msg";
    /** 消息中心的消息  */
    public static final String MSG_BODY = "msg_body";
    /** 下载任务ID  */
    public static final String TASK_ID = "task_id";
    /** 下载速度   */
    public static final String PROCESS_SPEED = "process_speed";
    /** 下载进度   */
    public static final String PROCESS_PROGRESS = "process_progress";
    /** AppUrl */
    public static final String APP_URL = "appUrl";
    /** App名字 */
    public static final String APP_NAME = "appName";
    /** 是否暂停 */
    public static final String IS_PAUSED = "is_paused";
    /** app应用信息  */
    public static final String APP_INFO = "app_info";
    /** app更新个数  */
    public static final String APP_UPDATE_COUNT = "app_update_count";
    /**  是发给谁  */
    public static final String MSG_TO = "msgto";
    /**  发送事件内容  */
    public static final String MSG_CONTENT = "msgcontent";
    /**  分享成功  */
    public static final String SHARE_SUCCESS = "share_success";
    /** 分享失败  */
    public static final String SHARE_ERROR = "share_error";

    /** 主页面item位置变化*/
    public static final String ITEM_DRAGED_ACTION = "seud.game.syb123.widget.itemdraged";

    /** 删除页面对应的item*/
    public static final String ITEM_DELETE_ACTION = "seud.game.syb123.widget.itemdelete";

    /**交换标识位**/
    public static final String ITEM_DRAGED = "item_draged";
    /**
     * Key for the position of the item being dragged or deleted, sent alongside ITEM_DRAGED or
     * ITEM_NEED_DELETE.
     */
    public static final String ITEM_INDEX = "item_index";
    /**
     * Key for the flag marking that an item must be removed, paired with ITEM_DELETE_ACTION.
     */
    public static final String ITEM_NEED_DELETE = "item_need_delete";

    /**
     * Generic keys for a URL, display name and type code.
     */
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String TYPE = "type";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 任务状态 ***/
    public class TaskState {
        /** 等待  */
        public static final int STATE_WAITING = 0;
        /**
         * Task state codes are plain ints, so each must stay unique; no constant uses 8, and any
         * new state must avoid the existing values.
         */
        public static final int COMPLETE = 1;
        public static final int START = 2;
        public static final int PAUSE = 3;
        public static final int DELETE = 4;
        public static final int STATE_PENDING = 5;
        public static final int STATE_FAILED = 6;
        public static final int STOP = 7;
        public static final int ERROR = 9;
        public static final int STATE_CANCELLED = 10;
    }

    /*** 消息item模式 ***/
    public class ItemMode {
        /** 普通模式  */
        public static final int NORMAL = 0;
        /** 下拉刷新列表模式  */
        public static final int MODE_LIST = 1;
        /** 瀑布流模式  */
        public static final int MODE_GRID = 2;
        /** 瀑布流交错模式  */
        public static final int MODE_STAGGERED = 3;
    }

    /*** 侧边栏开启方向 ***/
    public class Direction {
        /**
         * Side menu opening side: 0 is left and 1 is right.
         */
        public static final int DIRECTION_LEFT = 0;
        public static final int DIRECTION_RIGHT = 1;
    }

    /*** 横竖屏状态 ***/
    public class Orientation {
        /**
         * Screen orientation codes: 0 is portrait and 1 is landscape.
         */
        public static final int ORIENTATION_PORTRAIT = 0;
        public static final int ORIENTATION_LANDSCAPE = 1;
    }

    /*** 微信分享类型 ***/
    public class ShareType {
        /**
         * Share content kind codes: text, image or link.
         */
        public static final int SHARE_TEXT = 0;
        public static final int SHARE_IMAGE = 1;
        public static final int SHARE_LINK = 2;
    }

}
