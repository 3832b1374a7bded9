/*
 * Lets list views render any content type through one set of accessors, without knowing its class.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.util.List;

/**
 * A content shown in a list: title, cast, genres and picture.
 */
public interface ListableContent {

    String title();

    List<CastInfo> castInfo();

    List<String> genreIds();

    Picture picture();
}
