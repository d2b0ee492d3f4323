/*
 * Maps tab bar style settings, given either as a number or as a constant name, to these styles,
 * falling back to Default whenever the input is not recognized.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

public enum ColumnStyleEnum {
    Default,
    drop,
    drop_nopop,
    around,
    drop_fullpop,
    StyleInActionBar;

    public static ColumnStyleEnum parseEnum(int style) {
        switch (style) {
            case 1:
                return ColumnStyleEnum.drop;
            case 2:
                return ColumnStyleEnum.drop_nopop;
            case 3:
                return ColumnStyleEnum.around;
            case 4:
                return ColumnStyleEnum.drop_fullpop;
            case 5:
                return ColumnStyleEnum.StyleInActionBar;
        }
        return ColumnStyleEnum.Default;
    }

    public static ColumnStyleEnum parseEnum(String style) {
        // Lowercase "default" is matched here. Any other string must equal a constant name
        // exactly; a null or unknown one makes valueOf throw, which ends in Default.
        if (TextUtils.equals("default", style)) {
            return ColumnStyleEnum.Default;
        } else {
            try {
                return ColumnStyleEnum.valueOf(style);
            } catch (Exception e) {
            }
        }
        return ColumnStyleEnum.Default;
    }


    public static ColumnStyleEnum parseEnum(String configValue, int style) {
        // -1 means no numeric style was set, so the string setting decides.
        if (style == -1) {
            return parseEnum(configValue);
        } else {
            return parseEnum(style);
        }
    }

    public boolean isDropStyle(ColumnStyleEnum style) {
        // Ignores the instance it is called on; true for the three drop variants only.
        switch (style) {
            case drop_fullpop:
            case drop_nopop:
            case drop:
                return true;
            default:
                return false;
        }
    }
}
