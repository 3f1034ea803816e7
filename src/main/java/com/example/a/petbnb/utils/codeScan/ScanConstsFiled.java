/*
 * One compile-time constant request code, with value 1, for scanning.
 */
package com.example.a.petbnb.utils.codeScan;

public class ScanConstsFiled {
    public static final int SCANNIN_GREQUEST_CODE = 1;

}
