/*
 * Collects static helpers used across the app: network and locale queries, asset reading, unit
 * conversion, date strings, MD5 digests, keyboard control, toast and progress-dialog display,
 * regex text cleanup, file-size formatting and a tip dialog. Most methods stand alone. The shared
 * state is the single progressDialog and toast, which showProgressDialog, showToast and
 * showToastRes create on first use and then reuse, and which dismissToastAndDialog clears so the
 * next call builds new ones. showTipDialog sizes its window with dipToPx and reports both close
 * paths to a Handler through CancelMessageListener and DismissClickListener.
 */
package seud.game.syb123.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbelor.jalsavel.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 定义一些静态的公共方法
 */
public class AppUtils {

    private static final boolean DEBUG_FLAG = false;

    /**
     * TEST_MODE_FLAG copies DEBUG_FLAG, so both are switched together.
     */
    private static final boolean TEST_MODE_FLAG = DEBUG_FLAG;

    /**
     * Kept across calls so repeated showProgressDialog calls reuse one dialog; only
     * dismissToastAndDialog drops it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Reused by showToast and showToastRes so a new message replaces the visible text instead of
     * queueing another toast.
     */
    private static Toast toast = null;

    public static final int LEVEL_LOW = 1;

    public static final int LEVEL_MID = 2;

    public static final int LEVEL_HIGH = 3;

    public static String getLocaleString(Context context) {
        // Gives the Locale's toString form, e.g. zh_CN for simplified Chinese in China.
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * 获取网络类型
     *
     * @param ctx 上下文
     * @return int WIFI接入  1，移动wap接入 2，移动cnnet接入 3，未知网络：-1
     */
    public static int getActiveNetworkType(Context ctx) {
        // Starting at -1 means a null context, no active network, a mobile network without extra
        // info, or any type other than mobile or WiFi all report unknown.
        int networkType = -1;
        if (ctx != null) {
            ConnectivityManager conman = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conman.getActiveNetworkInfo();
            if (null != netInfo) {
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (netInfo.getExtraInfo() == null) {
                        networkType = -1;/* 未知网络 */
                    } else if (netInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                        networkType = 3;/* 移动cnnet接入 */
                    } else {
                        networkType = 2;/* 移动wap接入 */
                    }
                } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // ACTIVE_NETWORK_WIFI
                    networkType = 1;
                }
            }
        }
        return networkType;
    }

    public static void collectGarbage() {
        LogUtils2.error("OutOfMemory happens! GC next.");
        // System.gc is only a request; the runtime may not collect at once.
        System.gc();
    }

    public static String readCidFile(Context context) {
        BufferedReader reader = null;
        String cid = null;
        try {
            // Only the first line of the cid.dat asset is read.
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("cid.dat")));
            cid = reader.readLine();
            if (cid != null) {
                cid = cid.trim();
            }
            // A blank or whitespace-only line becomes null; any failure, including a missing asset
            // or an empty file, also returns null.
            if (cid.length() == 0) {
                cid = null;
            }
            return cid;
        } catch (Throwable e) {
            return cid;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored.
                }
            }
        }
    }

    /**
     * Reads a file from another package's assets, may be null.
     */
    public static String readPackageAsset(Context context, String packageName, String fileName) {
        InputStream in = null;
        try {
            AssetManager assets = getPackageAssets(context, packageName);
            in = assets.open(fileName);
            // Returns null when the package is not installed or the asset cannot be opened; the
            // stream is closed in finally on every path.
            return IoUtils.toStringUtf(in);
        } catch (PackageManager.NameNotFoundException e) {
        } catch (IOException e) {
        } finally {
            IoUtils.closeInputStream(in);
        }
        return null;
    }

    /**
     * Get assets manager from package name.
     */
    public static AssetManager getPackageAssets(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        // Flags 0 gives a context for the other package without loading its code; it throws
        // NameNotFoundException if the package is absent.
        Context packageContext = context.createPackageContext(
                packageName, 0);
        return packageContext.getAssets();
    }

    /**
     * 将4个字节的字节数组 转换为32 位的int
     */
    public static int bytesToInt(byte[] b) {
        // Reads b little-endian with b[0] as the lowest byte, e.g. {0x01,0x02,0x03,0x04} gives
        // 0x04030201. The & 0xFF stops negative bytes from sign-extending; b needs at least four
        // entries, and entries past the fourth are ignored.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16
                | (b[3] & 0xFF) << 24;
    }

    public static void setComponentEnabled(Context context,
                                           ComponentName componentName, boolean enabled) {
        // DONT_KILL_APP keeps this app's process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(componentName,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * @param dipValue float dp值 dip to px
     * @return 像素
     */
    public static float dipToPx(Context context, float dipValue) {
        // px = dp times screen density, e.g. 300dp on a density-2.0 screen gives 600px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * @param spValue float sp值 sp to px
     * @return 像素
     */
    public static float spToPx(Context context, float spValue) {
        // Uses scaledDensity, so the result also grows with the user's font size setting.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 2003-07-16T00:00:00+01:00
     */
    public static Date parseDate(final String value) {
        Date result = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ");
            // The pattern's Z expects +0100, so the last colon is dropped:
            // 2003-07-16T00:00:00+01:00 becomes 2003-07-16T00:00:00+0100. Unparseable text returns
            // null; a value with no colon makes substring throw StringIndexOutOfBoundsException,
            // which the ParseException catch does not cover.
            int idx = value.lastIndexOf(':');
            String theDate = value.substring(0, idx) + value.substring(idx + 1);
            result = df.parse(theDate);
        } catch (ParseException e) {
        }
        return result;
    }

    // 获取当前时间
    public static String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        // Formatted in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        LogUtils2.debug("Current date in String Format: "
                + formattedDate);
        return formattedDate;
    }

    // 获取前三个月
    public static String getDateThreeMonthsAgo() {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient, so a negative month rolls into the previous year, e.g. January
        // minus three becomes October of the year before.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 3);
        // Setting DAY_OF_WEEK after the month moves the result onto a Sunday; the time of day is
        // kept.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        LogUtils2.debug("Current date in String Format: "
                + formattedDate);
        return formattedDate;
    }

    /**
     * md5 base 64
     *
     * @return 结果
     */
    public static String md5Base64(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string if the MD5 algorithm is unavailable.
            return "";
        }
        // Each char is cast to a byte, keeping only its low eight bits, so the digest equals MD5
        // of the text's ISO-8859-1 bytes only when every char is at most U+00FF.
        char[] chars = text.toCharArray();
        byte[] btArr = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            btArr[i] = (byte) chars[i];
        }
        byte[] digest = msgDigest.digest(btArr);
        // The 16-byte digest encodes to 24 characters ending in ==, with NO_WRAP leaving out line
        // breaks.
        String encoded = Base64.encodeToString(digest, Base64.NO_WRAP);
        return encoded;
    }

    /**
     * md5
     *
     * @return 结果
     */
    public static String md5(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        char[] chars = text.toCharArray();
        byte[] btArr = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            btArr[i] = (byte) chars[i];
        }
        byte[] digest = msgDigest.digest(btArr);
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int v = digest[i] & 0xFF;
            // Bytes below 16 get a leading 0, so 0x0A becomes 0a and the hex result is 32
            // lowercase characters.
            if (v < 16)
                hexString.append("0");
            hexString.append(Integer.toHexString(v));
        }
        return hexString.toString();
    }

    /**
     * 四舍五入
     *
     * @param v     值
     * @param scale 精确小数 eg 1,2,3,4
     * @return 结果
     */
    public static double roundTo(double v, int scale) {
        final double multip = Math.pow(10, scale);
        // Math.round rounds halves up; e.g. roundTo(1.2345, 2) scales to 123.45, rounds to 123 and
        // divides back to 1.23.
        return Math.round(v * multip) / multip;
    }

    /**
     * // 隐藏输入法
     *
     * @param aty 上下文
     */
    public static void hideKeyboard(Activity aty) {
        InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token hides the keyboard for the activity's window regardless of
            // which view has focus.
            imm.hideSoftInputFromWindow(
                    aty.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示输入法
     *
     * @param aty 上下文
     */
    public static void showKeyboard(Activity aty, View v) {
        InputMethodManager inputMgr = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            if (!inputMgr.isActive()) {
                inputMgr.showSoftInput(v, 2);
            }
        }
    }

    /**
     * 显示progressbar
     */
    public static void showProgressDialog(Context act, boolean cancelable,
                                          String msg) {

        try {
            // Only the first call creates the dialog, using that call's context and msg. Later
            // calls reuse it, so their msg is not shown and only cancelable is updated; any
            // exception, such as from a finished Activity, is swallowed.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(act, "", msg, true, true);
            }
            if (null != progressDialog) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public static void showToastRes(Context context, int strid) {
        try {
            // The first call's context creates the shared toast; later calls only change its text
            // and show it again.
            if (toast == null) {
                toast = Toast.makeText(context, strid,
                        Toast.LENGTH_SHORT);
            } else {
                toast.setText(strid);
            }
            toast.show();
        } catch (Exception e) {
        }

    }

    public static final void dismissToastAndDialog() {
        try {
            // The field is cleared before dismiss, so a later show call builds a fresh dialog even
            // if dismiss throws. The toast is only dropped, not cancelled, so a visible one stays
            // for its full time.
            toast = null;
            ProgressDialog dialog = progressDialog;
            progressDialog = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 递归设置所有的按钮监听器
     *
     * @param viewGroup
     * @param listener
     */
    public static void setClickListenersRecursive(ViewGroup viewGroup,
                                                  View.OnClickListener listener) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // Button is tested before ViewGroup, so every Button subclass gets the listener and
            // views of other types are left untouched.
            if (child instanceof Button) {
                child.setOnClickListener(listener);
            } else if (child instanceof ViewGroup) {
                setClickListenersRecursive((ViewGroup) child, listener);
            }
        }
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param text    提示内容
     */
    public static void showToast(Context context, String text) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void shareText(Activity aty, String subject, String content, String dialogTitle) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser makes the user pick the target app each time, titled with dialogTitle.
        aty.startActivity(Intent.createChooser(sendIntent, dialogTitle));
    }

    /**
     * 去除特殊字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String removeSpecialChars(String str)
            throws PatternSyntaxException {
        // Matches single characters from the class, covering ASCII and full-width punctuation,
        // newline and tab; letters, digits and spaces stay, e.g. a-b_c.d! becomes abcd.
        String regEx = "[-_/\\:.!@#$%^&(),，;？、{}【】！“”：~；'。~*?\"+<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 去除数字和特殊字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String removeDigitsAndSpecialChars(String str)
            throws PatternSyntaxException {
        // Same class as removeSpecialChars plus the digits 0 to 9, e.g. v1.2-beta becomes vbeta.
        String regEx = "[-0123456789_/\\:.!@#$%^&(),，;？、{}【】！“”：~；'。~*?\"+<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 高亮显示红色
     *
     * @param text
     * @return
     */
    public static CharSequence highlightRed(String text) {
        SpannableString redSpannable = new SpannableString(text);
        // The span covers the whole text; EXCLUSIVE_EXCLUSIVE leaves characters later inserted at
        // either end uncoloured.
        redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return redSpannable;
    }

    /**
     * 清空edittext中的内容
     *
     * @param items
     */
    public static void clearEditTexts(List<View> items) {
        try {
            // Views that are not EditText are skipped; a null list throws inside the try and is
            // silently ignored.
            for (View r : items) {
                if (r instanceof EditText) {
                    ((EditText) r).setText("");
                    ((EditText) r).setError(null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 文件大小转换成G 、 M 、KB
     *
     * @param size
     */
    public static String formatFileSize(String size) {
        String result = null;
        if (size != null) {
            // Thresholds are 2^30, 2^20 and 2^10 bytes, e.g. 1536 gives 1.5Kb and 1048576 gives
            // 1.0M; values under 1024 keep the input text, e.g. 500b. A null size returns null,
            // and non-numeric text throws NumberFormatException.
            Double value = Double.valueOf(size);

            if (value >= 1073741824) {
                // G
                value = (value / 1073741824);
                result = roundTo(value, 2) + "G";

            } else if ((value < 1073741824) && (value >= 1048576)) {
                // M
                value = (value / 1048576);
                result = roundTo(value, 2) + "M";
            } else if ((value < 1048576) && (value >= 1024)) {
                // KB
                value = (value / 1024);
                result = roundTo(value, 2) + "Kb";
            } else {
                result = size + "b";
            }
        }
        return result;
    }

    // 数组分别保存屏幕的短边和长边
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int[] ints = {0, 0};
        // Ordering by min and max makes the result independent of orientation, e.g. a 1920x1080
        // landscape screen gives {1080, 1920}.
        ints[0] = Math.min(dm.widthPixels, dm.heightPixels);// 短边
        ints[1] = Math.max(dm.widthPixels, dm.heightPixels);// 长边
        return ints;

    }

    /**
     * 显示弹出提示框
     *
     * @param context
     * @param messageId
     * @param handler
     */
    public static void showTipDialog(Context context, int messageId,
                                     Handler handler) {
        final Dialog dialog = new Dialog(context,
                R.style.Jason_Dialog_None);

        View inflate = View.inflate(context, R.layout.item_dialog, null);

        TextView tv = (TextView) inflate.findViewById(R.id.dialog_text);
        tv.setText(context.getResources().getString(messageId));
        // A back-key cancel reaches the handler as message 0, the same message the confirm button
        // sends.
        dialog.setOnCancelListener(new CancelMessageListener(handler));

        dialog.show();
        // The content view has to be set before dialog.findViewById, or the confirm button would
        // not be found.
        dialog.setContentView(inflate);
        dialog.findViewById(R.id.clean_ensure).setOnClickListener(new DismissClickListener(dialog, handler));
        WindowManager.LayoutParams attributes = dialog.getWindow()
                .getAttributes();

        // The window is fixed at 300 by 205 dp, converted to pixels for this screen.
        attributes.width = (int) dipToPx(context, 300.0F);
        attributes.height = (int) dipToPx(context, 205.0F);
        dialog.getWindow().setAttributes(attributes);
    }

}
