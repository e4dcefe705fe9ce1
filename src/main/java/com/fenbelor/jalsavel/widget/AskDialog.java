/*
 * Builds and shows one question dialog at a time, pinned to the bottom of the screen at full
 * screen width. The dialog, its views and the caller's callback are kept in static fields, which
 * the package's click listener classes read to fire the callback and dismiss the dialog. Calling
 * showAskDialog again dismisses the dialog already on screen and replaces the stored callback.
 * close() only clears the stored reference; it does not hide the dialog.
 */
package com.fenbelor.jalsavel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

public class AskDialog extends Dialog {
    static AskDialog current;
    private static TextView hint;
    private static TextView msg;
    private static ImageView img;
    private static Button positive;
    private static Button negative;
    static AskCallback callback;

    @Override
    public void show() {
        super.show();
    }

    public AskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AskDialog(Context context, int theme) {
        super(context, theme);
    }

    public AskDialog(Context context) {
        super(context);
    }

    /**
     * Only forgets the dialog; it stays on screen, and the listeners then find no dialog to
     * dismiss.
     */
    public static void close() {
        current = null;
    }

    /**
     * 创建一个提问对话框，不操作的话一直显示着
     *
     * @param context  上下文
     * @param hintStr  提示文字
     * @param msgStr   消息文字
     * @param askCallback 点击确定或取消时的回调
     * @param strings  strings[0]:cancel,strings[1]:confirm
     */

    public static AskDialog showAskDialog(Context context, String hintStr, String msgStr, AskCallback askCallback, String... strings) {
        // The callback is replaced before the old dialog is dismissed, so from here on the
        // listeners report to the new caller.
        callback = askCallback;
        // Keeps a single dialog on screen; the listeners always act on whatever current holds.
        if (current != null) {
            current.dismiss();
        }
        current = new AskDialog(context, R.style.Jason_Dialog_None);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null);
        hint = (TextView) view.findViewById(R.id.tv_dialog_hint);
        // An empty or null hint keeps the text set in the layout.
        if (!TextUtils.isEmpty(hintStr)) {
            hint.setText(hintStr);
        }
        msg = (TextView) view.findViewById(R.id.tv_dialog_message);
        if (!TextUtils.isEmpty(msgStr)) {
            msg.setText(msgStr);
        }
        // The close icon dismisses the dialog without calling either callback method.
        img = (ImageView) view.findViewById(R.id.ib_close);
        img.setOnClickListener(new CloseClickListener());
        negative = (Button) view.findViewById(R.id.btn_cancel);
        // strings[0] labels the cancel button and strings[1] the confirm button; a missing or
        // empty label hides that button. For example, passing "" and "OK" hides cancel and shows
        // confirm as "OK".
        if (strings != null && strings.length > 0 && !TextUtils.isEmpty(strings[0])) {
            negative.setText(strings[0]);
        } else {
            negative.setVisibility(View.GONE);
        }
        negative.setOnClickListener(new CancelClickListener());
        positive = (Button) view.findViewById(R.id.btn_confirm);
        if (strings != null && strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
            positive.setText(strings[1]);
        } else {
            positive.setVisibility(View.GONE);
        }
        positive.setOnClickListener(new ConfirmClickListener());
        current.setContentView(view);
        // Touching outside does not close it; only the buttons or the close icon do.
        current.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lpParams = current.getWindow().getAttributes();
        DisplayMetrics disMetrics = context.getResources().getDisplayMetrics();
        // Stretches the window to the full display width, anchored at the bottom.
        lpParams.width = disMetrics.widthPixels;
        lpParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        current.getWindow().setAttributes(lpParams);

        current.getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        current.show();
        return current;
    }

    public enum ConnectStep {
        LOGIN, OPENDATA, LINK, LINKING
    }

    /**
     * onConfirm and onCancel are called by the button listeners before the dialog is dismissed.
     */
    public interface AskCallback {
        void onConfirm();

        void onCancel();
    }
}
