/*
 * Hosts the app's pages as fragments in nav_host_fragment and drives them with a bottom navigation
 * bar. It also keeps an integer page state saved under "statusBar" in the "sharedActivity"
 * preferences. Each load method replaces the hosted fragment and writes its state: 0 home, 1 scan,
 * 2 account, 3 file list, 4 file detail, 5 content opened from file detail, 6 scan output, and 7
 * content opened from scan output. onResume reads the state to reopen the same page. onBackPressed
 * maps each state to its parent page and state instead of popping the back stack.
 */
package com.ixbetia.arsipdigital;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixbetia.arsipdigital.fragment.MainAccountFragment;
import com.ixbetia.arsipdigital.fragment.MainContentFragment;
import com.ixbetia.arsipdigital.fragment.MainFileDetailFragment;
import com.ixbetia.arsipdigital.fragment.MainFileFragment;
import com.ixbetia.arsipdigital.fragment.MainHomeFragment;
import com.ixbetia.arsipdigital.fragment.MainScanFragment;
import com.ixbetia.arsipdigital.fragment.OnFragmentInteractionListener;

public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    CoordinatorLayout mainLayout;
    BottomNavigationView bottomNavView;
    SharedPreferences dataActivity, dataFolder;
    /**
     * Scratch animation ids, set right before each call to loadFragmentAnimasi.
     */
    int intEnter, intExit;
    /**
     * One instance per page is kept for the activity's lifetime and reused on every replace.
     * fileDetailFragment serves both state 4 and state 6.
     */
    public MainHomeFragment homeFragment = new MainHomeFragment();
    public MainScanFragment scanFragment = new MainScanFragment();
    public MainAccountFragment accountFragment = new MainAccountFragment();
    public MainFileFragment fileFragment = new MainFileFragment();
    public MainFileDetailFragment fileDetailFragment = new MainFileDetailFragment();
    public MainContentFragment contentFragment = new MainContentFragment();
    /**
     * True for 2 seconds after the first back press on the home tab; a second press in that window
     * finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Inisialisasi variabel
        mainLayout = findViewById(R.id.mainLayout);
        bottomNavView = findViewById(R.id.bottom_nav_view);
        dataActivity = getSharedPreferences("sharedActivity", MODE_PRIVATE);
        dataFolder = getSharedPreferences("sharedFolder", MODE_PRIVATE);

        // Memanggil metode load menu
        loadMenu();
    }

    //Metode untuk memuat menu bar
    private void loadMenu() {
        // Makes sure the third item, the account tab, is shown.
        bottomNavView.getMenu().getItem(2).setVisible(true);
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Belongs to the listener and is overwritten on each selection before the transaction
            // uses it.
            Fragment fragment = null;

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                SharedPreferences.Editor tambah = dataActivity.edit();

                if (id == R.id.navigation_home) {
                    fragment = homeFragment;
                    intEnter = R.anim.enter_left_to_right;
                    intExit = R.anim.exit_left_to_right;
                    bottomNavView.getMenu().getItem(0).setChecked(true);

                    tambah.putInt("statusBar", 0);
                    tambah.apply();
                } else if (id == R.id.navigation_scan) {
                    int getStatusBar = dataActivity.getInt("statusBar", 0);

                    // The slide direction depends on where the user comes from. From home (state
                    // 0) the scan page enters right to left; from account (2) or any deeper state
                    // it enters left to right.
                    if (getStatusBar > 1) {
                        intEnter = R.anim.enter_left_to_right;
                        intExit = R.anim.exit_left_to_right;
                    } else {
                        intEnter = R.anim.enter_right_to_left;
                        intExit = R.anim.exit_right_to_left;
                    }

                    fragment = scanFragment;
                    bottomNavView.getMenu().getItem(1).setChecked(true);

                    tambah.putInt("statusBar", 1);
                    tambah.apply();
                } else {
                    fragment = accountFragment;
                    intEnter = R.anim.enter_right_to_left;
                    intExit = R.anim.exit_right_to_left;
                    bottomNavView.getMenu().getItem(2).setChecked(true);

                    tambah.putInt("statusBar", 2);
                    tambah.apply();
                }
                return loadFragmentAnimasi(intEnter, intExit, fragment);
            }
        });
    }

    //Mengubah menu card view ke menu bar
    @Override
    public void changeFragment(int fragmentChange) {
        // Only moves the checked item of the bar and loads no fragment. A value of 0 or 1 picks
        // that item, and any other value picks item 2.
        if (fragmentChange == 0) {
            bottomNavView.getMenu().getItem(0).setChecked(true);
        } else if (fragmentChange == 1) {
            bottomNavView.getMenu().getItem(1).setChecked(true);
        } else {
            bottomNavView.getMenu().getItem(2).setChecked(true);
        }
    }

    //Metode untuk membuat fragment
    private boolean loadFragment(Fragment fragment) {
        // Has no custom animation. Back is handled by onBackPressed, which never calls super, so
        // the entries added here are not popped by the back key.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(null)
                .commit();

        return true;
    }

    //Metode untuk membuat fragment home tanpa animasi
    public void loadFragmentHome() {
        loadFragment(homeFragment);
        bottomNavView.getMenu().getItem(0).setChecked(true);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 0);
        tambah.apply();
    }

    //Metode untuk membuat fragment scan tanpa animasi
    public void loadFragmentScan() {
        loadFragment(scanFragment);
        bottomNavView.getMenu().getItem(1).setChecked(true);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 1);
        tambah.apply();
    }

    //Metode untuk membuat fragment account tanpa animasi
    public void loadFragmentAccount() {
        loadFragment(accountFragment);
        bottomNavView.getMenu().getItem(2).setChecked(true);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 2);
        tambah.apply();
    }

    //Metode untuk membuat fragment file dengan animasi
    public void loadFragmentFile() {
        intEnter = R.anim.enter_right_to_left;
        intExit = R.anim.exit_right_to_left;

        loadFragmentAnimasi(intEnter, intExit, fileFragment);
        // The bar stays hidden on deeper pages and only reappears when back leads to home (state
        // 3) or scan (state 6).
        bottomNavView.setVisibility(View.INVISIBLE);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 3);
        tambah.apply();
    }

    //Metode untuk membuat fragment detail file dengan animasi
    public void loadFragmentFileDetail() {
        intEnter = R.anim.enter_right_to_left;
        intExit = R.anim.exit_right_to_left;

        // Leaves the bar's visibility unchanged; it was already hidden on the file list page.
        loadFragmentAnimasi(intEnter, intExit, fileDetailFragment);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 4);
        tambah.apply();
    }

    //Metode untuk membuat fragment content dengan animasi
    public void loadFragmentContent() {
        intEnter = R.anim.enter_right_to_left;
        intExit = R.anim.exit_right_to_left;

        loadFragmentAnimasi(intEnter, intExit, contentFragment);

        SharedPreferences.Editor editor = dataActivity.edit();
        // The stored state records which detail page opened the content, so back can return to it.
        // State 4 becomes 5, state 6 becomes 7, and any other state, such as a reload from 5 or 7
        // in onResume, is kept unchanged.
        int getStatusBar = dataActivity.getInt("statusBar", 0);
        if (getStatusBar == 4) {
            editor.putInt("statusBar", 5);
        } else if (getStatusBar == 6) {
            editor.putInt("statusBar", 7);
        }
        editor.apply();
    }

    //Metode untuk halaman hasil scan dengan animasi
    public void loadFragmentScanOutput() {
        intEnter = R.anim.enter_right_to_left;
        intExit = R.anim.exit_right_to_left;

        // Uses the same fragment as the file detail but stores state 6, so back returns to scan
        // instead of the file list.
        loadFragmentAnimasi(intEnter, intExit, fileDetailFragment);
        bottomNavView.setVisibility(View.INVISIBLE);

        SharedPreferences.Editor tambah = dataActivity.edit();
        tambah.putInt("statusBar", 6);
        tambah.apply();
    }

    //Metode membuat fragment berdasarkan animasi masuk dan keluar
    private boolean loadFragmentAnimasi(int intEnterAnim, int intExitAnim, Fragment fragmentTransaksi) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(intEnterAnim, intExitAnim)
                .replace(R.id.nav_host_fragment, fragmentTransaksi)
                .addToBackStack(null)
                .commit();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so a page saved by an earlier session is reopened.
        // State 6 reloads as the scan output, so back still leads to scan.
        int resumeStatus = dataActivity.getInt("statusBar", 0);
        // States 3 to 7 reload their deeper page; each load method rewrites the state, which
        // leaves 3, 4 and 6 as they were.
        if (resumeStatus == 3) {
            loadFragmentFile();
        } else if (resumeStatus == 4) {
            loadFragmentFileDetail();
        } else if (resumeStatus == 5 || resumeStatus == 7) {
            loadFragmentContent();
        } else if (resumeStatus == 6) {
            loadFragmentScanOutput();
        } else {
            // For states 0 to 2 the page follows the bar's selected item rather than the stored
            // number.
            if (bottomNavView.getSelectedItemId() == R.id.navigation_home) {
                loadFragmentHome();
            } else if (bottomNavView.getSelectedItemId() == R.id.navigation_scan) {
                loadFragmentScan();
            } else {
                loadFragmentAccount();
            }
        }
    }

    //Metode untuk menangani tombol back sesuai halaman yang sedang dibuka
    @Override
    public void onBackPressed() {
        // Back from the file list goes to home and brings the bar back.
        if (dataActivity.getInt("statusBar", 0) == 3) {
            intEnter = R.anim.enter_left_to_right;
            intExit = R.anim.exit_left_to_right;

            loadFragmentAnimasi(intEnter, intExit, homeFragment);
            bottomNavView.setVisibility(View.VISIBLE);
            bottomNavView.getMenu().getItem(0).setChecked(true);

            SharedPreferences.Editor tambah = dataActivity.edit();
            tambah.putInt("statusBar", 0);
            tambah.apply();
        } else if (dataActivity.getInt("statusBar", 0) == 4) {
            intEnter = R.anim.enter_left_to_right;
            intExit = R.anim.exit_left_to_right;

            loadFragmentAnimasi(intEnter, intExit, fileFragment);

            SharedPreferences.Editor tambah = dataActivity.edit();
            tambah.putInt("statusBar", 3);
            tambah.apply();
        } else if (dataActivity.getInt("statusBar", 0) == 5 || dataActivity.getInt("statusBar", 0) == 7) {
            intEnter = R.anim.enter_left_to_right;
            intExit = R.anim.exit_left_to_right;

            loadFragmentAnimasi(intEnter, intExit, fileDetailFragment);

            SharedPreferences.Editor editor = dataActivity.edit();
            // The old value is read before apply, so it still picks which parent state to write.
            if (dataActivity.getInt("statusBar", 0) == 5) {
                editor.putInt("statusBar", 4);
            } else if (dataActivity.getInt("statusBar", 0) == 7) {
                editor.putInt("statusBar", 6);
            }
            editor.apply();
        } else if (dataActivity.getInt("statusBar", 0) == 6) {
            intEnter = R.anim.enter_left_to_right;
            intExit = R.anim.exit_left_to_right;

            loadFragmentAnimasi(intEnter, intExit, scanFragment);
            bottomNavView.setVisibility(View.VISIBLE);
            bottomNavView.getMenu().getItem(1).setChecked(true);

            SharedPreferences.Editor tambah = dataActivity.edit();
            tambah.putInt("statusBar", 1);
            tambah.apply();
        } else {
            // On the home tab two presses within 2 seconds exit; on scan or account, back returns
            // to home.
            if (bottomNavView.getSelectedItemId() == R.id.navigation_home) {

                if (doubleBackToExitPressedOnce) {
                    finish();
                    return;
                } else {
                    doubleBackAction();
                }
            } else {
                intEnter = R.anim.enter_left_to_right;
                intExit = R.anim.exit_left_to_right;

                loadFragmentAnimasi(intEnter, intExit, homeFragment);
                bottomNavView.getMenu().getItem(0).setChecked(true);

                SharedPreferences.Editor tambah = dataActivity.edit();
                tambah.putInt("statusBar", 0);
                tambah.apply();
            }
        }
    }

    // metode untuk memberikan perintah agar jika user menekan tombol back 2x maka akan keluar dari aplikasi
    private void doubleBackAction() {
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show();

        // Clears the flag after 2 seconds, so a later single press only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void finish() {
        // finishAffinity closes this activity together with the activities below it in the same
        // task, so the double back press leaves the app.
        finishAffinity();
    }
}
