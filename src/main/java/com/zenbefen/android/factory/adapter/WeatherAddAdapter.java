/*
 * Backs a grid of saved weather cities that ends in one extra "add city" cell, and lets the user
 * delete cities while delete mode is on. The hosting city activity supplies the list and a
 * FinalDb. getView binds each city's name, temperature and icon, and in delete mode it shows a
 * delete badge on the city cells. Tapping a badge removes the matching rows from the database,
 * then removes the entry from the list, then calls the activity's isChange. Tapping the add cell
 * starts the add-city activity for a result. setStatus switches delete mode, and updateCity
 * changes the list and redraws the grid.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1AddCityActivity;
import com.zenbefen.android.factory.ModWeatherStyle1CityActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class WeatherAddAdapter extends BaseAdapter {

    private Context mContext;
    private List<WeatherCityBean> citys;
    private FinalDb fdb;
    /**
     * Delete mode flag. While it is true, getView shows badges on city cells for as long as at
     * least two cities remain.
     */
    private boolean isDelete = false;
    private ModWeatherStyle1CityActivity activity;

    public WeatherAddAdapter(ModWeatherStyle1CityActivity activity,
                             List<WeatherCityBean> citys, FinalDb fdb) {
        this.activity = activity;
        // Views are inflated and images loaded with the application context. The activity itself
        // is kept for its callbacks and for starting the add-city screen.
        this.mContext = activity.getApplicationContext();
        this.citys = citys;
        this.fdb = fdb;
    }

    /**
     * Caches a cell's child views on the cell's tag, so a recycled cell skips findViewById.
     */
    class Holder {
        private RelativeLayout weather_add_city_layout;

        private LinearLayout weather_add_city_show_layout;

        private TextView weatherAddCityName;

        private ImageView weatherAddCityIcon;

        private TextView weatherAddCityTemp;

        private ImageView weatherCityAddImg;

        private ImageView weatherCityDelete;
    }

    @Override
    public int getCount() {
        // The extra cell is the trailing add button. An empty list still gives a count of 1, which
        // shows only that button.
        return citys.size() + 1;
    }

    public List<WeatherCityBean> getData() {
        return citys;
    }

    /**
     * Every visible cell is bound again, so the badges appear or disappear at once.
     */
    public void setStatus(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
    }

    /**
     * A city added by name gets a bean that holds only the name. Its temperature and icon stay
     * null, so getView shows blank text and the default icon. When removing, position must be a
     * valid list index.
     */
    public void updateCity(String city, boolean isAdd, int position) {
        if (isAdd) {
            WeatherCityBean bean = new WeatherCityBean();
            bean.setCity_name(city);
            citys.add(bean);
        } else {
            citys.remove(position);
        }

        this.notifyDataSetChanged();
    }


    /**
     * A null bean returns at once, so neither an add nor a removal happens.
     */
    public void updateCity(WeatherCityBean bean, boolean isAdd, int position) {
        if (bean == null)
            return;
        if (isAdd) {
            citys.add(bean);
        } else {
            citys.remove(position);
        }

        this.notifyDataSetChanged();
    }

    public String getCity(int index) {
        return citys.get(index).getCity_name();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the city bean. The city is read through getCity or
        // getData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_weather_add_grid, null);
            holder = new Holder();

            holder.weather_add_city_layout = (RelativeLayout) convertView
                    .findViewById(R.id.weather_add_city_layout);

            holder.weather_add_city_show_layout = (LinearLayout) convertView
                    .findViewById(R.id.weather_add_city_show_layout);

            holder.weatherAddCityName = (TextView) convertView
                    .findViewById(R.id.weather_add_city_name);
            holder.weatherAddCityIcon = (ImageView) convertView
                    .findViewById(R.id.weather_add_city_icon);

            holder.weatherAddCityTemp = (TextView) convertView
                    .findViewById(R.id.weather_add_city_temp);

            holder.weatherCityAddImg = (ImageView) convertView
                    .findViewById(R.id.weather_city_add_img);

            holder.weatherCityDelete = (ImageView) convertView
                    .findViewById(R.id.weather_city_delete);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Each cell is a square whose side is 26.7 percent of Variable.WIDTH, truncated to an int.
        // For a width of 1080 that gives 288 by 288. The size is set on every bind, so recycled
        // cells get it too.
        int win_width = (int) ((Variable.WIDTH) * 0.267);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(win_width, win_width);
        holder.weather_add_city_layout.setLayoutParams(params);


        // The last cell is the "add city" button
        if (position == (getCount() - 1)) {
            Util.setVisibility(holder.weather_add_city_show_layout, View.GONE);
            Util.setVisibility(holder.weatherCityAddImg, View.VISIBLE);
        } else {
            Util.setVisibility(holder.weather_add_city_show_layout, View.VISIBLE);
            Util.setVisibility(holder.weatherCityAddImg, View.GONE);
        }

        // The add cell has no city behind it. Its position equals citys.size(), so reading the
        // list at that position would go out of range.
        if (position != (getCount() - 1)) {
            Util.setText(holder.weatherAddCityName, citys.get(position)
                    .getCity_name());

            // A city without temperature or icon yet (a newly added one) shows none and the
            // default icon, so a recycled view never keeps the previous city's values.
            if (citys.get(position).getCity_temp() != null) {
                Util.setText(holder.weatherAddCityTemp, citys.get(position)
                        .getCity_temp());
            } else {
                Util.setText(holder.weatherAddCityTemp, "");
            }

            if (citys.get(position).getCity_img() != null) {
                ImageLoaderUtil.loadingImg(
                        mContext, holder.weatherAddCityIcon, ImageLoaderUtil
                                .setImageLoadMap(citys.get(position).getCity_img(), R.drawable.weather_default_icon,
                                        false, true,
                                        Util.toDip(30), Util.toDip(30), Util.toDip(30), Util.toDip(30)), null);
            } else {
                ImageLoaderUtil.loadingImg(mContext, null, holder.weatherAddCityIcon, R.drawable.weather_default_icon);
            }
        }

        if (isDelete) {
            // getCount() > 2 means at least two cities. With two cities the count is 3, so
            // positions 0 and 1 get a badge and position 2, the add cell, does not. With one city
            // left the count is 2, so the badge is hidden and activity.cancel() is called during
            // each such bind.
            if (getCount() > 2) {
                if (position != (getCount() - 1)) {
                    Util.setVisibility(holder.weatherCityDelete, View.VISIBLE);
                } else {
                    Util.setVisibility(holder.weatherCityDelete, View.GONE);
                }
            } else {
                Util.setVisibility(holder.weatherCityDelete, View.GONE);
                activity.cancel();
            }
        } else {
            Util.setVisibility(holder.weatherCityDelete, View.GONE);
        }

        // A listener is set on every bind, so a recycled cell replaces its old listener and acts
        // on the position it was bound to last.
        holder.weatherCityDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String cityName = citys.get(position).getCity_name();
                // Escape quotes so the name cannot break out of the SQL literal
                if (cityName != null) {
                    cityName = cityName.replace("'", "''");
                }
                // Rows are matched by name, so every stored row with that name is deleted, not
                // only the one at this position.
                fdb.deleteByWhere(
                        WeatherCityBean.class,
                        "city_name='" + cityName
                                + "'");
                // When removing, updateCity ignores the name and drops the entry by position.
                // isChange runs only after both the database and the list have been updated.
                updateCity(citys.get(position).getCity_name(),
                        false, position);
                activity.isChange();
            }
        });

        holder.weatherCityAddImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mContext,
                        ModWeatherStyle1AddCityActivity.class);
                // The background URL is passed as the extra "bg" only when the activity has one.
                String bg = activity.getBgUrl();
                if (bg != null) {
                    intent.putExtra("bg", bg);
                }
                // The result is returned under request code ADD_CITY to the city activity that
                // hosts this adapter.
                activity.startActivityForResult(intent, ModWeatherStyle1CityActivity.ADD_CITY);
            }
        });

        return convertView;
    }
}
