/*
 * Hosts a two-tab housing screen in which a radio group switches a child fragment between a rental
 * list and a sales list. Each onStart rebuilds the listeners, picks the tab from whichever radio
 * button is checked, and loads that page. The field selectTab is shared by the radio listener and
 * loadFragmentPage: the listener sets it first, then asks for a reload. A pencil icon opens the
 * housing application screen, but only when the static ConstantValue.isMater flag is set.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.util.ConstantValue;

public class HouseInfoFragment extends Fragment {

    /**
     * Only 2 (rental) and 1 (sale) are ever assigned, and loadFragmentPage handles exactly those
     * two values.
     */
    private String TAG = HouseInfoFragment.class.getCanonicalName();
    private RadioButton houseRent, houseSell;
    private View view;

    // 2：房屋出租，1：房屋出售
    private int selectTab = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.house_fragment_view, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not once, so each return to this fragment replaces the child
        // page with a fresh instance.
        initWidget();
    }

    private void initWidget() {
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.house_mode);
        // The listener reads houseRent and houseSell, which are assigned just below; it only fires
        // on a later check change, so the order is harmless.
        rg.setOnCheckedChangeListener(rglistener);
        houseRent = (RadioButton) view.findViewById(R.id.house_rent);
        houseSell = (RadioButton) view.findViewById(R.id.house_sell);
        // The tab is read back from the buttons instead of keeping the field's last value, so the
        // page loaded on a restart matches the checked button. For example, with "sell" checked
        // this gives 1, which loads HouseSalesFragment.
        selectTab = houseSell.isChecked() ? 1 : 2;
        ImageView writeEdit = (ImageView) view.findViewById(R.id.write_edit);
        writeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-owners only get a short toast, and no screen is opened.
                if (!ConstantValue.isMater) {
                    Toast.makeText(getActivity(), "你还不是业主，不能使用该功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), HouseApplicationActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // 默认的页面
        loadFragmentPage();
    }

    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 获取变更后的选中项的ID
            if (checkedId == houseRent.getId()) {
                // 跳转到房屋出租页面
                selectTab = 2;
                loadFragmentPage();
            } else if (checkedId == houseSell.getId()) {
                // 跳转到房屋出售页面
                selectTab = 1;
                loadFragmentPage();
            }

        }
    };

    private void loadFragmentPage() {
        // A child fragment manager ties the swapped pages to this fragment's own lifecycle rather
        // than to the activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        switch (selectTab) {
            case 1: // 房屋出售
                // The tab code is passed on, so the page can tell which mode it was built for.
                HouseSalesFragment salesFragment = HouseSalesFragment.newInstance(selectTab);
                ft.replace(R.id.details, salesFragment);
                break;
            case 2: // 房屋出租
                HouseRentalFragment rentalFragment = HouseRentalFragment.newInstance(selectTab);
                ft.replace(R.id.details, rentalFragment);
                break;
        }
        // 设置动画效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The commit is queued rather than run at once, so the new page appears after the current
        // event finishes.
        ft.commit();
    }

}
