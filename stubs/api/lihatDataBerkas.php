<?php
// Stand-in for the app's API server: the folders of the posted section; status false with none.
require __DIR__ . '/berkas.php';

$result = array_map('tanpa_isi', daftar_berkas($_POST['nama_bagian'] ?? ''));
echo json_encode(['status' => count($result) > 0, 'result' => $result]);
