// Stand-in for the MiPush SDK's stats event (com.xiaomi.push.thrift.StatsEvent), which no registry
// serves. It writes itself as a thrift struct through the served libthrift; the field ids are this
// stand-in's own.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.f;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TCompactProtocol;

public class StatsEvent {
  public int type;
  public String annotation;
  public String host;
  public String user;
  public int source;
  public int networkType;
  public int status;
  public long accountId;
  private byte channelId;
  private int value;
  private int time;
  // Which of channel id, value, time and account id are set; the others are left out of the struct.
  private boolean channelIdSet;
  private boolean valueSet;
  private boolean timeSet;
  private boolean accountIdSet;

  public void setChannelId(byte channelId) {
    this.channelId = channelId;
    this.channelIdSet = true;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setValue(int value) {
    this.value = value;
    this.valueSet = true;
  }

  /**
   * Seconds since the epoch.
   */
  public void setTime(int time) {
    this.time = time;
    this.timeSet = true;
  }

  public void markAccountIdSet() {
    this.accountIdSet = true;
  }

  public void write(TCompactProtocol protocol) throws f {
    try {
      protocol.writeStructBegin(new TStruct("StatsEvent"));
      if (channelIdSet) {
        protocol.writeFieldBegin(new TField("channelId", TType.BYTE, (short) 1));
        protocol.writeByte(channelId);
        protocol.writeFieldEnd();
      }
      writeInt(protocol, 2, type);
      if (valueSet) {
        writeInt(protocol, 3, value);
      }
      writeString(protocol, 4, host);
      if (timeSet) {
        writeInt(protocol, 5, time);
      }
      writeInt(protocol, 6, networkType);
      writeInt(protocol, 7, status);
      writeString(protocol, 8, annotation);
      writeString(protocol, 9, user);
      writeInt(protocol, 10, source);
      if (accountIdSet) {
        protocol.writeFieldBegin(new TField("accountId", TType.I64, (short) 11));
        protocol.writeI64(accountId);
        protocol.writeFieldEnd();
      }
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    } catch (TException ex) {
      throw new f(ex);
    }
  }

  static void writeInt(TProtocol protocol, int id, int value) throws TException {
    protocol.writeFieldBegin(new TField("", TType.I32, (short) id));
    protocol.writeI32(value);
    protocol.writeFieldEnd();
  }

  static void writeString(TProtocol protocol, int id, String value) throws TException {
    if (value != null) {
      protocol.writeFieldBegin(new TField("", TType.STRING, (short) id));
      protocol.writeString(value);
      protocol.writeFieldEnd();
    }
  }
}
