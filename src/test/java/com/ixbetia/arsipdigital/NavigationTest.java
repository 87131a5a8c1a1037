/*
 * Checks MainActivity's page switching: the bottom bar's tabs, the statusBar value each page
 * stores, the slide direction of tab changes, back stepping up one level, the double-back exit,
 * and a relaunch reopening the saved page. A page is identified by the fragment in
 * nav_host_fragment together with the stored statusBar number. These are 0 for home, 1 for scan
 * and 2 for account. 3, 4 and 5 are the list, detail and contents pages reached from home. 6 and 7
 * are the detail and contents pages reached from scan.
 */
package com.ixbetia.arsipdigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixbetia.arsipdigital.fragment.MainAccountFragment;
import com.ixbetia.arsipdigital.fragment.MainContentFragment;
import com.ixbetia.arsipdigital.fragment.MainFileDetailFragment;
import com.ixbetia.arsipdigital.fragment.MainFileFragment;
import com.ixbetia.arsipdigital.fragment.MainHomeFragment;
import com.ixbetia.arsipdigital.fragment.MainScanFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Jobs 7 and 8: the bottom bar's tabs, the account page, back, and a restart. */
public class NavigationTest extends AppTestCase {

    private BottomNavigationView bar() {
        return view(R.id.bottom_nav_view);
    }

    /**
     * idle runs the fragment transaction queued by the tab change, so page() sees the new page.
     */
    private void select(int item) {
        bar().setSelectedItemId(item);
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    /** The enter animation of the latest page change, which slides by the direction of the move. */
    private int enterAnimation() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reads, by reflection on FragmentManager internals, the enter animation of the first
        // operation in the newest back stack entry. This only works if each page change is put on
        // the back stack.
        Object change = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
        List<?> operations = ReflectionHelpers.getField(change, "mOps");
        return ReflectionHelpers.getField(operations.get(0), "mEnterAnim");
    }

    private void assertPage(Class<?> page, int state) {
        // The message names the page actually shown, which makes a wrong page easy to spot.
        assertTrue(page() + " is not " + page.getSimpleName(), page.isInstance(page()));
        assertEquals(state, statusBar());
    }

    @Test
    public void eachTabShowsItsPageAndStoresItsState() {
        launch();
        assertPage(MainHomeFragment.class, 0);
        Menu menu = bar().getMenu();
        assertTrue(menu.findItem(R.id.navigation_account).isVisible());

        select(R.id.navigation_account);
        assertPage(MainAccountFragment.class, 2);
        // Home to account moves right along the bar, so the page enters right to left. Account
        // back to scan moves left, so it enters left to right.
        assertEquals(R.anim.enter_right_to_left, enterAnimation());
        assertEquals("Akun", activity.getSupportActionBar().getTitle());
        select(R.id.navigation_scan);
        assertPage(MainScanFragment.class, 1);
        assertEquals(R.anim.enter_left_to_right, enterAnimation());
        select(R.id.navigation_home);
        assertPage(MainHomeFragment.class, 0);
        assertEquals(R.anim.enter_left_to_right, enterAnimation());
        select(R.id.navigation_scan);
        // Home to scan is again a move to the right, so the page enters right to left.
        assertEquals(R.anim.enter_right_to_left, enterAnimation());

        // changeFragment sets which bar item is checked for the value passed, as the asserts below
        // record for 1, 7 and 0.
        activity.changeFragment(1);
        assertTrue(menu.getItem(1).isChecked());
        activity.changeFragment(7);
        assertTrue(menu.getItem(2).isChecked());
        activity.changeFragment(0);
        assertTrue(menu.getItem(0).isChecked());
    }

    @Test
    public void backWalksUpOneLevelFromEachDeeperPage() {
        answers.put("lihatDataBerkas.php", FOLDERS);
        answers.put("lihatDataIsiBerkas.php", CONTENTS);
        launch();
        await(() -> shown(R.id.normalLayout));
        view(R.id.bagianUmum).performClick();
        idle();
        // The detail and contents pages are opened through MainActivity's loaders without clicking
        // cards.
        activity.loadFragmentFileDetail();
        idle();
        activity.loadFragmentContent();
        idle();
        assertPage(MainContentFragment.class, 5);

        // Each back pops exactly one level, and the stored state follows: 5, 4, 3, then 0 with the
        // bar visible again.
        back();
        assertPage(MainFileDetailFragment.class, 4);
        back();
        assertPage(MainFileFragment.class, 3);
        back();
        assertPage(MainHomeFragment.class, 0);
        assertEquals(View.VISIBLE, bar().getVisibility());

        // From home this opens the scan-side detail, so the same contents page stores 7 here
        // instead of 5.
        activity.loadFragmentScanOutput();
        idle();
        activity.loadFragmentContent();
        idle();
        assertPage(MainContentFragment.class, 7);
        back();
        assertPage(MainFileDetailFragment.class, 6);
        back();
        // Back from the scan-side detail lands on the scan tab, not on home, and checks the scan
        // item again.
        assertPage(MainScanFragment.class, 1);
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertTrue(bar().getMenu().getItem(1).isChecked());

        // Back from scan goes to home rather than leaving the app.
        back();
        assertPage(MainHomeFragment.class, 0);
        assertTrue(bar().getMenu().getItem(0).isChecked());
    }

    @Test
    public void onHomeTwoBacksWithinTwoSecondsExit() {
        launch();
        back();
        assertFalse(activity.isFinishing());
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());

        // After 2001 ms the first back's window has passed, so the next back only toasts again. A
        // third back within two seconds then finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        back();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartReopensTheSavedPage() {
        answers.put("lihatDataBerkas.php", FOLDERS);
        // Seeding a section title, a folder number and statusBar 3 makes launch reopen the Umum
        // folder list.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE).edit()
                .putString("title", "Umum").putString("title_folder", "007").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedActivity", Context.MODE_PRIVATE).edit()
                .putInt("statusBar", 3).commit();
        launch();
        assertPage(MainFileFragment.class, 3);
        assertEquals("Bagian Umum", text(R.id.tvNamaBagian));
        // Destroying the first activity before launching again behaves like a restart.
        controller.pause().stop().destroy();

        RuntimeEnvironment.getApplication().getSharedPreferences("sharedActivity", Context.MODE_PRIVATE).edit()
                .putInt("statusBar", 6).commit();
        // With state 6 the relaunch opens the scan-side detail of folder 007 with the bar hidden,
        // and back from it returns to scan.
        launch();
        assertPage(MainFileDetailFragment.class, 6);
        assertEquals("007", text(R.id.tvNoBerkas));
        assertEquals(View.INVISIBLE, bar().getVisibility());
        back();
        assertPage(MainScanFragment.class, 1);
    }
}
