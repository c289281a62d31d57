/*
 * A text view styled as a button whose background is built in code from styled attributes, theme
 * fallbacks and setter values. initAttributes resolves every field once in the constructor.
 * updateBackground then turns the current fields into a drawable through getColorDrawable, which
 * picks a disabled fill, a RippleDrawable masked by getShape, or a StateListDrawable of pressed,
 * focused and resting layers built by createFillDrawable and getGradientDrawable. The background
 * is rebuilt when the view attaches to a window, on setEnabled, and through the overridden
 * postInvalidate that most setters call.
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;

import com.syvilor.common.ui.R;

public class ShapeButton extends AppCompatTextView {

    /**
     * Kept from the constructor because initAttributes and dpToPx read resources through it.
     */
    private Context context;
    /**
     * Style attribute given to the constructor; initAttributes uses it as the default style when
     * reading R.styleable.ShapeButton.
     */
    private int defStyleAttr;

    /**
     * Stroke width in pixels; 0 means createFillDrawable adds no stroke at all.
     */
    private int strokeWidth;
    private int strokeColor;
    /**
     * Stroke color of the shaded layers (pressed, focused, disabled); 0 falls back to strokeColor,
     * then to transparent.
     */
    private int selectStrokeColor;
    /**
     * Common corner radius in pixels; -1 after reading attributes means unset and is replaced from
     * the theme, and it is forced to 0 once any single corner is set.
     */
    private float radius;
    /**
     * Fill of the resting background, and the base that adjustColor shades when a shaded layer
     * gets a fill color of 0.
     */
    private int defaultColor;
    /**
     * Ripple color, or the fill of pressed and focused layers; in gradient mode it is taken from
     * the gradient start color.
     */
    private int pressedColor;
    private boolean ripple;
    /**
     * Shade amount for the pressed layer; the focused layer uses twice this value, and adjustColor
     * clamps it to 0..1.
     */
    private float shadeFactor;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * Fill used for the whole background while the view is disabled.
     */
    private int disEnableColor;
    /**
     * Text color captured after attributes are read and restored by setEnabled(true).
     */
    private int normalTextColor;

    /**
     * whether the corner radii are set individually
     */
    private boolean cornerRadiiSet = false;
    /**
     * Text color applied while disabled; 0 leaves the text color unchanged.
     */
    private int disabledTextColor;


    /**
     * Gradient color attributes
     */
    private boolean gradient = false;
    /**
     * -1 after reading attributes marks an unset gradient color; in gradient mode, when both ends
     * are -1 they are taken from the theme.
     */
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * Index 0 to 7 selecting a GradientDrawable orientation; any other value, including -1, gives
     * left to right. A value above -1 from attributes turns gradient mode on.
     */
    private int gradientAngle;


    /**
     * Uses the library default style attribute so the theme can style buttons created in code.
     */
    public ShapeButton(Context context) {
        this(context, null, R.attr.ShapeButtonDefaultStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ShapeButtonDefaultStyle);
    }

    /**
     * context and defStyleAttr must be stored before initAttributes runs, since it reads both.
     */
    public ShapeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.defStyleAttr = defStyle;
        setGravity(Gravity.CENTER);
        initAttributes(attrs);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds the background once attached, from the fields resolved in the constructor.
        updateBackground();
    }


    /**
     * Rebuilds the whole background from the current fields on each call, so no drawable is reused
     * between states.
     */
    private void updateBackground() {
        Drawable drawable = getColorDrawable();
        if (drawable != null) {
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Rebuilds the background before scheduling a redraw; this is how setters make new values
     * visible, whereas a plain invalidate() does not rebuild it.
     */
    @Override
    public void postInvalidate() {
        updateBackground();
        super.postInvalidate();
    }

    /**
     * Reads all attributes first, then fills gaps from the theme, so the order of the blocks below
     * matters: a gradient angle overrides pressedColor before the pressedColor fallback is
     * checked, and corner radii zero the common radius last.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeButton, defStyleAttr, 0);

        strokeWidth = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_strokeWidth, 0);
        strokeColor = attributes.getColor(R.styleable.ShapeButton_spb_strokeColor, 0);
        selectStrokeColor = attributes.getColor(R.styleable.ShapeButton_spb_selectStrokeColor, 0);
        // 1 is the not-set marker for these four colors; the blocks below replace it from the
        // theme.
        defaultColor = attributes.getColor(R.styleable.ShapeButton_spb_defaultColor, 1);
        pressedColor = attributes.getColor(R.styleable.ShapeButton_spb_pressedColor, 1);
        disabledTextColor = attributes.getColor(R.styleable.ShapeButton_spb_disabledTextColor, 1);
        disEnableColor = attributes.getColor(R.styleable.ShapeButton_spb_disEnableColor, 1);
        ripple = attributes.getBoolean(R.styleable.ShapeButton_spb_isRipple, true);
        shadeFactor = attributes.getFloat(R.styleable.ShapeButton_spb_parameter, 0.2F);
        // -1 marks an unset radius, replaced from the theme or 2dp below.
        radius = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_radius, -1);
        topLeftRadius = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_topLeftRadius, 0);
        topRightRadius = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_topRightRadius, 0);
        bottomLeftRadius = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_bottomLeftRadius, 0);
        bottomRightRadius = attributes.getDimensionPixelOffset(R.styleable.ShapeButton_spb_bottomRightRadius, 0);
        gradientStartColor = attributes.getColor(R.styleable.ShapeButton_spb_gradient_startColor, -1);
        gradientEndColor = attributes.getColor(R.styleable.ShapeButton_spb_gradient_endColor, -1);
        gradientAngle = attributes.getInt(R.styleable.ShapeButton_spb_gradient_angle, -1);
        gradient = attributes.getBoolean(R.styleable.ShapeButton_spb_isGradient, false);
        attributes.recycle();

        // Read after super() has applied any XML text color, so setEnabled(true) can restore it.
        normalTextColor = getCurrentTextColor();

        // Any explicit angle of 0 or more switches on gradient mode and makes the pressed layers
        // use the start color.
        if (gradientAngle > -1) {
            pressedColor = gradientStartColor;
            gradient = true;
        }

        if (defaultColor == 1) {
            defaultColor = getThemeColor(R.attr.spb_style_defaultColor, parseColor("#F26953"));
        }
        // Only reached while pressedColor is still 1, so a start color taken from an angle above
        // is kept.
        if (pressedColor == 1) {
            if (gradient) {
                pressedColor = getThemeColor(R.attr.spb_style_pressedColor, parseColor("#E8473F"));
            } else {
                pressedColor = getThemeColor(R.attr.spb_style_pressedColor, parseColor("#EFEFEF"));
            }
        }
        if (disEnableColor == 1) {
            disEnableColor = getThemeColor(R.attr.spb_style_disEnableColor, parseColor("#D1D1D1"));
        }
        if (disabledTextColor == 1) {
            disabledTextColor = getThemeColor(R.attr.spb_style_disabledTextColor, Color.WHITE);
        }
        // Example: on a screen with density 2, dpToPx(2f) gives 4 px when the theme has no radius.
        if (radius == -1) {
            radius = getThemeDimension(R.attr.spb_style_radius, dpToPx(2f));
        }
        // Only when neither gradient color was given: both ends come from the theme or default to
        // defaultColor, the angle comes from the theme, and pressed layers take the start color.
        if (gradient && (gradientStartColor == -1 && gradientEndColor == -1)) {
            gradientStartColor = getThemeColor(R.attr.spb_style_gradient_startColor, defaultColor);
            gradientEndColor = getThemeColor(R.attr.spb_style_gradient_endColor, defaultColor);
            gradientAngle = getThemeInt(R.attr.spb_style_gradient_angle, -1);
            pressedColor = gradientStartColor;
        }

        // Applies the disabled text color when the view starts out disabled, for example from XML.
        if (!isEnabled() && disabledTextColor != 0) {
            setTextColor(disabledTextColor);
        }

        // Any nonzero corner switches to per-corner mode and sets the common radius to 0,
        // overriding spb_radius.
        if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
            cornerRadiiSet = true;
            radius = 0;
        }
    }


    /**
     * Rebuilds the background for the new state and swaps the text color; with disabledTextColor
     * 0, disabling keeps the current text color.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground();

        if (enabled) {
            setTextColor(normalTextColor);
        } else {
            if (disabledTextColor != 0) {
                setTextColor(disabledTextColor);
            }
        }
    }

    /**
     * Disabled gives one shaded fill with no states. Above API 21, with ripple on and no gradient,
     * gives a ripple in pressedColor over the resting fill, clipped by getShape. Otherwise gives a
     * state list checked in order, so pressed wins over focused and the wildcard covers every
     * other state.
     */
    private Drawable getColorDrawable() {
        if (!isEnabled()) {
            // Factor 0.2 takes the shaded branch of createFillDrawable, so the selected stroke
            // color applies and the fill is disEnableColor, or defaultColor shaded by 0.2 if that
            // is 0.
            return createFillDrawable(disEnableColor, 0.2);
        }

        if (Build.VERSION.SDK_INT > 21 && ripple && !gradient) {
            ColorStateList colorStateList = ColorStateList.valueOf(pressedColor);
            return new RippleDrawable(colorStateList, createFillDrawable(Color.TRANSPARENT, 0), getShape());
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();


            // StateListDrawable uses the first matching entry, so these must be added before the
            // wildcard.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createFillDrawable(pressedColor, shadeFactor));
            // Example: the default factor 0.2 gives 0.4 here; the factor changes the fill only
            // when pressedColor is 0, otherwise pressedColor is used as is.
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createFillDrawable(pressedColor, shadeFactor * 2));

            if (gradient) {
                stateListDrawable.addState(StateSet.WILD_CARD, getGradientDrawable());
            } else {
                // Color.TRANSPARENT is 0 and the factor is 0, so this is the resting layer:
                // defaultColor fill with a strokeColor stroke.
                stateListDrawable.addState(StateSet.WILD_CARD, createFillDrawable(Color.TRANSPARENT, 0));
            }

            return stateListDrawable;
        }
    }

    /**
     * Maps gradientAngle to an orientation and builds a two-color gradient with the same corner
     * rules as createFillDrawable.
     */
    private Drawable getGradientDrawable() {
        GradientDrawable.Orientation orientation;

        switch (gradientAngle) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 1:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 5:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 6:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            case 7:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            default:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }

        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[]{gradientStartColor, gradientEndColor});

        // Without individually set corners, use the common radius
        if (!cornerRadiiSet) {
            gradientDrawable.setCornerRadius(radius);
        } else if (topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            // setCornerRadii takes an x and a y radius per corner, clockwise from top left.
            float[] radii = new float[8];
            radii[0] = radii[1] = topLeftRadius;
            radii[2] = radii[3] = topRightRadius;
            radii[4] = radii[5] = bottomRightRadius;
            radii[6] = radii[7] = bottomLeftRadius;
            gradientDrawable.setCornerRadii(radii);
        }

        return gradientDrawable;
    }

    /**
     * Factor 0 marks the resting layer: fillColor is ignored, the fill is defaultColor (skipped if
     * 0) and the stroke is strokeColor. Any other factor marks a shaded layer: the stroke prefers
     * selectStrokeColor, and a fillColor of 0 is replaced by defaultColor shaded through
     * adjustColor.
     */
    private Drawable createFillDrawable(int fillColor, double shadeFactor) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        if (shadeFactor == 0) {
            if (strokeWidth != 0) {
                shapeDrawable.setStroke(strokeWidth, strokeColor == 0 ? Color.TRANSPARENT : strokeColor);
            }
            if (defaultColor != 0) {
                shapeDrawable.setColor(defaultColor);
            }
        } else {
            if (strokeWidth != 0) {
                int colorStroke = selectStrokeColor != 0 ? selectStrokeColor : (strokeColor != 0 ? strokeColor : Color.TRANSPARENT);
                shapeDrawable.setStroke(strokeWidth, colorStroke);
            }
            if (fillColor == 0) {
                // Example: channels 100, 150, 200 with factor 0.2 can all be lightened, giving
                // 120, 180, 240.
                shapeDrawable.setColor(adjustColor(defaultColor, shadeFactor));
            } else {
                shapeDrawable.setColor(fillColor);
            }
        }

        // Without individually set corners, use the common radius
        if (!cornerRadiiSet) {
            shapeDrawable.setCornerRadius(radius);
        } else if (topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            float[] radii = new float[8];
            radii[0] = radii[1] = topLeftRadius;
            radii[2] = radii[3] = topRightRadius;
            radii[4] = radii[5] = bottomRightRadius;
            radii[6] = radii[7] = bottomLeftRadius;
            shapeDrawable.setCornerRadii(radii);
        }
        return shapeDrawable;
    }

    /**
     * Ripple mask; it reads getWidth() and getHeight() at draw time, so it follows size changes
     * without being rebuilt.
     */
    private Drawable getShape() {
        return new ShapeDrawable(new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                float width = getWidth();
                float height = getHeight();
                RectF rectF = new RectF(0, 0, width, height);
                if (!cornerRadiiSet) {
                    canvas.drawRoundRect(rectF, radius, radius, paint);
                } else if (topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0) {
                    canvas.drawRect(rectF, paint);
                } else {
                    Path path = new Path();
                    path.addRoundRect(rectF,
                            new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                            Path.Direction.CW);
                    canvas.drawPath(path, paint);
                }
            }
        });
    }

    //These are the helper functions to calculate the shaded color
    private int darkenChannel(int color, double colorFactor) {
        // Example: channel 200 with factor 0.2 gives 160; the result is truncated to int and never
        // goes below 0.
        return (int) Math.max(color - (color * colorFactor), 0);
    }

    private int darkenColor(int color, double colorFactor) {
        int red = darkenChannel(Color.red(color), colorFactor);
        int green = darkenChannel(Color.green(color), colorFactor);
        int blue = darkenChannel(Color.blue(color), colorFactor);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    private int lightenChannel(int color, double colorFactor) {
        // Capped at 255; example: 100 with factor 0.2 gives 120.
        return (int) Math.min(color + (color * colorFactor), 255);
    }

    private int lightenColor(int color, double colorFactor) {
        int red = lightenChannel(Color.red(color), colorFactor);
        int green = lightenChannel(Color.green(color), colorFactor);
        int blue = lightenChannel(Color.blue(color), colorFactor);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * True only when every channel stays under 255 after lightening; example: with factor 0.2 a
     * channel of 213 reaches 255.6, so the color is darkened instead.
     */
    private boolean canLighten(int color, double colorFactor) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return red + (red * colorFactor) < 255 && green + (green * colorFactor) < 255 && blue + (blue * colorFactor) < 255;
    }

    /**
     * Clamps the factor to 0..1, then lightens unless that would clip a channel, in which case it
     * darkens; alpha is kept either way.
     */
    private int adjustColor(int color, double colorFactor) {
        colorFactor = colorFactor < 0 ? 0 : colorFactor;
        colorFactor = colorFactor > 1 ? 1 : colorFactor;
        if (canLighten(color, colorFactor)) {
            return lightenColor(color, colorFactor);
        } else {
            return darkenColor(color, colorFactor);
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        postInvalidate();
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        postInvalidate();
    }

    public void setStrokeColor(String value) {
        strokeColor = parseColor(value);
        postInvalidate();
    }

    public void setSelectStrokeColor(@ColorInt int strokeColor) {
        this.selectStrokeColor = strokeColor;
        postInvalidate();
    }

    public void setSelectStrokeColor(String value) {
        selectStrokeColor = parseColor(value);
        postInvalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }

    public void setDefaultColor(@ColorInt int defaultColor) {
        this.defaultColor = defaultColor;
        postInvalidate();
    }

    public void setDefaultColor(String value) {
        defaultColor = parseColor(value);
        postInvalidate();
    }

    public void setPressedColor(@ColorInt int pressedColor) {
        this.pressedColor = pressedColor;
        postInvalidate();
    }

    public void setPressedColor(String value) {
        pressedColor = parseColor(value);
        postInvalidate();
    }

    public void setRipple(boolean ripple) {
        this.ripple = ripple;
        postInvalidate();
    }

    public void setParameter(float parameter) {
        this.shadeFactor = parameter;
        postInvalidate();
    }

    /**
     * Each corner setter switches to per-corner mode and zeroes the common radius; a later
     * setRadius has no visible effect because cornerRadiiSet stays true.
     */
    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        cornerRadiiSet = true;
        radius = 0;
        postInvalidate();
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
        cornerRadiiSet = true;
        radius = 0;
        postInvalidate();
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        cornerRadiiSet = true;
        radius = 0;
        postInvalidate();
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        cornerRadiiSet = true;
        radius = 0;
        postInvalidate();
    }

    /**
     * Does not call postInvalidate, so the new color shows at the next rebuild, such as
     * setEnabled.
     */
    public void setDisEnableColor(@ColorInt int disEnableColor) {
        this.disEnableColor = disEnableColor;
    }

    public void setDisEnableColor(String value) {
        disEnableColor = parseColor(value);
    }

    /**
     * Does not change the current text color; it is applied at the next setEnabled(false).
     */
    public void setDisabledTextColor(@ColorInt int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    public void setDisabledTextColor(String value) {
        disabledTextColor = parseColor(value);
    }


    public void setGradientStartColor(int color) {
        gradientStartColor = color;
        postInvalidate();
    }

    public void setGradientEndColor(int color) {
        gradientEndColor = color;
        postInvalidate();
    }

    /**
     * Values 0 to 7 pick an orientation; unlike the attribute, this does not switch gradient mode
     * on.
     */
    public void setGradientAngle(int angle) {
        gradientAngle = angle;
        postInvalidate();
    }

    public void setGradient(boolean isGradient) {
        gradient = isGradient;
        postInvalidate();
    }

    /**
     * Returns 0 for null or empty input and for any string Color.parseColor rejects; 0 reads as
     * unset for stroke colors, so such a string clears them.
     */
    @ColorInt
    private int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int parseColor = 0;
        try {
            parseColor = Color.parseColor(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseColor;
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; example: 2dp at density 2.625 is
     * 5.25 + 0.5, giving 5.
     */
    public int dpToPx(final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads one attribute from the current theme and returns the fallback when the theme does not
     * define it; the array is recycled even if reading throws.
     */
    @ColorInt
    private int getThemeColor(int attr, int defaultColor) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    private int getThemeInt(int attr, int defaultInt) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getInt(0, defaultInt);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Same lookup for a dimension, converted to whole pixels.
     */
    private int getThemeDimension(int attr, int defaultDimension) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getDimensionPixelOffset(0, defaultDimension);
        } finally {
            typedArray.recycle();
        }
    }
}
