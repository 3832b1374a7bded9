// Stand-in for the MiPush SDK's stats upload packet (com.xiaomi.push.thrift.StatsPackage), which no
// registry serves. It writes itself as a thrift struct through the served libthrift.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.f;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.protocol.TCompactProtocol;

import java.util.List;

public class StatsPackage {
  public final String session;
  public final List<StatsEvent> events;
  public String operator;

  public StatsPackage(String session, List<StatsEvent> events) {
    this.session = session;
    this.events = events;
  }

  public void write(TCompactProtocol protocol) throws f {
    try {
      protocol.writeStructBegin(new TStruct("StatsPackage"));
      StatsEvent.writeString(protocol, 1, session);
      protocol.writeFieldBegin(new TField("events", TType.LIST, (short) 2));
      protocol.writeListBegin(new TList(TType.STRUCT, events.size()));
      for (StatsEvent event : events) {
        event.write(protocol);
      }
      protocol.writeListEnd();
      protocol.writeFieldEnd();
      StatsEvent.writeString(protocol, 3, operator);
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    } catch (TException ex) {
      throw new f(ex);
    }
  }
}
