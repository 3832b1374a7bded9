// Stand-in for thrift's obfuscated exception name `f`, which libthrift does not serve; it is the
// served TException.
package org.apache.thrift;

public class f extends TException {
  public f(Throwable cause) {
    super(cause);
  }
}
