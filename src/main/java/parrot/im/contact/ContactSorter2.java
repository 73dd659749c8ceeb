/*
 * Orders a list of search results in place by descending GroupMember score, read from each item's
 * data. The quicksort keeps its pending (left, right) ranges on an explicit int stack instead of
 * recursing. It leaves any range of ten or fewer elements for the insertion pass, which finishes
 * the order. All reordering goes through swap, which moves elements with remove and add rather
 * than set.
 */
package parrot.im.contact;

import java.util.List;

import yx.parrot.im.contact.search.result.FriendItem;
import yx.parrot.im.contact.search.result.SearchItem;
import yx.parrot.im.group.model.GroupMember;

public class ContactSorter2 {

    // Sorts by descending score: quicksort on ranges longer than 10, then a final insertion sort.
    public void sort(List<SearchItem> items) {
        if (null == items || items.isEmpty()) {
            return;
        }

        int stack[] = new int[1<<12];
        int top = 0;
        int len = items.size();
        stack[top++] = 0;
        stack[top++] = len-1;

        while (top > 0) {
            // Pairs are pushed left then right, so each pop reads right first.
            int r = stack[--top];
            int l = stack[--top];
            int mid = (l+r)/2;
            SearchItem keyItem = items.get(mid); // use mid item for compare
            // A range whose middle item is not a FriendItem is dropped without partitioning, and
            // its elements are ordered only by the final insertion sort.
            if (keyItem instanceof FriendItem) {
                long key = ((GroupMember)keyItem.getData()).getScore();
                // The pivot is parked at r so the scans cover l..r-1. The i scan stops at the
                // first score not above key and the j scan at the first not below it, so equal
                // scores stop both.
                swap(items, mid, r);
                int i = l-1, j = r;
                while (true) {
                    try {
                        while (true) {
                            if (((GroupMember)(items.get(++i).getData())).getScore() > key) {

                            } else {
                                break;
                            }
                        }
                        while (j != 0) {
                            if (((GroupMember)(items.get(--j).getData())).getScore() < key) {

                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Swapping before the crossing test serves the common case. Once i >= j, the
                    // second swap undoes it and the third moves the pivot from r into slot i, its
                    // final place.
                    swap(items, i, j);
                    if (i >= j) {
                        swap(items, i, j);
                        swap(items, i, r);
                        // Example: for l=0, r=30 and the pivot landing at i=12, (0,11) is pushed
                        // because 12 > 10, and (13,30) because 18 > 10.
                        if (i-l>10) {
                            stack[top++] = l;
                            stack[top++] = i-1;
                        }
                        if (r-i>10) {
                            stack[top++] = i+1;
                            stack[top++] = r;
                        }
                        break;
                    }
                }
            }
        }

        insertionSort(items);
    }

    private void insertionSort(List<SearchItem> items) {

        int len = items.size();

        int i = 1;
        for (; i < len; ++i) {
            int j = i;
            // An item moves left only while its score is strictly greater than its neighbour's, so
            // equal scores keep their relative order.
            while (j > 0 && ((GroupMember)items.get(j).getData()).getScore()
                    > ((GroupMember)items.get(j-1).getData()).getScore()) {
                swap(items, j, j-1);
                --j;
            }
        }
    }

    private void swap(List<SearchItem> items, int i, int j) {
        if (i == j) return;
        // An index at or past the list size leaves the list unchanged, through this check or the
        // size checks below.
        if (items.size() < i || items.size() < j) return;

        if (i < j) {
            if (items.size() > j) {
                // The higher index is removed first so the lower one still points at its element.
                // Re-adding at the lower index first restores the size before the higher insert;
                // with i=2 and j=5, the element at 5 ends at 2 and the one at 2 ends at 5.
                SearchItem ti = items.remove(j);
                SearchItem tj = items.remove(i);
                items.add(i, ti);
                items.add(j, tj);
            }
        } else {
            if (items.size() > i) {
                SearchItem ti = items.remove(i);
                SearchItem tj = items.remove(j);
                items.add(j, ti);
                items.add(i, tj);
            }
        }
    }
}
