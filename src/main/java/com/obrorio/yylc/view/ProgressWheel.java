package com.obrorio.yylc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obrorio.yylc.R;

/**
 * A circular progress bar that can also spin; the wheel is kept square and centred inside the
 * view.
 */
public class ProgressWheel extends TextView
{
    //---------------------------------
    //Sizing variables
    //---------------------------------

    // Height of the view.
    private int height = 0;

    // Width of the view.
    private int width = 0;

    // Radius of the wheel.
    private int radius = 100;

    // Radius of the inner circle.
    private int circleRadius = 80;
    
    // Length of the full line.
    private int barLength = 60;
    
    // Width of the line.
    private int barWidth = 20;

    // Width of the rim.
    private int rimWidth = 20;

    // Width of the contour.
    private float contourWidth = 0.0f;

    //---------------------------------
    //Padding
    //---------------------------------
    
    // Top padding of the inner circle.
    private int paddingTopValue = 5;
    
    // Bottom padding of the inner circle.
    private int paddingBottomValue = 5;
    
    // Left padding of the inner circle.
    private int paddingLeftValue = 5;
    
    // Right padding of the inner circle.
    private int paddingRightValue = 5;

    //---------------------------------
    //Colors
    //---------------------------------

    // Color of the line.
    private int barColor = 0xAA000000;

    // Color of the contour.
    private int contourColor = 0xAA000000;
    
    // Color of the inner circle.
    private int circleColor = Color.TRANSPARENT;
    
    // Color of the center rim.
    private int rimColor = 0xAADDDDDD;


    //---------------------------------
    //Paints
    //---------------------------------

    // The paint of the line.
    private Paint barPaint = new Paint();

    // The paint of the inner circle.
    private Paint circlePaint = new Paint();

    // The paint of the center rim.
    private Paint rimPaint = new Paint();

    // The paint of the contour.
    private Paint contourPaint = new Paint();

    // The boundaries of the inner view.
    private RectF contentBounds = new RectF(); // View size, minus padding.

    // The boundaries of the line.
    private RectF arcBounds = new RectF();

    // The boundaries of the line in linear mode.
    private RectF clipBounds = new RectF();

    // The ring outer bounds
    private RectF outerRingBounds = new RectF();

    // The ring inner bounds
    private RectF innerRingBounds = new RectF();
    
    // Animation.
    
    // The number of degrees of the line rotate each step during the spinner annimation.
    int spinSpeed = 2;
    
    // The number of milliseconds to wait inbetween each step of the spinner animation.
    int delayMillis = 0;
    
    // Handler for refresh trigger
    Handler handler = new ProgressHandler(this);
    
    // Progress value between 0 and 360.
    int progress = 0;
    
    // If the spinner animation is active.
    boolean spinning = false;

    // The number of degrees of the target angle.
    int animTarget = 0;

    // The number of degrees of the spinner animation step.
    int animStep = 0;
    
    // Should the ring be drawn inside the progress wheel
    private boolean drawInnerRing = false;

    // Should the ring be drawn outside the progress wheel
    private boolean drawOuterRing = false;

    // Should the bar be drawn on the outer bounds
    private boolean linearProgress = false;
    
    // Constructor
    public ProgressWheel(Context context, AttributeSet attributeset) { 
        super(context, attributeset);
        // The attributes are read before any size is known; the paints are built later in
        // onSizeChanged, once bounds exist.
        parseAttributes(context.obtainStyledAttributes(attributeset, R.styleable.ProgressWheel));
    }
    
    private void initPaints() {
	// Line
    barPaint.setColor(barColor);
	barPaint.setAntiAlias(true);
	barPaint.setStyle(Style.STROKE);
	barPaint.setStrokeWidth(barWidth);

	// Rim
    rimPaint.setColor(rimColor);
    rimPaint.setAntiAlias(true);
    rimPaint.setStyle(Style.STROKE);
    rimPaint.setStrokeWidth(rimWidth);

	// Circle
    circlePaint.setColor(circleColor);
	circlePaint.setAntiAlias(true);
	circlePaint.setStyle(Style.FILL);
	
	// Contour
	contourPaint.setColor(contourColor);
	contourPaint.setAntiAlias(true);
	contourPaint.setStyle(Style.STROKE);
	contourPaint.setStrokeWidth(contourWidth);
	}
    
    private void parseAttributes(TypedArray typedarray) {
	barWidth = (int) typedarray.getDimension(R.styleable.ProgressWheel_barWidth,barWidth);
    rimWidth = (int) typedarray.getDimension(R.styleable.ProgressWheel_rimWidth,rimWidth);
    // Read as a dimension, so the value is scaled by screen density before being cast to int.
    spinSpeed = (int) typedarray.getDimension(R.styleable.ProgressWheel_progressSpeed,spinSpeed);
    delayMillis = typedarray.getInteger(R.styleable.ProgressWheel_progressDelay,delayMillis);
    
    // Negative delays are clamped to zero.
    if (delayMillis < 0) {
        delayMillis = 0;
    }
    
    barColor = typedarray.getColor(R.styleable.ProgressWheel_barColor,barColor);
    barLength = (int) typedarray.getDimension(R.styleable.ProgressWheel_barLength,barLength);
    rimColor = typedarray.getColor(R.styleable.ProgressWheel_rimColor,rimColor);
    circleColor = typedarray.getColor(R.styleable.ProgressWheel_circleColor,circleColor);
    contourColor = typedarray.getColor(R.styleable.ProgressWheel_contourColor,contourColor);
    contourWidth = typedarray.getDimension(R.styleable.ProgressWheel_contourWidth,contourWidth);
    linearProgress = typedarray.getBoolean(R.styleable.ProgressWheel_linearProgress,false);
    drawInnerRing = typedarray.getBoolean(R.styleable.ProgressWheel_drawInnerRing, false);
    drawOuterRing = typedarray.getBoolean(R.styleable.ProgressWheel_drawOuterRing, false);
    	
    typedarray.recycle();	
	}
    
    /**
     * Centres a square on the shorter side by splitting the extra width or height evenly between
     * the two paddings.
     */
    private void calculateBounds() {
    	
    	final int smallWeight = Math.min(width, height);
    	// For a 300x200 view the square side is 200, so 100 extra pixels become 50 of padding on
    	// the left and 50 on the right.
    	final int centerLevel = width - smallWeight;
    	final int middleLevel = height - smallWeight;    	
    	    	
    	this.paddingTopValue = this.getPaddingTop() + middleLevel / 2;
    	this.paddingBottomValue = this.getPaddingBottom() + middleLevel / 2;
    	this.paddingLeftValue = this.getPaddingLeft() + centerLevel / 2;
    	this.paddingRightValue = this.getPaddingRight() + centerLevel / 2;
    	
    	final int right = this.getWidth();
    	final int bottom = this.getHeight();
    	
    	contentBounds = new RectF(this.paddingLeftValue, this.paddingTopValue, right - this.paddingRightValue, bottom - this.paddingBottomValue);
    	// The arc is inset by the bar width so the stroke, which is centred on the bounds, stays
    	// inside the view.
    	arcBounds = new RectF(this.paddingLeftValue + this.barWidth, this.paddingTopValue + this.barWidth, right - this.paddingRightValue - this.barWidth, bottom - this.paddingBottomValue - this.barWidth);
    	// Inner and outer rings sit half a rim width plus half a contour width inside or outside
    	// the arc, so they touch the rim edge.
    	innerRingBounds = new RectF(arcBounds.left + this.rimWidth / 2.0f + this.contourWidth / 2.0f,
    								arcBounds.top + this.rimWidth / 2.0f + this.contourWidth / 2.0f,
    								arcBounds.right - this.rimWidth / 2.0f - this.contourWidth / 2.0f,
    								arcBounds.bottom - this.rimWidth / 2.0f - this.contourWidth / 2.0f);
    	outerRingBounds = new RectF(arcBounds.left - this.rimWidth / 2.0f - this.contourWidth / 2.0f,
									arcBounds.top - this.rimWidth / 2.0f - this.contourWidth / 2.0f,
									arcBounds.right + this.rimWidth / 2.0f + this.contourWidth / 2.0f,
									arcBounds.bottom + this.rimWidth / 2.0f + this.contourWidth / 2.0f);
		
    	this.radius = (right - this.paddingRightValue - this.barWidth) / 2;
    	this.circleRadius = this.radius - this.barWidth + 1;
    	
    }
    
    
    /* Getters and Setters */
    
    public int getBarColor() {
	return this.barColor;
    }
    
    public int getBarLength() {
    return this.barLength;
    }
    
    public int getBarWidth() {
    return this.barWidth;
    }
    
    public int getCircleColor() {
	return this.circleColor;
    }
    
    public int getCircleRadius() {
    return this.circleRadius;
    }
    
    public int getDelayMillis() {
    return this.delayMillis;
    }
    
    /**
     * These overrides return the computed centring paddings, not the values the view was laid out
     * with; onMeasure reads them through these.
     */
    @Override
    public int getPaddingBottom() {
    return this.paddingBottomValue;
    }
    
    @Override
    public int getPaddingLeft() {
    return this.paddingLeftValue;
    }
    
    @Override
    public int getPaddingRight() {
    return this.paddingRightValue;
    }
    
    @Override
    public int getPaddingTop() {
    return this.paddingTopValue;
    }
    
    public int getRimColor() {
    return this.rimColor;
    }
    
    public Shader getRimShader() {
        return this.rimPaint.getShader();
    }
    
    public int getRimWidth() {
	return this.rimWidth;
    }

    public int getSpinSpeed() {
    return this.spinSpeed;
    }

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// Draw the inner circle
		canvas.drawArc(arcBounds, 360, 360, false, circlePaint);
		// Draw the rim
		canvas.drawArc(arcBounds, 360, 360, false, rimPaint);

		if(drawInnerRing)
			canvas.drawArc(innerRingBounds, 360, 360, false, contourPaint);
		if(drawOuterRing)
			canvas.drawArc(outerRingBounds, 360, 360, false, contourPaint);


		// Linear mode draws on bounds enlarged by half the bar and rim widths, less one pixel,
		// placing the bar over the rim's outer edge.
		if(linearProgress){
			clipBounds.set(arcBounds.left - this.barWidth/2.0f - this.rimWidth/2.0f + 1,
					arcBounds.top - this.barWidth/2.0f - this.rimWidth/2.0f + 1,
					arcBounds.right + this.barWidth/2.0f + this.rimWidth/2.0f - 1,
					arcBounds.bottom + this.barWidth/2.0f + this.rimWidth/2.0f - 1);

			// While spinning, progress is the start angle of a fixed-length bar; otherwise it is
			// the sweep from 12 o'clock (-90 degrees).
			if(this.spinning){
				canvas.drawArc(clipBounds, progress - 90, barLength, false, barPaint);
			}else{
				canvas.drawArc(clipBounds, -90, progress, false, barPaint);
			}
		}else{
			if(this.spinning){
				// Draw the spinning bar
				canvas.drawArc(arcBounds, progress - 90, barLength, false, barPaint);
			}else{
				// Draw the progress bar
				canvas.drawArc(arcBounds, -90, progress, false, barPaint);
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthValue = getMeasuredWidth();
		final int heightValue = getMeasuredHeight();

		final int finalWidth = widthValue - this.getPaddingLeft() - this.getPaddingRight();
		final int finalHeight = heightValue - this.getPaddingTop() - this.getPaddingBottom();
		// Shrinks the measured size to a square using the smaller content side.
		final int size = finalWidth > finalHeight ? finalHeight : finalWidth;

		setMeasuredDimension(size + this.getPaddingLeft() + this.getPaddingRight(), size + this.getPaddingTop() + this.getPaddingBottom());
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		this.width = w;
		this.height = h;

		// Share the dimensions
		this.calculateBounds();
		// The paints are rebuilt here, so colour and width setters only take effect on the next
		// size change, except the rim colour and shader, which are applied directly.
		this.initPaints();

		invalidate();
	}

	/**
	 * Set the progress to a specific value
	 *
	 * @param val an int value representing the current progress.
	 */
	public void setProgress(int val)
	{
		spinning = false;
		progress = val;
		// Message 0 goes to the handler, which drives the redraw.
		handler.sendEmptyMessage(0);
	}

	public void setBarColor(int color)
	{
		this.barColor = color;
	}

	public void setBarLength(int length)
	{
		this.barLength = length;
	}

	public void setBarWidth(int width)
	{
		this.barWidth = width;
	}

	public void setCircleColor(int color)
	{
		this.circleColor = color;
	}

	public void setCircleRadius(int radius) {
		this.circleRadius = radius;
	}

	public void setDelayMillis(int delayMillis)
	{
		this.delayMillis = delayMillis;
	}

	public void setPaddingBottom(int padding) {
		this.paddingBottomValue = padding;
	}

	public void setPaddingLeft(int padding) {
		this.paddingLeftValue = padding;
	}

	public void setPaddingRight(int padding) {
		this.paddingRightValue = padding;
	}

	public void setPaddingTop(int padding) {
		this.paddingTopValue = padding;
	}

	/**
	 * Set the progress to a specific value,
	 * the bar will smoothly animate until that value
	 *
	 * @param newProgress an int value representing the target progress.
	 */
	public void setProgressWithAnim(int newProgress){
		animStep = 0;
		animTarget = newProgress;
		// Message 1 starts the animation after an 800 ms delay, from step zero.
		handler.sendEmptyMessageDelayed(1, 800);
	}

	public void setProgressWithPercent(int percent)
	{
		// Converts a percentage to degrees: 50 gives 180 and 25 gives 90.
		setProgress((int) ((percent * 360.0f) / 100));
	}

	public void setProgressWithPercentAnim(int percent)
	{
		setProgressWithAnim((int) ((percent * 360.0f) / 100));
	}

	/**
	 * Set the rim to a specific color
	 *
	 * @param color an int value representing the color.
	 */
	public void setRimColor(int color)
	{
		this.rimColor = color;
		this.rimPaint.setColor(color);
	}

	/**
	 * Set the rim to a specific Shader
	 *
	 * @param shader Shader.
	 */
	public void setRimShader(Shader shader) {
		this.rimPaint.setShader(shader);
	}

	public void setRimWidth(int val)
	{
		this.rimWidth = val;
	}

	public void setSpinSpeed(int speed)
	{
		this.spinSpeed = speed;
	}
}
