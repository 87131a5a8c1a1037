/*
 * Feeds a RecyclerView with ResultFileItem entries and draws each one as a folder-shaped card
 * whose part colors alternate by position. The folder7 Space is shown only on the final row.
 * onCreateViewHolder inflates the card, ViewHolder looks up its views once, and onBindViewHolder
 * colors the card, fills its text and wires its click listeners. Each click stores a target index
 * in the shared newPosition field and then calls openFolderDetail. That method asks MainActivity
 * to load the detail page and copies the chosen item's fields into the "sharedFolder" preferences.
 * The Context passed in must be a MainActivity, because openFolderDetail casts it.
 */
package com.ixbetia.arsipdigital.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbetia.arsipdigital.MainActivity;
import com.ixbetia.arsipdigital.R;
import com.ixbetia.arsipdigital.model.ResultFileItem;

import java.util.List;

public class AdapterFileFragment extends RecyclerView.Adapter<AdapterFileFragment.ViewHolder> {
    private Context context;
    /**
     * Index written by a click listener just before openFolderDetail reads it; one field serves
     * every row, so only the latest click's value counts.
     */
    int newPosition;
    // Declare the list to use
    List<ResultFileItem> consolidatedList;

    // Class constructor
    public AdapterFileFragment(Context context, List<ResultFileItem> consolidatedList) {
        this.context = context;
        // Only the reference is stored, so later changes the caller makes to this list show up in
        // getItemCount and in later binds.
        this.consolidatedList = consolidatedList;
    }

    // Method OnCreateViewHolder
    @NonNull
    @Override
    public AdapterFileFragment.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Template of cardview
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmen_activity_main_file_template, parent, false);

        return new AdapterFileFragment.ViewHolder(v);
    }

    // Give an action on bound to cardview when scrolling occurs
    @Override
    public void onBindViewHolder(@NonNull AdapterFileFragment.ViewHolder holder, final int position) {
        // Show the folder7 (paper) cardview design only on the last data
        if (position == consolidatedList.size()-1) {
            // Holders are recycled, so every non-last branch below hides folder7 explicitly;
            // without that, a holder reused from the last row would keep the extra space visible.
            holder.folder7.setVisibility(View.VISIBLE);

            // Show the color cardview design
            if (position == 0) {
                // Row 0 uses color_folder_sub instead of color_folder2 on folder1, folder2,
                // folder4 and folder6; in a one-item list, row 0 is also the last row, so it gets
                // these colors plus the visible folder7.
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
            } else if ((position % 2) == 0) {
                // Even rows paint folder, folder3, textNoBerkas and folder5 with color_folder1 and
                // folder1, folder2, folder4 and folder6 with color_folder2.
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
            } else {
                // Odd rows swap the two colors, so position 3 (3 % 2 == 1) gets color_folder2 on
                // the card body and color_folder1 on the tab parts.
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
            }
        } else {
            // Same three color schemes as the last-row branch, each one also hiding folder7.
            if (position == 0) {
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                holder.folder7.setVisibility(View.GONE);
            } else if ((position % 2) == 0) {
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder7.setVisibility(View.GONE);
            } else {
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.textNoBerkas.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder7.setVisibility(View.GONE);
            }
        }

        // Passing data list to textview
        // Convert the integer to the 3-digit String
        holder.textNoBerkas.setText(String.format("%03d", Integer.parseInt(consolidatedList.get(position).getNoBerkas())));
        // Unlike the card's number text, the description is shown as stored, without case changes.
        holder.textUraian.setText(consolidatedList.get(position).getUraian());
        // Builds the sentence from keterangan, jumlah and satuan, lowercasing the first and last,
        // e.g. "ASLI", "2", "Lembar" gives "Berkas dalam bentuk asli dengan jumlah 2 lembar"; a
        // null keterangan or satuan makes toLowerCase throw.
        holder.textKeterangan.setText("Berkas dalam bentuk "+consolidatedList.get(position).getKeterangan().toLowerCase()
                +" dengan jumlah "+consolidatedList.get(position).getJumlah()+" "+consolidatedList.get(position).getSatuan().toLowerCase());

        // Action when clicking on cardview to the page fragmentFileDetail
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this holder was bound with, captured by the listener, so
                // the whole card opens its own item.
                newPosition = position;
                openFolderDetail();
            }
        });

        // Action when clicking on folder1 to the page fragmentFileDetail
        holder.folder1.setOnClickListener(new View.OnClickListener() {
            // Tapping folder1 opens the row above instead of this one, e.g. on row 4 it opens item
            // 3; on row 0 the index would be -1 and get would throw, so the tap does nothing.
            @Override
            public void onClick(View v) {
                // Invoke position 1 above it
                newPosition = position-1;
                // Precautions because when clicking on the item 1 (min size) there will be an error value of "-1"
                if (newPosition >= 0) {
                    openFolderDetail();
                }
            }
        });

        // Action when clicking on folder6 to the page fragmentFileDetail
        holder.folder6.setOnClickListener(new View.OnClickListener() {
            // folder6 follows the same rule as folder1, opening the previous row's item and
            // ignoring taps on row 0.
            @Override
            public void onClick(View v) {
                // Invoke position 1 above it
                newPosition = position-1;
                // Precautions because when clicking on the item 1 (min size) there will be an error value of "-1"
                if (newPosition >= 0) {
                    openFolderDetail();
                }
            }
        });
    }

    // Open the page fragmentFileDetail
    private void openFolderDetail() {
        ((MainActivity) context).loadFragmentFileDetail();

        // Store the shared data for the next use
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedFolder", Context.MODE_PRIVATE).edit();
        // Show the file number
        // Convert the integer to the 3-digit String
        editor.putString("title_folder", String.format("%03d",
                Integer.parseInt(consolidatedList.get(newPosition).getNoBerkas())));
        // title_folder holds the zero-padded number and no_berkas the raw string, e.g. "7" is
        // stored as "007" and "7"; a non-numeric value makes parseInt throw before apply, after
        // the detail page has already been requested.
        editor.putString("kode_berkas", consolidatedList.get(newPosition).getKodeBerkas());
        editor.putString("no_berkas", consolidatedList.get(newPosition).getNoBerkas());
        editor.putString("nama_bagian", consolidatedList.get(newPosition).getNamaBagian());
        editor.putString("nama_sub_bagian", consolidatedList.get(newPosition).getNamaSubBagian());
        editor.putString("kode_klasifikasi", consolidatedList.get(newPosition).getKodeKlasifikasi());
        editor.putString("uraian", consolidatedList.get(newPosition).getUraian());
        // Only the start of the period, from getKurunWaktuAwal, is saved under kurun_waktu.
        editor.putString("kurun_waktu", consolidatedList.get(newPosition).getKurunWaktuAwal());
        // Amount and unit are joined by one space without lowercasing, e.g. "2 Lembar", unlike the
        // card text.
        editor.putString("jumlah", consolidatedList.get(newPosition).getJumlah()+" "
                +consolidatedList.get(newPosition).getSatuan());
        editor.putString("keterangan", consolidatedList.get(newPosition).getKeterangan());
        // apply saves all keys as one batch; readers in the same process see the new values at
        // once, while the disk write runs in the background.
        editor.apply();
    }

    // Get size of list
    @Override
    public int getItemCount() {
        // The row count is taken from the list itself, so an empty list shows no cards and a null
        // list throws.
        return consolidatedList.size();
    }

    // Class ViewHolder that initializes objects in cardview
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardLayout;
        /**
         * folder through folder6 are the painted parts of the folder drawing; folder1 and folder6
         * also act as click targets for the previous item.
         */
        LinearLayout folder, folder1, folder2, folder3, folder4, folder5, folder6;
        Space folder7;
        TextView textNoBerkas, textUraian, textKeterangan;

        /**
         * Views are looked up once per holder so that each bind only reuses them; an ID missing
         * from the template leaves its field null, and the next bind throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cv_main);
            folder = itemView.findViewById(R.id.folder);
            folder1 = itemView.findViewById(R.id.folder1);
            folder2 = itemView.findViewById(R.id.folder2);
            folder3 = itemView.findViewById(R.id.folder3);
            folder4 = itemView.findViewById(R.id.folder4);
            folder5 = itemView.findViewById(R.id.folder5);
            folder6 = itemView.findViewById(R.id.folder6);
            folder7 = itemView.findViewById(R.id.folder7);
            textNoBerkas = itemView.findViewById(R.id.tvNoBerkas);
            textUraian = itemView.findViewById(R.id.tvUraian);
            textKeterangan = itemView.findViewById(R.id.tvKeterangan);
        }
    }
}
