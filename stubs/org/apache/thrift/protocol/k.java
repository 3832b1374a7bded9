// Stand-in for thrift's obfuscated protocol name `k` and its factory `k.a`, which libthrift does
// not serve; the protocol is the served TCompactProtocol.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public class k extends TCompactProtocol {
  public k(TTransport transport) {
    super(transport);
  }

  public static class a {
    public TCompactProtocol a(TTransport transport) {
      return new k(transport);
    }
  }
}
