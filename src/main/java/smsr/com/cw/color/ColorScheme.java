package smsr.com.cw.color;

/**
 * The colours the colour themes draw with over an image: a translucent tint laid over the image,
 * the colour of the big numbers and the colour of the title.
 */
public class ColorScheme {
    public final int overlayColor;
    public final int numberColor;
    public final int titleColor;

    public ColorScheme(int overlayColor, int numberColor, int titleColor) {
        this.overlayColor = overlayColor;
        this.numberColor = numberColor;
        this.titleColor = titleColor;
    }
}
