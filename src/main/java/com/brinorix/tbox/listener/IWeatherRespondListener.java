/*
 * Callback contract for weather requests: one method returns a city's forecast and the other the
 * list of supported cities, each tagged with the originating reqID.
 */
package com.brinorix.tbox.listener;

import com.brinorix.tbox.model.CityList;
import com.brinorix.tbox.model.CityWeather;

public interface IWeatherRespondListener {
    /**
     * 城市天气预报请求回调接口
     * @param reqID 请求ID
     * @param cityWeather 城市天气预报
     */
    void onWeatherInfo(int reqID, CityWeather cityWeather);

    /**
     * 城市列表请求回调接口
     * @param reqID 请求ID
     * @param cityList 城市列表
     */
    void onWeatherSupportCitys(int reqID, CityList cityList);
}
