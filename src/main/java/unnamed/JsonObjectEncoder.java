/*
 * Object encoder whose encode casts the second argument to ObjectEncoderContext and passes both
 * values to JsonDataEncoderBuilder.a; any other context type throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        JsonDataEncoderBuilder.a(obj, (ObjectEncoderContext) obj2);
    }
}
