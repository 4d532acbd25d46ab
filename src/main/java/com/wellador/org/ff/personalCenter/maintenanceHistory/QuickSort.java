/*
 * Sorts OrderListInfo lists in place by getRequestTime. quick, the entry point, runs quickSort,
 * which puts larger request times first. getMiddle and _quickSort form a separate
 * partition-and-recurse pair that orders ascending instead. Both pivot on the first element of the
 * range.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory;

import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;

import java.util.List;

public class QuickSort {
    /**
     * 返回基准点位置。
     * 
     * @param list
     * @param low
     * @param high
     * @return 基准点
     */
    public static int getMiddle(List<OrderListInfo> list, int low, int high) {
        OrderListInfo tmp = list.get(low); // 数组的第一个作为中轴
        // Hole-filling partition: each set fills the slot emptied by the previous move. Example:
        // times [5,8,2] become [2,5,8] and index 1 is returned.
        while (low < high) {
            while (low < high && list.get(high).getRequestTime() >= tmp.getRequestTime()) {
                high--;
            }
            list.set(low, list.get(high));
            while (low < high && list.get(low).getRequestTime() <= tmp.getRequestTime()) {
                low++;
            }
            list.set(high, list.get(low));
        }
        list.set(low, tmp);
        return low; // 返回基准点
    }

    public static void _quickSort(List<OrderListInfo> list, int low, int high) {
        if (low < high) {
            int middle = getMiddle(list, low, high); //将list数组进行一分为二  
            _quickSort(list, low, middle - 1); //对低字表进行递归排序  
            _quickSort(list, middle + 1, high); //对高字表进行递归排序  
        }
    }

    public static List<OrderListInfo> quick(List<OrderListInfo> list) {
        // Guards the empty case, since quickSort reads arr.get(low) without checking; the same
        // list object is returned after sorting.
        if (list.size() > 0) { //查看数组是否为空  
            quickSort(list, 0, list.size() - 1);
        }
        return list;
    }

    /**
     * Larger request times end up on the left, giving descending order.
     */
    public static void quickSort(List<OrderListInfo> arr, int low, int high) {
        int i, j;
        OrderListInfo temp;
        i = low;
        j = high;
        temp = arr.get(i); //temp就是基准位  

        // Equal values stop both scans, so ties get moved, but i or j still advances each round.
        // Example: [3,7,5] partitions to [5,7,3] with 3 at index 2, then [5,7] becomes [7,5],
        // giving [7,5,3].
        while (i < j) {
            while (i < j && temp.getRequestTime() > arr.get(j).getRequestTime()) {
                j--;
            }
            if (i < j) {
                arr.set(i, arr.get(j));
                i++;
            }

            while (i < j && temp.getRequestTime() < arr.get(i).getRequestTime()) {
                i++;
            }
            if (i < j) {
                arr.set(j, arr.get(i));
                j--;
            }
        }
        arr.set(i, temp);
        if (low < i)
            quickSort(arr, low, i - 1);//用递归的方式分别对前半部分和后半部分排序  
        if (i < high)
            quickSort(arr, i + 1, high);
    }
}
