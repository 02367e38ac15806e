/*
 * Object encoder that casts the second argument to ObjectEncoderContext and passes both values to
 * ProtobufEncoder.Builder.a; other context types throw ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class ProtobufObjectEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) obj2);
    }
}
