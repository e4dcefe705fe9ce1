/*
 * Shows a dial image with a rotating needle on a SurfaceView, redrawn by a background thread. When
 * the surface is created, the dial and needle bitmaps are decoded, the needle is centred
 * horizontally, and a thread starts that draws a frame every ten seconds while drawFlag is set.
 * setProgress only updates angle, so the needle moves on the next drawn frame. surfaceDestroyed
 * interrupts the thread to end its loop.
 */
package seud.game.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.Logger;

public class DialView extends SurfaceView implements SurfaceHolder.Callback,Runnable{
	private static final boolean DEBUG = false;
	
	private Thread thread;
	/**
	 * Volatile, so a change made through setDrawFlag on another thread is seen by the drawing
	 * loop.
	 */
	private volatile boolean drawFlag = true;
	
	public int angle;
	/**
	 * sweepAngle acts as the end angle: the needle turns through 256 - 100 = 156 degrees.
	 */
	private int startAngle = 100;
	private int sweepAngle = 256;
	
	private Paint paint;
	
	private Canvas drawCanvas;
	
	private SurfaceHolder surfaceHolder;
	
	private Bitmap dialBitmap;
	private Bitmap arrowBitmap;
	private int viewWidth;
	private int arrowX,arrowY;
	private Rect surfaceRect,srcRect;
	
	private Context mContext;
	
	
	
	public DialView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);		
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		
		paint.setColor(Color.argb(0xff, 0xcf, 0x3c, 0x0b));
	}

	public void drawFrame(){
		try{
			drawCanvas = surfaceHolder.lockCanvas(surfaceRect);
			drawCanvas.drawColor(Color.WHITE);
			 
			drawDial(drawCanvas);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Errors from locking or drawing are printed rather than thrown, and a failing unlock
			// is ignored, so the drawing thread keeps looping.
			try{
				if(surfaceHolder != null){
					surfaceHolder.unlockCanvasAndPost(drawCanvas);
				}
				
			}catch(Exception e1){
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Uses the bitmaps and rectangles that surfaceCreated sets up.
		drawDial(canvas);
	
		super.onDraw(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {	
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
		//刻度盘
		dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
		viewWidth = getWidth();
		surfaceRect = new Rect(0,0,viewWidth,getHeight());
		// The whole dial bitmap is scaled into surfaceRect, so the dial fills the view at any
		// size.
		srcRect = new Rect(0,0,dialBitmap.getWidth(),dialBitmap.getHeight());
		
		//画针
		arrowX = viewWidth / 2 - arrowBitmap.getWidth() / 2;
		// At density 2.0, 100 dp is 200 px, which places the needle's top 100 px down.
		arrowY = this.dpToPx(mContext, 100) / 2;
		
			thread = new Thread(this);
			thread.start();
	}
	
	private int dpToPx(Context context, float dp) {
		
        float density = context.getResources().getDisplayMetrics().density;       
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 101 dp at density
        // 1.5 gives 151.5 + 0.5 = 152.
        return (int) (dp * density + 0.5f);   
    } 
	
	private void drawDial(Canvas canvas){
		canvas.drawBitmap(dialBitmap,srcRect,surfaceRect,paint);
		
		canvas.save();			
		// Rotating about the needle bitmap's centre and restoring afterwards keeps the rotation
		// from affecting later drawing.
		canvas.rotate(angle,arrowX + arrowBitmap.getWidth()/2,arrowY + arrowBitmap.getHeight() / 2);
		canvas.drawBitmap(arrowBitmap, arrowX, arrowY,paint);
		canvas.restore();
	}
	
	/**
	 * 移动指针
	 * @param progress  0 - 100
	 */
	public void setProgress(int progress){		
		int sweep = sweepAngle - startAngle;		
		// Uses integer arithmetic: progress 50 gives 100 + 156*50/100 = 178, and progress 33 gives
		// 100 + 51 = 151. Values outside 0-100 are not clamped and move the needle past either
		// end.
		angle = startAngle + sweep * progress / 100;
	}
	

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if(thread != null){
			// Interrupting the thread makes the sleep throw InterruptedException, which breaks out
			// of the run loop.
			thread.interrupt();
			thread = null;
		}
	}

	public void setDrawFlag(boolean drawFlag) {
		this.drawFlag = drawFlag;
	}

	@Override
	public void run() {
		while(!Thread.currentThread().isInterrupted()){
			if(drawFlag){
				drawFrame();
			}
				
			try{
				// At most one frame is drawn every ten seconds.
				Thread.sleep(10000);
			}catch(InterruptedException e){
				break;
			}
		}
	}
	
	
}
