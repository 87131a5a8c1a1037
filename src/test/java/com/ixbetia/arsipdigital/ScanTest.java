/*
 * Robolectric tests of the scan tab, from its camera permission request to the folder lookup that
 * a decoded QR code starts. openScanTab launches the activity, selects the tab and answers the
 * permission request the way a device dialog would. show builds a camera frame that holds a QR
 * code and passes it to the preview callback the scanner registered, which decodes the frame. Each
 * test then checks the lookup request, the panel or page shown, the toasts and the camera's state.
 */
package com.ixbetia.arsipdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixbetia.arsipdigital.fragment.MainFileDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job 6: the scan tab asks for the camera and opens the folder whose QR code it is shown. */
public class ScanTest extends AppTestCase {

    private void openScanTab(int answer) {
        launch();
        ((BottomNavigationView) view(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_scan);
        // Runs the main-looper tasks due within 150 ms, so the tab has made its permission request
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // As on a device, the permission dialog pauses the app and resumes it once answered.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The grant is recorded before the result is delivered, so any later permission check
            // agrees with the answer.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        controller.pause();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {answer});
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private Camera camera() {
        // Reads the private fields on each call rather than keeping the camera, because the
        // scanner opens a new Camera after releasing the old one.
        Object scanner = ReflectionHelpers.getField(activity.scanFragment, "scanner");
        return ReflectionHelpers.getField(scanner, "camera");
    }

    /** Hands the camera a preview frame (NV21) that shows a QR code of the text. */
    private void show(String text) throws Exception {
        Camera.Size size = camera().getParameters().getPreviewSize();
        // The code is a square whose side is the preview height, so it fits in the frame. For
        // example, a 640x480 preview gets a 480x480 code at its left edge.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes. A 640x480
        // frame is 307200 + 153600 = 460800 bytes, and only the luminance part is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0 and light ones 255; columns to the right of the code stay
                // white.
                frame[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 255);
            }
        }
        // Calls the scanner's onPreviewFrame with this frame. A successful decode also stops the
        // preview.
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    @Test
    public void qrOfAFolderOpensItsDetailPage() throws Exception {
        answers.put("lihatDataKodeQR.php", folder("7", "UM-7", "Surat masuk 2023"));
        openScanTab(PackageManager.PERMISSION_GRANTED);
        assertEquals("Izin kamera diberikan", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(camera()).isPreviewing());

        show(activity.getString(R.string.kode_qr_alamat) + "=UM-7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The app's prefix string, then "=", then the code: only the code after "=" is sent as
        // kode_berkas.
        assertEquals("kode_berkas=UM-7", form("lihatDataKodeQR.php"));
        await(() -> page() instanceof MainFileDetailFragment && view(R.id.tvNoBerkas) != null);
        assertEquals("007", text(R.id.tvNoBerkas));
        assertEquals("Bagian Umum", text(R.id.tvNamaBagian));
        assertEquals(6, statusBar());
    }

    @Test
    public void otherTextShowsTheKeteranganPanelWhoseScanRestartsThePreview() throws Exception {
        openScanTab(PackageManager.PERMISSION_GRANTED);
        show("https://example.org");
        idle();
        assertTrue(shown(R.id.keteranganLayout));
        assertFalse(shown(R.id.scanner_view));
        // A decode stops the preview, so after a non-folder code the camera stays idle until scan
        // is pressed.
        assertFalse(shadowOf(camera()).isPreviewing());

        view(R.id.scan).performClick();
        assertFalse(shown(R.id.keteranganLayout));
        assertTrue(shown(R.id.scanner_view));
        assertTrue(shadowOf(camera()).isPreviewing());
        // The prefix with no code after it names no folder either.
        show(activity.getString(R.string.kode_qr_alamat) + "=");
        idle();
        assertTrue(shown(R.id.keteranganLayout));
        view(R.id.scan).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Neither the URL nor the bare prefix made a lookup request.
        assertEquals(0, count("lihatDataKodeQR.php"));

        // The camera is released on pause and opened again on resume.
        Camera previous = camera();
        controller.pause();
        // The old reference is checked because camera() returns the newly opened camera after
        // resume.
        assertTrue(shadowOf(previous).isReleased());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void lookupFailuresShowTheirPanelsAndRetriesEndWithThePage() throws Exception {
        // A "null" body makes the lookup show the keterangan panel, and the refresh spinner must
        // be stopped.
        answers.put("lihatDataKodeQR.php", "null");
        openScanTab(PackageManager.PERMISSION_GRANTED);
        String prefix = activity.getString(R.string.kode_qr_alamat) + "=";
        show(prefix + "XX-9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> shown(R.id.keteranganLayout));
        assertFalse(((SwipeRefreshLayout) view(R.id.srl_main)).isRefreshing());

        // An HTTP error status shows the offline panel.
        answers.remove("lihatDataKodeQR.php");
        // Scan restarts the preview, which the first decode stopped, so the next frame is read.
        view(R.id.scan).performClick();
        show(prefix + "XX-9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> shown(R.id.offlineLayout));

        // Without a connection the lookup is retried until the page is left.
        offline();
        answers.put("lihatDataKodeQR.php", BROKEN);
        view(R.id.refresh).performClick();
        await(() -> "Tidak ada koneksi internet".equals(ShadowToast.getTextOfLatestToast()));
        ((BottomNavigationView) view(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_home);
        idleFiveSeconds();
        // The first scan, the second scan and the refresh click account for 3 requests; after five
        // seconds away from the page, no further lookups were made.
        assertEquals(3, count("lihatDataKodeQR.php"));
    }

    @Test
    public void deniedCameraShowsItsToast() {
        // A denied answer leaves the camera closed and shows only the denial toast.
        openScanTab(PackageManager.PERMISSION_DENIED);
        assertEquals("Izin kamera ditolak", ShadowToast.getTextOfLatestToast());
        assertEquals(1, statusBar());
    }
}
