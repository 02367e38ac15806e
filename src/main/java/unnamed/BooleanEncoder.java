/*
 * Firebase ValueEncoder for Boolean values that casts both arguments and hands them to
 * JsonDataEncoderBuilder.c; a non-Boolean value fails with ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class BooleanEncoder implements ValueEncoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        JsonDataEncoderBuilder.c((Boolean) obj, (ValueEncoderContext) obj2);
    }
}
