/*
 * Declares a DBRecord subtype that adds no fields or behaviour of its own.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Manage;

import com.fenbelor.ks.sdk.DBArray.DBRecord;

public class BarrageMsg  extends DBRecord {
}
