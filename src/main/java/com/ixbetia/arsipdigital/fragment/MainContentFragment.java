/*
 * Shows the list of contents for one folder whose keys (title_folder, no_berkas, nama_bagian) are
 * read once from the "sharedFolder" preferences in onCreateView. The no_berkas and nama_bagian
 * values go to the Retrofit call getDaftarIsiBerkas. onCreateView binds the views and wires the
 * refresh button, the swipe gesture and the scroll-to-top button, then starts
 * callApiRequestViewContent. The response selects one of three panes: normalLayout holds the list,
 * keteranganLayout appears when the body reports status false, and offlineLayout appears when a
 * request fails while a connection exists. A failure with no connection is retried through the
 * handler field until onDestroyView clears it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixbetia.arsipdigital.R;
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

public class MainContentFragment extends Fragment{

    /**
     * Preferences file shared with MainFileDetailFragment, whose tombolIsiBerkas button writes the
     * three keys this fragment reads.
     */
    SharedPreferences dataFolder;

    RecyclerView recyclerView;
    AdapterContentFragment adapterContent;

    /**
     * Replaced by each successful response, and a new adapter is built over the replacement list.
     */
    List<ResultContentItem> resultViewContentList;
    ApiInterface apiInterface;

    SwipeRefreshLayout refreshLayout;
    RelativeLayout keteranganLayout;
    RelativeLayout normalLayout;
    RelativeLayout offlineLayout;
    RelativeLayout folderBerkas;
    RelativeLayout folderSubBerkas;
    TextView noBerkas;
    TextView namaBagian;
    CheckConnection checkConnection;
    FloatingActionButton tombolScrollBawah;
    Button tombolRefresh;

    LinearLayout folderBackground;

    /**
     * Snapshots read in onCreateView, each "" when its key is absent. A later write to the
     * preferences takes effect only when the view is created again.
     */
    String getTitleFolder;
    String getNoBerkas;
    String getNamaBagian;

    /**
     * Posts the retries made without a connection; they end when the view is destroyed.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmen_activity_main_content, container, false);

        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

        normalLayout = view.findViewById(R.id.normalLayout);
        offlineLayout = view.findViewById(R.id.offlineLayout);
        keteranganLayout = view.findViewById(R.id.keteranganLayout);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.content);
        noBerkas = view.findViewById(R.id.tvNoBerkas);
        namaBagian = view.findViewById(R.id.tvNamaBagian);
        refreshLayout = view.findViewById(R.id.srl_main);
        folderBerkas = view.findViewById(R.id.rlFolderBerkas);
        folderSubBerkas = view.findViewById(R.id.rlFolderSubBerkas);
        tombolScrollBawah = view.findViewById(R.id.fabDownBottom);
        tombolRefresh = view.findViewById(R.id.refresh);
        folderBackground = view.findViewById(R.id.folderBackground);

        // getActivity() is used unchecked here, so this code needs the fragment to be attached
        // while its view is created.
        dataFolder = getActivity().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE);
        checkConnection = new CheckConnection(getActivity());

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.cyan_110));

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // getSupportActionBar() is checked before use because it can return null.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Daftar Isi Berkas");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        getTitleFolder = dataFolder.getString("title_folder", "");
        getNoBerkas = dataFolder.getString("no_berkas", "");
        getNamaBagian = dataFolder.getString("nama_bagian", "");

        // Both failure panes turn off the swipe gesture, so this button is the way back from
        // offlineLayout. It hides that pane and calls again, and callApiRequestViewContent
        // re-enables the swipe spinner.
        tombolRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineLayout.setVisibility(View.GONE);
                callApiRequestViewContent();
            }
        });

        // The folder headers stay hidden until a response arrives with status true.
        folderBerkas.setVisibility(View.INVISIBLE);
        folderSubBerkas.setVisibility(View.INVISIBLE);

        resultViewContentList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling in either direction shows the button, and a downward scroll (dy > 0) also
        // re-enables it. An upward scroll, including the one a click starts, leaves it disabled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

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
                // top. Otherwise it hides after 3000 ms. That delay is posted to a new Handler and
                // not the field, so onDestroyView does not remove it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(!recyclerView.canScrollVertically(-1)) {
                        tombolScrollBawah.hide();
                    } else {
                        new Handler().postDelayed(()-> tombolScrollBawah.hide(), 3000);
                    }
                }
            }
        });

        // Disabling first means further clicks do nothing while smoothScrollToPosition(0) runs,
        // until a downward scroll enables the button again.
        tombolScrollBawah.setOnClickListener(view1 -> {
            tombolScrollBawah.setEnabled(false);
            recyclerView.smoothScrollToPosition(0);
        });
        
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApiRequestViewContent();
            }
        });

        // Kept hidden until a response chooses which pane to show.
        normalLayout.setVisibility(View.GONE);

        // panggil data pada API
        callApiRequestViewContent();

        return view;
    }

    /**
     * fungsi ini digunakan untuk memanggil data dari API
     * menggunakan library Retrofit
     */
    private void callApiRequestViewContent() {
        // The empty and failure branches turn off the swipe gesture, so it is turned back on here
        // before the spinner is shown for the new request.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);

        // Each call builds a fresh Call, because a Retrofit Call can be enqueued only once.
        // Retries and refreshes therefore each get their own.
        apiInterface = ApiClient.getApiInterface();
        Call<ResultContent> contentList = apiInterface.getDaftarIsiBerkas(getNoBerkas, getNamaBagian);

        contentList.enqueue(new Callback<ResultContent>() {
            @Override
            public void onResponse(Call<ResultContent> call, Response<ResultContent> response) {
                if (response.isSuccessful()) {
                    // The body is used without a null check whenever the HTTP status is
                    // successful. Its status flag separates a folder with contents from one with
                    // none.
                    if (response.body().isStatus()) {
                        resultViewContentList = response.body().getResult();
                        // A new adapter is attached on every successful load rather than updating
                        // the old one.
                        adapterContent = new AdapterContentFragment(getActivity(), resultViewContentList);
                        recyclerView.setAdapter(adapterContent);

                        // This takes the parity of the last index: 3 items give (3 - 1) % 2 = 0
                        // and color_folder1, and 4 items give 1 and color_folder2. An empty list
                        // gives -1 % 2 = -1 in Java, so it also takes color_folder2.
                        // warna background disesuaikan dengan banyaknya isi berkas
                        if (((resultViewContentList.size() - 1) % 2) == 0) {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_folder1));
                        } else {
                            folderBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_folder2));
                        }

                        offlineLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.VISIBLE);
                        folderBerkas.setVisibility(View.VISIBLE);
                        folderSubBerkas.setVisibility(View.VISIBLE);
                        // The headers come from the preference snapshot and not from the response.
                        // The section label gets the prefix "Bagian ".
                        noBerkas.setText(getTitleFolder);
                        namaBagian.setText("Bagian " + getNamaBagian);
                        // The spinner stops but the swipe gesture stays enabled, so pulling down
                        // reloads the list.
                        refreshLayout.setRefreshing(false);
                    } else {

                        // isi berkas kosong, tampilkan keterangan
                        offlineLayout.setVisibility(View.GONE);
                        normalLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        // With status false the swipe gesture is turned off, and only a later
                        // callApiRequestViewContent turns it back on.
                        refreshLayout.setEnabled(false);
                    }
                } else {
                    // An HTTP error status is a server failure too.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultContent> call, Throwable t) {
                // When a connection exists, the failure is treated as a server or HTTP error. That
                // includes the HttpException passed from onResponse. The branch shows
                // offlineLayout and waits for tombolRefresh.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    keteranganLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else {
                    // Without a connection the request is repeated every 5000 ms, with a toast
                    // each time, for as long as failures continue with no connection and the view
                    // lasts. There is no retry limit. The Handler posts to the main thread.
                    Toast.makeText(getActivity(), "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();

                    // mencoba request data
                    handler.postDelayed(() -> callApiRequestViewContent(), 5000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending retry posted to the field handler, so no retry starts a request
        // once the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu inflates only with the fragment's options-menu flag set in onCreateView, and
        // menu_add is made visible explicitly.
        inflater.inflate(R.menu.menu_main_content_fragment, menu);
        menu.findItem(R.id.menu_add).setVisible(true);
    }
}
