package com.ixbetia.arsipdigital.model;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a folder's contents.
 */
public class ResultContentItem {
    /**
     * Digits as text; AdapterContentFragment parses it to pad the number.
     */
    @SerializedName("no_item_arsip")
    private String noItemArsip;

    @SerializedName("uraian")
    private String uraian;

    /**
     * The date the item was made, as yyyy-MM-dd.
     */
    @SerializedName("tanggal")
    private String tanggal;

    @SerializedName("jumlah")
    private String jumlah;

    @SerializedName("satuan")
    private String satuan;

    @SerializedName("keterangan")
    private String keterangan;

    public String getNoItemArsip() {
        return noItemArsip;
    }

    public String getUraian() {
        return uraian;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getJumlah() {
        return jumlah;
    }

    public String getSatuan() {
        return satuan;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
