/*
 * Static bridges that call the two a overloads of com.applovin.exoplayer2.e.x, each with 0
 * appended as the last argument.
 */
package unnamed;

public abstract class ExtractorInvoker {
    public static int readFromExtractor(
            com.applovin.exoplayer2.e.x extractor,
            com.applovin.exoplayer2.k.g_2 inputReader,
            int bytesRemaining,
            boolean loadEverything
    ) {
        // Any Throwable from the call, checked ones included, leaves unchanged. The throw keyword
        // only satisfies the compiler, since sneakyRethrow itself throws.
        try {
            return extractor.a(inputReader, bytesRemaining, loadEverything, 0);
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    public static void writeToExtractor(
            com.applovin.exoplayer2.e.x extractor,
            com.applovin.exoplayer2.l.y dataSource,
            int totalSize
    ) {
        extractor.a(dataSource, totalSize, 0);
    }

    // Rethrows any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
