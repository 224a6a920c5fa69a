package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The weather site's reply for one city; desc is "OK" on success. Serializable, so HomeFragment
 * can hand it to WeatherDetailActivity.
 */
public class WeatherBean implements Serializable {
    private String desc;
    private DataEntity data;

    public String getDesc() {
        return desc;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String city;
        /** The temperature now, in degrees. */
        private String wendu;
        /** Today first. */
        private List<ForecastEntity> forecast;

        public String getCity() {
            return city;
        }

        public String getWendu() {
            return wendu;
        }

        public List<ForecastEntity> getForecast() {
            return forecast;
        }

        public static class ForecastEntity implements Serializable {
            private String date;
            /** Such as "高温 20℃". */
            private String high;
            private String low;
            private String type;

            public String getDate() {
                return date;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getType() {
                return type;
            }
        }
    }
}
