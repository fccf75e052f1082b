/*
 * Draws a rise-to-set arc as the upper half of a circle, with a label and time under each end and
 * the span's length in the middle. setSunTimes parses the rise, set and current "H:mm" strings and
 * converts the elapsed part of the span into a fraction. It then animates that fraction as an
 * angle from 0 to 180 degrees. Each animation frame stores the angle and redraws. onDraw fills the
 * progress arc to that angle and rotates the icon around the circle's center to match. The type
 * attribute picks sun or moon mode, which sets the labels, the icon, and whether a set hour
 * earlier than the rise hour counts as the next day.
 */
package com.smart.system.weather.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import imaging.BitmapUtils;

public class SunView extends View {

    private int circleColor;
    private Context context;
    private int fontColor;
    private float fontSize;
    /**
     * Circle radius in pixels; every vertical offset and the measured height are built from it.
     */
    private int radius;
    private float timeSize;
    private Bitmap mIcon;
    private int mIconSize;
    /**
     * Top-left of the icon before rotation: centered on the arc's left end, raised 3dp.
     */
    private float mIconX;
    private float mIconY;
    private Paint mTextPaint;
    private Paint mDimPaint;
    private Paint mLabelPaint;
    private Paint mDurationPaint;
    private Paint mOutlinePaint;
    private Paint mIconPaint;
    private Paint mCirclePaint;
    private Paint mArcPaint;
    /**
     * Square bounding box of the full circle, centered at (mCenterX, radius + topMargin); only its
     * top half is drawn.
     */
    private RectF mArcRect = new RectF();
    private int mCenterX;
    private int spacing; // 文字之间的间距
    private int textHeight; // 当前Paint的文字的高度
    private int topMargin;

    private String currentTime; // 当前时间
    private String sunriseTime; // 日出时间
    private String sunsetTime; // 日落时间

    /**
     * Hour of the set time, plus 24 in moon mode when it is smaller than the rise hour, so it is
     * comparable with later hours of the same night.
     */
    private float endHour;
    /**
     * Minutes from rise to the current time, or 0 when calculateDuration rejects the range.
     */
    private float currentMinutes;
    private float sweepRatio; // 扫过的比例
    /**
     * Minutes from rise to set, the denominator of sweepRatio.
     */
    private float daylightMinutes;
    private boolean isSunMode = true; // 默认为太阳模式
    /**
     * Degrees of the progress arc and icon rotation, animated from 0 up to 180 * sweepRatio.
     */
    private float animatedAngle = 0;
    private Paint backgroundPaint;

    public SunView(Context context) {
        this(context, null);
    }

    public SunView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // 计算开始时间与结束时间之间的分钟数差异
    private float calculateDuration(String startTime, String endTime, boolean isCurrent) {
        // Both times must contain a colon with a numeric hour before it and a numeric minute after
        // it, or parsing throws before isValidRange is reached.
        String[] startParts = startTime.split(":");
        String[] endParts = endTime.split(":");
        float startHour = Float.parseFloat(startParts[0]);
        float startMinute = Float.parseFloat(startParts[1]);
        float endHour = Float.parseFloat(endParts[0]);
        float endMinute = Float.parseFloat(endParts[1]);

        // 月落在次日时加24小时
        if (!isSunMode && endHour < startHour && (!isCurrent
                || (endHour + 24) * 60 + endMinute <= this.endHour * 60 + Float.parseFloat(sunsetTime.split(":")[1]))) {
            // For the current time, the shift applies only if the shifted time still falls at or
            // before the set time.
            endHour = endHour + 24;
        }

        // 处理日出到日落的时间计算
        if (isSunMode) {
            // In sun mode a start at or after the end yields 0.
            if (startHour > endHour) {
                return 0;
            } else if (startHour == endHour && startMinute >= endMinute) {
                return 0;
            }
        } else {
            if (isCurrent) {
                if (startHour > endHour) {
                    return 0;
                } else if (startHour == endHour && startMinute >= endMinute) {
                    return 0;
                }
            } else {
                // For the full moon span, only a start a whole day or more past the end is
                // rejected, since the end may already have been shifted.
                if (startHour >= endHour + 24) {
                    return 0;
                }
            }
        }

        // 检查时间范围是否有效
        if (isValidRange(startTime, endTime)) {
            // Equals (endHour - startHour) * 60 + endMinute - startMinute; for 06:30 to 18:45 this
            // is 30 + 11 * 60 + 45 = 735 minutes.
            return 60 - startMinute + (endHour - startHour - 1) * 60 + endMinute;
        } else {
            return 0;
        }
    }

    /**
     * Re-parses the raw strings, so here endHour is never shifted by 24. The method reads the
     * sunriseTime and sunsetTime fields, so setSunTimes must have stored them first.
     */
    private boolean isValidRange(String startTime, String endTime) {
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)||!startTime.contains(":")||!endTime.contains(":")){
            return false;
        }
        String[] startParts = startTime.split(":");
        String[] endParts = endTime.split(":");
        float startHour = Float.parseFloat(startParts[0]);
        float startMinute = Float.parseFloat(startParts[1]);
        float endHour = Float.parseFloat(endParts[0]);
        float endMinute = Float.parseFloat(endParts[1]);

        // Rejects a start hour before the rise hour, or an end hour after the stored set hour.
        if (startHour < Float.parseFloat(sunriseTime.split(":")[0])|| endHour > this.endHour) {
            return false;
        }

        if (startHour == Float.parseFloat(sunriseTime.split(":")[0]) && startMinute < Float.parseFloat(sunriseTime.split(":")[1])) {
            return false;
        }

        // Compares the end minute against the set minute only when the start falls in the set
        // hour.
        if (startHour == this.endHour && endMinute > Float.parseFloat(sunsetTime.split(":")[1])) {
            return false;
        }


        // Hours must lie in 0..23 and minutes in 0..60; 60 is accepted.
        if (startHour < 0 || endHour < 0 || startHour > 23 || endHour > 23 || startMinute < 0 || endMinute < 0 || startMinute > 60 || endMinute > 60) {
            return false;
        }

        return true;
    }

    /**
     * The rise label goes 8dp inside the arc's left end and the set label 8dp inside its right
     * end, because the text is center-aligned. The time strings sit 12dp plus one text height
     * below each label.
     */
    private void drawLabels(Canvas canvas) {
        int rise = mCenterX - radius;
        int sunrise = mCenterX + radius;
        String sunriseTimes = TextUtils.isEmpty(sunriseTime) ? "" : sunriseTime;
        String sunsetTimes = TextUtils.isEmpty(sunsetTime) ? "" : sunsetTime;
        String risePhrase;
        String fallPhrase;
        if (!isSunMode) {
            risePhrase = "月出";
            fallPhrase = "月落";
        } else {
            risePhrase = "日出";
            fallPhrase = "日落";
        }
        int padding = ViewUtils.dp2px(getContext(), 8);
        canvas.drawText(risePhrase, rise + padding, radius + ViewUtils.dp2px(getContext(), 21) + topMargin + mIconSize / 2, mTextPaint);
        canvas.drawText(sunriseTimes, rise + padding, radius + ViewUtils.dp2px(getContext(), 33) + textHeight + topMargin + mIconSize / 2, mLabelPaint);
        canvas.drawText(fallPhrase, sunrise - padding, radius + ViewUtils.dp2px(getContext(), 21) + topMargin + mIconSize / 2, mTextPaint);
        canvas.drawText(sunsetTimes, sunrise - padding, radius + ViewUtils.dp2px(getContext(), 33) + textHeight + topMargin + mIconSize / 2, mLabelPaint);

        // 绘制白天时间
        float centerX = getWidth() / 2.0f;
        // The distance from the caption's descent to the duration's ascent keeps the caption clear
        // of the duration text, which sits 5dp lower inside the arc.
        float offset = mTextPaint.descent() - mDurationPaint.ascent();
        float opposite = radius - ViewUtils.dp2px(getContext(), 27) + textHeight + topMargin + mIconSize / 2;
        float startY = opposite - offset - ViewUtils.dp2px(getContext(), 5);
        canvas.drawText("日间", centerX, startY, mTextPaint);
        String duration = formatDuration(sunriseTimes, sunsetTimes);
        canvas.drawText(duration, centerX, opposite, mDurationPaint);
    }

    /**
     * Formats with US symbols so the decimal point is always '.', which lets setSunTimes parse the
     * result back with Float.parseFloat. For example, 367.5 / 735 gives "0.50". A zero span gives
     * "0.00", so the arc stays empty.
     */
    private String formatRatio(float denominator, float numerator) {
        if (denominator != 0) {
            double ratio = numerator / denominator;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            return df.format(ratio);
        } else {
            return "0.00";
        }
    }

    /**
     * Height from font top to bottom of mTextPaint. It is used for label placement and the
     * measured height, so it must run after mTextPaint is created.
     */
    private void updateTextHeight() {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        textHeight = (int) (fontMetrics.bottom - fontMetrics.top);

    }

    /**
     * Each paint, the radius and the icon are fixed here, so a later change to the attributes has
     * no effect without a new view.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        topMargin = ViewUtils.dp2px(context, 12);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeatherSunView);
        circleColor = ta.getColor(R.styleable.WeatherSunView_sun_circle_color, getContext().getResources().getColor(R.color.weather_sun_line_color));
        fontColor = ta.getColor(R.styleable.WeatherSunView_sun_font_color, getContext().getResources().getColor(R.color.colorAccent));
        // Dimension defaults are raw pixels, not dp.
        radius = (int) ta.getDimension(R.styleable.WeatherSunView_sun_circle_radius, 75);
        fontSize = ta.getDimension(R.styleable.WeatherSunView_sun_font_size, 13);
        timeSize = ta.getDimension(R.styleable.WeatherSunView_sun_time_size, 13);
        isSunMode = ta.getBoolean(R.styleable.WeatherSunView_type, true);
        ta.recycle();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(fontColor);
        mTextPaint.setTextSize(fontSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDimPaint.setColor(0x80FFFFFF);
        mDimPaint.setTextSize(fontSize);
        mDimPaint.setTextAlign(Paint.Align.CENTER);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setColor(getResources().getColor(R.color.weather_air_text_common_light));
        mLabelPaint.setTextSize(timeSize);
        mLabelPaint.setFakeBoldText(true);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);

        mDurationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDurationPaint.setColor(getResources().getColor(R.color.weather_air_text_common_light));
        mDurationPaint.setTextSize(ViewUtils.dp2px(context, 13));
        mDurationPaint.setFakeBoldText(true);
        mDurationPaint.setTextAlign(Paint.Align.CENTER);

        mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setDither(true);
        mOutlinePaint.setStrokeWidth(2);
        mOutlinePaint.setColor(this.context.getResources().getColor(R.color.weather_color_999));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(this.context.getResources().getColor(R.color.back_white));
        backgroundPaint.setStyle(Paint.Style.FILL);

        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconPaint.setColor(this.context.getResources().getColor(R.color.weather_attention_text_light));
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(3);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(ViewUtils.dp2px(this.context, 7));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        mArcPaint.setStrokeWidth(ViewUtils.dp2px(this.context, 4));
        mIconSize = ViewUtils.dp2px(getContext(), 18);
        // The icon is decoded to an 18dp square, and onMeasure reads its size.
        if (isSunMode) {
            mIcon = BitmapUtils.decodeScaledBitmap(getContext().getResources(), R.drawable.weather_sdk_splashad_indictator_ani, mIconSize, mIconSize);
        } else {
            mIcon = BitmapUtils.decodeScaledBitmap(getContext().getResources(), R.drawable.weather_sdk_icon_moon, mIconSize, mIconSize);
        }

        spacing = ViewUtils.dp2px(getContext(), 10);
        updateTextHeight();
    }




    /**
     * Runs on every animation frame; invalidate schedules onDraw with the new angle.
     */
    private void updateAnimatedValue(ValueAnimator animation) {
        // 当动画更新时被调用
        animatedAngle = (float) animation.getAnimatedValue();
        invalidate(); // 强制重绘
    }

    /**
     * Each call starts a new animator from startValue, so the arc restarts its sweep from 0 every
     * time setSunTimes runs with non-empty times.
     */
    private void startAnimation(float startValue, float endValue, int duration) {
        int DURATION = duration;
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(DURATION);
        animator.addUpdateListener(this::updateAnimatedValue);
        animator.start();
    }


    /**
     * @param start 开始时间
     * @param end   结束时间
     * @return 时间跨度
     */
    public String formatDuration(String start, String end) {
        // Both times are parsed onto the same day with the default time zone, so only their
        // difference matters. Text that does not parse returns "", which is what empty rise or set
        // strings produce in drawLabels.
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date startDate = format.parse(start);
            Date endDate = format.parse(end);

            long startMillis = startDate.getTime();
            long endMillis = endDate.getTime();

            // A set earlier than the rise means the next day; 20:00 to 06:00 gives 10小时0分钟.
            if (endMillis < startMillis) {
                endMillis += 24 * 60 * 60 * 1000; // 加上24小时的毫秒数
            }

            long differenceMillis = endMillis - startMillis;

            long hours = differenceMillis / (60 * 60 * 1000);
            differenceMillis %= 60 * 60 * 1000; // 读取餘數來獲取分鐘

            long minutes = differenceMillis / (60 * 1000); // 將餘數轉換為分鐘

            // 06:30 to 18:45 is 44,100,000 ms, which gives 12 hours, a remainder of 900,000 ms,
            // and 15 minutes.
            return hours + "小时" + minutes + "分钟";
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * @param sunriseTime 日出时间
     * @param sunsetTime  日落时间
     * @param currentTime 当前时间
     */
    public void setSunTimes(String sunriseTime, String sunsetTime, String currentTime) {
        this.sunriseTime = sunriseTime;
        this.sunsetTime = sunsetTime;
        this.currentTime = currentTime;
        // With either time empty, nothing is parsed, the sweep ratio stays unchanged and no
        // animation starts. currentTime is only parsed here, so it must be "H:mm" too.
        if (!sunriseTime.isEmpty() && !sunsetTime.isEmpty()) {
            String[] currentParts = currentTime.split(":");
            String[] sunriseParts = sunriseTime.split(":");
            String[] sunsetParts = sunsetTime.split(":");
            float currentHour = Float.parseFloat(currentParts[0]);
            float currentMinute = Float.parseFloat(currentParts[1]);
            float sunriseHour = Float.parseFloat(sunriseParts[0]);
            endHour = Float.parseFloat(sunsetParts[0]);
            if (!isSunMode && endHour < sunriseHour) {
                endHour = endHour + 24;
            }
            float sunsetMinute = Float.parseFloat(sunsetParts[1]);
            // 当前时间晚于日落时按日落时间计算
            if (isSunMode) {
                // In sun mode a current time at or past the set time is clamped to the set time,
                // so the arc fills completely instead of calculateDuration rejecting the range and
                // returning 0.
                if (currentHour > endHour) {
                    this.currentTime = sunsetTime;
                } else if (currentHour == endHour && currentMinute >= sunsetMinute) {
                    this.currentTime = sunsetTime;
                }
            }
            // The span is computed first; the ratio divides the elapsed minutes by it.
            daylightMinutes = calculateDuration(this.sunriseTime, this.sunsetTime, false);
            currentMinutes = calculateDuration(this.sunriseTime, this.currentTime, true);
            // The ratio is rounded to two decimals. With 735 daylight minutes and 367.5 elapsed,
            // the ratio is 0.50 and the animation ends at 90 degrees.
            sweepRatio = Float.parseFloat(formatRatio(daylightMinutes, currentMinutes));
            startAnimation(0, 180 * sweepRatio, 3000);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制圆弧 - 背景
        canvas.drawArc(mArcRect, 180, 180, false, mCirclePaint);

        // 绘制日出日落文本
        drawLabels(canvas);

        //扫过的角度
        canvas.drawArc(mArcRect, 180, animatedAngle, false, mArcPaint);

//绘制图标
        canvas.save();
        // Rotating about the circle's center moves the icon clockwise from the left end along the
        // arc, matching the progress arc's sweep; restore keeps the rotation from leaking into
        // later drawing.
        canvas.rotate(animatedAngle,mCenterX,radius+topMargin);
        canvas.drawBitmap(mIcon, mIconX, mIconY, mIconPaint);

        canvas.restore();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCenterX = getMeasuredWidth() >> 1;
        mIconX = mCenterX - radius - mIcon.getWidth() / 2;
        mIconY = radius + topMargin - ViewUtils.dp2px(getContext(), 3) - mIcon.getHeight() / 2;

        // The circle's center lies at radius + topMargin, the same pivot used for the icon's
        // rotation.
        mArcRect.set(mCenterX - radius, topMargin, mCenterX + radius, radius + radius + topMargin);
        // The width comes from the parent; the height covers the upper half-circle, the margin,
        // 60dp for the labels, one text height and the icon.
        int measuredHeight = radius + topMargin + ViewUtils.dp2px(getContext(), 60) + textHeight + mIcon.getHeight();

        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
}
