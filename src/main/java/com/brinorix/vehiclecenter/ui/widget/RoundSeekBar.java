/*
 * Custom circular seek control that moves a filled dot around a ring as the user drags.
 * onSizeChanged sets the center, the ring radius and the touch band. onTouchEvent starts a drag
 * only for a press that passes isTouchArc, isEnabled and isTouchValid; it then passes each move to
 * updateArc, which turns the touch angle into progress, notifies the listener and invalidates.
 * onDraw maps progress back to an angle through ChartUtil and paints the dot. The touch path, the
 * drawing path and the synchronized setters all share progress and max, and hit tests and drawing
 * depend on onSizeChanged having run first.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.utils.DLog;

public class RoundSeekBar extends View{

	 private int centerX, centerY;
	 
	 private Paint paint;
	 
	 private int roundColor;
	 private int roundProgressColor;
	 private float roundThickness;
	 private int max;
	 private int progress;

	 private boolean downOnArc;

	 /**
	  * Angles are in degrees, measured clockwise from the right-hand point of the circle, as
	  * ChartUtil uses them. At 345, progress 0 sits fifteen degrees above the right edge, and a
	  * sweep of 360 makes max one full turn.
	  */
	 private int startAngle = 345;
	 private int sweepAngle = 360;

	 private float pointRadius;
	 private int radius;
	 private int minValidateTouchArcRadius;
	 private int maxValidateTouchArcRadius;
	 /**
	  * Touch tolerance in pixels. isTouchArc widens the band by three times this value on each
	  * side of radius, and isTouchValid pads its box by it once.
	  */
	 private float offset = 15;
	 private RoundSeekBar.OnProgressChangeListener changeListener;
	 private boolean progressPointVisibility = true;
	 
	 public RoundSeekBar(Context context) {
		this(context,null);
	 }

	 public RoundSeekBar(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	 }

	 public RoundSeekBar(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 paint = new Paint();
		 
		 /**
		  * 获取自定义属性和默认值
		  */
		 TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundSeekBar);
		 
		 roundColor = mTypedArray.getColor(R.styleable.RoundSeekBar_round_color, Color.RED);
		 roundProgressColor = mTypedArray.getColor(R.styleable.RoundSeekBar_round_progress_color, Color.GREEN);
		 // The defaults of 3 and 5 apply when the attributes are absent and are taken as pixels.
		 roundThickness = mTypedArray.getDimension(R.styleable.RoundSeekBar_round_thickness, 3);
		 max = mTypedArray.getInteger(R.styleable.RoundSeekBar_max, 100);
		 pointRadius = mTypedArray.getDimension(R.styleable.RoundSeekBar_point_radius, 5);
		 mTypedArray.recycle();
	 }

	 @Override
	 public void onDraw(Canvas canvas) {
		 /*设置画笔为空心*/
		 paint.setStyle(Paint.Style.STROKE);
		 paint.setColor(roundColor);
		 paint.setStrokeWidth(roundThickness);
		 paint.setAntiAlias(true);  //消除锯齿
		 paint.setDither(true);
		 RectF oval = new RectF(centerX - radius, centerY - radius,
				 centerX + radius, centerY + radius);  //用于定义的圆弧的形状和大小的界限
		 // This overrides the stroke style set above, so the dot is painted as a solid circle in
		 // roundColor.
		 paint.setStyle(Paint.Style.FILL);

		 //绘制进度点
		 if(progressPointVisibility) {
			 // Integer math maps progress to a sweep. With max 100 and progress 7, 360*7/100 = 25,
			 // so the dot sits at (345+25)%360 = 10 degrees, just below the right edge. Progress
			 // -5 gives -18, which places it at 327 degrees.
			 int curSweepAngle = max > 0 ? sweepAngle * progress / max : 0;
			 PointF pointF = ChartUtil.calcArcEndPointXY(centerX, centerY, radius,
					 curSweepAngle, startAngle);
			 canvas.drawCircle(pointF.x, pointF.y, pointRadius, paint);
		 }
	 }
	 
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event) ;
	}
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 boolean result = true;
		 int action = event.getAction();
		 int curX = (int) event.getX();
		 int curY = (int) event.getY();
		 switch(action) {
			 case MotionEvent.ACTION_DOWN:
				 DLog.d("bruce", "ACTION_DOWN x = " + curX
						 + ",y = " + curY);
				 // A press becomes a drag only when it is in the ring band, the view is enabled
				 // and the point is inside isTouchValid's box. Asking the parent not to intercept
				 // keeps a scrolling container from taking the later move events.
				 if (isTouchArc(curX, curY) && isEnabled() && isTouchValid(curX, curY)) {
					 downOnArc = true;
					 updateArc(curX, curY);
					 //move的时候,不拦截事件
					 getParent().requestDisallowInterceptTouchEvent(true);
				 } else {
					 result = super.onTouchEvent(event);
				 }
				 break;
			 // The end callback fires on every up event, whether or not the press began on the
			 // ring, and reports the current progress.
			 case MotionEvent.ACTION_UP:
				 downOnArc = false;
				 invalidate();
				 if (changeListener != null) {
					 changeListener.onProgressChangeEnd(max, progress);
				 }
				 result = super.onTouchEvent(event);
				 break;
			 case MotionEvent.ACTION_MOVE:
				 // Moves become progress only while a drag that started on the ring is active;
				 // other moves get the default View handling.
				 if (downOnArc) {
					 updateArc(curX, curY);
				 } else {
					 result = super.onTouchEvent(event);
				 }
				 break;
			 default:
				 result = super.onTouchEvent(event);
				 break;
		 }
		 return result;
	 }

	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		 DLog.d("bruce", "onSizeChanged width = " + w
				 + ",height = " + h);
		 // The center is the middle of the padded content area; a 200 by 200 view with no padding
		 // gives 100, 100.
		 centerX = (getPaddingLeft() + w - getPaddingRight()) / 2;
		 centerY = (getPaddingTop() + h - getPaddingBottom()) / 2;
		 int minCenter = Math.min(centerX, centerY);
		 DLog.d("bruce", "onSizeChanged centerX = " + centerX
				 + ",centerY = " + centerY + ",minCenter = " + minCenter);
		 // The ring is inset by half the stroke and by the dot radius so the dot stays inside the
		 // view. With the defaults, 100 - 1.5 - 5 = 93.5 is truncated to 93, which gives a touch
		 // band of 63 to 123.
		 radius = (int)(minCenter - roundThickness/2 - pointRadius);
		 minValidateTouchArcRadius = (int)(radius - offset * 2);
		 maxValidateTouchArcRadius = (int)(radius + offset * 2);
		 super.onSizeChanged(w, h, oldw, oldh);
	 }


	 /**
	  * Converts a touch point to progress from its angle around the center, and stores it only if
	  * it falls in the accepted window.
	  */
	 private void updateArc(int curX, int curY){
		 DLog.d("updateArc","x = " + curX + ",y = " + curY);
		 //转化到正坐标系
		 int cx = curX - centerX;
		 int cy = curY - centerY;
		 DLog.d("updateArc","cx = " + cx + ",cy = " + cy);
		 //计算弧度
		 double radian = Math.atan2(cy,cx);
		 //弧度转化为角度
		 double angle = radian / Math.PI * 180.0;
		 DLog.d("updateArc","angle = " + angle);
		 //-1到1
		 angle /=180;

		 //转为标准的坐标系
		 double checkAngle = (angle + 2) % 2;
		 //旋转到和0度一样
		 checkAngle = (checkAngle + 0.5) % 2;
		 // checkAngle counts half-turns clockwise from the top, from 0 to just under 2. With max
		 // 100 the raw value is 0 at the top, 25 at the right, 50 at the bottom and 75 at the
		 // left. For a touch straight left, atan2 gives 180 degrees, so angle is 1, checkAngle
		 // becomes (1+2)%2 = 1 and then 1.5, and raw is 75.
		 int newProgress = (int)((double)max * checkAngle / 2);

		 //去除下方的弧线
		 newProgress = newProgress - 80;
		 DLog.d("updateArc","progress = " + newProgress);
		 // After the shift by 80, only raw values from 70 up pass. With max 100 the stored range
		 // is -10 to 19, covering the lower-left to the upper-left quarter. The left touch above
		 // stores -5; a touch at the bottom gives -30 and returns here, leaving progress
		 // unchanged.
		 if (newProgress < -10 || newProgress > 70) {
			 DLog.d("updateArc","return");
			 return;
		 }
		 // The listener hears only real changes, but the view is redrawn either way.
		 if (progress != newProgress) {
			 progress = newProgress;
			 if (changeListener != null) {
				 changeListener.onProgressChange(max, progress);
			 }
		 }
		 invalidate();
	 }


	 /**
	  * Builds a box from points on the ring. Vertically it runs from the point 30 degrees above
	  * the right edge down to the point 50 degrees below it, plus offset. Horizontally the touch
	  * must lie right of the 50-degree point minus offset, which is about 0.64 of the radius right
	  * of center.
	  */
	 private boolean isTouchValid(int curX, int curY){
		 PointF pointF = ChartUtil.calcArcEndPointXY(centerX, centerY, radius,330, 0);
		 PointF pointF1 = ChartUtil.calcArcEndPointXY(centerX, centerY, radius,50, 0);
		 PointF pointF2 = ChartUtil.calcArcEndPointXY(centerX, centerY, radius,0, 0);

		  return curX >= pointF1.x - offset && curY >= pointF.y
				   && curY <= pointF1.y + offset;
	 }
	 
	 /**
	  * Accepts a touch whose distance from the center is within radius plus or minus three times
	  * offset, so 48 to 138 for radius 93 and offset 15.
	  */
	 private boolean isTouchArc(int curX, int curY){
		 double arcRadius = getTouchRadius(curX, curY);
		 return arcRadius >= (minValidateTouchArcRadius - offset)
				 && arcRadius <= (maxValidateTouchArcRadius + offset);
	 }

	 private double getTouchRadius(int curX, int curY){

		 int cx = curX - centerX;
		 int cy = curY - centerY;
		 return Math.hypot(cx, cy);
	 }

	 public synchronized int getMax() {
		 return max;
	 }
	 
	 public synchronized void setMax(int max) {
		 if(max < 0){
			 throw new IllegalArgumentException("max not less than 0");
		 }
		 this.max = max;
	 }
	 
	 /**
	  * 获取进度.需要同步
	  */
	 public synchronized int getProgress() {
		 return progress;
	 }
	 /**
	  * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	  * 刷新界面调用postInvalidate()能在非UI线程刷新
	  * @param progress
	  */
	 public synchronized void setProgress(int progress) {
		 if(progress < 0){
			 throw new IllegalArgumentException("progress not less than 0");
		 }
		 if(progress > max){
			 progress = max;
		 }
		 if(progress <= max){
			 this.progress = progress;
			 postInvalidate();
		 }
	 }

	 public void setChangeListener(RoundSeekBar.OnProgressChangeListener changeListener) {
		 this.changeListener = changeListener;
	 }

	 public void setProgressPointVisibility(boolean progressPointVisibility) {
		 this.progressPointVisibility = progressPointVisibility;
	 }

	 public void unProgressChangeListener() {
		 if (changeListener != null) {
			 changeListener = null;
		 }
	 }

	 /**
	  * Computes points on a circle in screen coordinates, where y grows downward, so larger angles
	  * move clockwise from the right-hand point.
	  */
	 public static class ChartUtil{
		 /**
		  * 计算圆弧起始位置的坐标
		  * @param cirX
		  * @param cirY
		  * @param radius
		  * @param cirAngle 圆弧上点的角度值,顺时针方向，[0,360)
		  * @return 坐标轴方向,起始点在圆周最右边
		  */
		 public static PointF calcArcEndPointXY(float cirX, float cirY, float radius,
												float cirAngle) {
			 //将角度换算成弧度
			 float arcAngle = (float) (Math.PI * cirAngle / 180.0);
			 float x,y;
			 // Each quadrant takes the cosine and sine of the angle's distance from the nearest
			 // horizontal axis and applies that quadrant's signs; exact multiples of 90 skip the
			 // trigonometry. For 330 the last branch uses 30 degrees and returns (cirX + 0.87r,
			 // cirY - 0.5r).
			 if (cirAngle < 90) {
				 x = cirX + (float) Math.cos(arcAngle) * radius;
				 y = cirY + (float) Math.sin(arcAngle) * radius;
			 } else if (cirAngle == 90) {
				 x = cirX;
				 y = cirY + radius;
			 } else if (cirAngle > 90 && cirAngle < 180) {
				 arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
				 x = cirX - (float) Math.cos(arcAngle) * radius;
				 y = cirY + (float) Math.sin(arcAngle) * radius;
			 } else if (cirAngle == 180) {
				 x = cirX - radius;
				 y = cirY;
			 } else if (cirAngle > 180 && cirAngle < 270) {
				 arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
				 x = cirX - (float) Math.cos(arcAngle) * radius;
				 y = cirY - (float) Math.sin(arcAngle) * radius;
			 } else if (cirAngle == 270) {
				 x = cirX;
				 y = cirY - radius;
			 } else {
				 arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
				 x = cirX + (float) Math.cos(arcAngle) * radius;
				 y = cirY - radius * (float) Math.sin(arcAngle);
			 }
			 return new PointF(x, y);
		 }

		 /**
		  * 
		  * @param cirX
		  * @param cirY
		  * @param radius
		  * @param cirAngle			圆弧扇形的弧度范围,顺时针方向，[0,360)
		  * @param orginAngle		圆弧起始角的角度值,顺时针方向，[0,360)
		  * @return 坐标轴方向,
		  */
		 public static PointF calcArcEndPointXY(float cirX, float cirY, float radius, float cirAngle, float orginAngle) {
		 	// Adds the start angle to the offset and wraps the sum with %, so 345 plus 25 gives
		 	// 10.
		 	return calcArcEndPointXY(cirX, cirY, radius, (orginAngle+cirAngle)%360);
		 }
	 }

	 /**
	  * Both callbacks receive the current max and progress. onProgressChange fires during a drag
	  * when the value changes, and onProgressChangeEnd fires on every up event.
	  */
	 public interface OnProgressChangeListener{
		 void onProgressChange(int max, int progress);
		 void onProgressChangeEnd(int max, int progress);
	 }
	 
}
