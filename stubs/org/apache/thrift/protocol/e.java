// Stand-in for thrift's obfuscated protocol name `e`, which libthrift does not serve; it is the
// served TCompactProtocol.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public class e extends TCompactProtocol {
  public e(TTransport transport) {
    super(transport);
  }
}
