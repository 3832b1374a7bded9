package com.huawei.lark.pushmqtt;

public final class R {
}
