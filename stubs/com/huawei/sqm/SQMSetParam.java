// Stand-in for the Huawei SQM library's writable inputs, which no registry serves.
package com.huawei.sqm;

public enum SQMSetParam {
    SQM_WIFI_RSSI
}
