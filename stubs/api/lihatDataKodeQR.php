<?php
// Stand-in for the app's API server: the folder with the posted kode_berkas, or null.
require __DIR__ . '/berkas.php';

$found = null;
foreach (daftar_berkas() as $berkas) {
    if ($berkas['kode_berkas'] === ($_POST['kode_berkas'] ?? '')) {
        $found = tanpa_isi($berkas);
    }
}
echo json_encode($found);
