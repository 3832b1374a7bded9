/*
 * Holds the HostListStore given at construction as a Resolver implementation.
 */
package com.xiaomi.dns;

final class ResolverHolder
  implements Resolver
{
  final HostListStore manager;

  ResolverHolder(HostListStore paramHostListStore)
  {
    this.manager = paramHostListStore;
  }
}
