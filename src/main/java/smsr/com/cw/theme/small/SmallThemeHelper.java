/*
 * Maps a small-size theme id to the object that renders it and to the layout resource the simple
 * themes use. createTheme picks one BaseTheme subclass per id, with ids 0 to 10 all sharing
 * SimpleSmallTheme, and wraps the result in a MasterTheme. SimpleSmallTheme in turn calls
 * getLayoutId with its own id. themeIds lists the selectable ids in order and is read by
 * indexOfTheme and getThemeId.
 */
package smsr.com.cw.theme.small;

import smsr.com.cw.R;
import smsr.com.cw.theme.BaseTheme;
import smsr.com.cw.theme.MasterTheme;
import smsr.com.cw.theme.Theme;
import smsr.com.cw.util.CountDownData;

public class SmallThemeHelper {
	public static final int defaultLayout = R.layout.simple_small_0;

	/**
	 * Each entry equals its index, so indexOfTheme and getThemeId are inverse lookups over 30
	 * slots.
	 */
	public static final int themeIds[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26, 27, 28, 29};
	
	public static int indexOfTheme(int themeId) {
		int index = 0;
		// The bound is fixed at 30 rather than themeIds.length, so adding ids means changing both
		// together.
		final int maxSize = 30;
		for (int i = 0; i < maxSize; ++i) {
			if (themeIds[i] == themeId) {
				// An id that is not in the table leaves index at 0, so indexOfTheme(99) returns 0,
				// the same as for id 0.
				index = i;
				break;
			}
		}

		return index;
	}
	
	public static Theme createTheme(int themeId, CountDownData data) {
		BaseTheme th = null;

		// Ids 0 to 10 are the plain-text themes, which differ only in the layout that getLayoutId
		// returns.
		if (themeId >= 0 && themeId < 11) {
			th = new SimpleSmallTheme(themeId, data);
		} else {
			switch (themeId) {
			case 11:
				th = new DigitalSmallTheme(themeId, data);
				break;
			case 12:
				th = new SportSmallTheme(themeId, data);
				break;
			case 13:
				th = new WoodSmallTheme(themeId, data);
				break;
			case 14:
				th = new ArmySmallTheme(themeId, data);
				break;
			case 15:
				th = new BabySmallTheme(themeId, data);
				break;
            case 16:
                th = new MetalSmallTheme(themeId, data);
                break;
            case 17:
                th = new CowboySmallTheme(themeId, data);
                break;
            case 18:
                th = new SummerSmallTheme(themeId, data);
                break;
            case 19:
                th = new LoveSmallTheme(themeId, data);
                break;
            case 20:
                th = new BirthdaySmallTheme(themeId, data);
                break;
            case 21:
                th = new TransparentSmallTheme(themeId, data);
                break;
            case 22:
                th = new WinterSmallTheme(themeId, data);
                break;
            case 23:
                th = new CircleSmallTheme(themeId, data);
                break;
            case 24:
                th = new SantaSmallTheme(themeId, data);
                break;
            case 25:
                th = new ChristmasSmallTheme(themeId, data);
                break;
            case 26:
                th = new AppSmallTheme(themeId, data);
                break;
            case 27:
                th = new ColorSmallTheme(themeId, data);
                break;
            case 28:
                th = new HalloweenSmallTheme(themeId, data);
                break;
            case 29:
                th = new FancyCircleSmallTheme(themeId, data);
                break;
			default:
				break;
			}
		}

		// Unknown ids fall back to a simple theme, which then uses the default layout
		if (th == null) {
			th = new SimpleSmallTheme(26, data);
		}

		BaseTheme master = th;
		// Every result, including the fallback, is wrapped in a new MasterTheme, so this method
		// never returns null.
		return new MasterTheme(master);
	}

	public static int getThemeId(int myThemeId) {
		// myThemeId is an index into themeIds; a value below 0 or above 29 throws
		// ArrayIndexOutOfBoundsException.
		return themeIds[myThemeId];
	}

	/**
	 * Mapping Themes with layout ids
	 */
	public static int getLayoutId(int themeId) {
		// Starting from the default means any id without a case, such as 11 and up, resolves to
		// simple_small_0.
		int layoutId = SmallThemeHelper.defaultLayout;
		switch (themeId) {
		case 0:
			layoutId = R.layout.simple_small_0;
			break;
		case 1:
			layoutId = R.layout.simple_small_1;
			break;
		case 2:
			layoutId = R.layout.simple_small_2;
			break;
		case 3:
			layoutId = R.layout.simple_small_3;
			break;
		case 4:
			layoutId = R.layout.simple_small_4;
			break;
		case 5:
			layoutId = R.layout.simple_small_5;
			break;
		case 6:
			layoutId = R.layout.simple_small_6;
			break;
        case 7:
            layoutId = R.layout.simple_small_7;
            break;
        case 8:
            layoutId = R.layout.simple_small_8;
            break;
        case 9:
            layoutId = R.layout.simple_small_9;
            break;
        case 10:
            layoutId = R.layout.simple_small_10;
            break;
		}
		
		return layoutId;
	}

}
