/*
 * Fills a relative layout with 8 to 14 randomly placed images that drift up and left and back
 * again forever. The constructor reads the display size into static width and height fields.
 * Animate then gives every image one X and one Y animator and starts them all as a single
 * AnimatorSet, which the attach and detach callbacks restart and cancel.
 */
package smrs.com.cw.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import smsr.com.cw.util.ScreenConfiguration;

import java.util.ArrayList;
import java.util.Random;

import smsr.com.cw.R;

public class AnimatedLayout extends RelativeLayout {
	private static String TAG = "AnimatedLayout";
	private Context context;
	private static int MIN_BUBBLES = 8;
	private static int MAX_BUBBLES = 14;
	private static int MIN_DURATION = 30;
	private static int MAX_DURATION = 90;

	/**
	 * Static, so every instance shares these, and each new layout overwrites them with the current
	 * display size.
	 */
	private static int width = 0;
	private static int height = 0;
	private ImageView[] anims;
	private AnimatorSet animatorSet;
	private int[] res = { R.drawable.bokeh, R.drawable.bokeh4,
			R.drawable.bokeh5, R.drawable.bokeh6 };
	private int imageCount = 0;

	public AnimatedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		getScreenSize();
		Animate();
	}

	/**
	 * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max - min, and
	 * adding min shifts that range up.
	 */
	private int randomInt(int min, int max) {
		Random random = new Random();
		int result = random.nextInt(max - min + 1) + min;
		return result;
	}

	private void getScreenSize() {
		Point size = ScreenConfiguration.getDisplaySize(context);
		width = size.x;
		height = size.y;
	}

	private void Animate() {

		imageCount = randomInt(MIN_BUBBLES, MAX_BUBBLES);

		anims = new ImageView[imageCount];

		animatorSet = new AnimatorSet();

		ArrayList<Animator> animations = new ArrayList<Animator>(imageCount * 2);
		for (int i = 0; i < imageCount; i++) {

			anims[i] = new ImageView(context);

			// Picks an index into res: with four drawables, randomInt(1, 4) gives 1 to 4, so
			// subtracting 1 yields 0 to 3.
			int randomResource = randomInt(1, res.length) - 1;

			anims[i].setImageResource(res[randomResource]);
			int posx = randomInt(0, width);
			int posy = randomInt(0, height);
			ViewHelper.setTranslationX(anims[i], posx);
			ViewHelper.setTranslationY(anims[i], posy);

			addView(anims[i]);

			// Moves from the start position to a random point between 0 and posx; when posx is 0
			// the image stays put horizontally.
			ValueAnimator valueAnimatorX = ObjectAnimator.ofFloat(anims[i],
					"translationX",
					new float[] { posx, randomInt(0, posx) });

			valueAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
			valueAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
			// Each leg lasts 30,000 to 90,000 ms, chosen separately for X and Y, so the two axes
			// drift out of step.
			valueAnimatorX.setDuration(1000
					* randomInt(MIN_DURATION, MAX_DURATION));

			animations.add(valueAnimatorX);

			ValueAnimator valueAnimatorY = ObjectAnimator.ofFloat(anims[i],
					"translationY",
					new float[] { posy, randomInt(0, posy) });

			valueAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
			valueAnimatorY.setRepeatMode(ValueAnimator.REVERSE);
			valueAnimatorY.setDuration(1000
					* randomInt(MIN_DURATION, MAX_DURATION));

			animations.add(valueAnimatorY);

		}
		// All animators share one set and repeat forever, so the set is cancelled when the view is
		// detached from its window and started again when it is attached.
		animatorSet.playTogether(animations);
		animatorSet.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor has already started the set, so this only restarts it after a detach has
		// cancelled it.
		if (animatorSet != null && !animatorSet.isStarted()) {
			animatorSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		super.onDetachedFromWindow();
	}
}
