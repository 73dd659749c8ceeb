package parrot.im.contact;

import java.util.List;

import yx.parrot.im.group.model.GroupMember;

/**
 * Sorts group members in place by active time, newest first.
 */
public class TimeSorter {


    /**
     * Ranges of this many elements or fewer are not partitioned further. The final insertion sort
     * orders them.
     */
    private int max = 10;

    public void sortByTimeDesc(List<GroupMember> input) {
        if (input == null || input.isEmpty()) {
            return;
        }

        int startIdx = 0;
        int endIdx = input.size() - 1;

        /**
         * The top of our stack begins with our entire problem
         */
        int[] stack = new int[4096];
        // Holds start and end pairs. 4096 slots means 2048 pending ranges.
        int top = -1;
        stack[++top] = startIdx;
        stack[++top] = endIdx;

        /**
         * Process ranges until the stack is empty
         */
        while (top >= 0) {

            /**
             * Retrieve endIdx and startIdx
             */
            endIdx = stack[top--];
            startIdx = stack[top--];


            int pivotIdx = endIdx;  // The position of our pivot

            // The middle element is the pivot and is moved to the end before partitioning.
            int midIdx = (startIdx + endIdx) /2;
            long sortValue = input.get(midIdx).getActiveTime();
            swapElements(input, midIdx, pivotIdx);
            int presortIdx = startIdx - 1;
            int presortLeft = pivotIdx;
            /**
             * Partition for descending order: elements greater than or equal to
             * the pivot end up on the left, smaller ones on the right
             */
            do {
                for (++presortIdx; true; ++presortIdx) {
                    long presortValue = input.get(presortIdx).getActiveTime();
                    if (presortValue <= sortValue) {
                        break;
                    }
                }

                // This scan is bounded by index 0, not by startIdx.
                while (presortLeft != 0) {
                    --presortLeft;
                    long presortRight = input.get(presortLeft).getActiveTime();
                    if (presortRight >= sortValue) {
                        break;
                    }
                }

                swapElements(input, presortIdx, presortLeft);
            } while (presortIdx < presortLeft);

            /**
             * Undo last swap
             * Move pivot to its final location
             */
            swapElements(input, presortIdx, presortLeft);
            swapElements(input, presortIdx, pivotIdx);
            pivotIdx = presortIdx;

            // Small ranges are left for the final insertion sort
            if (pivotIdx - startIdx > max) {
                stack[++top] = startIdx;
                stack[++top] = pivotIdx - 1;
            }

            if (endIdx - pivotIdx > max) {
                stack[++top] = pivotIdx + 1;
                stack[++top] = endIdx;
            }
        }
        // Orders the runs of 10 or fewer elements left by partitioning.
        insertionSortDesc(input);
    }

    /**
     * Insertion sort by time, descending
     *
     * @param array
     */
    private void insertionSortDesc(List<GroupMember> array) {
        for (int p = 1; p < array.size(); p++) {

            // Moves an element only when its time is strictly greater, so equal times keep their
            // order in this pass.
            for (int j = p; j > 0 && array.get(j).getActiveTime() > array.get(j - 1).getActiveTime(); j--) {
                swapElements(array, j, j - 1);

            }

        }
    }

    /**
     * Simple helper function to swap the position of two elements;
     * does nothing if an index is out of range
     *
     * @param array
     * @param x
     * @param y
     */
    private void swapElements(List<GroupMember> array, int x, int y) {
        // An out-of-range index makes the swap a no-op. The larger index is removed first, so the
        // smaller index stays valid.
        if (x == y || array.size() < x || array.size() < y) {
            return;
        }


        if (x < y) {
            if (array.size() <= y) {
                return;
            }
            GroupMember _x = array.remove(y);
            GroupMember _y = array.remove(x);

            array.add(x, _x);
            array.add(y, _y);

        } else {
            if (array.size() <= x) {
                return;
            }

            GroupMember _x = array.remove(x);
            GroupMember _y = array.remove(y);
            array.add(y, _x);
            array.add(x, _y);

        }
    }

}
