/*
 * Wraps the system Vibrator for a single timed vibration or a pattern, reached through the calling
 * Activity.
 */
package seud.game.syb123.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtil {

       /**
        * 不带等待的振动
        * 参数（上下文对象 ，振动的时间）
        * **/
       public static void vibrate2(Activity activity,int milliseconds){
              Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
              vib.vibrate(milliseconds);
       }
       /**
        * 带等待的振动
        * 参数（上下文对象 ，振动模式数组，是否重复）
        * **/
       public static void vibratePattern(Activity activity,long [] pattern,boolean isRepeat){
              Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
              // Repeat index 1 loops the pattern from its second entry, and -1 plays it once; e.g.
              // {0,200,100,200} waits 0, vibrates 200 ms, pauses 100 ms, then vibrates 200 ms.
              vib.vibrate(pattern, isRepeat ?1:-1);
       }
}
