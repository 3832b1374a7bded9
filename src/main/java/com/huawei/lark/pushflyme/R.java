package com.huawei.lark.pushflyme;

public final class R {
}
