/*
 * Static conversions between dp, sp, pixel and size values for a given Density. Dp and text units
 * come in as floats or packed longs, and pixel results are either floats or rounded ints. The two
 * size conversions compare the input with a fixed sentinel of its type and map that sentinel
 * straight to the sentinel of the other type instead of converting it.
 */
package unnamed;

import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.math.MathKt;

public abstract class DensityConverter
{
    public static int roundToPx(Density density, long textUnit)
    {
        return MathKt.roundToInt(density.V(textUnit));
    }

    public static int roundToPx(Density density, float dp)
    {
        // Positive or negative infinity both return Integer.MAX_VALUE; only finite values reach
        // the rounding step.
        float px = density.C0(dp);
        if (Float.isInfinite(px))
        {
            return Integer.MAX_VALUE;
        }
        return MathKt.roundToInt(px);
    }

    public static float spToDp(Density density, long textUnit)
    {
        // Any text unit whose type does not match TextUnitType.b.b() is rejected with an exception
        // whose message names sp as the only accepted unit.
        if (!TextUnitType.g(TextUnit.g(textUnit), TextUnitType.b.b()))
        {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        return Dp.f(TextUnit.h(textUnit) * density.z0());
    }

    public static float pxToDp(Density density, float px)
    {
        return Dp.f(px / density.getDensity());
    }

    public static float pxToDp(Density density, int px)
    {
        // The int is widened to float before dividing, so 3 px at density 2 gives 1.5, not 1.
        return Dp.f(px / density.getDensity());
    }

    public static long sizeToDpSize(Density density, long size)
    {
        // Only a size different from Size.b.a() is converted, each dimension separately; an equal
        // size maps straight to DpSize.b.a().
        boolean specified = size != Size.b.a();
        if (specified) {
            return DpKt.b(density.u0(Size.i(size)), density.u0(Size.g(size)));
        } else {
            return DpSize.b.a();
        }
    }

    public static float spToPx(Density density, long textUnit)
    {
        if (!TextUnitType.g(TextUnit.g(textUnit), TextUnitType.b.b()))
        {
            throw new IllegalStateException("Only Sp can convert to Px".toString());
        }
        // The result is the product of three factors and is not rounded: a unit value of 2 with z0
        // at 1.5 and density 2 gives 6.0.
        return TextUnit.h(textUnit) * density.z0() * density.getDensity();
    }

    public static float dpToPx(Density density, float dp)
    {
        // Unrounded product, e.g. 10 dp at density 2.5 gives 25.0.
        return dp * density.getDensity();
    }

    public static long dpSizeToSize(Density density, long dpSize)
    {
        boolean specified = dpSize != DpSize.b.a();
        if (specified) {
            return SizeKt.a(density.C0(DpSize.h(dpSize)), density.C0(DpSize.g(dpSize)));
        } else
        {
            return Size.b.a();
        }
    }
}
