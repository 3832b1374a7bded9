package com.it.huawei.pushlog;

public final class R {}
