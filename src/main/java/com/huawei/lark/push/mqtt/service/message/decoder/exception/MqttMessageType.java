/*
 * Maps a message type byte to one of five types. fromByte turns 0 to 3 into NOSUCHTYPE, PUSH, IOT
 * and CHAT, and any other byte into DEFAULT.
 */
package com.huawei.lark.push.mqtt.service.message.decoder.exception;

public enum MqttMessageType {
    DEFAULT((byte) -1),
    NOSUCHTYPE((byte) 0),
    PUSH((byte) 1),
    IOT((byte) 2),
    CHAT((byte) 3);

    /**
     * DEFAULT's byteValue is -1; fromByte maps it back to DEFAULT through its default branch, just
     * as it does for 7.
     */
    public byte byteValue;

    MqttMessageType(byte byteValue){
        this.byteValue = byteValue;
    }

    public static MqttMessageType fromByte(byte b){
        MqttMessageType messageType;
        switch (b){
            case 0:{
                messageType = MqttMessageType.NOSUCHTYPE;
                break;
            }
            case 1:{
                messageType = MqttMessageType.PUSH;
                break;
            }
            case 2:{
                messageType = MqttMessageType.IOT;
                break;
            }
            case 3:{
                messageType = MqttMessageType.CHAT;
                break;
            }
            default:{
                messageType = MqttMessageType.DEFAULT;
                break;
            }
        }
        return messageType;
    }
}
