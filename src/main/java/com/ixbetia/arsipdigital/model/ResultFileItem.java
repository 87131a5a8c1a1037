/*
 * Gson model of one server answer about a folder. Each field is bound to a JSON key through
 * SerializedName, so the Java names can change freely but the annotation values must match the
 * server's keys. It holds four int counts and ten strings describing a folder, with plain getters
 * and setters and no validation. MainScanFragment reads only the string fields and copies them
 * into shared preferences. Gson fills the fields directly from the JSON, so a key missing from the
 * JSON leaves its String field null and its int field 0.
 */
package com.ixbetia.arsipdigital.model;

import com.google.gson.annotations.SerializedName;

public class ResultFileItem {
    /**
     * The four count fields use capitalised JSON keys, unlike the snake_case keys of the string
     * fields; the JSON must match each one exactly.
     */
    @SerializedName("JumlahBerkas")
    private int JumlahBerkas;

    @SerializedName("JumlahBerkasUmum")
    private int JumlahBerkasUmum;

    @SerializedName("JumlahBerkasPersidangan")
    private int JumlahBerkasPersidangan;

    @SerializedName("JumlahBerkasFasilitasi")
    private int JumlahBerkasFasilitasi;

    @SerializedName("nama_bagian")
    private String namaBagian;

    @SerializedName("nama_sub_bagian")
    private String namaSubBagian;

    /**
     * Arrives as a string, but MainScanFragment parses it as an int and zero-pads it to three
     * digits, so it must hold decimal digits there.
     */
    @SerializedName("no_berkas")
    private String noBerkas;

    @SerializedName("kode_berkas")
    private String kodeBerkas;

    @SerializedName("kode_klasifikasi")
    private String kodeKlasifikasi;

    @SerializedName("uraian")
    private String uraian;

    /**
     * Stored by the fragment under the preference key kurun_waktu.
     */
    @SerializedName("kurun_waktu_awal")
    private String kurunWaktuAwal;

    /**
     * Kept as text rather than a number; the fragment joins it with satuan, separated by a space.
     */
    @SerializedName("jumlah")
    private String jumlah;

    @SerializedName("satuan")
    private String satuan;

    @SerializedName("keterangan")
    private String keterangan;

    /**
     * Copies each argument into its field in declaration order, without checks; the four int
     * arguments fill the capitalised count fields.
     */
    public ResultFileItem(int jumlahBerkas,
                          int jumlahBerkasUmum,
                          int jumlahBerkasPersidangan,
                          int jumlahBerkasFasilitasi,
                          String namaBagian,
                          String namaSubBagian,
                          String noBerkas,
                          String kodeBerkas,
                          String kodeKlasifikasi,
                          String uraian,
                          String kurunWaktuAwal,
                          String jumlah,
                          String satuan,
                          String keterangan) {
        JumlahBerkas = jumlahBerkas;
        JumlahBerkasUmum = jumlahBerkasUmum;
        JumlahBerkasPersidangan = jumlahBerkasPersidangan;
        JumlahBerkasFasilitasi = jumlahBerkasFasilitasi;
        this.namaBagian = namaBagian;
        this.namaSubBagian = namaSubBagian;
        this.noBerkas = noBerkas;
        this.kodeBerkas = kodeBerkas;
        this.kodeKlasifikasi = kodeKlasifikasi;
        this.uraian = uraian;
        this.kurunWaktuAwal = kurunWaktuAwal;
        this.jumlah = jumlah;
        this.satuan = satuan;
        this.keterangan = keterangan;
    }

    /**
     * The getters return the fields as stored and the setters overwrite them with no checks, so
     * null strings pass through unchanged.
     */
    public int getJumlahBerkas() {
        return JumlahBerkas;
    }

    public void setJumlahBerkas(int jumlahBerkas) {
        JumlahBerkas = jumlahBerkas;
    }

    public int getJumlahBerkasUmum() {
        return JumlahBerkasUmum;
    }

    public void setJumlahBerkasUmum(int jumlahBerkasUmum) {
        JumlahBerkasUmum = jumlahBerkasUmum;
    }

    public int getJumlahBerkasPersidangan() {
        return JumlahBerkasPersidangan;
    }

    public void setJumlahBerkasPersidangan(int jumlahBerkasPersidangan) {
        JumlahBerkasPersidangan = jumlahBerkasPersidangan;
    }

    public int getJumlahBerkasFasilitasi() {
        return JumlahBerkasFasilitasi;
    }

    public void setJumlahBerkasFasilitasi(int jumlahBerkasFasilitasi) {
        JumlahBerkasFasilitasi = jumlahBerkasFasilitasi;
    }

    public String getNamaBagian() {
        return namaBagian;
    }

    public void setNamaBagian(String namaBagian) {
        this.namaBagian = namaBagian;
    }

    public String getNamaSubBagian() {
        return namaSubBagian;
    }

    public void setNamaSubBagian(String namaSubBagian) {
        this.namaSubBagian = namaSubBagian;
    }

    public String getNoBerkas() {
        return noBerkas;
    }

    public void setNoBerkas(String noBerkas) {
        this.noBerkas = noBerkas;
    }

    public String getKodeBerkas() {
        return kodeBerkas;
    }

    public void setKodeBerkas(String kodeBerkas) {
        this.kodeBerkas = kodeBerkas;
    }

    public String getKodeKlasifikasi() {
        return kodeKlasifikasi;
    }

    public void setKodeKlasifikasi(String kodeKlasifikasi) {
        this.kodeKlasifikasi = kodeKlasifikasi;
    }

    public String getUraian() {
        return uraian;
    }

    public void setUraian(String uraian) {
        this.uraian = uraian;
    }

    public String getKurunWaktuAwal() {
        return kurunWaktuAwal;
    }

    public void setKurunWaktuAwal(String kurunWaktuAwal) {
        this.kurunWaktuAwal = kurunWaktuAwal;
    }

    public String getJumlah() {
        return jumlah;
    }

    public void setJumlah(String jumlah) {
        this.jumlah = jumlah;
    }

    public String getSatuan() {
        return satuan;
    }

    public void setSatuan(String satuan) {
        this.satuan = satuan;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
