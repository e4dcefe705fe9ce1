/*
 * Fetches a weather summary for the current city and posts it to the Wi-Fi screen's handler as
 * message 12. It first makes sure the bundled weather database exists under the app's databases
 * folder, then looks up the city's code there.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

import com.fenbelor.jalsavel.http.HttpUploader;
import com.fenbelor.jalsavel.util.DatabaseUtils;
import com.fenbelor.jalsavel.util.WeatherDatabase;

import org.json.JSONObject;

class WeatherFetchTask implements Runnable {
    final WifiFragment accelerateActivity;

    WeatherFetchTask(WifiFragment paramAccelerateActivity) {
        this.accelerateActivity = paramAccelerateActivity;
    }

    @Override
    public void run() {
        try {
            // The database is copied in on first run so that the lookup below can open it.
            String str1 = "/data/data/" + this.accelerateActivity.homeActivity.getPackageName() + "/databases/db_weather.db";
            if (!DatabaseUtils.isDatabaseExists(str1))
                DatabaseUtils.copyDatabase(this.accelerateActivity.homeActivity);

            String str2 = null;
            try {
                // Any failure here, such as a missing location or city, leaves the code null so
                // the remote fallback below is used. The "市" character is stripped before the
                // lookup.
                String str3 = KApplication.mApplication.locationInfo.getCity().replace("市", "");
                WeatherDatabase localWeatherDatabase = new WeatherDatabase(this.accelerateActivity.homeActivity, "db_weather.db");
                str2 = localWeatherDatabase.queryCityCode(str3);
            } catch (Exception localException) {
            }

            // Without a local city code, take the one reported by the IP lookup service
            String str4 = HttpUploader.httpGet("http://m.weather.com.cn/atad/" +  (((str2 == null) || ("".equals(str2))) ? HttpUploader.httpGet("http://61.4.185.48:81/g/").split(";")[1].split("=")[1] :  str2) + ".html");
            JSONObject localJSONObject = new JSONObject(str4).getJSONObject("weatherinfo");
            StringBuffer localStringBuffer = new StringBuffer();
            // The text takes the form "city weather1", a newline, then temp1, built from the
            // weatherinfo object.
            localStringBuffer.append(localJSONObject.getString("city")).append(" ").append(localJSONObject.getString("weather1")).append("\n").append(localJSONObject.getString("temp1"));
            Message localMessage = new Message();
            localMessage.obj = localStringBuffer.toString();
            localMessage.what = 12;
            this.accelerateActivity.mHandler.sendMessage(localMessage);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
