package unnamed;

import android.media.MediaCodec;

public abstract class CryptoPatternFactory {
	public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blockSkipBlocks,
	                                                                int blockEncryptBlocks) {
		// Arguments are passed to the platform in encrypt, skip order.
		return new MediaCodec.CryptoInfo.Pattern(blockEncryptBlocks, blockSkipBlocks);
	}
}
