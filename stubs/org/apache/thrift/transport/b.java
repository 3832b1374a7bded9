// Stand-in for thrift's obfuscated memory transport name `b`, which libthrift does not serve: the
// served TIOStreamTransport, writing into the byte stream `a`.
package org.apache.thrift.transport;

import java.io.ByteArrayOutputStream;

public class b extends TIOStreamTransport {
  public final ByteArrayOutputStream a;

  public b(int size) {
    this(new ByteArrayOutputStream(size));
  }

  private b(ByteArrayOutputStream out) {
    super(out);
    this.a = out;
  }
}
