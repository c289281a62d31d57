/*
 * Loops a frame animation on a transparent SurfaceView drawn above the window, using drawable
 * resource ids added with addFrame. start launches a thread running run. For each frame, run
 * decodes the current resource, clears the canvas, draws the bitmap at the top left, posts it,
 * recycles the bitmap, moves to the next index with wraparound, and sleeps. bitmapLock guards
 * frameBitmap, which the animation thread, onMeasure and surfaceDestroyed all use. stop clears
 * running and animThread, which ends the loop, after which run clears the surface.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * 用于帧动画的view
 *
 */
public class FrameAnimView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * 动画帧数列，保存图片ID
     */
  private ArrayList<Integer> frameIds = new ArrayList<Integer>();

    /**
     * 当前帧索引
     */
  private int frameIndex = 0;
    /**
     * 帧间隔的附加时长，毫秒为单位
     */
  private int frameDuration = 0;

  /**
   * 当前持有的帧图片
   */
  private Bitmap frameBitmap = null;

    private SurfaceHolder holder;
    private Paint bitmapPaint = null;
    private Paint clearPaint = null;
    /**
     * volatile so the loop sees stop's null. The loop runs only while the current thread equals
     * animThread, so a thread whose reference was cleared ends.
     */
    private volatile Thread animThread = null;
  /**
   * 用于同步控制访问图片帧的锁
   */
    private Object bitmapLock = new Object();

  /**
   * Set by start and surfaceCreated; cleared by stop.
   */
  private boolean running = false;

    public FrameAnimView(Context context, AttributeSet attr) {
        super(context, attr);

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);

        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode wipes pixels to transparent, so the previous frame is erased before the next
        // one is drawn.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        this.holder = getHolder();
    this.holder.addCallback(this);

    // Drawn above the window with a translucent format, so cleared areas show what lies
    // underneath.
    setZOrderOnTop(true);
    holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 释放当前图片帧资源
     */
    private void recycleBitmap() {
    // Frees the pixels and sets the field to null, so no later code draws a recycled bitmap.
    synchronized (bitmapLock) {
      if (frameBitmap != null) {
      frameBitmap.recycle();
      frameBitmap = null;
    }

    }
  }

  /**
   * 解码当前帧
   */
  private void decodeFrame() {
    // frameIndex must be a valid index into frameIds; with no frames added, get throws.
    int id = frameIds.get(frameIndex);

    synchronized(bitmapLock) {
    try {
      BitmapFactory.Options op = new BitmapFactory.Options();
      // RGB_565 uses 2 bytes per pixel and has no alpha, so decoded frames are opaque.
      op.inPreferredConfig = Bitmap.Config.RGB_565;
      op.inJustDecodeBounds = false;
      op.inPurgeable = true;
      op.inInputShareable = true;
      // If decoding fails, frameBitmap stays null and the frame is skipped, because the draw step
      // checks for null.
      frameBitmap = BitmapFactory.decodeResource(getResources(), id, op);
    } catch (Exception ex) {
    }

    }

  }

    /**
    * 启动
    */
    public void start(){
        // Only one thread is created; calling start again while it exists just sets running.
        if(animThread == null) {
            animThread = new Thread(this);
            animThread.start();
        } 
        running = true;

    }
    /**
     * 添加一帧图片
     *
     * @param frameId
     */
    public void addFrame(int frameId) {
      frameIds.add(frameId);
    }


  /**
   * 停止
   */
  public void stop() {
    running = false;
    // Resetting the index makes the next start begin at the first frame.
    frameIndex = 0;

      animThread = null;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w =0;
    int h = 0;

    // Decodes the current frame only to learn its size. With no frames the view measures 0 × 0.
    if ((frameBitmap == null) && (frameIds.size() > 0)) {
      decodeFrame();
    }

    synchronized(bitmapLock) {
    if (frameBitmap != null) {
    w = frameBitmap.getWidth();
    h = frameBitmap.getHeight();

    }
    }
    setMeasuredDimension(w, h);
  }

  @Override
  public void run() {
    while(running && (Thread.currentThread() == animThread)) {
          long now = System.currentTimeMillis();
      decodeFrame();

      Canvas canvas = null;
      if (holder != null) {
        // lockCanvas may return null when the surface is not ready. The frame is then not drawn,
        // but the index still advances.
        canvas = this.holder.lockCanvas(null);

      if (canvas != null) {
        synchronized (bitmapLock) {
        if ((this.frameBitmap != null) && (!this.frameBitmap.isRecycled())) {
              canvas.drawPaint(clearPaint);
              canvas.drawBitmap(frameBitmap, 0, 0, this.bitmapPaint);
        }
        }
      }
      }

          if(canvas != null) {
        this.holder.unlockCanvasAndPost(canvas);
          }

      // Each frame is recycled right after posting, so at most one decoded frame is held at a
      // time.
      recycleBitmap();

      long spent = System.currentTimeMillis() - now;

      // Wraps to the start after the last frame, so the animation loops.
      if (frameIndex == (frameIds.size() - 1)) {
        frameIndex = 0;
      } else {
        frameIndex ++;
      }

      // Frames that take under 75 ms sleep out the rest of 75 + frameDuration. For example, spent
      // = 20 and frameDuration = 25 give a sleep of 80, for a 100 ms period. Slower frames sleep
      // only frameDuration + 1.
      if (spent < 75) {
        spent = 75 + frameDuration - spent;
      } else {
        spent = frameDuration + 1; 
      }

      try {
        Thread.sleep(spent);
      } catch (InterruptedException e) {
        // An interrupt is only printed, and the loop keeps running.
        e.printStackTrace();
      } 
    }

    //清空画布
    if (holder != null) {
      Canvas canvas = this.holder.lockCanvas(null);

      if (canvas != null) {
        canvas.drawPaint(this.clearPaint);
        this.holder.unlockCanvasAndPost(canvas);
      }

    }

  }

  /**
   * 设置持续时间
   *
   * @param duration
   */
  public void setFrameDuration(int duration) {
    // Extra milliseconds added to the 75 ms base period in run.
    this.frameDuration = duration;
  }

  @Override
  public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
      int arg3) {
  }


  @Override
  public void surfaceCreated(SurfaceHolder arg0) {
    // Only sets running; it does not start a thread.
    this.running = true;
  }


  @Override
  public void surfaceDestroyed(SurfaceHolder arg0) {
    // Frees the held frame when the surface goes away.
    recycleBitmap();
  }

}
