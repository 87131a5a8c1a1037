<?php
// Stand-in for the app's API server: the folder count of each of the three posted sections.
require __DIR__ . '/berkas.php';

echo json_encode([
    'JumlahBerkasUmum' => count(daftar_berkas($_POST['nama_bagian1'] ?? '')),
    'JumlahBerkasPersidangan' => count(daftar_berkas($_POST['nama_bagian2'] ?? '')),
    'JumlahBerkasFasilitasi' => count(daftar_berkas($_POST['nama_bagian3'] ?? '')),
]);
