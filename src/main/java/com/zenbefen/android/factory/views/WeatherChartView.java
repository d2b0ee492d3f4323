/*
 * Draws a multi-day weather forecast as a custom View, one column per day. Each column has, from
 * top to bottom, the weekday, an MM/DD date and the day icon; then the day-high and night-low
 * polylines with their value labels; then the night icon, the night description, the wind
 * direction and the wind level. init runs only from the constructors and copies each day's values
 * from the bean's daily list into parallel arrays of length LENGTH. Each onDraw fixes the column x
 * positions on the first draw, maps both temperature series onto one shared vertical scale, and
 * then paints the top block, the two lines and the bottom block in that order. Icons are loaded
 * into throwaway ImageViews and snapshotted to bitmaps, and a day icon that finishes loading later
 * can trigger a redraw.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.Weather2DataBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherCommonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象折线图
 */
public class WeatherChartView extends View {
	private Canvas mCanvas;
	/* 每日最高/最低温度 */
	private int[] mTempDay, mTempNight;

	/**
	 * Per-day night description, wind direction and wind level, indexed like the temperature
	 * arrays and drawn as text rows by drawMinSixWeather.
	 */
	String[] windStrs, windLevels, changeStrs;

	private String[] mImagesDay, mImagesNight;
	/**
	 * Y of each day's point before the mChartTopSpace shift, recomputed on every draw by
	 * computeYAxisValues.
	 */
	private float[] mYAxisDay, mYAxisNight;
	private float[] mXAxis;
	private int mTextColor, mColorDay, mColorNight;
	private float averageY;
	private float maxYAxisDay, minYAxisDay, maxYAxisNight, minYAxisNight;
	private float mWenduTextSize, mWeekdayTextSize, mDateTextSize;
	private float maxTempDay, minTempDay, maxTempNight, minTempNight;// 数值范围
	private float mTextSpace, mRadius, mRadiusToday, mStokeWidth;
	private float mChartTopSpace, mDateTopSpace, mWeekdayTopSpace;
	private float mMinWenduBrifTopSpace, mMinWenduIconTopSpace;
	private int mHeight, mChartHeight;
	private float mSpace, mDensity;
	private Context mContext;
	/**
	 * Number of days. init overwrites the initial 7 with the daily list size, and every per-day
	 * array and draw loop is sized by it.
	 */
	private int LENGTH = 7;
	/**
	 * One date bean per day, built from LENGTH in init. drawMaxSixWeather reads index i for every
	 * day, so it needs at least LENGTH entries.
	 */
	private List<Weather2DataBean> sixDayslist = new ArrayList<>();
	private WeatherStye1Bean newBean;
	private static final int CALCULATE_DATE_LIST = 11;// 计算日期列表

	public WeatherChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false); // 防止第一次进入时onDraw不被执行
		this.mContext = context;
		// The styled attributes are read and recycled at once, so XML attributes do not change how
		// the chart looks.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WeatherChartView);
		arr.recycle();
		float fontScale = getResources().getDisplayMetrics().scaledDensity;
		init();
	}

	/**
	 * The bean supplies all per-day data. The temperature and text arrays are copied only here,
	 * while the draw methods re-read the bean's daily list for icons on every draw.
	 */
	public WeatherChartView(Context context, WeatherStye1Bean bean) {
		super(context);
		this.mContext = context;
		this.newBean = bean;

		init();

	}

	/**
	 * The constructor that takes only an AttributeSet (a layout) leaves newBean null: the chart
	 * then has no days and draws nothing.
	 */
	private void init() {
		List<WeatherDayBean> dailyBean = newBean == null ? new ArrayList<WeatherDayBean>() : newBean.getDailyBean();
		// An empty daily list gives LENGTH 0, and onDraw then draws nothing.
		LENGTH = dailyBean.size();

		mXAxis = new float[LENGTH];
		mYAxisDay = new float[LENGTH];
		mYAxisNight = new float[LENGTH];
		mTempDay = new int[LENGTH];
		mTempNight = new int[LENGTH];
		mImagesDay = new String[LENGTH];
		mImagesNight = new String[LENGTH];
		changeStrs = new String[LENGTH];
		windStrs = new String[LENGTH];
		windLevels = new String[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			final WeatherDayBean dayBean = dailyBean.get(i);
			// A null icon object is caught here, which leaves that day's URL null and lets the
			// loop go on to the temperatures.
			try {
				mImagesDay[i] = dayBean.getIcon_d().url;
				mImagesNight[i] = dayBean.getIcon_n().url;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A temperature string that is not an integer throws NumberFormatException out of init
			// and so out of the constructor.
			mTempDay[i] = Integer.parseInt(dayBean.getTmpMax());
			mTempNight[i] = Integer.parseInt(dayBean.getTmpMin());
			changeStrs[i] = dayBean.getTxt_n();
			windStrs[i] = dayBean.getDir();
			windLevels[i] = dayBean.getSc();
		}

		mWenduTextSize = Util.toDip(12f);
		mWeekdayTextSize = Util.toDip(12f);
		mDateTextSize = Util.toDip(10f);

		mColorDay = Color.parseColor("#ffffff");
		mColorNight = Color.parseColor("#ffffff");
		mTextColor = Color.parseColor("#ffffff");

		mDensity = getResources().getDisplayMetrics().density;

		// Multiplying by density turns these dp sizes into pixels.
		mRadius = 2.5f * mDensity;
		mRadiusToday = 2.5f * mDensity;
		mSpace = 60 * mDensity;

		// Every point and every temperature label is shifted down by this amount. drawText adds
		// the same dip2px(60) by hand.
		mChartTopSpace = Util.dip2px(60);
		mWeekdayTopSpace = Util.dip2px(30);// 星期
		mDateTopSpace = Util.dip2px(20);// 日期
		mMinWenduIconTopSpace = Util.dip2px(40);
		mMinWenduBrifTopSpace = Util.dip2px(70);

		mTextSpace = 10 * mDensity;
		mStokeWidth = 1.5f * mDensity;

		sixDayslist = WeatherCommonUtil.getDateBeanList(LENGTH);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (LENGTH == 0) {
			return;
		}

		mCanvas = canvas;

		// mHeight is still 0 only before the first draw, so the x positions and height are set
		// once.
		if (mHeight == 0) {
			setHeightAndXAxis();
		}
		// This must come after setHeightAndXAxis because the y mapping is derived from mHeight.
		computeYAxisValues();
		// The top block is painted first, then the day and night lines, then the bottom block.
		// Each one paints over the earlier ones where they overlap.
		drawMaxSixWeather(mCanvas, mColorDay, mTempDay, mYAxisDay);
		drawChart(mCanvas, mColorDay, mTempDay, mYAxisDay, 0);
		drawChart(mCanvas, mColorNight, mTempNight, mYAxisNight, 1);
		drawMinSixWeather(mCanvas, mColorDay);

	}

	/**
	 * Finds the min and max of each series, then maps every temperature onto one scale shared by
	 * both series, so the two lines are drawn comparable.
	 */
	private void computeYAxisValues() {
		minTempDay = maxTempDay = mTempDay[0];
		for (int i : mTempDay) {
			if (i < minTempDay) {
				minTempDay = i;
			}
			if (i > maxTempDay) {
				maxTempDay = i;
			}
		}

		minTempNight = maxTempNight = mTempNight[0];
		for (int i : mTempNight) {
			if (i < minTempNight) {
				minTempNight = i;
			}
			if (i > maxTempNight) {
				maxTempNight = i;
			}
		}

		averageY = (maxTempDay + minTempNight) / 2;

		// The scale spans from the lowest temperature in either series to the highest in either
		// series.
		float minTemp = minTempDay < minTempNight ? minTempDay : minTempNight;
		float maxTemp = maxTempDay > maxTempNight ? maxTempDay : maxTempNight;
		float voltRange = maxTemp - minTemp;

		// Usable height is mHeight minus a margin of mSpace, label text, gap and radius at both
		// top and bottom, which leaves room for the value labels.
		float mUsehHeight = mHeight - (mSpace + mWenduTextSize + mTextSpace + mRadius) * 2;

		// When all temperatures are equal, every point sits at the middle of the usable band. This
		// branch also avoids dividing by a zero range.
		if (voltRange == 0) {
			for (int i = 0; i < LENGTH; i++) {
				mYAxisDay[i] = mYAxisNight[i] = (mUsehHeight / 2) + mSpace
						+ mWenduTextSize + mTextSpace + mRadius;
			}
		} else {
			// Example: with a usable height of 100 px and temperatures from 10 to 30, PxPerUnit is
			// 5. A reading of 30 lands 100 px above the bottom margin, and a reading of 10 lands
			// on the bottom margin.
			float PxPerUnit = mUsehHeight / voltRange;
			for (int i = 0; i < LENGTH; i++) {
				mYAxisDay[i] = mHeight - ((mTempDay[i] - minTemp) * PxPerUnit)
						- mSpace - mWenduTextSize - mTextSpace - mRadius;
				mYAxisNight[i] = mHeight - ((mTempNight[i] - minTemp) * PxPerUnit)
						- mSpace - mWenduTextSize - mTextSpace - mRadius;

				minYAxisDay = mHeight - ((minTempDay - minTemp) * PxPerUnit)
						- mSpace - mWenduTextSize - mTextSpace - mRadius;
				minYAxisNight = mHeight - ((minTempNight - minTemp) * PxPerUnit)
						- mSpace - mWenduTextSize - mTextSpace - mRadius;
			}
		}
	}

	/**
	 * Draws one series. flag 0 puts the value labels above the points (day) and flag 1 puts them
	 * below (night).
	 */
	private void drawChart(Canvas canvas, int color, int[] temp,
						   float[] yAxis, int flag) {
		// 折线
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(mStokeWidth);
		linePaint.setColor(color);
		linePaint.setStyle(Style.STROKE);
		// 圆点
		Paint circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(color);
		// 数值
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(mTextColor);
		textPaint.setTextSize(mWenduTextSize);
		textPaint.setTextAlign(Align.CENTER);
		for (int i = 0; i < LENGTH; i++) {
			if (i < LENGTH - 1) {// 最后一个点后不画线
				linePaint.setAlpha(255);
				linePaint.setPathEffect(null);
				// Each segment joins point i to point i+1, both shifted down by mChartTopSpace.
				canvas.drawLine(mXAxis[i], yAxis[i] + mChartTopSpace, mXAxis[i + 1], yAxis[i + 1] + mChartTopSpace, linePaint);
			}
			circlePaint.setAlpha(255);
			canvas.drawCircle(mXAxis[i], yAxis[i] + mChartTopSpace, mRadiusToday, circlePaint);

			textPaint.setAlpha(255);
			drawText(canvas, textPaint, i, temp, yAxis, flag);
		}
	}

	/**
	 * Set to false at the start of each icon iteration and to true after it. An image callback
	 * that fires while its own iteration is still running does not invalidate, but one that
	 * arrives later does.
	 */
	private boolean refresh;

	/*
	 * 最高温度的气象信息
	 * */
	private void drawMaxSixWeather(Canvas canvas, int color, int[] temp, float[] yAxis) {
		// 折线
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(mStokeWidth);
		linePaint.setColor(color);
		linePaint.setStyle(Style.STROKE);
		// 圆点
		Paint circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(color);
		// 周
		Paint weekPaint = new Paint();
		weekPaint.setAntiAlias(true);
		weekPaint.setColor(mTextColor);
		weekPaint.setTextSize(mWeekdayTextSize);
		weekPaint.setTextAlign(Align.CENTER);
		// 日期
		Paint datePaint = new Paint();
		datePaint.setAntiAlias(true);
		datePaint.setColor(mTextColor);
		datePaint.setTextSize(mDateTextSize);
		datePaint.setTextAlign(Align.CENTER);

		Paint iconPaint = new Paint();
		// Each day gets its weekday at mWeekdayTopSpace, its date one mDateTopSpace lower, and its
		// icon below that.
		for (int i = 0; i < LENGTH; i++) {
			refresh = false;
			Weather2DataBean mBean = sixDayslist.get(i);
			linePaint.setAlpha(255);
			linePaint.setPathEffect(null);
			//绘制周
			canvas.drawText(mBean.getWeekDay(), mXAxis[i], mWeekdayTopSpace, weekPaint);

			// Day and month are zero-padded, so month "3" and day "5" are drawn as "03/05".
			String day = mBean.getDay();
			if (ConvertUtils.toInt(day) < 10) {
				day = "0" + day;
			}
			String month = mBean.getMonth();
			if (ConvertUtils.toInt(month) < 10) {
				month = "0" + month;
			}
			//绘制日期
			canvas.drawText(month + "/" + day, mXAxis[i], mDateTopSpace + mWeekdayTopSpace, datePaint);

			// A new ImageView is built on every draw and for every day. It is used only as a
			// source for the bitmap.
			ImageView icon = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(30), Util.toDip(30));
			icon.setLayoutParams(params);

			// The bean's daily list is indexed again here, so it must still hold LENGTH entries
			// when the view draws.
			ImageData imageData = newBean.getDailyBean().get(i).getIcon_d();
			if (imageData != null) {
				try {
					if (!TextUtils.isEmpty(imageData.getUrl())) {
						int width = imageData.getWidth();
						int height = imageData.getHeight();

						ImageLoaderUtil.loadingImg(mContext, icon, ImageLoaderUtil.setImageLoadMap(imageData.getUrl(),
								R.drawable.weather_default_icon, false, true, Util.toDip(30), Util.toDip(30), width, height),
								new LoadingImageListener() {
							@Override
							public void onLoadFailed() {

							}

							@Override
							public <T> void onResourceReady(T resource) {
								// This redraw runs only once refresh has been set to true, which
								// is after the iteration that started this load.
								if (refresh) {
									invalidate();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Without an icon object, the default drawable is shown.
				ThemeUtil.setImageResource(mContext, icon, R.drawable.weather_default_icon);
			}

			// The bitmap is whatever the ImageView holds at this moment.
			Bitmap bitmap = WeatherCommonUtil.convertViewToBitmap(icon);
			//绘制天气小图标
			canvas.drawBitmap(bitmap, mXAxis[i] - mXAxis[0] + Util.toDip(20), mDateTopSpace + mWeekdayTopSpace + Util.dip2px(20), iconPaint);

			refresh = true;

		}

	}

	/*
	 * 最低温度的气象信息
	 * */
	private void drawMinSixWeather(Canvas canvas, int color) {
		// 折线
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(mStokeWidth);
		linePaint.setColor(color);
		linePaint.setStyle(Style.STROKE);
		// 圆点
		Paint circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(color);
		// 周
		Paint weekPaint = new Paint();
		weekPaint.setAntiAlias(true);
		weekPaint.setColor(mTextColor);
		weekPaint.setTextSize(mWeekdayTextSize);
		weekPaint.setTextAlign(Align.CENTER);
		// 日期
		Paint datePaint = new Paint();
		datePaint.setAntiAlias(true);
		datePaint.setColor(mTextColor);
		datePaint.setTextSize(mDateTextSize);
		datePaint.setTextAlign(Align.CENTER);

		Paint iconPaint = new Paint();
		// Everything in this loop sits below the chart, at fixed offsets from the weekday, date
		// and chart-height spaces.
		for (int i = 0; i < LENGTH; i++) {
			linePaint.setAlpha(255);
			linePaint.setPathEffect(null);

			ImageView icon = new ImageView(mContext);
			icon.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(30), Util.toDip(30)));
			ImageData icons = newBean.getDailyBean().get(i).getIcon_n();
			if (icons != null) {
				try {
					if (!TextUtils.isEmpty(icons.getUrl())) {
						int width = icons.getWidth();
						int height = icons.getHeight();

						// No listener is passed here, so a night icon that finishes loading does
						// not call invalidate on its own.
						ImageLoaderUtil.loadingImg(mContext, icon, ImageLoaderUtil.setImageLoadMap(icons.getUrl(),
								R.drawable.weather_default_icon, false, true, Util.toDip(30), Util.toDip(30), width, height), null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ThemeUtil.setImageResource(mContext, icon, R.drawable.weather_default_icon);
			}

			// The icon row adds mChartTopSpace, but the three text rows below it do not. They are
			// spaced by the fixed offsets 240, 275 and 294.
			Bitmap bitmap = WeatherCommonUtil.convertViewToBitmap(icon);
			//绘制天气小图标
			canvas.drawBitmap(bitmap, mXAxis[i] - mXAxis[0] + Util.toDip(20), mWeekdayTopSpace + mDateTopSpace + mChartHeight + mChartTopSpace + mMinWenduIconTopSpace + Util.dip2px(125), iconPaint);

			// 夜间天气简况
			canvas.drawText(changeStrs[i], mXAxis[i], mWeekdayTopSpace + mDateTopSpace + mChartHeight + Util.dip2px(240) + mMinWenduIconTopSpace, weekPaint);
			// 风向
			canvas.drawText(windStrs[i], mXAxis[i], mWeekdayTopSpace + mDateTopSpace + mChartHeight + mMinWenduIconTopSpace + Util.dip2px(275), weekPaint);
			// 风力
			canvas.drawText(windLevels[i], mXAxis[i], mWeekdayTopSpace + mDateTopSpace + mChartHeight + mMinWenduIconTopSpace + Util.dip2px(294), weekPaint);
		}
	}

	private void drawText(Canvas canvas, Paint textPaint, int index, int[] temp, float[] yAxis, int flag) {
		switch (flag) {
			case 0:// 白天
				// Day labels sit above the point, one radius plus mTextSpace higher. dip2px(60)
				// matches the mChartTopSpace shift of the points.
				canvas.drawText("" + temp[index], mXAxis[index], yAxis[index] - mRadius - mTextSpace + Util.dip2px(60), textPaint);
				break;
			case 1:// 黑夜
				// Night labels sit below the point. Adding mWenduTextSize moves the baseline down
				// so the whole text clears the dot.
				canvas.drawText("" + temp[index], mXAxis[index], yAxis[index] + mTextSpace + mWenduTextSize + Util.dip2px(60), textPaint);

				break;
			default:
				break;
		}
	}

	private void setHeightAndXAxis() {
		// mHeight is fixed and does not depend on the view's measured size.
		mHeight = Util.toDip(250);
		int width = getWidth();

		float xOffset = Util.toDip(35);

		for (int i = 0; i < LENGTH; i++) {
			// Column centres fall at odd multiples of xOffset (1, 3, 5, … times it), so columns
			// are 2*xOffset apart, starting at xOffset.
			mXAxis[i] = (2 * i + 1) * xOffset;
		}
	}

}
