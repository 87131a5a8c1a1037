/*
 * Stand-in for the code-scanner library com.budiyev.android.codescanner, which Maven Central does
 * not serve: written for this project from what the app calls, and no more. It drives the device's
 * camera (android.hardware.Camera) and decodes each preview frame with zxing core.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Shows the camera's preview in a CodeScannerView and hands the first code that a frame holds to
 * the DecodeCallback. The preview then stops until startPreview is called again.
 */
public class CodeScanner implements Camera.PreviewCallback {
    private final CodeScannerView scannerView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private Camera camera;

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView view) {
        scannerView = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * Opens the camera the first time, or again after releaseResources, and starts its preview.
     */
    public void startPreview() {
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(scannerView.getHolder());
            } catch (IOException e) {
                throw new IllegalStateException("The camera preview can't be shown", e);
            }
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    /**
     * Stops the preview and frees the camera for other apps.
     */
    public void releaseResources() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * A preview frame is NV21: its first width x height bytes are the luminance that zxing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        frameCamera.setPreviewCallback(null);
        frameCamera.stopPreview();
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
