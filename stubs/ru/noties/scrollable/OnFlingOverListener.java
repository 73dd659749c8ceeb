// Stand-in for the Scrollable library (ru.noties.scrollable), which no registry serves.
package ru.noties.scrollable;

public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
