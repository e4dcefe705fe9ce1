/*
 * Declares an empty public class that has no fields or methods.
 */
package com.elvano.sdk.channel.module.wifi;

public class FreeWifiInfo {
}
