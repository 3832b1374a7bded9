// Stand-in for the Xiaomi SDK's DNS class Resolver, which no served package holds; kept for the vendored code.
package com.xiaomi.dns;

/**
 * Marks what resolves hosts for a HostListStore.
 */
interface Resolver
{
}
