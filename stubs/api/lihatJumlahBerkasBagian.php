<?php
// Stand-in for the app's API server: the folder count of the posted section.
require __DIR__ . '/berkas.php';

echo json_encode(['JumlahBerkas' => count(daftar_berkas($_POST['nama_bagian'] ?? ''))]);
