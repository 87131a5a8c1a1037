/*
 * Stand-in for the code-scanner library com.budiyev.android.codescanner (see CodeScanner).
 */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Told of each code that CodeScanner decodes, on the thread that delivers the camera's frames.
 */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
