/*
 * Shows the contents of one archive file in a RecyclerView. The list is fetched by file number and
 * section name, which come from the launching intent. Every request, whether from onCreate, the
 * refresh button or a swipe, goes through callApiRequestViewContent. Its callback switches between
 * three panels: normalLayout with the list, keteranganLayout when the server answers with a false
 * status, and offlineLayout when the call fails while a connection is reported. A floating button
 * jumps the list back to its first item, and scroll events decide when that button is shown or
 * hidden.
 */
package com.ixbetia.arsipdigital;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbetia.arsipdigital.adapter.AdapterContentFragment;
import com.ixbetia.arsipdigital.api.ApiClient;
import com.ixbetia.arsipdigital.api.ApiInterface;
import com.ixbetia.arsipdigital.method.CheckConnection;
import com.ixbetia.arsipdigital.model.ResultContent;
import com.ixbetia.arsipdigital.model.ResultContentItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ContentActivity extends AppCompatActivity {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    FloatingActionButton tombolScrollBawah;
    Button tombolRefresh;
    TextView noBerkas;
    RelativeLayout folderBerkas, normalLayout, offlineLayout, keteranganLayout;
    LinearLayout folderBackground;
    /**
     * A new adapter is built on each successful response instead of updating an existing one.
     */
    AdapterContentFragment adapterContent;
    ApiInterface apiInterface;
    /**
     * Replaced by the server's list on each successful response; the empty list created in
     * onCreate is never handed to an adapter.
     */
    List<ResultContentItem> resultViewContentList;
    CheckConnection checkConnection;
    /**
     * title is only used as the text of noBerkas, while getNoBerkas and getNamaBagian are the two
     * request arguments; all three stay null when the intent carries no extras.
     */
    String title, getNoBerkas, getNamaBagian;

    /**
     * Posts the retries made without a connection; they end when the activity is destroyed.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmen_activity_main_content);

        normalLayout = findViewById(R.id.normalLayout);
        offlineLayout = findViewById(R.id.offlineLayout);
        keteranganLayout = findViewById(R.id.keteranganLayout);

        // Menentukan id toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Menentukan id RecyclerView
        recyclerView = findViewById(R.id.content);

        // Inisialisasi variable
        noBerkas = findViewById(R.id.tvNoBerkas);
        refreshLayout = findViewById(R.id.srl_main);
        folderBerkas = findViewById(R.id.rlFolderBerkas);
        tombolScrollBawah = findViewById(R.id.fabDownBottom);
        tombolRefresh = findViewById(R.id.refresh);
        folderBackground = findViewById(R.id.folderBackground);

        // Inisialisasi kelas CheckConnection
        checkConnection = new CheckConnection(this);

        // Mengubah warna statusbar
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.cyan_110));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Daftar Isi Berkas");
        }

        // Ambil data yang dikirim lewat intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            getNoBerkas = bundle.getString("no_berkas");
            getNamaBagian = bundle.getString("nama_bagian");
        }

        // Runs the same request path as a swipe, and is the way to retry once swipe refresh has
        // been disabled, because callApiRequestViewContent turns it back on first.
        tombolRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApiRequestViewContent();
            }
        });

        // Stays invisible until a successful response fills the list and shows the file header.
        folderBerkas.setVisibility(View.INVISIBLE);

        resultViewContentList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up only shows the button, while scrolling down also re-enables it.
                // This way the button disabled by a tap stays disabled during its own smooth
                // scroll to the top, which moves with dy < 0.
                if (dy < 0) {
                    tombolScrollBawah.show();
                } else if (dy > 0) {
                    tombolScrollBawah.setEnabled(true);
                    tombolScrollBawah.show();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once scrolling stops, the button hides at once if the list is already at its
                // top, or else after 3 seconds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        tombolScrollBawah.hide();
                    } else {
                        new Handler().postDelayed(() -> tombolScrollBawah.hide(), 3000);
                    }
                }
            }
        });
        tombolScrollBawah.setOnClickListener((View view) -> {
            // Disable tombol sampai list di-scroll lagi
            tombolScrollBawah.setEnabled(false);
            recyclerView.smoothScrollToPosition(0);
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApiRequestViewContent();
            }
        });

        // Hidden until the first request succeeds, so no empty list is shown while loading.
        normalLayout.setVisibility(View.GONE);

        // Memanggil API Request Daftar Isi
        callApiRequestViewContent();
    }

    private void callApiRequestViewContent() {
        // Re-enabled before each request because the false-status and online-failure branches turn
        // swipe refresh off.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        apiInterface = ApiClient.getApiInterface();

        // Both arguments come from the intent extras read in onCreate.
        Call<ResultContent> call = apiInterface.getDaftarIsiBerkas(getNoBerkas, getNamaBagian);
        call.enqueue(new Callback<ResultContent>() {
            @Override
            public void onResponse(Call<ResultContent> call, Response<ResultContent> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        resultViewContentList = response.body().getResult();
                        adapterContent = new AdapterContentFragment(getApplicationContext(), resultViewContentList);
                        recyclerView.setAdapter(adapterContent);

                        // The color follows the parity of the list size: 3 items give (3 - 1) % 2
                        // == 0 and color_folder1, and 4 items give 3 % 2 == 1 and color_folder2.
                        // An empty list gives -1 % 2 == -1 in Java, so it also gets color_folder2.
                        if (((resultViewContentList.size() - 1) % 2) == 0) {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(ContentActivity.this, R.color.color_folder1));
                        } else {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(ContentActivity.this, R.color.color_folder2));
                        }

                        offlineLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.VISIBLE);
                        folderBerkas.setVisibility(View.VISIBLE);
                        // The header text is set only here, so it stays unset until a request
                        // succeeds.
                        noBerkas.setText(title);
                        refreshLayout.setRefreshing(false);
                    } else {
                        // A reply that is well formed but has a false status shows
                        // keteranganLayout and turns swipe refresh off.
                        offlineLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setEnabled(false);
                    }
                } else {
                    // An HTTP error status is a server failure too.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultContent> call, Throwable t) {
                // Mengecek koneksi internet
                // When the device reports a connection, the failure is not retried. offlineLayout
                // is shown and swipe refresh is turned off.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    keteranganLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else {
                    // Without a connection the request is retried every 5 seconds with no limit,
                    // until it gets a response, fails while online or the activity is destroyed.
                    Toast.makeText(ContentActivity.this, "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();

                    handler.postDelayed(() -> callApiRequestViewContent(), 5000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    // Membuat menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main_content_fragment, menu);
        return true;
    }

    @Override
    public void finish() {
        // The fade is applied after super.finish so it replaces the default exit transition of
        // this activity.
        super.finish();

        // Animasi fade
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
