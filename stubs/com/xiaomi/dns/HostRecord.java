// Stand-in for the Xiaomi SDK's DNS class HostRecord, which no served package holds; kept for the vendored code.
package com.xiaomi.dns;

/**
 * The result of one request to a host: how long it took, how many bytes it moved, when it ended,
 * its weight in the host's ranking (positive for a success, negative for a failure) and the
 * failure's exception, if any.
 */
public final class HostRecord
{
  long cost;
  long size;
  long timestamp;
  int weight;
  String expt;
}
