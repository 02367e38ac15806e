package smsr.com.cw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon that lines up with the text beside it: its baseline is its bottom edge, so in a
 * baseline-aligned row it sits on the text's baseline.
 */
public class BaselineImageView extends AppCompatImageView {

    public BaselineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBaselineAlignBottom(true);
    }
}
