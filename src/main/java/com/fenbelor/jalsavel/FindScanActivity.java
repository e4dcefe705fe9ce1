/*
 * Runs a barcode scanner over a camera preview. Once a preview surface exists, the camera opens
 * through CameraManager, the on-screen crop frame is scaled into camera-resolution coordinates,
 * and a CaptureActivityHandler is created. hasSurface links onResume to the surface callbacks:
 * initCamera runs from onResume when a surface is already present, and from surfaceCreated
 * otherwise. onPause stops the handler and closes the camera. handleResult beeps and vibrates,
 * then opens WebContentActivity for text containing "http"; for other text it shows the error line
 * and sends R.id.decode_failed to the handler.
 */
package com.fenbelor.jalsavel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbelor.jalsavel.third.CameraManager;
import com.fenbelor.jalsavel.third.CaptureActivityHandler;
import com.fenbelor.jalsavel.third.InactivityTimer;

import java.io.IOException;

/**
 * 条形\二维码扫描activity
 *
 */
public class FindScanActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener {
    private CaptureActivityHandler captureHandler;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private TextView titleText;
    private TextView descriptText;
    private TextView errorText;
    private ImageView backImage;

    private int cropLeft = 0;
    private int cropTop = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout containerLayout = null;
    private RelativeLayout cropLayout = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_scan);
        // Initialised here, before onResume and onPause call CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        containerLayout = (RelativeLayout) findViewById(R.id.capture_containter);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

        ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);

        // Moves the scan line from the top of its parent to 90% of the parent's height over 1.5 s,
        // repeating forever and reversing each cycle, so it sweeps down and back up.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.setAnimation(animation);

        titleText = (TextView) findViewById(R.id.tv_title_text);
        descriptText = (TextView) findViewById(R.id.tv_descript);
        errorText = (TextView) findViewById(R.id.tv_error);
        backImage = (ImageView) findViewById(R.id.img_title_back);

        titleText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);

        titleText.setText(getString(R.string.scan_one_scan));
        backImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_title_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // quitSynchronously runs before the camera driver closes, and the handler is nulled so
        // initCamera builds a new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface that survived the pause can be used at once; otherwise the callback is
        // registered and initCamera waits for surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android releases;
            // newer ones ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is off in silent or vibrate ringer modes; the player is built only once and
        // kept across resumes until onDestroy releases it.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && (beepPlayer == null)) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            // Feeds the raw beep resource through its file descriptor; if setup throws IOException
            // the player is dropped and handleResult skips the beep.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.5F, 0.5F);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }

        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated again.
        hasSurface = false;

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // calculate crop size and position; the camera resolution is landscape, so x and y are swapped

            Point point = CameraManager.get().getResolution();
            int width1 = point.y;
            int height1 = point.x;

            // Scales view pixels to camera pixels, multiplying before dividing so truncation
            // happens once: a container 720 wide, camera y of 1080 and frame left of 120 give
            // 120*1080/720 = 180.
            int l = cropLayout.getLeft() * width1 / containerLayout.getWidth();
            int t = cropLayout.getTop() * height1 / containerLayout.getHeight();
            int w = cropLayout.getWidth() * width1 / containerLayout.getWidth();
            int h = cropLayout.getHeight() * height1
                    / containerLayout.getHeight();
            cropLeft = l;
            cropTop = t;
            cropWidth = w;
            cropHeight = h;
            // cropReady turns true only after all four values are stored. It stays false if
            // openDriver fails or a container is not yet laid out: a zero width causes an
            // ArithmeticException, which the RuntimeException catch handles.
            cropReady = true;
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A camera failure returns before this point, so no handler is created in that case.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    public final void handleResult(String resultString) {
        // Reports activity to the inactivity timer before any feedback is given.
        inactivityTimer.onActivity();
        if ((playBeep) && (beepPlayer != null)) {
            beepPlayer.start();
        }

        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE))
                    .vibrate(200L);
        }

        if (resultString != null && resultString.toLowerCase().contains("http")) {
            errorText.setVisibility(View.GONE);
            
            Intent warpIntent = new Intent(FindScanActivity.this,
                    WebContentActivity.class);
            // The scanned text is sent as the url with an empty title, and the scanner then
            // finishes so it does not stay on the back stack.
            warpIntent.putExtra("title", "");
            warpIntent.putExtra("url", resultString);
            startActivity(warpIntent);
            finish();
        } else {
            errorText.setVisibility(View.VISIBLE);
            // Keeps the error line visible and sends decode_failed to the handler.
            captureHandler.sendEmptyMessage(R.id.decode_failed);
        }

    }

    public final boolean isCropReady() {
        return cropReady;
    }

    public final int getCropLeft() {
        return cropLeft;
    }

    public final int getCropTop() {
        return cropTop;
    }

    public final int getCropWidth() {
        return cropWidth;
    }

    public final int getCropHeight() {
        return cropHeight;
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(
            this);
    boolean active = true;
    private boolean cropReady = false;

    public final Handler getHandler() {
        return captureHandler;
    }
}
