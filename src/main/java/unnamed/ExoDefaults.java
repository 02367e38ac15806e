package unnamed;

public abstract class ExoDefaults{
    // Touching the constant on class load forces its initialization
    static {
        com.applovin.exoplayer2.d.h_2.a_2 defaultThreshold = com.applovin.exoplayer2.d.h_2.a_2.tk;
    }

    /**
     * Calling this triggers the static block.
     */
    public static void initialize() {
    }
}
