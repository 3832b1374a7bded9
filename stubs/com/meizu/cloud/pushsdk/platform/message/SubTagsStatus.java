// Stand-in for Meizu push's tag subscription result (the push code only logs it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
