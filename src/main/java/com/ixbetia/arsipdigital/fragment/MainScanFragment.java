/*
 * Shows a camera QR scanner and turns an accepted code into a server lookup of one folder's
 * details. onCreateView wires the views and either asks for camera permission or builds the
 * scanner at once. The decode callback keeps the code part of the scanned text in hasilScan and,
 * after a short delay, calls callApiRequestViewFile. A successful answer stores the folder's
 * fields in the "sharedFolder" preferences and asks MainActivity to load the output screen. Other
 * outcomes switch between the scanner view, keteranganLayout and offlineLayout. onPause frees the
 * camera, onResume restarts the preview and onDestroyView drops queued retries.
 */
package com.ixbetia.arsipdigital.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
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

public class MainScanFragment extends Fragment {

    /**
     * Built only by startScanning, so it stays null until camera permission is held; onPause and
     * onResume check for null for that reason.
     */
    private CodeScanner scanner;

    LinearLayout offlineLayout;
    LinearLayout keteranganLayout;
    CodeScannerView scannerView;
    Button tombolRefresh;
    Button tombolScan;
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the raw decoded text for a moment, then only the code after the prefix;
     * callApiRequestViewFile sends whatever it holds when called, so Refresh and the timed retry
     * resend the last accepted code.
     */
    String hasilScan;
    ApiInterface apiInterface;

    CheckConnection checkConnection;

    /**
     * Posts the retries made without a connection; they end when the view is destroyed.
     */
    Handler handler = new Handler();

    /**
     * onResume restarts the preview only while this is empty.
     */
    String scannerStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_activity_main_scan, container, false);
        setHasOptionsMenu(true);

        // Inisialisasi komponen
        offlineLayout = view.findViewById(R.id.offlineLayout);
        keteranganLayout = view.findViewById(R.id.keteranganLayout);
        scannerView = view.findViewById(R.id.scanner_view);
        tombolRefresh = view.findViewById(R.id.refresh);
        tombolScan = view.findViewById(R.id.scan);
        refreshLayout = view.findViewById(R.id.srl_main);

        // Inisialisasi objek kelas tambahan
        checkConnection = new CheckConnection(getActivity());

        // Listener untuk tombol Refresh
        tombolRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offlineLayout.setVisibility(View.GONE);
                // Resends the code still held in hasilScan.
                callApiRequestViewFile();
            }
        });

        // Listener untuk tombol Scan
        tombolScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keteranganLayout.setVisibility(View.GONE);
                scannerView.setVisibility(View.VISIBLE);
                // Brings the camera back after a rejected scan or an empty server answer has shown
                // keteranganLayout.
                scanner.startPreview();
            }
        });

        // Membuat scanner
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)) == PackageManager.PERMISSION_DENIED) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
                }
            }, 150);
        } else {
            startScanning();
        }

        // Menonaktifkan circular loading
        refreshLayout.setRefreshing(false);
        // The spinner and swipe gesture stay off until callApiRequestViewFile turns them on.
        refreshLayout.setEnabled(false);

        // return view
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) {
            // Frees the camera while the fragment is not in the foreground; onResume starts the
            // preview again.
            scanner.releaseResources();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanner != null) {
            // The preview resumes 150 ms later on its own Handler; if the scanner was never built,
            // nothing starts.
            if (scannerStatus.equals("")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        scanner.startPreview();
                    }
                }, 150);
            }
        }
    }

    private void startScanning() {
        // Binds the scanner to scannerView; the preview is started only by onResume or the Scan
        // button, not here.
        scanner = new CodeScanner(getActivity(), scannerView);
        scanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Parsing and view changes run on the UI thread through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hasilScan = result.getText();
                        // Splits the text on "=" and keeps the first part as the prefix. For
                        // "P=12" the prefix is "P" and the code sent is "12"; "P" or "P=" alone
                        // name no code.
                        String[] parts = hasilScan.split("=");
                        hasilScan = parts[0];
                        // The prefix must equal the kode_qr_alamat string resource. Extra parts
                        // are dropped: for "P=12=3" the code is "12". Any other text, such as
                        // "hello" with no "=", hides the camera and shows keteranganLayout.
                        if (parts.length > 1 && hasilScan.equals(getString(R.string.kode_qr_alamat))) {
                            hasilScan = parts[1];
                            // The lookup starts 300 ms later on a new Handler that onDestroyView
                            // does not clear.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callApiRequestViewFile();
                                }
                            }, 300);
                        } else {
                            keteranganLayout.setVisibility(View.VISIBLE);
                            scannerView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void callApiRequestViewFile() {
        // The spinner goes off on success, on an empty body and in the failure branch that shows
        // offlineLayout; while retrying without a connection it keeps spinning.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);

        // The call is enqueued, so the callbacks below run later; Retrofit on Android delivers
        // them on the main thread, where the views can be changed directly.
        apiInterface = ApiClient.getApiInterface();
        Call<ResultFileItem> call = apiInterface.getDaftarDetailBerkas(hasilScan);
        call.enqueue(new Callback<ResultFileItem>() {
            @Override
            public void onResponse(Call<ResultFileItem> call,
                                   Response<ResultFileItem> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ((MainActivity) getActivity()).loadFragmentScanOutput();
                        SharedPreferences sp =
                                getActivity().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE);
                        SharedPreferences.Editor spEditor = sp.edit();
                        // no_berkas is parsed as an int and zero-padded to at least three digits:
                        // "7" gives "007", "42" gives "042", "1234" stays "1234". A null or
                        // non-numeric value throws NumberFormatException here, after
                        // loadFragmentScanOutput has run and before anything is saved.
                        String titleFolder = String.format("%03d",
                                Integer.parseInt(response.body().getNoBerkas()));
                        spEditor.putString("title_folder", titleFolder);
                        spEditor.putString("kode_berkas", response.body().getKodeBerkas());
                        spEditor.putString("no_berkas", response.body().getNoBerkas());
                        spEditor.putString("nama_bagian", response.body().getNamaBagian());
                        spEditor.putString("nama_sub_bagian", response.body().getNamaSubBagian());
                        spEditor.putString("kode_klasifikasi", response.body().getKodeKlasifikasi());
                        spEditor.putString("uraian", response.body().getUraian());
                        // Only the start of the period is stored, under the key kurun_waktu.
                        spEditor.putString("kurun_waktu", response.body().getKurunWaktuAwal());
                        // Amount and unit are joined with one space: "3" and "box" give "3 box"; a
                        // null part appears as the text "null".
                        spEditor.putString("jumlah", response.body().getJumlah() + " " + response.body().getSatuan());
                        spEditor.putString("keterangan", response.body().getKeterangan());
                        spEditor.apply();
                        offlineLayout.setVisibility(View.GONE);
                        keteranganLayout.setVisibility(View.GONE);
                        scannerView.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                    } else {
                        // No folder has this code: shown as a QR code that is not a folder's.
                        keteranganLayout.setVisibility(View.VISIBLE);
                        scannerView.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setEnabled(false);
                    }
                } else {
                    // An HTTP error status is a server failure too.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<ResultFileItem> call, Throwable t) {
                // Reached from Retrofit on a transport error and from onResponse on a non-success
                // status. The branch depends only on what isInternetAvailable reports at that
                // moment, and the else branch repeats for as long as each retry fails the same
                // way.
                if (checkConnection.isInternetAvailable()) {
                    offlineLayout.setVisibility(View.VISIBLE);
                    scannerView.setVisibility(View.GONE);
                    keteranganLayout.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
                    // request view file dilakukan lagi setelah 5 detik
                    handler.postDelayed(() -> callApiRequestViewFile(), 5000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the field handler's queue; the one-off Handlers for the permission request,
        // the preview restart and the delayed lookup still run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 matches the code sent from onCreateView; an empty grantResults, as when the request
        // is cancelled, counts as a denial.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Izin kamera diberikan", Toast.LENGTH_LONG).show();
                // This only builds the scanner; the preview starts from onResume or the Scan
                // button.
                startScanning();
            } else {
                Toast.makeText(getActivity(), "Izin kamera ditolak", Toast.LENGTH_LONG).show();
            }
        }
    }
}
