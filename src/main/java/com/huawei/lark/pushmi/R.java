package com.huawei.lark.pushmi;

public final class R {
}
