/*
 * Builds Android drawables from asset files and colours. Asset images are loaded either as they
 * are or decoded and rescaled to a given size. Those results, or ColorDrawables made from int
 * colours, feed the four-drawable newSelector, which every other newSelector overload ends in, to
 * form a StateListDrawable for the focused, pressed, disabled and normal states. newCheckDrawable
 * builds a checked and unchecked pair in the same way from two scaled assets.
 */
package com.elvano.sdk.channel.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableUtils{
    /**
     * 从assets读取图片文件
     */
    public static Drawable getDrawable(Context context, String file){
        // Stays null when the asset cannot be opened or read; the IOException is only printed, so
        // callers must accept a null result.
        Drawable drawable = null;
        InputStream is = null;
        try{
            is = context.getAssets().open(file);
            drawable = Drawable.createFromResourceStream(context
                    .getResources(), null, is, file);
        }catch (IOException e){
            e.printStackTrace();
        }finally{
            // Closing in finally releases the asset stream whether or not decoding succeeded.
            if(is != null){
                try{
                    is.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }
    public static StateListDrawable newSelector(int normalColor, int pressedColor){
        // Passing -1 for focused and disabled leaves those states out of the selector.
        return newSelector(normalColor, pressedColor, -1, -1);
    }
    
    public static Drawable getDrawable(Context context, String file,
            float width, float height) throws IOException{
        // Unlike the other getDrawable, a failure to open the asset propagates as IOException
        // instead of yielding null.
        InputStream is = context.getAssets().open(file);
        Bitmap bitmap;
        try{
            bitmap = BitmapFactory.decodeStream(is);
        }finally{
            // The stream is closed before scaling because the decoded bitmap no longer needs it.
            is.close();
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target size over source size, so a 200x100 asset asked for at 100x100
        // gets 0.5 horizontally and 1.0 vertically; the aspect ratio is not kept.
        float widthRate = width / bitmapWidth;
        float heightRate = height / bitmapHeight;
        matrix.postScale(widthRate, heightRate);
        // The final true turns on filtering, so the scaled pixels are smoothed.
        Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                bitmapHeight, matrix, true);
        return new BitmapDrawable(context.getResources(), newBitMap);
    }
    
    public static StateListDrawable newSelector(int normalColor, int pressedColor, int focusedColor, int disabledColor){
        // -1 marks a state as unused; any other int becomes a ColorDrawable of that colour.
        return newSelector((normalColor != -1) ? new ColorDrawable(normalColor) : null,
                (pressedColor != -1) ? new ColorDrawable(pressedColor) : null,
                (focusedColor != -1) ? new ColorDrawable(focusedColor) : null,
                (disabledColor != -1) ? new ColorDrawable(disabledColor) : null);
    }
    
    public static StateListDrawable newSelector(Context context, String normal, String pressed){
        // Empty names make the five-argument overload skip the focused and disabled states.
        return newSelector(context, normal, pressed, "", "");
    }
    
    public static StateListDrawable newSelector(Context context, String normal,
            String pressed, String focused, String disabled){
        // A name that is null or empty gives no drawable for that state, and an asset that fails
        // to load also gives null through getDrawable.
        return newSelector((!TextUtils.isEmpty(normal)) ? getDrawable(context, normal) : null,
                (!TextUtils.isEmpty(pressed)) ? getDrawable(context, pressed) : null,
                (!TextUtils.isEmpty(focused)) ? getDrawable(context, focused) : null,
                (!TextUtils.isEmpty(disabled)) ? getDrawable(context, disabled)
                        : null);
    }
    
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed){
        return newSelector(normal, pressed, null, null);
    }
    
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed,
            Drawable focused, Drawable disabled){
        // StateListDrawable uses the first entry whose state set matches, so insertion order sets
        // precedence: focused wins over pressed, and pressed wins over disabled.
        StateListDrawable sld = new StateListDrawable();
        if(focused != null){
            sld.addState(new int[] { android.R.attr.state_focused }, focused);
        }
        if(pressed != null){
            sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        if(disabled != null){
            // A negative attribute means the state must be absent, so this entry matches when the
            // view is disabled.
            sld.addState(new int[] { -android.R.attr.state_enabled }, disabled);
        }
        if(normal != null){
            // An empty state set matches any state, so it acts as the fallback; it is added after
            // the specific states so they are checked first.
            sld.addState(new int[] {}, normal);
            sld.addState(new int[] { android.R.attr.state_enabled }, normal);
        }
        return sld;
    }
    
    public static StateListDrawable newCheckDrawable(Context context,
            String checkedFile, String unCheckedFile, int btnWidth, int btnHeight)
            throws IOException{
        Drawable checkedDrawable = getDrawable(context, checkedFile, btnWidth,
                btnHeight);
        Drawable unCheckedDrawabale = getDrawable(context, unCheckedFile,
                btnWidth, btnHeight);
        StateListDrawable checkBoxDeawable = new StateListDrawable();
        if(checkedDrawable != null){
            checkBoxDeawable.addState(new int[] { android.R.attr.state_checked },
                    checkedDrawable);
        }
        if(unCheckedDrawabale != null){
            // Negated state_checked matches the unchecked case; checked is added first, so it is
            // tested first.
            checkBoxDeawable.addState(new int[] { -android.R.attr.state_checked },
                    unCheckedDrawabale);
        }
        return checkBoxDeawable;
    }
}
