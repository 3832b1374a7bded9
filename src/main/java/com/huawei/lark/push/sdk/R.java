package com.huawei.lark.push.sdk;

public final class R {}
