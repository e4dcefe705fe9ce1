/*
 * Empty subclass of DBRecord that adds no fields or behaviour of its own.
 */
package com.fenbelor.ks.sdk.H5;

import com.fenbelor.ks.sdk.DBArray.DBRecord;

public class Store extends DBRecord {
}
