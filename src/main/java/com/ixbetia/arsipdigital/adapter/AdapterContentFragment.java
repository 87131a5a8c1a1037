/*
 * Shows a list of ResultContentItem records as cards inflated from
 * fragmen_activity_main_content_template. onCreateViewHolder inflates a card and ViewHolder looks
 * up its views once. onBindViewHolder then colors the card's strips by row position and fills in
 * the item number, the description and a sentence built from the item's form, amount, unit and
 * date. The adapter holds the same list object the caller passed, so the item count and every bind
 * read whatever that list holds at that moment.
 */
package com.ixbetia.arsipdigital.adapter;

import android.content.Context;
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

import com.ixbetia.arsipdigital.R;
import com.ixbetia.arsipdigital.model.ResultContentItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AdapterContentFragment extends RecyclerView.Adapter<AdapterContentFragment.ViewHolder> {

    /**
     * Used during binding for ContextCompat.getColor and getResources; inflation uses the parent's
     * context instead.
     */
    private Context context;
    /**
     * Shared with the caller by reference, since the constructor assigns it without copying; its
     * size gives both getItemCount and the last-row test in onBindViewHolder.
     */
    List<ResultContentItem> consolidatedList;

    public AdapterContentFragment(Context pContext, List<ResultContentItem> pConsolidatedList) {
        context = pContext;
        consolidatedList = pConsolidatedList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // lets the template's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmen_activity_main_content_template,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // MENENTUKAN WARNA BACKGROUND KARTU
        int lastPosition = consolidatedList.size() - 1;

        // Only the last row shows the folder7 Space, and every other branch hides it. Holders are
        // recycled, so each branch must set the visibility explicitly, or a holder reused from the
        // last row would keep the space.
        if (position == lastPosition) {
            holder.folder7.setVisibility(View.VISIBLE);

            // Row 0 pairs color_folder1 with color_folder_sub; later rows alternate by parity. In
            // a one-item list, row 0 is both first and last, so it takes the first-row colors and
            // still shows the Space.
            if (position == 0) {
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                // folder2 and folder4 are recolored through a background tint list rather than a
                // background color, so their existing background drawable keeps its shape and only
                // changes color.
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
            } else {
                // Even rows use color_folder1 for the outer parts and color_folder2 for the
                // strips; odd rows swap the two. For example, row 3 of 5 is odd and not last, so
                // folder gets color_folder2, folder1 gets color_folder1, and folder7 is hidden.
                if (position % 2 == 0) {
                    holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                    holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                    holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                } else {
                    holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                    holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                    holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                }
            }

        } else {
            // Same color choice as the last-row branch above; the only difference is that folder7
            // is set to GONE.
            if (position == 0) {
                holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder_sub));
                holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder_sub));
                holder.folder7.setVisibility(View.GONE);
            } else {
                if (position % 2 == 0) {
                    holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                    holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder2));
                    holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder7.setVisibility(View.GONE);
                } else {
                    holder.folder.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder2.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                    holder.folder3.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.textNoItemArsip.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder4.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_folder1));
                    holder.folder5.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder2));
                    holder.folder6.setBackgroundColor(ContextCompat.getColor(context, R.color.color_folder1));
                    holder.folder7.setVisibility(View.GONE);
                }
            }

        }


        // MENDAPATKAN TANGGAL
        String inputDate = consolidatedList.get(position).getTanggal();

        // These stay 0 if the date does not parse. Because month 0 is Calendar.JANUARY, such a
        // row reads "00 Januari 0" instead of failing.
        int day = 0;
        int monthNumber = 0;
        int year = 0;

        // Expects a year-month-day string. For a value whose month field is 03 and day field is
        // 07, monthNumber becomes 2 (Calendar.MARCH) and day becomes 7, which the code renders as
        // "07 Maret" followed by the year.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // throwing; a month field of 13 lands in January of the following year.
        try {
            Date date = inputFormat.parse(inputDate);
            Calendar calendar = Calendar.getInstance();
            // Only ParseException is caught, so a null tanggal, or any other runtime exception
            // from parsing, propagates out of onBindViewHolder.
            calendar.setTime(Objects.requireNonNull(date));
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based: Calendar.JANUARY is 0 and Calendar.DECEMBER is 11.
            monthNumber = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Pads the day to two digits: 7 becomes "07", and the failure default of 0 becomes "00".
        String dayFormatted = String.format("%02d", day);

        // Stays null only if no case matches; string concatenation below would then print "null".
        String month = null;

        // Maps each zero-based Calendar month constant to its Indonesian month name for the
        // sentence below.
        switch (monthNumber) {
            case Calendar.JANUARY:
                month = "Januari";
                break;
            case Calendar.FEBRUARY:
                month = "Februari";
                break;
            case Calendar.MARCH:
                month = "Maret";
                break;
            case Calendar.APRIL:
                month = "April";
                break;
            case Calendar.MAY:
                month = "Mei";
                break;
            case Calendar.JUNE:
                month = "Juni";
                break;
            case Calendar.JULY:
                month = "Juli";
                break;
            case Calendar.AUGUST:
                month = "Agustus";
                break;
            case Calendar.SEPTEMBER:
                month = "September";
                break;
            case Calendar.OCTOBER:
                month = "Oktober";
                break;
            case Calendar.NOVEMBER:
                month = "November";
                break;
            case Calendar.DECEMBER:
                month = "Desember";
                break;
        }



        // The item number must be a plain integer string: "7" shows as "007" and "12" as "012",
        // while "1234" keeps all four digits. A non-numeric value, one with spaces, or a null
        // value throws NumberFormatException here, and nothing in this method catches it.
        holder.textNoItemArsip.setText(String.format("%03d", Integer.parseInt(consolidatedList.get(position).getNoItemArsip())));
        holder.textUraian.setText(consolidatedList.get(position).getUraian());
        // keterangan and satuan are lowercased in the default locale. For example, "Asli", 2 and
        // "Lembar" give "Berkas dalam bentuk asli dengan jumlah 2 lembar, dibuat tanggal 07 Maret"
        // plus the year. A null keterangan or satuan throws on toLowerCase.
        holder.textKeterangan.setText("Berkas dalam bentuk " + consolidatedList.get(position).getKeterangan().toLowerCase()
                + " dengan jumlah " + consolidatedList.get(position).getJumlah() + " " + consolidatedList.get(position).getSatuan().toLowerCase()
                + ", dibuat tanggal " + dayFormatted + " " + month + " " + year);

    }

    @Override
    public int getItemCount() {
        // Follows the live list size, so after the caller changes the list, the adapter must be
        // notified before RecyclerView's view of the data matches it.
        return consolidatedList.size();
    }

    /**
     * Resolves every view once when the holder is created, so each bind only sets colors,
     * visibility and text on cached references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textNoItemArsip, textUraian, textKeterangan;
        LinearLayout folder,folder1,folder2,folder3,folder4,folder5,folder6;
        Space folder7;
        CardView cardLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardLayout = itemView.findViewById(R.id.cv_main);

            // folder through folder6 are the colored parts of the card, recolored on every bind.
            folder = itemView.findViewById(R.id.folder);
            folder1 = itemView.findViewById(R.id.folder1);
            folder2 = itemView.findViewById(R.id.folder2);
            folder3 = itemView.findViewById(R.id.folder3);
            folder4 = itemView.findViewById(R.id.folder4);
            folder5 = itemView.findViewById(R.id.folder5);
            folder6 = itemView.findViewById(R.id.folder6);
            // A Space, not a LinearLayout; it is never recolored and is only shown or hidden
            // depending on whether the row is last.
            folder7 = itemView.findViewById(R.id.folder7);


            // Besides its text, this view also gets the card's outer color on every bind,
            // alongside folder, folder3 and folder5.
            textNoItemArsip = itemView.findViewById(R.id.tvNoIsiBerkas);
            textUraian = itemView.findViewById(R.id.tvUraian);
            textKeterangan = itemView.findViewById(R.id.tvKeterangan);
        }
    }


}
