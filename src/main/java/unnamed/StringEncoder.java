/*
 * Firebase ValueEncoder for String values that casts both arguments and hands them to
 * JsonDataEncoderBuilder.b; a non-String value fails with ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class StringEncoder implements ValueEncoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        JsonDataEncoderBuilder.b((String) obj, (ValueEncoderContext) obj2);
    }
}
