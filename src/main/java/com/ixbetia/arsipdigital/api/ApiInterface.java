/*
 * Declares the app's server calls for Retrofit: each method is a form-encoded POST to a PHP
 * script, sending its parameters under the @Field names as form keys. Each method returns a Call
 * that the caller must execute or enqueue, and the body is converted into ResultFile,
 * ResultContent or ResultFileItem.
 */
package com.ixbetia.arsipdigital.api;

import com.ixbetia.arsipdigital.model.ResultContent;
import com.ixbetia.arsipdigital.model.ResultFile;
import com.ixbetia.arsipdigital.model.ResultFileItem;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Three of the five calls return a single ResultFileItem, so the QR-code detail and both file
 * counts share the item model.
 */
public interface ApiInterface {
    // List of berkas by nama_bagian
    @FormUrlEncoded
    @POST("lihatDataBerkas.php")
    Call<ResultFile> getDaftarBerkas(
            @Field("nama_bagian") String paramNamaBagian
    );

    // Contents of a berkas by no_berkas and nama_bagian
    @FormUrlEncoded
    @POST("lihatDataIsiBerkas.php")
    Call<ResultContent> getDaftarIsiBerkas(
            @Field("no_berkas") String paramNoBerkas,
            @Field("nama_bagian") String paramNamaBagian
    );

    // Detail QR Code
    @FormUrlEncoded
    @POST("lihatDataKodeQR.php")
    Call<ResultFileItem> getDaftarDetailBerkas(
            @Field("kode_berkas") String paramKodeBerkas
    );


    // Total number of berkas
    @FormUrlEncoded
    @POST("lihatJumlahBerkas.php")
    Call<ResultFileItem> getJumlahBerkas(
                        @Field("nama_bagian1") String paramNamaBagian1,
                        @Field("nama_bagian2") String paramNamaBagian2,
                        @Field("nama_bagian3") String paramNamaBagian3
    );

    // Total number of berkas by nama_bagian
    @FormUrlEncoded
    @POST("lihatJumlahBerkasBagian.php")
    Call<ResultFileItem> getJumlahBerkasBagian(
            @Field("nama_bagian") String paramNamaBagian
    );
}
