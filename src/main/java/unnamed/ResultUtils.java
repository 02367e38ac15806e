/*
 * Returns the Collection that fG() yields on the given object.
 */
package unnamed;

import java.util.Collection;

public abstract class ResultUtils{

    public static Collection asCollection(com.applovin.exoplayer2.common.a.h_2 result) {
        return result.fG();
    }
}
