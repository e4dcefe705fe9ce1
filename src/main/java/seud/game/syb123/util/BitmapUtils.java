package seud.game.syb123.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import seud.game.syb123.config.Config;

public class BitmapUtils {

    public static final int DEFAULT_SAMPLE_SIZE = 2;

    private static final boolean DEBUG_ENABLED = false;

    private static final boolean TEST_MODE_ENABLED = false;

    public static final String FILE_URI_PREFIX = "file:///";
    public static final String PNG_EXT = ".png";
    public static final String JPG_EXT = ".jpg";
    public static final String JPEG_EXT = ".jpeg";
    public static final String MEDIA_URI = "content://media/external/images/media";

    /**
     * Truncates toward zero: a 101 px side at scale 0.5 becomes 50 px.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap2, float currScale, boolean filter) {
        return createScaledBitmap(bitmap2, (int) (bitmap2.getWidth() * currScale), (int) (bitmap2.getHeight() * currScale), filter);
    }


    /**
     * On OutOfMemoryError this runs a garbage collection and retries once. A second failure
     * propagates to the caller.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        Bitmap scaledBitmap = null;
        try{
            // create scaled bitmap
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        } catch(OutOfMemoryError e) {
            AppUtils.collectGarbage();
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        }
        return scaledBitmap;
    }


    /**
     * Returns exactly reqWidth x reqHeight, without keeping the aspect ratio, or null on any
     * failure. Both sizes should be positive.
     */
    public static Bitmap decodeSampledStream(InputStream stream, int reqWidth, int reqHeight, boolean lowMemoryTuning) {
        Bitmap scaleBitmap = null;
        // The second decode rewinds with reset(), which needs a stream that supports marks.
        if(! stream.markSupported()) {
            stream = new BufferedInputStream(stream);
            stream.mark(Integer.MAX_VALUE);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try{
            // find out dimensions
            BitmapFactory.decodeStream(stream, null, options);

            // Finds the largest power-of-two sample size that keeps both sides at or above the
            // request. For example, 1000x800 with a 200x200 request stops at 250x200, so
            // sampleSize is 4.
            int sampleSize = 1;
            int w2 = options.outWidth;
            int h2 = options.outHeight;
            while(true) {
                if(w2 / 2 < reqWidth || h2 / 2 < reqHeight) {
                    break;
                }

                w2 /= 2;
                h2 /= 2;
                sampleSize *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;

            if(lowMemoryTuning) {
                options2 = withLowMemoryOptions(options2);
            }

            // Rewinds so the full decode reads the image from the first byte again.
            stream.reset();
            Bitmap scaled = BitmapFactory.decodeStream(stream, null, options2);


            scaleBitmap = BitmapUtils.createScaledBitmap(scaled, reqWidth, reqHeight, true);
            // Bitmap.createScaledBitmap may return its input when the size already matches.
            // Recycling it then would destroy the result.
            if(scaleBitmap != scaled) {
                recycleSafely(scaled);
            }
        }
        catch(Throwable e) {
            scaleBitmap = null;
        }

        return scaleBitmap;
    }


    /**
     * Tries .jpg, then .png, then .jpeg, and returns the first that decodes, or null.
     */
    public static Bitmap loadAssetWithExtensions(Context context, String dir, String name, int reqWidth, int reqHeight) {
        Bitmap bitmap = loadAssetFile(context, dir, name + JPG_EXT, reqWidth, reqHeight);

        if(bitmap == null) {
            bitmap = loadAssetFile(context, dir, name + PNG_EXT, reqWidth, reqHeight);
            if(bitmap == null) {
                bitmap = loadAssetFile(context, dir, name + JPEG_EXT, reqWidth, reqHeight);
            }
        }

        return bitmap;
    }


    /**
     * The -1 sizes make loadAssetFile decode at full size.
     */
    public static Bitmap loadAssetDefaultSize(Context context, String dir, String name) {
        Bitmap bitmap = loadAssetFile(context, dir, name + JPG_EXT, -1, -1);

        if(bitmap == null) {
            bitmap = loadAssetFile(context, dir, name + PNG_EXT, -1, -1);
            if(bitmap == null) {
                bitmap = loadAssetFile(context, dir, name + JPEG_EXT, -1, -1);
            }
        }

        return bitmap;
    }


    /**
     * A negative size selects a full-size decode. A missing package or asset yields null. The
     * stream is always closed.
     */
    public static Bitmap loadAssetFile(Context context, String dir, String file, int reqWidth, int reqHeight) {
        InputStream stream = null;
        Bitmap bitmap = null;
        try{
            // get input stream from asset
            stream = AppUtils.getPackageAssets(context, dir).open(file);

            if(reqWidth < 0 || reqHeight < 0) {
                bitmap = decodeStream(stream, true);
            } else {
                bitmap = decodeSampledStream(stream, reqWidth, reqHeight, true);
            }
        } catch(PackageManager.NameNotFoundException e) {
        } catch(IOException e) {
        } finally {
            IoUtils.closeInputStream(stream);
        }

        return bitmap;
    }

    /**
     * Null when the file is missing or anything fails. The input stream only serves the bounds
     * pass; the pixels are decoded again by path.
     */
    public static Bitmap decodeSampledFile(File file, int reqWidth, int reqHeight, boolean lowMemoryTuning) {
        Bitmap scaleBitmap = null;
        if(file.exists()) {
            // First pass: find decoded dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            FileInputStream input = null;
            try{
                input = new FileInputStream(file);
                BitmapFactory.decodeStream(input, null, options);

                // Now we know width and height of an original image. Find the biggest sampleSize for which reqWidth and
                // reqHeight still fit into an original image dimensions
                int sampleSize = 1;
                int w2 = options.outWidth;
                int h2 = options.outHeight;
                while(true) {
                    if(w2 / 2 < reqWidth || h2 / 2 < reqHeight) {
                        break;
                    }

                    w2 /= 2;
                    h2 /= 2;
                    sampleSize *= 2;
                }

                // create decode options
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;

                if(lowMemoryTuning) {
                    options2 = withLowMemoryOptions(options2);
                }

                Bitmap scaled = BitmapFactory.decodeFile(file.getAbsolutePath(), options2);

                Bitmap result = BitmapUtils.createScaledBitmap(scaled, reqWidth, reqHeight, true);
                input.close();
                // Same guard as in decodeSampledStream: a same-sized result is the decoded bitmap
                // itself.
                if(result != scaled) {
                    scaled.recycle();
                }
                scaleBitmap = result;
            }
            catch(Throwable e) {
            } finally {
                IoUtils.closeInputStream(input);
            }
        }

        return scaleBitmap;
    }


    /**
     * sampleSize is passed to BitmapFactory as given.
     */
    public static Bitmap decodeSampledResource(Resources resources, int resourceId, int sampleSize, boolean lowMemoryTuning) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        if(lowMemoryTuning == true) {
            options = withLowMemoryOptions(options);
        }

        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    /**
     * Mutates and returns the given options, or new options when null. RGB_565 uses 2 bytes per
     * pixel instead of 4 and drops alpha.
     */
    public static BitmapFactory.Options withLowMemoryOptions(BitmapFactory.Options options) {
        if(options == null) {
            options = new BitmapFactory.Options();
        }

        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inInputShareable = true;

        return options;
    }


    public static Bitmap decodePath(String path, boolean lowMemoryTuning) {
        Bitmap decoded = null;
        if(path != null) {
            File file = new File(path);

            if(file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();

                if(lowMemoryTuning == true) {
                    options = withLowMemoryOptions(options);
                }

                // Decodes as if the file were high density for a medium-density target. This
                // scales by 160/240, so 300x300 becomes 200x200.
                options.inDensity = DisplayMetrics.DENSITY_HIGH;
                options.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;

                decoded = BitmapFactory.decodeFile(path, options);
            }
        }

        return decoded;
    }


    /**
     * Without tuning, the stream is decoded with BitmapFactory defaults.
     */
    public static Bitmap decodeStream(InputStream stream, boolean lowMemoryTuning) {
        BitmapFactory.Options options = lowMemoryTuning ? withLowMemoryOptions(null) : null;

        return (options == null) ? BitmapFactory.decodeStream(stream) : BitmapFactory.decodeStream(stream, null, options);
    }


    public static Drawable tiledDrawable(Bitmap bitmap, int color, int width, int height) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setShader(shader);
        // Insets the tile area by Config.PADDING on every side. With width 100, for example, it
        // spans 20 to 80.
        drawable.setBounds(Config.PADDING, Config.PADDING, width - Config.PADDING, height - Config.PADDING);

        return drawable;
    }

    public static void recycleSafely(Bitmap bitmap) {
        if(bitmap != null) {
            if(! bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Needs a drawable with a positive intrinsic size; -1 makes Bitmap.createBitmap throw. Leaves
     * the drawable's bounds set to its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Non-opaque drawables need ARGB_8888 to keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    public static Drawable scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap oldBitmap = drawableToBitmap(drawable);
        Matrix scaleMatrix = new Matrix();
        // Scale factors come from the intrinsic size. For example, 100 to 50 gives 0.5.
        scaleMatrix.postScale((float) newWidth / width, (float) newHeight / height);

        Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, scaleMatrix, true);

        return new BitmapDrawable(newBitmap);
    }

    /**
     * Returns the same instance for angle 0 or null. Otherwise it returns a new bitmap and leaves
     * the original for the caller to recycle.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        if(angle != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Integer halving moves the pivot by half a pixel on odd sizes, unlike
            // rotateBitmapAlways.
            matrix.setRotate(angle, (float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2));

            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return rotated;
        }

        return bitmap;
    }

    /**
     * Always allocates, even for angle 0. A null bitmap throws.
     */
    public static Bitmap rotateBitmapAlways(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth()/2.0F, bitmap.getHeight()/2.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
