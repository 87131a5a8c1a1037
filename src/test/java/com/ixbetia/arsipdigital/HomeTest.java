/*
 * Checks the home page's section counts. A single lihatJumlahBerkas.php request fills all three
 * tiles. A failure while connected shows the offline panel, whose Refresh asks again. A failure
 * with no connection toasts instead and retries on a five-second timer, which stops once home is
 * left.
 */
package com.ixbetia.arsipdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixbetia.arsipdigital.fragment.MainHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTestCase {

    @Test
    public void startShowsEachSectionsCountFromOneRequest() {
        launch();
        await(() -> shown(R.id.normalLayout));

        assertTrue(page() instanceof MainHomeFragment);
        assertEquals("Sekretariat DPRD", activity.getSupportActionBar().getTitle());
        // Each tile shows its count followed by "Berkas", including a count of zero.
        assertEquals("12 Berkas", text(R.id.tvJlhFolderUmum));
        assertEquals("4 Berkas", text(R.id.tvJlhFolderPersidangan));
        assertEquals("0 Berkas", text(R.id.tvJlhFolderFasilitasi));
        assertEquals(1, count("lihatJumlahBerkas.php"));
        // One form carries all three section names, which is why a single request fills every
        // tile.
        assertEquals("nama_bagian1=Umum&nama_bagian2=Persidangan&nama_bagian3=Fasilitasi Anggaran dan Pengawasan",
                form("lihatJumlahBerkas.php"));
    }

    @Test
    public void failureWhileConnectedShowsOfflinePanelWhoseRefreshRetries() {
        answers.put("lihatJumlahBerkas.php", BROKEN);
        launch();
        await(() -> shown(R.id.offlineLayout));
        assertFalse(shown(R.id.normalLayout));

        // An HTTP error status shows the same panel.
        answers.remove("lihatJumlahBerkas.php");
        view(R.id.refresh).performClick();
        await(() -> shown(R.id.offlineLayout));

        answers.put("lihatJumlahBerkas.php", COUNTS);
        view(R.id.refresh).performClick();
        await(() -> shown(R.id.normalLayout));
        assertFalse(shown(R.id.offlineLayout));
        assertEquals("12 Berkas", text(R.id.tvJlhFolderUmum));
    }

    @Test
    public void withoutConnectionItToastsAndRetriesEveryFiveSeconds() {
        offline();
        answers.put("lihatJumlahBerkas.php", BROKEN);
        launch();
        await(() -> "Tidak ada koneksi internet".equals(ShadowToast.getTextOfLatestToast()));
        // With no connection the offline panel stays hidden, and the toast is shown in its place.
        assertFalse(shown(R.id.offlineLayout));

        answers.put("lihatJumlahBerkas.php", COUNTS);
        // Five seconds of looper time fire the pending retry, which now gets COUNTS. That makes
        // two requests in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> shown(R.id.normalLayout));
        assertEquals(2, count("lihatJumlahBerkas.php"));
    }

    @Test
    public void leavingHomeWhileOfflineEndsItsRetries() throws Exception {
        offline();
        answers.put("lihatJumlahBerkas.php", BROKEN);
        launch();
        await(() -> "Tidak ada koneksi internet".equals(ShadowToast.getTextOfLatestToast()));
        ((BottomNavigationView) view(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_account);
        // Five seconds after switching to the account tab the count is still 1, so the timer set
        // by home never fired a request.
        idleFiveSeconds();
        assertEquals(1, count("lihatJumlahBerkas.php"));
    }
}
