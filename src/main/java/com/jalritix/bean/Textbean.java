package com.jalritix.bean;

import java.util.List;

/**
 * The latest parking charges that TextService polls for; read through its public fields.
 */
public class Textbean {
    public boolean success;
    public List<ParkCostsEntity> parkCosts;

    public static class ParkCostsEntity {
        public String stopCode;
        public String carCode;
        public String exchangeMoney;
        public ExchangeTimeEntity exchangeTime;
    }

    /** A date sent as an object with its fields. */
    public static class ExchangeTimeEntity {
        public int year;
        public int month;
        public int date;
        public int hours;
        public int minutes;
        public int seconds;
    }
}
