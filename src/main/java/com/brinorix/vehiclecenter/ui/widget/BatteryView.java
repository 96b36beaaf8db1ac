/*
 * Draws a battery gauge onto the image view, either as a horizontal fill bar or as an outlined
 * vertical battery with a cap, filled in proportion to the mPower percentage. Layout attributes
 * choose the orientation, outline color and starting level. onMeasure caches the measured size
 * that both draw routines scale from, and setPower or setColor request a redraw.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brinorix.vehiclecenter.R;

public class BatteryView extends AppCompatImageView {
    private static final String TAG = "BatteryView";
    private int mColor;
    private Context context;
    private int width;
    private int height;
    private int orientation;
    private int mPower = 100;

    public BatteryView(Context context) {
        super(context);
        this.context = context;
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Indices follow the Battery styleable: 0 is orientation (0 means horizontal), 1 the color
        // (default white) and 2 the starting level (default 100). The measured size read here
        // stays 0 until onMeasure runs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(1, Color.WHITE);
        orientation = typedArray.getInt(0, 0);
        mPower = typedArray.getInt(2, 100);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();//宽度
        height = getMeasuredHeight();//高度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any orientation value other than 0 takes the vertical path.
        if(orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
        invalidate();
    }

    private void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        float stokeWidth = width / 20.0f;
        paint.setStrokeWidth(stokeWidth);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // Example: width 200 gives a stroke of 10, and mPower 50 gives (200 - 20) * 50 / 100 = 90,
        // so the fill spans x 10 to 100.
        float power_width = (width - stokeWidth * 2) * mPower / 100;
        RectF rectF = new RectF(stokeWidth, stokeWidth, stokeWidth + power_width, height - stokeWidth);

        // The gradient pair comes from the level band: 20 or less, above 20 up to 60, or above 60.
        // Each gradient runs from x 0 to the fill's right edge.
        if (mPower <= 20) {
            int color1 = Color.parseColor("#FF4545");
            int color2 = Color.parseColor("#FF6F6F");
            Shader mShader = new LinearGradient(0, 0, power_width, 60,
                    new int[] { color1, color2}, null , Shader.TileMode.REPEAT);
            paint.setShader(mShader);
        }
        if (mPower > 20 && mPower <= 60) {
            int color1 = Color.parseColor("#FF851D");
            int color2 = Color.parseColor("#FF9E0F");
            Shader mShader = new LinearGradient(0, 0, power_width, 60,
                    new int[] { color1, color2}, null , Shader.TileMode.REPEAT);
            paint.setShader(mShader);
        }
        if (mPower > 60) {
            int color1 = Color.parseColor("#06FFFE");
            int color2 = Color.parseColor("#D3FF4C");
            Shader mShader = new LinearGradient(0, 0, power_width, 60,
                    new int[] { color1, color2}, null , Shader.TileMode.REPEAT);
            paint.setShader(mShader);
        }
        canvas.drawRect(rectF, paint);
    }

    private void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidth = height / 20.0f;
        float paddingStrokeWidth = strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);//设置画笔的宽度
        // The cap height is the stroke width rounded to the nearest int. The outline is inset by
        // half a stroke so its outer edge lies on the view bounds.
        int height_head = (int)(strokeWidth + 0.5f);
        RectF rectF = new RectF(paddingStrokeWidth, height_head + paddingStrokeWidth,width - paddingStrokeWidth, height - paddingStrokeWidth);
        canvas.drawRect(rectF,paint);

        paint.setStrokeWidth(0);//设置画笔的宽度

        // powerHeight is the empty part above the fill, so the fill grows from the bottom. For
        // example, height 200 gives stroke 10 and head 10, and at mPower 70 it is 180 * 30 / 100 =
        // 54, so the fill spans y 74 to 190.
        float powerHeight = (height - height_head -strokeWidth ) * (100 - mPower) / 100;
        RectF rectF1 = new RectF(strokeWidth, height_head + strokeWidth + powerHeight,width - strokeWidth, height - strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF1 , paint);
        // The cap covers the middle half of the width, from the top down to the head height, and
        // uses the same fill paint.
        RectF rectF2 = new RectF(width / 4.0f, 0,(float)(width * 0.75) , height_head);
        canvas.drawRect(rectF2 , paint);
    }

    public void setPower(int power) {
        mPower = power;
        // A negative level is shown as full (100). Values above 100 are kept as given.
        if(mPower < 0) mPower =100;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getPower() {
        return mPower;
    }
}
