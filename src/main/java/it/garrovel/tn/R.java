package it.garrovel.tn;

public final class R {
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int bg_associati=0x7f04000e;
        public static final int bg_associati_detail=0x7f040017;
        public static final int bg_associazioni_firsttab=0x7f040019;
        public static final int bg_default=0x7f040010;
        public static final int bg_home=0x7f04000b;
        public static final int bg_informati=0x7f04000d;
        public static final int bg_informati_detail=0x7f040016;
        public static final int bg_servizi_firsttab=0x7f04001a;
        public static final int bg_trovaci=0x7f04000f;
        public static final int bg_unione=0x7f04000c;
        public static final int bg_unione_associazioni=0x7f040012;
        public static final int bg_unione_associazioni_barra=0x7f040013;
        public static final int bg_unione_servizi=0x7f040011;
        public static final int black=0x7f040018;
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04001b;
        public static final int common_signin_btn_text_light=0x7f04001c;
        public static final int lightgray=0x7f040015;
        public static final int pressed_garrovel=0x7f04000a;
        public static final int white=0x7f040014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int list_padding=0x7f070003;
        public static final int listhor_associati_box_height=0x7f070011;
        public static final int listhor_associati_box_width=0x7f070010;
        public static final int listhor_associati_main_width=0x7f07000f;
        public static final int listhor_associati_margintop=0x7f070012;
        public static final int listhor_associati_padding_top=0x7f070013;
        public static final int listhor_img_height=0x7f070006;
        public static final int listhor_img_width=0x7f070007;
        public static final int listhor_unione_box_height=0x7f07000a;
        public static final int listhor_unione_box_width=0x7f070009;
        public static final int listhor_unione_image_width=0x7f07000d;
        public static final int listhor_unione_main_first_width=0x7f07000e;
        public static final int listhor_unione_main_width=0x7f070008;
        public static final int listhor_unione_margintop=0x7f07000b;
        public static final int listhor_unione_padding_top=0x7f07000c;
        public static final int main_margin_imagetop=0x7f070014;
        public static final int main_sep_height=0x7f070005;
        public static final int shadow_width=0x7f070004;
        public static final int slidingmenu_offset=0x7f070002;
    }
    public static final class drawable {
        public static final int accedi2x=0x7f020000;
        public static final int aggiorna=0x7f020001;
        public static final int archimede=0x7f020002;
        public static final int back=0x7f020003;
        public static final int bg_home=0x7f020004;
        public static final int bkg_area_riservata2x=0x7f020005;
        public static final int bkg_associati=0x7f020006;
        public static final int bkg_associati_detail=0x7f020007;
        public static final int bkg_crediti=0x7f020008;
        public static final int box_associazioni=0x7f020009;
        public static final int box_convenzioni=0x7f02000a;
        public static final int box_notiziario=0x7f02000b;
        public static final int box_scadenzario=0x7f02000c;
        public static final int box_seac_info=0x7f02000d;
        public static final int box_servizi=0x7f02000e;
        public static final int box_trovaci=0x7f02000f;
        public static final int btn_base_associati=0x7f020010;
        public static final int btn_base_chardown=0x7f020011;
        public static final int btn_base_charup=0x7f020012;
        public static final int btn_base_informati=0x7f020013;
        public static final int btn_base_trovaci=0x7f020014;
        public static final int btn_base_unione=0x7f020015;
        public static final int btn_cancel=0x7f020016;
        public static final int btn_default=0x7f020017;
        public static final int btn_tab_archivio=0x7f020018;
        public static final int btn_tab_area=0x7f020019;
        public static final int btn_tab_area_logout=0x7f02001a;
        public static final int btn_tab_home=0x7f02001b;
        public static final int btn_tab_share=0x7f02001c;
        public static final int calcola_percorso=0x7f02001d;
        public static final int calendario=0x7f02001e;
        public static final int charless=0x7f02001f;
        public static final int charmore=0x7f020020;
        public static final int chiama=0x7f020021;
        public static final int chiudi=0x7f020022;
        public static final int common_signin_btn_icon_dark=0x7f020023;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020024;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020025;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020026;
        public static final int common_signin_btn_icon_disabled_light=0x7f020027;
        public static final int common_signin_btn_icon_focus_dark=0x7f020028;
        public static final int common_signin_btn_icon_focus_light=0x7f020029;
        public static final int common_signin_btn_icon_light=0x7f02002a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02002b;
        public static final int common_signin_btn_icon_normal_light=0x7f02002c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02002d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02002e;
        public static final int common_signin_btn_text_dark=0x7f02002f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020030;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020031;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020032;
        public static final int common_signin_btn_text_disabled_light=0x7f020033;
        public static final int common_signin_btn_text_focus_dark=0x7f020034;
        public static final int common_signin_btn_text_focus_light=0x7f020035;
        public static final int common_signin_btn_text_light=0x7f020036;
        public static final int common_signin_btn_text_normal_dark=0x7f020037;
        public static final int common_signin_btn_text_normal_light=0x7f020038;
        public static final int common_signin_btn_text_pressed_dark=0x7f020039;
        public static final int common_signin_btn_text_pressed_light=0x7f02003a;
        public static final int condividi=0x7f02003b;
        public static final int conf=0x7f02003c;
        public static final int contatti2x=0x7f02003d;
        public static final int crediti2x=0x7f02003e;
        public static final int credits=0x7f02003f;
        public static final int default_border_detail=0x7f020040;
        public static final int diventa_socio2x=0x7f020041;
        public static final int download=0x7f020042;
        public static final int etichetta_associazioni=0x7f020043;
        public static final int etichetta_convenzioni=0x7f020044;
        public static final int etichetta_notiziario=0x7f020045;
        public static final int etichetta_scadenzario=0x7f020046;
        public static final int etichetta_seac_info=0x7f020047;
        public static final int etichetta_servizi=0x7f020048;
        public static final int facebook2x=0x7f020049;
        public static final int flecta=0x7f02004a;
        public static final int freccia_apri=0x7f02004b;
        public static final int freccia_chiudi=0x7f02004c;
        public static final int fumetto_trovaci=0x7f02004d;
        public static final int futurgest=0x7f02004e;
        public static final int gr_associati=0x7f02004f;
        public static final int gr_informati=0x7f020050;
        public static final int gr_reserved_area=0x7f020051;
        public static final int gr_unione_assoc=0x7f020052;
        public static final int gr_unione_servizi=0x7f020053;
        public static final int home_associati=0x7f020054;
        public static final int home_gr_associati=0x7f020055;
        public static final int home_gr_informati=0x7f020056;
        public static final int home_gr_trovaci=0x7f020057;
        public static final int home_gr_unione=0x7f020058;
        public static final int home_informati=0x7f020059;
        public static final int home_trovaci=0x7f02005a;
        public static final int home_unione=0x7f02005b;
        public static final int ic_action_overflow=0x7f02005c;
        public static final int ic_launcher=0x7f02005d;
        public static final int icon=0x7f02005e;
        public static final int icona_chiudi=0x7f02005f;
        public static final int informati_default=0x7f020060;
        public static final int informati_pressed=0x7f020061;
        public static final int linkedin2x=0x7f020062;
        public static final int listinformati=0x7f020063;
        public static final int listselect=0x7f020064;
        public static final int logo=0x7f020065;
        public static final int logohome=0x7f020066;
        public static final int logout=0x7f020067;
        public static final int mailemappa=0x7f020068;
        public static final int menu_associati=0x7f020069;
        public static final int menu_associati_action=0x7f02006a;
        public static final int menu_informati=0x7f02006b;
        public static final int menu_informati_action=0x7f02006c;
        public static final int menu_trovaci=0x7f02006d;
        public static final int menu_trovaci_action=0x7f02006e;
        public static final int menu_unione=0x7f02006f;
        public static final int menu_unione_action=0x7f020070;
        public static final int pinmap_acqua=0x7f020071;
        public static final int pinmap_arancio=0x7f020072;
        public static final int pinmap_azzurro=0x7f020073;
        public static final int pinmap_fucsia=0x7f020074;
        public static final int pinmap_gialla=0x7f020075;
        public static final int pinmap_rosso=0x7f020076;
        public static final int pinmap_sedi=0x7f020077;
        public static final int pinmap_verde_chiaro=0x7f020078;
        public static final int pinmap_verde_scuro=0x7f020079;
        public static final int pinmap_viola=0x7f02007a;
        public static final int recupera_password2x=0x7f02007b;
        public static final int rotate=0x7f02007c;
        public static final int sei_nuovo_utente2x=0x7f02007d;
        public static final int shadow=0x7f02007e;
        public static final int slide_out=0x7f02007f;
        public static final int slide_up=0x7f020080;
        public static final int splash=0x7f020081;
        public static final int splash2=0x7f020082;
        public static final int st_associati=0x7f020083;
        public static final int st_informati=0x7f020084;
        public static final int st_trovaci=0x7f020085;
        public static final int st_unione=0x7f020086;
        public static final int tab_archivio=0x7f020087;
        public static final int tab_archivio_active=0x7f020088;
        public static final int tab_area=0x7f020089;
        public static final int tab_area_active=0x7f02008a;
        public static final int tab_home=0x7f02008b;
        public static final int tab_home_active=0x7f02008c;
        public static final int tab_share=0x7f02008d;
        public static final int tab_shrare_active=0x7f02008e;
        public static final int tendina_trovaci=0x7f02008f;
        public static final int trasparent=0x7f020090;
        public static final int twitter2x=0x7f020091;
        public static final int unione_associazioni_bg_img=0x7f020092;
        public static final int unione_box_associazioni=0x7f020093;
        public static final int unione_box_convenzioni=0x7f020094;
        public static final int unione_box_servizi=0x7f020095;
        public static final int unione_etichetta_associazioni=0x7f020096;
        public static final int unione_etichetta_convenzioni=0x7f020097;
        public static final int unione_etichetta_servizi=0x7f020098;
        public static final int unione_mail=0x7f020099;
        public static final int unione_mappa=0x7f02009a;
        public static final int unione_telefono=0x7f02009b;
        public static final int vimeo2x=0x7f02009c;
    }
    public static final class id {
        public static final int action_settings=0x7f050087;
        public static final int atPartner=0x7f050071;
        public static final int atSedi=0x7f05006f;
        public static final int atSezioni=0x7f050070;
        public static final int btnAssociati=0x7f05001d;
        public static final int btnCancel=0x7f050028;
        public static final int btnContacts=0x7f050080;
        public static final int btnEnter=0x7f050084;
        public static final int btnInformati=0x7f05001b;
        public static final int btnMail=0x7f050068;
        public static final int btnNewUse=0x7f05007f;
        public static final int btnRecPwd=0x7f050085;
        public static final int btnTrovaci=0x7f05001f;
        public static final int btnUnione=0x7f050019;
        public static final int btnWeb=0x7f050069;
        public static final int callRefreshBt=0x7f050064;
        public static final int content_frame=0x7f050020;
        public static final int edit_name=0x7f050054;
        public static final int etMail=0x7f050066;
        public static final int etPassword=0x7f050067;
        public static final int etichetta=0x7f050035;
        public static final int etichetta2=0x7f050037;
        public static final int etichetta3=0x7f050039;
        public static final int fr_list_fragment_container=0x7f050062;
        public static final int fr_list_fragment_container_detail=0x7f05004b;
        public static final int fr_list_fragment_container_detail_box=0x7f05004c;
        public static final int fr_list_fragment_container_detail_r=0x7f05005d;
        public static final int fr_unione_detail_container=0x7f05003a;
        public static final int fragment_container=0x7f050006;
        public static final int hybrid=0x7f050004;
        public static final int ibArchivio=0x7f05000d;
        public static final int ibArchivioDetail=0x7f05003d;
        public static final int ibArea=0x7f05000c;
        public static final int ibAreaDetail=0x7f05003c;
        public static final int ibHome=0x7f05000b;
        public static final int ibHomeDetail=0x7f05003b;
        public static final int ibShare=0x7f05000e;
        public static final int ibShareDetail=0x7f05003e;
        public static final int imageView1=0x7f050008;
        public static final int imageView123=0x7f050074;
        public static final int imageView2=0x7f050011;
        public static final int imageView3=0x7f050013;
        public static final int imageView4=0x7f050015;
        public static final int imageView5=0x7f050017;
        public static final int ivArchi=0x7f050027;
        public static final int ivBack=0x7f050041;
        public static final int ivCal=0x7f050047;
        public static final int ivCharLess=0x7f050043;
        public static final int ivCharMore=0x7f050042;
        public static final int ivConf=0x7f050022;
        public static final int ivCredits=0x7f050007;
        public static final int ivDown=0x7f05002f;
        public static final int ivFake=0x7f050048;
        public static final int ivFlec=0x7f050025;
        public static final int ivFutur=0x7f050024;
        public static final int ivImg=0x7f050058;
        public static final int ivImgMail=0x7f050078;
        public static final int ivImgMap=0x7f050079;
        public static final int ivImgTel=0x7f050077;
        public static final int ivRefresh=0x7f050009;
        public static final int ivShare=0x7f050049;
        public static final int label=0x7f050060;
        public static final int lblTitle=0x7f050030;
        public static final int linearLayout1=0x7f050063;
        public static final int listview1=0x7f050034;
        public static final int listview2=0x7f050036;
        public static final int listview3=0x7f050038;
        public static final int listviewMain=0x7f050055;
        public static final int llAssociati=0x7f05001c;
        public static final int llInformati=0x7f05001a;
        public static final int llMAin=0x7f050033;
        public static final int llMain=0x7f050005;
        public static final int llTrovaci=0x7f05001e;
        public static final int llUnione=0x7f050018;
        public static final int ll_border_bar=0x7f050075;
        public static final int ll_border_bar1=0x7f05003f;
        public static final int ll_border_bar2=0x7f050044;
        public static final int ll_border_bar3=0x7f05007c;
        public static final int ll_home_associati=0x7f050014;
        public static final int ll_home_b=0x7f050040;
        public static final int ll_home_bar=0x7f05000a;
        public static final int ll_home_bar2=0x7f05000f;
        public static final int ll_home_border_bar=0x7f05007b;
        public static final int ll_home_buton_sec=0x7f050046;
        public static final int ll_home_informati=0x7f050012;
        public static final int ll_home_trovaci=0x7f050016;
        public static final int ll_home_unione=0x7f050010;
        public static final int ll_sep_1=0x7f050045;
        public static final int ll_sx=0x7f050086;
        public static final int llboximgtxt=0x7f050076;
        public static final int loadingMore=0x7f05005b;
        public static final int lvFiles=0x7f050051;
        public static final int lvItems=0x7f050031;
        public static final int map=0x7f050073;
        public static final int menu_frame=0x7f05007e;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int popup_call_btn=0x7f05002c;
        public static final int popup_close_btn=0x7f050029;
        public static final int popup_navigate_btn=0x7f05002d;
        public static final int popup_snippet=0x7f05002b;
        public static final int popup_title=0x7f05002a;
        public static final int productMore=0x7f050061;
        public static final int product_image=0x7f05005f;
        public static final int product_name=0x7f05005e;
        public static final int progressBar1=0x7f05005c;
        public static final int rlDropDown=0x7f05002e;
        public static final int rlMap=0x7f050072;
        public static final int rowtext=0x7f050053;
        public static final int satellite=0x7f050002;
        public static final int scrollView1=0x7f050083;
        public static final int svMain=0x7f050032;
        public static final int terrain=0x7f050003;
        public static final int textView1=0x7f050057;
        public static final int tvCat=0x7f050050;
        public static final int tvCategory=0x7f05005a;
        public static final int tvDate=0x7f050059;
        public static final int tvDesc=0x7f05004d;
        public static final int tvDev=0x7f050026;
        public static final int tvEmpty=0x7f050052;
        public static final int tvFacebook=0x7f05006a;
        public static final int tvLinkedin=0x7f05006c;
        public static final int tvLogin=0x7f050065;
        public static final int tvMore=0x7f05004e;
        public static final int tvMsg=0x7f050056;
        public static final int tvProject=0x7f050021;
        public static final int tvSupport=0x7f050023;
        public static final int tvTitle=0x7f05004f;
        public static final int tvTrovaci=0x7f05006e;
        public static final int tvTwitter=0x7f05006b;
        public static final int tvVimeo=0x7f05006d;
        public static final int vwDesc=0x7f05004a;
        public static final int wvDesc=0x7f05007a;
        public static final int wvDescDett=0x7f05007d;
        public static final int wvDescription=0x7f050081;
        public static final int wvReserveArea=0x7f050082;
    }
    public static final class integer {
        public static final int num_cols=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int base=0x7f030001;
        public static final int base_no_tab=0x7f030002;
        public static final int content_frame=0x7f030003;
        public static final int credits=0x7f030004;
        public static final int custom_map_popup=0x7f030005;
        public static final int fr_accordion_tab=0x7f030006;
        public static final int fr_associati=0x7f030007;
        public static final int fr_associati_detail=0x7f030008;
        public static final int fr_associati_info_row=0x7f030009;
        public static final int fr_associati_notiziario_row=0x7f03000a;
        public static final int fr_associati_scadenziario_row=0x7f03000b;
        public static final int fr_browse_file=0x7f03000c;
        public static final int fr_browse_file_footer=0x7f03000d;
        public static final int fr_browse_file_header=0x7f03000e;
        public static final int fr_browse_file_row=0x7f03000f;
        public static final int fr_calendar_dialog=0x7f030010;
        public static final int fr_file_download_dialog=0x7f030011;
        public static final int fr_home=0x7f030012;
        public static final int fr_informati=0x7f030013;
        public static final int fr_informati_detail=0x7f030014;
        public static final int fr_list_footer=0x7f030015;
        public static final int fr_list_hr_row=0x7f030016;
        public static final int fr_list_hr_row_first=0x7f030017;
        public static final int fr_list_hr_servizi_row=0x7f030018;
        public static final int fr_list_hr_servizi_row_first=0x7f030019;
        public static final int fr_list_informati=0x7f03001a;
        public static final int fr_list_informati_row=0x7f03001b;
        public static final int fr_list_news=0x7f03001c;
        public static final int fr_list_news_row=0x7f03001d;
        public static final int fr_list_trovaci_row=0x7f03001e;
        public static final int fr_login=0x7f03001f;
        public static final int fr_mailweb_dialog=0x7f030020;
        public static final int fr_mondo_unione=0x7f030021;
        public static final int fr_social=0x7f030022;
        public static final int fr_trovaci=0x7f030023;
        public static final int fr_unione_associazioni_detail=0x7f030024;
        public static final int fr_unione_convenzioni_detail=0x7f030025;
        public static final int fr_unione_intro_detail=0x7f030026;
        public static final int fr_unione_servizi_detail=0x7f030027;
        public static final int ft_list_hr=0x7f030028;
        public static final int list=0x7f030029;
        public static final int menu_frame=0x7f03002a;
        public static final int new_user=0x7f03002b;
        public static final int news_detail=0x7f03002c;
        public static final int open_web=0x7f03002d;
        public static final int reserved_area=0x7f03002e;
        public static final int reserved_area_login=0x7f03002f;
        public static final int splash_screen=0x7f030030;
        public static final int test=0x7f030031;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int Associati_News=0x7f06003f;
        public static final int Associati_Scadenziario=0x7f060040;
        public static final int Convenzioni_Fascia_Nera=0x7f060042;
        public static final int Informati=0x7f06003e;
        public static final int News_Unione=0x7f060041;
        public static final int action_settings=0x7f060016;
        public static final int app_name=0x7f060015;
        public static final int auth_client_availability_notification_title=0x7f06000f;
        public static final int auth_client_play_services_err_notification_msg=0x7f060010;
        public static final int auth_client_requested_by_msg=0x7f060011;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_unknown_issue=0x7f060009;
        public static final int common_google_play_services_unsupported_text=0x7f06000b;
        public static final int common_google_play_services_unsupported_title=0x7f06000a;
        public static final int common_google_play_services_update_button=0x7f06000c;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f06000d;
        public static final int common_signin_button_text_long=0x7f06000e;
        public static final int contacts_info=0x7f06002e;
        public static final int contacts_social=0x7f06002f;
        public static final int contentDescription=0x7f06001a;
        public static final int error=0x7f060018;
        public static final int hello_world=0x7f060017;
        public static final int lblPartner=0x7f06003d;
        public static final int lblSedi=0x7f06003b;
        public static final int lblSezini=0x7f06003c;
        public static final int lbl_associazioni=0x7f06002b;
        public static final int lbl_cancel=0x7f060030;
        public static final int lbl_close=0x7f060039;
        public static final int lbl_contatti=0x7f06002d;
        public static final int lbl_convenzioni=0x7f060029;
        public static final int lbl_facebook=0x7f060031;
        public static final int lbl_likedin=0x7f060033;
        public static final int lbl_listdocs=0x7f06002c;
        public static final int lbl_mail=0x7f060036;
        public static final int lbl_mailemap=0x7f060038;
        public static final int lbl_nofile=0x7f060035;
        public static final int lbl_servizi=0x7f06002a;
        public static final int lbl_twitter=0x7f060032;
        public static final int lbl_vimeo=0x7f060034;
        public static final int lbl_web=0x7f060037;
        public static final int location_client_ulr_inactive_age_under_13=0x7f060012;
        public static final int location_client_ulr_inactive_age_unknown=0x7f060013;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f060014;
        public static final int msg_addevent_error=0x7f06001e;
        public static final int msg_addevent_nocalendar=0x7f06001f;
        public static final int msg_addevent_ok=0x7f06001d;
        public static final int msg_calendar_desc=0x7f060027;
        public static final int msg_calendar_title=0x7f060028;
        public static final int msg_confirm=0x7f060020;
        public static final int msg_delete_file=0x7f060021;
        public static final int msg_downloadwait=0x7f060025;
        public static final int msg_error=0x7f06001b;
        public static final int msg_error_read_folder=0x7f06001c;
        public static final int msg_no=0x7f060023;
        public static final int msg_nodocuments=0x7f060024;
        public static final int msg_wait=0x7f060026;
        public static final int msg_yes=0x7f060022;
        public static final int noconnect=0x7f060019;
        public static final int trovaci=0x7f06003a;
    }
    public static final class style {
        public static final int GarroVel=0x7f090000;
        public static final int Dialog_No_Border=0x7f090010;
        public static final int LabelFont=0x7f090006;
        public static final int LabelFontBig=0x7f090009;
        public static final int LabelFontEvidence=0x7f090007;
        public static final int LabelFontMediumPadding=0x7f09000a;
        public static final int LabelFontTitle=0x7f090008;
        public static final int home=0x7f09000b;
        public static final int home_associati=0x7f09000e;
        public static final int home_informati=0x7f09000d;
        public static final int home_trovaci=0x7f09000f;
        public static final int home_unione=0x7f09000c;
        public static final int lblColoredButton=0x7f090005;
        public static final int txtColoredButton=0x7f090001;
        public static final int txtSmall=0x7f090004;
        public static final int txtTitle=0x7f090003;
        public static final int txtTitleBig=0x7f090002;
    }
    public static final class styleable {
        /** Attributes that can be used with a MapAttrs.
         */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.maps.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
