/*
 * Shows the home screen with one card per section and that section's file count. Creating the view
 * hides the main panel and runs callApiRequestCountFile, which fetches all three counts in one
 * request, caches them in the "sharedFolder" preferences and shows each as "N Berkas"; a swipe or
 * the retry button repeats this. Tapping a first-row card calls MainActivity.loadFragmentFile and
 * writes the section's "title" (read by MainFileFragment) and its cached count under
 * "jumlah_folder". Failures show the offline panel when a connection is reported; otherwise a
 * toast appears and the request is retried every 5000 ms on the handler, which onDestroyView
 * clears.
 */
package com.ixbetia.arsipdigital.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixbetia.arsipdigital.MainActivity;
import com.ixbetia.arsipdigital.R;
import com.ixbetia.arsipdigital.api.ApiClient;
import com.ixbetia.arsipdigital.api.ApiInterface;
import com.ixbetia.arsipdigital.method.CheckConnection;
import com.ixbetia.arsipdigital.model.ResultFileItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainHomeFragment extends Fragment {

    LinearLayout normalLayout;
    RelativeLayout offlineLayout, folderUmum, folderPersidangan, folderFasilitasi;
    LinearLayout folderUmum2, folderPersidangan2, folderFasilitasi2;
    TextView jumlahFolderUmum, jumlahFolderPersidangan, jumlahFolderFasilitasi;
    SwipeRefreshLayout refreshLayout;
    Button tombolRefresh;
    ShimmerFrameLayout shimmerLayout;

    ApiInterface apiInterface;
    CheckConnection checkConnection;

    /**
     * Shared with MainFileFragment: this class writes the three count keys plus "title" and
     * "jumlah_folder", while MainFileFragment reads "title" and rewrites one count key.
     */
    SharedPreferences dataFolder;

    /**
     * Posts the retries made without a connection; they end when the view is destroyed.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_activity_main_home, container, false);
        setHasOptionsMenu(true);

        //Layout inisialisasi
        normalLayout = view.findViewById(R.id.normalLayout);
        offlineLayout = view.findViewById(R.id.offlineLayout);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        folderUmum = view.findViewById(R.id.bagianUmum);
        folderPersidangan = view.findViewById(R.id.bagianPersidangan);
        folderFasilitasi = view.findViewById(R.id.bagianFasilitasi);

        folderUmum2 = view.findViewById(R.id.bagianUmum2);
        folderPersidangan2 = view.findViewById(R.id.bagianPersidangan2);
        folderFasilitasi2 = view.findViewById(R.id.bagianFasilitasi2);

        jumlahFolderUmum = view.findViewById(R.id.tvJlhFolderUmum);
        jumlahFolderPersidangan = view.findViewById(R.id.tvJlhFolderPersidangan);
        jumlahFolderFasilitasi = view.findViewById(R.id.tvJlhFolderFasilitasi);

        refreshLayout = view.findViewById(R.id.srl_main);
        tombolRefresh = view.findViewById(R.id.refresh);

        //Shared Preference
        dataFolder = getActivity().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE);
        checkConnection = new CheckConnection(getActivity());

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.cyan_110));

        //Toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Sekretariat DPRD");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Hides the offline panel; callApiRequestCountFile itself re-enables swipe and shows the
        // spinner.
        tombolRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offlineLayout.setVisibility(View.GONE);
                callApiRequestCountFile();
            }
        });

        folderUmum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderUmum();
            }
        });

        folderPersidangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderPersidangan();
            }
        });

        folderFasilitasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderFasilitasi();
            }
        });

        // The second-row cards are wired differently from the first row: folderUmum2 has an empty
        // handler, folderPersidangan2 opens Umum and folderFasilitasi2 opens Persidangan.
        folderUmum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        folderPersidangan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderUmum();
            }
        });

        folderFasilitasi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFolderPersidangan();
            }
        });

        //Refresh list
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callApiRequestCountFile();
            }
        });

        // Hidden until the first count response succeeds.
        normalLayout.setVisibility(View.GONE);
        callApiRequestCountFile();

        return view;
    }

    /**
     * The editor's writes come after loadFragmentFile is called. "jumlah_folder" takes the cached
     * Umum count, or 0 when no count has been fetched yet.
     */
    private void openFolderUmum() {
        ((MainActivity) getActivity()).loadFragmentFile();
        SharedPreferences.Editor editor = dataFolder.edit();
        editor.putString("title", "Umum");
        editor.putInt("jumlah_folder", dataFolder.getInt("jumlah_folder_umum", 0));
        editor.apply();
    }

    private void openFolderPersidangan() {
        ((MainActivity) getActivity()).loadFragmentFile();
        SharedPreferences.Editor editor = dataFolder.edit();
        editor.putString("title", "Persidangan");
        editor.putInt("jumlah_folder", dataFolder.getInt("jumlah_folder_persidangan", 0));
        editor.apply();
    }

    /**
     * The title is spelled as in the count request. MainFileFragment sends it to the server
     * unchanged and maps any title other than Umum or Persidangan to the fasilitasi count key.
     */
    private void openFolderFasilitasi() {
        ((MainActivity) getActivity()).loadFragmentFile();
        SharedPreferences.Editor editor = dataFolder.edit();
        editor.putString("title", "Fasilitasi Anggaran dan Pengawasan");
        editor.putInt("jumlah_folder", dataFolder.getInt("jumlah_folder_fasilitasi", 0));
        editor.apply();
    }

    /**
     * Swipe is re-enabled first because the connected failure path disables it.
     */
    private void callApiRequestCountFile() {
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        apiInterface = ApiClient.getApiInterface();
        // One request carries all three section names, and the response returns a separate count
        // for each section.
        Call<ResultFileItem> calls = apiInterface.getJumlahBerkas("Umum", "Persidangan", "Fasilitasi Anggaran dan Pengawasan");
        calls.enqueue(new Callback<ResultFileItem>() {
            @Override
            public void onResponse(Call<ResultFileItem> call, Response<ResultFileItem> response) {
                if (response.isSuccessful()) {
                    int jumlahUmum = response.body().getJumlahBerkasUmum();
                    int jumlahPersidangan = response.body().getJumlahBerkasPersidangan();
                    int jumlahFasilitasi = response.body().getJumlahBerkasFasilitasi();
                    SharedPreferences.Editor editor = dataFolder.edit();
                    editor.putInt("jumlah_folder_umum", jumlahUmum);
                    editor.putInt("jumlah_folder_persidangan", jumlahPersidangan);
                    editor.putInt("jumlah_folder_fasilitasi", jumlahFasilitasi);
                    editor.apply();
                    // Labels are read back from the preferences right after apply. apply updates
                    // the in-memory values at once, so a count of 12 shows as "12 Berkas".
                    jumlahFolderUmum.setText((dataFolder.getInt("jumlah_folder_umum", 0))
                            +" Berkas");
                    jumlahFolderPersidangan.setText((dataFolder.getInt(
                            "jumlah_folder_persidangan", 0))
                            +" Berkas");
                    jumlahFolderFasilitasi.setText((dataFolder.getInt(
                            "jumlah_folder_fasilitasi", 0))
                            +" Berkas");

                    offlineLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                } else {
                    // An HTTP error status is a server failure too.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultFileItem> call, Throwable t) {
                // With a connection reported, the offline panel and its retry button are shown and
                // swipe is turned off. Without one, a toast appears and this request is posted
                // again in 5000 ms, repeating until a call succeeds, fails while connected, or the
                // view is destroyed.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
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
        // Removes every pending retry, so none runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
