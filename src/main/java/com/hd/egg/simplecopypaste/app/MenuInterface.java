/*
 * Menu item IDs shared by the activities; HistoryActivity dispatches on them in
 * onOptionsItemSelected.
 */
package com.hd.egg.simplecopypaste.app;

public interface MenuInterface {
    public final static int MENU_ID_SETTING = 2;
    public final static int MENU_ID_SORT = 3;
    public final static int MENU_ID_START_SERVICE = 6;
    public final static int MENU_ID_STOP_SERVICE = 7;
    public final static int MENU_ID_MOREAPPS = 8;
    public final static int MENU_ID_FEEDBACK = 9;
}
