// Province / city picker popup of the area filters (practice books, papers); confirm reports
// province name, city name, district name ("") and the city id.
package com.example.open_main.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.common.bean.AreaListBean;
import com.example.common.view.audiodialog.BasePopupWindow;
import com.example.main.R;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySelPop extends BasePopupWindow {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private OnCityItemClickListener listener;

    private CitySelPop(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        if (builder.width != 0) setWidth(builder.width);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_city_sel, null);
        ((TextView) view.findViewById(R.id.tv_city_title)).setText(builder.title);
        provinceWheel = view.findViewById(R.id.wv_province);
        cityWheel = view.findViewById(R.id.wv_city);
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> showCities(newValue, null));
        view.findViewById(R.id.tv_city_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_city_ok).setOnClickListener(v -> {
            dismiss();
            if (listener == null || builder.dataList.isEmpty()) return;
            AreaListBean.Data province = builder.dataList.get(provinceWheel.getCurrentItem());
            List<AreaListBean.City> cities = province.getCityList();
            if (cities == null || cities.isEmpty()) {
                listener.onSelected(province.getName(), "", "", String.valueOf(province.getId()));
            } else {
                AreaListBean.City city = cities.get(cityWheel.getCurrentItem());
                listener.onSelected(province.getName(), city.getName(), "", String.valueOf(city.getId()));
            }
        });
        setContentView(view);
    }

    /** Fills the wheels and moves them to the default province and city. */
    public void setUpData() {
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < builder.dataList.size(); i++) {
            names.add(builder.dataList.get(i).getName());
            if (builder.dataList.get(i).getName().equals(builder.province)) selected = i;
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), names.toArray(new String[0])));
        provinceWheel.setCurrentItem(selected);
        showCities(selected, builder.city);
    }

    private void showCities(int provinceIndex, String defaultCity) {
        List<String> names = new ArrayList<>();
        int selected = 0;
        if (provinceIndex >= 0 && provinceIndex < builder.dataList.size()) {
            List<AreaListBean.City> cities = builder.dataList.get(provinceIndex).getCityList();
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    names.add(cities.get(i).getName());
                    if (cities.get(i).getName().equals(defaultCity)) selected = i;
                }
            }
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), names.toArray(new String[0])));
        cityWheel.setCurrentItem(selected);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private List<AreaListBean.Data> dataList = new ArrayList<>();
        private int width;
        private String title = "";
        private String province = "";
        private String city = "";

        public Builder(Context context) {
        }

        public Builder setDataList(List<AreaListBean.Data> dataList) {
            if (dataList != null) this.dataList = dataList;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CitySelPop build(Context context) {
            return new CitySelPop(context, this);
        }
    }
}
