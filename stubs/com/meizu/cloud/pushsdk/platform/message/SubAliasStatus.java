// Stand-in for Meizu push's alias subscription result (the push code only logs it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
