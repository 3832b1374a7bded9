/*
 * Decodes a protobuf push message into seven public fields using the nano runtime. mergeFrom loops
 * over tags until readTag returns 0 at the end of input. It fills each known field and skips
 * unknown ones. Fields absent from the input keep their defaults of an empty string or 0.
 */
package com.huawei.lark.push.mqtt.service.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface PushMessageProtos {

    public final static class PushMessage extends MessageNano {
        public String appId = "";
        public String messageId = "";
        public String content = "";
        public String title = "";
        public int flag = 0;
        public String kv = "";
        public String notify = "";

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano paramAnonymousInput) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, OR-ed with the wire type.
                // For example, 10 is field 1 length-delimited (1<<3|2), and 40 is field 5 as a
                // varint (5<<3|0).
                int i = paramAnonymousInput.readTag();
                switch (i) {
                    default:
                        // Unknown fields are skipped. If the skip reports false, control falls
                        // through to case 0, parsing stops, and the fields read so far are
                        // returned.
                        if (WireFormatNano.parseUnknownField(paramAnonymousInput, i)) {
                            continue;
                        }
                    case 0:
                        return this;
                    case 10:
                        appId = paramAnonymousInput.readString();
                        break;
                    case 18:
                        messageId = paramAnonymousInput.readString();
                        break;
                    case 26:
                        content = paramAnonymousInput.readString();
                        break;
                    case 34:
                        title = paramAnonymousInput.readString();
                        break;
                    case 40:
                        flag = paramAnonymousInput.readInt32();
                        break;
                    case 50:
                        kv = paramAnonymousInput.readString();
                        break;
                    case 58:
                        notify = paramAnonymousInput.readString();
                        break;
                }
            }
        }

        public PushMessage() {
            // A value of -1 marks the serialized size as not yet computed.
            cachedSize = -1;
        }
    }

}
