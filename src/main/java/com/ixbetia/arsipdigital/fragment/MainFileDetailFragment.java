/*
 * Shows the details of one folder and its QR code, using ten string keys read once from the
 * "sharedFolder" preferences in onCreateView. Two tab views switch between detailLayout and
 * kodeQRLayout, and each swaps the two folder colors between the tabs. GenerateQRTask encodes a QR
 * code on a background thread and scales a logo. Its onPostExecute centres the logo with
 * mergeBitmaps, fills the detail fields and wires tombolIsiBerkas. That button asks MainActivity
 * to load the contents fragment and stores title_folder, no_berkas and nama_bagian, the keys
 * MainContentFragment reads.
 */
package com.ixbetia.arsipdigital.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.ixbetia.arsipdigital.MainActivity;
import com.ixbetia.arsipdigital.R;

import java.util.EnumMap;
import java.util.Map;

public class MainFileDetailFragment extends Fragment{

    SharedPreferences dataFolder;

    /**
     * Written by doInBackground on a worker thread and read there only. bitmapQR and bitmapLogo
     * are read afterwards in onPostExecute on the main thread.
     */
    BitMatrix matrix;
    Bitmap bitmapQR = null;
    Bitmap bitmapLogo = null;

    TextView namaBagian;
    TextView noBerkas;
    TextView kodeQR;
    LinearLayout tabDetail;
    LinearLayout tabDetail1;
    LinearLayout tabDetail2;
    LinearLayout tabKodeQR;
    LinearLayout tabKodeQR1;
    LinearLayout tabKodeQR2;
    LinearLayout detailLayout;
    LinearLayout kodeQRLayout;
    TextView kodeKlasifikasi;
    TextView uraian;
    TextView kurunWaktu;
    TextView jumlah;
    TextView keterangan;
    Button tombolIsiBerkas;
    ImageView outputQR;

    /**
     * Each string is "" when its key is missing from the preferences. An empty kode_berkas still
     * produces a QR payload that ends in "=".
     */
    String getKodeBerkas;
    String getTitleFolder;
    String getNoBerkas;
    String getNamaBagian;
    String getNamaSubBagian;
    String getKodeKlasifikasi;
    String getUraian;
    String getKurunWaktu;
    String getJumlah;
    String getKeterangan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmen_activity_main_file_detail, container, false);

        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        detailLayout = view.findViewById(R.id.detailLayout);
        kodeQRLayout = view.findViewById(R.id.kodeQRLayout);
        namaBagian = view.findViewById(R.id.tvNamaBagian);
        noBerkas = view.findViewById(R.id.tvNoBerkas);
        kodeQR = view.findViewById(R.id.tvKodeQR);
        tabDetail = view.findViewById(R.id.tabDetail);
        tabDetail1 = view.findViewById(R.id.folderDetail1);
        tabDetail2 = view.findViewById(R.id.folderDetail2);
        tabKodeQR = view.findViewById(R.id.tabKodeQR);
        tabKodeQR1 = view.findViewById(R.id.folderQR1);
        tabKodeQR2 = view.findViewById(R.id.folderQR2);
        kodeKlasifikasi = view.findViewById(R.id.tvKodeKlasifikasi);
        uraian = view.findViewById(R.id.tvUraian);
        kurunWaktu = view.findViewById(R.id.tvKurunWaktu);
        jumlah = view.findViewById(R.id.tvJumlah);
        keterangan = view.findViewById(R.id.tvKeterangan);
        tombolIsiBerkas = view.findViewById(R.id.btIsiBerkas);
        outputQR = view.findViewById(R.id.ivQR);

        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.cyan_110));

        dataFolder = getActivity().getSharedPreferences("sharedFolder", Context.MODE_PRIVATE);
        getTitleFolder = dataFolder.getString("title_folder", "");
        getKodeBerkas = dataFolder.getString("kode_berkas", "");
        getNoBerkas = dataFolder.getString("no_berkas", "");
        getNamaBagian = dataFolder.getString("nama_bagian", "");
        getNamaSubBagian = dataFolder.getString("nama_sub_bagian", "");
        getKodeKlasifikasi = dataFolder.getString("kode_klasifikasi", "");
        getUraian = dataFolder.getString("uraian", "");
        getKurunWaktu = dataFolder.getString("kurun_waktu", "");
        getJumlah = dataFolder.getString("jumlah", "");
        getKeterangan = dataFolder.getString("keterangan", "");

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Rincian Berkas");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The header text is set before any tab is clicked, and the initial tab colors come from
        // the layout.
        noBerkas.setText(getTitleFolder);
        namaBagian.setText("Bagian " + getNamaBagian);

        // Selecting details gives the detail tab, its two strips and the noBerkas label
        // color_folder1, and gives the QR side color_folder2. The label text colors swap the same
        // way.
        tabDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabDetail.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));
                tabKodeQR.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));

                tabDetail1.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));
                tabDetail2.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));
                tabKodeQR1.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));
                tabKodeQR2.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));

                noBerkas.setTextColor(getResources().getColor(R.color.black_icon));
                kodeQR.setTextColor(getResources().getColor(R.color.cyan_400));

                noBerkas.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));
                kodeQR.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));

                detailLayout.setVisibility(View.VISIBLE);
                kodeQRLayout.setVisibility(View.GONE);
            }
        });

        // Mirrors the detail listener with the two colors swapped, and shows kodeQRLayout in place
        // of detailLayout.
        tabKodeQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabDetail.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));
                tabKodeQR.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));

                tabDetail1.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));
                tabDetail2.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));
                tabKodeQR1.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));
                tabKodeQR2.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));

                noBerkas.setTextColor(getResources().getColor(R.color.cyan_400));
                kodeQR.setTextColor(getResources().getColor(R.color.black_icon));

                noBerkas.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder2));
                kodeQR.setBackgroundColor(ContextCompat.getColor(getActivity(),  R.color.color_folder1));

                detailLayout.setVisibility(View.GONE);
                kodeQRLayout.setVisibility(View.VISIBLE);
            }
        });

        // The "" argument is never read by doInBackground. The QR image and the detail fields
        // appear only after the task finishes.
        new GenerateQRTask().execute("");
        return view;
    }

    // mengatur logo di tengah QR
    public Bitmap mergeBitmaps(Bitmap overlay, Bitmap bitmap) {
        // The output has the same size and pixel config as the QR bitmap. The QR is drawn first
        // and the overlay second, so the logo covers the middle modules.
        Bitmap combined = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(combined);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        canvas.drawBitmap(bitmap, new Matrix(), null);

        // For the 500×500 QR and the 125×125 logo, (500 - 125) / 2 = 187 by integer division, so
        // the logo spans pixels 187 to 311 on each axis.
        int centreX = (canvasWidth  - overlay.getWidth()) /2;
        int centreY = (canvasHeight - overlay.getHeight()) /2;
        canvas.drawBitmap(overlay, centreX, centreY, null);

        return combined;
    }

    // membuat QR
    public class GenerateQRTask extends AsyncTask<String, String, String> {

        /**
         * Runs on a worker thread and only fills fields. All view updates wait for onPostExecute
         * on the main thread.
         */
        @Override
        protected String doInBackground(String... url) {
            // The payload is the kode_qr_alamat string resource, then "=", then the kode_berkas
            // value from preferences.
            String content = getString(R.string.kode_qr_alamat) + "=" + getKodeBerkas;

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {

                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                // A zero margin removes the quiet-zone border, so the modules fill the whole
                // requested 500×500 area.
                hints.put(EncodeHintType.MARGIN, 0);
                matrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 500, 500, hints);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

                // The loop sizes the array from the matrix itself, not from the 500 it asked for.
                int w = matrix.getWidth();
                int h = matrix.getHeight();
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    // Pixels are stored row by row, so with w = 500 the module at x = 3, y = 2
                    // lands at index 2 × 500 + 3 = 1003.
                    int offset = y * w;
                    for (int x = 0; x < w; x++) {
                        pixels[offset + x] = matrix.get(x,y) ? Color.BLACK : Color.WHITE;
                    }
                }

                bitmapQR = barcodeEncoder.createBitmap(matrix);
                // Overwrites the whole bitmap with the black-and-white array, using a stride of w
                // pixels per row.
                bitmapQR.setPixels(pixels, 0, w, 0, 0, w, h);

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                // The logo is scaled to a fixed 125×125 without filtering (false), about a quarter
                // of the QR width, whatever its source size.
                bitmapLogo = Bitmap.createScaledBitmap(bitmap, 125, 125, false);

            } catch (WriterException e) {
                // On WriterException the trace is printed and nothing else happens, so bitmapQR
                // and bitmapLogo keep their earlier values, which start as null.
                e.printStackTrace();
            }
            // The result string is unused, and onPostExecute reads the fields set above instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the main thread, so the merged bitmap and the texts can be set
            // on the views here.
            outputQR.setImageBitmap(mergeBitmaps(bitmapLogo, bitmapQR));

            kodeKlasifikasi.setText(getKodeKlasifikasi);
            uraian.setText(getUraian);
            kurunWaktu.setText(getKurunWaktu);
            jumlah.setText(getJumlah);
            // The remark line joins keterangan with the sub-section name, for example "X dari Sub
            // Bagian Y".
            keterangan.setText(getKeterangan + " dari Sub Bagian " + getNamaSubBagian);

            // menyimpan data berkas ke sharedpreferences
            tombolIsiBerkas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).loadFragmentContent();

                    // The three keys are written with the same values this fragment read from them
                    // in onCreateView. apply() saves them asynchronously after loadFragmentContent
                    // has been called.
                    SharedPreferences.Editor editor = dataFolder.edit();
                    editor.putString("title_folder", getTitleFolder);
                    editor.putString("no_berkas", getNoBerkas);
                    editor.putString("nama_bagian", getNamaBagian);
                    editor.apply();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main_file_detail_fragment, menu);
        // The menu inflates only with the flag set in onCreateView, and menu_ubah_data is made
        // visible explicitly.
        menu.findItem(R.id.menu_ubah_data).setVisible(true);
    }
}
