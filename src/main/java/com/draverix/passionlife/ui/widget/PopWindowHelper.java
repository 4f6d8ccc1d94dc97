/*
 * Shows a two-column PopupWindow under an anchor, with first-level categories on the left and
 * second-level categories on the right. Both lists come from Observables supplied by
 * PopWindowEvent. setPopWindowEvent must be called before showAsDropDown or any item click, since
 * all three use event. Picking a left item clears the right list and refills it when its
 * Observable emits; picking a right item records both ids, reports the pair and dismisses. The
 * first list is fetched only while firstData is empty, so later openings reuse it.
 */
package com.draverix.passionlife.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 两级分类下拉菜单：左边一级分类，右边二级分类。
 * 数据由PopWindowEvent提供，选中二级分类后回调并关闭。
 */
public class PopWindowHelper {

    /** 菜单项 */
    public static class DataModel {
        public String id;
        public String name;

        public static class Builder {
            /**
             * build returns the same instance each time, so one builder yields one model.
             */
            private DataModel model = new DataModel();

            public Builder setName(String name) {
                model.name = name;
                return this;
            }

            public Builder setId(String id) {
                model.id = id;
                return this;
            }

            public DataModel build() {
                return model;
            }
        }
    }

    /** 菜单数据和选择事件 */
    public interface PopWindowEvent {
        Observable<List<DataModel>> onPopWindowInitFirstList();

        Observable<List<DataModel>> onPopWindowFirstSelect(DataModel first);

        void onPopWindowSecondSelect(DataModel first, DataModel second);
    }

    private Context context;
    private PopupWindow popupWindow;
    private ListView firstList;
    private ListView secondList;
    private List<DataModel> firstData = new ArrayList<DataModel>();
    private List<DataModel> secondData = new ArrayList<DataModel>();
    private DataModel firstSelect;
    private PopWindowEvent event;
    // 当前选中的分类id，默认""即"全部"
    private String firstMenuSelectId = "";
    private String secondMenuSelectId = "";

    public static PopWindowHelper newInstance(Context context) {
        return new PopWindowHelper(context);
    }

    private PopWindowHelper(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        firstList = new ListView(context);
        secondList = new ListView(context);
        // Single-choice mode together with the activated item layout highlights the picked row.
        firstList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        secondList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Zero width with weight 1 each splits the window into equal halves.
        layout.addView(firstList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.addView(secondList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        int height = (int) (300 * context.getResources().getDisplayMetrics().density);
        // A focusable window of 300dp height takes touches and the back key away from the screen
        // below.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // 有背景时点击外部才会关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                firstSelect = firstData.get(position);
                // Clears the right list at once so second-level items of the previous choice are
                // not shown while loading.
                secondData.clear();
                fillList(secondList, secondData);
                event.onPopWindowFirstSelect(firstSelect).subscribe(new Action1<List<DataModel>>() {
                    @Override
                    public void call(List<DataModel> list) {
                        // The emitted list becomes secondData, which the second list's click
                        // positions index.
                        secondData = list;
                        fillList(secondList, secondData);
                    }
                });
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataModel second = secondData.get(position);
                // Ids are stored only on a second-level click; a first-level click alone leaves
                // them unchanged.
                firstMenuSelectId = firstSelect.id;
                secondMenuSelectId = second.id;
                event.onPopWindowSecondSelect(firstSelect, second);
                popupWindow.dismiss();
            }
        });
    }

    private void fillList(ListView listView, List<DataModel> data) {
        List<String> names = new ArrayList<String>();
        for (DataModel model : data) {
            names.add(model.name);
        }
        // Drops the previous checked position before the new adapter is set.
        listView.clearChoices();
        // Only names are shown; a clicked position maps back to the model list by index.
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_activated_1, names));
    }

    public void setPopWindowEvent(PopWindowEvent event) {
        this.event = event;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /** 在anchor下方弹出，一级分类还没取到时先去取 */
    public void showAsDropDown(View anchor) {
        // If the Observable emits an empty list, the next call fetches it again.
        if (firstData.isEmpty()) {
            event.onPopWindowInitFirstList().subscribe(new Action1<List<DataModel>>() {
                @Override
                public void call(List<DataModel> list) {
                    firstData = list;
                    fillList(firstList, firstData);
                }
            });
        }
        // Shown at once; the left list fills in whenever the Observable emits.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Both getters return "" until a second-level item is chosen.
     */
    public String getFirstMenuSelectId() {
        return firstMenuSelectId;
    }

    public String getSecondMenuSelectId() {
        return secondMenuSelectId;
    }
}
