/*
 * Builds a text label for a bottom tab from its menu item id, adding a suffix when the tab is
 * picked again; e.g. katha reselected gives "Content for katha WAS RESELECTED! YAY!".
 */
package com.example.admin.bapu_chinmayanand;

public class TabMessage {
    public static String get(int menuItemId, boolean isReselection) {
        String message = "Content for ";

        switch (menuItemId) {
            case R.id.home:
                message += "home";
                break;

            case R.id.katha:
                message += "katha";
                break;

            case R.id.bhajan:
                message += "bhajans";
                break;

            case R.id.trust:
                message += "trust";
                break;

            // Unknown ids leave just "Content for " with no tab name.
            default:
                break;
        }

        if (isReselection) {
            message += " WAS RESELECTED! YAY!";
        }

        return message;
    }
}
