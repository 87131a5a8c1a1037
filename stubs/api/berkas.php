<?php
// Stand-in for the app's API server: what the five scripts share. Reads the folders (berkas) of
// data.json beside it, so every answer follows that file.
header('Content-Type: application/json');

// The folders of one section, in the file's order; all of them without a section.
function daftar_berkas($nama_bagian = null)
{
    $data = json_decode(file_get_contents(__DIR__ . '/data.json'), true);
    return array_values(array_filter($data['berkas'], function ($berkas) use ($nama_bagian) {
        return $nama_bagian === null || $berkas['nama_bagian'] === $nama_bagian;
    }));
}

// A folder as the app reads it, without its contents.
function tanpa_isi($berkas)
{
    unset($berkas['isi']);
    return $berkas;
}
