/*
 * Maps a deviceGroup element to an empty serializable object. With strict false, every child
 * element is ignored.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A group of devices a VOD may be played on.
 */
@Root(name = "deviceGroup", strict = false)
public class DeviceGroup implements Serializable {

    private static final long serialVersionUID = 1L;
}
