package com.ixbetia.arsipdigital;

public final class R {
    private R() {
    }

    public static final class anim {

        public static int enter_left_to_right = 0x7f01001c;

        public static int enter_right_to_left = 0x7f01001d;

        public static int exit_left_to_right = 0x7f01001e;

        public static int exit_right_to_left = 0x7f01001f;

        public static int fade_in = 0x7f010020;
        public static int fade_out = 0x7f010021;
        public static int slide_in_down = 0x7f010032;
        public static int slide_in_up = 0x7f010033;
        public static int slide_out_down = 0x7f010034;
        public static int slide_out_up = 0x7f010035;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int black_icon = 0x7f050022;
        public static int blue_100 = 0x7f050023;
        public static int button = 0x7f05002a;
        public static int color_folder = 0x7f050033;
        public static int color_folder1 = 0x7f050034;
        public static int color_folder2 = 0x7f050035;
        public static int color_folder_background = 0x7f050036;
        public static int color_folder_sub = 0x7f050037;
        public static int cyan_100 = 0x7f050038;
        public static int cyan_110 = 0x7f050039;
        public static int cyan_200 = 0x7f05003a;
        public static int cyan_400 = 0x7f05003b;
        public static int cyan_500 = 0x7f05003c;

        public static int primary = 0x7f0502fd;

        public static int primary_100 = 0x7f0502fe;

        public static int primary_200 = 0x7f0502ff;

        public static int white = 0x7f050316;
        private color() {
        }
    }

    public static final class dimen {
        public static int design_bottom_navigation_active_item_max_width = 0x7f06005f;
        public static int design_bottom_navigation_item_max_width = 0x7f060065;
        public static int height_margin = 0x7f060093;
        public static int left_margin = 0x7f06009e;
        public static int right_margin = 0x7f06031d;
        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_camera_24 = 0x7f07007a;

        public static int baseline_home_24 = 0x7f07007b;
        public static int baseline_keyboard_arrow_down_24 = 0x7f07007c;

        public static int baseline_keyboard_arrow_up_24 = 0x7f07007d;
        public static int baseline_manage_accounts_24 = 0x7f07007e;
        public static int baseline_playlist_add_24 = 0x7f07007f;

        public static int baseline_post_add_24 = 0x7f070080;
        public static int baseline_qr_code_2_24 = 0x7f070081;
        public static int ic_launcher_background = 0x7f07009d;
        public static int ic_launcher_foreground = 0x7f07009e;

        public static int logo_icon_transparent = 0x7f0700a8;
        public static int menu_account_selector = 0x7f0700be;

        public static int menu_home_selector = 0x7f0700bf;
        public static int menu_scan_selector = 0x7f0700c0;
        public static int outline_camera_24 = 0x7f0700f4;
        public static int outline_home_24 = 0x7f0700f5;
        public static int outline_manage_accounts_24 = 0x7f0700f6;
        public static int outline_settings_24 = 0x7f0700f7;
        public static int rounded_button = 0x7f0700f8;

        public static int rounded_button_background = 0x7f0700f9;
        public static int triangle_bottom_left = 0x7f0700fd;
        public static int triangle_bottom_right = 0x7f0700fe;

        public static int triangle_top_left = 0x7f0700ff;
        public static int triangle_top_right = 0x7f070100;

        private drawable() {
        }
    }

    public static final class id {
        public static int bagianFasilitasi = 0x7f080057;

        public static int bagianFasilitasi2 = 0x7f080058;
        public static int bagianPersidangan = 0x7f080059;
        public static int bagianPersidangan2 = 0x7f08005a;

        public static int bagianUmum = 0x7f08005b;
        public static int bagianUmum2 = 0x7f08005c;
        public static int bottom_nav_view = 0x7f080066;

        public static int btIsiBerkas = 0x7f08006c;

        public static int buttonCancel = 0x7f08006d;
        public static int buttonOK = 0x7f08006e;
        public static int content = 0x7f08008a;

        public static int cv_main = 0x7f080096;
        public static int detailLayout = 0x7f0800a3;
        public static int dialogLayout = 0x7f0800a4;
        public static int fabDownBottom = 0x7f0800c7;

        public static int file = 0x7f0800c9;
        public static int folder = 0x7f0800d6;

        public static int folder1 = 0x7f0800d7;
        public static int folder2 = 0x7f0800d8;
        public static int folder3 = 0x7f0800d9;
        public static int folder4 = 0x7f0800da;
        public static int folder5 = 0x7f0800db;
        public static int folder6 = 0x7f0800dc;
        public static int folder7 = 0x7f0800dd;
        public static int folderBackground = 0x7f0800de;
        public static int folderDetail1 = 0x7f0800df;
        public static int folderDetail2 = 0x7f0800e0;
        public static int folderQR1 = 0x7f0800e1;
        public static int folderQR2 = 0x7f0800e2;
        public static int ivQR = 0x7f080104;
        public static int keteranganLayout = 0x7f080107;
        public static int kodeQRLayout = 0x7f080108;
        public static int mainLayout = 0x7f080115;

        public static int mainLayoutActivity = 0x7f080116;

        public static int menuMain = 0x7f080130;

        public static int menu_add = 0x7f080131;
        public static int menu_setting = 0x7f080132;
        public static int menu_ubah_data = 0x7f080133;
        public static int nav_host_fragment = 0x7f080156;
        public static int navigation_account = 0x7f080157;
        public static int navigation_home = 0x7f08015f;
        public static int navigation_scan = 0x7f080160;
        public static int normalLayout = 0x7f080168;
        public static int offlineLayout = 0x7f08016e;

        public static int refresh = 0x7f080197;
        public static int rlFolderBerkas = 0x7f0801a1;
        public static int rlFolderSubBerkas = 0x7f0801a2;
        public static int scan = 0x7f0801a9;
        public static int scanner_view = 0x7f0801aa;
        public static int shimmerLayout = 0x7f0801c0;
        public static int srl_main = 0x7f0801d9;
        public static int tabDetail = 0x7f0801e6;
        public static int tabKodeQR = 0x7f0801e7;
        public static int textDialog1 = 0x7f0801f8;
        public static int textDialog2 = 0x7f0801f9;
        public static int textKeterangan = 0x7f0801fb;
        public static int toolbar = 0x7f08020e;
        public static int tvJlhFolderFasilitasi = 0x7f080220;
        public static int tvJlhFolderPersidangan = 0x7f080221;
        public static int tvJlhFolderUmum = 0x7f080222;
        public static int tvJumlah = 0x7f080223;
        public static int tvKeterangan = 0x7f080224;
        public static int tvKodeKlasifikasi = 0x7f080225;
        public static int tvKodeQR = 0x7f080226;
        public static int tvKurunWaktu = 0x7f080227;
        public static int tvNamaBagian = 0x7f080228;
        public static int tvNoBerkas = 0x7f080229;
        public static int tvNoIsiBerkas = 0x7f08022a;
        public static int tvUraian = 0x7f08022b;
        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int custom_dialog_alert = 0x7f0b001e;
        public static int custom_dialog_transparent = 0x7f0b001f;
        public static int fragmen_activity_main_account = 0x7f0b002f;
        public static int fragmen_activity_main_content = 0x7f0b0030;
        public static int fragmen_activity_main_content_template = 0x7f0b0031;
        public static int fragmen_activity_main_file = 0x7f0b0032;
        public static int fragmen_activity_main_file_detail = 0x7f0b0033;
        public static int fragmen_activity_main_file_template = 0x7f0b0034;
        public static int fragmen_activity_main_home = 0x7f0b0035;
        public static int fragmen_activity_main_scan = 0x7f0b0036;
        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu_main = 0x7f0d0000;
        public static int menu_main_account_fragment = 0x7f0d0001;
        public static int menu_main_content_fragment = 0x7f0d0002;
        public static int menu_main_file_detail_fragment = 0x7f0d0003;

        public static int menu_main_file_fragment = 0x7f0d0004;
        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        public static int logo = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f11001c;




        public static int kode_qr_alamat = 0x7f110039;

        private string() {
        }
    }

    public static final class style {

        public static int BottomNavigationView = 0x7f12011f;

        public static int MyCustomTextAppearance = 0x7f120137;


        public static int MySnackBar = 0x7f120138;


        public static int TextAppearance = 0x7f120196;

        public static int TextAppearance_BottomNavigationView = 0x7f1201c7;

        public static int TextAppearance_BottomNavigationView_Active = 0x7f1201c8;

        public static int TextAppearance_BottomNavigationView_Inactive = 0x7f1201c9;


        public static int Theme_ArsipDigital = 0x7f120228;


        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        public static int network_security_config = 0x7f140002;
        private xml() {
        }
    }
}
