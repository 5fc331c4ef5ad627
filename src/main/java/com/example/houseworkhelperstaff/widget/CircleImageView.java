/*
 * Turns the view's drawable into a bitmap and scales it until it covers the view. It then paints
 * it through a BitmapShader as a circle whose radius is half the smaller side. Border width and
 * colour are read once from the CircleImageView styleable at construction, with defaults 0 and
 * black. The border is drawn as a stroke inside the outer edge, so it stays within the view.
 */
package com.example.houseworkhelperstaff.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.houseworkhelperstaff.R;

/**
 * An ImageView drawn as a circle (scaled to fill the view) with an optional border.
 */
public class CircleImageView extends ImageView {

	private int borderWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		// A width of 0, the default, means onDraw skips the border and the image fills the whole
		// circle.
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		Bitmap bmp = toBitmap(getDrawable(), w, h);
		if (bmp == null) {
			return;
		}
		// r is half the smaller side, so a non-square view still gets a full circle centred in it.
		float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
		// Centre-crop the bitmap onto the circle.
		float s = Math.max((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((w - bmp.getWidth() * s) / 2, (h - bmp.getHeight() * s) / 2);
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		// The image circle shrinks by the whole border width. The stroke at r - borderWidth/2 then
		// spans r - borderWidth to r, so image and border meet without overlapping.
		canvas.drawCircle(cx, cy, r - borderWidth, paint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size, or at the view size when the intrinsic size is not positive.
	 */
	private static Bitmap toBitmap(Drawable d, int w, int h) {
		// Before layout the size is 0, and returning null lets onDraw draw nothing instead of
		// creating a zero-sized bitmap.
		if (d == null || w == 0 || h == 0) {
			return null;
		}
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : w;
		int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : h;
		Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		d.setBounds(0, 0, bw, bh);
		d.draw(c);
		return bmp;
	}
}
