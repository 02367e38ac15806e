/*
 * Fills the view with a diagonal linear gradient from c1 at the top-left corner to c3 at the
 * bottom-right. The gradients depend on the view's size, so onLayout rebuilds every shader and
 * assigns it to its paint. onDraw then paints the whole view with paintLin.
 */
package smrs.com.cw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundView extends View {

	Paint paint = new Paint();
	Paint paint2 = new Paint();
	Paint paintLin = new Paint();
	LinearGradient linearGradient;
	RadialGradient radialGradient1;
	RadialGradient radialGradient2;
	
	int c1 = Color.argb(255, 165, 208, 177);
	int c2 = Color.argb(255, 215, 234, 220);
	int c3 = Color.argb(255, 66, 128, 84);
	
	int c4 = Color.argb(80, 182, 217, 192);
	int c5 = Color.argb(40, 148, 199, 163);
	
	int c6 = Color.argb(60, 165, 208, 177);

	int[] colors = { c2, c4 };
	int[] colors2 = { c1, c6 };
	int[] colorsLinear = {c1, c3};
	
	public BackgroundView(Context context) {
		super(context);
	}

	public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paintLin);
	}

	/**
	 * Rebuilt on each layout pass because the endpoints and radii come from getWidth and
	 * getHeight; the annotation silences the lint warning about allocating here.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
				colorsLinear, null,
				Shader.TileMode.CLAMP);
		// Centred on the top-left corner with a radius of half the width, so a 1080-pixel-wide
		// view gets a radius of 540.
		radialGradient1 = new RadialGradient(0,
				0,
				getWidth() / 2, colors, null, Shader.TileMode.CLAMP);
		// Centred at the middle of the right edge, with the same half-width radius.
		radialGradient2 = new RadialGradient(getWidth(),
				getHeight() / 2, getWidth() / 2,
				colors2, null, Shader.TileMode.CLAMP);
		paint.setDither(true);
		paint.setShader(radialGradient1);

		paint2.setDither(true);
		paint2.setShader(radialGradient2);
		
		paintLin.setDither(true);
		paintLin.setShader(linearGradient);   

	}

}
