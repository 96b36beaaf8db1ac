/*
 * Draws a vehicle statistics chart as a custom View: gradient bars in week and month mode, and in
 * year mode a polyline with a gradient-filled area under it. Every onDraw call reruns init(),
 * which recomputes the origin from the current height, rebuilds the paints and regenerates the
 * month labels before the axis labels and the plot are drawn. Only the first int array in data is
 * plotted, and each value is capped to the top of the active scale. X labels are laid out so that
 * the current day or month sits at the right, with earlier periods to its left.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CustomBarChart extends View {

    private static final String TAG = "CustomBarChart";
    // 适配器类型, 默认: 周, 1: 月, 2: 年
    private int type;

    private Context context;

    /**
     * Series passed to the constructor. Only data.get(0) is drawn, so an empty list makes get(0)
     * throw, and onDraw's catch logs it.
     */
    private List<int[]> data = new ArrayList<>();
    /**
     * Month-mode X labels as day-of-month strings. getMonthxLabel rebuilds them on every init and
     * keeps at most 15.
     */
    public List<String> list = new ArrayList<>();// 控制X轴显示 2级计数

    private Paint paintCoordinate; // 坐标画笔
    private Paint paintAxes;
    private Paint paintLine;

    // 坐标系原点X值
    private int xPoint;
    // 坐标系原点Y值
    private int yPoint;
    // X尺寸
    private int xScale;
    // Y尺寸
    private int yScale;

    // 平滑曲线
    private PathEffect pathEffect = new CornerPathEffect(10);

    /**
     * Sets the origin (xPoint = margin + 61, yPoint = height - margin) and the right edge, margin
     * + 50, of the right-aligned Y labels.
     */
    private int margin = 60;
    private DateUtils dateUtils = null;


    /**
     * Bar corner radius. radius / 2 is integer division, so 15 is added to every bar top.
     */
    private static final int radius = 30; // 上部圆形半径

    public static final int X_WEEK = 0;//默认;

    public static final int X_MONTH = 1;

    public static final int X_YEAR = 2;

    public CustomBarChart(Context context) {
        super(context);
        this.context = context;
    }

    public CustomBarChart(Context context,int type, String[] xRawData, List<int[]> data) {
        super(context);
        this.context = context;
        this.type = type;
        // The field starts as an empty ArrayList, so this clears that list before the caller's
        // list takes its place; the caller's list is kept by reference.
        if (this.data != null){
            this.data.clear();
        }
        this.data = data;

        if (data != null && data.size() > 0){
            DLog.d(TAG,"CustomBarChart data = "+ Arrays.toString(data.get(0)));
        }


    }

    /* 初始化 */
    public void init() {
        // Runs on every draw, so yPoint follows the current height. The X and Y spacings are fixed
        // pixel values and do not scale with the view width.
        xPoint = margin + 61;
        yPoint = getHeight() - margin;
        xScale = 115;
        yScale = 73;
        /* 柱状图画笔 */
        paintAxes = new Paint();
        paintAxes.setAntiAlias(true);
        paintAxes.setDither(true);

        /* 坐标系字体画笔 */
        paintCoordinate = new Paint();
        paintCoordinate.setStyle(Paint.Style.STROKE);
        paintCoordinate.setDither(true);
        paintCoordinate.setAntiAlias(true);
        paintCoordinate.setTextSize(24);

        /* 折线画笔 */
        paintLine = new Paint();
        paintLine.setColor(Color.parseColor("#06FFFE"));
        paintLine.setAntiAlias(true); // 抗锯齿
        paintLine.setPathEffect(pathEffect); // 连接处平滑过渡 //CornerPathEffect(10)设置连接点处平滑过渡的距离
        /** 只有在setStyle(Style style)设置为STROKE或FILL_AND_STROKE时，setPathEffect才会生效 */
        paintLine.setStyle(Paint.Style.STROKE); // 设置Paint对象的样式为空心

        dateUtils = new DateUtils();

        // Must come after the DateUtils is created, because getMonthxLabel calls
        // dateUtils.getDays.
        getMonthxLabel();
    }

    /* 绘制坐标系（坐标数字） */
    private void drawCoordinate(Canvas canvas, Paint paint) {
        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_white));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(97);

        if (type == X_WEEK){
            // Label column is 7 - i, so i = 0 is the rightmost slot and shows today. Example: on
            // Wednesday the index is 3, so "3" is at the right, then "2", "1", "7" (Sunday) and so
            // on to the left.
            int weekDayIndex = getWeekDayIndex();
            String[] xLabel = {"7","1", "2", "3", "4", "5", "6"};

            for (int i = 0; i < xLabel.length; i++) {
                int startX = xPoint + (xLabel.length - i) * xScale;
                canvas.drawText(xLabel[(weekDayIndex + 7 - i) % 7], startX, getHeight() - 40, paint);
            }

            String[] yLabel = {"0", "20", "40", "60", "80", "100", "120", "140"};
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yLabel.length; i++) {
                // Each step of 20 units is one yScale, 73 px, above yPoint.
                int startY = yPoint - yScale * i;
                canvas.drawText(yLabel[i], margin + 50, startY, paint);
            }
        }else if (type == X_MONTH){//-------------------------------------------------------------------月

            int monthxScale = 54;
            int dayOfMonth = getDayOfMonth();

            DLog.d(TAG,"dayOfMonth = "+dayOfMonth);

            int i = 0;
            for (String str : list){

                if (Integer.valueOf(str) == dayOfMonth) {//当前日期位置
                   break;
                }

                i++;
            }


            // Label k is centred at xPoint - 2 + (k + 1) * 54. That is above month bar 2k + 1
            // (bars are 27 px apart), so with 30 values the last bar sits under today's label.
            for (i = 0; i < list.size(); i++) {
                int startX = (xPoint - 2) + (i + 1) * monthxScale;
                canvas.drawText(list.get(i), startX, getHeight() - 40, paint);
            }

            String[] yLabel = {"0", "20", "40", "60", "80", "100", "120", "140", "160"};
            paint.setTextAlign(Paint.Align.RIGHT);
            for (i = 0; i < yLabel.length; i++) {
                // The month and year axes use 64 px per label step (yScale - 9).
                int startY = yPoint - (yScale - 9) * i;
                canvas.drawText(yLabel[i], margin + 50, startY, paint);
            }

        }else if (type == X_YEAR){//-------------------------------------------------------------------年

            int monthOfYear = getMonthOfYear();
            String[] xLabel = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
            int xMonthRange = 73;
            for (int i = 0; i < xLabel.length; i++) {
                // i = 0 is the rightmost slot and shows xLabel[monthOfYear], which is the current
                // month because MONTH is 0-based. Example: in May (4) the right end shows "5" and
                // the left end shows "6", the same month one year earlier.
                int startX = (xPoint + (xLabel.length - i) * xMonthRange)-72;
                canvas.drawText(xLabel[(monthOfYear + 12 - i) % 12],startX, getHeight() - 40, paint);
            }

            String[] yLabel = {"0", "50", "100", "150", "200", "250", "300", "350", "400"};
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yLabel.length; i++) {
                int startY = yPoint - (yScale - 9) * i;
                canvas.drawText(yLabel[i], margin + 50, startY, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints and labels are rebuilt before each draw, so changing type or data only needs a
        // redraw.
        init();
        drawCoordinate(canvas, paintCoordinate);
        // Any exception from the plotting code is logged and swallowed, so a bad series leaves
        // only the axis labels on screen.
        try {
            if (type != X_YEAR) {
                drawRect(canvas, paintAxes);
            } else {
                drawLine(canvas, paintLine);
            }
        } catch (Exception e) {
            e.getMessage();
            DLog.e(TAG,e.fillInStackTrace());
        }
    }

    /* 绘制年折线 */
    private void drawLine(Canvas canvas, Paint paint) {
        try {
            if (data != null){
                paint.setStrokeWidth(3);

                // Caps values at 400, the top year label. They are turned into strings here and
                // parsed back when drawn.
                String[] mockPath = new String[data.get(0).length];
                for (int i = 0; i < data.get(0).length; i++) {
                    if (data.get(0)[i] >= 400) {
                        mockPath[i] = String.valueOf(400);
                    } else {
                        mockPath[i] = String.valueOf(data.get(0)[i]);
                    }
                }

                Path path = new Path();
                Path shadowPath = new Path();  // 阴影路径

                float yp = (yPoint - 8);
                float offsetX = 0;
                float scaleY = 70.6f;
                int scaleX = 73;
                for (int i = 0; i < mockPath.length; i++) {

                    int value = Integer.valueOf(mockPath[i]);

                    float scaled = ((float)Integer.valueOf(mockPath[i])) / 50;

                    // Together with the value / 8 term below, each unit moves the point up 70.6 /
                    // 50 - 1 / 8 = 1.287 px. Example: 50 gives about 64.3 px, matching the 64 px
                    // label spacing, and 100 lands at yPoint - 8 - 128.7.
                    float y = yp - scaled * scaleY ;
                    if (i == 0) {
                        y = y + ((float)value/8f); // 偏移量
                        Log.i(TAG, "A = " + (xPoint + offsetX) + " , B = " + scaled + " , " + y);
                        path.moveTo(xPoint + offsetX, y);
                        shadowPath.moveTo(xPoint + offsetX, y);
                    } else {
                        y = y + ((float)value/8f); // 偏移量
                        Log.i(TAG, "C = " + (xPoint + i * scaleX + offsetX) + " , D = " + y);
                        path.lineTo(xPoint + i * scaleX + offsetX, y);
                        shadowPath.lineTo(xPoint + i * scaleX + offsetX, y);

                        // The fill path is closed down to y = 525 only at the twelfth point. The
                        // points are spaced 73 px apart, one per month label.
                        if (i == 11) {    // 收口
                            shadowPath.lineTo(xPoint + i * scaleX + offsetX, 525);
                            shadowPath.lineTo(xPoint + offsetX, 525);
                        }
                    }
                }

                Paint shadowPaint = new Paint();
                // The gradient runs from fully transparent at the bottom near the first point to
                // translucent cyan at the view top.
                LinearGradient linearGradient = new LinearGradient(xPoint + 65, 525,
                        186, getTop(), Color.parseColor("#00FFFFFF"), Color.parseColor("#8700FFFE"),
                        Shader.TileMode.CLAMP);

                shadowPaint.setAntiAlias(true);  // 抗锯齿
                shadowPaint.setPathEffect(pathEffect); // 连接处平滑过渡
                shadowPaint.setStyle(Paint.Style.FILL);  // 实心
                shadowPaint.setShader(linearGradient);
                // The line is drawn first and the translucent fill is drawn over it.
                canvas.drawPath(path, paint);
                canvas.drawPath(shadowPath, shadowPaint);
            }

        } catch (NumberFormatException e) {
            e.getMessage();
            DLog.d(TAG, " , getMessage = " + e.getMessage());
        }
    }

    /* 绘制柱状图 */
    private void drawRect(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL); // 实心

        try {
            if (type == X_WEEK){//-----------------------------------------------------------------------------周

                // Maps 0..140 to pixel tops measured from y = 0 of the canvas, not from yPoint.
                // This puts 140 at about -4 and 0 at about 502.8.
                float maxResidueMile = 3.62f;

                // 超过上限的值按上限显示
                String[] mockData = new String[data.get(0).length];
                for (int i = 0; i < data.get(0).length; i++) {
                    if (data.get(0)[i] > 140) {
                        mockData[i] = String.valueOf(140);
                    } else {
                        mockData[i] = String.valueOf(data.get(0)[i]);
                    }
                }
                List<String> list = new ArrayList<>(Arrays.asList(mockData));

                for (int i = 0; i < list.size(); i++) {
                    RectF r = new RectF();
                    // Bars are 34 px wide and centred at xPoint + (i + 1) * 115, the same column
                    // as label slot i + 1, so the seventh value sits under today's label.
                    float left = xPoint + (i + 1) * xScale - 17;
                    float right = xPoint + (i + 1) * xScale + 17;
                    // Example: a value of 70 gives top = 70 * 3.62 - 4 = 249.4, and the rect top
                    // becomes 264.4 after the radius / 2 offset.
                    float top = ((140 - Integer.valueOf(list.get(i))) * maxResidueMile * 1.0f) - 4;   //顶部左右两角 边距
                    LinearGradient lg = new LinearGradient(right, 520, left, top, Color.parseColor("#00FFFFFF"), Color.parseColor("#06FFFE"), Shader.TileMode.REPEAT);
                    paint.setShader(lg);
                    r.left = left;
                    r.right = right;
                    r.bottom = 550;
                    r.top = top + radius / 2;
                    // The bottom is 550 but the clip ends at 520, which cuts off the lower rounded
                    // corners so only the top is rounded. Repeating clipRect intersects the same
                    // rectangle again, so the clip does not change.
                    canvas.clipRect(0, 0, getWidth(), 520); // 柱子遮罩
                    canvas.drawRoundRect(r, radius, radius, paint);
                }

            }else if (type == X_MONTH){//------------------------------------------------------------------------------月

                // Maps 0..160 to pixel tops. Example: 80 gives (160 - 80) * 3.2 - 4 = 252, and the
                // rect top is 267.
                float maxResidueMile = 3.2f;

                // 超过上限的值按上限显示
                String[] mockData = new String[data.get(0).length];
                for (int i = 0; i < data.get(0).length; i++) {
                    if (data.get(0)[i] > 160) {
                        mockData[i] = String.valueOf(160);
                    } else {
                        mockData[i] = String.valueOf(data.get(0)[i]);
                    }
                }
                List<String> list = new ArrayList<>(Arrays.asList(mockData));

                // Bars are 27 px apart, half the 54 px label spacing, because labels mark every
                // other day.
                float mxScale = 27f; //柱子间距x
                int mSize = 14; //柱子宽，基准

                for (int i = 0; i < list.size(); i++) {
                    RectF r = new RectF();
                    float left = xPoint + (i + 1) * mxScale - mSize / 2f;
                    float right = xPoint + (i + 1) * mxScale + mSize / 2f;
                    float top = ((160 - Integer.valueOf(list.get(i))) * maxResidueMile * 1.0f) - 4;   //顶部左右两角
                    DLog.d(TAG, list.get(i) + " , top = " + top);

                    // These are fixed per-index pixel shifts to the left: 2 px for 15..19 (index
                    // 15 moves its right edge only 1 px), 3 px for 20..23, and 5 px from 24 on,
                    // except 4 px at 25 and 6 px at 29.
                    if (i >= 15 && i < 20){
                        if (i == 15){
                            left = left - 2;
                            right = right - 1f;
                        }else{
                            left = left - 2f;
                            right = right - 2f;
                        }
                    }else if (i >= 20 && i < 24){
                        right = right - 3f;
                        left = left - 3;
                    }else if (i >= 24){
                        if (i == 25){
                            right = right - 4f;
                            left = left - 4;
                        }else if (i == 29){
                            right = right - 6f;
                            left = left - 6;
                        }else{
                            right = right - 5f;
                            left = left - 5;
                        }
                    }

                    LinearGradient lg = new LinearGradient(right, 521, left, top,
                            Color.parseColor("#00FFFFFF"), Color.parseColor("#06FFFE"), Shader.TileMode.REPEAT);
                    paint.setShader(lg);
                    r.left = left;
                    r.right = right;
                    r.bottom = 550;
                    r.top = top + radius / 2;
                    canvas.clipRect(0, 0, getWidth(), 520); // 柱子遮罩
                    canvas.drawRoundRect(r, radius, radius, paint);
                }

            }
        } catch (NumberFormatException e) {
            e.getMessage();
            DLog.d(TAG, " , getMessage = " + e.getMessage());
        }
    }

    /* 获取当前星期数 */
    private int getWeekDayIndex() {
        Calendar calendar = Calendar.getInstance();
        // Field 7 is Calendar.DAY_OF_WEEK, where Sunday is 1. Subtracting 1 gives 0..6, with
        // Sunday as 0, which indexes the week label array.
        int i = calendar.get(7);
        return i - 1;
    }

    /* 获取月当前日期 */
    private int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /* 获取年当前月份 */
    private int getMonthOfYear() {
        Calendar calendar = Calendar.getInstance();
        // Returns 0..11, which is used directly as an index into the 1..12 label array.
        int i = calendar.get(Calendar.MONTH);
        return i;// 当前月-1
    }

    /* 生成月视图X轴日期标签（隔天显示，最多15个） */
    public void getMonthxLabel() {
        list.clear();

        int today = Calendar.getInstance().get(Calendar.DATE);
        DLog.i(TAG, "当前日期 = " + today);

        int days = dateUtils.getDays(Calendar.getInstance().get(Calendar.YEAR), (Calendar.getInstance().get(Calendar.MONTH) + 1));
        DLog.i(TAG, "本月有 = " + days + "天");
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        DLog.i(TAG, "当前月份为：" + month);
        // Calendar.MONTH is 0-based, so passing it as a 1-based month gives the previous month's
        // length. In January it is 0, so the code forces 31 for December.
        int lastMonthDays = dateUtils.getDays(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        if (month == 1) {
            lastMonthDays = 31;
        }
        DLog.i(TAG, "上月有" + lastMonthDays + "天");
        int lastMonth = Calendar.getInstance().get(Calendar.MONTH);
        if (month == 1) {
            lastMonth = 12;
        }
        DLog.i(TAG, "上一月份为：" + lastMonth);
        int i;
        // Takes every other day of the previous month after today's date, with the parity chosen
        // so the sequence stays two days apart across the month boundary. Example: today 5 and a
        // 31-day previous month gives 6, 8, ..., 30, and the next loop adds 1, 3, 5.
        for (i = 1; i <= lastMonthDays; i++) {
            if ((today % 2) != 0) {
                if (lastMonthDays == 28 && i >= today) {
                    if ((i % 2) != 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 29 && i > today) {
                    if ((i % 2) == 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 30 && i > today) {
                    if ((i % 2) != 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 31 && i > today) {
                    if ((i % 2) == 0) {
                        list.add(String.valueOf(i));
                    }
                }
            } else if ((today % 2) == 0) {
                if (lastMonthDays == 28 && i >= today) {
                    if ((i % 2) == 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 29 && i > today) {
                    if ((i % 2) != 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 30 && i > today) {
                    if ((i % 2) == 0) {
                        list.add(String.valueOf(i));
                    }
                } else if (lastMonthDays == 31 && i > today) {
                    if ((i % 2) != 0) {
                        list.add(String.valueOf(i));
                    }
                }
            }
        }
        DLog.d(TAG, "vvvvvvvvvvvvvvvvvvv  " + list.toString());
        int j;
        // Adds the current month's days up to today that share today's parity, so today is always
        // the last label.
        for (j = 1; j <= today; j++) {
            if ((j % 2) != 0 && (today % 2) != 0) {
                DLog.d(TAG, "当前月份奇数 = " + j);
                list.add(String.valueOf(j));
            } else if ((j % 2) == 0 && (today % 2) == 0) {
                DLog.d(TAG, "当前月份偶数 = " + j);
                list.add(String.valueOf(j));
            }
        }

        // Keeps the newest 15 labels. Example: 13 + 3 = 16 entries drop the leading 6. The field
        // then holds a copy of those entries.
        if (list.size() > 15){
            list = new ArrayList<>(list.subList(list.size() - 15, list.size()));
        }

        DLog.d(TAG, "vvvvvvvvvvvvvvvvvvv  " + list.toString() + " , size = " + list.size());

    }
}
