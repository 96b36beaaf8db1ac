/*
 * Draws a two-series line chart as an Android View: power values are index 0 of dataList and speed
 * values are index 1. Both curves share one origin and one set of scales, and the isPower flag
 * picks which series is drawn bold, which average is shown and which colour the Y labels use.
 * Every onDraw first calls init, which recomputes the origin and the scales from the current width
 * and height and rebuilds the paints. It then draws the dashed average line with its value and
 * caption, then both curves, and finally the axis labels, so the labels sit on top. Values become
 * pixel heights through toYPower or toYSpeed, which divide by a fixed factor and then multiply by
 * yScale.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.DLog;

import java.util.Arrays;
import java.util.List;

/**
 * Layout is computed entirely in pixels from hard-coded offsets such as margin, 920 and 948, so
 * the view needs to be wide enough for those positions.
 */
public class CustomCurveChart extends View {
    public static final String TAG = "CustomCurveChart";
    // ========Common
    private Context context;
    private Paint paintAxes;
    private Paint paintCoordinate;
    private Paint paintTable;
    private Paint paintPower;
    private Paint paintSpeed;
    private Paint paintDottedLine;
    /**
     * When true, the power curve is opaque and three pixels wide while the speed curve is faint,
     * and the dashed average belongs to power; when false, the roles are swapped.
     */
    private boolean isPower;
    /**
     * Index 0 holds the power series and index 1 the speed series; onDraw reads both indexes, so
     * the list must hold at least two arrays.
     */
    private List<int[]> dataList;

    // ========Coordination X,Y Axes
    private int xPoint;
    /**
     * Pixel y of the chart origin; init sets it to height - margin + 10, which with margin 60
     * places it 50 px above the bottom edge.
     */
    private int yPoint;

    /**
     * Horizontal pixel step between consecutive samples of a curve, also used to place the X
     * labels.
     */
    private int xScale;
    /**
     * Pixel distance between neighbouring Y labels, and the unit that toYPower and toYSpeed
     * multiply by.
     */
    private int yScale;
    /**
     * Padding shared by the origin, the scales and the label placement; init derives xPoint and
     * yPoint from it.
     */
    private int margin = 60;

    // ========Canvas X-Axis
    private String[] xLabel;
    /**
     * Only the length of this array is read: it fixes how many power samples are plotted and, when
     * isPower is set, the value of xScale.
     */
    private String[] xCurvePowerData;
    /**
     * As with the power array, only the length is read: it fixes how many speed samples are
     * plotted and, when isPower is false, the value of xScale.
     */
    private String[] xCurveSpeedData;
    /**
     * Spacing of the vertical grid lines, one per X label.
     */
    private int xCurveDataScale;

    // ========Canvas Y-Axis
    private String[] yLabel;

    //======Point,Line
    // 线段与线段的连接处的角度弧度
    PathEffect pathEffect = new CornerPathEffect(50);
    /**
     * perLengthX, xStart and yStart are read only by drawPoint and drawBackground, which map
     * parsed values to pixels as (value - start) * factor.
     */
    private float perLengthX = 120;
    private float xStart = 1.06f;
    private float yStart = 120;

    private Paint linePaint;//画线的

    // 是否填充曲线下方颜色
    private boolean isFillDownLineColor = true;

    /**
     * Sets only the context, so every chart field stays null.
     */
    public CustomCurveChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The arrays and the list are kept by reference, so changing them later changes the next
     * drawing.
     */
    public CustomCurveChart(Context context, String[] xCurvePowerData, String[] xCurveSpeedData, String[] yLabel, String[] xLabel, List<int[]> dataList, boolean isPower) {
        super(context);
        this.context = context;

        this.xCurvePowerData = xCurvePowerData;
        this.xCurveSpeedData = xCurveSpeedData;

        this.xLabel = xLabel;
        this.yLabel = yLabel;
        this.dataList = dataList;
        this.isPower = isPower;
    }

    /**
     * Recomputes the geometry for the current size on every draw. Precondition: xLabel and yLabel
     * need at least two entries, or the integer divisions throw ArithmeticException; an empty
     * data array gives an xScale of 0.
     */
    public void init() {
        int marginX = 61;
        this.xPoint = margin + marginX;

        this.yPoint = getHeight() - margin + 10;

        if (isPower) {
            // Division binds tighter than the minus, so one is subtracted from the quotient.
            // Example: width 1000 gives 1000 - 120 - 61 = 819, and 61 samples give 819 / 61 = 13,
            // then 13 - 1 = 12.
            this.xScale = xCurvePowerData.length > 0 ? (getWidth() - margin * 2 - marginX) / xCurvePowerData.length - 1 : 0;
            DLog.d("xScalexScale", "xScale = " + xScale);
        } else {
            this.xScale = xCurveSpeedData.length > 0 ? (getWidth() - margin * 2 - marginX) / xCurveSpeedData.length - 1 : 0;
            DLog.d("xScalexScale", "xScale = " + xScale);
        }

        // Splits the vertical span into yLabel.length - 1 steps. Example: height 400 with 5 labels
        // gives (400 - 120) / 4 = 70.
        this.yScale = (getHeight() - margin * 2) / (yLabel.length - 1);

        // Example: with width 1000 and 6 X labels, 819 / 5 = 163 px between vertical grid lines.
        this.xCurveDataScale = (getWidth() - margin * 2 - marginX) / (xLabel.length - 1);

        DLog.d(TAG, "xPoint = " + xPoint);
        DLog.d(TAG, "yPoint = " + yPoint);

        DLog.d(TAG, "xScale = " + xScale);
        DLog.d(TAG, "yScale = " + yScale);
        DLog.d(TAG, "xCurvePowerData.length = " + xCurvePowerData.length);


        // The paints are rebuilt on every call, so changes made while drawing, such as alpha or
        // text size, don't carry over to the next frame.
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);
        paintAxes.setAntiAlias(true);
        paintAxes.setDither(true);
        paintAxes.setColor(ContextCompat.getColor(getContext(), R.color.color_normal));
        paintAxes.setStrokeWidth(4);

        paintCoordinate = new Paint();
        paintCoordinate.setStyle(Paint.Style.STROKE);
        paintCoordinate.setDither(true);
        paintCoordinate.setAntiAlias(true);
        paintCoordinate.setTextSize(24);

        paintTable = new Paint();
        paintTable.setColor(ContextCompat.getColor(getContext(), R.color.color_form_line));
        paintTable.setStyle(Paint.Style.STROKE);
        paintTable.setAntiAlias(true);
        paintTable.setDither(true);
        paintTable.setStrokeWidth(1);

        paintPower = new Paint();
        paintPower.setStyle(Paint.Style.STROKE);
        paintPower.setDither(true);
        paintPower.setAntiAlias(true);
        paintPower.setPathEffect(pathEffect);

        paintSpeed = new Paint();
        paintSpeed.setStyle(Paint.Style.STROKE);
        paintSpeed.setDither(true);
        paintSpeed.setAntiAlias(true);
        paintSpeed.setPathEffect(pathEffect);

        paintDottedLine = new Paint();
        paintDottedLine.setColor(ContextCompat.getColor(context, R.color.color_white));
        paintDottedLine.setAntiAlias(true);
        paintDottedLine.setDither(true);
        paintDottedLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintDottedLine.setAlpha(255);
        paintDottedLine.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // init has to run before any drawing because getWidth and getHeight are only meaningful
        // once the view is laid out.
        init();

        // The average line is drawn first so that both curves paint over it.
        drawDottedLine(canvas, paintDottedLine);

        // Each pass draws the same two arrays, get(0) and get(1), so with two entries in the list
        // both curves are painted twice and the faint alpha-8 stroke composites over itself.
        for (int i = 0; i < dataList.size(); i++) {
            // The selected series gets alpha 255 and width 3, while the other gets alpha 8 and
            // width 1, so it shows only as a faint trace.
            if (isPower) {
                paintPower.setAlpha(255);
                paintPower.setStrokeWidth(3);
                paintPower.setColor(ContextCompat.getColor(context, R.color.color_speed_power_p));
                drawPowerCurve(canvas, paintPower, dataList.get(0));

                paintSpeed.setAlpha(8);
                paintSpeed.setStrokeWidth(1);
                paintSpeed.setColor(ContextCompat.getColor(context, R.color.color_speed_power_n));
                drawSpeedCurve(canvas, paintSpeed, dataList.get(1));

            } else {
                paintPower.setAlpha(8);
                paintPower.setStrokeWidth(1);
                paintPower.setColor(ContextCompat.getColor(context, R.color.color_speed_power_p));
                drawPowerCurve(canvas, paintPower, dataList.get(0));

                paintSpeed.setAlpha(255);
                paintSpeed.setStrokeWidth(3);
                paintSpeed.setColor(ContextCompat.getColor(context, R.color.color_speed_power_n));
                drawSpeedCurve(canvas, paintSpeed, dataList.get(1));
            }
            DLog.d(TAG, "isPower = " + isPower);
        }

        drawCoordinate(canvas, paintCoordinate);
    }

    /**
     * Draws grid lines with a single Path that keeps growing, so each drawPath call repaints every
     * segment added so far.
     */
    private void drawTable(Canvas canvas, Paint paint) {
        Path path = new Path();

        int i = 0;
        // Horizontal rows run from the origin upward in yScale steps while they stay at or below y
        // = margin, and each ends at x = 920.
        while (yPoint - yScale * i >= margin) {
            int x1 = xPoint;
            int y1 = yPoint - yScale * i;
            int x2 = 920;
            int y2 = y1;
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
            i++;

        }

        i = 0;
        // The test compares only the offset xCurveDataScale * i, not xPoint + offset, with width -
        // margin.
        while (xCurveDataScale * i <= getWidth() - margin) {
            DLog.d("纵向线", "drawTable = true, " + i);
            int x1 = xPoint + xCurveDataScale * i;
            switch (i) {
                case 1:
                    x1 = xPoint + xCurveDataScale * i - 18;
                    break;
                case 2:
                    x1 = xPoint + xCurveDataScale * i - 40;
                    break;
                case 3:
                    x1 = xPoint + xCurveDataScale * i - 60;
                    break;
                case 4:
                    x1 = xPoint + xCurveDataScale * i - 80;
                    break;
                case 5:
                    x1 = xPoint + xCurveDataScale * i - 100;
                    break;
            }
            int y1 = yPoint;
            int x2 = x1;
            // The top of each vertical line is the row of the last Y label, so the columns span
            // exactly the labelled height.
            int y2 = yPoint - (yLabel.length - 1) * yScale;
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            canvas.drawPath(path, paint);
            i++;

        }
    }


    private void drawCoordinate(Canvas canvas, Paint paint) {
        // X coordinate.
        String[] xLabelValues = new String[]{"0", "10", "20", "30", "40", "50"};
        for (int i = 0; i <= xLabelValues.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            // Example: xScale 12 puts label 3 at 121 + 30 * 12 = 481.
            int startX = xPoint + Integer.parseInt(xLabelValues[i]) * xScale;

            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_white));
            paint.setAlpha(97);

            // The baseline sits margin / 3 = 20 px above the bottom edge, below the origin.
            canvas.drawText(xLabel[i], startX, getHeight() - margin / 3, paint);
        }

        // Y coordinate.
        for (int i = 0; i <= yLabel.length - 1; i++) {
            paint.setTextAlign(Paint.Align.LEFT);
            if (isPower) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_speed_power_p));
            } else {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.color_speed_power_n));
            }

            int startY = yPoint - yScale * i;
            int add_X = 0;
            // Shorter labels are shifted further right, from 38 px for one character down to 10 px
            // for five or more, so that the labels end at roughly the same column.
            switch (yLabel[i].length()) {
                case 1:
                    add_X = 38;
                    break;
                case 2:
                    add_X = 30;
                    break;
                case 3:
                    add_X = 22;
                    break;
                case 4:
                    add_X = 15;
                    break;
                default:
                    add_X = 10;
                    break;
            }

            int add_Y = 0;
            // The bottom label stays on the axis, while the others drop margin / 5 = 12 px below
            // their row.
            if (i == 0) {
                add_Y = 0;
            } else {
                add_Y = margin / 5;
            }

            // 功耗
            if (yLabel[i].equals("kwh  / 100km")) {
                // The save and restore pair keeps the translate from shifting the labels drawn
                // after this one.
                canvas.save();
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(18);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color_speed_power_p));
                textPaint.setAntiAlias(true);
                StaticLayout sl = new StaticLayout(yLabel[i], textPaint, 60, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0f, true);

                canvas.translate(margin + add_X - 10, startY + add_Y - 30);
                sl.draw(canvas);
                canvas.restore();
            }
            // 车速
            else if (yLabel[i].equals("Km/h")) {
                // The size change stays on paintCoordinate, so any Y labels after this one in the
                // loop are also drawn at 18.
                paint.setTextSize(18);
                canvas.drawText(yLabel[i], margin + add_X - 3, startY + add_Y, paint);
            }
            else {
                canvas.drawText(yLabel[i], margin - 9 + add_X, startY + add_Y, paint);
            }
        }

    }

    /**
     * Plots xCurvePowerData.length points, so data must hold at least that many values. The
     * CornerPathEffect of 50 on the paint rounds the joints between straight segments.
     */
    private void drawPowerCurve(Canvas canvas, Paint paint, int[] data) {
        Path path = new Path();

        for (int i = 0; i <= xCurvePowerData.length - 1; i++) {
            int i1 = xPoint + xScale * i;
            if (i == 0) {
                path.moveTo(xPoint, toYPower(data[0]));
            } else {
                path.lineTo(xPoint + xScale * i, toYPower(data[i]));
            }
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Same as drawPowerCurve, but the point count comes from the speed array and the heights from
     * toYSpeed.
     */
    private void drawSpeedCurve(Canvas canvas, Paint paint, int[] data) {
        Path path = new Path();

        for (int i = 0; i <= xCurveSpeedData.length - 1; i++) {
            int i1 = xPoint + xScale * i;
            if (i == 0) {
                path.moveTo(xPoint, toYSpeed(data[0]));
            } else {
                path.lineTo(xPoint + xScale * i, toYSpeed(data[i]));
            }
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Converts a value to grid steps by dividing by 20.5 and then to pixels above the origin.
     * Example: 41 gives 2 steps, and with yScale 70 that is yPoint - 140.
     */
    private float toYPower(int y) {
        float a = y / (float) 20.5;
        float v = 0;
        try {
            v = yPoint - (yScale * a);
        } catch (Exception e) {
            return v;
        }

        return v;
    }

    /**
     * Uses 30.5 units per grid step. Example: 61 gives 2 steps, and with yScale 70 that is yPoint
     * - 140.
     */
    private float toYSpeed(int y) {
        float a = y / (float) 30.5;
        float v = 0;
        try {
            v = yPoint - (yScale * a);
        } catch (Exception e) {
            return v;
        }
        return v;
    }


    /**
     * 绘制虚线
     */
    public void drawDottedLine(Canvas canvas, Paint paint) {
        int power_average = 0;
        int speed_average = 0;
        int sum = 0;
        if (isPower) {
            if (dataList.get(0).length > 0) {
                for (int i = 0; i < dataList.get(0).length; i++) {
                    sum += dataList.get(0)[i];
                }
            }
            DLog.d(TAG, "Power Data = " + Arrays.toString(dataList.get(0)));
            // Integer division truncates; for example, a sum of 53 over 4 samples gives 13. An
            // empty array gives 0.
            power_average = dataList.get(0).length > 0 ? sum / dataList.get(0).length : 0;
            DLog.d(TAG, "功耗平均值 = " + power_average);
        } else {
            if (dataList.get(1).length > 0) {
                for (int i = 0; i < dataList.get(1).length; i++) {
                    sum += dataList.get(1)[i];
                }
            }
            DLog.d(TAG, "Speed Data = " + Arrays.toString(dataList.get(1)));
            speed_average = dataList.get(1).length > 0 ? sum / dataList.get(1).length : 0;
            DLog.d(TAG, "速度平均值 = " + speed_average);
        }


        Path path = new Path();
        if (isPower) {
            // The line starts 3 px right of the origin and ends at x = 920, and the number and
            // caption are drawn further right at x = 948.
            path.moveTo(xPoint + 3, toYPower(power_average));
            path.lineTo(920, toYPower(power_average));
        } else {
            path.moveTo(xPoint + 3, toYSpeed(speed_average));
            path.lineTo(920, toYSpeed(speed_average));
        }

        // A pattern of 6 px on and 6 px off. The effect is set on paintDottedLine, which is the
        // paint onDraw passes in, and is cleared again once the path has been drawn.
        DashPathEffect effects = new DashPathEffect(new float[]{6, 6}, 0.5f);
        paintDottedLine.setPathEffect(effects);
        canvas.drawPath(path, paint);
        paintDottedLine.setPathEffect(null);

        // The text size and alpha set here persist on paintDottedLine until init rebuilds it.
        paint.setTextSize(32);
        if (isPower) {
            // For small averages the number sits 35 px above the line and the caption 10 px above
            // it, so both clear the bottom axis. Otherwise the number is 5 px above and the
            // caption 20 px below, and the height used for the text is capped at 94 for power or
            // 140 for speed. Example: a power average of 120 draws the line at toYPower(120) but
            // the text at toYPower(94).
            if (power_average <= 4) {
                canvas.drawText(String.valueOf(power_average), 948, toYPower(power_average) - 35, paint);
            } else {
                canvas.drawText(String.valueOf(power_average), 948, toYPower(power_average > 94 ? 94 : power_average) - 5, paint);
            }
        } else {
            if (speed_average <= 4) {
                canvas.drawText(String.valueOf(speed_average), 948, toYSpeed(speed_average) - 35, paint);
            } else {
                canvas.drawText(String.valueOf(speed_average), 948, toYSpeed(speed_average > 140 ? 140 : speed_average) - 5, paint);
            }
        }

        paint.setTextSize(20);
        paint.setAlpha(100);

        if (isPower) {
            if (power_average <= 4) {
                canvas.drawText(context.getString(R.string.txt_average_power), 948, toYPower(power_average) - 10, paint);
            } else {
                canvas.drawText(context.getString(R.string.txt_average_power), 948, toYPower(power_average <= 94 ? power_average : 94) + 20, paint);
            }
        } else {
            if (speed_average <= 4) {
                canvas.drawText(context.getString(R.string.txt_average_speed), 948, toYSpeed(speed_average) - 10, paint);
            } else {
                canvas.drawText(context.getString(R.string.txt_average_speed), 948, toYSpeed(speed_average > 140 ? 140 : speed_average) + 20, paint);
            }
        }

    }

    /**
     * 绘制点对应的矩形内容
     *
     * @param canvas  画布
     * @param pointY  y轴的坐标
     * @param kLinePath 填充折线下方颜色的路径
     */
    private void drawPoint(Canvas canvas, float pointY, Path kLinePath) {
        if (xLabel != null) {
            float[] pointX = new float[dataList.get(0).length];
            float[] pointY1 = new float[dataList.get(0).length];
            // bounds is never measured, so its width and height are 0: paddingLeft equals
            // getPaddingLeft() and paddingBottom equals 400 - getPaddingBottom().
            Rect bounds = new Rect();
            int paddingLeft = getPaddingLeft() + bounds.width();
            int paddingBottom = 400 - bounds.height() - getPaddingBottom();
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#feb029"));
            CornerPathEffect cornerPathEffect2 = new CornerPathEffect(60);
            // 圆滑线段与线段的连接处
            linePaint.setPathEffect(cornerPathEffect2);
            Path linePath = new Path();
            int rawSize = dataList.get(0).length;
            for (int i = 0; i < rawSize - 1; i++) {
                float startPointX = paddingLeft + (dataList.get(0)[i] - xStart) * perLengthX;
                float endPointX = paddingLeft + (dataList.get(0)[i + 1] - xStart) * perLengthX;

                // 控制点的坐标1
                float controlPoint1X = (startPointX + endPointX) / 2;
                // 控制点的坐标2
                float qbEndPointX = (startPointX + endPointX) / 2;
                if (pointY > 60) {
                    pointX[i] = startPointX;
                    pointY1[i] = pointY;
                }

                // Either way the first pass moves to the start point, but without fill that pass
                // adds no cubic, so the segment from point 0 to point 1 is left out.
                if (!isFillDownLineColor && i == 0) {
                    linePath.moveTo(startPointX, pointY);
                } else {
                    if (isFillDownLineColor && i == 0) {
                        linePath.moveTo(startPointX, pointY);
                    }
                    linePath.cubicTo(controlPoint1X, pointY, qbEndPointX, pointY, endPointX, pointY);
                }
            }
            // 绘制阴影
            Paint shadowPaint = new Paint();
            shadowPaint.setColor(Color.BLUE);
            float orginPointXShow = paddingLeft + (dataList.get(0)[0] - xStart) * perLengthX;
            float orginPointYShow = getPaddingTop();
            float orginPointX1Show = paddingLeft + (dataList.get(0)[rawSize - 1] - xStart) * perLengthX;
            float orginPointY1Show = paddingBottom;

            Shader shadowShader = new LinearGradient(orginPointXShow, orginPointYShow, orginPointXShow, orginPointY1Show,
                    Color.parseColor("#00ffffff"), Color.parseColor("#bFffffff"), Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowShader);
            // SRC_ATOP paints the gradient rectangle only where pixels are already present, so it
            // tints the fill drawn just before it rather than the whole rectangle.
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            if (isFillDownLineColor) {
                canvas.drawPath(kLinePath, linePaint);
            }
            canvas.drawRect(orginPointXShow, orginPointYShow, orginPointX1Show, orginPointY1Show, shadowPaint);
            // 释放Xfermode
            shadowPaint.setXfermode(null);
            // 开始绘制折线
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(linePath, linePaint);
            linePaint.setPathEffect(null);

        }
    }


    /**
     * Parses xLabel and yLabel as numbers and builds a smooth curve pairing xLabel[i] with
     * yLabel[i]. Because yLabel[i + 1] is read for every xLabel step, yLabel must be at least as
     * long as xLabel, and every entry used must parse except the unit label.
     */
    private void drawBackground(Canvas canvas, Path kLinePath) {
        float[] axPointX = new float[xLabel.length];
        float[] axPointY = new float[yLabel.length];
        Path linePath = new Path();
        int rawSize = xLabel.length;
        for (int i = 0; i < rawSize - 1; i++) {
            // Example: an xLabel of "2" gives xPoint + (2 - 1.06) * 120 = xPoint + 112.8.
            float startPointX = xPoint + (Float.parseFloat(xLabel[i]) - xStart) * perLengthX;
            float endPointX = xPoint + (Float.parseFloat(xLabel[i + 1]) - xStart) * perLengthX;

            // 控制点的坐标1
            float controlPoint1X = (startPointX + endPointX) / 2;

            float endPointY;
            // Each label step is 60 px relative to yStart. Example: with yStart 120, a label of
            // "180" gives yPoint - 3600.
            float startPointY = yPoint - (Float.parseFloat(yLabel[i]) - yStart) * 60;
            // The unit label can't be parsed, so it is replaced by the value 60.
            if (yLabel[i + 1].equals("kwh  / 100km")) {
                endPointY = yPoint - (60 - yStart) * 60;
            } else {
                endPointY = yPoint - (Float.parseFloat(yLabel[i + 1]) - yStart) * 60;
            }
            // Both control points sit at the horizontal midpoint, the first at the start height
            // and the second at the end height, which gives each segment a smooth S-shaped step.
            float controlPoint1Y = startPointY;
            // 控制点的坐标2
            float qbEndPointX = (startPointX + endPointX) / 2;
            float qbEndPointY = endPointY;
            axPointX[i] = startPointX;
            axPointY[i] = startPointY;
            if (!isFillDownLineColor && i == 0) {
                linePath.moveTo(startPointX, startPointY);
            } else {
                if (isFillDownLineColor && i == 0) {
                    linePath.moveTo(startPointX, startPointY);
                }
                linePath.cubicTo(controlPoint1X, controlPoint1Y, qbEndPointX, qbEndPointY, endPointX, endPointY);

            }
        }

        // 绘制阴影
        Paint shadowPaint = new Paint();
        // The rectangle is measured from x = 0 rather than from xPoint, so it spans the label
        // range without the origin offset the curve uses.
        float orginPointXShow = (Float.parseFloat(xLabel[0]) - xStart) * perLengthX;
        float orginPointYShow = getPaddingTop();
        float orginPointX1Show = (Float.parseFloat(xLabel[rawSize - 1]) - xStart) * perLengthX;
        float orginPointY1Show = yPoint;
        Shader shadowShader = new LinearGradient(orginPointXShow, orginPointYShow, orginPointXShow, orginPointY1Show,
                Color.parseColor("#00ffffff"), Color.parseColor("#bFffffff"), Shader.TileMode.CLAMP);
        shadowPaint.setShader(shadowShader);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // kLinePath comes from the caller and is filled with the gradient under the SRC_ATOP rule.
        if (isFillDownLineColor) {
            // 多点的线条
            canvas.drawPath(kLinePath, shadowPaint);
        }

        CornerPathEffect cornerPathEffect = new CornerPathEffect(60);
        // 圆滑线段与线段的连接处
        shadowPaint.setPathEffect(cornerPathEffect);
        canvas.drawRect(orginPointXShow, orginPointYShow, orginPointX1Show, orginPointY1Show, shadowPaint);
        // 释放Xfermode
        shadowPaint.setXfermode(null);
    }


}
