<?php
// Stand-in for the app's API server: the contents of the folder with the posted no_berkas in the
// posted section; status false when it has none.
require __DIR__ . '/berkas.php';

$result = [];
foreach (daftar_berkas($_POST['nama_bagian'] ?? '') as $berkas) {
    if ($berkas['no_berkas'] === ($_POST['no_berkas'] ?? '')) {
        $result = $berkas['isi'];
    }
}
echo json_encode(['status' => count($result) > 0, 'result' => $result]);
