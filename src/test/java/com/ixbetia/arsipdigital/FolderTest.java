/*
 * Drives the folder screens through MainActivity against the mock server. A home tile opens a
 * section's folder list, a card opens that folder's detail with its QR tab, and the contents
 * button lists the folder's items. Each step awaits the server's answer before asserting on card
 * text, panels and the stored statusBar value. openList and openDetail chain launch, the home load
 * and clicks, so their callers must set the lihatDataBerkas.php answer first. Native graphics mode
 * lets the rendered QR bitmap be read back and decoded with ZXing. The offline cases check that
 * leaving a page stops its five-second retries.
 */
package com.ixbetia.arsipdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixbetia.arsipdigital.fragment.MainContentFragment;
import com.ixbetia.arsipdigital.fragment.MainFileDetailFragment;
import com.ixbetia.arsipdigital.fragment.MainFileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Jobs 2 to 5: a section's folder list, a folder's detail and QR, its contents, ContentActivity. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderTest extends AppTestCase {

    /**
     * Waits for home's normalLayout before clicking so the tile belongs to a loaded home page. The
     * last await needs at least one card, so an empty or failing folder answer makes it fail after
     * 10 s.
     */
    private void openList(int tile) {
        launch();
        await(() -> shown(R.id.normalLayout));
        view(tile).performClick();
        await(() -> page() instanceof MainFileFragment && rows(R.id.file) > 0);
    }

    /**
     * Always opens the Umum section with FOLDERS, whose row 0 is folder 7 (UM-7) and row 1 is
     * folder 8 (UM-8). strip picks the view of that card to click; cv_main is the whole card.
     */
    private void openDetail(int row, int strip) {
        answers.put("lihatDataBerkas.php", FOLDERS);
        openList(R.id.bagianUmum);
        card(R.id.file, row).findViewById(strip).performClick();
    }

    /**
     * Counts attached child views, not adapter items, so only cards the RecyclerView has laid out
     * are counted. It returns 0 while the page has no such list view.
     */
    private int rows(int list) {
        RecyclerView recycler = view(list);
        return recycler == null ? 0 : recycler.getChildCount();
    }

    /**
     * A child index matches the adapter position only while the list is scrolled to its top.
     */
    private View card(int list, int row) {
        return ((RecyclerView) view(list)).getChildAt(row);
    }

    private String cardText(int list, int row, int id) {
        return ((TextView) card(list, row).findViewById(id)).getText().toString();
    }

    /**
     * Runs pending main-looper work first, so the toolbar's menu has been set up before the item
     * is looked up.
     */
    private boolean menuShows(int item) {
        idle();
        return ((Toolbar) view(R.id.toolbar)).getMenu().findItem(item).isVisible();
    }

    /**
     * The detail page counts as loaded once the QR image has a drawable. Callers wait on this
     * before clicking the detail page's buttons.
     */
    private void awaitQr() {
        await(() -> view(R.id.ivQR) != null && ((ImageView) view(R.id.ivQR)).getDrawable() != null);
    }

    @Test
    public void tileOpensItsSectionsFolderCards() {
        answers.put("lihatDataBerkas.php", FOLDERS);
        openList(R.id.bagianPersidangan);

        // The request names the section of the tile that was clicked. The header shows Persidangan
        // too, even though every item in FOLDERS says Umum.
        assertEquals("nama_bagian=Persidangan", form("lihatDataBerkas.php"));
        assertEquals("Bagian Persidangan", text(R.id.tvNamaBagian));
        // no_berkas "7" is zero-padded to three digits, giving 007.
        assertEquals("007", cardText(R.id.file, 0, R.id.tvNoBerkas));
        assertEquals("Surat masuk 2023", cardText(R.id.file, 0, R.id.tvUraian));
        // The note is built from keterangan Asli, jumlah 3 and satuan Map, with the words
        // lower-cased: asli and map.
        assertEquals("Berkas dalam bentuk asli dengan jumlah 3 map", cardText(R.id.file, 0, R.id.tvKeterangan));
        assertEquals("008", cardText(R.id.file, 1, R.id.tvNoBerkas));
        assertTrue(menuShows(R.id.menu_add));
        // The folder list stores state 3. The bottom bar is hidden but still takes its space
        // (INVISIBLE, not GONE).
        assertEquals(3, statusBar());
        assertEquals(View.INVISIBLE, view(R.id.bottom_nav_view).getVisibility());
    }

    @Test
    public void folderListPanelsAndRefreshThroughTheSectionCount() {
        answers.put("lihatDataBerkas.php", "{\"status\":false,\"result\":[]}");
        launch();
        await(() -> shown(R.id.normalLayout));
        view(R.id.bagianFasilitasi).performClick();
        // status false swaps normalLayout for the empty-list panel.
        await(() -> shown(R.id.keteranganLayout));
        assertFalse(shown(R.id.normalLayout));

        // A failure while connected shows the offline panel; Refresh asks for the count first.
        answers.put("lihatJumlahBerkasBagian.php", BROKEN);
        view(R.id.refresh).performClick();
        await(() -> shown(R.id.offlineLayout));
        assertFalse(shown(R.id.keteranganLayout));

        // An HTTP error status for the list shows the same panel.
        answers.put("lihatJumlahBerkasBagian.php", "{\"JumlahBerkas\":2}");
        // With no answer set, the dispatcher replies 404.
        answers.remove("lihatDataBerkas.php");
        view(R.id.refresh).performClick();
        await(() -> shown(R.id.offlineLayout));

        answers.put("lihatDataBerkas.php", FOLDERS);
        view(R.id.refresh).performClick();
        await(() -> rows(R.id.file) == 2 && shown(R.id.normalLayout));
        // The count request carries the full section name belonging to the Fasilitasi tile.
        assertEquals("nama_bagian=Fasilitasi Anggaran dan Pengawasan", form("lihatJumlahBerkasBagian.php"));
        // The count 2 returned by lihatJumlahBerkasBagian.php is kept in sharedFolder under the
        // Fasilitasi key.
        assertEquals(2, activity.getSharedPreferences("sharedFolder", 0).getInt("jumlah_folder_fasilitasi", 0));
        // There are three list requests: the first load, the refresh answered with 404, and this
        // last one. The refresh whose count failed sent no list request.
        assertEquals(3, count("lihatDataBerkas.php"));
    }

    @Test
    public void homeStripsAndFolderStripsOpenThePlaceAbove() {
        answers.put("lihatDataBerkas.php", FOLDERS);
        launch();
        await(() -> shown(R.id.normalLayout));
        idle();
        // The Fasilitasi strip's top meets the Persidangan tile's bottom, so the strip sits
        // directly under that tile.
        assertEquals(view(R.id.bagianPersidangan).getBottom(), view(R.id.bagianFasilitasi2).getTop());
        view(R.id.bagianUmum2).performClick();
        idle();
        // The Umum strip opens nothing, so the stored state stays 0, the home page's state.
        assertEquals(0, statusBar());
        view(R.id.bagianFasilitasi2).performClick();
        await(() -> rows(R.id.file) > 0);
        // The Fasilitasi strip opens Persidangan, the section placed above it.
        assertEquals("Bagian Persidangan", text(R.id.tvNamaBagian));

        // folder1 and folder6 open the card above theirs, and nothing on the first card.
        card(R.id.file, 0).findViewById(R.id.folder6).performClick();
        // On the first card neither strip has a card above it, so both clicks do nothing and the
        // state stays 3, the list's state.
        card(R.id.file, 0).findViewById(R.id.folder1).performClick();
        idle();
        assertEquals(3, statusBar());
        // folder6 on card 1 opens card 0's folder, number 007.
        card(R.id.file, 1).findViewById(R.id.folder6).performClick();
        await(() -> page() instanceof MainFileDetailFragment && view(R.id.tvNoBerkas) != null);
        assertEquals("007", text(R.id.tvNoBerkas));
    }

    @Test
    public void fabScrollsTheListToTheTop() {
        // Twenty identical cards make the list taller than the screen, so there is room to scroll.
        answers.put("lihatDataBerkas.php", "{\"status\":true,\"result\":["
                + String.join(",", Collections.nCopies(20, folder("5", "UM-5", "Surat"))) + "]}");
        openList(R.id.bagianUmum);
        RecyclerView recycler = view(R.id.file);
        recycler.scrollToPosition(19);
        idle();
        view(R.id.fabDownBottom).performClick();
        // Three seconds of looper time let an animated scroll run to its end before the first
        // visible position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void cardOpensDetailWhoseTabsSwitchToTheFoldersQr() throws Exception {
        // Row 1 is folder 8, kode_berkas UM-8.
        openDetail(1, R.id.cv_main);
        awaitQr();

        assertEquals("008", text(R.id.tvNoBerkas));
        assertEquals("Bagian Umum", text(R.id.tvNamaBagian));
        assertEquals("000.1", text(R.id.tvKodeKlasifikasi));
        assertEquals("Surat keluar 2023", text(R.id.tvUraian));
        assertEquals("2023", text(R.id.tvKurunWaktu));
        // The detail page keeps jumlah and satuan as given, "3 Map", unlike the lower-cased note
        // on the list card.
        assertEquals("3 Map", text(R.id.tvJumlah));
        // keterangan is joined with nama_sub_bagian.
        assertEquals("Asli dari Sub Bagian Tata Usaha", text(R.id.tvKeterangan));
        assertTrue(menuShows(R.id.menu_ubah_data));
        assertEquals(4, statusBar());

        view(R.id.tabKodeQR).performClick();
        assertTrue(shown(R.id.kodeQRLayout));
        assertFalse(shown(R.id.detailLayout));
        // getPixels copies ARGB ints row by row, the layout that RGBLuminanceSource reads.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(R.id.ivQR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR holds the kode_qr_alamat string, then "=", then the folder's kode_berkas.
        // TRY_HARDER makes ZXing search the rendered bitmap more thoroughly.
        assertEquals(activity.getString(R.string.kode_qr_alamat) + "=UM-8", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
        view(R.id.tabDetail).performClick();
        assertTrue(shown(R.id.detailLayout));
        assertFalse(shown(R.id.kodeQRLayout));
    }

    @Test
    public void isiBerkasListsTheFoldersContents() {
        answers.put("lihatDataIsiBerkas.php", CONTENTS);
        openDetail(0, R.id.cv_main);
        awaitQr();
        view(R.id.btIsiBerkas).performClick();
        await(() -> page() instanceof MainContentFragment && rows(R.id.content) > 0);

        // The contents request sends the folder's no_berkas and section: 7 and Umum for card 0.
        assertEquals("no_berkas=7&nama_bagian=Umum", form("lihatDataIsiBerkas.php"));
        assertEquals("007", text(R.id.tvNoBerkas));
        assertEquals("Bagian Umum", text(R.id.tvNamaBagian));
        // no_item_arsip "1" is padded to 001.
        assertEquals("001", cardText(R.id.content, 0, R.id.tvNoIsiBerkas));
        assertEquals("Undangan rapat", cardText(R.id.content, 0, R.id.tvUraian));
        // tanggal 2023-03-05 becomes day 05, the month name Maret and year 2023. "2 Lembar" is
        // lower-cased to "2 lembar".
        assertEquals("Berkas dalam bentuk asli dengan jumlah 2 lembar, dibuat tanggal 05 Maret 2023",
                cardText(R.id.content, 0, R.id.tvKeterangan));
        assertTrue(menuShows(R.id.menu_add));
        // The contents page opened from a list stores state 5.
        assertEquals(5, statusBar());
    }

    @Test
    public void contentsPanelsAndDateThatDoesNotParse() {
        answers.put("lihatDataIsiBerkas.php", "{\"status\":false,\"result\":[]}");
        openDetail(0, R.id.cv_main);
        awaitQr();
        view(R.id.btIsiBerkas).performClick();
        // status false shows the empty-contents panel.
        await(() -> shown(R.id.keteranganLayout));

        answers.put("lihatDataIsiBerkas.php", BROKEN);
        // Going back and opening the contents again sends a new request, which now gets the
        // unreadable body.
        activity.onBackPressed();
        awaitQr();
        view(R.id.btIsiBerkas).performClick();
        await(() -> shown(R.id.offlineLayout));
        assertFalse(shown(R.id.normalLayout));
        answers.remove("lihatDataIsiBerkas.php");
        view(R.id.refresh).performClick();
        await(() -> shown(R.id.offlineLayout));

        // A date that does not parse as yyyy-MM-dd is still shown rather than failing: it comes
        // out as day 00, the first month name and year 0.
        answers.put("lihatDataIsiBerkas.php", CONTENTS.replace("2023-03-05", "kemarin"));
        view(R.id.refresh).performClick();
        await(() -> rows(R.id.content) > 0);
        assertFalse(shown(R.id.offlineLayout));
        assertEquals("Berkas dalam bentuk asli dengan jumlah 2 lembar, dibuat tanggal 00 Januari 0",
                cardText(R.id.content, 0, R.id.tvKeterangan));
    }

    @Test
    public void leavingAListWhileOfflineEndsItsRetries() throws Exception {
        launch();
        await(() -> shown(R.id.normalLayout));
        // Only the device's reported connection changes; the server keeps answering. A failed call
        // now toasts and schedules a retry instead of showing the offline panel.
        offline();
        answers.put("lihatDataBerkas.php", BROKEN);
        view(R.id.bagianUmum).performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        activity.onBackPressed();
        // Five seconds after leaving the list, no section count request has arrived, so no retry
        // ran.
        idleFiveSeconds();
        assertEquals(0, count("lihatJumlahBerkasBagian.php"));

        answers.put("lihatDataBerkas.php", FOLDERS);
        answers.put("lihatDataIsiBerkas.php", BROKEN);
        // The device still reports no connection, yet these requests succeed: the connection check
        // matters only when a call fails.
        view(R.id.bagianUmum).performClick();
        await(() -> rows(R.id.file) > 0);
        card(R.id.file, 0).findViewById(R.id.cv_main).performClick();
        awaitQr();
        view(R.id.btIsiBerkas).performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        activity.onBackPressed();
        idleFiveSeconds();
        // Only the contents request sent before back was made; none followed it.
        assertEquals(1, count("lihatDataIsiBerkas.php"));
    }

    @Test
    public void contentActivityListsTheContentsOfItsExtrasAndFadesOut() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.ixbetia.arsipdigital",
                ContentActivity.class.getName()).putExtra("title", "007").putExtra("no_berkas", "7")
                .putExtra("nama_bagian", "Umum");
        // No contents answer is set yet, so the first load gets 404.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // An HTTP error status shows the offline panel, whose Refresh loads the list.
        await(() -> content.findViewById(R.id.offlineLayout).isShown());
        answers.put("lihatDataIsiBerkas.php", CONTENTS);
        content.findViewById(R.id.refresh).performClick();
        RecyclerView recycler = content.findViewById(R.id.content);
        await(() -> recycler.getChildCount() > 0);

        assertEquals("no_berkas=7&nama_bagian=Umum", form("lihatDataIsiBerkas.php"));
        assertEquals("007", ((TextView) content.findViewById(R.id.tvNoBerkas)).getText().toString());
        assertEquals("001", ((TextView) recycler.getChildAt(0).findViewById(R.id.tvNoIsiBerkas)).getText().toString());
        assertNotNull(((Toolbar) content.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_add));
        content.finish();
        // finish sets the fade pair as the pending transition.
        assertEquals(R.anim.fade_in, shadowOf(content).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(content).getPendingTransitionExitAnimationResourceId());
    }
}
