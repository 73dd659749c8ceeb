/*
 * Receives CountrySearchController's query text on each edit, and each switch between the
 * placeholder and the active search bar.
 */
package yx.parrot.im.login.listener;

public interface SearchListener {
    void onSearch(String content);
    void onSwitchSearchUi(boolean isSearch);
}
