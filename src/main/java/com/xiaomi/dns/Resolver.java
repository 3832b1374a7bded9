package com.xiaomi.dns;

/**
 * Marks what resolves hosts for a HostListStore.
 */
interface Resolver
{
}
