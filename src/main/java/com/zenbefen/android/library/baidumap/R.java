package com.zenbefen.android.library.baidumap;

public final class R {

    private R() {
    }


    public static final class style {

        private style() {
        }

        public static final int Bubble_TextAppearance_Dark = 2131820766;
        public static final int Bubble_TextAppearance_Light = 2131820767;
        public static final int ClusterIcon_TextAppearance = 2131820774;
        public static final int AppTheme = 2131820574;
        public static final int AppBaseTheme = 2131820568;
    }


    public static final class string {

        private string() {
        }

        public static final int action_settings = 2131755097;
        public static final int app_name = 2131755193;
        public static final int hello_world = 2131755698;
        public static final int route_search_empty = 2131756289;
        public static final int wrong_location_lat = 2131757361;
    }


    public static final class layout {

        private layout() {
        }

        public static final int activity_main = 2131492907;
        public static final int text_bubble = 2131493930;
    }


    public static final class id {

        private id() {
        }

        public static final int bmapView = 2131296532;
        public static final int button1 = 2131296577;
        public static final int text = 2131300665;
    }


    public static final class drawable {

        private drawable() {
        }

        public static final int ic_launcher = 2131231706;
        public static final int my_location_gps_locked_nor = 2131232237;
        public static final int my_location_gps_locked_press = 2131232238;
        public static final int my_location_gps_locked = 2131232236;

        public static final int metro_line_button_location = 2131231920;
        public static final int metro_line_button_location_pressed_2x = 2131231921;
        public static final int metro_line_button_location_selecter = 2131231922;
        public static final int go_to_road_condition = 2131231600;

        public static final int zoomin_idle_tool = 2131234168;
        public static final int zoomin_idle_tool_dis = 2131234169;
        public static final int zoomin_idle_tool_hl = 2131234170;
        public static final int zoomin_selector = 2131234171;

        public static final int zoomout_idle_tool = 2131234172;
        public static final int zoomout_idle_tool_dis = 2131234173;
        public static final int zoomout_idle_tool_hl = 2131234174;
        public static final int zoomout_selector = 2131234175;

        public static final int switch_list_2x = 2131233435;
        public static final int switch_list_active_2x = 2131233436;
        public static final int switch_list_selector = 2131233437;

        public static final int switch_map_2x = 2131233438;
        public static final int switch_map_active_2x = 2131233439;
        public static final int switch_map_selector = 2131233440;

        public static final int transfer_endsation_bg = 2131233505;
        public static final int transfer_startsation_bg = 2131233506;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165277;
        public static final int activity_vertical_margin = 2131165278;

    }
}
