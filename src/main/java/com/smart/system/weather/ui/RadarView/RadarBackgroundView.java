/*
 * Draws a static radar backdrop centred in the view: three concentric rings, eight spokes and a
 * 3dp centre dot. Everything is scaled from the shorter side less a 4dp margin. The paints are
 * built once in the constructor and only read in onDraw.
 */
package com.smart.system.weather.ui.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 绘制雷达背景（同心圆、辐条、中心点）
 */
public class RadarBackgroundView extends View {

	private final int ringCount = 3;
	private final int spokeCount = 8;

	private final Paint ringPaint;
	private final Paint spokePaint;
	private final Paint centerPaint;

	public RadarBackgroundView(Context context) {
		this(context, null);
	}

	public RadarBackgroundView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadarBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 同心圆笔刷
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setColor(0x33000000);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(dpToPx(1));

		// 辐条笔刷
		spokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		spokePaint.setColor(0x22000000);
		spokePaint.setStyle(Paint.Style.STROKE);
		spokePaint.setStrokeWidth(dpToPx(1));

		// 中心点笔刷
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(0x66000000);
		centerPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		float centerX = width / 2f;
		float centerY = height / 2f;
		// Example: a 200×300px view at density 2 gives maxRadius 100 − 8 = 92px, so the rings sit
		// at about 30.7, 61.3 and 92px.
		float maxRadius = Math.min(width, height) / 2f - dpToPx(4);

		// 绘制同心圆
		for (int i = 1; i <= ringCount; i++) {
			float radius = maxRadius * i / ringCount;
			// setAlpha overrides the alpha in the paint's colour, giving 0x45, 0x35 and 0x25 for
			// rings 1 to 3, so the outer rings are fainter.
			ringPaint.setAlpha(0x55 - i * 0x10);
			canvas.drawCircle(centerX, centerY, radius, ringPaint);
		}

		// 绘制辐条
		for (int i = 0; i < spokeCount; i++) {
			// Spokes are 45° apart starting at 0°, pointing right; because y grows downward, they
			// step clockwise.
			float angle = (float) Math.toRadians(360f * i / spokeCount);
			float endX = centerX + (float) Math.cos(angle) * maxRadius;
			float endY = centerY + (float) Math.sin(angle) * maxRadius;
			canvas.drawLine(centerX, centerY, endX, endY, spokePaint);
		}

		// 绘制中心点
		canvas.drawCircle(centerX, centerY, dpToPx(3), centerPaint);
	}

	private float dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		return dp * density;
	}
}
