// Stand-in for the mobile ads SDK's load error; the stand-in never fails, so nothing makes one.
package com.google.android.gms.ads;

public class LoadAdError {
    private LoadAdError() {
    }
}
