// Stand-in for protobuf-javanano's obfuscated helper name: a(message, data, length) = MessageNano.mergeFrom.
package com.google.protobuf.nano;

public final class c {
    public static <T extends MessageNano> T a(T message, byte[] data, int length) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(message, data, 0, length);
    }
}
