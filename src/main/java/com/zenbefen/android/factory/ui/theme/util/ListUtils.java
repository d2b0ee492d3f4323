/*
 * Checks whether a list has no items, counting a null list as empty.
 */
package com.zenbefen.android.factory.ui.theme.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
