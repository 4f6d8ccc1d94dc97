/*
 * Sizes a ListView or GridView to fit its content: it builds each item view from the adapter,
 * measures it unconstrained and writes the summed height into the view's existing layout params.
 * Both methods are stateless, and a null adapter leaves the height untouched.
 */
package com.draverix.passionlife.ui.custom;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SetListViewHeight {
    private static String TAG=SetListViewHeight.class.getCanonicalName();
    public  static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter != null) {
            int totalHeight = 0;
            Log.i(TAG,"listView数据个数==============="+listAdapter.getCount());
            for(int i=0;i<listAdapter.getCount();i++){
                // Each item is built fresh with no recycled view and measured with zero specs,
                // meaning unspecified size, so it reports its natural height; summing stops at the
                // first null item.
                View listItem = listAdapter.getView(i,null,listView);
                if(listItem!=null){
                    listItem.measure(0,0);
                    totalHeight += listItem.getMeasuredHeight();
                }else{
                    Log.i(TAG,"listView视图为空==============="+listItem);
                    break;
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit between items, so there is one fewer than the count: three 50 px items
            // with a 2 px divider give 150 + 2 × 2 = 154.
            params.height = totalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
            listView.setLayoutParams(params);
        }
    }
    public static void setListViewHeightBasedOnChildren(GridView listView, int hight) {
        int newHight=hight;
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter != null) {
            int totalHeight = 0;
            Log.i(TAG,"网格布局个数==============="+listAdapter.getCount());
            int gridCount=listAdapter.getCount();
            for(int i=0;i<gridCount;i++){
                View listItem = listAdapter.getView(i,null,listView);
                listItem.measure(0,0);
                // Every twentieth position restarts the extra spacing at the given value.
                if(i%20==0){
                    newHight=hight;
                    Log.i(TAG,"newHight*******************************"+newHight);
                }
                if(i%2==0&&i%20==0){
                    Log.i(TAG,"网格布局*******************************"+i);
                    totalHeight += listItem.getMeasuredHeight()+ newHight;
                }else{
                    // Only even positions add height, and each even position after a restart adds
                    // one pixel less spacing, never below zero: with hight 5, positions 0, 2, 4,
                    // 6, 8 and 10 add item height plus 5, 4, 3, 2, 1 and 0, while odd positions
                    // add nothing.
                    if(i%2==0&&i>=2){
                        Log.i(TAG,"网格布局==============="+i);

                        if((newHight-1)>=0){
                            newHight-=1;
                        }else{
                            newHight=0;
                        }
                        totalHeight += listItem.getMeasuredHeight()+ newHight;

                    }


                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height =totalHeight;
            listView.setLayoutParams(params);
        }
    }

}
