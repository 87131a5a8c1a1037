/*
 * Shows the file list for one section, whose name it reads from the "sharedFolder" preferences
 * under "title", the key MainHomeFragment writes when a section card is tapped. The first load
 * calls callApiRequestViewFile directly. A swipe or the retry button goes through
 * callApiRequestCountFile instead, which stores the section's count and then reloads the list.
 * Every load outcome except a failure without a connection shows one of three panels (list,
 * empty-section note, offline) and hides the other two. Failures while no connection is reported
 * post a retry of the count request on the handler field every 5000 ms, and onDestroyView drops
 * any retry still pending.
 */
package com.ixbetia.arsipdigital.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbetia.arsipdigital.R;
import com.ixbetia.arsipdigital.adapter.AdapterFileFragment;
import com.ixbetia.arsipdigital.api.ApiClient;
import com.ixbetia.arsipdigital.api.ApiInterface;
import com.ixbetia.arsipdigital.method.CheckConnection;
import com.ixbetia.arsipdigital.model.ResultFile;
import com.ixbetia.arsipdigital.model.ResultFileItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainFileFragment extends Fragment {

    CoordinatorLayout mainLayout;
    RelativeLayout normalLayout, offlineLayout, keteranganLayout;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton tombolScrollBawah;
    Button tombolRefresh;
    LinearLayout folderBackground;
    TextView namaBagian;

    RecyclerView recyclerView;
    /**
     * Holds the rows of the last successful list response; a new adapter is built around it on
     * each success.
     */
    List<ResultFileItem> resultViewFileList;
    AdapterFileFragment adapterFile;

    ApiInterface apiInterface;
    CheckConnection checkConnection;

    SharedPreferences dataFolder;

    /**
     * Section name sent to both requests and used to choose the count key; it is empty when no
     * "title" has been stored yet.
     */
    String title;

    /**
     * Posts the retries made without a connection; they end when the view is destroyed.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_activity_main_file, container, false);
        // Registers for onCreateOptionsMenu, which inflates this screen's menu.
        setHasOptionsMenu(true);

        //Layout inisialisasi
        mainLayout = view.findViewById(R.id.mainLayout);
        normalLayout = view.findViewById(R.id.normalLayout);
        offlineLayout = view.findViewById(R.id.offlineLayout);
        keteranganLayout = view.findViewById(R.id.keteranganLayout);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        recyclerView = view.findViewById(R.id.file);
        refreshLayout = view.findViewById(R.id.srl_main);
        tombolScrollBawah = view.findViewById(R.id.fabDownBottom);
        tombolRefresh = view.findViewById(R.id.refresh);
        folderBackground = view.findViewById(R.id.folderBackground);
        namaBagian = view.findViewById(R.id.tvNamaBagian);

        // Same preferences file MainHomeFragment writes; the stored title must match one of its
        // section names for the count to land under that section's key.
        dataFolder = getActivity().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE);
        title = dataFolder.getString("title", "");
        namaBagian.setText("Bagian "+dataFolder.getString("title", ""));

        checkConnection = new CheckConnection(getActivity());

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.cyan_110));

        //Toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the title and home flags are only set when an
        // action bar exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Daftar Berkas");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Hides the offline panel and starts the count-then-list chain; swipe stays off until
        // callApiRequestViewFile turns it back on.
        tombolRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offlineLayout.setVisibility(View.GONE);
                callApiRequestCountFile();
            }
        });

        resultViewFileList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager); //RecyclerView
        recyclerView.setHasFixedSize(true);

        //Scroll listener dan tombol bawah ketika muncul
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement shows the button, but only downward movement (dy > 0)
                // re-enables it after a tap disabled it.
                if (dy < 0) {
                    tombolScrollBawah.show();
                } else if (dy > 0) {
                    tombolScrollBawah.setEnabled(true);
                    tombolScrollBawah.show();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops at the very top (canScrollVertically(-1) is false), the
                // button hides at once; elsewhere it hides 3000 ms later. That delayed hide is
                // posted on a new Handler rather than the handler field, so onDestroyView does not
                // remove it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        tombolScrollBawah.hide();
                    } else {
                        new Handler().postDelayed(() -> tombolScrollBawah.hide(), 3000);
                    }

                }
            }
        });

        // Disabling the button stops further taps while the smooth scroll to row 0 runs; that
        // scroll moves upward, so the button only turns back on when the user next scrolls down.
        tombolScrollBawah.setOnClickListener(view1 -> {
            tombolScrollBawah.setEnabled(false);
            recyclerView.smoothScrollToPosition(0);
        });

        //Refresh list
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApiRequestCountFile();
            }
        });

        // The list panel stays hidden until callApiRequestViewFile gets a response with a true
        // status.
        normalLayout.setVisibility(View.GONE);
        callApiRequestViewFile();

        return view;
    }

    /**
     * Fetches this section's count, stores it under that section's key, then reloads the list. An
     * HTTP error status is handled as a failure.
     */
    private void callApiRequestCountFile() {
        apiInterface = ApiClient.getApiInterface();
        Call<ResultFileItem> calls = apiInterface.getJumlahBerkasBagian(title);
        calls.enqueue(new Callback<ResultFileItem>() {
            @Override
            public void onResponse(Call<ResultFileItem> call, Response<ResultFileItem> response) {
                if (response.isSuccessful()) {
                    int jumlah = response.body().getJumlahBerkas();
                    SharedPreferences.Editor editor = dataFolder.edit();
                    // Chooses the preferences key from the title: "Umum" and "Persidangan" have
                    // their own keys, and any other title, including an empty one, is stored as
                    // jumlah_folder_fasilitasi. MainHomeFragment copies these keys into
                    // "jumlah_folder" when a section is opened.
                    if (title.equals("Umum")) {
                        editor.putInt("jumlah_folder_umum", jumlah);
                    } else if (title.equals("Persidangan")) {
                        editor.putInt("jumlah_folder_persidangan", jumlah);
                    } else {
                        editor.putInt("jumlah_folder_fasilitasi", jumlah);
                    }
                    editor.apply();
                    // Runs only after a successful count, so a swipe or retry updates the count
                    // first and the list second.
                    callApiRequestViewFile();
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultFileItem> call, Throwable t) {
                // If a connection is reported, the offline panel is shown and swipe is disabled,
                // so only the retry button can restart. Otherwise the count request is retried
                // every 5000 ms until a call succeeds or fails while connected, or the view is
                // destroyed.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    keteranganLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(() -> callApiRequestCountFile(), 5000);
                }
            }
        });
    }

    /**
     * Fetches the section's file list and shows it when the response status is true, or the
     * empty-section note when it is false; HTTP error statuses and network errors both end in
     * onFailure.
     */
    private void callApiRequestViewFile() {
        // Swipe is turned back on here because the empty and failure paths disable it; the spinner
        // runs until one of the callbacks stops it.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        apiInterface = ApiClient.getApiInterface();
        Call<ResultFile> calls = apiInterface.getDaftarBerkas(title);
        calls.enqueue(new Callback<ResultFile>() {
            @Override
            public void onResponse(Call<ResultFile> call, Response<ResultFile> response) {
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) { //Jika daftar berkas ada isinya

                        // A fresh adapter is built on each success rather than updating the old
                        // one, so the RecyclerView shows exactly this response.
                        resultViewFileList = response.body().getResult();
                        adapterFile = new AdapterFileFragment(getActivity(),
                                resultViewFileList);
                        recyclerView.setAdapter(adapterFile);
                        // The folder background colour follows the parity of the row count. With 5
                        // rows, (5-1) % 2 = 0 picks color_folder1; with 4 rows, 3 % 2 = 1 picks
                        // color_folder2. With 0 rows, Java gives -1 % 2 = -1, which also picks
                        // color_folder2.
                        if (((resultViewFileList.size()-1) % 2) == 0) {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_folder1));
                        } else {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_folder2));
                        }

                        offlineLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                    } else { //Kalau daftar berkas masih kosong
                        offlineLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        // Swipe is disabled while the empty-section note is shown.
                        refreshLayout.setEnabled(false);
                    }
                } else {
                    // An HTTP error status is a server failure too.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultFile> call, Throwable t) {
                // Same handling as the count request's onFailure, except that the retry posted
                // without a connection starts at callApiRequestCountFile, so a later success
                // refreshes the count before reloading the list.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    keteranganLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
                    handler.postDelayed(() -> callApiRequestCountFile(), 5000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback on this handler, which ends the 5000 ms
        // retry loop before it can touch views that no longer exist.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main_file_fragment, menu);
        // The add item is set visible here, whatever its default in the menu resource.
        menu.findItem(R.id.menu_add).setVisible(true);
    }
}
